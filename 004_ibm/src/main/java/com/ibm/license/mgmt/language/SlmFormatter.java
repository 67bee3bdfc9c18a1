package com.ibm.license.mgmt.language;

import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Wrapper around MessageFormat.
 *
 * Formats the patterns found in a resource bundle under a given key, with the
 * parameters passed as a generic Object array.
 */
public class SlmFormatter
{
	static final String COPYRIGHT = "(C) Copyright Sample Software Ltd 2001,2008. All rights reserved.";

	public static final String TABLE_TITLES_BUNDLE = "reportTitles";

	private ResourceBundle resourceBundle = null;
	private MessageFormat  messageFormat = null;
	private TraceHandler.TraceFeeder tracer = null;

	private String bundleBaseName = null;

	/**
	 * SlmFormatter class constructor. The only constructor.
	 *
	 * @param userLocale the locale used to load the bundle and format the messages.
	 * @param bundleBaseName the base name of the required bundle.
	 * @throws CmnException if the bundle could not be loaded.
	 */
	public SlmFormatter(Locale userLocale, String bundleBaseName)
		throws CmnException
	{
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		this.bundleBaseName = bundleBaseName;

		try{
			// Loaded once per instance. Every later format call on this instance uses this bundle
			// and locale.
			resourceBundle = ResourceBundle.getBundle(bundleBaseName, userLocale);
		} catch (MissingResourceException rex) {
			Object[] parameters = {bundleBaseName + ".properties"};
			throw new CmnException("CODIF6003E", parameters);
		}

		// The empty pattern is replaced by applyPattern on each format call. The locale must be
		// set before applying a pattern, because number and date subformats are created from the
		// locale in force at that point.
		messageFormat = new MessageFormat("");
		messageFormat.setLocale(userLocale);
	}

	/**
	 * Formats the resource specified with the parameters specified.
	 *
	 * @param key the key of the specific resource to be formatted.
	 * @param parameters the array of parameters used for resource formatting.
	 * @return the formatted resource.
	 */
	public String format(String key, Object[] parameters)
		throws CmnException
	{
		// This replaces the shared pattern on the one MessageFormat, so concurrent calls on one
		// instance can format with each other's patterns.
		try{
			// Get the pattern from the bundle, doubling single quotes so they are kept literally
			String messagePattern = resourceBundle.getString(key).replaceAll("'", "''");
			// Apply the pattern to the MessageFormat
			messageFormat.applyPattern(messagePattern);
		} catch (MissingResourceException rex) {
			// The error reports the bundle name, not the missing key, so a missing key looks the
			// same as a missing bundle.
			Object[] errorMessageParameters = {bundleBaseName + ".properties"};
			throw new CmnException("CODIF6003E", errorMessageParameters);
		} catch ( RuntimeException nPE) {
			tracer.error(nPE);
			throw new CmnException("CODIF1502E");
		}

		// Parameters are formatted outside the try, so a parameter that does not match its format
		// type throws IllegalArgumentException unwrapped. Null parameters leave placeholders such
		// as {0} in the output.
		return messageFormat.format(parameters);
	}
}
