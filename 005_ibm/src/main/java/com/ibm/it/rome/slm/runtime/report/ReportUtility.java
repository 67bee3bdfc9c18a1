package com.ibm.it.rome.slm.runtime.report;

/**
 * Provides utilities for queries dedicated to report.
 */
public class ReportUtility {

	/** The apex literal. */
	private static final char APO = '\'';
	
	/** 
	 * Appends a clause to a query, using "where" or "and" as needed.
	 * <br>This method is provided to ease the readability of the code.
	 * 
	 * @param s1 the first part of the query.
	 * @param s2 the second part of the query.
	 * @return the merging string of s1 and s2.
	 */
	public static String appendClause(String s1, String s2) {
		// Looks only for the lowercase text "where" anywhere in s1, so a query that has no where
		// clause but contains that word gets " and " instead.
		String head = (s1.indexOf("where") == -1) ? " where " : " and ";

		return new StringBuffer().
			append(s1).
			append(head).
			append(s2).toString();
	}

	/** 
	 * Creates a comma separated string from a list (array) of ids.
	 * 
	 * @param list the list to separate.
	 */
	public static String createList(long[] list) {
		// The list must hold at least one element; an empty array throws
		// ArrayIndexOutOfBoundsException.
		String s = "" + list[0];
		for (int i = 1; i < list.length; i++) {
			s = s + ", " + list[i];
		}
		
		return s;
	}

	/** 
	 * Creates a comma separated string from a list (array) of objects (e.g. strings).
	 * 
	 * @param list the list to separate.
	 */
	public static String createList(Object[] list) {
		// Same rule as the long version: an empty array is not allowed. Elements are joined as
		// they are, so strings must already be quoted.
		String s = "" + list[0];
		for (int i = 1; i < list.length; i++) {
			s = s + ", " + list[i];
		}
		
		return s;
	}
	
	/** 
	 * Upper cases each element of the list and encloses it in apexes. 
	 * 
	 * @param list to convert toUpperCase
	 * @return the input list upper cased.
	 */
	public static String[] upperCase(String[] list) {
		String[] upper = new String[list.length];
		for (int i = 0; i < upper.length; i++) {
			// A null element throws NullPointerException here.
			upper[i] = APO + list[i].toUpperCase() + APO;
		}
		
		return upper;
	}

	/** 
	 * Doubles each apex of the string, so that it can be used inside a quoted db literal.
	 * 
	 * @param s the string to check.
	 * @return the input string with doubled apexes.
	 */
	public static String checkString(String s) {
		int afterHit = s.indexOf(APO);
		
		if (afterHit == -1) {
			// no apexes to be replaced
			return s;
		}
		
		// s contains at least one valid apx
		StringBuffer realString = new StringBuffer(s.length()+1);
		
		int beforeHit = 0;
		
		while (afterHit != -1) {
			// append the chunk till apx
			realString.append(
				s.substring(beforeHit,afterHit));
			// append second APO
			realString.append(APO);
			// beforeHit is shifted after last hit
			beforeHit = afterHit;
			// starts searching from last hit position
			afterHit = s.indexOf(APO, afterHit + 1);
		}
		// append final string chunk
		realString.append(s.substring(beforeHit));
		
		return realString.toString();
	}

	/** 
	 * Encloses each element of the list in apexes.
	 * 
	 * @param list to apex.
	 * @return the list of strings apexised.
	 */
	public static String[] apex(String[] list) {
		String[] apex = new String[list.length];
		for (int i = 0; i < apex.length; i++) {
			// Unlike upperCase, null elements do not fail here; they become the quoted text null.
			apex[i] = APO + list[i] + APO;
		}
		
		return apex;
	}
}
