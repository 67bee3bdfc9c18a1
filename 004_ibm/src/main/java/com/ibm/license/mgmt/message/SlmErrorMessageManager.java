package com.ibm.license.mgmt.message;

import com.ibm.license.mgmt.common.message.CmnErrorMessageManager;
import com.ibm.license.mgmt.common.message.CmnErrorMessageTemplateList;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;

/**
 * A class that provide services of a manager of SLM error messages. Its clients can 
 * obtain references to list of error messages specialized with particular locale.
 */

public final class SlmErrorMessageManager extends CmnErrorMessageManager
{
    /**
     * Semaphore object.
     */
    private final static Object semaphore = new Object();

    /**
     * Unique instance of this class.
     */
    private static SlmErrorMessageManager uniqueInstance = null;

    /**
     * Base name of the error message list files.
     */
    private String errorListBaseName;
    
    /**
     * A base name of files from which definitions of external and internal 
     * error messages can be read.
     */
    public static final String ERROR_LIST_BASE_NAME = "errorMessages";

    /**
     * A null locale falls back to US English. The first request for a locale builds and caches its
     * list.
     */
    @Override
    public CmnErrorMessageTemplateList getErrorMessageTemplateList(Locale locale)
    {            	
    	if (locale == null)
    	{
    		locale = Locale.US;
    	}
		// Check and load are not atomic, so two threads may both build a list; the later one
		// replaces the earlier in the map.
		if (!errorMessagesMap.containsKey(locale)) {
			loadErrorMessageList(locale);
		}
        return (CmnErrorMessageTemplateList) errorMessagesMap.get(locale);
    }

    /**
     * Returns unique instance of this class.
     * @return unique instance of this class.
     */
    public static final SlmErrorMessageManager getInstance()
    {
        if (uniqueInstance == null)
        {
            synchronized(semaphore)
            {
                if (uniqueInstance == null)
                {
                    uniqueInstance = new SlmErrorMessageManager();
                }                
            }
        }
        return uniqueInstance;
    }

    private SlmErrorMessageManager()
    {
        // Wrapped so each call on the shared locale map is synchronized.
        errorMessagesMap = Collections.synchronizedMap(new Hashtable());
        errorListBaseName = ERROR_LIST_BASE_NAME;
        // The file name must be set on the factory before any list is created.
        errorMessageListFactory = SlmFileBasedErrorListFactory.getInstance();
        ((SlmFileBasedErrorListFactory)errorMessageListFactory).setFileBaseName(ERROR_LIST_BASE_NAME);
    }
    
    private final void loadErrorMessageList(Locale locale)
    {
        CmnErrorMessageTemplateList list = errorMessageListFactory.createErrorMessageTemplateList(locale);
        errorMessagesMap.put(locale, list);
    }

    @Override
    public CmnErrorMessageTemplateList getDefaultErrorMessageTemplateList()
    {
        // Not cached; every call asks the factory for a new list.
        return errorMessageListFactory.createDefaultErrorMessageTemplateList();
    }
    
    /**
     * Static so the category resolver can find the bundle without getting the manager instance.
     */
    public static final String getBaseName()
    {
        return SlmErrorMessageManager.ERROR_LIST_BASE_NAME;
    }
}
