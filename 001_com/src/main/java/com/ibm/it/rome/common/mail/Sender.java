package com.ibm.it.rome.common.mail;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

/***************************************************************************************************************
 * class Sender
 ***************************************************************************************************************
 * 
 * @Description  This class, depending from external resourse instance, contains a set of services to send Email.
 * 
 ***************************************************************************************************************/
public class Sender {

	private MailSender mailSender;
	
	/** Creates a new instance of Sender */
	public Sender( MailSender mSender ) {
		mailSender = mSender;
	}

	/**
	 * Field initializers run before the constructor body, so the feeder exists once the
	 * constructor runs.
	 */
	private TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(this);

	
	/**
	 * Send mail using the configured MailSender implementation
   * 
   * @param EmailAddress sender
   * @param EmailAddress[] receptionList
   * @param EmailAddress[] copiedReceptionList
   * @param EmailAddress[] blindCopiedReceptionList
	 * @param subject
	 * @param text
	 */
	public void engine(EmailAddress sender, EmailAddress[] receptionEmail, EmailAddress[] copiedReceptionList, EmailAddress[] blindCopiedReceptionList, String subject, String text) throws CmnException {
    
		try {
			// sets the sender and receivers
			mailSender.setMessage(sender, receptionEmail, copiedReceptionList, blindCopiedReceptionList, subject, text);
			// sends the email
			mailSender.sendEngine();

			feeder.trace("Mail message successfully sent");
		} catch (Exception e) {
			feeder.trace(e.getMessage());
			// Every failure from building or sending becomes error 5070, carrying only the
			// original message text.
			throw new CmnException(5070, null, new Object[] { e.getMessage()});
		}
	}

}
