package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Locale;

/**
 * This class defines utility functions for String 
 * management
 */
public class StringUtility {

    private static final String COPYRIGHT = 
    "(C) Copyright Sample Vendor Inc. 2001-2002.  All rights reserved.";

  	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(StringUtility.class);
  	
  	/**
	 * Translates a <code>String</code> to upper case, leaving the
	 * German sharp s unchanged.
	 * 
	 * @param string The <code>String</code> to translate to upper case.
	 * @return The translated <code>String</code>.
	 */
	public static String toUpperCase(String string){
	  	trace.debug("toUpperCase-entry"+string);

	  	int len = string.length();
		char chars[] = new char[len];
		string.getChars(0, len, chars, 0);
		for (int i = 0; i < len; i++) {
			char ch = chars[i];
			// Returns the original instance untouched if no character changes; conversion starts
			// at the first one that does.
			if (ch == Character.toUpperCase(ch))
				continue;  
			// Characters before i are already upper case, so only the rest are converted.
			for (int j = i; j < len; j++) {
				char x = chars[j];
				if (x == 0xdf)
					// Character.toUpper(German_Sharp_S) returns same value.
					chars[j] = x;
				else
					chars[j] = Character.toUpperCase(x);
			}
			String newStr =  new String(chars);
			trace.debug("toUpperCase-exit - string converted"+newStr);
			return newStr;
		}

		trace.debug("toUpperCase-exit - string doesn't need conversion");
		return string;
	}
	
	/**
	 * This method does exactly the same of the single
	 * String version; the locale is ignored.
	 */
	public static String toUpperCase(String string, Locale locale){
	  return toUpperCase(string);
	}

}
