/*
 * Prints localized CLI messages from a resource bundle to standard output and also sends them to
 * CliLogger when the text carries a message code. setMessageBundle must run first, because it
 * fills the static bundle and the bundle name shared by the other methods. The log level comes
 * from the end of the code, and the component comes from the bundle name.
 */
package com.ibm.it.rome.common.util;

import com.ibm.it.rome.common.message.CmnMessageTypes;
import com.ibm.log.Level;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CmdMessagePrinter {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Resource bundle holding the command messages
     */
    private static ResourceBundle commandBundle;

    // the messageBundle variable determine which prog id should be set when a
    // message is logged.
    private static String messageBundle = null;

    /**
     * Name of the resource bundle containing commands messages
     */
    private final static String ADMINBUNDLENAME = "adminCommands";

    /**
     * These names are exactly the ones getComponentFromBundle maps to CliLogger component ids.
     */
    private final static String RTBUNDLENAME = "runtimeCommands";
    private final static String CATMGRBUNDLENAME = "catmanCommands";

    private final static String INTERNALERROR = "internalerror";

    private final static String MAINMETHOD = "Main";

    private final static String EWISTRING = "CODC";

    /**
     * The code is the 10 characters starting at EWISTRING. For example, a marker at index 5 gives
     * substring(5, 15), and fewer than 10 remaining characters make substring throw.
     */
    private final static int MESSAGE_CODE_LEN = 10;

    
    
    /**
     * The main method.
     * 
     * @param args Command Line Arguments
     */
    public static void main(String[] args) {
        // args[0] names the bundle and args[1] the message key. Any exception ends the process
        // with status 1.
        try {
            if ( args.length > 0 ) {

                setMessageBundle(args[0]);
                if ( args.length > 1 ){
                    printMessage(args[1], CmdMessagePrinter.class.getName(), MAINMETHOD);
                }
            }
        } catch (Exception e) {
            System.exit(1);
        }
        
    }

    /**
     * Set the resource bundle containing the commands messages.
     * @param bundle the resource bundle
     * @exception MissingResourceException
     */
    public static void setMessageBundle(String bundle)
    throws MissingResourceException {
    	String bundleName = bundle;
        // The name is stored before loading, so it survives even when the bundle is missing.
        messageBundle = bundle;

        try {
            commandBundle = ResourceBundle.getBundle(bundleName);
        } catch (MissingResourceException mre) {
            // Clearing the bundle makes later lookups return "not_found:" plus the key instead of
            // using a stale bundle.
            commandBundle = null;
            throw mre;
        }
    }

    public static void printMessage(String key, Object obj, String mname) {

        printMessage(key, null, obj, mname);
    }

    public static void printMessage(String key, Object[] arguments, Object obj, String mname) {

        String messageString = getResource(key, arguments);
        // The message is framed by blank lines.
        System.out.println("\n" + messageString + "\n");
        
        // trace the message
        int index = messageString.indexOf(EWISTRING);
        // Only messages that contain the marker are logged; the rest are only printed.
        if(index != -1) {
            String messageCode = messageString.substring(index,index + MESSAGE_CODE_LEN);
            Level level = getLevel(messageCode); 
            // This needs setMessageBundle to have run, since a null name fails in equals, and an
            // unknown name ends the JVM.
            int progId = getComponentFromBundle(messageBundle);
            // The boolean result is ignored, so a logging failure does not change what was
            // printed.
            CliLogger.logMessage(level, obj, mname, key, arguments, progId);
        }
    }

    public static String getMessageString(String key, Object[] arguments) {
        return getResource(key, arguments);
    }

    public static String getMessageString(String key) {
        return getResource(key, null);
    }

    /**
     * A missing bundle yields "not_found:key" and a missing key yields "missing resource:key".
     * With arguments, MessageFormat turns "It''s {0}" with "done" into "It's done". Without
     * arguments, the doubled quote is replaced by hand, so "It''s" also prints as "It's".
     */
    private static String getResource(String key, Object[] arguments) {
        Object value = null;

        try {
            String result =
                (commandBundle != null ? commandBundle.getString(key) : "not_found:" + key);
            if ((null != result) && (null != arguments)) {
                MessageFormat mf = new MessageFormat(result);
                return mf.format(arguments);
            } else if ((null != result) && (null == arguments)) {
                result = result.replaceAll("''", "'");
                return result;
            }
            return result;
        } catch (MissingResourceException mre) {

            return "missing resource:" + key;
        }
    }

    /**
     * Only these three names are accepted. Any other name prints the internalerror message and
     * exits with -1, so the final return is never reached.
     */
    private static int getComponentFromBundle(String bundleName) {
        if (bundleName.equals(ADMINBUNDLENAME)) {
            return CliLogger.ADMIN_CLI_COMP;
        } else if (bundleName.equals(RTBUNDLENAME)) {
            return CliLogger.RUNTIME_CLI_COMP;
        } else if (bundleName.equals(CATMGRBUNDLENAME)) {
            return CliLogger.CATMAN_CLI_COMP;
        } else {
            System.out.println(CmdMessagePrinter.getResource(INTERNALERROR, null));
            System.exit(-1);
        }
        return -1;
    }

    /**
     * The code's suffix is compared with entries 2 and 1 of CmnMessageTypes.types, and any other
     * suffix is logged as ERROR.
     */
    private static Level getLevel(String messageCode) {
        if (messageCode.endsWith(CmnMessageTypes.types[2])) {
            return Level.INFO;
        } else if (messageCode.endsWith(CmnMessageTypes.types[1])) {
            return Level.WARN;
        } else {
            return Level.ERROR;
        }
    }
}
