package com.ibm.it.rome.slm.cli.tshell.util;

import com.ibm.it.rome.slm.cli.tshell.TShellDefs;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * This class provides facilities to retrieve into a client
 * a globalized string from the current Resources bundle
 * 
 */
public class MessageResourceHelper implements TShellDefs{

    /**
     * Copyright
     */
    static final String COPYRIGHT = "(C) Copyright Acme Software 2010. All rights reserved.";
    
    /**
     * Bundles are cached by name for the life of the VM; the method is synchronized because this
     * table is shared.
     */
    private static Hashtable loadedResourceBundles = new Hashtable();

    private MessageResourceHelper() {
    }
    
    /**
     * 
     * Returns a message string from the specified resource bundle
     * 
     * @param resourceBundle the resource bundle name
     * @param messageKeyId the id of the specified message string
     * 
     * @return the retrieved string
     */
    public static synchronized String getMessageString(String resourceBundle, String messageKeyId) {

        // Null bundle names or keys give null instead of an exception, as do a missing bundle or
        // key below.
        if(resourceBundle == null || messageKeyId == null){
              return null;   
        }
        
        ResourceBundle rb = null;
        if (!(loadedResourceBundles.containsKey(resourceBundle))) {
        	
        	try {
                rb = ResourceBundle.getBundle(resourceBundle);
             }
             // some error occurred, nothing to do here
             catch (MissingResourceException e) {
                e.printStackTrace();
                // A bundle that fails to load is not cached, so each later call tries again.
                return null;
             }
        	
        	loadedResourceBundles.put(resourceBundle, rb);
        }
        
        rb = (ResourceBundle)loadedResourceBundles.get(resourceBundle);
        String message;
        
        try {
            message = rb.getString(messageKeyId);
        }
        // some error occurred, nothing to do here
        catch (MissingResourceException e) {
            e.printStackTrace();
            return null;
        }
        return message;
    }
    
    /**
     * 
     * Builds a NLS string
     * 
     */
    public static String buildMsg(String msg, String arg)
    {
        // The argument fills placeholder {0} of msg; MessageFormat rules apply, so single quotes
        // in msg escape text.
        return MessageFormat.format(msg, new String[] { arg });
    }

    /**
     * 
     * Builds a NLS string
     * 
     */
    public static String buildMsg(String msg, String arg1, String arg2)
    {
        // The arguments fill placeholders {0} and {1} in that order.
        return MessageFormat.format(msg, new String[] { arg1, arg2 });
    }
}
