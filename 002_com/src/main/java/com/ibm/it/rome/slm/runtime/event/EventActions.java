package com.ibm.it.rome.slm.runtime.event;

/**
 * The indices below are positions in Event.actions and must stay below NUMBER_OF_ACTIONS.
 */
public interface EventActions
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved."; 
	
	/** Number of actions */
	static final int NUMBER_OF_ACTIONS = 3;
	/** This option is used to perform a log action */
	static final int LOG_ACTION = 0;
	/** This option is used to perform a mail action */
	static final int MAIL_ACTION = 1;
	/** This option is used to send the event (the licence engine's events) */
	static final int SEND_ACTION = 2;
}
