/*
 * Declares the two steps each mail back end supplies: setMessage fills one message, then
 * sendEngine delivers it, and either may throw.
 */
package com.ibm.it.rome.common.mail;

public abstract class MailSender {

	abstract void setMessage (
															EmailAddress from,
															EmailAddress[] to,
															EmailAddress[] cc,
															EmailAddress[] bcc,
															String subject,
															String body
															)
	throws
					Exception;

	abstract void sendEngine()


	throws
					Exception;
}
