package com.ibm.it.rome.slm.admin.message;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Built-in fallback bundle backing the default error list, with messages held in memory rather
 * than read from files.
 */
public class SlmErrorMessagesBundle extends ResourceBundle {

	private static final Object semaphore = new Object();
    private static SlmErrorMessagesBundle uniqueInstance = null;

    /**
     * Always reports US regardless of the locale that was requested.
     */
    private final Locale defaultLocale = Locale.US;

    private Properties errorMessages = null;

	public static final SlmErrorMessagesBundle getInstance() {
		if (uniqueInstance == null) {
			synchronized (semaphore) {
				if (uniqueInstance == null) {
					uniqueInstance = new SlmErrorMessagesBundle();		
				}
			}
		}
		return uniqueInstance;
	}


	/** 
	 * Returns an <code>Enumeration</code> of the keys contained in
	 * this bundle.
     *
	 * @return an <code>Enumeration</code> of the keys contained in 
	 * this bundle.
	 *
	 * @see java.util.ResourceBundle#getKeys()
	 */
	public Enumeration getKeys() {
		return errorMessages.propertyNames();
	}

	/**
	 * Gets an object for the given key from this resource bundle.
	 *
	 * @param key the key for the desired object
	 * @exception MissingResourceException if this resource bundle does not
	 * contain an object for the given key
	 * 
	 * @return the object for the given key
	 */
	protected Object handleGetObject(String key) throws MissingResourceException {
		String errorText = errorMessages.getProperty(key);
		if (errorText != null) {
			return errorText;
		} else {
            // Thrown for any absent key, which the list loader catches per code so that code gets
            // placeholder texts.
            throw new MissingResourceException(
            "Can't find an error message or a category error in hard coded error message list.",
            errorMessages.getClass().getName(),
            key);            
        }
	}

	private SlmErrorMessagesBundle() {
		super();
		initErrorMessages();
	}

    /**
	 * Returns the default locale.
	 * @return the default locale.
	 */
	public Locale getLocale() {
		return defaultLocale;
	}
	
	/**
	 *  Initializes the collection of messages. There are 4 parts of 
	 *	any error message (external message, internal message, action message
	 *	and the error category).
	 *	External message is a text.
	 *	Internal message is the fully expanded message.
	 *	Error category is a string representation of a numeric value.
	 */
	protected void initErrorMessages() {
		// key/value pairs are the error message template keys would resolve to a CmnErrorMessageTemplate object.
		errorMessages = new Properties();
		// Message for an Access manager undefined error.
		errorMessages.setProperty("CODIF1100E.txt", "Wrong user id or password.");
		errorMessages.setProperty("CODIF1100E.exp", "Failed logon for user {0}.");
		errorMessages.setProperty("CODIF1100E.act", "Enter the user ID and the password of an administrator.");
		errorMessages.setProperty("CODIF1100E.cat", "1");
		
		// Message for an Access manager cannot find xml profile file.
		errorMessages.setProperty("1099.txt", "User {0} does not have a valid profile.");
		// Argument {3} is used while {2} is not, so callers must pass at least four arguments.
		errorMessages.setProperty("1099.exp", "Cannot find profile file {0} for user {1} logged {3,date,long} at {3,time,short}.");                          
		errorMessages.setProperty("1099.cat", "2");
	}
}
