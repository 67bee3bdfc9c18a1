package com.ibm.it.rome.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes the values written into the agent install and configuration
 * properties (division, organization, runtime address ...).
 */
public class SlmEncoder {


	/**
	 * There are no instances; encode is used statically.
	 */
	private SlmEncoder() {
	}

	/**
	 * Encodes the given string in the application/x-www-form-urlencoded form, using
	 * the given character encoding for the unsafe characters.
	 * @param s the string to encode
	 * @param enc the name of the character encoding, such as UTF-8
	 * @return the encoded string
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 */
	public static String encode(String s, String enc) throws UnsupportedEncodingException {
		// Spaces become '+', not "%20"; letters, digits and ". - * _" stay unchanged, and every
		// other character becomes %XX per byte of the encoding.
		return URLEncoder.encode(s, enc);
	}
}
