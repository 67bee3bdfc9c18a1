package com.ibm.license.mgmt.system;

import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.message.CmnErrorMessageManager;
import com.ibm.license.mgmt.common.message.CmnErrorMessageTemplate;
import com.ibm.license.mgmt.common.message.CmnErrorMessageTemplateList;
import com.ibm.license.mgmt.message.ErrorCategoryResolver;
import com.ibm.license.mgmt.message.SlmErrorMessageManager;
import com.ibm.license.mgmt.message.SlmErrorMessagesBundle;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * SLM failure
 * 
 */
public class SlmException extends CmnException implements SlmErrorCategories
{

    protected String externalMessage = null;

    protected String internalMessage = null;

    protected String actionMessage = null;

    /**
     * The three message fields set by format or the wrapping constructor take precedence; each
     * getter falls back to the inherited text only while its field is still null.
     */
    @Override
    public String getText()
    {
        if (externalMessage != null)
        {
            return externalMessage;
        }
        else
        {
            return super.getText();
        }
    }

    @Override
    public String getExplanation()
    {
        if (internalMessage != null)
        {
            return internalMessage;
        }
        else
        {
            return super.getExplanation();
        }
    }

    @Override
    public String getAction()
    {
        if (actionMessage != null)
        {
            return actionMessage;
        }
        else
        {
            return super.getAction();
        }
    }

    /**
     * CTOR creates a SlmException using an error code and error properties
     *
     * @param errorCode
     *            The error code for the exception
     * @param msgText
     *            The array of error message properties
     */
    public SlmException(String errorCode, Object[] msgText)
    {
        // Each public constructor ends with dump(), so tracing is decided after the error code is
        // known but before any subclass constructor body runs.
        super(errorCode, msgText);
        dump();
    }

    /**
     * CTOR creates a SlmException using an error code and two arrays of message
     * properties
     *
     * @param errorCode
     *            The error code for the exception
     * @param extParms
     *            The array of error message properties
     * @param intParms
     *            The array of explanation message properties
     */
    public SlmException(String errorCode, Object[] extParms, Object[] intParms)
    {
        super(errorCode, extParms, intParms);
        dump();
    }

    /**
     * CTOR creates a SlmException using an error code and three arrays of
     * message properties
     *
     * @param errorCode
     *            The error code for the exception
     * @param extParms
     *            The array of error message properties
     * @param intParms
     *            The array of explanation message properties
     * @param actionParms
     *            The array of action message properties
     */
    public SlmException(String errorCode, Object[] extParms, Object[] intParms,
            Object[] actionParms)
    {
        super(errorCode, extParms, intParms, actionParms);
        dump();
    }

    /**
     * The CTOR creates a lightweight CNS exception wrapping the specified CMN
     * exception and formatting it to the specified Locale.
     * 
     * @param exception
     *            The specified CMN exception to be encapsulated in the CNS
     *            exception.
     * 
     * @param locale
     *            The locale to be passed to the error message template list in
     *            order to retrieve the proper template
     */
    public SlmException(CmnException exception, Locale locale)
    {
        // Wrapping first copies the already formatted texts, then format replaces them with texts
        // for the given locale.
        this(exception);
        this.format(locale);
    }

    /**
     * Representation of the internal CMN exception object as a CNS exception
     * object.
     * 
     * @param locale
     *            The locale to be passed to the error message template list in
     *            order to retrieve the proper template
     */
    protected void format(Locale locale)
    {
        // A null locale is still passed to the template list lookup; only the formatting calls
        // below fall back to the bundle locale.
        CmnErrorMessageManager errorManager = SlmErrorMessageManager
                .getInstance();
        CmnErrorMessageTemplateList errorList = errorManager
                .getErrorMessageTemplateList(locale);
        CmnErrorMessageTemplate messageTemplate = errorList
                .getErrorMessageTemplate(this.getErrorCode());
        if (locale == null)
        {
            ResourceBundle rb = SlmErrorMessagesBundle.getInstance();
            locale = rb.getLocale();
        }
        // Only the external message gets parameters; the explanation and action are formatted with
        // null parameters, so placeholders in those templates are not filled here.
        this.externalMessage = messageTemplate.formatExternalMessage(this
                .getTextParameters(), locale);
        this.internalMessage = messageTemplate.formatInternalMessage(null,
                locale);
        this.actionMessage = messageTemplate.formatActionMessage(null, locale);
        // Formatting also overwrites the error category with the one from the template, replacing
        // any value a subclass constructor assigned.
        this.errorCategory = messageTemplate.getErrorCategory();
    }

    /**
     * Format messages to given locale
     *
     * @param locale
     *            Locale
     */
    public void formatMessages(Locale locale)
    {
        // Formatting happens before tracing so the traced category and texts are the localized
        // ones.
        this.format(locale);
        // for debugging purposes
        tracer.debug(" An SlmException occurred. Category: [{0}]",
                errorCategoryNumberToString(this.errorCategory));
        tracer.debug(" [EXT] : {0}", this.getMessage());
        tracer.debug(" [INT] : {0}", this.getExplanation());
        tracer.debug(" [CAT] : {0}", new Integer(this.errorCategory));
    }

    /**
     * This CTOR is for wraping the CmnException type into SlmException
     */
    public SlmException(CmnException exception)
    {
        super(exception);
        this.externalMessage = exception.getMessage();
        this.internalMessage = exception.getExplanation();
        this.actionMessage = exception.getAction();
        dump();
    }

    /**
     * The CTOR creates a regular CNS exception containing a null message
     * 
     * @param errorCode
     *            The error code for the exception
     */
    public SlmException(String errorCode)
    {
        super(errorCode);
        dump();
    }

    /**
     * void CTOR
     */
    private SlmException()
    {
        // Kept private so every created instance goes through a constructor that sets an error
        // code.
        super();
    }

    /*
     * Returns the String representation for the specified error category. If
     * the value is invalid, "Error category name unavailable" will be returned.
     * 
     * @param errorCategory The integer representing the error category.
     * 
     * @return The String representing the error category name or "Error
     * category name unavailable" if an error occurs.
     */
    public final static String errorCategoryNumberToString(int errorCategory)
    {
        // Category names come from the public constant fields visible through SlmErrorCategories;
        // if two constants share a value, the first field returned by reflection wins.
        java.lang.Class errorCategoryClass = SlmErrorCategories.class;
        Field[] fields = errorCategoryClass.getFields();
        for (int i = 0; i < fields.length; i++)
        {
            try
            {
                int value = fields[i].getInt(null);
                if (value == errorCategory)
                {
                    String name = fields[i].getName();

                    // For example a field named NOT_FOUND becomes "not found" and then "Not
                    // found".
                    name = name.toLowerCase().replace('_', ' ');

                    char[] chars = name.toCharArray();
                    // A field with an empty name cannot exist, so chars[0] is always present.
                    chars[0] = Character.toUpperCase(name.charAt(0));
                    return new String(chars);
                }
            }
            // in case of an exception that may occur for a particular field
            // in this method we continue with the traversing of the other
            catch (Exception e)
            {
            }
        }
        // Reached when no constant matches or every matching read failed.
        return "Error category name unavailable";
    }

    private final void dump()
    {
        // The category is resolved from the error code, not read from errorCategory, because
        // subclasses assign errorCategory only after this runs.
        int cat = ErrorCategoryResolver.getInstance().resolveErrorCategory(
                this.getErrorCode());

        int[] cats__ = this.loadTracedErrorCategories();
        if (cats__ == null || cats__.length == 0)
        {
            return;
        }

        // Sorting is required because binarySearch gives undefined results on unsorted input.
        Arrays.sort(cats__);
        int pos = Arrays.binarySearch(cats__, cat);

        //dump exception only if its error category was marked for being traced
        if (pos >= 0)
        {
            tracer.error(this);
        }
    }

    /**
     * Lists the categories whose exceptions are traced on construction; currently only category 2.
     */
    private final int[] loadTracedErrorCategories()
    {
        return new int[] { 2 };
    }
}
