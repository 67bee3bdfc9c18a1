/*
 * Sends one email through JavaMail over SMTP to the host given at construction. setMessage must
 * run first: it turns the caller's addresses into InternetAddress arrays and writes sender,
 * recipients, subject, date and UTF-8 text into the single MimeMessage this object holds.
 * sendEngine then checks that some recipient list survived and hands the message to Transport,
 * flattening any MessagingException chain into a plain Exception that lists the reported
 * addresses.
 */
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

/***************************************************************************************************************
 * class MailSenderExternalImpl
 ***************************************************************************************************************
 * 
 * @Description This class contains a set of methods to send Email using external resource (JavaMail).
 * 
 ****************************************************************************************************************/
public class MailSenderExternalImpl extends MailSender {

	private TraceHandler.TraceFeeder feeder;
	private Properties mailProperties = new Properties();
	private Session mailSession = Session.getInstance(mailProperties,null);
	/**
	 * The one message is reused by every setMessage call; a later call replaces its fields.
	 */
	private MimeMessage mailMessage = new MimeMessage(mailSession);
	
	/** Creates a new instance of Sender */
	public MailSenderExternalImpl(String mailServer) {
		feeder = new TraceHandler.TraceFeeder(this);
		feeder.trace("Using JavaMail implementation");
	  	// The host goes into the Properties object that the session field already received during
	  	// field initialization, before this constructor ran.
	  	mailProperties.put("mail.smtp.host", mailServer);
	}


	/**
	 * send email implementation using external JavaMail resource
	 */
	void sendEngine() throws Exception {
		boolean valido= false;
		
	  try{
		  
		// A list that translateAddress reduced to null leaves that header unset, so this reads
		// null; any one of TO, CC or BCC being present is enough.
		if( mailMessage.getRecipients( Message.RecipientType.TO ) != null ){
			valido =true;
		}else if(  mailMessage.getRecipients( Message.RecipientType.CC ) != null ){
			valido =true;
		}else if(  mailMessage.getRecipients( Message.RecipientType.BCC ) != null ){
			valido =true;
		}
		
		// Thrown as a plain Exception, so it skips the catch below and reaches the caller
		// unchanged.
		if( !valido ) throw new Exception("Not valid receiver!");
		
	    Transport.send( mailMessage );
	    
	  }catch(MessagingException e){
		  
		  	StringBuffer buffer = new StringBuffer();
		  	e.printStackTrace();
		  	
			// Walks the chain from getNextException; the loop condition keeps ex a
			// MessagingException, which makes the cast below safe, and stops at the first link of
			// another type.
			Exception ex=e;
		    do{
		    	
				// Only a SendFailedException carries address lists; one invalid address a@b adds
				// the heading, then the indented address and a line break.
				if(ex instanceof SendFailedException){
							
					SendFailedException sfex = (SendFailedException)ex;
			        Address[] invalid = sfex.getInvalidAddresses();
			        if( invalid != null ){
			        	buffer.append("    ** Invalid Addresses");
				        if( invalid != null ){
				        	for (int i = 0; i < invalid.length; i++){
				        		buffer.append( "         "+invalid[i]+"\n" );
				        	}
				        }
			        }
			        Address[] validUnsent = sfex.getValidUnsentAddresses();
			        if( validUnsent != null ){
				        buffer.append("    ** ValidUnsent Addresses");
				        if( validUnsent != null ){
				        	for (int i = 0; i < validUnsent.length; i++){
				        		buffer.append( "         "+validUnsent[i]+"\n" );
				        	}
				        }
			        }
			         Address[] validSent = sfex.getValidSentAddresses();
				    if( validSent != null ){
					    buffer.append("    ** ValidSent Addresses");
					    if( validSent != null ){
					    	for (int i = 0; i < validSent.length; i++){
					    		buffer.append( "         "+validSent[i]+"\n" );
					    	}
				        }
				    }
				    
		        }
			
				buffer.append("\n");
				ex = ((MessagingException)ex).getNextException();
				        
		     }while ((ex != null) && (ex instanceof MessagingException));
		    
		     // The original exception is not attached as cause; only the collected text reaches
		     // the caller.
		     throw new Exception(buffer.toString());
		          
		  }
	  
	}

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
    
		// An encoding failure in this constructor propagates from setMessage before any header of
		// this call is written.
		mailMessage.setFrom(new InternetAddress(sender.getAddress(), sender.getPersonal()));
		//receipients for SendTO list
		mailMessage.setRecipients(Message.RecipientType.TO, translateAddress(receptionList));
		// receipients for SendCC list
		mailMessage.setRecipients( Message.RecipientType.CC, translateAddress(copiedReceptionList));
		// receipients for SendBCC list
		mailMessage.setRecipients( Message.RecipientType.BCC, translateAddress(blindCopiedReceptionList));
		// mail Subject
		mailMessage.setSubject(subject);
        // mail date        
        mailMessage.setSentDate(new Date());  
        // mail text
        mailMessage.setText(text, "UTF-8");
		      
	}

	/**
	 * translate the address from EmailAddress type to InternetAddress  
	 * @param receipientList
	 * @return array of translated data
	 */
	private InternetAddress[] translateAddress(EmailAddress[] receipientList) {
    
		// Returns null, not an empty array, for a null list or when no entry has an '@', and
		// setRecipients then drops that header; {"a@b", "xyz"} yields one address, {"xyz"} yields
		// null.
		InternetAddress[] rc = null;
    
		if (receipientList != null) {
        
			try{
				
				List list = new ArrayList(receipientList.length);
                
				for (int i = 0; i < receipientList.length; i++) {
					// A null entry fails here with NullPointerException; entries without '@' are
					// only traced and skipped.
					if (receipientList[i].getAddress().indexOf('@') >= 0) {
						list.add(
								new InternetAddress(receipientList[i].getAddress(), receipientList[i].getPersonal()));
					}else{
						feeder.trace("Invalid email address");                 	
					}
				}
                
				if (list.size() > 0) {
					rc = new InternetAddress[list.size()];
					rc = (InternetAddress[])list.toArray(rc);
				}
                
			} catch (UnsupportedEncodingException e) {
				// rc is still null here, so one bad encoding discards every address already
				// collected and the header is dropped.
				feeder.data("Error translating email address");
			}
		}
    
		return rc;
	}

}
