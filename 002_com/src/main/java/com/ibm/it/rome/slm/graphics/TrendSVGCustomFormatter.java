package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.ICustomFormatter;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats X axis values (milliseconds) as short dates.
 */
public class TrendSVGCustomFormatter implements ICustomFormatter 
{ 
    /**
     * The method returns the formatted value of the received data.  It implements 
     * the method specified in the ICustomFormatter interface.  If the received data
     * is an instance of the Double class, it is formatted as a date; otherwise an
     * empty string is returned.
     * @param data
     * @param locale
     * @param type
     * @param subType
     * @return String
     */
    public String format(Object data, Locale locale, String type, String subType) 
    {
        // get an instance of the DateFormat for the specified locale
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);

        // define return String variable
        String rValue = "";

        // defines date that must be formatted
        Date dateValue = null;
        
        // Only Double values get a date; null or any other type yields an empty string instead of
        // an exception.
        if(data instanceof Double)
        {
        	// conver the input values to a Date instance
        	Double value = (Double) data;
        	// The value is read as epoch milliseconds and truncated, so 86400000.7 becomes
        	// 86400000, the second day of the epoch.
        	dateValue = new Date(value.longValue());
            // set the result to the formatted value
        	rValue = df.format(dateValue);        
        }
        
        return rValue;
    }
}
