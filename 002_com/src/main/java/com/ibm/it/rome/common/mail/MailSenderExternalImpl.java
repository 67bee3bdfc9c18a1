package com.ibm.it.rome.common.mail;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSenderExternalImpl extends MailSender {

  private TraceHandler.TraceFeeder	feeder;
	private Properties mailProperties = new Properties ();
	private static final String ENC = "UTF-8";
	/**
	 * The session is created from mailProperties while it is still empty; the host put in later by
	 * the constructor takes effect only if the session reads the same Properties object at send
	 * time.
	 */
	private Session mailSession = Session.getInstance (mailProperties, null);
	private MimeMessage mailMessage = new MimeMessage (mailSession);

	public MailSenderExternalImpl(String smtpHost)
	{
		super ();
                feeder = new TraceHandler.TraceFeeder(this);
                feeder.trace("Using JavaMail implementation");
		mailProperties.put ("mail.smtp.host", smtpHost);
	}


	/**
	 * Each call overwrites the single shared MimeMessage, so one instance cannot build two
	 * messages at once.
	 */
	void setMessage (
														EmailAddress from,
														EmailAddress[] to,
														EmailAddress[] cc,
														EmailAddress[] bcc,
														String subject,
														String body
														)
	throws
					Exception
	{

		//Address part
	  if (from == null)
		{
			throw new Exception ("MAIL ENGINE: address of sender is null");
		}
		else
		{
			// A null sender is rejected before any recipient is set, so a failed call leaves the
			// earlier recipients in place.
			mailMessage.setFrom (new InternetAddress (from.getAddress (), from.getPersonal (), ENC));
		}
		// translateAddress gives null for a null, all-invalid or badly encoded list, and that
		// clears the recipient type.
		mailMessage.setRecipients (Message.RecipientType.TO, translateAddress (to));
		mailMessage.setRecipients (Message.RecipientType.CC, translateAddress (cc));
		mailMessage.setRecipients (Message.RecipientType.BCC, translateAddress (bcc));

		//building the message
	  mailMessage.setSubject (subject, ENC);
		mailMessage.setSentDate (TimeManager.getDate ());
		mailMessage.setText (body, ENC);
	}


	void sendEngine()



	throws
					Exception
	{
          // Every failure is logged here and then passed on to the caller.
          feeder.entry("sendEngine()");
		try
		{

	  // Check if valid receivers
			// If All receivers list are null, the message cannot be delivered
			boolean allReceivers = false;

                        feeder.debug("Setting the destination addresses <TO>");
			// The message can be sent if any one of TO, CC or BCC holds an address; each check
			// runs only when the one before it is empty.
			if (mailMessage.getRecipients (Message.RecipientType.TO) != null)
				allReceivers = true;

			else
			{
                                feeder.debug("Setting the destination addresses <CC>");
				if (mailMessage.getRecipients (Message.RecipientType.CC) != null)
					allReceivers = true;
				else
				{
                                        feeder.debug("Setting the destination addresses <BCC>");
					if (mailMessage.getRecipients (Message.RecipientType.BCC) != null)
						allReceivers = true;
				}
			}

			// Anyway there is no receiver
			if (!allReceivers)
			{
				throw new Exception ("Not valid receiver!");
			}

			// Send the message
			Transport.send (mailMessage);

		//Catching of the SMTP Exceptions:
		//List of the Messaging Exceptions + Send Failed Exception
		}catch (MessagingException mex)
		{
			feeder.log("Error sending eamil. "+mex.getMessage());
			StringBuffer mexceptionBuffer = new StringBuffer ();
			// Walks the getNextException chain; the walk stops after the first link that is not a
			// MessagingException.
			Exception ex = mex;

		  //Fetching all the chained sub-exceptions
			do
			{
				// Only SendFailedException links add address lists; any other link adds just a
				// blank line.
				if (ex instanceof SendFailedException)
				{
					SendFailedException sfex = (SendFailedException) ex;
					Address[] invalid = sfex.getInvalidAddresses ();
					if (invalid != null)
					{
						mexceptionBuffer.append ("    ** Invalid Addresses");
						if (invalid != null)
						{
							for (int i = 0; i < invalid.length; i++)
							{
								mexceptionBuffer.append ("         " + invalid[i] + "\n");
							}
						}
					}
					Address[] validUnsent = sfex.getValidUnsentAddresses ();
					if (validUnsent != null)
					{
						mexceptionBuffer.append ("    ** ValidUnsent Addresses");
						for (int i = 0; i < validUnsent.length; i++)
						{
							mexceptionBuffer.append ("         " + validUnsent[i] + "\n");
						}
					}
					Address[] validSent = sfex.getValidSentAddresses ();
					if (validSent != null)
					{
						mexceptionBuffer.append ("    ** ValidSent Addresses");
						for (int i = 0; i < validSent.length; i++)
						{
							mexceptionBuffer.append ("         " + validSent[i] + "\n");
						}
					}
				}
				mexceptionBuffer.append ("\n");
			}
			while (ex instanceof MessagingException && (ex = ( (MessagingException) ex).getNextException ()) != null);

			// This exception leaves the method directly: the catch below handles only the try block,
			// so it does not log this one again.
			throw new Exception (mexceptionBuffer.toString ());
		}
		catch (Exception e)
		{
			feeder.log("Error sending email. "+e.getMessage());
			throw e;
		}

          feeder.exit("sendEngine()");
	}


	//Supporting Methods
	private InternetAddress[] translateAddress (EmailAddress[] ea)
	{
		// Stays null unless at least one address passes the '@' check.
		InternetAddress[] result = null;
	  if (ea != null)
		{
			try
			{
				List list = new ArrayList (ea.length);
				for (int i = 0; i < ea.length; i++) {
					// The only check is that an '@' is present: "a@" passes, "bob" is only logged
					// and skipped. A null element throws NullPointerException.
					if (ea[i].getAddress().indexOf('@') >= 0)
						list.add(new InternetAddress(ea[i].getAddress (), ea[i].getPersonal (), ENC));
					else
						feeder.data("Invalid email address :{0}", ea[i]);
				}
				//Null is used for setRecipients() message
				// even if array has size zero
				if (list.size() > 0) result = (InternetAddress[]) list.toArray (new InternetAddress[list.size()]);
			}
			catch (UnsupportedEncodingException e) {
                                feeder.error(e);
                                feeder.log("Error translating email address");
				// A single bad encoding drops the whole list, not just that address.
				return null;
			}
		}
		return result;
	}

}
