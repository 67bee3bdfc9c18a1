package com.ibm.it.rome.wasagent.cli;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.it.rome.wasagent.cli.wasCliMessages"; //$NON-NLS-1$

	/**
	 * The bundle is loaded when the class initializes. If the bundle is missing, initialization
	 * fails and no message lookup can succeed.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Returns the localized message for the given key.
	 * 
	 * @param key the message key
	 * @return the message, or the key enclosed in '!' if it is missing
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return new StringBuffer().append('!').append(key).append('!').toString();
		}
	}
}
