/*
 * Declares one message as constants: both texts are null and the category is 0, and the compiler
 * copies these values into any class that reads them.
 */
package com.ibm.license.mgmt.message;

import com.ibm.license.mgmt.common.message.CmnErrorMessages;

/**
 * Constants for error messages.
 */
public interface SlmErrorMessages extends CmnErrorMessages
{
    String  ACCESS_USER_AUTHENTICATION_FAILED_EXT = null;

    String  ACCESS_USER_AUTHENTICATION_FAILED_INT = null;

    int     ACCESS_USER_AUTHENTICATION_FAILED_CAT = 0;
}
