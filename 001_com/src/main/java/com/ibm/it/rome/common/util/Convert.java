package com.ibm.it.rome.common.util;

import java.io.UnsupportedEncodingException;

public class Convert {
	private Convert() {
	}

	/**
	 * The UTF-8 bytes of the string (as the SCP skeletons write them to their streams), or null
	 * on a null input.
	 */
	public static byte[] native2utf8(String integer) {
		//---Convert a string to a UTF8 string---
		try {
			return (integer).getBytes("UTF8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Renders each char as four hex digits plus a space. Example: "A" (0x41) gives "0041 ".
	 */
	public static String string2native(String string) {
		char[] chars = string.toString().toCharArray();
		StringBuffer sb = new StringBuffer(20);
		int charLen = chars.length;
		for (int i = 0; i < charLen; i++) {
			sb.append("0123456789ABCDEF".charAt((chars[i]>>12) & 0xF)); //first nibble
			sb.append("0123456789ABCDEF".charAt((chars[i]>>8) & 0xF)); //second nibble
			sb.append("0123456789ABCDEF".charAt((chars[i]>>4) & 0xF)); //third nibble
			sb.append("0123456789ABCDEF".charAt(chars[i] & 0xF)); //fourth nibble
			sb.append(" ");
		}
		return sb.toString();
	}

	/**
	 * Decodes the \\uXXXX sequences of the string (as a properties file writes non-ASCII
	 * characters); e.g. "Caf\\u00e9" gives "Caf\u00e9". Other characters, a lone backslash
	 * included, are kept; null gives null.
	 */
	public static String loadConvert(String string) {
		if (string == null) return null;
		int len = string.length();
		StringBuffer sb = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			char c = string.charAt(i);
			if (c == '\\' && i + 5 < len && string.charAt(i + 1) == 'u') {
				try {
					sb.append((char) Integer.parseInt(string.substring(i + 2, i + 6), 16));
					i += 5;
					continue;
				} catch (NumberFormatException e) {
					// not a \\uXXXX sequence: kept as it is
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Encodes the characters outside printable ASCII (and the backslash) as \\uXXXX sequences,
	 * the inverse of loadConvert; e.g. "Caf\u00e9" gives "Caf\\u00e9" (so the value can travel in
	 * an HTTP header). null gives null.
	 */
	public static String saveConvert(String string) {
		if (string == null) return null;
		int len = string.length();
		StringBuffer sb = new StringBuffer(len * 2);
		for (int i = 0; i < len; i++) {
			char c = string.charAt(i);
			if (c < 0x20 || c > 0x7e || c == '\\') {
				sb.append("\\u");
				sb.append("0123456789ABCDEF".charAt((c >> 12) & 0xF));
				sb.append("0123456789ABCDEF".charAt((c >> 8) & 0xF));
				sb.append("0123456789ABCDEF".charAt((c >> 4) & 0xF));
				sb.append("0123456789ABCDEF".charAt(c & 0xF));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String utf82native(String integer) {
		if(integer==null) return null;

		//--Convert a UTF8 string to a String---
		try {
			// Inverse of native2utf8: default-charset bytes are reread as UTF-8.
			byte[] bytes = integer.getBytes();
			return new String(bytes, 0, bytes.length, "UTF8");
		} catch (UnsupportedEncodingException uee) {
		} catch (Exception e) {
		} 
		return null;
	}
}
