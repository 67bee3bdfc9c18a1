/*
 * Shared constants for periods of time, database connection names and millisecond sizes used in
 * date arithmetic.
 */
package com.ibm.tlcm.constants;

import com.ibm.it.rome.itam.copyright.Copyright;

public class TLCMConstants {
	
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	public static final String DAYS = "DAYS";

	public static final String MONTHS = "MONTHS";

	public static final String WEEKS = "WEEKS";

	public static final int MAX_PERIOD_IN_DAYS = 90;

	public static final int DAYS_IN_WEEK = 7;

	public static final int DAYS_IN_MONTH = 30;

	public static final String DB_NAME = "TLMA";

	public static final String DB_USER = "tlmsrv";
	
	public static final String JAAS_AUTH_Alias = "LMT_JAAS_Auth";
	
	/* Date manipulation constants */
	public static final long MILIS_IN_DAY 	=  1000* 60* 60* 24;
	public static final long MILIS_IN_HOUR 	=  1000* 60* 60;
	public static final long MILIS_IN_MINUTE =  1000* 60;
	/**
	 * Built from int factors and widened to long afterward: 1000*60*60*24*7 = 604,800,000, which
	 * still fits in an int, as does the day value of 86,400,000.
	 */
	public static final long MILIS_IN_WEEK	 =  1000 * 60 * 60 * 24 * 7;

}
