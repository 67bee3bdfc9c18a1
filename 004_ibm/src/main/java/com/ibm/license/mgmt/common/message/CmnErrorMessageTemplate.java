package com.ibm.license.mgmt.common.message;

import java.util.Locale;

/**
 * This class is the super error message. It is used to manage access to one message and it creates an external, an
 * internal and an action message.
 *
 */
public abstract class CmnErrorMessageTemplate
{

    /**
     * Constructor.
     */
    public CmnErrorMessageTemplate()
    {
    }

    /**
     * Formats an internal message with the specified parameters.
     * <br>
     *
     * @param params params for the message.
     *
     * @return message message formated.
     */
    public abstract String formatInternalMessage(Object[] params, Locale currentLocale);

    /**
     * Formats a external message with the specified parameters.
     * <br>
     *
     * @param params params for the message.
     *
     * @return message message formated.
     */
    public abstract String formatExternalMessage(Object[] params, Locale currentLocale);

    /**
     * Formats an action message with the specified parameters.
     * <br>
     *
     * @param params params for the message.
     *
     * @return message message formated.
     */
    public abstract String formatActionMessage(Object[] params, Locale currentLocale);

    /**
     * Returns one of the CmnErrorCategories values.
     */
    public abstract int getErrorCategory();

    /**
     * Constructor taking the message patterns; the arguments are not stored here.
     *
     * @param externalPattern external message pattern.
     * @param internalPattern internal message pattern.
     * @param actionPattern action message pattern.
     * @param errorCategory error category.
     */
    protected CmnErrorMessageTemplate(String externalPattern, String internalPattern, String actionPattern, int errorCategory)
    {
    }
}
