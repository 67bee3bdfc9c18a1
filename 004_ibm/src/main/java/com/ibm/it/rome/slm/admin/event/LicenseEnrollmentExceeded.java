/*
 * Holds the figures of one license that went over its quantity, filled in through the setters, and
 * renders them as labeled text. getMailBody and toString both build their text through getText and
 * differ only in the separator, so a subclass such as LicenseThresholdExceeded that overrides
 * getText changes both forms at once.
 */
package com.ibm.it.rome.slm.admin.event;

import java.util.Date;

/**
 * One license whose use went over its quantity: an item of the EnrollmentExceeding event.
 */
public class LicenseEnrollmentExceeded {

	private String description;
	private String component;
	private int quantity;
	private int peak;
	private Date peakTime;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPeak(int peak) {
		this.peak = peak;
	}

	public void setPeakTime(Date peakTime) {
		this.peakTime = peakTime;
	}

	public String getMailBody() {
		return getText("   ");
	}

	public String toString() {
		return getText(", ");
	}

	/** The fields with their labels, the separator between them. */
	String getText(String separator) {
		// Each label is looked up with LogHandler.getResource under a field.* key; with ", " the
		// text reads "label: value, label: value, …", and the last pair, peakTime formatted by
		// LogHandler.getGmtDateFormat(), has no separator after it.
		return LogHandler.getResource("field.license") + ": " + description + separator
			+ LogHandler.getResource("field.component") + ": " + component + separator
			+ LogHandler.getResource("field.quantity") + ": " + quantity + separator
			+ LogHandler.getResource("field.peak") + ": " + peak + separator
			+ LogHandler.getResource("field.peaktime") + ": " + LogHandler.getGmtDateFormat().format(peakTime);
	}
}
