/*
 * Reads the system clock, either as epoch milliseconds or as a Date, and defines one minute in
 * milliseconds (60000).
 */
package com.ibm.it.rome.slm.util;

import java.util.Date;

public class TimeManager {
	
	final static String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";

	// One minute expressed in milliseconds
	public static final long ONE_MINUTE_MS = 1 * 60 * 1000;

	/**
	 * Wall-clock time, so it moves if the system clock is reset.
	 */
	public static long getTime() {
		return System.currentTimeMillis();
	}

	public static Date getDate() {
		return new Date();
	}
}
