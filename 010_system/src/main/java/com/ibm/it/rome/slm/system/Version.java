package com.ibm.it.rome.slm.system;

import java.util.StringTokenizer;

/**
 * This class is used to track the version of the modules of the system.
 */
public class Version {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


    /**
     * Version 1.0
     */
	public static final String VERSION_1_0 = "1.0";
	
	/**
	 * Version 1.1
	 */
	public static final String VERSION_1_1 = "1.1";
	
	/**
	 * Version 1.1.1
	 */
	public static final String VERSION_1_1_1 = "1.1.1";
	
	/**
	 * Version 2.1
	 */
	public static final String VERSION_2_1 = "2.1";
	
	/**
	 * Version 2.2
	 */
	public static final String VERSION_2_2 = "2.2";
	
	/**
	 * Version 2.3
	 */
	public static final String VERSION_2_3 = "2.3";
	
    /**
     * Four-part values sort after VERSION_2_3 because they have more tokens.
     */
    public static final String VERSION_2_3_1 = "2.3.0.10";
    public static final String VERSION_2_3_2 = "2.3.0.20";
    
	/**
	 * This constant return the current version used by the package
	 */
	public static final String CURRENT_VERSION = VERSION_2_3;
	
	/**
	 * Default constructor.
	 */
	private Version() { }
	
	/**
	 * This method compare two versions.
	 * @param version1 the first version.
	 * @param version2 the second version.
	 * @return -1 if version1 is lower then version2, 0 if version1 == version2, 1 if version1 is greater then version2.
	 */
	public static final int compareVersion(String version1, String version2) {

		// Empty tokens are skipped because the tokenizer merges consecutive dots, so "2..3"
		// compares equal to "2.3".
		StringTokenizer st1 = new StringTokenizer(version1,".");
        StringTokenizer st2 = new StringTokenizer(version2,".");
        
        int v1;
        String sv1 = null, sv2 = null;
        
        while (true) {
            boolean more1 = st1.hasMoreElements();
            boolean more2 = st2.hasMoreElements();
            
            if (more1 == false && more2 == true)
                return -1;
            
            if (more1 == true && more2 == false)
                return 1;
            
            if (more1 == false && more2 == false)
                return 0;
            
            sv1 = st1.nextToken().trim().toLowerCase();
            sv2 = st2.nextToken().trim().toLowerCase();
            
            // Tokens are compared as numbers when both are digits, so "2.10" counts as higher than "2.9".
            if (sv1.matches("\\d+") && sv2.matches("\\d+"))
                v1 = new java.math.BigInteger(sv1).compareTo(new java.math.BigInteger(sv2));
            else
                v1 = sv1.compareTo(sv2);
            if (v1 != 0)
                return (v1 / Math.abs(v1));
        }

	}

	/**
	 * This method compare a version with the current version.
	 * @param str a version in string format.
	 * @return the result of the comparison.
	 */
	public static final int compareCurrentVersion(String str) throws NumberFormatException {
		// Despite the declared NumberFormatException, no number parsing happens, and a null str
		// fails inside the StringTokenizer.
		return Version.compareVersion(str, CURRENT_VERSION);
	}
	
}
