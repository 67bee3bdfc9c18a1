package com.ibm.license.mgmt.access;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.language.DisplayNamesBundle;
import com.ibm.log.Level;
import com.ibm.log.LogEvent;
import com.ibm.log.PDLogger;
import com.ibm.log.util.MessageCatalog;

import java.util.Locale;

/**
 * Override the PD Logger
 */
public class ItlmPDLogger extends com.ibm.it.rome.slm.access.ItlmPDLogger {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
  
  /** 
     * Log the message - overrides the PD Logger.
   * @see com.ibm.log.PDLogger#msg(com.ibm.log.Level, java.lang.Object, java.lang.String, java.lang.String, java.lang.String, java.lang.Object[])
   */
    public void msg(Level level, Object object, String methodName, String id,
                    String file, Object[] substitutionValues) {
    // Messages below the logger's level are dropped before any catalog lookup takes place.
    if (isLoggable(level)) {
      logMessage(level, object, methodName, id, file, substitutionValues);
      }
    }

  /**
     * The method that actually is called to log the message.
   * @see com.ibm.log.PDLogger#logMessage(com.ibm.log.Level, java.lang.Object, java.lang.String, java.lang.String, java.lang.String, java.lang.Object[])
   */
  protected void logMessage(Level level, Object object, String methodName,
                            String id, String file, Object[] substitutionValues) {
    //build the log event
    LogEvent ev = new LogEvent(level, object, methodName, id + ".txt", file,
        substitutionValues, getOrganization(), getProduct(),
        getComponent(), getClient(), getServer());

    MessageCatalog msgcat = new MessageCatalog(file);
    // Only error and warning IDs, which end in E or W, get explanation and action text, read from
    // the id.exp and id.act keys.
    if (id.endsWith("E") || id.endsWith("W")) {
      // error explanation and action
      String explanation = msgcat.getMessage(id + ".exp");
      String action = msgcat.getMessage(id + ".act");
      // The labels are localized with the default locale of the JVM, not the locale of the caller.
      String explanationKey = DisplayNamesBundle.getStringFromBundle(Locale
          .getDefault(), "explanation");
      String actionKey = DisplayNamesBundle.getStringFromBundle(Locale
          .getDefault(), "action");

      ev.put(explanationKey, explanation);
      ev.put(actionKey, action);
    }
    // set the message ID
    ev.setMessageId(id);

    // log - notify the listeners
    logAndWarn(ev);
    
  }

}
