/*
 * Singleton factory that builds an SlmFileBasedErrorList for a locale from a shared base file
 * name. Callers set the base name first. Until then, or for a null locale or a bundle that cannot
 * be found, it logs to standard error and returns the shared default list.
 */
package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessageListFactory;
import com.ibm.it.rome.common.message.CmnErrorMessageTemplateList;

import java.util.Locale;
import java.util.MissingResourceException;

public final class SlmFileBasedErrorListFactory extends CmnErrorMessageListFactory {
    private static final Object semaphore = new Object();
    private static CmnErrorMessageListFactory uniqueInstance = null;
    /**
     * Static, so setting it through any reference to the factory changes it for every later call.
     */
    private static String fileBaseName = null;

	public CmnErrorMessageTemplateList createErrorMessageTemplateList(Locale locale) {
		if (fileBaseName == null || locale == null) {
	  		String errorMessage = "No error message template list can be retrieved.";
	 		errorMessage += "Locale or fileBaseName are null.";
	 		errorMessage += "Replacing with default.";
	 		System.err.println(errorMessage);
	 		return SlmFileBasedErrorList.getDefaultErrorMessageTemplateList();
		}	
		else {
		    SlmFileBasedErrorList errorArray = null;
	  		try {
	    		// Each call builds a new list and reads the bundle again; nothing is cached per
	    		// locale.
	    		errorArray = new SlmFileBasedErrorList(fileBaseName, locale);
	  		}
			catch (MissingResourceException ex) {
	    		String errorMessage = "SlmFileBasedErrorListFactory caught an exception in method createErrorMessageTemplateList. \n" +
		    						  "No error list correspondent to base file name "+fileBaseName+
		    						  " and locale " + locale.toString() + " can be generated! \n";
				errorMessage += "Replacing with default. \n";
				errorMessage += "Exception: " + ex.getMessage();
				System.err.println(errorMessage);
				return SlmFileBasedErrorList.getDefaultErrorMessageTemplateList();
			}
	  		return errorArray;
		}				
	}

	/**
	 * The check runs twice so that the lock is taken only while no instance exists yet.
	 */
	public static final CmnErrorMessageListFactory getInstance() {
		if (uniqueInstance == null) {
          synchronized (semaphore) { 
            if (uniqueInstance == null)
              uniqueInstance = new SlmFileBasedErrorListFactory();
          } 
		}
		return uniqueInstance;
	}

	private SlmFileBasedErrorListFactory() {
	}

	public void setFileBaseName(String baseFileName) {
		fileBaseName = baseFileName;
	}

	public CmnErrorMessageTemplateList createDefaultErrorMessageTemplateList() {
		return SlmFileBasedErrorList.getDefaultErrorMessageTemplateList();
	}	
}
