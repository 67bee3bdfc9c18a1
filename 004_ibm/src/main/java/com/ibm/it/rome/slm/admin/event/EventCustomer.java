package com.ibm.it.rome.slm.admin.event;

/**
 * An event that concerns one customer: it is mailed to the administrators of that
 * customer.
 */
public abstract class EventCustomer extends Event {

	private final String customerName;

	protected EventCustomer(int[] profileNotification, String customerName, String id) {
		super(profileNotification, id);
		this.customerName = customerName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getMailBody() {
		// The customer comes after the common fields, just as toString puts it last in the log
		// line.
		return super.getMailBody() + LogHandler.getResource("field.customer") + ": " + customerName + CRLF;
	}

	public String toString() {
		return super.toString() + ", " + customerName;
	}
}
