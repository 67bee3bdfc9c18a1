package com.ibm.it.rome.slm.catalogmanager.objects;

import java.util.StringTokenizer;

/**
 * The bean Release is the component kept at tree level 3.
 *
 */

public class Release extends Component {
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 2001-2002.  All rights reserved.";

/**
 * Release constructor
 * Sets the tree level
 */
public Release() {
	super();
	setTreeLevel(3);
}

/**
 * Checks syntax of the version and returns the updated version
 * @param version The value to set
 * @return updated version. Null if not valid syntax
 */
public static String checkVersion(String version) {
	// accepted forms: a0.a1 (becomes a0.a1.*) or a0.a1.*
	if ( version == null) {
		return null;
	}
	// StringTokenizer skips empty tokens, so "4..1" counts as two tokens, is accepted, and becomes
	// "4..1.*".
	StringTokenizer st = new StringTokenizer(version, ".");
	int nbrTokens = st.countTokens();
	// Example: "4.1" becomes "4.1.*" and "4.1.*" is kept. Both parts must parse as int, so "4.x"
	// or "4.1.2" is rejected.
	if (nbrTokens == 2) {
		for (int i = 0; i < nbrTokens; i++) {
			String strTmp = st.nextToken();
			try {
				Integer.valueOf(strTmp);
			}
			catch (NumberFormatException e) {
				return null;
			}
		} // end for
		StringBuffer newVersion = new StringBuffer(version);
		newVersion.append("." + "*");
		return newVersion.toString();
	} else if (nbrTokens == 3) {
		for (int i = 0; i < nbrTokens - 1; i++) {
			String strTmp = st.nextToken();
			try {
				Integer.valueOf(strTmp);
			}
			catch (NumberFormatException e) {
				return null;
			}
		} // end for
		// Only a literal "*" is allowed as the third part; releases never carry a concrete third
		// number.
		String strTmp = st.nextToken();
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
