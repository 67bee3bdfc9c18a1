package com.ibm.it.rome.slm.scp.util.old;

/**
 * Utility for string manipulation. <br>
 * This class is not intended for public usage. <br>
 *
 */
public class BaseEscaping {

	private BaseEscaping() {
		super() ;
	}

	public final static String encode(Object obj) {
		// Null is written as a single space, the same placeholder LineAssembler uses for an empty
		// list.
		return (obj == null) ? " " : obj.toString();
	}

	public final static String decode(String str) {
		return str ;
	}
}
