package com.ibm.it.rome.slm.runtime.service.util;

import java.util.Vector;

public class PreProcessedPattern  {
	private boolean startsWithWildcard;
	private boolean endsWithWildcard;
	private Vector tokens;
	
	public PreProcessedPattern(boolean sww, boolean eww, Vector elems) {
		startsWithWildcard = sww;
		endsWithWildcard = eww;
		tokens = elems;		
	}

	/**
	 *		Return the startWithWildcard parameter
	 * @return boolean
	 */
	public boolean getStartsWithWildcard() {
		return startsWithWildcard;
	}

	/**
	 *		Return the endWithWildcard parameter
	 * @return boolean
	 */
	public boolean getEndsWithWildcard() {
		return endsWithWildcard;
	}

	/**
	 *		Return the tokens Vector
	 * @return java.util.Vector
	 */
	public Vector getTokens() {
		return tokens;
	}
}
