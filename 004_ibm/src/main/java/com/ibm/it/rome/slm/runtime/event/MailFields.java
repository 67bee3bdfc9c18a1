package com.ibm.it.rome.slm.runtime.event;

/**
 * List of mail notification fields in which a message is divided.
 */
public interface MailFields {

	/**
	 * Mail sender field.
	 */
	public static final String MAIL_SENDER     = "mail.sender";

	/**
	 * Mail start field.
	 */
	public static final String MAIL_START      = "mail.start";

	/**
	 * Mail end field.
	 */
	public static final String MAIL_END        = "mail.end";

	/**
	 * Mail signature field.
	 */
	public static final String MAIL_SIGNATURE  = "mail.signature";

}
