/*
 * Builds the mail sender for the SMTP host that is read once from the smtpServer property when the
 * class loads. Each call creates a new MailSenderExternalImpl. A missing host is logged and raised
 * as an SlmException.
 */
package com.ibm.it.rome.slm.mail;

import com.ibm.it.rome.common.mail.MailSender;
import com.ibm.it.rome.common.mail.MailSenderExternalImpl;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.system.SlmException;

class SlmMailFactory
{

    // STATIC MEMBER
    private static MailSender mailSender = null;
    private static String host = SlmSystem.getInstance().getProperty("smtpServer");

    // CONSTRUCTOR
    private SlmMailFactory()
    {
        super();
    }

    // METHOD
    public final static synchronized MailSender getMailSenderEngine() throws SlmException
    {
        // A host of only whitespace counts as unset, for example " " trims to an empty string and
        // is rejected.
        if (host != null && !host.trim().equals(""))
        {
            mailSender = new MailSenderExternalImpl(host);
        }
        else
        {
            SlmMessage msg = new SlmMessage("CODIF6012E", null);
            MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(SlmMailFactory.class);
            feeder.log(msg);
            SlmException exc = new SlmException("CODIF6012E");
            throw exc;
        }
        return mailSender;
    }
} // END SlmMailFactory
