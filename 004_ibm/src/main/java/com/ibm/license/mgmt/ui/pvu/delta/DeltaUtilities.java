package com.ibm.license.mgmt.ui.pvu.delta;

import com.ibm.icu.text.NumberFormat;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.TextUtilities;

import java.util.Locale;

/**
 * Utility class to format certain values to be used in Delta Reporting UI
 */
public class DeltaUtilities {
	String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * This method is invoked to format the numbers as per the locale
	 * @param Integer,Locale
	 * @return String
	 */
	
	public static String getFormattedLabel(Integer number, Locale locale) {
		
		if (number == null) {
			return "";
		} 
		// Zero is formatted without bold, so unchanged figures look like ordinary text; any other
		// value, including a negative one, is made bold.
		if (number == 0) {
			return NumberFormat.getNumberInstance(
				locale).format(number);
		} else {
			return TextUtilities.bold(
				NumberFormat.getNumberInstance(
				locale).format(number));
		}
	}
	
	/**
	 * This method is invoked to format the sub capacities
	 * @param Integer,Locale
	 * @return String
	 */
	
	public static String formatSubCapacity(Integer number,Locale locale)
	{
		// A null sub-capacity value gives an empty cell instead of throwing when it is formatted.
		if (number == null) {
			return "";
		}
		return NumberFormat.getNumberInstance(locale).format(number);
		
	}
	
}
