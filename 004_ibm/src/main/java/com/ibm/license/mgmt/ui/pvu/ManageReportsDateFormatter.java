package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.text.DateFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * various formatters for manage reports UI
 */
public class ManageReportsDateFormatter extends DataFormatter{

    // locale used in parsing
    private Locale locale;

    // trace tool
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ManageReportsDateFormatter.class);

    /**
     * The locale sets the medium date pattern used both to parse and to format.
     */
    public ManageReportsDateFormatter(Locale locale){
        this.locale = locale;
    }
    
    /**
     * @see com.ibm.ui.framework.DataFormatter#format(java.lang.Object)
     * assumed the parameter given to format() is a string
     * in the locale's medium date format
     */
    public String format(Object arg){
        // Normalises a medium-format date string by parsing it and re-formatting it in the same
        // locale.
        Date date = null;
        // get the Date formatter
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        try{
            date = df.parse((String)arg);
        }catch(ParseException pe){
            // When parsing fails, the date stays null and the format call below receives null.
            trace.jerror("format()", pe);
        }
        // format the date
        return df.format(date);
    }

    /**
     * @see com.ibm.ui.framework.DataFormatter#parse(java.lang.String)
     */
    public Object parse(String arg) throws IllegalUserDataException{
        // Unparseable input is logged and returned as null; no IllegalUserDataException is thrown
        // here.
        Date date = null;
        // get the date formatter
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        try{
            date = df.parse(arg);
        }catch(ParseException pe){
            trace.jerror("parse()", pe);
        }
        return date;
    }

} // end of the class
