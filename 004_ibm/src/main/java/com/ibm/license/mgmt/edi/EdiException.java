package com.ibm.license.mgmt.edi;

/**
 * this class contains a generic exception used during edi
 * in particular is used to store error code and parameters in order to notice user the error that caused the exception
 * 
 *
 */
public class EdiException extends Exception{
	
	/**
	 * The version stays fixed at 1, so a serialized instance matches only while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	// error code used in error message
	private String msgCode = null;
	// error parameters used in error message
	private Object[] msgParams = null;
		
		
	/**
	 * With this constructor both msgCode and msgParams stay null, so callers that print getMsgCode
	 * must handle null.
	 */
	public EdiException() {
		super();
	}
	
	/**
	 * msgParams stays null here, not an empty array.
	 */
	public EdiException(String msgCode) {
		this.msgCode = msgCode;
	}
	
	public EdiException(String msgCode, Object[] msgParams) {
		this.msgCode = msgCode;
		this.msgParams = msgParams;
	}
	
	/**
	 * gets error message code
	 * @return error message code
	 */
	public String getMsgCode() { 
		return msgCode;
	}
	
	/**
	 * gets error message parameter
	 * @return error message parameters
	 */
	public Object[] getMsgParams() {
		// The stored array is returned as it is, so changes a caller makes to it are seen by later
		// callers.
		return msgParams;
	}

}
