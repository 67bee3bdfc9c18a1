/*
 * Builds SlmFileBasedErrorList instances for a locale from a bundle base name kept in a static
 * field, and hands out the shared default list when that cannot be done. SlmErrorMessageManager
 * sets the base name right after getting the instance; until then every request falls back to the
 * default list.
 */
package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessageListFactory;
import com.ibm.it.rome.common.message.CmnErrorMessageTemplateList;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Singleton factory for <code>SlmFileBasedErrorList</code> objects.
 */
public final class SlmFileBasedErrorListFactory
extends CmnErrorMessageListFactory
{
  private static final Object semaphore = new Object();
  private static CmnErrorMessageListFactory uniqueInstance = null;
  /**
   * Static, so the name is shared through the one instance even though setFileBaseName is an
   * instance method; a later call replaces it for all subsequent lists.
   */
  private static String fileBaseName = null;

  private SlmFileBasedErrorListFactory()
  { super(); }

  public CmnErrorMessageTemplateList createDefaultErrorMessageTemplateList()
  {
    return SlmFileBasedErrorList.getDefaultErrorMessageTemplateList();
  }

  public CmnErrorMessageTemplateList createErrorMessageTemplateList(Locale locale)
  {
    if (fileBaseName != null && locale != null)
    {
      try
      {
        return new SlmFileBasedErrorList(fileBaseName, locale);
      }
      catch (MissingResourceException exc)
      {
        // A bundle missing for this locale degrades to the default list instead of failing, so the
        // caller still receives a non-null list.
        String errorMessage = "SlmFileBasedErrorListFactory caught " +
                              "an exception in method " +
                              "createErrorMessageTemplateList. \n" +
                              "No error list correspondent to base file name " +
                                fileBaseName + " and locale " +
                                locale.toString() + " can be generated! \n";

        errorMessage = errorMessage + "Replacing with default. \n";
        errorMessage = errorMessage + "Exception: " + exc.getMessage();
        System.err.println(errorMessage);
        return SlmFileBasedErrorList.getDefaultErrorMessageTemplateList();
      }
    }
    // Reached when the base name or the locale is null; SlmErrorMessageManager passes Locale.US in
    // place of a null locale, so from there this path means no base name was set.
    String errorMessage = "No error message template list can be retrieved." +
                          "Locale or fileBaseName are null.";
    errorMessage = errorMessage + "Replacing with default.";
    System.err.println(errorMessage);
    return SlmFileBasedErrorList.getDefaultErrorMessageTemplateList();
  }

  public static final CmnErrorMessageListFactory getInstance()
  {
    if (uniqueInstance == null)
    {
      synchronized (semaphore)
      {
        // Double-checked locking pattern.
        if (uniqueInstance == null)
        {
          uniqueInstance = new SlmFileBasedErrorListFactory();
        }
      }
    }
    return uniqueInstance;
  }

  public void setFileBaseName(String fileBaseName)
  {
    SlmFileBasedErrorListFactory.fileBaseName = fileBaseName;
  }

}
