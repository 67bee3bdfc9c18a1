/*
 * Holds a map from error code to SlmErrorMessageTemplate, built by reading one ResourceBundle. The
 * public constructor loads the named bundle for a locale, while the static default list is built
 * once from the hard-coded SlmErrorMessagesBundle and shared. Loading walks the public fields of
 * SlmErrorCodes, looks up code.ext, code.int and code.cat for each, and keeps only codes whose
 * three keys exist and whose category parses as an integer. Lookups that miss return a generic
 * template with category 0.
 */
package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessageTemplate;
import com.ibm.it.rome.common.message.CmnErrorMessageTemplateList;
import com.ibm.it.rome.common.message.CmnFileBasedErrorList;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * SLM error message list.
 */
public class SlmFileBasedErrorList
extends CmnFileBasedErrorList
{
  public static final String EXTERNAL_MESSAGE_ID = "ext";
  public static final String INTERNAL_MESSAGE_ID = "int";
  public static final String ERROR_CATEGORY_ID = "cat";
  private static final String SLM_ERROR_CODES_NAME =
    "com.ibm.it.rome.slm.admin.message.SlmErrorCodes";

  /**
   * Build an empty sla error message list.
   * It is used only for the default error list.
   */
  protected SlmFileBasedErrorList()
  {
    super("null", "null");
  }

  /**
   * Construct a sla error message list.
   */
  public SlmFileBasedErrorList(String baseName, Locale locale)
    throws MissingResourceException
  {
    // getBundle throws MissingResourceException when no bundle matches the base name for this
    // locale or its fallbacks; the exception propagates to the caller, and the factory catches it.
    super("null", baseName);

    ResourceBundle templates =
      ResourceBundle.getBundle(baseName, locale);

    if (templates != null)
    {
      initErrorMessageTemplateList(templates);
    }
  }

  protected static SlmFileBasedErrorList defaultErrorMessageList = null;

  public CmnErrorMessageTemplate getDefaultErrorMessageTemplate()
  {
    return new SlmErrorMessageTemplate("Default error message.",
                                       "Default error message. " +
                                       "No specific error message " +
                                       "could be found.",
                                       0);
  }

  /**
   * Class-level synchronization makes the lazy build happen once even under concurrent first
   * calls; later calls return the same shared instance, whatever locale the caller wanted.
   */
  public static final synchronized CmnErrorMessageTemplateList
    getDefaultErrorMessageTemplateList()
  {
    if (defaultErrorMessageList == null)
    {
      defaultErrorMessageList = new SlmFileBasedErrorList();
      defaultErrorMessageList.initErrorMessageTemplateList(
                                 SlmErrorMessagesBundle.getInstance());
    }
    return defaultErrorMessageList;
  }

  public CmnErrorMessageTemplate getErrorMessageTemplate(int msgId)
  {
    CmnErrorMessageTemplate template = null;
    Integer key = new Integer(msgId);

    if (errorMessageList != null && errorMessageList.containsKey(key))
    {
      template = (CmnErrorMessageTemplate)errorMessageList.get(key);
    }
    else
    {
      // A code absent from the map, or a map never initialised, yields a fresh default template
      // rather than null, so formatting callers always get a usable template.
      System.err.println("Return code: " + msgId +
                          " not available. Returning the default one.");
      template = getDefaultErrorMessageTemplate();
    }

    return template;
  }

  protected void initErrorMessageTemplateList(ResourceBundle bundle)
  {
    // An existing map is cleared and reused, so calling this again replaces all previous templates
    // rather than merging with them.
    if (errorMessageList == null)
    {
      errorMessageList = Collections.synchronizedMap(new Hashtable());
    }
    else
    {
      errorMessageList.clear();
    }

    try
    {
      // getFields also returns public fields inherited from CmnErrorCodes, so common codes are
      // loaded too. For example, USER_PROFILE_NOT_FOUND yields the string 1099 and the keys
      // 1099.ext, 1099.int and 1099.cat.
      Field[] fields = SlmErrorCodes.class.getFields();
      for (int i = 0; i < fields.length; i++)
      {
        String errorCode = Integer.toString(fields[i].getInt(null));

        try
        {
        // getString throws when a key is absent, so the null checks below do not guard that case;
        // the catch below then skips this code only, and the loop goes on with the next one.
        String extPattern =
          bundle.getString(new StringBuffer(errorCode).
                           append(".").append(EXTERNAL_MESSAGE_ID).
                           toString());
        String intPattern =
          bundle.getString(new StringBuffer(errorCode).
                           append(".").append(INTERNAL_MESSAGE_ID).
                           toString());
        int errorCategory = 0;
        String errorCategoryString =
          bundle.getString(new StringBuffer(errorCode).
                           append(".").append(ERROR_CATEGORY_ID).
                           toString());
        // Sometimes the error message is missing. It should not be!
        if (extPattern == null) extPattern = "null";
        if (intPattern == null) intPattern = "null";
        if (errorCategoryString != null)
        {
          // A non-numeric category skips this code only.
          errorCategory = Integer.parseInt(errorCategoryString);
        }

        SlmErrorMessageTemplate template =
          new SlmErrorMessageTemplate(extPattern,
                                      intPattern, errorCategory);

        // new Integer(errorCode) parses the decimal string back, giving the same key that
        // getErrorMessageTemplate builds from the int.
        errorMessageList.put(new Integer(errorCode), template);
        }
        catch (MissingResourceException exc)
        {
          System.err.println("Return code: " + errorCode + " has no complete bundle entry and was skipped. Exception: " + exc.getMessage());
        }
        catch (NumberFormatException exc)
        {
          System.err.println("Return code: " + errorCode + " has a non numeric error category and was skipped. Exception: " + exc.getMessage());
        }
      }
    }
    catch (Exception exc)
    {
      // Reached by reflection failures such as a non-int field; the loop stops there, so codes
      // after it stay unloaded while those already put remain.
      String errorMessage = "An exception occurred in method " +
                            "initErrorMessageTemplateList of " +
                            "class SlmFileBasedErrorList. \n";
      errorMessage = errorMessage + "Exception: " + exc.getMessage();
      System.err.println(errorMessage);
    }
  }
}
