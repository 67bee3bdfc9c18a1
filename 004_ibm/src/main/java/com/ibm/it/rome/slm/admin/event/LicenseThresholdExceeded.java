package com.ibm.it.rome.slm.admin.event;

/**
 * One license whose use went over its threshold, a percentage of its quantity: an item
 * of the ThresholdExceeding event.
 */
public class LicenseThresholdExceeded extends LicenseEnrollmentExceeded {

	private int threshold;

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	String getText(String separator) {
		// The threshold follows the peak time; for example, 80 shows as "80%" in both the mail and
		// the log form.
		return super.getText(separator) + separator + LogHandler.getResource("field.threshold") + ": " + threshold + "%";
	}
}
