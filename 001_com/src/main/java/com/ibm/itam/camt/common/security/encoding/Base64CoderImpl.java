package com.ibm.itam.camt.common.security.encoding;

import java.util.Base64;

/**
 * The Base64 coder that Base64CoderFactory hands out.
 * @see Base64CoderFactory
 */
public class Base64CoderImpl implements Base64Coder {

	public String encode(byte[] bytes) {
		// Standard Base64 alphabet with padding; a null array throws NullPointerException.
		return Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * @throws IllegalArgumentException if the string is not Base64
	 */
	public byte[] decode(String base64EncodedString) {
		return Base64.getDecoder().decode(base64EncodedString);
	}
}
