/*
 * Serves a fixed table of message strings as a ResourceBundle. getInstance creates the single
 * instance on first call, and its constructor fills a Properties table once.
 * ResourceBundle.getString and getObject call handleGetObject, which answers from that table, and
 * getLocale always reports Locale.US.
 */
package com.ibm.license.mgmt.message;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A US-only bundle of built-in messages, keyed by id plus ".txt", ".exp", ".act" or ".cat".
 */
public class SlmErrorMessagesBundle extends ResourceBundle
{
    private final static Object semaphore = new Object();

    private static SlmErrorMessagesBundle uniqueInstance = null;

    private final Locale defaultLocale = Locale.US;

    /**
     * Set only by initErrorMessages during construction; getKeys and handleGetObject both read it.
     */
    private Properties errorMessages = null;

    public static final SlmErrorMessagesBundle getInstance()
    {
        if (uniqueInstance == null)
        {
            synchronized(semaphore)
            {
                if (uniqueInstance == null)
                    uniqueInstance = new SlmErrorMessagesBundle();
            }
        }

        return uniqueInstance;
    }

    @Override
    public Enumeration getKeys()
    {
        return errorMessages.propertyNames();                
    }
    
    @Override
    protected Object handleGetObject(String key) throws MissingResourceException
    {
        Object message = errorMessages.getProperty(key);

        // Properties.getProperty returns null for an absent key, and this method turns that into
        // MissingResourceException. For example, getString("1099.act") throws, because 1099 has no
        // .act entry.
        if (message != null)
            return message;
        else
        {
            String errMsg = "Can't find an error message or a category error in hard coded error message list.";
            throw new MissingResourceException(errMsg,
                                               errorMessages.getClass().getName(),
                                               key);
        }
    }
    
    private SlmErrorMessagesBundle()
    {            
        initErrorMessages();
    }
    
    @Override
    public Locale getLocale()
    {
        return defaultLocale;
    }
    
    /**
     * Fills the hard-coded error message list.
     */
    protected void initErrorMessages()
    {
        errorMessages = new Properties();

        // Wrong user id or password
        errorMessages.setProperty("CODIF1100E.txt","Wrong user id or password.");
        errorMessages.setProperty("CODIF1100E.exp","Failed logon for user {0}.");
        errorMessages.setProperty("CODIF1100E.act","Enter the user ID and the password of an administrator.");
        // Categories are stored as text, so a caller must parse "1" to get the number 1.
        errorMessages.setProperty("CODIF1100E.cat", "1");

        // User {0} does not have a valid profile
        errorMessages.setProperty("1099.txt","User {0} does not have a valid profile.");
        // The pattern uses indexes 0, 1 and 3, so a full message needs four arguments, with index
        // 2 unused. The fourth must be a Date or a number for the date and time formats.
        errorMessages.setProperty("1099.exp","Cannot find profile file {0} for user {1} logged {3,date,long} at {3,time,short}.");
        errorMessages.setProperty("1099.cat", "2");
    }    
}
