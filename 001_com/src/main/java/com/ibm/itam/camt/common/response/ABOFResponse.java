/*
 * Response type whose return codes and constructors map directly onto the matching AResponse
 * constructors.
 */
package com.ibm.itam.camt.common.response;

import com.ibm.itam.camt.common.CopyRight;

/**	
 * ABOFResponse.java
 *
 * 	
 * Holds objects of response from the AM server to the client.
 */
public class ABOFResponse extends AResponse 
{
	private static final String CLASS_NAME = "ABOFResponse";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	
    /**
     * Zero means success and negative values mean failure; callers compare getReturnCode() against
     * these values.
     */
    public static final int OK = 0;
    public static final int INVALID_REQUEST = -1;
    public static final int SERVER_ERROR = -2;

	public ABOFResponse(int returnCode){
		super(returnCode);
	}
	
    public ABOFResponse(int returnCode, Object responseObject){
    	super(returnCode, responseObject);
	}
     
    public ABOFResponse(int returnCode, String msgId, Object[] msgInserts){
    	super(returnCode, msgId, msgInserts);
    }
}
