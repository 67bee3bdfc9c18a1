package com.ibm.it.rome.common.message;

import java.util.Locale;

/**
 * <code>CmnErrorMessageTemplate</code> identifies
 * an error message and formats its internal and
 * external text.
 */
public abstract class CmnErrorMessageTemplate {

	public CmnErrorMessageTemplate() {};
    /**
     * The arguments are not stored here; a subclass has to keep its own key, pattern and category.
     */
    protected CmnErrorMessageTemplate(String messageKey, String messagePattern, int errorCategory) { };

    /**
     * Both formats take the same parameters, so the internal and external texts can differ only in
     * their wording.
     */
    public abstract String formatInternalMessage(Object[] parameters, Locale locale);
    public abstract String formatExternalMessage(Object[] parameters, Locale locale);

    /**
     * Formats the text of the action that solves the error.
     */
    public abstract String formatActionMessage(Object[] parameters, Locale locale);

	public abstract int getErrorCategory();
}
