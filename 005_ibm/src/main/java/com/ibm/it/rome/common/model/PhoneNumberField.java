package com.ibm.it.rome.common.model;

import java.util.Arrays;

/**
 * A Textfield that performs some additional aesthetic checks on phone numbers
 */
public class PhoneNumberField extends TextField {
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002. All rights reserved.";
	private static final char[] validChars =
		new char[] { '(', ')', '-', '+', ' ' };
	private static final String[] invalidSequences =
		new String[] {
			"((",
			"))",
			"()",
			")(",
			"(+",
			"+)",
			")+",
			"+(",
			"++",
			"(-",
			"-)",
			")-",
			"-(",
			"--",
			"-+",
			"+-" };

	static {
		//we sort the array of valid chars to perform a binary search on it
		Arrays.sort(validChars);
	}

	/**
	 * create a new PhoneNumber field  with the desired name and required attribute
	 *
	 * @param name the name
	 * @param isRequired the required attribute
	 */
	public PhoneNumberField(String name, boolean isRequired) {
		super(name, isRequired);
	}

	/**
	 * create a new PhoneNumber field  with the desired name
	 *
	 * @param name the name of the field
	 */
	public PhoneNumberField(String name) {
		super(name, true);
	}

	/**
	 * Performs field validation: first the base class, and then check for valid chars and character sequences invalid in the context of phone numbers
	 */
	public void validate() {

		//do the base class validation
		super.validate();

		char currentChar;
		int invalidCharIndex = 0;

		// Only digits and the characters ( ) - + and space are accepted.
		for (int i = 0; i < value.length(); i++) {

			currentChar = value.charAt(i);

			if (!Character.isDigit(currentChar)
				&& Arrays.binarySearch(validChars, currentChar) < 0) {
				error = true;
				break;
			}
		}

		if (error)
			return;

		// Rejects adjacent pairs of punctuation, for example "+-" or "()", while repeated spaces
		// are still allowed.
		for (int j = 0; j < invalidSequences.length; j++)
			if (value.indexOf(invalidSequences[j]) > -1) {
				error = true;
				return;
			}
	}
}
