/*
 * Constant keys used by admin actions to name query kinds, parameters and time-range values.
 */
package com.ibm.it.rome.slm.admin.action;

public interface AdminActionKeywords {


	/**
	 * The two query kinds select lookup by license or by capacity.
	 */
	public static final String QUERY_BY_LICENSE_ID = "LICENSE";
	public static final String QUERY_BY_CAPACITY_ID = "CAPACITY";
	
	public static final String PRODUCT_ID = "PRODUCT_ID";
	public static final String PRODUCT_ID_ARRAY = "PRODUCT_ID_ARRAY";
	public static final String AGENT_ID_ARRAY = "AGENT_ID_ARRAY";
	public static final String START_CALENDAR = "StartCalendar";
	public static final String STOP_CALENDAR = "StopCalendar";
	public static final String FORMATTED_START_TIME = "FormattedStartTime";
	public static final String FORMATTED_STOP_TIME = "FormattedStopTime";
	public static final String IS_HWM_TIME_RANGE_SELECTED = "IsHWMTimeRangeSelected";

}
