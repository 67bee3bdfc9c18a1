/*
 * Holds a customer's check period and request scope, both 0 by default, which Customer copies to
 * and from the check_period and request_scope columns.
 */
package com.ibm.it.rome.slm.admin.bl;

public class CustomerPars {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

	// default values
	private long checkPeriod = DEFAULT_CHECK_PERIOD;
	private int requestScope = DEFAULT_REQUEST_SCOPE;

	// consts
	public static final long DEFAULT_CHECK_PERIOD = 0;
	/**
	 * A new CustomerPars keeps these 0 defaults until a setter runs, and Customer.insert stores
	 * them when no CustomerPars was set.
	 */
	public static final int DEFAULT_REQUEST_SCOPE = 0;

	/***********************************************************************
	* Attributes setting
	***********************************************************************/
	public void setCheckPeriod(long checkPeriod) { this.checkPeriod = checkPeriod; }
	public void setRequestScope(int requestScope) { this.requestScope = requestScope; }

	/***********************************************************************
	* Attributes retrieval
	***********************************************************************/
	public long getCheckPeriod() { return checkPeriod; }
	public int getRequestScope() { return requestScope; }

}
