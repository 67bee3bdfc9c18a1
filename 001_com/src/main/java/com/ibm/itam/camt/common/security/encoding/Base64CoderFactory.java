package com.ibm.itam.camt.common.security.encoding;

/**
 * Returns an implementation of Base64Coder
 * @see Base64Coder
 */
public class Base64CoderFactory {
	/**
	 * @return - Base64Coder instance
	 */
	public static Base64Coder getInstance() {
		// Note: If you had your own implementation, you could choose between
		// different implementations
		return new Base64CoderImpl();
	}
}
