package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.message.CmnErrorMessageTemplate;
import com.ibm.it.rome.slm.admin.message.ErrorCategoryResolver;
import com.ibm.it.rome.slm.admin.message.SlmErrorMessageManager;
import com.ibm.it.rome.slm.admin.message.SlmErrorMessagesBundle;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

/**
 * An exception generated inside Software License Management. The constructor
 * automatically dumps the exception to the tracing subsystem, depending on 
 * whether the error category of its error code has to be traced or not.
 */
public class SlmException extends CmnException implements SlmErrorCategories {
    
    protected String externalMessage = null;
    protected String internalMessage = null;
    protected String actionMessage = null;
    
    public String getText() {
        // An explicitly formatted message takes precedence; otherwise the text comes from the base
        // exception.
        if (externalMessage != null) {
            return externalMessage;
        }
        return super.getText();
    }
    
    public String getExplanation() {
        if (internalMessage != null) {
            return internalMessage;
        }
        return super.getExplanation();
    }
    
    public String getAction() {
        if (actionMessage != null) {
            return actionMessage;
        }
        return super.getAction();
    }

    /**
     * Constructor of this class.
     * After an object of this class is constructed, it just needs to be thrown.
     * @param errorCode the error code of the exception
     * @param textParameters the runtime parameters for the text version of this exception;
     * element <i>n</i> corresponds to %<i>n</i>
     * @param actionParameters the runtime parameters for the text version of this exception
     * action; element <i>n</i> corresponds to %<i>n</i>
     */
    public SlmException(String errorCode, Object[] textParameters, Object[] actionParameters) {
        super(errorCode, textParameters, actionParameters);
        dump();
    }

    /**
     * Constructor of this class.
     * After an object of this class is constructed, it just needs to be thrown.
     * @param errorCode the error code of the exception
     * @param textParameters the runtime parameters for the text version of this exception;
     * element <i>n</i> corresponds to %<i>n</i>
     * @param explanationParameters the runtime parameters for the text version of this exception
     * explanation; element <i>n</i> corresponds to %<i>n</i>
     * @param actionParameters the runtime parameters for the text version of this exception
     * action; element <i>n</i> corresponds to %<i>n</i>
     */
    public SlmException(String errorCode, Object[] textParameters, Object[] explanationParameters, Object[] actionParameters) {
        super(errorCode, textParameters, explanationParameters, actionParameters);
        dump();
    }
    
    /**
     * Constructor to be used for formatting error messages in different locales;
     * @param e the engine-level exception to be transcoded
     * @param locale the locale (<code>null</code> for default locale)
     */
    public SlmException(CmnException e, Locale locale) {

        // The copy constructor already calls dump(), so tracing happens before the messages are
        // localized.
        this(e);
        format(locale);

    }
    
    protected void format(Locale locale) {
        
        // The template is looked up with the caller's locale, possibly null, before null is
        // replaced with the bundle's locale for formatting.
        CmnErrorMessageTemplate messageTemplate 
                = SlmErrorMessageManager.getInstance().getErrorMessageTemplateList(locale).getErrorMessageTemplate(getErrorCode());
        
        // Note that null locale is replaced with
        // the locale of the error messages bundle
        if (locale == null) {
                locale = SlmErrorMessagesBundle.getInstance().getLocale();
        }
        
        externalMessage = messageTemplate.formatExternalMessage(getTextParameters(), locale);
        internalMessage = messageTemplate.formatInternalMessage(getExplanationParameters(), locale);
        actionMessage = messageTemplate.formatActionMessage(getActionParameters(), locale);
        // This overwrites the inherited errorCategory with the template's category.
        errorCategory = messageTemplate.getErrorCategory();
        
    }
    
    /**
     * (Re)formats internal and external messages with respect to the
     * selected locale, tracing the category and the messages.
     * @param locale the target locale (<code>null</code> for default)
     */
    public void formatMessages(Locale locale) {  
    	format(locale);
      	// The category name is obtained reflectively from SlmErrorCategories.
      	tracer.debug(" An SlmException occurred. Category: [{0}]", errorCategoryNumberToString(errorCategory) );
      	tracer.debug(" [EXT] : {0}", getMessage());
      	tracer.debug(" [INT] : {0}", getExplanation());
      	tracer.debug(" [CAT] : {0}", new Integer(errorCategory) );
      	
    }

    /**
     * Constructor of this class used internally to transcode engine-level exceptions. After
     * an object of this class is constructed, it just needs to be thrown.
     * @param rootException the starting exception
     */
    public SlmException(CmnException rootException) {
        super(rootException);
        // Copies the external, action and explanation messages
        externalMessage = rootException.getMessage();
        internalMessage = rootException.getExplanation();
        actionMessage =rootException.getAction();
        // dump() runs after the messages are copied, so the trace uses the copied text.
        dump();
    }
    
    /**
     * Constructor with the error code only. After an object of this class is constructed, it 
     * just needs to be thrown.
     * @param errorCode the error code 
     */
    public SlmException(String errorCode) {
        super(errorCode);
        dump();        
    }
    
    /**
     * This constructor does not call dump(), so nothing is traced.
     */
    private SlmException() {
    }

    static Class slmErrorCategoriesClass;
    
    /* ************************************************************************************
     * 
     * IMPLEMENTATION OF PRIVATE METHODS
     * 
     * ************************************************************************************/
    
    /**
     * This method automatically dumps the exception.
     *
     */
    private final void dump() {        
        
        // This is a local variable that shadows the inherited errorCategory field; the resolver's
        // result is used only for the tracing decision.
        int errorCategory = ErrorCategoryResolver.getInstance().resolveErrorCategory( getErrorCode() );
        
        // Traces the error only if traceable, with respect to the resolved errorCategory
        int[] traceableCategories = loadTracedErrorCategories();
        if ((traceableCategories == null) || (traceableCategories.length == 0) ) {
                return;
        }
        // binarySearch requires a sorted array; sorting here means the order of the list does not
        // matter.
        Arrays.sort(traceableCategories);
        // Only the categories listed in loadTracedErrorCategories, currently just 2, are sent to
        // tracer.error.
        if (Arrays.binarySearch(traceableCategories, errorCategory) >= 0) {
                tracer.error(this);
        }
        
    }
        
    private final int[] loadTracedErrorCategories() {
        return new int[] 
            { 2 };
    }

    /**
     * Obtains the String representation of the category number
     * @param errorCategoryNumber the category number (one of the
     * constants in {@link SlmErrorCategories})
     * @return the name of the constant in lower case, with blanks instead of 
     * underscores and the first letter upper case
     */
    public static final String errorCategoryNumberToString(int errorCategoryNumber) {
		
		Class cls = slmErrorCategoriesClass == null ? slmErrorCategoriesClass = loadClass("com.ibm.it.rome.slm.system.SlmErrorCategories") : slmErrorCategoriesClass;
		Field[] declaredFields = cls.getFields();
	
		for (int i = 0; i < declaredFields.length; i++) {
			try {
				// getInt(null) reads static fields only; a field that is not an int, or not
				// static, throws and is skipped by the empty catch.
				int value = declaredFields[i].getInt(null);
				if (value == errorCategoryNumber) {
					String name = declaredFields[i].getName();
					name = name.toLowerCase();
					name = name.replace('_',' ');
					// only the first letter should be uppercase
					char[] chars = name.toCharArray();
					// A field name that is an empty string would make chars[0] throw; that
					// exception is swallowed and the search continues.
					chars[0] = Character.toUpperCase(name.charAt(0));
					name = new String(chars);
					return name;
				}
			}
			catch (Exception e1) {
				
			}
		}	
		// This is returned when no field of SlmErrorCategories has the given value.
		return "Error category name unavailable"; 
	}

	// Resolves a class by name
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
