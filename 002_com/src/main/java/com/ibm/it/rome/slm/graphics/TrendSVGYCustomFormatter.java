package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.ICustomFormatter;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats Y axis values as integers.
 */
public class TrendSVGYCustomFormatter implements ICustomFormatter 
{  
    /**
     * The method returns the formatted value of the received data.  It implements 
     * the method specified in the ICustomFormatter interface.  If the received data
     * is an instance of the Double class, it is returned truncated to an integer;
     * otherwise an empty string is returned.
     * @param data
     * @param locale
     * @param type
     * @param subType
     * @return String
     */
    public String format(Object data, Locale locale, String type, String subType) 
    {
        // inizialize return value 
        String rValue = "";
        
        // Non-Double input, including null, gives an empty label.
        if(data instanceof Double)
        {
        	// consider only integer values
	        Double value = (Double)data;
			NumberFormat nf = NumberFormat.getIntegerInstance();
			nf.setParseIntegerOnly(true);
			// longValue truncates toward zero, so 3.9 shows as 3 and -3.9 as -3, with locale
			// grouping such as 1,234.
			rValue = nf.format(value.longValue());
        }
        return rValue;
    }
}
