package com.ibm.it.rome.itam.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtil {
	
	/**
	 * Accepts any text, the empty string included, that has none of # & ; < >.
	 */
	private static final String TEXT_FIELD_CHARACTERS_REGEXP = "[^#&;<>]*"; 
	
	/**
	 * Method that checks if a string contains at least a non-blank character
	 * 
	 * @param stringToCheck
	 * @return true if the string contains at least on charactere that is different from ' ' 
	 */
	public static boolean checkIfHasNonWhiteChars(String stringToCheck){
		// trim removes all characters up to and including space, so a string of only tabs or
		// control characters counts as blank too.
		if((stringToCheck != null) && (stringToCheck.trim().length() > 0)){
			return true;
		}
		return false;
	}
	
	/**
	 * Check the length for a string. Text must contain at least one non-blank character.
	 * @param stringToCheck the string to check
	 * @param maxLength max legth accepted
	 * @return true if the length is less then the maxLegth, false otherwrise		 
	 */
	public static boolean checkLength(String stringToCheck, int maxLength){
		
		// The minimum length is 0 here, but blank-only text is still rejected.
		return checkLength(stringToCheck, 0, maxLength, false);
	}
	
	
	/**
	 * Check the length for a string. Text must
	 * contain at least one non-blank character.
	 * @param stringToCheck the string to check
	 * @param maxLength max legth accepted
	 * @param minLength min legth accepted
	 * 
	 * @return true if the length is within the bounds, false otherwrise		 
	 */
	public static boolean checkLength(String stringToCheck, int minLength, int maxLength){
		
		return checkLength(stringToCheck, minLength, maxLength, false);
	}
	
	/**
	 * Check the length for a string.
	 * @param stringToCheck the string to check
	 * @param maxLength max legth accepted
	 * @param minLength min legth accepted
	 * @param allowBlanks flag to indicate if the text can contain only blank chars
	 * 
	 * @return true if the length is within the bounds, false otherwrise		 
	 */
	public static boolean checkLength(String stringToCheck, int minLength, int maxLength, boolean allowBlanks){
		
		// Bounds are inclusive: with min 2 and max 5, lengths 2 to 5 pass. A null string always
		// fails.
		if((stringToCheck == null) || (stringToCheck.length() > maxLength) || (stringToCheck.length() < minLength)){
			return false;
		}
	
		if(allowBlanks == true){
			return true;
		}

		return checkIfHasNonWhiteChars(stringToCheck);
	}
	
	
	
	/**
	 * The textfield does not allow the characters #&;<>
	 * 
	 * @param stringToCheck
	 * @return true if the string is null or contains a character that is not allowed
	 */
	public static boolean containsNotAllowedCharacters(String stringToCheck)
	{
		if (stringToCheck != null) {
			// The pattern is compiled again on every call.
			Pattern p = Pattern.compile(TEXT_FIELD_CHARACTERS_REGEXP); 
			Matcher m = p.matcher(stringToCheck);
			// matches requires the whole string to fit the pattern, so one forbidden character
			// anywhere makes it fail.
			if (m.matches()){
				return false;
			}
		}
		// A null string is reported as containing forbidden characters.
		return true;
	}
}
