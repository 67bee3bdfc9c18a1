package com.ibm.it.rome.slm.runtime.event;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * List of the actions which are executed when an event is logged.
 */
public interface EventActions {

	/**
	 * COPYRIGHT statement
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2001;


	/**
	 * Number of actions managed.
	 */
	public static final int NUMBER_OF_ACTIONS = 2;

	/**
	 * Write to log file.
	 */
	public static final int LOG_ACTION        = 0;

	/**
	 * Send e-mail notification.
	 */
	public static final int MAIL_ACTION       = 1;

}
