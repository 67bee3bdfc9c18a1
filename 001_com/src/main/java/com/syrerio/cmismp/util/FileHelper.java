package com.syrerio.cmismp.util;

import java.io.File;

/**
 * This class provides capabilities for handling file paths (e.g. converting them to proper
 * platform-dependent format).
 *
 */
public class FileHelper
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	/**
	 * Private constructor to ensure we cannot have an instance of this class.
	 */
	private FileHelper() {}

	/**
	 * Fixes the file separators based on the platform.  For example, on Windows it will convert
	 * all of the slashes in the path to backslashes.
	 *
	 * @param filename  The file path that needs to be fixed
	 * @return          The new file path with the corrected file separators
	 */
	public static String fixFileSeparators(String filename) {
		// The input must not be null. Only the other platform's separator is converted, so "a\b/c"
		// becomes "a\b\c" on Windows and "a/b/c" elsewhere.
		if (os.isWindows()) {
			// Replace all of the slashes (/) with backslashes (\)
			filename = filename.replace('/', File.separatorChar);
		}
		else {
			// Replace all of the backslashes (\) with slashes (/)
			filename = filename.replace('\\', File.separatorChar);
		}

		return filename;
	}

	/**
	 * Converts the path to a format that is acceptable to all Unix systems.
	 *
	 * @param filename  The file path that needs to be fixed
	 * @return          The new file path with the corrected file separators
	 */
	public static String convertToUnixFileSeparators(String filename) {
		// Converts every backslash, including any that are part of a name, so "a\b" becomes "a/b".
		filename = filename.replace('\\', '/');
		return filename;
	}

	private static OSInfo os = new OSInfo();
}
