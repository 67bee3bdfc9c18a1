package com.ibm.it.rome.slm.install.util.commondeploy;

/**
 * Checked exception for a missing, unreadable or malformed agent configuration file.
 */
public class UnableToParseException extends java.lang.Exception {
	public static String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
/**
 * Constructs an UnableToParseException with no detail message.
 */
public UnableToParseException() {
	super();
}
/**
 * Constructs an UnableToParseException with the specified detail message.
 * @param	s	the detail message.
 */
public UnableToParseException(String s) {
	super(s);
}
}
