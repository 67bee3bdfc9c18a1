package com.ibm.it.rome.slm.admin.bl;

import java.util.Date;

/**
 * A schedule contains all the information needed to define a temporal rate.
 */
public class Schedule {
	public Date start;
	public short rateType;
	public int rateValue;

	/**
	 * Creates a Schedule.
	 */
	public Schedule(Date dStart, short rType, int rValue) {
		// The date is stored as passed, not copied, so changing it later changes this schedule.
		start = dStart;
		rateType = rType;
		rateValue = rValue;
	}

}
