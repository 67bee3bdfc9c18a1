package com.ibm.it.rome.slm.install.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * <p>
 * Action that retrieves the information about installation drive and sets System property
 * defines the installation drive. The installation drive name is extracted from 
 * installation directory parameter 
 * </p>
 * 
 */
public class SetInstallDrive extends WizardAction{

    private String installDir = "$P(SLMRoot.installLocation)"; //$NON-NLS-0$

    /**
     * Called when the installer runs this action.
     */
    public void execute(WizardBeanEvent event) {
    	try {
    	    logEvent(this, "msg2", "Start execute()");  //$NON-NLS-1$
            // The drive is the first two characters of the resolved path, for example "C:" from
            // "C:\SLM". A path shorter than two characters throws, and then no property is set.
            String drive = resolveString(installDir).substring(0, 2);        	
            logEvent(this, "msg1", "Installation drive: " + drive); //$NON-NLS-1$
    	    // Later steps read this as the "install.drive" system property.
    	    System.setProperty("install.drive", drive); //$NON-NLS-1$
    	    logEvent(this, "msg2", "Stop execute()");  //$NON-NLS-1$
    	} catch (Exception e) {
    		logEvent(this, "err", "Exception Unknown installation drive " + e ); //$NON-NLS-0$        		 
    	}       
    }
    
    public String getInstallDir() {
		return installDir;
	}
    public void setInstallDir(String installDir) {
		this.installDir = installDir;
	}
}
