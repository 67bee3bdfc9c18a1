package com.syrerio.log;

import com.ibm.log.Handler;
import com.ibm.log.LogEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * Keeps the latest trace events in memory (property maxEvents, 1000 by default), so that a first
 * failure data capture can write what happened just before the failure.
 */
public class SnapMemoryHandler extends Handler {

	public static final String MAX_EVENTS_PROPERTY = "maxEvents";

	private static final int DEFAULT_MAX_EVENTS = 1000;

	/** The handlers that keep events, for JLogSnapHandler to read. */
	private static final List instances = new ArrayList();

	/**
	 * Oldest first, guarded by this handler's monitor.
	 */
	private final LinkedList events = new LinkedList();

	private int maxEvents = DEFAULT_MAX_EVENTS;

	public SnapMemoryHandler() {
		synchronized (instances) {
			// Every handler made registers itself and is never removed from the list. allEvents
			// therefore also reads closed handlers, which close has emptied.
			instances.add(this);
		}
	}

	public void setConfig(Properties config) {
		super.setConfig(config);
		String max = config.getProperty(MAX_EVENTS_PROPERTY);
		if (max != null) {
			try {
				// A value that isn't a number falls back to 1000. A value of 0 or less keeps no
				// events, since write trims the list to that size.
				maxEvents = Integer.parseInt(max.trim());
			} catch (NumberFormatException e) {
				maxEvents = DEFAULT_MAX_EVENTS;
			}
		}
	}

	public void open() {
	}

	public synchronized void close() {
		events.clear();
	}

	public synchronized void write(LogEvent event) {
		events.addLast(event);
		// Drops the oldest events so at most maxEvents remain. A smaller maxEvents takes effect at
		// the next write.
		while (events.size() > maxEvents)
			events.removeFirst();
	}

	/** The kept events, oldest first. */
	public synchronized LogEvent[] getEvents() {
		return (LogEvent[]) events.toArray(new LogEvent[events.size()]);
	}

	/** The kept events of all the memory handlers. */
	static List allEvents() {
		// Events are grouped by handler in creation order, not merged by time.
		List all = new ArrayList();
		synchronized (instances) {
			for (Iterator it = instances.iterator(); it.hasNext();) {
				LogEvent[] e = ((SnapMemoryHandler) it.next()).getEvents();
				for (int i = 0; i < e.length; i++)
					all.add(e[i]);
			}
		}
		return all;
	}
}
