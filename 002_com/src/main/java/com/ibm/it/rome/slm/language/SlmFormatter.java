package com.ibm.it.rome.slm.language;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Formatter wrapper to format user-visible strings depending on a Locale.
 *
 * An instance of this class owns a 'MessageFormat' object and depending on a resource
 * bundle to choose correct key to every access.
 * After a successful retrieval of key from the properties bundle, it will apply
 * the access key to find proper format (depending on String key) it has stored.
 *
 * The constructor requires a base resource bundle name to be passed as parameter.
 *
 */
public class SlmFormatter {
    /**
     * Copyright notice.
     */
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


    // *****************************************************************
    // **************** Constants
    /**
     * Constant: the table titles bundle name.
     */
    public static final String TABLE_TITLES_BUNDLE = "reportTitles";



    // *****************************************************************
    // **************** Instance members
    /** Resource Bundle object */
    private ResourceBundle resourceBundle = null;

    /** MessageFormat object. */
    private MessageFormat messageFormat = null;

    /** trace facility. */
    private TraceHandler.TraceFeeder tracer = null;

    /** Bundle properties base file name. */
    private String bundleBaseName = null;


    // *****************************************************************
    // **************** Constructor

    /**
     * Formatter constructor for the given locale.
     *
     * @param locale the locale
     * @param baseName base name for bundle properties file
     * @throws CmnException if the resource bundle cannot be found
     */
    public SlmFormatter(final Locale locale,
                           final String baseName)
    throws CmnException {
        // The tracer is created first so that it exists before anything else in the constructor
        // can fail.
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        // store bundle base name
        bundleBaseName = baseName;
        // instantiate resource bundle
        try {
            // ResourceBundle falls back through the locale chain to the base bundle; only when
            // none of them exists is MissingResourceException thrown.
            resourceBundle = ResourceBundle.getBundle(baseName, locale);
        } catch (MissingResourceException mre) {
            // The error names the properties file built from the base name, for example
            // "reportTitles.properties", not the locale-specific variant.
            throw new CmnException("CODIF6003E",
                                      new Object[] {baseName + ".properties"});
        }
        // One MessageFormat is reused for every call; its locale drives number and date formatting
        // of the parameters. Because its pattern is replaced on every call, one instance must not
        // be shared between threads without external locking.
        messageFormat = new MessageFormat("");
        messageFormat.setLocale(locale);
    }



    // *********************************************************************
    // **************** Instance Methods

    /**
     * Formats the corresponding value for the given key substituting parameters.
     *
     * @param key the key
     * @param params an array of parameters to substitute in message string
     * @return the formatted string
     * @throws CmnException if key is not found or a RuntimeException occurs
     */
    public String format(final String key,
                         final Object[] params)
    throws CmnException {
        try {
            // The pattern is set before formatting, so the result always reflects the key passed
            // in, never an earlier call.
            messageFormat.applyPattern(resourceBundle.getString(key));
        } catch (MissingResourceException mre) {
            // A missing key is reported with the same message as a missing bundle file, naming
            // only the base properties file.
            throw new CmnException("CODIF6003E", new Object[] {bundleBaseName + ".properties"});
        } catch (RuntimeException mre) {
            // Other runtime failures, such as a malformed pattern or a null key, are traced and
            // turned into a CmnException.
            tracer.error(mre);
            throw new CmnException("CODIF1502E");
        }
        // A null or short params array leaves the unmatched placeholders unreplaced in the output.
        return messageFormat.format(params);
    }
}
