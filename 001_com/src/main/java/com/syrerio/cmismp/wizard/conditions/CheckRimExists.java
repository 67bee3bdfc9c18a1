package com.syrerio.cmismp.wizard.conditions;

import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * This condition checks for the existance of the RIM
 * <P>
 * Properties: 
 * <LI> rimName - the name of the RIM we are looking for
 */
 public class CheckRimExists extends WizardBeanCondition {

	private final static String DEFAULT_NAME = "CheckRimExists";

	public static final String COPYRIGHT = 
	      "Licensed Materials - Property of IBM\n" + 
	      "5724-C06\n" +
	      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	      "US Government Users Restricted Rights - Use, duplication or\n" +
	      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
      
	/**
	 * Return true if is OServ running and the RIM exists
	 * 
	 * @return true if we should select this panel
	 */        
	public boolean evaluateTrueCondition(){
		// Evaluates true once oserv is installed and running and the wlookup command was run
		// without a ServiceException.
		boolean exists = false;
		try{
			try{			 
			    // Any ServiceException from locating or calling the TME service is logged at debug
			    // level and leaves exists false.
			    GenericCustomService tmeService = (GenericCustomService)getWizardBean().getServices().getService("TMEService");
                logEvent(this, Log.DBG, "Located TME Service");

                // First, is oserv installed?
                Boolean installed = (Boolean)tmeService.invokeMethod("isOservInstalled", null,null);                
    			if(installed.booleanValue()) {
    				logEvent(this, Log.DBG, "setup script exists");    				

                    // If installed, is oserv running?
                    Boolean running = (Boolean)tmeService.invokeMethod("isOservRunning", null,null);
                    if(running.booleanValue()) {
                        logEvent(this, Log.DBG, "OSERV is running.");
                        
                        /*
                         *   Search for whether or not the RIM exists.
                         */
                        StringBuffer stdOutBuff = new StringBuffer();
                        StringBuffer stdErrBuff = new StringBuffer();

                        // The RIM name is resolved and appended unquoted, so a name with spaces
                        // becomes several command arguments.
                        String checkRimExists = "wlookup -r RIM -L " + getWizardBean().getServices().resolveString(getRimName());
                        tmeService.invokeMethod(
                            "runCommand", 
                            new Class[] {
                                checkRimExists.getClass(), 
                                stdOutBuff.getClass(), 
                                stdErrBuff.getClass()},
                            new Object[] { 
                                checkRimExists, 
                                stdOutBuff, 
                                stdErrBuff});

                        // Set once runCommand returns; the output buffers and exit status are
                        // never inspected.
                        exists=true;
                    }
                }
			}catch( ServiceException se ) {
                logEvent(this, Log.DBG, ExceptionHelper.convertStackTraceToString(se));
			}
		} catch (Throwable e) {}
		return exists;
		
	}

	/**
	 * Returns default name for condition
	 * 
	 * @return the name as a String
	 */
	public String defaultName() {

		return DEFAULT_NAME;
	}

	
	/**
	 * Returns the description of the condition in the form:
	 * RIM xxx must (not) exists
	 *
	 * @return the description
	 */
	public String describe() {
        
        // resolve name just in case it contains a variable
		String name = getWizardBean().getServices().resolveString(getRimName());    
        String description;
        if(getEvaluate() == 1){
			description = "RIM " + name + " must exist.";
		} else {
			description = "RIM " + name + " must not exist.";
        }
        return description;
	}

	/**
	 * Return the name of the RIM
	 *
	 * @return the name of the RIM
	 */
	public String getRimName(){
		return rimName;
	}

	/**
	 * Set the name of the RIM
	 *
	 * @param String - the name of the RIM
	 */
	public void setRimName(String name){
		rimName = name;
	}

	public void build(WizardBuilderSupport support) {		 
    	super.build(support);
	}

	private String rimName = "";
} // end class
