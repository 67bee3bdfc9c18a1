package com.ibm.it.rome.common.mail;

import com.ibm.it.rome.common.mail.impl.EmailAddressImpl;
import com.ibm.it.rome.common.mail.impl.MailMessage;
import com.ibm.it.rome.common.mail.impl.SMTP;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;

import java.util.ArrayList;
import java.util.List;

/**
 * MailSender built on the internal SMTP and MailMessage classes instead of JavaMail.
 */
public class MailSenderInternalImpl extends MailSender {

	private TraceHandler.TraceFeeder feeder;
	private MailMessage mailMessage = new MailMessage();
	private SMTP smtp;
	
	/** Creates a new instance of Sender
	 * @param String mailServer */
	public MailSenderInternalImpl(String mailServer) {
		feeder = new TraceHandler.TraceFeeder(this);
		feeder.trace("Using internal implementation");
		smtp  = new SMTP( mailServer );
		// The SMTP object holds this same message instance, so setMessage changes take effect on
		// the next sendMail.
		smtp.setMessage( mailMessage );
	}


	/**
	 * send email implementation using internal SLM mail construction
	 */
	void sendEngine() throws Exception {

		boolean valido= false;
		try{
		
		// receiver lists: 0 = TO, 1 = CC, 2 = BCC
		if ( mailMessage.getReceiver( 0 ) != null ) {
			valido =true;
		}else if( mailMessage.getReceiver( 1 ) != null ){
			valido =true;
		}else if( mailMessage.getReceiver( 2 ) != null ){
			valido =true;
		}
		if( !valido ) throw new Exception("Not valid receiver!");
			// sends the email
			smtp.sendMail();
		} catch (Exception exe) {
			// Every failure, including transport errors, is traced as invalid receivers before
			// being rethrown unchanged.
			feeder.trace("Mail not sent. Invalid email receivers");
			throw exe;
		}
	}

	/**
	 * set message for email
   * 
   * @param EmailAddress sender
   * @param EmailAddress[] receptionList
   * @param EmailAddress[] copiedReceptionList
   * @param EmailAddress[] blindCopiedReceptionList
	 * @param subject
	 * @param text
	 */
	void setMessage(
    EmailAddress sender,
    EmailAddress[] receptionList,
		EmailAddress[] copiedReceptionList,
		EmailAddress[] blindCopiedReceptionList,
		String subject,
		String text) 
    throws Exception {
    
		// encodes sender email
		if (sender == null) {
			throw new Exception("MAIL ENGINE: address of sender is null");
		}
      
		mailMessage.setFrom(new EmailAddressImpl(sender.getAddress(), sender.getPersonal()));
		//receipients for SendTO list
		mailMessage.setReceiver(0, translateAddress(receptionList));
		// receipients for SendCC list
		mailMessage.setReceiver(1, translateAddress(copiedReceptionList));
		// receipients for SendBCC list
		mailMessage.setReceiver(2, translateAddress(blindCopiedReceptionList));
		// mail Subject
		mailMessage.setSubject(subject);
		// mail text
		mailMessage.setText(text); // (Convert.native2utf8 gives the UTF-8 bytes; the mail text stays a String)
	}

	/**
	 * translate the address from EmailAddress type to EmailAddressImpl  
	 * @param receipientList
	 * @return array of translated data
	 */
	private EmailAddressImpl[] translateAddress(EmailAddress[] receipientList) {
    
		EmailAddressImpl[] rc = null;
    
		if (receipientList != null) {
        
			List list = new ArrayList(receipientList.length);
                
			for (int i = 0; i < receipientList.length; i++) {
				if (receipientList[i].getAddress().indexOf('@') >= 0) {
					list.add( new EmailAddressImpl( receipientList[i].getAddress(), receipientList[i].getPersonal()));
				}else{
					feeder.trace("Invalid email address");                	
				}
				   
			}
                
			if (list.size() > 0) {
				rc = (EmailAddressImpl[])list.toArray(new EmailAddressImpl[list.size()]);
			}
		}
		// Null for a null, empty or fully invalid list, which sendEngine treats as no receivers.
		return rc;
	}

}
