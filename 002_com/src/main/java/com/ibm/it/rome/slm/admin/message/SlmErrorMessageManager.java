package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessageManager;
import com.ibm.it.rome.common.message.CmnErrorMessageTemplateList;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Unique point of access for error message retrieving in the <b>SLManager</b> environment.  
 */
public final class SlmErrorMessageManager extends CmnErrorMessageManager {
	
	//Singleton pattern and synchronization constructs.
	private static final Object semaphore = new Object();
	/**
	 * Lazily created singleton, guarded by the semaphore on first creation only.
	 */
	private static SlmErrorMessageManager uniqueInstance = null;
	/**
	 *  Returns the CmnErrorMessageTemplateList list embedded in the platform according to the passed locale.
	 *  @param locale Locale for the search.
	 *  @return CmnErrorMessageTemplateList object.
	 */
	public CmnErrorMessageTemplateList getErrorMessageTemplateList(Locale locale) {
		// A null locale is treated as US, so it shares the US cache entry.
		if (locale == null) {
		    locale = Locale.US;
		}
		// The check and the load are not locked together, so two threads may each build a list for
		// the same locale; the later put replaces the earlier.
		if (!errorMessagesMap.containsKey(locale)) {
		    //Not yet loaded!
		    loadErrorMessageList(locale);
		}		
		//Return the cached ErrorMessageList.
		return (CmnErrorMessageTemplateList) errorMessagesMap.get(locale);
	}

	/**
	 * Returns the unique instance.
	 * @return the unique instance.
	 */
	public static final SlmErrorMessageManager getInstance() {
		if (uniqueInstance == null) {
			synchronized (semaphore) {
				if (uniqueInstance == null) {
					// The constructor sets fields inherited from the base class; the factory must
					// receive the base name before any list is created.
					uniqueInstance = new SlmErrorMessageManager();		
				}
			}
		}
		return uniqueInstance;
	}

	/**
	 * Private constructor.
	 */
	private SlmErrorMessageManager() {
		//Initialize the map.
		errorMessagesMap = Collections.synchronizedMap(new Hashtable());
		//Local initialization.
		errorListBaseName = ERROR_LIST_BASE_NAME;
		//Set the right CmnErrorMessageTemplateListFactory in use.
		errorMessageListFactory = SlmFileBasedErrorListFactory.getInstance();
		//Set the correct base name for the underlying ResourceBundle.
		((SlmFileBasedErrorListFactory) errorMessageListFactory).setFileBaseName(ERROR_LIST_BASE_NAME);
	}

	/**
	 * Loads an error message list for the specified locale.
	 * @param locale Locale for which an errorMessageList will be loaded.
	 */
	private final void loadErrorMessageList(Locale locale) {
		//Build a new ErrorMessageList.
		CmnErrorMessageTemplateList tmpList = errorMessageListFactory.createErrorMessageTemplateList(locale);
		//Update the cache.
		errorMessagesMap.put(locale, tmpList);
	}

	/**
	 * Returns the default (i.e. English one) error message template list.
	 * @return the default (i.e. English one) error message template list.
	 */
	public CmnErrorMessageTemplateList getDefaultErrorMessageTemplateList() {		
		// Not cached here: each call asks the factory for the default list, whatever that factory
		// does to reuse it.
		return errorMessageListFactory.createDefaultErrorMessageTemplateList();
	}
		
	/**
	 * Returns the base name of underlying 
	 * <code>ResourceBundle</code>
	 * from which error message templates will be loaded.
	 * @return the base name of underlying 
	 * <code>ResourceBundle</code>
	 * from which error message templates will be loaded.
	 */
	public static final String getBaseName() {
		// Also used by ErrorCategoryResolver to open the same bundle the templates come from.
		return ERROR_LIST_BASE_NAME;
	}
	
	/**
	 * Contains the Error Message List base name.
	 */
	private String errorListBaseName;
	
	/**
	 * Recall the error message list base name inside resource folder.
	 */
	public static final String ERROR_LIST_BASE_NAME = "errorMessages";

}
