/*
 * Adds an authentication-failure message pair with null texts and category 0 to the constants
 * inherited from CmnErrorMessages.
 */
package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessages;

public interface SlmErrorMessages extends CmnErrorMessages {
	
	public static final String ACCESS_USER_AUTHENTICATION_FAILED_EXT = null;
	public static final String ACCESS_USER_AUTHENTICATION_FAILED_INT = null;
	public static final int ACCESS_USER_AUTHENTICATION_FAILED_CAT = 0;

}
