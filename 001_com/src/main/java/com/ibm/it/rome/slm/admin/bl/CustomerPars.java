/*
 * Holds a customer's check period and request scope as plain mutable values.
 */
package com.ibm.it.rome.slm.admin.bl;

public class CustomerPars {
	private final static String COPYRIGHT = 
			"(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

	private long checkPeriod;
	private int requestScope;
	
/**
 * Neither the constructor nor the setters check ranges; any long period and any int scope are
 * stored as given.
 */
public CustomerPars(long checkPeriod, int requestScope) {
	super();

	this.checkPeriod = checkPeriod;
	this.requestScope = requestScope;
}
public long getCheckPeriod() 
	{ return checkPeriod; }
public int getRequestScope()
	{ return requestScope; }
public void setCheckPeriod(long  newCheckPeriod) 
	{ checkPeriod = newCheckPeriod; }
public void setRequestScope(int newRequestScope)
	{ requestScope = newRequestScope; }
}
