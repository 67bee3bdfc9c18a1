package com.ibm.it.rome.common.util;

import java.io.UnsupportedEncodingException;

public class Convert {
	private Convert() {
	}

	public static String native2utf8(String integer) {
	//---Convert a string to a UTF8 string---
	try {
		// The UTF-8 bytes are decoded again with the platform default charset, so non-ASCII text
		// changes unless the default is UTF-8. Returns null on any failure, including a null
		// input.
		byte[] bytes = (integer).getBytes("UTF8");
		return new String(bytes);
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
