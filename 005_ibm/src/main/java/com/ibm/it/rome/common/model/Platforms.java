package com.ibm.it.rome.common.model;

/**
 * Platforms defines constant strings naming the supported platforms
 */
public interface Platforms {
	/**
	 * Fixed platform names used as string constants; they are compared as exact, case-sensitive
	 * strings.
	 */
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
	/**
	 * Windows constant
	 */
	public static final String WINDOWS = "Windows";
	/**
	 * UNIX constant
	 */
	public static final String  UNIX = "UNIX";
	/**
	 * OS/400 constant
	 */
	public static final String  OS400 = "OS/400";
	/**
	 * JVM constant
	 */
	public static final String  JVM = "JVM";
}
