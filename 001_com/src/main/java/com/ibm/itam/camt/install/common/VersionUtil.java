package com.ibm.itam.camt.install.common;

import com.ibm.itam.camt.common.CopyRight;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class provides the utility to manipulate version information.
 */
public class VersionUtil {

	/** The class name. */
	private static final String CLASS_NAME = VersionUtil.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;

	/** Integer for less than comparison. */
	public static final int		LESS_THAN	= -1;

	/** Integer for equals comparison. */
	public static final int		EQUAL_TO	= 0;

	/** Integer for greater than comparison. */
	public static final int		GREATER_THAN= 1;

	
	/**
	 * Verifies whether the given <code>String</code> representing version
	 * information is a valid version.
	 * 
	 * @param version String representation of the version in the form m.r.p.f
	 * @return <code>true</code> if it is valid; <code>false</code> otherwise. 
	 */
	public static boolean isValidVersion(String version) {

		// Null and empty input are rejected here so the tokenizer never sees them.
		if ((version == null) || (version.length() == 0))
			return false;

		StringTokenizer st = new StringTokenizer(version, ".");
		int count = st.countTokens();
		// Accepts one to four dot-separated parts, matching the m.r.p.f form.
		if ((count < 1) || (count > 4))
			return false;

		try {
			while (st.hasMoreTokens()) {
				// Each part must parse as a long, so "1.a" and "1.-" fail, while a negative part
				// such as "-1" passes.
				Long.parseLong(st.nextToken());
			}
		} catch (NumberFormatException e) {
			return false;
		}

		return true;
	}
	
	/**
	 * Returns the result of comparison between two version information.
	 * 
	 * @param a First String representing a version.
	 * @param b Second String representing a version.
	 * @return <p>VersionUtil.LESS_THAN (-1) if a &lt; b or either version is invalid.</p>
	 * 	<p>VersionUtil.EQUAL_TO (0) if a = b.</p>
	 * 	<p>VersionUtil.GREATER_THAN (1) if a &gt; b.</p>
	 */
	public static int compareVersion(String a, String b) {
		// Sanity Check...
		if (!isValidVersion(a) || !isValidVersion(b)) {
			// Invalid input reports LESS_THAN, so callers checking for LESS_THAN cannot tell a
			// lower version from a bad one.
			return (LESS_THAN);
		}

		StringTokenizer vTok1 = new StringTokenizer(a, ".");
		StringTokenizer vTok2 = new StringTokenizer(b, ".");
		// Compare...
		for (;;) {
			long arg1;
			long arg2;
			try {
				arg1 = Long.parseLong(vTok1.nextToken());
			} catch (NoSuchElementException e) {
				arg1 = 0;
			}

			try {
				arg2 = Long.parseLong(vTok2.nextToken());
			} catch (NoSuchElementException e) {
				arg2 = 0;
			}

			// Parts compare numerically, so "1.10" is greater than "1.9".
			if (arg1 > arg2) {
				return (GREATER_THAN);
			} else if (arg1 < arg2) {
				return (LESS_THAN);
			}

			// Loops until both sides are used up; a mismatch on any part returns earlier.
			if ((!vTok1.hasMoreTokens()) && (!vTok2.hasMoreTokens())) {
				return (EQUAL_TO);
			}
		}
	}
}
