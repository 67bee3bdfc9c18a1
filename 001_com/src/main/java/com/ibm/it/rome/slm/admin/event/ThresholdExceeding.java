/*
 * Usage event for a customer's license going over its threshold; it is logged and mailed.
 * LogWriter holds these events and sends all pending ones in one mail to the receivers of the
 * first event's customer. Setters fill the fields after construction. getMailBody renders them one
 * per line for mail, and toString renders them comma-separated on a second line for the log file.
 */
package com.ibm.it.rome.slm.admin.event;

import java.util.Date;

public class ThresholdExceeding extends Event {

	/**
	 * Customer oid that LogWriter uses to pick the administrators to notify.
	 */
	private long customerOid;
	private String customerName;
	private String description;
	private String component;
	private int quantity;
	/**
	 * Shown followed by "%" in the mail body, e.g. 80 prints "80%".
	 */
	private int threshold;
	private long peak;
	/**
	 * Must be set before getMailBody or toString, which both format it with the GMT date format
	 * unconditionally.
	 */
	private Date peakTime;

	public ThresholdExceeding() {
		super();
		this.name = LogHandler.getResource("name.thresholdexceeding");
		this.category = LogHandler.getResource("category.usage");
		this.message = LogHandler.getResource("message.thresholdexceeding");
		this.actions[0] = true; //write to log
		this.actions[1] = true; //send mail
	}

	public String getComponent() {
		return this.component;
	}

	public String getCustomerName() {
		return this.customerName;
	}

	public long getCustomerOid() {
		return this.customerOid;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * One event's mail section; LogWriter places these between the first event's mail start and
	 * the common mail end, and the trailing blank line separates consecutive events.
	 */
	public String getMailBody() {
		return new StringBuffer(String.valueOf(LogHandler.getResource("field.date"))).append(
			": ").append(
			this.date).append(
			Event.CRLF).append(
			LogHandler.getResource("field.category")).append(
			": ").append(
			this.category).append(
			Event.CRLF).append(
			LogHandler.getResource("field.name")).append(
			": ").append(
			this.name).append(
			Event.CRLF).append(
			LogHandler.getResource("field.customer")).append(
			": ").append(
			this.customerName).append(
			Event.CRLF).append(
			LogHandler.getResource("field.license")).append(
			": ").append(
			this.description).append(
			Event.CRLF).append(
			LogHandler.getResource("field.product")).append(
			": ").append(
			this.component).append(
			Event.CRLF).append(
			LogHandler.getResource("field.quantity")).append(
			": ").append(
			this.quantity).append(
			Event.CRLF).append(
			LogHandler.getResource("field.threshold")).append(
			": ").append(
			this.threshold).append("%").append(
			Event.CRLF).append(
			LogHandler.getResource("field.hwm")).append(
			": ").append(
			this.peak).append(
			Event.CRLF).append(
			LogHandler.getResource("field.hwmdate")).append(
			": ").append(
			LogHandler.getGmtDateFormat().format(this.peakTime)).append(
			Event.CRLF).append(
			Event.CRLF).toString();
	}

	public long getPeak() {
		return this.peak;
	}

	public Date getPeakTime() {
		return this.peakTime;
	}

	public int getQuantity() {
		return this.quantity;
	}

	public int getThreshold() {
		return this.threshold;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerOid(long customerOid) {
		this.customerOid = customerOid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPeak(long peak) {
		this.peak = peak;
	}

	public void setPeakTime(Date peakTime) {
		this.peakTime = peakTime;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * Log form: the base event text, then a CRLF and the usage fields separated by ", " with no
	 * trailing separator; unlike the mail body, the threshold has no "%".
	 */
	public String toString() {
		return new StringBuffer(String.valueOf(super.toString())).append(Event.CRLF).append(
			LogHandler.getResource("field.customer")).append(
			": ").append(
			this.customerName).append(
			", ").append(
			LogHandler.getResource("field.license")).append(
			": ").append(
			this.description).append(
			", ").append(
			LogHandler.getResource("field.product")).append(
			": ").append(
			this.component).append(
			", ").append(
			LogHandler.getResource("field.quantity")).append(
			": ").append(
			this.quantity).append(
			", ").append(
			LogHandler.getResource("field.threshold")).append(
			": ").append(
			this.threshold).append(
			", ").append(
			LogHandler.getResource("field.hwm")).append(
			": ").append(
			this.peak).append(
			", ").append(
			LogHandler.getResource("field.hwmdate")).append(
			": ").append(
			LogHandler.getGmtDateFormat().format(this.peakTime)).toString();
	}

}
