/*
 * Response returned for an import. It defines the return codes for each failure stage, a message
 * ID with inserts, and a multi-line text form.
 */
package com.ibm.itam.camt.common.response;

import com.ibm.itam.camt.common.CopyRight;

/**	
 * ImportResponse.java
 *
 * 	
 * Holds objects of response from the AM server to the client.
 */
public class ImportResponse extends AResponse 
{
	private static final String CLASS_NAME = "ImportResponse";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	
    /**
     * Zero is success and every failure code is negative, so a check for a value below zero
     * catches all failures.
     */
    public static final int OK = 0;
    public static final int PARSE_ERROR = -1;
    public static final int QUEUE_TABLE_ERROR = -2;
    public static final int IMPORT_IN_PROGRESS = -3;
    public static final int IMPORT_IN_PROGRESS_TIMEOUT = -4;

    public static final int INVALID_REQUEST = -5;
    public static final int SERVER_ERROR = -6;
	public static final int TABLE_INFO_ERROR = -7;
	public static final int TABLE_METADATA_ERROR = -8;
	
	//Distiller Conversion Errors
	public static final int DISTILLER_CONVERT_TO_XML_ERROR = -9;
	/**
	 * Codes -9 through -19 cover failures while converting a distiller file to XML.
	 */
	public static final int DISTILLER_READ_ERROR = -10;
	public static final int UNIX_DISTILLER_FILE_ERROR = -11;
	public static final int DISTILLER_MULTIPLE_RECORDS_ERROR = -12;
	public static final int DISTILLER_MISSING_RECORD_ERROR = -13;
	public static final int DISTILLER_RECORD_COUNT_ERROR = -14;
	public static final int DISTILLER_NUMBER_FORMAT_ERROR = -15;
	public static final int DISTILLER_CREATE_XML_DOCUMENT_ERROR = -16;
	public static final int DISTILLER_REQUIRED_FIELD_MISSING = -17;
	public static final int DISTILLER_ENCODED_FILE_ERROR = -18;
	public static final int DISTILLER_VERSION_ERROR = -19;
	
	/**
	 * XSLT failures sit between the distiller range and the database and authorization codes that
	 * follow.
	 */
	public static final int XSLT_CONVERT_ERROR = -20;
	
	public static final int BATCH_EXEC_ERROR = -21;
	public static final int DB_CONNECT_ERROR = -22;
	public static final int ALREADY_IMPORTED =-23;
    public static final int ERROR_READING_IMPORT_TBL = -24;
    public static final int DB_ERROR = -25;
    public static final int NOT_AUTHORIZED = -26;
    public static final int CDM_CREATE_ERROR = -27;
    public static final int CUSTOM_DATA_ERROR = -28;


	public ImportResponse(int returnCode){
		super(returnCode);
	}
	
    public ImportResponse(int returnCode, String msgId, Object[] msgInserts){
    	super(returnCode, msgId, msgInserts);
	}

	/**
	 * Returns the same inherited field that AResponse.getMsgId returns.
	 */
	public String getMsgId() {
		return msgId;
	}
	
    public Object[] getMsgInserts(){
    	return msgInserts;
    }
    
    /**
     * CLASS_NAME runs straight into "ReturnCode : " with no space. The inserts array is printed
     * with the array's default toString, which shows its type and hash rather than its elements.
     * The response object is not printed.
     */
    public String toString(){
    	String line = System.getProperty("line.separator");
    	StringBuffer tmp = new StringBuffer();
    	
    	tmp.append(CLASS_NAME).append("ReturnCode : ").append(getReturnCode())
    					.append(line)
    	   .append("MessageId : ").append(msgId).append(line)
    	   .append("Inserts : ").append(msgInserts).append(line);
    	
    	return tmp.toString();
    }
}
