package com.ibm.license.mgmt.message;

import com.ibm.license.mgmt.common.message.CmnErrorMessageTemplate;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Template for particular error message. It is an implementors way of provisioning 
 * a way of storing of a templates consisting of a place holders, for external message,
 * internal message, action message and category of an error as an integer. 
 */

public class SlmErrorMessageTemplate extends CmnErrorMessageTemplate
{
    /**
     * An external error message template.
     */
    protected String extPattern;
    
    /**
     * An internal error message template.
     */
    protected String intPattern;
    
    /**
     * An action message template.
     */
    protected String actionPattern;

    /**
     * Error category that is coupled with that error message. 
     */
    protected int errorCategory;
    
    /**
     * Locale-sensitive message formatter.
     */
    private MessageFormat formatter = null;        
    
    /**
     * <p>Formats input arguments into the external error, and returns it.</p>
     *
     * @param parms arguments to be inserted into the templates.
     * @param locale locale of the message. 
     * @return external message.
     */
    @Override
    public String formatExternalMessage(Object parms[], Locale locale)
    {
        synchronized (formatter) {
            formatter.setLocale(locale);
            formatter.applyPattern(extPattern);
            // Parameters follow MessageFormat rules; an index with no argument stays as its
            // placeholder text.
            return formatter.format(parms);                     
        }
    }
    
    /**
     * <p>Formats input arguments into the internal error, and returns it.</p>
     *
     * @param parms arguments to be inserted into the templates.
     * @param locale locale of the message.
     * @return internal message.
     */
    @Override
    public String formatInternalMessage(Object parms[], Locale locale)
    {
        synchronized (formatter) {
            formatter.setLocale(locale);
            formatter.applyPattern(intPattern);
            return formatter.format(parms);
        }
    }
    
    /**
     * <p>Formats input arguments into the action, and returns it.</p>
     *
     * @param parms arguments to be inserted into the templates.
     * @param locale locale of the message.
     * @return action message.
     */
    @Override
    public String formatActionMessage(Object parms[], Locale locale)
    {
        synchronized (formatter) {
            formatter.setLocale(locale);
            formatter.applyPattern(actionPattern);
            return formatter.format(parms);
        }
    }
    
    /**
     * <p>Returns value of error category code.</p>
     *
     * @return error category as integer.
     */
    @Override
    public int getErrorCategory()
    {
        // Fixed when the template is constructed.
        return errorCategory;
    }
        
    /**
     * <p>Constructs message template.</p>
     *
     * @param extPattern external error message template.
     * @param intPattern internal error message template.
     * @param actionPattern action message template.
     * @param errorCategory error category as integer.
     */
    public SlmErrorMessageTemplate(String extPattern,
        String intPattern, String actionPattern, int errorCategory)
    {
        this.extPattern = extPattern;
        this.intPattern = intPattern;
        this.actionPattern = actionPattern;
        // Any integer is stored; -1 is what the category resolver uses for an unknown category.
        this.errorCategory = errorCategory;
        
        // Setting of pattern for formatter is not necessary. It is done every time in
        // format***Message methods in this class.
        formatter = new MessageFormat("");                
    }             
}
