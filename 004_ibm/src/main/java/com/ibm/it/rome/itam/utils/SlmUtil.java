package com.ibm.it.rome.itam.utils;

/**
 * This class is a utility class that adds some small functions to help to
 * append and de concatenated strings.
 */
public class SlmUtil {

	private static final String EMPTY = "";

	private static final String defaultConcatenationSeperator = ", ";

	private static final int defaultConcatenationBufferSize = 200;

	/**
	 * This constructor is for defining a new instance of SlmUtil.
	 */
	public SlmUtil() {
		super();
	}

	/**
	 * This method takes an array of strings, concatenates them by using the
	 * default seperator.
	 * 
	 * @param stringsToConcatenate
	 *            an array of strings to conctenate.
	 * @return A concatenation of the stringsToConcatenate, seperated by
	 *         defaultConcatenationSeperator
	 */
	public static String concatenate(String[] stringsToConcatenate) {
		return concatenate(defaultConcatenationBufferSize,
				defaultConcatenationSeperator, stringsToConcatenate);
	}

	/**
	 * This method takes an array of strings, concatenates them by using the
	 * given seperator.
	 * 
	 * @param initialBuffer
	 *            The initial size of the StringBuffer which should be at lest
	 *            the length of all the elements and ther sepereator (total size
	 *            of the resulting String).
	 * @param seperator
	 *            The seperator that will be used to seperate the elements in
	 *            the result String.
	 * @param stringsToConcatenate
	 *            An array of Strings that should be appended to each other.
	 * @return A concatenation of the stringsToConcatenate, seperated by
	 *         seperator
	 */
	public static String concatenate(int initialBuffer, String seperator,
			String[] stringsToConcatenate) {

		// initialBuffer is only a starting capacity; longer results grow the buffer, so an
		// undersized value costs copying, not data.
		StringBuffer returnString = new StringBuffer(initialBuffer);
		returnString.append(EMPTY);
		// A null array throws NullPointerException; an empty one gives "". Null elements are
		// appended as "null".
		for (int foo = 0; foo < stringsToConcatenate.length; foo++) {
			returnString.append(stringsToConcatenate[foo]);
			// The separator goes only between elements, so {"a","b"} gives "a, b".
			if (foo != (stringsToConcatenate.length - 1)) {
				returnString.append(seperator);
			}
		}
		return returnString.toString();
	}

	/**
	 * This method will take a concatenated string and split this to an array of
	 * String objects by using the default seperator used to join the Strings.
	 * 
	 * @param stringToDeconatenate
	 *            The String that should be de-concatenated.
	 * @return An array of Strings.
	 */
	public static String[] deconcatenate(String stringToDeconatenate) {
		return deconcatenate(defaultConcatenationSeperator,
				stringToDeconatenate);
	}

	/**
	 * This method will take a concatenated string and split this to an array of
	 * String objects by using the given seperator (a regular expression).
	 * 
	 * @param seperator
	 *            The seperator used to seperate the elements in the
	 *            stringToDeconatenate array
	 * @param stringToDeconatenate
	 *            The String that should be de-concatenated.
	 * @return An array of Strings.
	 */
	public static String[] deconcatenate(String seperator,
			String stringToDeconatenate) {
		// split treats the separator as a regular expression and drops trailing empty strings, so
		// "a, b, " gives {"a","b"}. A null input throws NullPointerException.
		return stringToDeconatenate.split(seperator);
	}

	/**
	 * Returns the default concatenation seperator.
	 * 
	 * @return defaultConcatenationSeperator
	 */
	public static String getDefaultConcatenationSeperator() {
		return defaultConcatenationSeperator;
	}

}
