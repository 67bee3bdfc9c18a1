package com.syrerio.log;

import com.ibm.log.LogEvent;
import com.ibm.log.LogNode;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Tells which messages trigger a first failure data capture: its property msgIds lists their
 * message ids (or keys), separated by blanks, commas or quotes.
 */
public class MsgIdFilter extends LogNode {

	public static final String MSGIDS_PROPERTY = "msgIds";

	private final Set msgIds = new HashSet();

	public void setConfig(Properties config) {
		super.setConfig(config);
		// Each setConfig replaces the whole list. Without msgIds the set stays empty and no
		// message matches.
		msgIds.clear();
		String list = config.getProperty(MSGIDS_PROPERTY);
		if (list != null) {
			for (StringTokenizer st = new StringTokenizer(list, " ,;\"\t"); st.hasMoreTokens();)
				msgIds.add(st.nextToken());
		}
	}

	/** True when the event is a message whose id or key is in the list. */
	public boolean isLoggable(LogEvent event) {
		if (!event.isMessage())
			return false;
		String id = event.getMessageId();
		String key = event.getMessageKey();
		// A message matches by its id or by its key, whichever is in the list.
		return (id != null && msgIds.contains(id)) || (key != null && msgIds.contains(key));
	}
}
