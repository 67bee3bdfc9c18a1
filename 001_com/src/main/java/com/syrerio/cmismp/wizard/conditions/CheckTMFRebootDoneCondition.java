package com.syrerio.cmismp.wizard.conditions;

import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;

/**
 * This condition checks if a Reboot was done for TMF to work properly
 * It also has a describe() method that shows the associated file name.
 */
 public class CheckTMFRebootDoneCondition extends WizardBeanCondition {
    public static final String COPYRIGHT = 
	      "Licensed Materials - Property of IBM\n" + 
	      "5724-C06\n" +
	      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	      "US Government Users Restricted Rights - Use, duplication or\n" +
	      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Return true if the reboot file exists in $DBDIR
	 * and TMF does not respond.
	 * 
	 * @return true if we should select this panel
	 */        
	public boolean evaluateTrueCondition(){
	    // True only when the needsReboot marker file exists and a TMF call also fails; a file
	    // alone is not enough.
	    boolean rebootNotDone = false;
	    
		try{
            logEvent(this, Log.DBG, "Checking if TMF Reboot was actually done.");
		    GenericCustomService tmeService = (GenericCustomService)getWizardBean().getServices().getService("TMEService");
		    
            // get path to $DBDIR
            String name="DBDIR";
            // The method name is spelled getEnviromentProperty and must match the name on the TME
            // service.
            String dbdir = (String)tmeService.invokeMethod(
                "getEnviromentProperty", 
                new Class[] {
                    name.getClass()}, 
                new Object[] {name});
            logEvent(this, Log.DBG,"Retrieved Value For: "+name+" = "+ dbdir);                           
			
			// Joined with a backslash, so the path is only valid on Windows; a null DBDIR gives
			// the path "null\needsReboot".
			String rebootFile = dbdir + "\\needsReboot";
            logEvent(this, Log.DBG,"Checking for File: "+rebootFile);                           
			
			File f = new File(rebootFile);
			if(f.exists()){
                logEvent(this, Log.DBG,"File Exist. Reboot was not done.");
				
				if( tmfIsNotWorking(tmeService) ) {
					// File is there and TMF does not respond, reboot was not done.
				    rebootNotDone=true;
				}
			}else{
				logEvent(this, Log.DBG, "File Not Found. Reboot was done.");                           
			}
		} catch (ServiceException se) {
            logEvent(this, Log.DBG,"Something went wrong checking for reboot.");
            logEvent(this, Log.DBG, ExceptionHelper.convertStackTraceToString(se));
		}
		return rebootNotDone;		
	}

	/**
	 * Returns default name for condition
	 * 
	 * @return the name as a String
	 */
	public String defaultName() {
		return "Check if TMF reboot was done";
	}

	/**
	 * Uses getTMRServerName as a probe: any exception means TMF is not answering, and a normal
	 * return means it is.
	 */
	private boolean tmfIsNotWorking(GenericCustomService tmeService) {
		boolean tmfWorks = false;
		
		try {
			try {
				// Attempt calling one of Tmanager Services to determine
				// if it is available... if not, then System has to be
				// rebooted.
				tmeService.invokeMethod("getTMRServerName",null, null);
				tmfWorks = true;
			} catch (Exception any) {
	            logEvent(this, Log.DBG,ExceptionHelper.convertStackTraceToString(any));
				tmfWorks = false;
			}
		} catch (Throwable e) {}
		return (!tmfWorks);
	}

	/**
	 * Returns the description of the condition
	 */
	public String describe() {
		// The trailing space here and the one in " must " give a double space in the text.
		String msg = "File $DBDIR\\needsReboot ";
		if(getEvaluate() == 1)
			msg += " must ";
		else msg += " must not ";
		
		msg += "be found.";
		return msg;
	}
}
