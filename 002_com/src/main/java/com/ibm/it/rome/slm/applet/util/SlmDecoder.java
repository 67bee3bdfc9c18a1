package com.ibm.it.rome.slm.applet.util;

import java.io.UnsupportedEncodingException;

/**
 * SlmDecoder -- used for URL data decoding so as not to make dependent
 * SLM module upon AFE set of modules 
 *
 */
public class SlmDecoder {

	static String dfltEncName = "UTF-8";
	
	/**
	 * Decode data using 'UTF' charcter set 
	 * @param s - encoded string (to be decoded) 
	 * @return - decoded string
	 */
	public static String decode(String s){
		// Returns null, not the input, when the charset is unsupported.
		String ret = null;
		try{
			ret = decode(s, dfltEncName);
		} catch(UnsupportedEncodingException e){}
		
		return ret;
	}
	/**
	 * Decode data using supplied charcter set 
	 * @param s - encoded string (to be decoded)
	 * @param enc - character set name 
	 * @return - decoded string
	 * @throws UnsupportedEncodingException
	 */
	public static String decode(String s, String enc) 
						throws UnsupportedEncodingException {

		boolean needToChange = false;
		StringBuffer sb = new StringBuffer();
		int numChars = s.length();
		int i = 0;

		// Rejects an empty charset name before any decoding begins.
		if (enc.length() == 0) {
			throw new UnsupportedEncodingException (
				"SlmDecoder: empty string enc parameter");
		}

		while (i < numChars) {
			char c = s.charAt(i);
			switch (c) {
			case '+':
				sb.append(' ');
				i++;
				needToChange = true;
				break;
			case '%':
			    /*
				 * Starting with this instance of %, process all
				 * consecutive substrings of the form %xy. Each
				 * substring %xy will yield a byte. Convert all
				 * consecutive  bytes obtained this way to whatever
				 * character(s) they represent in the provided
				 * encoding.
				 */

				try {

					// (numChars-i)/3 is an upper bound for the number
					//     of remaining bytes
					byte[] bytes = new byte[(numChars-i)/3];
					int pos = 0;

					// A run of consecutive escapes is decoded together so that multi-byte
					// characters such as UTF-8 sequences are rebuilt whole.
					while (((i+2) < numChars) && (c=='%')) {
						bytes[pos++] = (byte) Integer.parseInt(
								s.substring(i+1,i+3),16);
						i+= 3;
						if (i < numChars)
						  c = s.charAt(i);
					}

					// A trailing, incomplete byte encoding such as
					// "%x" will cause an exception to be thrown

					if ((i < numChars) && (c=='%'))
					 throw new IllegalArgumentException(
						"SlmDecoder: Incomplete trailing escape (%) pattern");

					sb.append(new String(bytes, 0, pos, enc));
				}
				catch (NumberFormatException e) {
					throw new IllegalArgumentException(
					"SlmDecoder: Illegal hex characters in escape (%) pattern - "
					+ e.getMessage());
				}
				needToChange = true;
				break;
			default:
				sb.append(c);
				i++;
				break;
			}
		}

		// The input is returned unchanged when no '+' or '%' was found.
		return (needToChange? sb.toString() : s);
	}
}
