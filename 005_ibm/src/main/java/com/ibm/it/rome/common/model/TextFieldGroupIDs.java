/*
 * String ids for groups of text fields that together hold a date, a time or both, and for single
 * parts such as the end date's day, month and year. Each value is its constant name in camel case,
 * e.g. START_TIME_HOURS is "startTimeHours"; interface fields are implicitly public, static and
 * final.
 */
package com.ibm.it.rome.common.model;

/**
 * <p>Description: Constants interface for widget id</p>
 */

public interface TextFieldGroupIDs {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2001-2002. All rights reserved.";

	String DATE_GROUP = "dateGroup";
	String DATE_TIME_GROUP = "dateTimeGroup";
	String DELIVERY_DATE = "deliveryDate";
	String EXPIRATION_DATE = "expirationDate";
	String END_DATE = "endDate";
	String END_DATE_DAY = "endDateDay";
	String END_DATE_MONTH = "endDateMonth";
	String END_DATE_YEAR = "endDateYear";
	String START_DATE = "startDate";
	String START_TIME = "startTime";
	String START_DATE_TIME = "startDateTime";
	String STOP_DATE = "stopDate";
	String STOP_TIME = "stopTime";
	String STOP_DATE_TIME = "stopDateTime";
	String START_TIME_HOURS = "startTimeHours";
	String STOP_TIME_HOURS = "stopTimeHours";
	String START_TIME_MINUTES = "startTimeMinutes";
	String STOP_TIME_MINUTES = "stopTimeMinutes";
	String SCAN_DATE = "scanDate";
	String SCAN_TIME = "scanTime";
	String TIME_GROUP = "timeGroup";
}
