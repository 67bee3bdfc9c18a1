/*
 * A Sender tied to SlmMailFactory's SMTP engine, so construction fails when no host is configured.
 */
package com.ibm.it.rome.slm.mail;

import com.ibm.it.rome.common.mail.Sender;
import com.ibm.license.mgmt.system.SlmException;

public class SlmSender extends Sender {

    //	CONSTRUCTORS
    public SlmSender() throws SlmException {
    	
        super(SlmMailFactory.getMailSenderEngine());
        return;
    }
}
