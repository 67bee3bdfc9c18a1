package com.ibm.license.mgmt.message;

import com.ibm.license.mgmt.common.message.CmnErrorMessageTemplate;
import com.ibm.license.mgmt.common.message.CmnErrorMessageTemplateList;
import com.ibm.license.mgmt.common.message.CmnFileBasedErrorList;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds error message templates keyed by the constant values of SlmErrorCodes, loaded from a
 * resource bundle; unknown codes fall back to a generic template.
 */
public class SlmFileBasedErrorList extends CmnFileBasedErrorList {
	
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
	/**
	 * Each bundle key is "<code>.<suffix>", so these suffixes must match the property file; txt,
	 * exp and act equal the suffixes in SlmMessageComponents.
	 */
	public static final String EXTERNAL_MESSAGE_ID = "txt";
	public static final String INTERNAL_MESSAGE_ID = "exp";
	public static final String ERROR_CATEGORY_ID = "cat";
    public static final String ACTION_MESSAGE_ID = "act";

    /**
     * Lazily built by getDefaultErrorMessageTemplateList, which is synchronized on the class, so
     * it is created at most once.
     */
    protected static SlmFileBasedErrorList defaultErrorMessageList = null;

    /**
     * Create a message template list which is filled with data from a resource bundle
     * @param baseFileName The base name of the resource bundle which contains
     *  message templates
     * @param localization The locale used to load the resource bundle
     */
    public SlmFileBasedErrorList(String baseFileName, Locale localization)  throws MissingResourceException {
		super("null", baseFileName);
        	
        // getBundle throws MissingResourceException rather than returning null when nothing
        // matches; the factory catches it and falls back to the default list.
        ResourceBundle errorMessageResourceBundle = ResourceBundle.getBundle(baseFileName, localization);
        if(errorMessageResourceBundle != null){
			initErrorMessageTemplateList(errorMessageResourceBundle);
        }
    }
    
    public CmnErrorMessageTemplate getErrorMessageTemplate(String returnCode){
        // Codes absent from the map get a new default template each time instead of null, so
        // callers never need a null check.
        if((errorMessageList != null) && (errorMessageList.containsKey(returnCode))){
    		return (CmnErrorMessageTemplate)errorMessageList.get(returnCode);
    	}else{
            System.err.println("Return code: " + returnCode + " not available. Returning the default one.");
            return getDefaultErrorMessageTemplate();
    	}
    
    
    }
    
    /**
     * Read error codes, error message templates, error explanation templates, error action 
     * templates and error categories from the resource bundle and store them in the error
     * message template list.
     */ 
    protected void initErrorMessageTemplateList(ResourceBundle resourceBundle) {
        // Reloading clears the existing map, so codes no longer in SlmErrorCodes do not survive a
        // reload.
        if(errorMessageList == null)        	
        	errorMessageList = Collections.synchronizedMap(new Hashtable());
        else      	
        	errorMessageList.clear();

        try{
            Class clazz = SlmErrorCodes.class;
            // Every public field of SlmErrorCodes is read as a String key; a public field of any
            // other type makes the cast throw, and the outer catch then stops loading the rest.
            Field[] constants = clazz.getFields();
            
            for(int i=0; i<constants.length; i++){
	             	
                // Retrieve the error code constant value
                String key = (String)constants[i].get(null);
               	
                String externalPattern = null;
				String internalPattern = null;
                String actionPattern   = null;
                String errorCategoryStr = null;
                int errorCategory = 0;

				// The four lookups share one try, so once one is missing the later ones stay null;
				// a missing "txt" also leaves exp, act and cat unset.
				try{
					// Retrieve the external message pattern	
					externalPattern = resourceBundle.getString(key + "." + SlmFileBasedErrorList.EXTERNAL_MESSAGE_ID);

					// Retrieve the internal message pattern
					internalPattern = resourceBundle.getString(key + "." + SlmFileBasedErrorList.INTERNAL_MESSAGE_ID);

					// Retrieve the action message pattern
					actionPattern = resourceBundle.getString(key + "." +SlmFileBasedErrorList.ACTION_MESSAGE_ID);

                    //retrieve the string containing the error category 
                    errorCategoryStr = resourceBundle.getString(key + "." +SlmFileBasedErrorList.ERROR_CATEGORY_ID);
                    
				}catch(MissingResourceException mre){
					tracer.jlog("initErrorMessageTemplateList", "Missing message key " + key);
				}

                // Missing text patterns become the literal "null"; the action pattern may stay
                // null and is passed on as is.
                if (externalPattern == null)externalPattern = "null";
                if (internalPattern == null)internalPattern = "null";
					
                // With no category entry the category is 0, the same value the default template
                // uses.
                if(errorCategoryStr != null){
                    //parse this string and create an int value out of it
                    try{
                        errorCategory = Integer.parseInt(errorCategoryStr);
                    }catch(NumberFormatException nfe){
                        System.err.println("Impossible to retrieve error category for code " + key + ". Exception: " + nfe.getMessage());
                        errorCategory = 0;
                    }
                }else{
                    errorCategory = 0;
                }
                
				// Construct a new error template from retrieved data  							
				SlmErrorMessageTemplate emt = new SlmErrorMessageTemplate(externalPattern, internalPattern, actionPattern, errorCategory);
			
				// Store the template in the list. 
				// If the template list already contains this value, replace it.
				errorMessageList.put(key, emt);		
				
            }
        }catch(Exception e){
        	String errmsg = "An exception occurred in method initErrorMessageTemplateList of class SlmFileBasedErrorList. \n";
			errmsg += "Exception: " + e.getMessage();
			System.err.println(errmsg);
        }
    }

    /**
     * Get the default error message template list, filled with data from 
     * SlmErrorMessagesBundle.
     * @return  the default error message template list
	 */
	public static final synchronized CmnErrorMessageTemplateList getDefaultErrorMessageTemplateList(){
			// Filled from SlmErrorMessagesBundle instead of a file name and locale, so it does not
			// depend on a bundle being found on the classpath.
			if(defaultErrorMessageList == null){
				defaultErrorMessageList = new SlmFileBasedErrorList();
				
				ResourceBundle defaultErrorMessages = SlmErrorMessagesBundle.getInstance();
				defaultErrorMessageList.initErrorMessageTemplateList(defaultErrorMessages);
			}
		
        return defaultErrorMessageList;
    }

    /**
     * Creates a default File Based Error List
     */
    protected SlmFileBasedErrorList() {
    	super ("null", "null");
	}

	/**
	 * Built anew on each call, so callers may hold or change the returned template without
	 * affecting others.
	 */
	public CmnErrorMessageTemplate getDefaultErrorMessageTemplate(){
			
    	String extPatter = "Default error message.";
		String intPattern = "Default error message. No specific error message could be found.";
	 	String actionPattern = "Default error message. No specific error message could be found.";
	 	int category = 0;

		return new SlmErrorMessageTemplate(extPatter, intPattern, actionPattern, category);
			
	}
}
