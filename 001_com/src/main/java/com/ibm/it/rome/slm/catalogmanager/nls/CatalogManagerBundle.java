/*
 * Loads a named java.util.ResourceBundle once, in the constructor, and returns its strings, or the
 * first character of one, by key. If the bundle cannot be found, the program ends: message
 * CODCT6002E is logged, shown in an alert dialog and followed by System.exit(1). A missing key
 * does not end the program; getResource reports it and returns a fixed placeholder, and getChar
 * builds on getResource.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.catalogmanager.alertdialogs.AlertDialog;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class CatalogManagerBundle {


    /***
     * static attributes
     */
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";


    /***
     * logging and tracing
     */
    private MessageGenerator.MessageFeeder messageLogger = new MessageGenerator.MessageFeeder(this.getClass()); //$NON-NLS-1$
    private TraceHandler.TraceFeeder trace = null;

    /***
     * private attributes
     */
    private ResourceBundle bundle = null;


    /***
     * Constructor 
     */
    public CatalogManagerBundle(String pBundleName) {
        // Must be set before the try, because the catch block below traces through it.
        trace = new TraceHandler.TraceFeeder(this);
        bundleName = pBundleName;
        try {
            // Searches the default locale's variants and then the base name, and throws
            // MissingResourceException when none exists; a null name throws NullPointerException,
            // which is not caught here.
            bundle = ResourceBundle.getBundle(bundleName);
        }
        catch (MissingResourceException mre) {
            trace.error(mre);
            CmnMessageImpl msg = new CmnMessageImpl("CODCT6002E", new Object[] { pBundleName }); //$NON-NLS-1$
            messageLogger.log(msg);
            AlertDialog.displayMessage(new JFrame(), msg, messageLogger);
            System.exit(1);
        }
    }

    /***
     * get resource string from a bundle 
     */
    public String getResource(String key) {
        if (bundle == null) {
            trace.trace("ResourceBundle missing or not initialized");
            CmnMessageImpl msg = new CmnMessageImpl("CODCT6002E", new Object[] { "" }); //$NON-NLS-1$
            messageLogger.log(msg);
            AlertDialog.displayMessage(new JFrame(), msg, messageLogger);
            System.exit(1);
        }
        try {
            return bundle.getString(key);
        }
        catch (MissingResourceException mre) {
            String error = mre.getKey();
            // A missing key that contains CODCT6004E is the entry for the very message this branch
            // would otherwise raise, so a fixed English text is shown instead.
            if (error.indexOf("CODCT6004E") >= 0) {
                AlertDialog.displayEnglishErrorMessage(new JFrame(), "Missing message resources, check product installation.");
            }else {
                trace.error(mre);
                // For a key "title" missing from bundle "x", the message carries the insertions
                // "title" and "x".
                CmnMessageImpl msg = new CmnMessageImpl("CODCT6004E", new Object[] { key, bundleName });
                messageLogger.log(msg);
                AlertDialog.displayMessage(new JFrame(), msg, messageLogger);
            }
            // Both branches return this placeholder of question marks, so callers never get null
            // for a missing key.
            return "??????????????";
        }
    }

    /***
     * get char resource string from a bundle 
     */
    public char getChar(String key) {
        if (bundle == null) {
            trace.trace("ResourceBundle missing or not initialized");
            CmnMessageImpl msg = new CmnMessageImpl("CODCT6002E", new Object[] { "" });
            AlertDialog.displayMessage(new JFrame(), msg, messageLogger);
            System.exit(1);
        }
        // A value "Save" yields 'S', and a missing key yields '?' from the placeholder; an empty
        // value throws StringIndexOutOfBoundsException.
        return (this.getResource(key)).charAt(0);
    } 


    /***
     * Private Attributes
     */
    private String bundleName;


}
