package com.ibm.tlcm.actions;

import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Action to sent e-mail to a list of recipients using the SMTP server specified by a system property.
 */
public class SendMailAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private List<String> recipinents;
	private String topic;
	private String message;
	
	private List<String> failedRecipients;
	
	/**
	 * @param recipients the e-mail recipients list to set
	 */
	public void setEMails(List<String> recipients) {
		this.recipinents = recipients;
	}
	/**
	 * @param topic the e-mail message topic to set
	 */
	public void setTopic(String topic) {
		this.topic = topic;
	}
	/**
	 * @param message the e-mail message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * @return the list of the recipients that fail recipients: those to which the message couldn't be sent 
	 */
	public List<String> getFailedRecipients() {
		return failedRecipients;
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		// Reset per execution, so the list reflects only the last run.
		failedRecipients = new ArrayList<String>();
		
		if (recipinents != null && !recipinents.isEmpty())		
			for (String recipient : recipinents) {
				String smtpServer = SlmSystem.getInstance().getProperty("smtpServer");
				String mailSender = SlmSystem.getInstance().getProperty("mailSender");
				
				// Setting the host writes into the JVM-wide system properties, affecting other
				// mail users in the process.
				Properties props = System.getProperties();
		        props.put("mail.smtp.host", smtpServer);
		        
		        // Get a Session object
		        Session session = Session.getInstance(props);

		        // construct the message
		        MimeMessage msg = new MimeMessage(session);
		        
		        // the act of sending messages throws MessagingException, so we have to decide how to handle them
		        try {
					msg.setFrom(new InternetAddress(mailSender));
					msg.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
					msg.setSubject(topic);
					
					String text = message + "\n\n";
					SlmMessage footer = new SlmMessage("CODIF0001I", new Object[0]);
					// The footer is always formatted in the UK locale regardless of the recipient.
					footer.format(Locale.UK);
					text += footer.getText();
					
					msg.setText(text);
					
					// always get the transport and explicitly send the message
					Transport.send(msg);
				} catch (MessagingException e) {
					// All e-Mail problems can and should not trigger a process exception but rather be shown to the user
					// We should still log them:
					trace.jerror("doAction", e);
					// A send failure skips only this recipient; the loop continues.
					failedRecipients.add(recipient);
				} catch (CmnException e) {
					trace.jerror("doAction", e);
					// A footer message failure aborts the remaining recipients.
					throw new SlmException("CODIF6003E"); 
				}
			}

		trace.exit("doAction");
	}

}
