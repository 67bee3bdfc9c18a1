package com.ibm.it.rome.common.mail;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * This class sends mail message through an external SMTP server
 * using JavaMail.
 *
 */
public class MailSenderExternalImpl extends MailSender {

    private TraceHandler.TraceFeeder feeder;
    private Properties mailProperties = new Properties();
    private static final String ENC = "UTF-8";
    /**
     * Each sender has a session of its own on mailProperties, so the host set in the constructor
     * applies.
     */
    private Session mailSession = Session.getInstance(mailProperties, null);
    /**
     * One message is reused, so setMessage overwrites every field of the previous call.
     */
    private MimeMessage mailMessage = new MimeMessage(mailSession);

    /**
     * Create the MailSenderExternalImpl object
     * @param smtpHostName the SMTP Host name
     */
    public MailSenderExternalImpl( final String smtpHostName ) {
        super();
        feeder = new TraceHandler.TraceFeeder(this);
        feeder.trace("Using JavaMail implementation");
        mailProperties.put("mail.smtp.host",smtpHostName);
    }

    /**
     * Recipient lists that are null, or hold no address containing '@', clear that recipient type.
     */
    void setMessage(   final EmailAddress aSender,
    					final EmailAddress[] theDestinationTo,
    					final EmailAddress[] theDestinationCC,
    					final EmailAddress[] theDestinationBCC,
    					final String subject,
    					final String body)
    	throws Exception {

        if ( aSender==null ) {
            throw new Exception("MAIL ENGINE: address of sender is null");
        }
        // The display name is encoded as UTF-8.
        mailMessage.setFrom(new InternetAddress(aSender.getAddress(),aSender.getPersonal(),ENC));

        mailMessage.setRecipients(Message.RecipientType.TO, translateAddress(theDestinationTo));
        mailMessage.setRecipients(Message.RecipientType.CC, translateAddress(theDestinationCC));
        mailMessage.setRecipients(Message.RecipientType.BCC, translateAddress(theDestinationBCC));
        mailMessage.setSubject(subject,ENC);
        mailMessage.setSentDate(new Date());
        mailMessage.setText(body, ENC);
    }

    /**
     * Sends the message prepared by <CODE>setMessage</CODE>.
     * A message without any TO, CC or BCC recipient is not sent and an exception is thrown.
     * If the transport fails, the invalid, unsent and sent addresses are collected
     * and an exception carrying them is thrown.
     *
     * @throws Exception if sending the message fails.
     */
    void sendEngine( ) throws Exception {
        feeder.entry("sendEngine()");

        try {

            // At least one recipient (TO, CC or BCC) is required

            boolean noaddr = true;

    		feeder.debug("Setting the destination addresses <TO>");

            // A recipient type is null when translateAddress returned null, so a non-null type
            // always holds at least one address.
            if ( mailMessage.getRecipients(Message.RecipientType.TO) != null ) {
              noaddr = false;
            } else {
	    		feeder.debug("Setting the destination addresses <CC>");
            	if ( mailMessage.getRecipients(Message.RecipientType.CC) != null ) {
            		noaddr = false;
	            } else {
	    			feeder.debug("Setting the destination addresses <BCC>");
            		if ( mailMessage.getRecipients(Message.RecipientType.BCC) != null ) {
            			noaddr = false;
            		}
	            }
	        }

            if ( noaddr ) {
                throw new Exception("Not valid receiver!");
            }

            // Send mail
            Transport.send(mailMessage);
        } catch ( MessagingException me ) {
            feeder.log("Error sending eamil. " + me.getMessage());

            StringBuffer buffer = new StringBuffer();

            Exception e = me;

            // Walks the chain of nested exceptions, listing the addresses of each send failure; the
            // walk stops after the first link that is not a MessagingException.
            do {
                if ( e instanceof SendFailedException ) {
                    SendFailedException sfe = (SendFailedException)e;

                    Address[] invalidAddrs = sfe.getInvalidAddresses();
                    if ( invalidAddrs != null ) {
                        buffer.append("    ** Invalid Addresses");
                        if ( invalidAddrs != null ) {
                            for( int i = 0; i < invalidAddrs.length; i++ ) {
                                buffer.append("         " + invalidAddrs[i] + "\n" );
                            }
                        }
                    }

                    Address[] validUnsentAddrs = sfe.getValidUnsentAddresses();
                    if ( validUnsentAddrs != null ) {
                        buffer.append("    ** ValidUnsent Addresses");
                        if ( validUnsentAddrs != null ) {
                            for( int i = 0; i < validUnsentAddrs.length; i++ ) {
                                buffer.append("         " + validUnsentAddrs[i] + "\n" );
                            }
                        }
                    }

                    Address[] validSentAddrs = sfe.getValidSentAddresses();
                    if ( validSentAddrs != null ) {
                        buffer.append("    ** ValidSent Addresses");
                        if ( validSentAddrs != null ) {
                            for( int i = 0; i < validSentAddrs.length; i++ ) {
                                buffer.append("         " + validSentAddrs[i] + "\n" );
                            }
                        }
                    }
                }
                buffer.append("\n");
            }
            while ( e instanceof MessagingException && (e = ((MessagingException)e).getNextException()) != null );
            // This exception leaves the method directly: the catch below handles only the try block,
            // where it logs errors like the missing-recipient one and throws them again.
            throw new Exception(buffer.toString());
        } catch( Exception e ) {
            feeder.log("Error sending email. " + e.getMessage() );
            throw e;
        }
        feeder.exit("sendEngine()");
    }

    /**
     * Translate a list of <CODE>EmailAddress</CODE> in a list of <CODE>InternetAddress</CODE>
     * @param destin the list of e-mail addresses
     * @return the list of <CODE>InternetAddress</CODE>, or null if none is valid
     */
    private InternetAddress[] translateAddress( final EmailAddress[] destin ) {

        InternetAddress []ret = null;

        if ( destin==null ) {
                return ret;
        }

        try
        {
             List tret  =
                    new ArrayList( destin.length );
            for ( int i=0; i < destin.length; ++i )  {
                // Only a missing '@' is checked; a null address throws NullPointerException.
                if ( destin[i].getAddress().indexOf('@') >= 0 ) {
                	InternetAddress i1 = new InternetAddress(destin[i].getAddress(),destin[i].getPersonal(),ENC);
                    tret.add(i1);
                }
                else {
	    			feeder.data("Invalid email address :{0}", destin[i]);
                }
            }

            if (tret.size() > 0) {
                ret = (InternetAddress[])
                    tret.toArray( new InternetAddress[tret.size()] );
            }
        }
        catch ( UnsupportedEncodingException e )
        {
        	// On an encoding error the whole list is dropped and null is returned.
        	feeder.error(e);
        	feeder.log("Error translating email address");
        }

        return ret;
    }

}
