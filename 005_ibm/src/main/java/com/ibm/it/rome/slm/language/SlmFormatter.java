package com.ibm.it.rome.slm.language;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>Title: SlmFormatter</p>
 * <p>Description: Class that can be used to manage all the internationalization for the tables (titles, token, etc)</p>
 */
public class SlmFormatter {

    //=== STATIC VALUES ===//
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /** Name used for reports Titles bundle. */
    public static final String TABLE_TITLES_BUNDLE = "reportTitles";


    //=== INSTANCE VALUES ===//
    /** Inner Java ResourceBundle resource container. */
    private ResourceBundle resourceBundle = null;
    /** Inner MessageFormat */
    private MessageFormat messageFormat = null;
    /** Tracer */
    private TraceHandler.TraceFeeder tracer = null;
    private String bundleBaseName = null;

	/**
	 * Constructor builds a SlmFormatter from a bundle name and the locale.
	 * <p>The bundle is looked up for the given locale through {@link ResourceBundle#getBundle(String, Locale)}.</p>
	 * @param newLocale		:locale to be used to retrieve the bundles
	 * @param bundleBaseName	:name of the bundle to be used to extract the information
	 * @throws CmnException if no bundle can be retrieved.
	 */
    public SlmFormatter(Locale newLocale, String bundleBaseName) throws CmnException {
		super();
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        this.bundleBaseName = bundleBaseName;
		try
		{
            // The lookup is done once here. Later format calls reuse this bundle and never see
            // bundles added afterwards.
            this.resourceBundle = ResourceBundle.getBundle(this.bundleBaseName, newLocale);
		}
		catch (MissingResourceException missingResourceException)
		{
			Object[] keyText = {this.bundleBaseName + ".properties"};
			// The same key text is passed as both message arguments; their meaning is defined by
			// CmnException.
			throw(new CmnException("CODIF6003E", keyText, keyText));
		}

		/* -- Init protected MessageFormat instance -- */
		this.messageFormat = new MessageFormat("");
		this.messageFormat.setLocale(newLocale);
	}

	/**
	 * Retrieves token from ResourceBundle and resolves Patterns.
	 * <br>This method <b>is not thread safe</b>.
	 * @param keyToFind key to find
	 * @param objects objects to be formatted
	 */
    public String format(String keyToFind, Object[] objects) throws CmnException {
		try {
            // Applying the pattern mutates the shared MessageFormat, and format reads it
            // afterwards. Two threads on one instance can interleave and each use the other's
            // pattern.
            this.messageFormat.applyPattern(this.resourceBundle.getString(keyToFind));
        } catch (MissingResourceException missingResourceException) {
            Object[] keyText = {this.bundleBaseName + ".properties"};
			throw(new CmnException("CODIF6003E", keyText, keyText));
        } catch (RuntimeException e) {
            // invalid pattern or non-String bundle value
            tracer.error(e);
			// The cause is only traced; the thrown exception carries no arguments.
			throw(new CmnException("CODIF1502E", null, null));
        }
		// A null or short objects array leaves the unmatched placeholders as literal text, such as
		// "{0}".
		return this.messageFormat.format(objects);
	}
}
