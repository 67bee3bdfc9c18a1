package com.ibm.it.rome.slm.scp.util;

/**
 * <b>ProtocolEscaping</b>.<br>
 * <pre>
 * Knows how to perform escaping\deescaping with a simple protocol.
 * Data exchanged with the outside world is carried as "strings"
 * (objects, primitive types, structured data, all of them
 * already converted into a "string" respecting some convention).
 * A certain set of characters composes our "Protocol"
 * (= convention), so when such characters appear inside data:
 *   - they are escaped on encoding;
 *   - the escape tokens are turned back into the special chars
 *     on decoding.
 * How to do: avoid escape-of-escape situation.
 * This component knows how to string-escape and string-de-escape
 * in the correct way.
 * </pre>    
 */ 
public class ProtocolEscaping
{
	static final String VERTICAL_BAR   = "&vbar;" ;
	static final String AMPERSAND      = "&amp;" ;
	static final String OPEN_ANGLE     = "&lt;" ;
	static final String CLOSE_ANGLE    = "&gt;" ;
	static final String CARRIAGE_RETURN= "&cr;";
	static final String LINE_FEED      = "&lf;" ;
	static final String NULL_OBJ       = "&nil;";
	static final String EMPTY_STRING   = "&es;";
      
	private ProtocolEscaping()
	{} ;
   
	/**
	 * @return String the string after escape
	 * @param value Object
	 */
	public static final String encode(Object value)
	{
		if (value == null)   
			return NULL_OBJ ;
      
		String str =  value.toString() ;
      
		// An empty string gets its own token so that decode can tell it apart from null.
		if (str.length() == 0)   
			return EMPTY_STRING ;
      
		// Tokens replace single characters, so the output is never shorter than the input; the
		// buffer starts at the input length.
		char[] chars =  str.toCharArray();   
		int charsCount = chars.length;   
		StringBuffer target = new StringBuffer(charsCount);
            
		for (int index = 0; index < charsCount; index++)   
		{      
			char currChar =  chars[index] ;      
			switch (currChar)      
			{         
				case '|' :   target.append(VERTICAL_BAR);   break;         
				// The ampersand is escaped as well, so a literal "&vbar;" in the data comes out as
				// "&amp;vbar;" and decodes back to the same text rather than to a bar.
				case '&' :   target.append(AMPERSAND);      break;         
				case '<' :   target.append(OPEN_ANGLE);     break;         
				case '>' :   target.append(CLOSE_ANGLE);    break;         
				case '\r':   target.append(CARRIAGE_RETURN);break;
				case '\n':   target.append(LINE_FEED);      break;
				  
				default:     target.append(currChar);       break;  // OK just append it!      
			} // ends switch      
		} // ends for      
   
		return target.toString();   
	} // ends function, encode
   
	/**
	 * @return String the string after de-escape
	 * @param str String
	 */
	public static final String decode(String str)
	{
		if (str == null)   
			return null ;
      
		// These whole-string checks come first because the loop below has no case for "&nil;" or
		// "&es;" and would throw on them.
		if (str.equals(NULL_OBJ))  
			return null ;
      
		if (str.equals(EMPTY_STRING))   
			return "" ;
      
		StringBuffer target = new StringBuffer();
		int strLen = str.length();   
		char currChar;  
		   
		for (int index = 0; index < strLen; index++)   
		{      
			currChar =  str.charAt(index) ;      
			switch (currChar)      
			{         
				case '&':                           
					StringBuffer token =  new StringBuffer() ;
                           
					token.append(currChar) ;
					// Everything from the ampersand up to the next ';' or the end of input is
					// gathered as one token.
					index++;                              
					while (index < strLen && (currChar = str.charAt(index)) != ';')
					{
						token.append(currChar);
						index++;
					}
                           
					// If the input ends before a ';' the token has no terminator, matches no
					// constant and is rejected below. For example "&lt" throws.
					if (currChar == ';') 
						 token.append(currChar);                                                 
                           
					if (token.toString().equals(VERTICAL_BAR))  
						target.append("|"); 
                           
					else if (token.toString().equals(AMPERSAND))  
						target.append("&");  
                           
					else if (token.toString().equals(OPEN_ANGLE)) 
						target.append("<");
                           
					else if (token.toString().equals(CLOSE_ANGLE)) 
						target.append(">");
                           
					else if (token.toString().equals(CARRIAGE_RETURN))
						target.append("\r");
                                      
					else if (token.toString().equals(LINE_FEED)) 
						target.append("\n");
                           
					else                          
					{
						// Any unknown token throws, including a nil or empty token that appears
						// inside a longer string.
						throw new IllegalArgumentException("Malformed escaping - wrong token=(" + token.toString() + ")" );
					}         
					// The index now sits on the ';' (or past the end), so the loop increment moves
					// on to the next character.
					break ;       
				default:         
					target.append(currChar) ; // OK just append it!      
			} // ends switch      
		} // ends for   
                  
		return target.toString() ;
	} // ends function, decode      
}
