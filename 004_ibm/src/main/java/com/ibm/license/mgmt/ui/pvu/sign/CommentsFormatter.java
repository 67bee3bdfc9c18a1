/*
 * Checks the comments text typed on the sign panel. parse rejects text longer than the shared
 * limit with a localized message, using the pattern read from the bundle given at construction.
 * Otherwise it runs the inherited check and returns the same string it received.
 */
package com.ibm.license.mgmt.ui.pvu.sign;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.TextDataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the 'comments' input formatter, used to filter user input.
 * 
 */
public class CommentsFormatter extends TextDataFormatter implements SignReportElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // resource bundle
    private ResourceBundle bundle;

    /**
     * Constructor for the CommentsFormatter class.
     * 
     * @param bundle
     *            The resource bundle.
     * @param locale
     *            The locale.
     */
    public CommentsFormatter(ResourceBundle bundle, Locale locale) {
        super(locale);

        this.bundle = bundle;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.ui.util.TextDataFormatter#parse(java.lang.String)
     */
    @Override
    public Object parse(String s) throws IllegalUserDataException {
        // The limit is inclusive: exactly 2000 characters passes, while 2005 fails.
        if (s.length() > SignReportElement.TEXTAREA_MAX_LENGTH) {
            // autoQuoteApostrophe escapes lone apostrophes in the bundle text so they print
            // literally. The two arguments are the limit and the excess, so 2005 characters
            // reports 2000 and 5.
            throw new IllegalUserDataException(MessageFormat.format(MessageFormat
                                                       .autoQuoteApostrophe(bundle.getString(INVALID_COMMENTS_INPUT)),
                                                       new Object[] { SignReportElement.TEXTAREA_MAX_LENGTH,
                                                                     s.length()-SignReportElement.TEXTAREA_MAX_LENGTH }));
        }
        
        // The base result is discarded. Only an exception from the inherited check changes the
        // outcome.
        super.parse(s);

        return s;
    }
}
