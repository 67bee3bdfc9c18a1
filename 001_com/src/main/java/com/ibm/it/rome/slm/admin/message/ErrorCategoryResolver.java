package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.singleton.Singleton;

import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A class used to dynamically resolve error categories
 * from error codes.
 * The methods here do not check errors
 * and may return the <code>UNDEFINED_ERROR_CATEGORY</code>
 * if the resolution failed.
 */
public final class ErrorCategoryResolver
implements Singleton
{
  /**
   * Filled lazily, one entry per code whose category parsed; a code that failed to load gets no
   * entry and is retried on each call.
   */
  private final Map cache = new Hashtable();
  private static final Integer UNDEFINED_ERROR_CATEGORY = new Integer(-1);

  private static ErrorCategoryResolver uniqueInstance = null;
  private static final Object semaphore = new Object();

  private ErrorCategoryResolver() { super(); }

  public static final ErrorCategoryResolver getInstance()
  {
    if (uniqueInstance == null)
    {
      synchronized (semaphore)
      {
        if (uniqueInstance == null)
        {
          uniqueInstance = new ErrorCategoryResolver();
        }
      }
    }
    return uniqueInstance;
  }

  public static final int getUndefinedErrorCategory()
  {
    return UNDEFINED_ERROR_CATEGORY;
  }

  private final void loadErrorCodeFromBundle(Integer code)
  {
    ResourceBundle messages =
      ResourceBundle.getBundle(SlmErrorMessageManager.getBaseName());
    try
    {
      String errorCategory =
        messages.getString(code.toString() + "." +
                           SlmFileBasedErrorList.ERROR_CATEGORY_ID);
      if (errorCategory != null)
      {
        // The category text must be a plain integer; a non-numeric value is caught below and
        // leaves the code unresolved.
        cache.put(code, new Integer(errorCategory));
      }
    }
    catch (MissingResourceException exc){}
    catch (NumberFormatException exc){}
  }

  public final int resolveErrorCategory(int code)
  {
    Integer errCode = new Integer(code);
    // Checked again under the lock so two threads missing the same code load the bundle only once.
    if (! cache.containsKey(errCode))
    {
      synchronized (cache)
      {
        // If after the lock the error code is not found in table => load it
        if (! cache.containsKey(errCode))
        {
          loadErrorCodeFromBundle(errCode);
        }
      }
    }

    // Unknown codes and codes with no parsable category both end here with a null entry and map to
    // -1.
    Integer errCat = (Integer)cache.get(errCode);
    if (errCat != null)
    {
      return errCat.intValue();
    }
    else
    {
      return getUndefinedErrorCategory();
    }
  }

}
