package com.ibm.it.rome.slm.admin.event;

import java.util.Date;

/**
 * An event of the administration server. The LogWriter writes it to the event log
 * (action 0) and mails it to the administrators whose profile is among the profiles
 * to notify (action 1). Subclasses set the name, category and message from the
 * adminEvents resources and add their details to the mail body and to the log line.
 */
public abstract class Event {

	/**
	 * The platform line separator for mail and log text; "\r\n" only when the property is unset.
	 */
	protected static final String CRLF = System.getProperty("line.separator", "\r\n");

	/** Localized name of the event; it is also the mail subject. */
	protected String name;
	/** Localized category of the event. */
	protected String category;
	/** Localized message of the event. */
	protected String message;
	/** Action 0 is the log action, action 1 the mail action. */
	protected boolean[] actions = new boolean[2];
	/** Date and time of the event. */
	protected final String date = LogHandler.getDateFormat().format(new Date());

	/** The profiles whose administrators are notified by mail. */
	private final int[] profileNotification;
	/** The id by which the mail notification of the event is enabled per account. */
	private final String id;

	protected Event(int[] profileNotification) {
		// The event has a null id.
		this(profileNotification, null);
	}

	protected Event(int[] profileNotification, String id) {
		// The array is kept as given, not copied, and getProfileNotification returns that same
		// array.
		this.profileNotification = profileNotification;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public int[] getProfileNotification() {
		return profileNotification;
	}

	public boolean hasAction(int action) {
		// Only 0 and 1 are valid; any other action throws ArrayIndexOutOfBoundsException. Both are
		// false until a subclass sets them.
		return actions[action];
	}

	public String getMailSubject() {
		return name;
	}

	public String getMailStart() {
		// Two separators leave a blank line before the body.
		return LogHandler.getResource(MailFields.MAIL_START) + CRLF + CRLF;
	}

	/**
	 * The details of the event, one labelled field a line.
	 */
	public String getMailBody() {
		return LogHandler.getResource("field.date") + ": " + date + CRLF
			+ LogHandler.getResource("field.category") + ": " + category + CRLF
			+ LogHandler.getResource("field.name") + ": " + name + CRLF
			+ LogHandler.getResource("field.message") + ": " + message + CRLF;
	}

	public String getMailEnd() {
		return CRLF + LogHandler.getResource(MailFields.MAIL_END) + CRLF
			+ LogHandler.getResource(MailFields.MAIL_SIGNATURE);
	}

	/**
	 * The line of the event in the event log.
	 */
	public String toString() {
		// The fields come in the order date, category, name, message; subclasses append theirs
		// after a comma.
		return date + ", " + category + ", " + name + ", " + message;
	}
}
