/*
 * Supplies a built-in ResourceBundle for the US locale holding a few hard-coded error entries,
 * used to build the shared default error list. The single instance fills a Properties table once
 * in its constructor; getKeys and handleGetObject then read from that table, using the same
 * code.ext, code.int and code.cat key scheme as the properties files.
 */
package com.ibm.it.rome.slm.admin.message;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The <code>SlmErrorMessagesBundle</code> class implements
 * a <code>ResourceBundle</code> sub-class in order to
 * provide as default resource the localized error messages.
 */
public class SlmErrorMessagesBundle
  extends ResourceBundle
{
  private static final Object semaphore = new Object();
  private static SlmErrorMessagesBundle uniqueInstance = null;

  private final Locale defaultLocale = Locale.US;
  private Properties errorMessages = null;

  private SlmErrorMessagesBundle()
  {
    super();
    initErrorMessages();
  }

  public static final SlmErrorMessagesBundle getInstance()
  {
    if (uniqueInstance == null)
    {
      synchronized (semaphore)
      {
        // Double-checked locking pattern.
        if (uniqueInstance == null)
        {
          uniqueInstance = new SlmErrorMessagesBundle();
        }
      }
    }
    return uniqueInstance;
  }

  public Enumeration getKeys()
  {
    return errorMessages.propertyNames();
  }

  public Locale getLocale()
  {
    return defaultLocale;
  }

  protected Object handleGetObject(String key)
    throws MissingResourceException
  {
    String value = errorMessages.getProperty(key);
    if (value != null)
    {
      return value;
    }
    else
    {
      // A missing key raises MissingResourceException as ResourceBundle expects; the loader
      // catches it and skips just that code, so codes without entries here get no template in the
      // default list.
      throw new MissingResourceException("Can't find an error "
                                         + "message or a category "
                                         + "error in hard coded "
                                         + "error message list.",
                                         errorMessages.getClass().
                                         getName(),
                                         key);
    }
  }

  protected void initErrorMessages()
  {
    errorMessages = new Properties();

    errorMessages.setProperty("1100.ext",
                              "Wrong user id or password.");
    errorMessages.setProperty("1100.int",
                              "Failed logon for user {0}.");
    errorMessages.setProperty("1100.cat", "1");

    errorMessages.setProperty("1099.ext",
                              "User {0} does not have a valid profile.");
    // The internal pattern uses argument indexes 0, 1 and 3, formatting index 3 as a long date and
    // as a short time, so a caller passes at least four arguments for every placeholder to be
    // filled, with index 2 unused.
    errorMessages.setProperty("1099.int",
                              "Cannot find profile file {0}" +
                              " for user {1} logged {3,date,long}" +
                              " at {3,time,short}.");
    errorMessages.setProperty("1099.cat", "2");

  }
}
