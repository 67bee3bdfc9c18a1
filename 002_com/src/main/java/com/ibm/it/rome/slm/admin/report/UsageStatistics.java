/*
 * Holder of usage statistics: a high-water mark with its date, an average value and a session
 * count. Each number starts at -1, meaning not set, and toString prints only the values that were
 * set.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public class UsageStatistics {

	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2001-2005. All rights reserved.";
	
	private int hwm = -1;
	private Date hwmDate = null;
	private double awm = -1.0;
	private int sessionCount = -1;

public UsageStatistics(){
	super();
}

public int getHwm() {
	return hwm;
}

public double getAwm() {
	return awm;
}

public int getSessionCount() {
	return sessionCount;
}

public Date getHwmDate() {
	return hwmDate;
}

public void setHwm( int value) {
	hwm = value;
}

public void setAwm( double value) {
	awm = value;
}

public void setSessionCount( int value) {
	sessionCount = value;
}

public void setHwmDate( Date value) {
	hwmDate = value;
}

public String toString() {
	StringBuffer bufRet = new StringBuffer();
	bufRet.append("{");
	// The date is printed only together with hwm, so a date set while hwm is still -1 is not
	// shown. For awm 2.5 with hwm and session count unset, the output is "{awm=2.5, }".
	if( hwm != -1) {
		bufRet.append("hwm=").append(hwm).append(", ");
		bufRet.append("hwmDate=").append(SqlUtility.formatDate(hwmDate)).append(", ");
	}
	if( awm != -1.0)
		bufRet.append("awm=").append(awm).append(", ");
	if( sessionCount != -1)
		bufRet.append( "sessionCount=").append(sessionCount);
	bufRet.append("}");
	
	return bufRet.toString();
}

}
