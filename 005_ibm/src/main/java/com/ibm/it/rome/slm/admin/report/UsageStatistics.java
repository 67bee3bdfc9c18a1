package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * Class containing usage statistics.
 */
public class UsageStatistics {

	// copyright string
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

	// trace feeder
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UsageStatistics.class);

	// Inizialization values
	private int hwm = -1;
	/**
	 * Each field starts at -1 (or null) to mean "not set", and toString relies on that sentinel to
	 * leave the field out.
	 */
	private java.util.Date hwmDate = null;
	private double awm = -1.0;
	private int sessionCount = -1;

	/** Returns the HWM */
	public int getHwm() {
		return hwm;
	}

	/** Returns the AWM */
	public double getAwm() {
		return awm;
	}

	/** Returns the session Count */
	public int getSessionCount() {
		return sessionCount;
	}

	/** Returns the hwm date */
	public java.util.Date getHwmDate() {
		return hwmDate;
	}

	/** Sets the HWM */
	public void setHwm(int newHwm) {
		hwm = newHwm;
	}

	/** Sets the AWM */
	public void setAwm(double newAwm) {
		awm = newAwm;
	}

	/** Sets the session count */
	public void setSessionCount(int newCount) {
		sessionCount = newCount;
	}

	/** Sets the hwm date */
	public void setHwmDate(Date newHwmDate) {
		hwmDate = newHwmDate;
	}

	/** To string method */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("{");
		// The HWM date is printed only together with the HWM, because the date has no meaning
		// without the peak value.
		if (hwm != -1) {
			buffer.append("hwm=").append(hwm).append(", ");
			buffer.append("hwmDate=").append(SqlUtility.formatDate(hwmDate)).append(", ");
		}

		// Exact comparison with -1.0 is reliable here because the sentinel is assigned directly
		// and never computed.
		if (awm != -1.0) {
			buffer.append("awm=").append(awm).append(", ");
		}

		// No trailing separator follows this entry, but when only earlier fields are set the
		// output still ends with ", " before the closing brace.
		if (sessionCount != -1) {
			buffer.append("sessionCount=").append(sessionCount);
		}

		buffer.append("}");

		return buffer.toString();

	}

	/** Returns an usage statistics stored in the passed filter. */
	public static UsageStatistics getStatistics(AbstractHWMFilter filter) {
		
		UsageStatistics stats = new UsageStatistics();
		
		// Takes a snapshot of the filter's current values; the session count comes from the
		// filter's current quantity.
		stats.setHwm(filter.getCurrentHwm());
		stats.setAwm(filter.getCurrentAverage());
		stats.setHwmDate(filter.getCurrentHwmDate());
		stats.setSessionCount(filter.getCurrentQuantity());
		
		return stats;
	}
}
