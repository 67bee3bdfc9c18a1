package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * TraceXMLConverter is an utility class that contains some constant to convert
 * properties into traces' file xml document.
 */
public class TraceXMLConverter {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
	
	// A ServerType value of 0 means that we must work with an admin server intance
	public static final int SERVER_TYPE_ADMIN = 0;
	
	// A ServerType value of 1 means that we must work with a runtime server intance
	public static final int SERVER_TYPE_RUNTIME = 1;
	
	// A ServerType value of 3 means that we must work with a catalog manager intance
	public static final int CATALOG_MANAGER_TYPE = 3;

}
