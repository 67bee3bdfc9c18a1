/*
 * Decodes URL-encoded text. A plus becomes a space, and each run of %XX escapes is gathered into
 * bytes and turned into characters with the given charset, which is UTF-8 by default.
 */
package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.io.UnsupportedEncodingException;

public class SlmDecoder {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	static String dfltEncName = "UTF-8";
	
	/**
	 * Returns null instead of throwing when the charset name is rejected.
	 */
	public static String decode(String string) {
		try {
			return decode(string, dfltEncName);
		} catch (UnsupportedEncodingException uee) { }
		return null;
	}

	public static String decode(String string, String enc) throws UnsupportedEncodingException {
		
		 boolean needToChange = false;
		    StringBuffer sb = new StringBuffer();
		    int numChars = string.length();
		    int i = 0;
		
		    if (enc.length() == 0) {
		        throw new UnsupportedEncodingException ("SlmDecoder: empty string enc parameter");
		        
		    }
		
		    while (i < numChars) {
		
		        char c = string.charAt(i);           
		        switch (c) {
		        case '+':
		            sb.append(' ');
		            i++;
		            needToChange = true;
		            break;
		        case '%':
		
		            try {
		                // Each escape takes three chars, so (remaining chars)/3 bytes always fit
		                // the run; for "%41%42x" at i=0 that is 7/3 = 2, and both escapes fill it.
		                byte[] bytes = new byte[(numChars-i)/3];
		                int pos = 0;
		
		                while (((i+2) < numChars) && (c=='%')) {
		                    bytes[pos++] = (byte) Integer.parseInt(string.substring(i+1,i+3), 16); 
		                    i+= 3;
		                    if (i < numChars) {
		                        c = string.charAt(i);
		                    }
		                }
		
		                // A '%' with fewer than two chars after it cannot form an escape, so it is
		                // rejected rather than copied.
		                if ((i < numChars) && (c=='%')) {
		                	throw new IllegalArgumentException("SlmDecoder: Incomplete trailing escape (%) pattern");
		                   }
		                            
		                // Decoding the whole run at once keeps multi-byte sequences intact.
		                sb.append(new String(bytes, 0, pos, enc));
		            } catch (NumberFormatException nfe) {
		            	// Non-hex digits surface as an unchecked exception, so the one-argument
		            	// decode does not turn them into null.
		            	throw new IllegalArgumentException("SlmDecoder: Illegal hex characters in escape (%) pattern - " + nfe.getMessage());
		               }
		            needToChange = true;
		            break;
		        default:
		            sb.append(c);
		            i++;
		            break;
		            }
		       }
		    
		    // Input with no escapes or plus signs comes back as the same object.
		    return (needToChange? sb.toString() : string);           
			  
		
	}

}
