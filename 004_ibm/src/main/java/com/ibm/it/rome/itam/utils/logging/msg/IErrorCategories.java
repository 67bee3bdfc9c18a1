package com.ibm.it.rome.itam.utils.logging.msg;

/**
 * Defines the error categories used by all messages.
 */
public interface IErrorCategories {
    /**
     * ITAM copyright.
     */
    final public static String COPYRIGHT =
        	"(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /**
     * User input error category.
     */
    final public static int USER_INPUT_ERROR = 1;
    /**
     * Technical error category.
     */
    final public static int TECHNICAL_ERROR = 2;
    /**
     * Business error category.
     */
    final public static int BUSINESS_ERROR = 3;
    /**
     * Unexpected error category.
     */
    final public static int UNEXPECTED_ERROR = 4;
    /**
     * Authentication failed error category.
     */
    final public static int AUTHENTICATION_FAILED_ERROR = 5;
    /**
     * Application component disabled error category
     */
    final public static int APPLICATION_COMPONENT_DISABLED_ERROR = 6;
}
