package com.syrerio.cmismp.util;

import java.util.Hashtable;

/**
 * This class keeps information about ISC custom ap error codes.
 * It stores error codes and error messages.
 *
 */

public class ISCRetCodeStore {

    public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  

    private ISCRetCodeStore(){}

    /** Contains list pair : error message per error code. */
    private static Hashtable errMessage = new Hashtable();

    /** Stores ISC error codes description. */
    private static Hashtable isBlocking = new  Hashtable();

    /** Get error message text by error code */
    static public String getMessage(int errorCode){
        // Codes are stored as decimal strings, so lookups must convert the int the same way
        // addErrorMessage does.
        String errCode = Integer.toString(errorCode);
        return (String)errMessage.get(errCode);
    }

    /** Returns false only if the error code is registered as non-blocking */
    static public boolean isBlocking(int errorCode){
        // Codes never registered count as blocking; only an explicit "false" entry turns blocking
        // off.
        boolean ret = true;
        String errCode = Integer.toString(errorCode);
        if( "false".equals((String)isBlocking.get(errCode)) ){
            ret = false;
        }

        return ret;
    }

    /** Add error code and error message.
        @param errorCode ISC error code
        @param errorMessage ISC error message
        @param blocking If true - blocks installation, if false - no. 
     */
    static public void addErrorMessage(int errorCode, String errorMessage, 
            boolean blocking){
        String errCode = Integer.toString(errorCode);
        // Re-adding a code replaces both its message and its blocking flag; a null message throws
        // NullPointerException from Hashtable.
        errMessage.put(errCode.toString(), errorMessage);
        if( blocking ){
            isBlocking.put(errCode, "true");
        } else{
            isBlocking.put(errCode, "false");
        }
    }
}
