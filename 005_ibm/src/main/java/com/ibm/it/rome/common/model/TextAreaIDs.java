/*
 * String ids for text area widgets; interface fields are implicitly public, static and final
 * constants.
 */
package com.ibm.it.rome.common.model;

/**
 * <p>Description: Constants interface for widget id</p>
 */

public interface TextAreaIDs {
	
	static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2001-2002. All rights reserved.";
	

	String NOTES = "notes";
	String TERMS_AND_CONDITION = "termsAndCondition"; 
	String DESCRIPTION = "description";
}
