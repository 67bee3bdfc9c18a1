/*
 * Splits one notToBeMergedProps entry into a file name, a property key and a version.
 */
package com.ibm.it.rome.slm.install.util;

import java.util.StringTokenizer;

class NotToBeMergedItem {

	String	propertyFileName;
	String	propertyKey;
	String	propertyVersion;

	public NotToBeMergedItem(int listIdx) {
		
		 // FILENAME / PROPERTY KEY / VERSION separated by ':', '=' or blanks
		StringTokenizer st = new StringTokenizer(
			NotToBeMergedProperties.notToBeMergedProps[listIdx],
			":= "
		);
		
		// Delimiters collapse, so "db.properties:dbName = X" gives three tokens; any other count
		// leaves all fields null.
		if (st.countTokens() == 3) {
			
			this.propertyFileName = st.nextToken();			
			this.propertyKey = st.nextToken();
			this.propertyVersion = st.nextToken();
		}
	}
}
