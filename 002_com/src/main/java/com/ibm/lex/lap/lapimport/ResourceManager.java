package com.ibm.lex.lap.lapimport;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the license panel in the current locale (com.ibm.lex.lap.res.LapResource), read
 * when the manager is made; English where the locale has no text.
 */
public class ResourceManager {

	private static final String BUNDLE = "com.ibm.lex.lap.res.LapResource";

	private final ResourceBundle bundle;

	public ResourceManager() {
		// Read once. After a locale change a new manager is needed to get the new texts.
		bundle = load();
	}

	private static ResourceBundle load() {
		try {
			return ResourceBundle.getBundle(BUNDLE, LocaleManager.getCurrentLocale());
		} catch (MissingResourceException e) {
			// If English is missing too, the exception leaves the constructor.
			return ResourceBundle.getBundle(BUNDLE, LAPConstants.DEFAULT_LOCALE);
		}
	}

	/** The text of the key; the key itself when there is none. */
	public String getText(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			try {
				// A key missing from the current bundle is looked up in English before falling
				// back to the key itself.
				return ResourceBundle.getBundle(BUNDLE, LAPConstants.DEFAULT_LOCALE).getString(key);
			} catch (MissingResourceException e2) {
				return key;
			}
		}
	}
}
