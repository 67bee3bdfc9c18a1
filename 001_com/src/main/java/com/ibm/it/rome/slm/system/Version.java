package com.ibm.it.rome.slm.system;

import java.util.StringTokenizer;

/**
 * Holds the current version of the product and provides
 * comparison between dotted numeric version strings.
 */

public class Version {

	private final static String COPYRIGHT = "(C) Copyright Acme Software 2001-2002.  All rights reserved.";
	/**
	 * The version of this instance of Software Library Manager.
	 */
	public static final String CURRENT_VERSION = "1.1";
	/**
	 * constructor for class Version
	 * The constructor is private since all methods are static.
	 */
	private Version() {
		super();
	}
	/**
	 * compares the passed version with the current version of the SLM.
	 * 
	 * @return int
	 * @param otherVersion version to compare with the current version
	 * @throws NumberFormatException invalid format of the arguments, should be all numeric and without spaces.
	 */
	public static final int compareCurrentVersion(String otherVersion) throws NumberFormatException {
		// Positive when the given version is newer than CURRENT_VERSION, for example "1.2" gives 1
		// and "1.0" gives -1.
		return Version.compareVersion(otherVersion, CURRENT_VERSION);
	}
	/**
	 * Returns a an int < 0 if the <b>version1</b> is less than <b>version2</b>.
	 * Returns an int > 0 if the <b>version1</b> is greater than <b>version2</b>.
	 * Returns an int == 0 if the <b>version1</b> is equal to <b>version2</b>.
	 * 
	 * @return int
	 * @param version1 first version
	 * @param version2 second version
	 * @throws NumberFormatException invalid format of the arguments, should be all numeric and without spaces.
	 * <P>Meanings: </P>
	 * <ul>
	 * <li> comparison = 1 implies version1 > version2
	 * <li> comparison = 0 implies version1 = version2
	 * <li> comparison = -1 implies version1 < version2
	 * </ul>
	 */
	public static final int compareVersion(String version1, String version2) throws NumberFormatException {
		// Identical strings return 0 before any parsing, so equal non-numeric strings do not
		// throw.
		if (version1.equals(version2)) return 0;
		int major1 = 0, major2 = 0;
		int minor1 = 0, minor2 = 0;
		int micro1 = 0, micro2 = 0;
		int release1 = 0, release2 = 0;
		String v1 = new String("");
		String v2 = new String("");
		StringTokenizer st = new StringTokenizer(version1,".");
		int tokenPos = 0;
		while (st.hasMoreTokens() && tokenPos < 4) {
			v1 = st.nextToken();
			switch (tokenPos++) {
			// Each part must be a plain integer; "1.a" or " 1" throws NumberFormatException.
			case 0: major1 = Integer.parseInt(v1); break;
			case 1: minor1 = Integer.parseInt(v1); break;
			case 2: micro1 = Integer.parseInt(v1); break;
			case 3: release1 = Integer.parseInt(v1); break;
			}
		}
		st = new StringTokenizer(version2,".");
		tokenPos = 0;
		while (st.hasMoreTokens() && tokenPos < 4) {
			v2 = st.nextToken();
			switch (tokenPos++) {
			case 0: major2 = Integer.parseInt(v2); break;
			case 1: minor2 = Integer.parseInt(v2); break;
			case 2: micro2 = Integer.parseInt(v2); break;
			case 3: release2 = Integer.parseInt(v2); break;
			}
		}
		// Parts are compared in order major, minor, micro, release; "1.2" against "1.10" gives -1
		// because 2 is less than 10.
		if (major1 < major2) return -1;
		else if (major1 > major2) return 1;
		// majors are equal
		if (minor1 < minor2) return -1;
		else if (minor1 > minor2) return 1;
		// minors are equal
		if (micro1 < micro2) return -1;
		else if (micro1 > micro2) return 1;
		// micros are equal
		if (release1 < release2) return -1;
		else if (release1 > release2) return 1;
		// releases are equal
		return 0;
	}
}
