package com.ibm.it.rome.slm.mail;

import com.ibm.it.rome.common.mail.Sender;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * The concrete Sender class, extending class Sender.
 *
 */

public class SlmSender extends Sender {
	/**
	 * The default constructor.
	 * 
	 * @exception SlmException The exception class used in case of 
	 * Application-specific exception.
	 */
	public SlmSender() throws SlmException {
		// Throws SlmException before the Sender is built when no SMTP server is configured.
		super(SlmMailFactory.getMailSenderEngine());
	}
}
