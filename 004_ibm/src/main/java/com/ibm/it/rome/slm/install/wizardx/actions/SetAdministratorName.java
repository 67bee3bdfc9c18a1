package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * <p>
 * This class is a WizardAction which reads the administrator name
 * from the user.name system property when it is executed.
 * </p>
 * 
 */
public class SetAdministratorName extends WizardAction implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved."; //$NON-NLS-1$
    
    private String administratorName = null;

    /**
     * Called when the installer runs this action.
     */
    public void execute(WizardBeanEvent event) {
    	try {
    	    logEvent(this, "msg2", "Start execute()");  //$NON-NLS-1$
    	    // Takes the account name of the user running the installer JVM. On any exception,
    	    // "administrator" is used instead.
    	    administratorName = System.getProperty("user.name"); //$NON-NLS-1$
            logEvent(this, "msg1", "Administrator name: " + administratorName); //$NON-NLS-1$
            logEvent(this, "msg2", "Stop execute()");   //$NON-NLS-1$
    	} catch (Exception e) {
    		logEvent(this, "err", "Exception retrieving administrator name " + e ); //$NON-NLS-0$
    		administratorName = "administrator"; //$NON-NLS-1$
    		logEvent(this, "err", "Using default value " + administratorName ); //$NON-NLS-0$
    	}       
    }
    
    /**
     * Returns null until execute() has run.
     */
    public String getName() {
    	return this.administratorName;
    }



}
