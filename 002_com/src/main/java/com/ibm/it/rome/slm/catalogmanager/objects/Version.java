package com.ibm.it.rome.slm.catalogmanager.objects;

import java.util.StringTokenizer;

/**
 * Contains objects representing a version
 * The bean represents the Component instance kept at tree level 2 and having the version set.
 *
 */

public class Version extends Component {
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 2001-2002.  All rights reserved.";

/**
 * Version constructor
 * Sets the tree level
 */
public Version() {
	super();
	setTreeLevel(2);
}

	/**
	 * Checks syntax of the version and returns the updated version.
	 * @param version The value to set
	 * @return updated version. Null if not valid syntax
	 */
	public static String checkVersion(String version) {
		if ( version == null ) {
			return null;
		}
		StringTokenizer st = new StringTokenizer(version, ".");
		int nbrTokens = st.countTokens();
		// Example: "5" becomes "5.*" and "5.*" is kept; "5.1" and "x.*" return null.
		if (nbrTokens == 1) {
			try {
				Integer.valueOf(version);
			}
			catch (NumberFormatException e) {
				return null;
			}
			// version is OK. Append ".*"
			StringBuffer newVersion = new StringBuffer(version);
			newVersion.append(".");
			newVersion.append("*");
			return newVersion.toString();
		} else if (nbrTokens == 2) {
			String strTmp = st.nextToken();
			try {
				Integer.valueOf(strTmp);
			}
			catch (NumberFormatException e) {
				return null;
			}
			strTmp = st.nextToken();
			if (!strTmp.equals("*")) {
				return null;
			}
			return version;
		} else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.objects.Component#setVersion(java.lang.String)
	 * returns true if version is valid
	 */
	public boolean setVersion(String version) {
		String newVersion = checkVersion(version); 
		if (newVersion != null) {
			this.version = newVersion;
			return true;
		} else {
			return false;
		}
	}


}
