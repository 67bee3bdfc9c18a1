package com.ibm.it.rome.slm.system;

/**
 * Security level values.
 *
 */
public interface SecurityLevel {
    
	/**
	 * Default security level to use if none is set.
	 */
	int SECURITY_LEVEL_DEFAULT = 0;
	
	/**
	 * No security.
	 */
	int SECURITY_LEVEL_NO = 1;
	
	/**
	 * Minimum security.
	 */
	int SECURITY_LEVEL_MIN = 2;
	
	/**
	 * Medium security.
	 */
	int SECURITY_LEVEL_MED = 3;
	
	/**
	 * Maximum security.
	 */
	int SECURITY_LEVEL_MAX = 4;

}
