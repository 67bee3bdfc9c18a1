package com.ibm.it.rome.slm.scp.util.old;

/**
 *  A class for escaping and un-escaping strings in order to pass a given
 *  string argument within the communication protocol.
 *
 */
public class ProtocolEscaping {

	static final String  VERTICAL_BAR          = "&vbar;";
	static final String  AMPERSAND             = "&amp;";
	static final String  OPEN_ANGLE            = "&lt;";
	static final String  CLOSE_ANGLE           = "&gt;";
	static final String  CARRIAGE_RETURN       = "&cr;";
	static final String  LINE_FEED             = "&lf;";

	/**
	 * A null reference and an empty string get different tokens, so decode can tell them apart.
	 */
	static final String  NULL_OBJ              = "&nil;";
	static final String  EMPTY_STRING          = "&es;";


	// it is not constructible
	private ProtocolEscaping () {
		return;
	} // ProtocolEscaping (constructor)


   /**
	*  Escapes a string (if not null) for passing it within the communication protocol.
	*  An empty string has a different escaping than a null object:
	*   - null obj ref   -> NULL_OBJ
	*   - empty string   -> EMPTY_STRING
	*   - significant chars get escaped according to the defined tokens.
	*
	*  @param   obj   - the object to be escaped
	*  @return  The escaped string
	*/
	public static final String encode(Object obj) {
		if (obj == null) {
			return NULL_OBJ;
		}

		String s = obj.toString();
		if (s.length() == 0) {
			return EMPTY_STRING;
		}

	    int           length = s.length();
	    // The capacity is only a starting size; escaped characters grow the buffer.
	    StringBuffer  sb = new StringBuffer(length);
        // iterates over s characters
	    for (int i =  0; i < length; i += 1) {
	        char c = s.charAt(i);
	        switch(c) {

					// The vertical bar is escaped because it is special in the protocol. The
					// ampersand is escaped too, so any '&' in the output starts a token.
					case '|':
						sb.append (VERTICAL_BAR);
						break;

					case '&':
						sb.append (AMPERSAND);
						break;

					case '<':
						sb.append (OPEN_ANGLE);
						break;

					case '>':
						sb.append (CLOSE_ANGLE);
						break;

					case '\r':
						sb.append (CARRIAGE_RETURN);
						break;

					case '\n':
						sb.append (LINE_FEED);
						break;

					default:
						sb.append (c);
		    } // switch
	    } // for ...

	    return sb.toString();

	} // encode



   /**
	*  Extracts the decoded string for an escaped java.lang.String obj.
	*  NULL_OBJ is decoded into a null String ref,
	*  EMPTY_STRING is decoded into an empty String,
	*  other tokens are transformed according to their meaning.
	*  Returns the string with all escaped sequences unescaped.
	*
	*  @param   s - the escaped string
	*  @return  The unescaped string
	*/
	public static final String  decode(String s) {
		if (s == null) {
			return null;
		}

		// The whole input must equal the token; a token inside a longer string is not recognised
		// and throws below.
		if (s.equals (NULL_OBJ)) {
			return null;
		}

		if (s.equals (EMPTY_STRING)) {
			return "";
		}

	    StringBuffer  sb     = new StringBuffer();
	    int           length = s.length();

        // iterates over s characters
	    for (int i =  0; i < length; i += 1) {
	      char c = s.charAt(i);
			switch (c) {
		      case '&':
					  StringBuffer tk = new StringBuffer();
						tk.append(c);
						i+=1;
						// Reads up to the next ';'. An unterminated token such as "&lt" stops at
						// the end of the input without the ';' and then fails to match.
						while ((i < length) && ((c = s.charAt (i)) != ';')) {
							tk.append (c);
							i+=1;
						}
						if (c == ';') {
				  		tk.append (c);
						}

						if (tk.toString().equals (VERTICAL_BAR)) {
							sb.append ("|");

						} else
						if (tk.toString().equals (AMPERSAND)) {
							sb.append ("&");

						} else
						if (tk.toString().equals (OPEN_ANGLE)) {
							sb.append ("<");

						} else
						if (tk.toString().equals (CLOSE_ANGLE)) {
							sb.append (">");

						} else
						if (tk.toString().equals (CARRIAGE_RETURN)) {
				      sb.append ("\r");

						} else
						if (tk.toString().equals (LINE_FEED)) {
				      sb.append ("\n");

						} else {
							// Unknown tokens, including "&nil;" and "&es;" inside a longer string,
							// are rejected rather than passed through.
							throw new IllegalArgumentException ("Malformed escaping - wrong token=(" + tk.toString() + ")");
						}
		      	break;

		      default:
						sb.append(c);
					break;
		    } // switch
	    } // for ...

	    return(sb.toString());

	} // decode


}
