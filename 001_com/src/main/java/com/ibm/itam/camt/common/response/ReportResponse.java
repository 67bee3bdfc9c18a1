/*
 * Report result with the same three return codes as ABOFResponse.
 */
package com.ibm.itam.camt.common.response;

import com.ibm.itam.camt.common.CopyRight;

/**	
 * ReportResponse.java
 *
 * 	
 * Holds objects of response from the AM server to the client.
 */
public class ReportResponse extends AResponse 
{
	/**
	 * These names are public here, while the other response classes keep them private.
	 */
	public static final String CLASS_NAME = "ReportResponse";
	public static final String COPYRIGHT = CopyRight.COPYRIGHT;
	
    public static final int OK = 0;
    public static final int INVALID_REQUEST = -1;
    public static final int SERVER_ERROR = -2;

    public ReportResponse(int returnCode){
    	super(returnCode);
	}
    
    public ReportResponse(int returnCode, Object responseObject){
    	super(returnCode, responseObject);
	}
    
    /**
     * Use this form for errors; the response object stays null.
     */
    public ReportResponse(int returnCode, String msgId, Object[] msgInserts){
    	super(returnCode, msgId, msgInserts);
    }
}
