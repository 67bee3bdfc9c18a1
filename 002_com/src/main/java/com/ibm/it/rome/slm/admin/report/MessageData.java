package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * Class to provide report data for a log message.
 */
public class MessageData extends EntityData {

	private SlmMessage msg;

	/**
	 * Constructor.
	 * @param message
	 */
	public MessageData(SlmMessage message) {
		// No load is needed; the message is held as given and may be null.
		msg = message;
	}

	/** 
	 * Gets log message.
	 * @return log message
	 */	
	public SlmMessage getMessage() {
		return msg;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 */
	public void load() {
		// Empty implementation
	}
}
