package com.ibm.itam.camt.common.security.encoding;

/**
 * Note: If you had your own version of Base64 encoding implementation, you could implement this.
 * Implementation class
 * @see Base64CoderFactory
 * 
 */
public interface Base64Coder {

	/**
	 * Encodes the bytes into a Base64 encoded String
	 * @param bytes - to encode
	 * @return Base64 encoded String
	 */
	public String encode(byte[] bytes);

	/**
	 * Decodes the Base64 encodedString into a byte array
	 * @param base64EncodedString - the string to decode
	 * @return byte array containing the unencoded bytes 
	 */
	public byte[] decode(String base64EncodedString);

}
