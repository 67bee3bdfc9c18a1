/*
 * Looks up message texts by key in the adminCommands bundle and prints them, with a fallback text
 * when a key is missing.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands.security;

import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.log.Level;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Prints and logs the messages of the security commands, from the admin commands bundle.
 */
public final class ItlmSecurityBundle {


	private static final String MESSAGE_FILE_NAME = "adminCommands";

	private static final String UNAVAILABLE_MESSAGE_RESOURCE = "Missing Message Resource";

	private ItlmSecurityBundle() {
	}

	/**
	 * The bundle is fetched on each call; a missing key yields the fixed placeholder instead of an
	 * exception, so printing does not fail on it.
	 */
	private static String getMessageResource(String resourceKey) {
		try {
			return ResourceBundle.getBundle(MESSAGE_FILE_NAME).getString(resourceKey);
		} catch (MissingResourceException e) {
			return UNAVAILABLE_MESSAGE_RESOURCE;
		}
	}

	public static void printMessage(String resourceKey) {
		System.out.println(getMessageResource(resourceKey));
	}

	/**
	 * The text is formatted with the bindings before printing, and the same key and bindings are
	 * logged with component id 0.
	 */
	public static void printMessage(String resourceKey, Object[] bindings, Level level, String className, String methodName) {
		System.out.println(MessageFormat.format(getMessageResource(resourceKey), bindings));
		CliLogger.logMessage(level, className, methodName, resourceKey, bindings, 0);
	}
}
