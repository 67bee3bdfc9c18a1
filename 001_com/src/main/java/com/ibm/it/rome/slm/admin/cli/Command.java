/*
 * Base for the admin command-line tools. It loads the adminCommands resource bundle once, when the
 * class loads, and looks up message texts by key. It prints messages, optionally formatted with
 * MessageFormat arguments, and asks the user for a yes answer on standard input. A missing bundle
 * is kept as null, so every lookup then returns null.
 */
package com.ibm.it.rome.slm.admin.cli;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base class for administration commands.
 */

public class Command {
  
  private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
   
  private static ResourceBundle commandBundle;

  /** The name of the command resource file. */
  private final static String RESOURCE_FILE_NAME = "adminCommands";
  
  private final static String CONFIRM_REQUEST = "confirmRequest";
  private final static String CONFIRM_RESPONSE = "confirmResponse";


	static {
		try {
			commandBundle = ResourceBundle.getBundle(RESOURCE_FILE_NAME);
		} catch(MissingResourceException mre) {
			commandBundle = null;
    }
	}


  /**
   * Gets a resource from the shared message resource file.
   *
   * @return a String with the resource or null if not found.
   */

  protected static String getResource(String resourceKey) {
    try {
      return (commandBundle != null)
          ? commandBundle.getString(resourceKey)
          : null;
    } catch (MissingResourceException mre) {
      return null;
    }
  }


  protected static void printMessage(String message, Object[] args) {
    // Null or blank messages print nothing, so a missing resource key produces no output.
    if (message == null || message.trim().equals("")) return;
    if (args == null || args.length == 0) System.out.println(message);
    else System.out.println(MessageFormat.format(message, args));
  }
  
  protected static boolean requestConfirmation() {
    char response = 0;
    // The first character of confirmResponse is accepted in upper and lower case, so the answer
    // ignores case. This resource must exist and must not be empty.
    char yes = getResource(CONFIRM_RESPONSE).toUpperCase().charAt(0);
    char si = getResource(CONFIRM_RESPONSE).toLowerCase().charAt(0);
    
  	printMessage(getResource(CONFIRM_REQUEST), null);
		try{
			// Only the first character typed is read. An IO error leaves response at 0, which
			// counts as no.
			response = (char) System.in.read();
		} catch (IOException e) {}
 
		return (response == yes || response == si);
  }
  
}
