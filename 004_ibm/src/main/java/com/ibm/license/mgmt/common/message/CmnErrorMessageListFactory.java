package com.ibm.license.mgmt.common.message;

import java.util.Locale;

/**
 * This class is the super type of error message lists factories.
 *
 * This implements the Abstract Factory pattern, so the 2 following methods has to be overriden:
 * - createErrorMessageTemplateList(Locale)
 * - createDefaultErrorMessageTemplateList()
 */
public abstract class CmnErrorMessageListFactory
{
   /**
     * Create a new instance of message list and initialize it with
     * project-specific error messages depending on the specified Locale.
     *
     * @param locale locale.
     *
	 * @return CmnErrorMessageTemplateList the created instance of the list.
     */
    public abstract CmnErrorMessageTemplateList createErrorMessageTemplateList(Locale locale);


    /**
     * Create a new instance of message list with default locale
     *
	 * @return CmnErrorMessageTemplateList the created instance of the list.
     */
    public abstract CmnErrorMessageTemplateList createDefaultErrorMessageTemplateList();
}
