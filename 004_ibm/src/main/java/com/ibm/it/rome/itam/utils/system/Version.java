package com.ibm.it.rome.itam.utils.system;

import java.util.StringTokenizer;

/**
 * Class for basic string versioning implementation.
 * Can be used by a programmer to compare versions.
 */
public class Version
{
	/**
	 * The copyright.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	/**
	 * The private constructor prevents instances; every member is static.
	 */
	private Version() {}

	/**
	 * Build version - in format YYYYMMDD. 
	 */
	public static final String BUILD_VERSION = "20090617";
	
	/** 
	 * Known release versions.
	 */	
	public static final String VERSION_1_0 = "1.0";
	public static final String VERSION_1_1 = "1.1";
	public static final String VERSION_1_1_1 = "1.1.1";
	public static final String VERSION_2_1 = "2.1";
	public static final String VERSION_2_2 = "2.2";
	public static final String VERSION_2_3 = "2.3";
	public static final String VERSION_2_3_1 = "2.3.0.10";
	public static final String VERSION_2_3_2 = "2.3.0.20";
	public static final String VERSION_7_1 = "7.1";
	public static final String VERSION_7_1_1 = "7.1.0.1";
	public static final String VERSION_7_1_2 = "7.1.0.20";
	/**
	 * All three current versions point to the same constant, so raising VERSION_7_1_2 moves
	 * server, agent and DB together.
	 */
	public static final String CURRENT_VERSION = Version.VERSION_7_1_2;
	public static final String CURRENT_AGENT_VERSION = Version.VERSION_7_1_2;
	public static final String CURRENT_DB_VERSION = Version.VERSION_7_1_2;
	

	/**
	 * Compare version against version. Tokens separated by "." are compared
	 * as numbers when both are digits, otherwise as strings; a version with more tokens is greater when all the common
	 * tokens are equal.
	 *
	 * @param  version1	String This is the first version
	 * @param  version2 	String This is the second version to compare against
	 * @return int  0 = versions are equal, -1 = first is less than second, 1 = greater than
	 */
	public static final int compareVersion(String version1,String version2)
	{
		// A null argument makes StringTokenizer throw NullPointerException. Empty tokens from ".."
		// are skipped by the tokenizer.
		StringTokenizer v1 = new StringTokenizer(version1,".");
		StringTokenizer v2 = new StringTokenizer(version2,".");
		int result = 0;
		String token1 = null;
		String token2 = null;

		do
		{
			boolean more1 = v1.hasMoreElements();
			boolean more2 = v2.hasMoreElements();
			if (!more1 && more2) { return -1; }
			if (more1 && !more2) { return 1; }
			if (!more1 && !more2) { return 0; }

			token1 = v1.nextToken().trim().toLowerCase();
			token2 = v2.nextToken().trim().toLowerCase();

			if (token1.matches("\\d+") && token2.matches("\\d+"))
			{
				result = new java.math.BigInteger(token1).compareTo(new java.math.BigInteger(token2));
			}
			else
			{
				result = token1.compareTo(token2);
			}
		} while (result == 0);
		// The loop exits only with a nonzero result, so this division is safe and reduces any
		// difference to -1 or 1.
		return result / Math.abs(result);
	} // compareVersion

	/**
	 * Compare version against the CURRENT_VERSION.
	 *
	 * @param  version	String This is the version to compare
	 * @return int 0 if equal, -1 if version is less that the current version, +1 if greater
	 */
	public static final int compareCurrentVersion(String version) throws NumberFormatException
	{
		return compareVersion(version, CURRENT_VERSION);
	}

	/**
	 * Compare version against the CURRENT_DB_VERSION.
	 *
	 * @param  version	String This is the version to compare
	 * @return int 0 if equal, -1 if version is less that the current version, +1 if greater
	 */
	public static final int compareCurrentDBVersion(String version) throws NumberFormatException
	{
		return compareVersion(version, CURRENT_DB_VERSION);
	}

	public static final String getVersionMapping(String version){
		String mappedVersion = version;
		if(version == null) mappedVersion = CURRENT_VERSION;
		else{
			String myVersion = version.trim();
			// The exact "2.3" test must come before the range test below. Otherwise "2.3" would
			// map to VERSION_2_3_2. The startsWith test here uses the untrimmed input.
			if(myVersion.equals(VERSION_2_3) || version.startsWith(VERSION_2_2))
				mappedVersion = VERSION_2_2;
			else if (myVersion.startsWith(VERSION_2_1))
				mappedVersion = VERSION_2_1;
			else if (compareVersion(version,VERSION_2_3) >= 0 && compareVersion(version,VERSION_7_1) < 0 )
				mappedVersion = VERSION_2_3_2;
			else if (compareVersion(version,VERSION_7_1) >= 0 )
				mappedVersion = VERSION_7_1;
			else
				mappedVersion = myVersion;
		}
		// A null input maps to CURRENT_VERSION. Versions below every branch are returned trimmed.
		return mappedVersion;
	}
}
