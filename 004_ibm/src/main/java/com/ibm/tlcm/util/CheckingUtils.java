/*
 * Rejects a report whose time period is locked by checking the span from its first unsigned date
 * up to the current time, throwing an SlmException when that span is locked.
 */
package com.ibm.tlcm.util;

import com.ibm.license.mgmt.admin.bl.TimePeriodLockBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

public class CheckingUtils {
	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

	public static void validateReportNotBeingSigned(long reportPK) throws SlmException {
		Date firstDate = IBMReportBO.getFirstNotSignedDate(reportPK);
		Date currentDate = new Date();
		// If the period is locked, the check throws; otherwise the method returns normally.
		if (TimePeriodLockBO.isTimePeriodLocked(reportPK, firstDate, currentDate)) {
			throw new SlmException("CODIF8107E");
		}
	}
}
