package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * True only when some line of the resolved file contains searchedString as a plain substring.
 */
public class FileContentCondition extends WizardBeanCondition implements MessagesInterface {

	public static final String CR = "(C) Copyright Example Corp 2005. All rights reserved.";

	/* String with directory and filename of the file to search */	
	private String fullPathFileName = "";
	
	/* String that we want to search within the file */
	private String searchedString = "";

	/**
	 * Constructor.
	 */
	public FileContentCondition() {
	}
	
	/**
	 * Method to check if the file contains the searched string.  
	 * @return false if the file name is not valid, if there is no such file, if not found the string or if the file cannot be read.
	 * 			true if the searched string is found within the given file.
	 */
    public boolean evaluateTrueCondition() {
		String fileName = getWizardBean().getServices().resolveString(getFullPathfileName());
        logEvent(this, "msg2", "Looking for " + getSearchedString() + " in " + fileName);
        
        boolean stringFound = false;
 	
        FileService fs = ServiceProvider.getFileService();
		try {
            // An invalid file name gives false before any attempt to open the file.
            fs.validateFileName(fileName); 
        } catch (ServiceException srve) {
        	logEvent(this, "err", "Service exception got in file name validation");
            return stringFound;
        }	
		// The return value of canonizePath is discarded, so fileName is used exactly as it was
		// resolved.
		FileUtils.canonizePath(fileName);

		try {
    		String str;
    		BufferedReader in = new BufferedReader(new FileReader(fileName));
    			// The match is per line, so a search string that spans a line break is never
    			// found. An empty search string matches the first line of any file that has one.
    			while ((str = in.readLine()) != null) {
    				if (str.indexOf(getSearchedString()) != -1) {
    				    logEvent(this, "msg2", "Found " + getSearchedString() + " in " + fileName);
    				    stringFound = true;
    					break;
    				}
    			}
		} catch (FileNotFoundException fnfe) {
		    logEvent(this, "err", "File not found exc got reading " + fileName + " " + fnfe);
		} catch (IOException e) {
		    logEvent(this, "err", "IOException got reading " + fileName + " " + e);
		}
		return stringFound;
    }

    public String defaultName() {
        return "File content condition";
    }

    public String describe() {
    	return getFullPathfileName() + " must content " + getSearchedString();
    }
    
	public String getFullPathfileName() {
		return fullPathFileName;
	}

	public String getSearchedString() {
		return searchedString;
	}

	/**
	 * @param string - The fullPathFileName to set
	 */
	public void setFullPathfileName(String string) {
		fullPathFileName = string;
	}

	/**
	 * @param string - The searchedString to set
	 */
	public void setSearchedString(String string) {
		searchedString = string;
	}

}
