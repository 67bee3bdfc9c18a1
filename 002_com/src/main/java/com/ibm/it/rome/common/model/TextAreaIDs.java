/*
 * Declares the string ids for the text areas that hold notes, comments, terms and conditions, and
 * a description.
 */
package com.ibm.it.rome.common.model;

public interface TextAreaIDs {

    static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";

	public static final String NOTES = "notes";

	public static final String COMMENTS = "comments";

	public static final String TERMS_AND_CONDITION = "termsAndCondition";

	public static final String DESCRIPTION = "description";

}
