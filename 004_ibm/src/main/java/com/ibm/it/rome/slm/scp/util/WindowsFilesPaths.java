/*
 * Windows variant of the wildcard path matcher: search upper-cases the path first, so only
 * upper-case patterns match. A helper strips trailing '\' characters.
 */
package com.ibm.it.rome.slm.scp.util;

import java.util.List;

public class WindowsFilesPaths extends FilesPaths {

	public static String SEPARATOR = "\\";

	public WindowsFilesPaths(List paths) {
		super(paths);
	}

	@Override
	public boolean search(String path) {
		return super.search(format(path));
	}

	public static String format(String path) {
		return path.toUpperCase();
	}

	/**
	 * The path must be non-null; "" and "\" give "", and otherwise trailing '\' go, so "C:\temp\\"
	 * becomes "C:\temp".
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
