/*
 * Supplies the applet's localized labels. getInstance loads the bundle named by getBaseName for a
 * locale and, when none is found, logs the MissingResourceException and returns an instance of
 * this class holding the English defaults. getStringFromBundle looks a key up in that bundle and
 * returns the given default, or null, when the key is missing.
 */
package com.ibm.it.rome.slm.applet.util;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * class SlmAppletNamesBundle
 * Provides the name bundle resources for the Slm applets.
 */

public class SlmAppletNamesBundle  extends ListResourceBundle implements SlmCommonLabels  {
	
	public static String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private static final String BASE_NAME = "SlmAppletNamesBundle";
	
	private static SlmLogger logger = new SlmLoggerImpl(SlmAppletNamesBundle.class.getName());
	
	private SlmAppletNamesBundle() {
	}
	
	public static final String getBaseName() {
		return BASE_NAME;
	}

	/**
	 * Keys come from SlmCommonLabels; these are the texts used when no localized bundle is found.
	 */
	private Object[][] contents = {
			{DOWNLOAD_FILE_LABEL, "Downloading file: "},
			{BYTES_READ_LABEL, "Bytes read: "},
			{BYTES_TOTAL_LABEL, "File size(bytes): "},
			{PERCENT_STRING, "%"}
	};
	

	protected Object[][] getContents() {
		return contents;
	}
	
	public static final ResourceBundle getInstance(Locale locale) {
		try {
			return ResourceBundle.getBundle(getBaseName(), locale);
		} catch (MissingResourceException ex) {
			logger.debug(ex.getMessage(), ex);
			
			// The fallback is created again on every call that misses.
			return new SlmAppletNamesBundle();
		}
	} 
	
	public static final String getStringFromBundle(Locale locale, String msg) {
		return getStringFromBundle(locale, msg, null);
	}
	

	/**
	 * getString throws MissingResourceException for an unknown key; for example an unknown key
	 * with default "x" returns "x", and the two-argument form returns null.
	 */
	public static final String getStringFromBundle(Locale locale, String msg, String defaultMsg) {
		try {
			return getInstance(locale).getString(msg);
		} catch (MissingResourceException ex) {
			return defaultMsg;
		}
	}
}
