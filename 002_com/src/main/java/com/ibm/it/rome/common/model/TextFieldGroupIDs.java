/*
 * Collects the string ids of date and time field groups as interface constants. These are
 * implicitly public, static and final, so any class can name a group through one shared constant
 * instead of repeating the literal.
 */
package com.ibm.it.rome.common.model;

public interface TextFieldGroupIDs {
	/**
	 * A notice string, not a group id. Any class that implements this interface inherits it along
	 * with the ids.
	 */
	String COPYRIGHT = "(C) Copyright Acme Widgets Ltd. 2001-2005. All rights reserved.";

	String DATE_GROUP = "dateGroup";
	String DATE_TIME_GROUP = "dateTimeGroup";
	String DELIVERY_DATE = "deliveryDate";
	String EXPIRATION_DATE = "expirationDate";
	String END_DATE = "endDate";
	/**
	 * End date day, month and year ids follow the endDate name with a suffix for each part.
	 */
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
