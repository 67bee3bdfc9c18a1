/*
 * Unix variant of the wildcard path matcher: paths are matched exactly as given, and a helper
 * strips trailing '/' characters from configured entries.
 */
package com.ibm.it.rome.slm.scp.util;

import java.util.List;

public class UnixFilesPaths extends FilesPaths {

	public static String SEPARATOR = "/";

	public UnixFilesPaths(List paths) {
		super(paths);
	}

	@Override
	public boolean search(String path) {
		return super.search(format(path));
	}

	public static String format(String path) {
		return path;
	}

	/**
	 * The path must be non-null; "" and "/" both give "", and otherwise every trailing '/' goes,
	 * so "/opt/app//" becomes "/opt/app".
	 */
	public static String removeEndSeparator(String path) {
		if (path.compareTo("") != 0 && path.compareTo(SEPARATOR) != 0) { 
			while (path.endsWith(SEPARATOR)) {
				path = path.substring(0, path.length() - 1);
			}
		} else path = "" ;
	    return path ; 
	
	}
	
}
