package com.ibm.license.mgmt.ui.util;

import com.ibm.icu.text.DateFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.ParseException;

public class TableDateFormatter extends DataFormatter {
    private DateFormat formatter;
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            TableDateFormatter.class);

    /**
     * Constructor
     * @param dateFormat - date format
     */
    public TableDateFormatter(DateFormat dateFormat) {
        super ();
        // A null format is accepted here but makes parse throw on its first non-empty input.
        formatter = dateFormat;
    }

    /**
     * Returns the object specified as a String.
     * @param dataToFormat - an <code>Object</code> that contains a String
     */
    public String format(Object dataToFormat) {
        // Values are expected to be Strings already; any other type fails with ClassCastException.
        return (String) dataToFormat;
    }

    /**
     * Parses the specified String using the Date format
     * @param dataToParse - a <code>String</code> representation of the Date
     */
    public Object parse(String dataToParse) throws IllegalUserDataException {
        // Null and empty input both yield an empty String rather than a Date, so callers must
        // handle two result types.
        if (dataToParse != null && !dataToParse.equals(""))
        {
            try
            {
                return formatter.parse(dataToParse);
            }
            catch (ParseException e)
            {                
                trace.jerror("parse", e);
                // Unparseable text is traced and turned into an empty String instead of
                // IllegalUserDataException, so the table never sees a parse error.
                return "";
            }
        }
        return "";
    }

}
