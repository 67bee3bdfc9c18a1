/*
 * Holds the product version strings and compares dotted version strings piece by piece.
 * compareVersion splits both strings on dots and compares pieces in order, numerically when both
 * parse as integers and as lower-cased text otherwise. compareCurrentVersion compares a given
 * version against CURRENT_VERSION.
 */
package com.ibm.it.rome.slm.system;

import java.util.StringTokenizer;

/**
 * Numeri di release e Versione dell' SLM
 */
public class Version {

	/**
	 * The private constructor prevents instances; the class is used only through its static
	 * members.
	 */
	private Version() {}
	static final String COPYRIGHT = "(C) Copyright Example Corp 2010. All rights reserved.";
	
	public static final String VERSION_1_0 = "1.0"; 
	public static final String VERSION_1_1 = "1.1"; 
	public static final String VERSION_1_1_1 = "1.1.1";
	public static final String VERSION_2_1 = "2.1";
	public static final String VERSION_2_2 = "2.2";
	public static final String VERSION_2_3 = "2.3";
	public static final String VERSION_2_3_1 = "2.3.0.10";
	public static final String VERSION_2_3_2 = "2.3.0.20";
	public static final String VERSION_2_3_3 = "2.3.0.30";
	public static final String VERSION_2_3_4 = "2.3.0.40";
	public static final String VERSION_2_3_5 = "2.3.0.50";
	public static final String VERSION_2_3_6 = "2.3.0.60";
	public static final String VERSION_2_3_7 = "2.3.0.70";
	
	public static final String CURRENT_MINOR_VERSION = VERSION_2_3_7;
	public static final String CURRENT_VERSION = VERSION_2_3;

	public static final int compareVersion(String vers1, String vers2){
		StringTokenizer tokTarget = new StringTokenizer(vers1, ".");
		StringTokenizer tokServer = new StringTokenizer(vers2, ".");
		int result = 0;
		String thisToken = null, otherToken = null;
		while (true) {
			boolean thisHas = tokTarget.hasMoreElements();
			boolean otherHas = tokServer.hasMoreElements();
			if (!thisHas && otherHas) {
				return -1;
			}
			if (thisHas && !otherHas) {
				return 1;
			}
			if (!thisHas && !otherHas) {
				return 0;
			}
			thisToken = tokTarget.nextToken().trim().toLowerCase();
			otherToken = tokServer.nextToken().trim().toLowerCase();
			
			try {
				result = Integer.parseInt(thisToken)
				- Integer.parseInt(otherToken);
			} catch (NumberFormatException nfe) {
				result = thisToken.compareTo(otherToken);
			}
			if (result != 0)
				break;
		}
		// The loop breaks only on a nonzero result, so this division reduces the difference to its
		// sign.
		return result / Math.abs(result);
	}
	
	public static final int compareCurrentVersion(String vers) throws NumberFormatException{
		return compareVersion(vers, CURRENT_VERSION); 
	}

}
