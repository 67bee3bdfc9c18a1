package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SlmAppletNamesBundle extends ListResourceBundle implements
		SlmCommonLabels {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * SlmAppletNamesBundle	
	 */
	private static final String BASE_NAME = "SlmAppletNamesBundle";
	
	private static SlmLogger logger = new SlmLoggerImpl(SlmAppletNamesBundle.class.getName());
		
	

	/**
	 * Built-in English fallback; each key is a constant from SlmCommonLabels, so the two must stay
	 * in step.
	 */
	private Object[][] contents =						
	{
		{ DOWNLOAD_FILE_LABEL  , "Downloading file: "},
		{ BYTES_READ_LABEL     , "Bytes read: "},
		{ BYTES_TOTAL_LABEL    , "File size(bytes): "},
		{ PERCENT_STRING       , "%"}
	};

	
	/**
	 * Get the Bundle base name
	 * @return the base name
	 */
	public static final String getBaseName(){
		return BASE_NAME;
	}
	
	
	/**
	 * Private so callers go through getInstance, which hands out this instance only when no bundle
	 * named by BASE_NAME can be found.
	 */
	private SlmAppletNamesBundle() {
	}
	
	protected Object[][] getContents() {
		return contents;
	}

	

	/**
	 * Get a Bundle owing the specific locale
	 * @param locale
	 * @return the resource bundle
	 */
	public static final ResourceBundle getInstance(Locale locale) {
		// A missing bundle is logged at debug level only and replaced by this class's own English
		// table, so callers never get an exception here.
		try {
			return ResourceBundle.getBundle(getBaseName(), locale);
		} catch (MissingResourceException e) {
			logger.debug(e.getMessage(), e);
			// return a dummy
			return new SlmAppletNamesBundle();
		}
	}
	

	/**
	 * Get a String from a particular locale, specifing a label string
	 * @param locale
	 * @param label
	 * @return the string, or null if the label is not found
	 */
	public static final String getStringFromBundle(Locale locale, String label) {
		return getStringFromBundle(locale, label, null);
	}
	
	/**
	 * Get a String from a particular locale, specifing a label string,
	 * if a label is not found a default String will be returned
	 * @param locale
	 * @param label
	 * @return the string, or defaultValue if the label is not found
	 */
	public static final String getStringFromBundle(Locale locale, String label, String defaultValue) {
		// A label absent from the bundle gives defaultValue instead of throwing; through the
		// two-argument overload that value is null.
		try {
			return getInstance(locale).getString(label);
		} catch (MissingResourceException e) {
			return defaultValue;
		}
	}
		
}
