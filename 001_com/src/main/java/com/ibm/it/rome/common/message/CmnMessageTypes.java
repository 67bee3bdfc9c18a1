package com.ibm.it.rome.common.message;

/**
 * The types of the messages shown to the user, by index: error, warning, information.
 */
public interface CmnMessageTypes {


	/**
	 * These values index types, so they must stay 0, 1 and 2.
	 */
	public static final int ERROR = 0;

	public static final int WARNING = 1;

	public static final int INFORMATION = 2;

	/**
	 * The last letter of a TMS id, indexed by ERROR, WARNING and INFORMATION.
	 */
	public static final String[] types = { "E", "W", "I" };
}
