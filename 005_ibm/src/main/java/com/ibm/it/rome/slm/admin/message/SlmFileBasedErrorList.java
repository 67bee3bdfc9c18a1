/*
 * Builds the table of SLM error message templates from a resource bundle and serves lookups from
 * it. A constructor given a base name and locale loads the bundle and fills the table, while the
 * static default list is built once from SlmErrorMessagesBundle. Filling walks the public fields
 * of SlmErrorCodes, reads four entries per code and stores an SlmErrorMessageTemplate under the
 * code value. A lookup of a code with no stored template logs to standard error and returns a
 * freshly built default template.
 */
package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessageTemplate;
import com.ibm.it.rome.common.message.CmnErrorMessageTemplateList;
import com.ibm.it.rome.common.message.CmnFileBasedErrorList;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SlmFileBasedErrorList extends CmnFileBasedErrorList {

    /**
     * Suffixes appended after a dot to each code value to form its bundle keys.
     */
    public static final String EXTERNAL_MESSAGE_ID = "txt";
    public static final String INTERNAL_MESSAGE_ID = "exp";
    public static final String ERROR_CATEGORY_ID = "cat";
    public static final String ACTION_MESSAGE_ID = "act";
    
	private static final String SLM_ERROR_CODES_NAME = 
		"com.ibm.it.rome.slm.admin.message.SlmErrorCodes";   
	
	protected static SlmFileBasedErrorList defaultErrorMessageList = null;

	/**
	 * getBundle throws MissingResourceException when no bundle matches the base name and locale.
	 * The exception propagates to the caller, and the factory turns it into the default list.
	 */
	public SlmFileBasedErrorList(String baseFileName, Locale locale) throws MissingResourceException {
		super("null", baseFileName);
		ResourceBundle bundle = ResourceBundle.getBundle(baseFileName, locale);
		if (bundle != null)
			initErrorMessageTemplateList(bundle);
	}

	/**
	 * Never returns null: a missing key, or a table not yet filled, yields a new default template
	 * on each call.
	 */
	public CmnErrorMessageTemplate getErrorMessageTemplate(String key) {
        CmnErrorMessageTemplate defaultMessage = null;
		if (errorMessageList != null && errorMessageList.containsKey(key)) {
	    	return (CmnErrorMessageTemplate)errorMessageList.get(key);
		} else {
	    	System.err.println("Return code: " + key + " not available." +
		    	" Returning the default one.");
		    defaultMessage = getDefaultErrorMessageTemplate();
		}
	    return defaultMessage;
	}

	static Class slmErrorCodesClass;

	// Builds one template per code declared in SlmErrorCodes, reading its texts from the bundle
	protected void initErrorMessageTemplateList(ResourceBundle bundle) {
		String key;
		
		String externalText;
		String operatorText;
		String actionText;
		String categoryText;
		int category;
		SlmErrorMessageTemplate messageTemplate;

		// A second call clears the table, so it then holds only the codes read from the latest
		// bundle.
		if (errorMessageList == null) {
		    errorMessageList = 
		    	Collections.synchronizedMap(new Hashtable());
		} else
		    errorMessageList.clear();
		try {
			if (slmErrorCodesClass==null)
				slmErrorCodesClass = classForName(SLM_ERROR_CODES_NAME);

			// On an interface, getFields also returns the fields of its superinterfaces, so codes
			// from CmnErrorCodes are loaded too.
			Field[] keys = slmErrorCodesClass.getFields();
	
			for (int i = 0; i < keys.length; i++) {
				// Interface fields are static, so get(null) reads them. A field that is not a
				// String throws ClassCastException, which the outer handler catches; the scan then
				// ends, keeping the codes stored so far.
				key    = (String)keys[i].get(null);
				try {
				// getString throws if an entry is missing. The catch below then skips this code
				// only, and the loop goes on with the next one.
				externalText   = bundle.getString(key + "." + EXTERNAL_MESSAGE_ID);
				operatorText   = bundle.getString(key + "." + INTERNAL_MESSAGE_ID);
				actionText = bundle.getString(key + "." + ACTION_MESSAGE_ID);

				category = 0;
				categoryText   = bundle.getString(key + "." + ERROR_CATEGORY_ID);

				// Nel caso di problemi con HashTable e' necessario proteggere dai possibili valori nulli con duct tape
				if (externalText == null) externalText = "null";
				if (operatorText == null) operatorText = "null";
				// A category entry of "3" gives 3, while a non-numeric one throws
				// NumberFormatException and that code is skipped.
				if (categoryText != null) category = Integer.parseInt(categoryText);
				messageTemplate = new SlmErrorMessageTemplate(externalText, operatorText, actionText, category);

				errorMessageList.put(key, messageTemplate);
				} catch (MissingResourceException ex) {
					System.err.println("Return code: " + key + " has no complete bundle entry and was skipped. Exception: " + ex.getMessage());
				} catch (NumberFormatException ex) {
					System.err.println("Return code: " + key + " has a non numeric error category and was skipped. Exception: " + ex.getMessage());
				}
	   		}
	  	}
		catch (Exception ex) {
		    String errorMessage = "An exception occurred in method initErrorMessageTemplateList of class SlmFileBasedErrorList. \n" +
		    					  "Exception: " + ex.getMessage();
		    System.err.println(errorMessage);
	  	}
	}	

    /**
     * Synchronized on the class, so concurrent first calls build the default list only once. That
     * list does not depend on any locale.
     */
    public static final synchronized CmnErrorMessageTemplateList getDefaultErrorMessageTemplateList() {
		if (defaultErrorMessageList == null) {
	  		defaultErrorMessageList = new SlmFileBasedErrorList();
	  		defaultErrorMessageList.initErrorMessageTemplateList(
		    	SlmErrorMessagesBundle.getInstance());
    	}
		return defaultErrorMessageList;  
    }	

	protected SlmFileBasedErrorList() {
		super("null", "null");
	}

	public CmnErrorMessageTemplate getDefaultErrorMessageTemplate() {
		String errorText = "Default error message.";
		String errorOperatorText = errorText + " No specific error message could be found.";
		String errorActionText = errorText + " No specific error message could be found.";
		return new SlmErrorMessageTemplate(errorText, errorOperatorText, errorActionText, 0);
	}	

	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, an Error that the catch of Exception in
	 * initErrorMessageTemplateList does not stop. It therefore leaves that method and any
	 * constructor that calls it.
	 */
	static Class classForName(String className) {
		try {
	  		return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
	  		throw new NoClassDefFoundError(ex.getMessage());
		}
	}	
}
