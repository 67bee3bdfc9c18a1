package com.ibm.license.mgmt.ui.util;

import com.ibm.icu.text.NumberFormat;

import java.util.Locale;

/**
 * Helper class for number format methods
 * 
 *
 */
public class NumberFormatHelper {

	/** Copyright */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	
	/** The smallest value shown; non-zero results below it are shown as 0.1% */
	private static final double MIN_VALUE_TO_ROUND_UP = 0.001;
	
	/** The biggest allowed value that will be rounded down to 99.9%. To avoid rounding problems it is a bit bigger than 99.9% */
	private static final double MAX_VALUE_TO_ROUND_DOWN = 0.9990000000000001;
	
	/**
	 * Formats numerator/denumerator as percents, allowing only 1 digit after
	 * the dot. Non-zero results below 0.1% are shown as 0.1% and results
	 * above 99.9% other than 100% are shown as 99.9%
	 * 
	 * @param numerator the numerator
	 * @param denumerator the denominator
	 * @param locale the locale used for formatting
	 * @return the formatted percentage
	 */
	public static String formatAndTrunc(double numerator, double denumerator, Locale locale){
		NumberFormat percentFormat = NumberFormat.getPercentInstance(locale);
		percentFormat.setMaximumFractionDigits(1);
		String formatedResult;
		// A zero denominator reads as 0% instead of dividing by zero; a numerator larger than the
		// denominator is rejected.
		if (denumerator == 0) {
			formatedResult = percentFormat.format(0);
		} else if (numerator > denumerator) {
			throw new ArithmeticException("numerator ("+numerator+ ") is bigger than denominator (" + denumerator + ").");
		} else {
			double result = numerator/denumerator;
			// Keeps tiny non-zero shares from showing as 0%. Example: 1/5000 = 0.0002 is shown as
			// 0.1%.
			if (result < MIN_VALUE_TO_ROUND_UP && result != 0) {
				formatedResult = percentFormat.format(MIN_VALUE_TO_ROUND_UP);
			} else if (result > MAX_VALUE_TO_ROUND_DOWN && result != 1) {
				formatedResult = percentFormat.format(MAX_VALUE_TO_ROUND_DOWN);
			} else {
				formatedResult = percentFormat.format(result);
			}
		}
		return formatedResult;
	}
}
