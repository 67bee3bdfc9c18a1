/*
 * Adapts the ILogEvent interface to the wizard services object. Each logEvent call is forwarded to
 * WizardServices.logEvent with the fixed level string "dbg", so callers never choose a level.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.WizardServices;

/**
 * This class is used as a wrapper to ISMP logEvent method.
 */
public class ISMPLogger implements ILogEvent {
    public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    /**
     * Set only by the constructor; if it is null, logEvent throws a NullPointerException.
     */
    private WizardServices wservice;

    public ISMPLogger(WizardServices wservice) {
        this.wservice = wservice;
    }

    public void logEvent(Object obj, String msg) {
        wservice.logEvent( obj, "dbg", msg );
    }
}
