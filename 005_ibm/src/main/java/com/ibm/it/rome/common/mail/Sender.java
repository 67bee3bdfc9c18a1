package com.ibm.it.rome.common.mail;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * This class sends an e-mail message to given addresses. The engine used to send it
 * is chosen by passing a <CODE>MailSender</CODE> object.
 *
 */
public class Sender {

    /**
     * The engine both holds and sends the message, so one Sender should not be shared by
     * concurrent calls.
     */
    private MailSender mailSender;
    private TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(this);

    /**
     * Create the Sender object
     *
     * @param engineMailSender The used engine
     */
    public Sender( final MailSender engineMailSender )  {
        super();
        mailSender = engineMailSender;
    }


    /**
      * Sends an e-mail message from the given sender to the TO, CC and BCC
      * recipients, with the given subject and body.
      *
      * @throws CmnException if the message cannot be prepared or sent.
      */
     public void engine(   final EmailAddress aSender,
             final EmailAddress[] theDestinationTo,
             final EmailAddress[] theDestinationCC,
             final EmailAddress[] theDestinationBCC,
             final String subject,
             final String body)
         throws CmnException {

         // Any failure from preparing or sending is wrapped into a single CmnException carrying
         // the original message.
         try {
             // sets the message in the correct format and then sends it
             mailSender.setMessage(aSender,theDestinationTo,theDestinationCC,theDestinationBCC,subject,body);
             mailSender.sendEngine();
             feeder.trace("Mail message successfully sent");
         } catch ( Exception me ) {
            feeder.error(me);
            throw new CmnException("CODIF5070E",null,new Object[]{me.getMessage()});
        }
    }
}
