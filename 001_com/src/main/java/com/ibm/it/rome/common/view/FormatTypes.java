/*
 * Names of the output formats that view pages deal with.
 */
package com.ibm.it.rome.common.view;

public interface FormatTypes {
	/**
	 * Serialisazion formats
	 */
	public static final String HTML = "Html";
	public static final String XML = "Xml";
	public static final String DOM = "Dom";
}
