package com.ibm.it.rome.slm.runtime.event;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Server stop event:
 * indicates that the log process is stopping.
 */
public class ServerStop extends Event {

	/**
	 * COPYRIGHT statement
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	public ServerStop() {
		name     = LogHandler.getResource(EventNames.SERVER_STOP);
		category = LogHandler.getResource(EventCategories.SYSTEM);
		message  = LogHandler.getResource(EventMessages.SERVER_STOP);
		// Both actions are enabled, but mail goes out only when the sender, the from address and a
		// recipient are all set.
		actions[EventActions.LOG_ACTION] = true;
		actions[EventActions.MAIL_ACTION] = true;
	}

}
