/*
 * String constants for the XML form of a message: a root element named Message, child element
 * names for its type, ID, text, help or no-help, explanation, action, code and category, and two
 * attribute names.
 */
package com.ibm.it.rome.slm.viewable;

public interface MessageTags {

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    public static final String ROOT_TAG        = "Message";
    public static final String TYPE_TAG        = "Type";
    public static final String ID_TAG          = "ID";
    public static final String TEXT_TAG        = "Text";
    public static final String HELP_TAG        = "Help";
    public static final String NO_HELP_TAG     = "NoHelp";
    public static final String EXPLANATION_TAG = "Explanation";
    public static final String ACTION_TAG      = "Action";
    public static final String CODE_TAG        = "Code";
    public static final String CATEGORY_TAG    = "Category";
    /**
     * These two name attributes, not elements.
     */
    public static final String USER_REFERENCE_ATTRIBUTE = "UserReference";
    public static final String CUSTOMER_ATTRIBUTE = "Customer";

}
