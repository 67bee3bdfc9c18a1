package com.ibm.it.rome.slm.admin.message;

import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Maps an error key to its numeric category from the "cat" entry of the error message bundle,
 * caching each key after its first successful load.
 */
public final class ErrorCategoryResolver {

    /**
     * The resolver cache.
     */
    private final Map cache = new Hashtable();

	/**
	 * Default value for an undefined error category. 
	 */
	private static final Integer UNDEFINED_ERROR_CATEGORY = new Integer(-1);
		
    /**
     * The singleton instance.
     */
    private static ErrorCategoryResolver uniqueInstance = null;

    /**
     * The semaphore.
     */
    private static final Object semaphore = new Object();

    /**
     * Returns the unique instance.
     * @return the unique instance.
     */
    public static final ErrorCategoryResolver getInstance() {
        // Only the creation is locked; once the instance exists, callers read it without taking
        // the semaphore.
        if (uniqueInstance == null) {
            synchronized (semaphore) {
                if (uniqueInstance == null) {
                    uniqueInstance = new ErrorCategoryResolver();
                }
            }
        }
        return uniqueInstance;
    }

	/**
	 * Returns the default value for an undefined error category.
	 * @return the default value for an undefined error category.
	 */
	public static final int getUndefinedErrorCategory() {
		return UNDEFINED_ERROR_CATEGORY.intValue();
	}
	
    /**
     * Private constructor.
     */
    private ErrorCategoryResolver() {}
    
    /**
     * Loads the value of the error category retrieving it from the dedicated properties file.
     * @param propertyName the name of the property.
     */
    private final void loadErrorCodeFromBundle(String propertyName) {
        //Centrally configured property file where values are stored.
        ResourceBundle resources = ResourceBundle.getBundle(SlmErrorMessageManager.getBaseName());
        // Missing or non-numeric entries leave the cache untouched, so the same key is looked up
        // in the bundle again on every later call.
        try {
            //Retrieve the value from message List.
            String rawEC = resources.getString(propertyName.concat(".").concat(SlmFileBasedErrorList.ERROR_CATEGORY_ID));
            // Lookup key is the property name plus ".cat", for example "CODDB2001E" becomes
            // "CODDB2001E.cat".
            if (rawEC != null) {
                //Loads the value into the cache.
                cache.put(propertyName, new Integer(rawEC));
            }
        } catch(MissingResourceException mrex){
            //Message List does not contain the error message specified. Do not update cache.
        } catch(NumberFormatException nfex) {
            //The retrieved error category is not a valid number.
        }
    }
    
    /**
     * Resolves an error category. In case of unresolvable category the <i>undefined</i> value will be returned.
     * @return the error category.
     * @param propertyName property name.
     */
    public final int resolveErrorCategory(String propertyName) {
        // The Hashtable makes single reads and writes atomic; the lock on the cache only keeps two
        // threads from loading the same key at once.
        if (!cache.containsKey(propertyName)) { //check not yet loaded.
            synchronized (cache) {
                //Double check locking for thread safety.
                if (cache.containsKey(propertyName)) { //check not yet loaded in the meanwhile.
                    return ((Integer)cache.get(propertyName)).intValue(); //Returns the error category just loaded.
                } else { //Error category does not exist in cache, load it!
                    loadErrorCodeFromBundle(propertyName);   
                }
            }
        }
        // Reached both after a load and on a cache hit; a key that failed to load falls back to
        // the undefined category of -1.
        Integer ec = (Integer)cache.get(propertyName);    
        return (ec != null) ? ec.intValue() : getUndefinedErrorCategory();
    }
}
