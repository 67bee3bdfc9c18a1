package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Message query with a message data level type that never runs SQL.
 */
public class QueryMessage extends Query {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	static Class messageDataClass;

	private static Class[] classSupported = {
		messageDataClass == null ? messageDataClass = classForName("com.ibm.it.rome.slm.admin.report.MessageData") : messageDataClass
	};
	
	public Class[] getDataLevelTypes() {
		return classSupported;
	}


	/**
	 * Intentionally empty, so the result always has no rows.
	 */
	protected void executeQuery() throws SlmException {
		// Returns no rows.
	}
	
    static Class classForName(java.lang.String className) {
        try { 
        	return Class.forName(className); 
        }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
