/*
 * System-category event that LogWriter.run processes once, before it starts reading its queue.
 */
package com.ibm.it.rome.slm.runtime.event;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Server start event:
 * indicates log process startup.
 */
public class ServerStart extends Event {

	/**
	 * COPYRIGHT statement
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	public ServerStart() {
		// Each field is null if the resource bundle or key is missing.
		name     = LogHandler.getResource(EventNames.SERVER_START);
		category = LogHandler.getResource(EventCategories.SYSTEM);
		message  = LogHandler.getResource(EventMessages.SERVER_START);
		// With both actions on, it is written to the log file and is mailed only when the sender
		// and both addresses are configured.
		actions[EventActions.LOG_ACTION] = true;
		actions[EventActions.MAIL_ACTION] = true;
	}

}
