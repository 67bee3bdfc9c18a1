package com.ibm.license.mgmt.ui.web;

import java.util.regex.Matcher;

/**
 * Each processor contributes its pattern to one combined expression; the first registered
 * processor whose matches accepts a found token rewrites it.
 */
public interface ElementProcessor {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001,2008. " +
		"All rights reserved.";
	
	/**
	 * returns the pattern against which the element must be matched
	 * @return a string containing the pattern
	 */
	public String getPattern();
	
	/**
	 * returns whether the specified token is accepted
	 * @param input the token which has to be checked
	 * @return boolean value indicating whether the token is accepted
	 */
	public boolean matches(String input);
	
	/**
	 * process given element
	 * @param matcher Pattern Matcher containing the token
	 * @return Strings containing the preprocessed token
	 */
	public String processElement(Matcher matcher);
	
}
