/*
 * Pairs a date with a processor count, both settable after construction, and offers the count
 * scaled down for display plus a string form that formats the date through SqlUtility.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public class ProcessorChange {
	private java.util.Date date;
	private int numProcessors;

public ProcessorChange() {}

public ProcessorChange(int theNumProc, java.util.Date theSchedTime) {
	numProcessors = theNumProc;
	date = theSchedTime;
}

public java.util.Date getDate() {
	return date;
}

public int getNumProcessors() {
	return numProcessors;
}

public void setDate(java.util.Date newDate) {
	date = newDate;
}

public void setNumProcessors(int newNum) {
	numProcessors = newNum;
}

/**
 * Number of processors scaled by the display factor of capacity type 2
 */
public int getNumProcessorsToShow() {
	// Integer division drops any remainder: with a factor of 100, a count of 250 shows as 2.
	return numProcessors / CapacityType.getFactorRatioToShow(2);
}

public String toString() {
	return "[date=" + SqlUtility.formatDate(date) +", numProcessors=" + numProcessors + "]";
}
}
