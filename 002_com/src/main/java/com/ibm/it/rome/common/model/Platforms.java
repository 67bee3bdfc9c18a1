/*
 * Shared platform name strings. OS lists the Unix and Windows families, ALL_OS puts an extra
 * "allListed" entry before them, and AllUnixPlatforms groups the four Unix variants.
 */
package com.ibm.it.rome.common.model;

public interface Platforms {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	public static final String WINDOWS = "Windows";
	public static final String AIX = "AIX";
	public static final String LINUX = "Linux";
	public static final String HPUX = "HPUX";
	public static final String SOLARIS = "Solaris";
	public static final String UNIX = "Unix";
	public static final String OS400 = "i5/OS";
	public static final String JVM = "JVM";
	public static final String[] OS = {UNIX, WINDOWS};
	public static final String[] ALL_OS = {"allListed", UNIX, WINDOWS};

	public static final String[] AllUnixPlatforms = { AIX, LINUX, HPUX, SOLARIS };
}
