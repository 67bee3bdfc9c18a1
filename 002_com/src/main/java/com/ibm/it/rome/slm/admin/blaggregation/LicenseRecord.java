package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.Date;

/**
 * This interface retrieves information about license record. It is used in
 * {@link LicenseNotificationGenerator}.
 * 
 * 
 */

public interface LicenseRecord extends AggregationRecord
{
	/**
	 * Identifier of the distributed license that the record refers to.
	 */
	public long getLicenseId();
	
	public int getHwm();

	/**
	 * May return null; callers then use the aggregation date.
	 */
	public Date getHwmDate();

}
