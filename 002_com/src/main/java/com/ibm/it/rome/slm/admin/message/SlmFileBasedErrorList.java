package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessageTemplate;
import com.ibm.it.rome.common.message.CmnErrorMessageTemplateList;
import com.ibm.it.rome.common.message.CmnFileBasedErrorList;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * File based error message list. File is a <code>java.util.ResourceBundle</code>
 */
public class SlmFileBasedErrorList extends CmnFileBasedErrorList {

    /**
     * Local Tracer instance.
     */
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
	
	/**
	 * Message Tags used in message templates.
	 */
	public static final String EXTERNAL_MESSAGE_ID = "txt";
	public static final String INTERNAL_MESSAGE_ID = "exp";
	public static final String ERROR_CATEGORY_ID = "cat";
	public static final String ACTION_MESSAGE_ID = "act";

	/**
	 * Reference to a cached default CmnErrorMessageTemplateList.
	 */
	protected static SlmFileBasedErrorList defaultErrorMessageList = null;

	/**
	 * Creates a CmnErrorMessageTemplateList object using the underlying resource bundle
	 * specified in the constructor.
	 * @param resourceBundleName the bundle name.
	 * @param locale the locale.
	 * @throws java.util.MissingResourceException exception if any.
	 */
	public SlmFileBasedErrorList(String resourceBundleName, Locale locale) throws MissingResourceException {
		// The parent receives the literal string "null" as its first argument.
		super("null", resourceBundleName);
		//Check resource bundle existence.
		ResourceBundle rb = ResourceBundle.getBundle(resourceBundleName, locale);	
		if (rb != null) {
			initErrorMessageTemplateList(rb);
		}
	}

	public CmnErrorMessageTemplate getErrorMessageTemplate(String returnCode) {
		// Unknown codes get a fresh default template with category 0 instead of null.
		if ((errorMessageList != null) && (errorMessageList.containsKey(returnCode))) {
			return (CmnErrorMessageTemplate) errorMessageList.get(returnCode);
		} else {
			//Put the return code in the main stream and return the default error message.
			System.err.println("Return code: " + returnCode + " not available. Returning the default one.");
			return getDefaultErrorMessageTemplate();
		}
	}
	
	/**
	 * Initializes the underlying collection of error messages.
	 * @param rb the resource bundle.
	 */
	protected void initErrorMessageTemplateList(ResourceBundle rb) {
		// Reinitialising clears the existing map, so entries from an earlier bundle never survive.
		if (errorMessageList == null) {
			errorMessageList = Collections.synchronizedMap(new Hashtable());
		} else {
			errorMessageList.clear();
		}
		
		//Dispatching a "template" to the collection of template.
		try {
			String key; //<return_code> Key to access the underlying resource file.
			Class errorCodesClass = SlmErrorCodes.class;
			// Get all the fields declared in the SlmErrorCodes interface.
			Field[] fields = errorCodesClass.getFields();
			for (int i = 0; i < fields.length; i++ ) {
				// Get the value of each referenced field.
				key = (String) (fields[i].get(null));
				String externalMessage = null, internalMessage = null;
				String actionMessage = null;
                String strErrorCategory = null;
				int errorCategory = 0;
				// The four lookups run in sequence, so a missing ".txt" also skips the internal,
				// action and category lookups for that code.
				try { 
					externalMessage = rb.getString(key + "." + EXTERNAL_MESSAGE_ID);
					internalMessage = rb.getString(key + "." + INTERNAL_MESSAGE_ID);
					//Obtain the "action" message which suggests what to do when the error occurs.
					actionMessage = rb.getString(key + "." + ACTION_MESSAGE_ID);
                    //Retrieves the error category.
                    strErrorCategory = rb.getString(key + "." + ERROR_CATEGORY_ID);
				} catch (MissingResourceException mrex) {
					//The underlying resourceBundle does not contain a required resource.
					tracer.jlog("initErrorMessageTemplateList", "Missing message key " + key);
				}
				if (externalMessage == null) {
					externalMessage = "null";
				}
				if (internalMessage == null) {
					internalMessage = "null";
				}
                //Convert the error category from string to int.
                if (strErrorCategory != null) {
                    // A non-numeric category gives category 0 for this code only.
                    try {
                        errorCategory = Integer.parseInt(strErrorCategory);
                    } catch (NumberFormatException nfex) {
                        System.err.println("Impossible to retrieve error category for code " + key + ". Exception: " + nfex.getMessage());
                    }
                }				
				//Dispatch the template to the error message template list.
				SlmErrorMessageTemplate newTemplate = new SlmErrorMessageTemplate(externalMessage, internalMessage, actionMessage, errorCategory);
                errorMessageList.put(key, newTemplate);
			}
		} catch (Exception cneEx){
			String exMsg = "An exception occurred in method initErrorMessageTemplateList of class SlmFileBasedErrorList.";
			exMsg += " \n";
			exMsg += "Exception: " + cneEx.getMessage(); 
			System.err.println(exMsg);
		}
	}
	
	/**
	 * Returns the default error message list.
	 * @return the default error message list.
	 */
	public static synchronized final CmnErrorMessageTemplateList getDefaultErrorMessageTemplateList() {
		// The synchronized method makes the default list be built once, from the built-in bundle
		// rather than files.
		if (defaultErrorMessageList == null) {
			defaultErrorMessageList = new SlmFileBasedErrorList();
			defaultErrorMessageList.initErrorMessageTemplateList(SlmErrorMessagesBundle.getInstance());
		}
		return defaultErrorMessageList;
	}

	/**
	 * Protected constructor. Called only to initialize the default error message list.
	 */
	protected SlmFileBasedErrorList() {
		super("null", "null");
	}

	/**
	 * Returns a default error message template if the template associated to the specified 
	 * return code couldn't be found.
	 * @return a default error message template if the template associated to the specified 
	 * return code couldn't be found.
	 */
	public CmnErrorMessageTemplate getDefaultErrorMessageTemplate() {
		//The unique Error Message Template.
		return new SlmErrorMessageTemplate("Default error message.", "Default error message. No specific error message could be found.",
		 "Default error message. No specific error message could be found." , 0);
	}

}
