/*
 * Declares MessageData as its single result level and overrides executeQuery with an empty body,
 * so running it reads no database and adds no rows.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.system.SlmException;

public class QueryMessage extends Query {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static Class[] classSupported = {
		MessageData.class
	};
	
	public Class[] getDataLevelTypes() {
		return classSupported;
	}


	protected void executeQuery() throws SlmException {
		// Returns no rows.
	}
	
}
