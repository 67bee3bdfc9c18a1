package com.ibm.it.rome.slm.mail;

import com.ibm.it.rome.common.mail.MailSender;
import com.ibm.it.rome.common.mail.MailSenderExternalImpl;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * Package-private factory whose static methods hand out the MailSender used by SlmSender.
 */
class SlmMailFactory {

	private static MailSender mailSender = null;

	/**
	 * String Host Properties of Smtp Server.
	 */  
    private static String host = SlmSystem.getInstance().getProperty("smtpServer");

	private SlmMailFactory() {}
		  
	/**
	 * Class factory method.
	 * @return MailSender The mail sender engine for the configured SMTP server.
	 * @exception SlmException Exception thrown when no SMTP server is configured.
	 */
	public static final synchronized MailSender getMailSenderEngine() throws SlmException {
		// A missing or blank smtpServer property is read once at class load, so fixing it needs a
		// restart before mail can be sent.
		if (host == null || host.trim().equals("")){
			final String errTMSId = "CODIF6012E";
	        SlmMessage message = new SlmMessage(errTMSId, null);
	        MessageGenerator.MessageFeeder log = new MessageGenerator.MessageFeeder(SlmMailFactory.class);
	        log.log(message);
			throw new SlmException(errTMSId);
		}
        // Each call builds a new sender and overwrites the static field, so callers never share
        // one instance.
        mailSender = new MailSenderExternalImpl(host);
		return mailSender;
	}
}
