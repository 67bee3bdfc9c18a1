/*
 * Login result: a return code plus either a response object or a message ID with inserts, all
 * stored by AResponse.
 */
package com.ibm.itam.camt.common.response;

import com.ibm.itam.camt.common.CopyRight;

/**	
 * LoginResponse.java
 *
 * 	
 * Holds objects of response from the AM server to the client.
 */
public class LoginResponse extends AResponse 
{
	private static final String CLASS_NAME = "LoginResponse";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	
    public static final int OK = 0;
    public static final int INVALID_REQUEST = -1;
    public static final int SERVER_ERROR = -2;
    /**
     * Unlike the other codes, -3 is specific to logins.
     */
    public static final int LOGIN_ERROR = -3;

    public LoginResponse(int returnCode){
    	super(returnCode);
	}
    
    /**
     * Use this form to return a payload; the message ID and inserts stay null.
     */
    public LoginResponse(int returnCode, Object responseObject){
    	super(returnCode, responseObject);
	}
     
    public LoginResponse(int returnCode, String msgId, Object[] msgInserts){
    	super(returnCode, msgId, msgInserts);
    }
}
