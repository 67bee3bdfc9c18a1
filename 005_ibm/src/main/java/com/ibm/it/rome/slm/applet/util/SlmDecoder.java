package com.ibm.it.rome.slm.applet.util;

import java.io.UnsupportedEncodingException;

/**
 * Decodes x-www-form-urlencoded text. "+" becomes a space. Each unbroken run of "%XX" escapes is
 * collected as bytes and decoded in one go, so a multi-byte character split across several escapes
 * comes out whole.
 */
public class SlmDecoder {
   
    /**
     * Default encoding name used for decode string.
     */
    static String dfltEncName = "UTF-8";

    /**
     * The variant of decode operation where <code>enc</code> parameter is not specfied.
     * <p>
     * This method is a convenience method which has the same effect as
     * calling {@link #decode(String, String)} with <code>dfltEncName</code>
     * as <code>enc</code> parameter.
     * Default encoding name is "UTF-8".
     *
     * @param          encoded    A <code>String</code> containing applet/application/ 
     *                            converted into x-www-form-urlencoded format.
     * @return         The newly decoded <code>String</code>.
     */
    public static String decode(String encoded)
    {
        String decodedString = null;
	    try
	    {
	        // decodedString stays null if the default encoding is rejected.
	        decodedString = decode(encoded, dfltEncName);
	    }
	    catch(UnsupportedEncodingException e) 
	    {
	        //the default UTF-8 charset is always supported

	    }
	    return decodedString;
    }
    
    /**
     * The method <b>decode</b>  translates a x-www-form-urlencoded into 
     * a <b>String</b> object. The <b>decode</b> method uses specified 
     * encoding <b>enc</b>  to determine what characters a represented 
     * by any  UTF-8 encoded-characters in the <b>encoded</b> parameter.
     * The UTF-8 chararcters are then converted to a Unicode String 
     * in Java virtual machine (JVM) representation,
     * 
     *
     * @param encoded       A <code>String</code> containing applet/application
     *                      converted into x-www-form-urlencoded format.
     * @param enc           The name of a supported character encoding.
     * @return              The newly decoded <code>String</code>.
     * @exception UnsupportedEncodingException
     *                      If the named encoding is not supported.
     */
    public static String decode(String encoded, String enc) throws UnsupportedEncodingException
    {
        boolean needToChange = false;
        StringBuffer buffer = new StringBuffer();
        int numChars = encoded.length();
        int i = 0;

        // Only the empty name is rejected up front. Any other unknown name fails later in new
        // String(...), and only if the input contains a "%" escape.
        if (enc.length() == 0)
        {
            throw new UnsupportedEncodingException("SlmDecoder: empty string enc parameter");
        }
        char c;
        byte[] bytes = null;
        while (i < numChars)
        {
            c = encoded.charAt(i);
            switch (c)
            {
                case '+':
                    buffer.append(' ');
                    i++;
                    needToChange = true;
                    break;
                case '%':
                    
		            try 
		            {
                        // (numChars-i)/3 is an upper bound for the number of remaining bytes
                        if (bytes == null)
                        {
            	            // Allocated once, at the first escape, and reused for later runs. Each
            	            // escape takes three chars. For example, "%41%42x" at i=0 gives 7/3 =
            	            // 2 slots. Later runs have fewer chars left, so the array is always
            	            // large enough.
            	            bytes = new byte[(numChars-i)/3];   
                        }
                        int pos = 0;
                        
                        // The test i+2 < numChars requires both hex digits to exist. A run ends at
                        // the first char that is not "%".
                        while ( ((i+2) < numChars) && (c=='%'))
                        {
                            // The cast keeps the low 8 bits: "%E9" parses to 233 and is stored as
                            // -23.
                            bytes[pos++] = (byte)Integer.parseInt(encoded.substring(i+1,i+3),16);
                            i+= 3;
                            if (i < numChars)
                                c = encoded.charAt(i);
                        }

                        // A trailing, incomplete byte encoding such as
                        // "%x" will cause an exception to be thrown

                        if ((i < numChars) && (c=='%'))
                        {
                            // Reached when a "%" has fewer than two chars after it, as in "ab%4".
                            throw new IllegalArgumentException(
				                    "SlmDecoder: Incomplete trailing escape (%) pattern");
                        }

                        buffer.append(new String(bytes, 0, pos, enc));
                        needToChange = true;
		            } 
		            catch (NumberFormatException e) 
		            {
			            throw new IllegalArgumentException(
				                "SlmDecoder: Illegal hex characters in escape (%) pattern - " 
				                + e.getMessage());
		            }
                    break;
                default:
                    buffer.append(c);
                    i++;
                    break;
            }
        }

        // Returns the input instance itself when nothing needed decoding.
        return (needToChange? buffer.toString() : encoded);
    }	
}
