/*
 * PDLogger subclass whose msg builds a log event only when the level is loggable and keys its text
 * as the message id plus .txt. For ids ending in E or W it also attaches the explanation and user
 * action from the same bundle, under localized property names, before handing the event to
 * logAndWarn.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.log.Level;
import com.ibm.log.LogEvent;
import com.ibm.log.PDLogger;
import com.ibm.log.util.MessageCatalog;

import java.util.Locale;

public class ItlmPDLogger extends PDLogger {

  static final String  COPYRIGHT          = "(C) Copyright Northwind Labs 2010. All rights reserved.";

  public void msg(Level level, Object source, String category, String messageId, String bundleName, Object[] args) {
    if (isLoggable(level)) {
      logMessage(level, source, category, messageId, bundleName, args);
    }
  }

  protected void logMessage(Level level, Object source, String category, String messageId, String bundleName, Object[] args) {
    // create log event
    LogEvent event = new LogEvent(level, source, category, messageId + ".txt", bundleName, args, getOrganization(), getProduct(),
        getComponent(), getClient(), getServer());

    MessageCatalog catalog = new MessageCatalog(bundleName);
    // errors and warnings also carry an explanation and a user action
    if (messageId.endsWith("E") || messageId.endsWith("W")) {
      String explanation = catalog.getMessage(messageId + ".exp");
      String action = catalog.getMessage(messageId + ".act");
      
      // The property names come from the display-names bundle for the JVM's default locale, not
      // from the message bundle.
      String EXPLANATION = DisplayNamesBundle.getStringFromBundle(Locale.getDefault(), "explanation");
      String ACTION = DisplayNamesBundle.getStringFromBundle(Locale.getDefault(), "action");
      
      event.put(EXPLANATION, explanation);
      event.put(ACTION, action);      
    }
    
    // The event was built with the .txt key, so this sets its message id back to the bare id.
    event.setMessageId(messageId);
      
    logAndWarn(event);
  }

}
