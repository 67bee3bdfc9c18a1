package com.ibm.it.rome.common.util;

import com.ibm.it.rome.common.message.CmnMessageTypes;
import com.ibm.log.Level;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Write localized command output to the standard out stream.
 */
public class CmdMessagePrinter {
    private static final String COPYRIGHT = "(C) Copyright Sample Software Inc. 2001-2004.  All rights reserved.";

    /**
     * The internal handle to the ResourceBundle that contains the 
     * messages that this application will output.
     */
    private static ResourceBundle commandBundle;

    /**
     * The file name of the message bundle.
     */
    private static String messageBundle;

    /**
     * Default name (without .properties extension) of the administrative command bundle.
     */
    private static final String ADMINBUNDLENAME = "adminCommands";

    /**
     * Default name (without .properties extension) of the runtime command bundle.
     */
    private static final String RTBUNDLENAME = "runtimeCommands";

    /**
     * Default name (without .properties extension) of the catalog manager command bundle.
     */
    private static final String CATMGRBUNDLENAME = "catmanCommands";

    /**
     * The key in the bundle that maps to the string that indicates an internal error has occurred.
     */
    private static final String INTERNALERROR = "internalerror";

    /**
     * A default arguement that specifies the main method
     */
    private static final String MAINMETHOD = "Main";

    /**
     * A message whose text contains this prefix is also logged; the 10 characters starting there
     * form its code.
     */
    private static final String EWISTRING = "CODC";

    private static final int MESSAGE_CODE_LEN = 10;
    
    /**
     * The first argument should be the bundle, the second should be a key.
     */
    public static void main(String[] args) {
        try {
            if (args.length > 0) {
                setMessageBundle(args[0]);
                if (args.length > 1) {
                    printMessage(args[1], null, CmdMessagePrinter.class.getName(), MAINMETHOD);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing bundle, ends the process with exit status 1.
            System.exit(1);
        }
    }
    

    /**
     * Set the name of the Message Bundle and create the resource bundle needed
     * for printing messages.
     * 
     * @param bundle This method requires the bundle name (without the .properties extension.)
     * @throws MissingResourceException 
     */
    public static void setMessageBundle(String bundle) throws MissingResourceException {
        // State is static, so one bundle applies to all callers in the JVM. The name is stored
        // even if loading fails, so getComponentFromBundle still sees it.
        messageBundle = bundle;
        try {
            commandBundle = ResourceBundle.getBundle(messageBundle);
        } catch (MissingResourceException mre) {
            commandBundle = null;
            throw mre;
        }
    }

    /**
     * Print the message.  
     * Print a not found message if a resource bundle has not been
     * initialized.
     * Print a missing resource message if the key passed as argument cannot
     * be found in the resource bundle that has been initialized by 
     * setMessageBundle.
     * 
     * @param key of the message inside the resource bundle.
     */
    public static void printMessage(String key, Object source, String className) {
        printMessage(key, null, source, className );
    }

    /**
     * Print the message and log it if it carries a message code.
     * Print a not found message if a resource bundle has not been
     * initialized.
     * Print a missing resource message if the key passed as argument cannot
     * be found in the resource bundle that has been initialized by 
     * setMessageBundle.
     * 
     * @param key of the message inside the resource bundle.
     */
    public static void printMessage(String key, Object args[], Object source, String className) {
        String value = getResource(key, args);
        // The message is printed with a blank line before and after.
        System.out.println("\n" + value + "\n");
        int codeStart = value.indexOf(EWISTRING);
        if (codeStart != -1) {
        	// The code is taken only to derive the level; e.g. a code ending with the info type
        	// gives INFO.
        	Level messageLevel = getLevel(value.substring(codeStart,codeStart+MESSAGE_CODE_LEN));
        	// Logging failure is ignored here; the message has already been printed.
        	CliLogger.logMessage(messageLevel, source, className, key, args, getComponentFromBundle(messageBundle));
        }
    }
    
    private static String getResource(String key, Object[] args) {
        
        String value = null;
        
        MessageFormat mf = null;
        try {
            // A missing bundle or key yields placeholder text instead of an exception.
            value = commandBundle != null ? commandBundle.getString(key) : "not_found:" + key;
            if ((value != null)
                && (args != null)) {
                // MessageFormat is applied only when args are given, so quote and brace characters
                // in messages without arguments are printed unchanged.
                mf = new MessageFormat(value);
                value = mf.format(args);
            }
        } catch (MissingResourceException mre) {
            value = "missing resource:" + key;
        }
        return value;
    }
    
    private static int getComponentFromBundle(String bundle) {
    	if (bundle.equals(ADMINBUNDLENAME))
    		return CliLogger.ADMIN_CLI_COMP;
    	else if (bundle.equals(RTBUNDLENAME))
    		return CliLogger.RUNTIME_CLI_COMP;
    	else if (bundle.equals(CATMGRBUNDLENAME))
    		return CliLogger.CATMAN_CLI_COMP;

    	// An unknown bundle name terminates the JVM with status -1; the return value is never
    	// reached.
    	System.out.println(getResource(INTERNALERROR, null));
    	System.exit(-1);
    	return -1;
    }
    
    private static Level getLevel(String messageType) {
    	// The suffix is checked against types[2] and types[1]; every other suffix maps to ERROR.
    	if (messageType.endsWith(CmnMessageTypes.types[2]))
    		return Level.INFO;
    	else if (messageType.endsWith(CmnMessageTypes.types[1]))
    		return Level.WARN;
        
        return Level.ERROR;
    }
}
