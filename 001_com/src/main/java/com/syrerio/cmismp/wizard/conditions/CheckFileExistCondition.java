package com.syrerio.cmismp.wizard.conditions;

import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanCondition;

import java.io.File;

/**
 * True when the resolved file name names an existing regular file; a directory of that name gives
 * false.
 */
public class CheckFileExistCondition extends WizardBeanCondition {
    public static final String COPYRIGHT = 
	      "Licensed Materials - Property of IBM\n" + 
	      "5724-C06\n" +
	      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	      "US Government Users Restricted Rights - Use, duplication or\n" +
	      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private String fileName;
	
	/**
	 * Returns true if the resolved file name points to an existing regular file
	 * @return true if the file exists
	 */
	public boolean evaluateTrueCondition(){
	    boolean fileExists=false;
	    
		// Resolves wizard variables in the configured name before it is checked, so the log shows
		// the real path.
		String realFileName=getWizardBean().getServices().resolveString(getFileName());
		logEvent(this, Log.DBG, "Checking if file exist: "+realFileName);
		
		File f = new File(realFileName);
		// isFile excludes directories, so a path naming an existing directory still evaluates to
		// false.
		if(f.exists() && f.isFile()) {
		    fileExists=true;
		}
		return fileExists;
	}
	
	/**
	 * Returns default name for condition
	 * @return the name as a String
	 */
	public String defaultName(){

		return "Check for File condition";
	}

    public String describe() {
        String msg = "File " + getFileName();
        if(getEvaluate() == 1)
            msg += " must ";
        else msg += " must not ";
        
        msg += "be found.";
    	return msg;
    }
	
	/**
	 * Sets the name of the file as a bean property
	 * @param name as a String
	 */
	public void setFileName(String name) {
		fileName = name;
	}
	
	/**
	 * Returns the name of the file as a String
	 * @return the name as a String
	 */
	public String getFileName() {
		return fileName;
	}
	
} // End Check File Exists Condition class
