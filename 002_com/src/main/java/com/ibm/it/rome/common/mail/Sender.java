package com.ibm.it.rome.common.mail;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

public class Sender {

  static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001-2005."
		+" All rights reserved.";

  private MailSender mailSender;
  private TraceHandler.TraceFeeder feeder;

  /**
   * Holds the adapter it is given and checks nothing, so a null adapter fails on the first call to
   * engine.
   */
  public Sender (MailSender mailAdapter)
  {
    super();
    feeder = new TraceHandler.TraceFeeder(this);
    this.mailSender = mailAdapter;
  }

  //this method composes the email and invoke the methods to send
  //The input data simply feed the primitive of the
  // email message (see the method signature)
  public void engine (
			EmailAddress from,
	                EmailAddress[] to,
	                EmailAddress[] cc,
	                EmailAddress[] bcc,
	                String subject,
	                String body)

  throws
  					CmnException
  {
  	// Any failure in building or sending the message becomes a CmnException with code
  	// EMAIL_NOT_SENT; the cause is only logged.
  	try
  	{
  		// Set the message
  		mailSender.setMessage(from, to, cc, bcc, subject, body);

  		// Send the message
  		mailSender.sendEngine();
                feeder.trace("Mail message successfully sent");
  	} catch(Exception e) {
            feeder.error(e);
            throw new CmnException("CODIF5070E");
        }
  } //End method engine
}
