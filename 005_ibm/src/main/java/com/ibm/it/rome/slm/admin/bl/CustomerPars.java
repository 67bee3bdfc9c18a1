package com.ibm.it.rome.slm.admin.bl;

/**
 * A Container class for configuration parameters for Customer. 
 * <br>
 * These parameters represents the configuration parameters about the
 * software inventory from the customer summarized in the object's data
 * fields:
 * <ul>
 * <li>checkPeriod: the period in days between consecutive software catalog
 *     requests. 
 * <li>requestScope: the request scope.
 * <li>securityLevel: the security level for data transmission.
 * </ul>
 * @see	Customer
 */
public class CustomerPars {
	
	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	private long checkPeriod;
	private int requestScope;
	private int securityLevel;
	
	// The default values for the Customer Parameters.
	public static final long DEFAULT_CHECK_PERIOD = 0;
	public static final int DEFAULT_REQUEST_SCOPE = 0;
	
	// Security level codes
	public static final int SECURITY_LEVEL_NO = 1;
	/**
	 * The codes run from 1 to 4. A value of 0 is never one of these codes, and Division treats it
	 * as not set.
	 */
	public static final int SECURITY_LEVEL_MIN = 2;
	public static final int SECURITY_LEVEL_MED = 3;
	public static final int SECURITY_LEVEL_MAX = 4;
	public static final int DEFAULT_SECURITY_LEVEL = SECURITY_LEVEL_NO;

/**
 * Creates a new CustomerPars object with the default values set.
 */
public CustomerPars() {
	// These are the defaults of a new Customer: a check period and request scope of 0, and the
	// lowest security level code.
	checkPeriod = 0;
	requestScope = 0;
	securityLevel = DEFAULT_SECURITY_LEVEL;
}
/**
 * Setter of the checkPeriod field.
 * <br>
 * @param checkPeriod	the new value for the check period
 */
public void setCheckPeriod(long checkPeriod) {
	this.checkPeriod = checkPeriod; 
}
/**
 * Setter of the requestScope field.
 * <br>
 * @param requestScope	the new value for the request scope
 */
public void setRequestScope(int requestScope) {
	this.requestScope = requestScope;
}
/**
 * Setter of the securityLevel field.
 * <br>
 * @param securityLevel	the new value for the security level
 */
public void setSecurityLevel(int securityLevel) {
	this.securityLevel = securityLevel;
}
/**
 * Getter of the checkPeriod field.
 * <br>
 * @return the check period configuration parameter, that is the period 
 * in days between two consecutive software catalog requests. 
 */
public long getCheckPeriod() {
	return checkPeriod;
}
/**
 * Getter of the requestScope field.
 * <br>
 * @return the request scope configuration parameter.
 */
public int getRequestScope() {
	return requestScope;
}
/**
 * Getter of the securityLevel field.
 * <br>
 * @return the security level configuration parameter.
 */
public int getSecurityLevel() {
	return securityLevel;
}
}
