package com.ibm.log.util;

/**
 * Constants shared by the Logging Toolkit classes.
 */
public interface LogConstants {

	/**
	 * Value of the dateFormat and timeFormat configuration properties that selects the
	 * localized format of the current Locale instead of a pattern.
	 */
	public static final String LOCALIZED_DATE_TIME = "localized";
}
