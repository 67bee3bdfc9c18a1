package com.ibm.license.mgmt.common.message;

import java.util.Locale;
import java.util.Map;

/**
 *  This class Manages a map of <code>CmnErrorMessageTemplateList</code>s, each of them corresponding to a given locale.
 *
 * A singleton of this class should stand for each project based on the common UI project.
 *
 * The data map of error messages is to be filled and managed only by this singleton.
 *
 */
public abstract class CmnErrorMessageManager
{
    //The list of error messages will only be managed and initialized by this class.
    protected Map errorMessagesMap;

    /**
     * Null until a subclass supplies a factory; the base class never creates one.
     */
    protected CmnErrorMessageListFactory errorMessageListFactory=null;

    /**
     * Constructor.
     */
    protected CmnErrorMessageManager()
    {
    }

    /**
     * Implementations are expected to cache one list per locale in errorMessagesMap.
     */
    public abstract CmnErrorMessageTemplateList getErrorMessageTemplateList(Locale locale);


    /**
     * Give the default list of error messages
     *
	 * @return CmnErrorMessageTemplateList the default error message list.
     */
    public abstract CmnErrorMessageTemplateList getDefaultErrorMessageTemplateList();
}
