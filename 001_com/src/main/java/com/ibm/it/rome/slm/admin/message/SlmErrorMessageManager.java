package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessageManager;
import com.ibm.it.rome.common.message.CmnErrorMessageTemplateList;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;

/**
 * This class is a singleton that, with an appropriate <code>Locale</code>,
 * provides error messages based on the SLM error messages list.
 */
public final class SlmErrorMessageManager
extends CmnErrorMessageManager
{
  private static final Object semaphore = new Object();
  private static SlmErrorMessageManager uniqueInstance = null;

  private String errorListBaseName;

  public static final String ERROR_LIST_BASE_NAME = "errorMessages";

  private SlmErrorMessageManager()
  {
    super();

    // Lists are cached per Locale, so each locale's bundle is read at most once while its entry
    // stays in the map.
    errorMessagesMap = Collections.synchronizedMap(new Hashtable());

    errorListBaseName = ERROR_LIST_BASE_NAME;

    // The factory is a shared singleton, so setting the base name here affects every list it
    // creates.
    errorMessageListFactory = SlmFileBasedErrorListFactory.getInstance();

    ((SlmFileBasedErrorListFactory)
     errorMessageListFactory).setFileBaseName(errorListBaseName);
  }

  /**
   * Returns base name of <code>SlmFileBasedErrorList</code> resource bundle
   * (file). The convention is that .properties extension is added to base
   * name. 
   * @return base name of resource bundle file
   */ 
  public static final String getBaseName()
  {
    return ERROR_LIST_BASE_NAME;
  }

  public CmnErrorMessageTemplateList getDefaultErrorMessageTemplateList()
  {
    return errorMessageListFactory.createDefaultErrorMessageTemplateList();
  }

  public CmnErrorMessageTemplateList
    getErrorMessageTemplateList(Locale locale)
  {
    if (locale == null)
    {
      // A null locale is treated as US, so it shares the US cache entry.
      locale = Locale.US;
    }

    // The check and the load are not atomic; two threads may both load the same locale, and the
    // later put wins.
    if (! errorMessagesMap.containsKey(locale)) { loadErrorMessageList(locale); }

    return (CmnErrorMessageTemplateList)errorMessagesMap.get(locale);
  }

  public static final SlmErrorMessageManager getInstance()
  {
    if (uniqueInstance == null)
    {
      synchronized (semaphore)
      {
        // Double-checked locking pattern.
        if (uniqueInstance == null)
        {
          uniqueInstance = new SlmErrorMessageManager();
        }
      }
    }
    return uniqueInstance;
  }
  
  private final void loadErrorMessageList(Locale locale)
  {
    CmnErrorMessageTemplateList templateList = 
      errorMessageListFactory.createErrorMessageTemplateList(locale);
    
    errorMessagesMap.put(locale, templateList);
  }
}
