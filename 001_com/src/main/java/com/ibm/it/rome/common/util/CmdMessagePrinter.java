package com.ibm.it.rome.common.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class possesses only a static <code>main</code> method used by various
 * command line utilities to print global use messages.
 */
public class CmdMessagePrinter {

	/** Class copyright */
	private static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

	/** Resource file */
	private String RESOURCE_FILE_NAME = null;

	/** Command messages bundle */
	private static ResourceBundle commandBundle;

	/**
	 * Constructor
	 * 
	 * @param resource The resource file name
	 */
	private CmdMessagePrinter(String resource) {
		RESOURCE_FILE_NAME = resource;
		try {
			// The bundle is static, so main's getResource calls see it through this side effect of
			// construction.
			commandBundle = ResourceBundle.getBundle(RESOURCE_FILE_NAME);
		} catch (MissingResourceException e) {
			commandBundle = null;
			// A missing bundle exits the JVM with status 1 instead of printing anything.
			System.exit(1);
		}
	}

	/**
	 * Get the resource content of a given resource key.
	 * 
	 * @param key The resource file key
	 * 
	 * @return The value of that key (<code>null</code> if it doesn't exist).
	 */
	private static String getResource(String key) {
		try {
			return ((commandBundle == null) ? null : commandBundle.getString(key));
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/**
	 * main
	 * 
	 * @param args arguments to the main.
	 */
	public static void main(String[] args) {
		String resourceFileName = null;
		String message = null;
		if (args.length > 0) {
			resourceFileName = args[0];
			new CmdMessagePrinter(resourceFileName);
			if (args.length > 1) {
				message = getResource(args[1]);
				// An unknown key prints the text "null" between blank lines.
				System.out.println(new StringBuffer("\n").append(message).append("\n").toString());
			}
		}
	}
}
