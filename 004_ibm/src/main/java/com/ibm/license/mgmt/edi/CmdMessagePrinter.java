/*
 * Prints localized command-line messages and labels. A message is built by SlmMessage from a key
 * and parameters for the default locale, printed as TMSID, colon and text, and then logged through
 * CliLogger. Labels are looked up in a ResourceBundle that setMessageBundle keeps in static state
 * shared by all callers. Until that bundle is loaded, each label lookup yields "not_found:" plus
 * the key. main lets a script print one message: args[0] names the bundle and args[1] the message
 * key.
 */
package com.ibm.license.mgmt.edi;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.access.CliLogger;
import com.ibm.license.mgmt.access.ItlmLogManager;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class for printing command line messages. This class uses ILM
 * formatting utilities and supports NLS.
 *
 * Create the resource string like the following example:
 *
 * <code style="~~background:pink; font-size:120%;">
 * ResourceBundle
 * msg = ResourceBundle.getBundle("com.ibm.license.mgmt.edi.commands.resources.deleteMessages",
 * 				 Locale.getDefault());
 * &nbsp;
 * String cmdName = msg.getString("deleteCommand");
 * </code>
 *
 *
 */
public class CmdMessagePrinter {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static ResourceBundle commandBundle = null;
    private static String messageBundle = null;
    
    private static final String MAINMETHOD = "Main";
    
    private static TraceHandler.TraceFeeder trace = 
    	new TraceHandler.TraceFeeder(CmdMessagePrinter.class);
	
    public static void main(String[] args) {
    	
    	// Any exception, including a bundle that cannot be loaded, ends the process with status 1.
    	// With no arguments, main returns without doing anything.
    	try {    
	        if (args.length > 0) {
	        	// The base path comes from the itlm.basepath system property; the trace and
	        	// message log files are placed under the configured log location.
	        	SlmRoot.initialize(System.getProperty("itlm.basepath"));
	        	ItlmLogManager.createInstance(SlmRoot.getInstance().getLogFileLocation() + "trace",
	        		SlmRoot.getInstance().getLogFileLocation() + "message", SlmRoot.getInstance().getConfFileLocation(), 0, null);
	        	// The bundle set here serves only label lookups; the message printed below is
	        	// resolved by SlmMessage.
	        	setMessageBundle(args[0]);
	
	            if (args.length > 1) {
	            	printMessage(args[1],
	            					null,
	            					CmdMessagePrinter.class.getName(), 
	            					MAINMETHOD);
	            }    
	        }
    	}
        catch (Exception e) {
            System.exit(1);
        }
    }

    /**
     * @param stringsClass The Keys Class name to be used (including package:
     * f.i. 'com.ibm.license.mgmt.edi.commands.resources.CertifyMessages')
     * @throws MissingResourceException
     */
    public static void setMessageBundle(String stringsClass)
            throws MissingResourceException {
        // The name is kept even if loading fails. commandBundle is then null, so getResource falls
        // back to "not_found:" text.
        messageBundle = stringsClass;
        try {
        	commandBundle = ResourceBundle.getBundle(messageBundle);
        }
        catch (MissingResourceException mre) {
            commandBundle = null;
            trace.error(mre);
            
            throw mre;
        }
    }
    
    public static void printMessage(String key, Object loggingClass,
								     String methodName) {
    	
    	printMessage(key, null, loggingClass, methodName);
    	
    }
    
    public static void printMessage(String key, Object[] params,
    								 Object loggingClass, String methodName) {
    	
    	trace.entry("printMessage(key, params, loggingClass, methodName)");
    	
    	String msg = getMessageString(key, params);
    	
    	// Output is a blank line, the message, and a line feed char; println then ends the line,
    	// leaving an empty line after the message.
    	System.out.println("\n" + msg + (char) 0xa);
    	
    	// Logged with the raw key and parameters, not the formatted text, once printing is done.
    	CliLogger.logMessage(loggingClass, methodName, key, params);

    	trace.exit("printMessage(key, params, loggingClass, methodName)");
    	
    }

    public static String getMessageString(String key, Object[] params) {

    	SlmMessage msg = new SlmMessage(key, params);
    	
    	// A formatting failure is only traced, and the string is still built from whatever the
    	// message then returns.
    	try {
			msg.format(Locale.getDefault());
		} catch (CmnException e) {
			trace.error(e);
		}
		
        return msg.getTMSID() + ": " + msg.getText();
    }
    
    public static String getMessageString(String key) {
    	return getMessageString(key, null);
    }

    /**
     * Replaces parameters in resource string with the given set of parameters
     * @param key the name of resource
     * @param params list of parameters for substitution, can be
     *        <code>null</code>
     * @return a string representation of a resource
     */
    public static String getLabelString(String key, Object[] params) {
        return getResource(key, params);
    }
    
    public static String getLabelString(String key) {
        return getResource(key, null);
    }

    public static void printLabelString(String key, Object[] params) {
        System.out.println(getLabelString(key, params));
    }
    
    public static void printLabelString(String key) {
        System.out.println(getLabelString(key));
    }
    
    /**
     * Returns the bundle text for name, or "not_found:" plus name when no bundle is loaded. With
     * params, MessageFormat fills {0}, {1}, ... and turns '' into ', for example "{0} files" with
     * {3} gives "3 files". Without params, '' is turned into ' by hand, for example "Don''t" gives
     * "Don't".
     */
    private static String getResource(String name, Object[] params) {
        String ret = null;
        try {
            ret = ((commandBundle != null)
                   ? commandBundle.getString(name)
                   : "not_found:" + name);
            if ((ret != null) && (params != null)) {
                MessageFormat msgFormat = new MessageFormat(ret);
                return msgFormat.format(params);
            } else if ((ret != null) && (params == null)) {
                // need to replace '' with ' for non-messages
                return ret.replaceAll("''", "\'");
            }
        }
        catch (MissingResourceException mre) {
            trace.error(mre);
            ret = "missing resource:" + name;
        }
        // Reached only after a MissingResourceException, returning "missing resource:" plus the
        // name.
        return ret;
    }

}
