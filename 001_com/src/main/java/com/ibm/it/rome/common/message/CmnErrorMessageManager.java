/*
 * Declares lookup of error message template lists by locale, plus a default list, leaving a
 * protected map and factory for subclasses.
 */
package com.ibm.it.rome.common.message;

import java.util.Locale;
import java.util.Map;

/**
 * <code>CmnErrorMessageManager</code> manages error message
 * template lists per locale
 */
public abstract class CmnErrorMessageManager {
    
	protected Map errorMessagesMap;
	protected CmnErrorMessageListFactory errorMessageListFactory = null;

    /**
     * Protected, so managers are created only through subclasses.
     */
    protected CmnErrorMessageManager() { }

	public abstract CmnErrorMessageTemplateList getErrorMessageTemplateList( Locale locale );
	public abstract CmnErrorMessageTemplateList getDefaultErrorMessageTemplateList();
}
