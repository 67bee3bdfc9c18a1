package com.ibm.it.rome.slm.catalogmanager.trace;

import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * This class is the trace handler of the catalog manager.
 */

public class CatMgrTraceHandler extends TraceHandler {

	/**
	 * This static final constant is used to have the copyright in the output file of the class.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * This is the private and unique constructor.
	 */
	private CatMgrTraceHandler() {
		// The private constructor means no class outside this one can create an instance, so only
		// the inherited static members of TraceHandler are usable.
		super();
	}

}
