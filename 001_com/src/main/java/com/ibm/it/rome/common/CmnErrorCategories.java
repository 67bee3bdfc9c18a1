package com.ibm.it.rome.common;

/**
 * Integer categories carried by CmnException; the values are distinct so a category can be
 * compared with ==.
 */
public interface CmnErrorCategories {

    /** User input error */
    public static final int USER_INPUT_ERROR = 1;
    /** Technical error */
    public static final int TECHNICAL_ERROR = 2;
    /** Business error */
    public static final int BUSINESS_ERROR = 3;
    /** Unexpected error */
    public static final int UNEXPECTED_ERROR = 4;
    /** Authentication failed error/LogIn */
    public static final int AUTHENTICATION_FAILED_ERROR = 5;
}
