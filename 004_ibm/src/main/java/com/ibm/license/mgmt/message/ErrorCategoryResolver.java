package com.ibm.license.mgmt.message;

import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Maps error codes to integer categories read from the error message bundle, caching each result
 * so a bundle lookup runs at most once per code.
 */
public final class ErrorCategoryResolver
{
    /**
     * Keyed by error code; holds only codes whose category parsed, so codes with no category are
     * looked up again on every call.
     */
    private final Map cache = new Hashtable();

    /**
     * Returned when a code has no category entry or its entry is not an integer.
     */
    private static final Integer    UNDEFINED_ERROR_CATEGORY   = new Integer(-1);

    private static ErrorCategoryResolver uniqueInstance        = null;
    private static final Object     semaphore                  = new Object();
    
    private ErrorCategoryResolver() { }

    /**
     * Double-checked lazy creation; the field is not volatile, so the second check under the lock
     * is what stops two instances being built.
     */
    public static final ErrorCategoryResolver getInstance()
    {
        if (uniqueInstance == null)
        {
            synchronized(semaphore)
            {
                if (uniqueInstance == null)
                    uniqueInstance = new ErrorCategoryResolver();
            }
        }
        return uniqueInstance;
    }

    public static final int getUndefinedErrorCategory()
    {
        return UNDEFINED_ERROR_CATEGORY.intValue();
    }    
    
    private final void loadErrorCodeFromBundle(String errorCode)
    {
        // The bundle is fetched on every miss, using the base name shared with the message
        // manager.
        ResourceBundle bundle = ResourceBundle.getBundle(SlmErrorMessageManager.getBaseName());
        
        try
        {
            // Key is the code plus ".cat", for example "CODDB2001E" gives "CODDB2001E.cat".
            String errorCategoryString = bundle.getString(errorCode.concat(".").concat("cat"));
            if (errorCategoryString != null)
            {
                // A value such as "2" is stored as 2; non-numeric text throws and nothing is
                // cached.
                cache.put(errorCode, new Integer(errorCategoryString));                
            }
        }
        catch (MissingResourceException e)
        {
            // Category error resource bundle doesn't contain any error messages of that category.            
        }
        catch (NumberFormatException e)
        {
            // Bad format of error category message template for passed key.
        }
    }
    
    /**
     * Never fails for an unknown code; returns -1 instead. A null code throws from the Hashtable.
     */
    public final int resolveErrorCategory(String errorCode)
    {
        // Let's check if the error category code is available in cache. Ordinary,
        // the initial check outside "if (!cache.containsKey(errorCode))" block is enough.
        // But sometimes it is possible when one thread is already in the block and another 
        // one is waiting for the release of "mutex". In that case, the second thread is given 
        // error code for which it is possible that the first one has already found and
        // cached category error. So, let's check all that one more time.
        if (!cache.containsKey(errorCode))
        {
            synchronized(cache)
            {
                if (!cache.containsKey(errorCode))
                    loadErrorCodeFromBundle(errorCode);
            }
        }        
        
        // Read outside the lock; safe because Hashtable methods are synchronized individually.
        Integer errorCategory = (Integer) cache.get(errorCode);
        if (errorCategory != null)
            return errorCategory.intValue();
        else
            return getUndefinedErrorCategory();
    }    
}
