package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;

/**
 * Small helpers of the server.
 */
public final class SlmUtility {


	private SlmUtility() {
	}

	/**
	 * The hash that identifies a node (or a virtual machine layer) by its name: the MD5 digest of
	 * the text, in hexadecimal.
	 */
	public static String generateHash(String text) {
		// The same text always gives the same hash. A name must therefore be written the same way
		// every time for two hashes to match.
		return EncryptionAlgorithm.md5HashHexString(text);
	}
}
