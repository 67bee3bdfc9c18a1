package com.ibm.it.rome.slm.catalogmanager.objects;

/**
 * Product is the component kept at tree level 1. Its version is always "*".
 *
 */

public class Product extends Component {
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 2001-2002.  All rights reserved.";

/**
 * Product constructor
 * Sets the component id to 0, the component tree level to 1 and the version to "*"
 */
public Product() {
	super();
	// Products always use component id 0.
	componentId = 0;
	setTreeLevel(1);
	setVersion("*");
}

/**
 * Checks syntax of the version and returns the updated version
 * @param version The value to set
 * @return updated version. Null if not valid syntax
 */
public static String checkVersion(String version) {
	// only null, "" or "*" are accepted
	if ( version != null && !version.equals("") ) {
		if ( !version.equals("*") ) {
			return null;
		}
	}
	return "*";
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
