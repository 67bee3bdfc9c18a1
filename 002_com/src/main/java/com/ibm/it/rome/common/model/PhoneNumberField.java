package com.ibm.it.rome.common.model;

import java.util.Arrays;

/**
 * This class is a basic Widget that represent a String value to be inserted into TextBox typed Control on the GUI.
 * Validation of the phone number is needed.
 * 
 */

public class PhoneNumberField extends TextField {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * It must be sorted because of the binary search.
	 */
	private static final char[] validChars = { '(', ')', '-', '+', ' ' };
	static {
		Arrays.sort(validChars);
	}

	/**
	 * Rejects adjacent separator pairs, for example "1--2" or "(+1)", even though each character
	 * alone is allowed.
	 */
	private static final String[] invalidSequences = { "((", "))", "()", ")(", "(+", "+)", ")+", "+(", "++", "(-", "-)", ")-", "-(", "--", "-+", "+-" };

	/**
	 * @param widgetId
	 * @param isRequired
	 */
	public PhoneNumberField(String widgetId, boolean isRequired) {
		super(widgetId, isRequired);
	}

	/**
	 * The widget is considered required as default.
	 * @param theId
	 */
	public PhoneNumberField(String theId) {
		this(theId, true);
	}

	/**
	 * Apply different rules and conditions to the value. 
	 */
	public void validate() {
		super.validate();

		//Validation relies on valid chars and invalidSequences

		for (int i = 0, len = value.length(); i < len; i++) {
			char ch = value.charAt(i);
			if (!Character.isDigit(ch) && (Arrays.binarySearch(validChars, ch) < 0)) {
				error = true;
				break;
			}
		}

		if (!error) {
			for (int i = 0; i < invalidSequences.length; i++) {
				String tmp = invalidSequences[i];
				if (value.indexOf(tmp) > -1) {
					error = true;
					break;
				}
			}
		}
	}

}
