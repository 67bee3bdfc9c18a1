/*
 * Static helpers for the command-line tools: mapping a zero id to null, equality checks for Long,
 * String and Timestamp that accept null, and rendering values as SQL literals with the word null
 * for missing ones. The private constructor prevents instances.
 */
package com.ibm.it.rome.slm.admin.cli;

import java.sql.Timestamp;

public final class CliHelper {
	
	private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
	
	
	/** Constructor for CliHelper */
	private CliHelper() {
		super();
	}
	
	
	/**
	 * Zero counts as no id, so getLong(0) gives null and getLong(42) gives 42.
	 */
	public static Long getLong(long id) {
		if(id == 0L)
			return null;
		return new Long(id);
	}
	
	
	/**
	 * True when both values are null or both are equal. A null old value with a non-null new one
	 * gives false.
	 */
	public static boolean longCompare(Long oldLong, Long newLong) {		
		boolean result = false;
		
		if(oldLong != null)
			result = oldLong.equals(newLong);
		else
			result = (oldLong==newLong);		
							
		return result;
	}
	
	
	public static boolean stringCompare(String oldString, String newString) {
		boolean result = false;
		
		if( oldString != null)
			result = oldString.equals(newString);
		else
			result = (oldString==newString);
		
		return result;
	}
	
	
	public static boolean timestampCompare(Timestamp oldTimestamp, Timestamp newTimestamp) {
		boolean result = false;
		if (oldTimestamp != null) {
			result = (oldTimestamp.equals(newTimestamp));
			}
		else
			result = (oldTimestamp == newTimestamp);
		return result;
    }	
    
    /**
     * The null handler for integer values
     */
     public static String toSqlString(Long first) {
     	if (first == null)
     		return "null";
     	else
     		return first.toString();
    }
     
    /**
     * The null handler for string values
     */
     public static String toSqlString(String first) {
     	// Wraps the value in single quotes after doubling every quote inside it, so it's becomes
     	// 'it''s'.
     	if (first == null)
     		return "null";
     	else
     		return ("'" + quoteSqlChars(first) + "'");
    }
    
    private static String quoteSqlChars(String value) {
    	// The extra capacity leaves room for eight doubled quotes before the buffer has to grow.
    	StringBuffer buffer = new StringBuffer(value.length() + 8);
    	for (int i = 0; i < value.length(); i++) {
    		char c = value.charAt(i);
    		if (c == '\'')
    			buffer.append('\'');
    		buffer.append(c);
    	}
    	return buffer.toString();
    }
    
}
