/*
 * Module subclass whose instances start with type and scope 0 and carry no value: getValue returns
 * null and setValue ignores its argument. Scope can be set by number or by name. Equality needs
 * the exact File class, the Module comparison, and equal description and version.
 */
package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

public class File extends Module {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	
	// Trace Interface
	private TraceHandler.TraceFeeder trace = null;

	// FILES
	public static final String ANY_SCOPE_STRING = "ANY";
	public static final String RECOGNITION_SCOPE_STRING = "Recognition";	
	public static final String MONITORING_SCOPE_STRING = "Monitoring";	
	
	
	// -------------------------------------------------------------
	public File() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
		type = 0;
		scope = 0;
	}

// GETTERS
	public String getValue() {
		return null;
	}
	
// SETTERS
	public void setValue(String signature) {
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public void setScope(String scope) {
		// null or ANY gives 0, Recognition gives 1 and Monitoring gives 2. Any other string,
		// including a different case such as recognition, leaves the scope unchanged.
		if ( (scope == null) || (scope.equals(ANY_SCOPE_STRING)) )
			this.scope = 0;
		else if ( scope.equals(RECOGNITION_SCOPE_STRING) )
			this.scope = 1;
		else if ( scope.equals(MONITORING_SCOPE_STRING) )
			this.scope = 2;
	}
		
	// ----------------------------------------------------
	// IMPLEMENTATIONS
	// ----------------------------------------------------

	public boolean equals(Module obj) {
		// Comparing class objects rejects any subclass of File as well as other modules.
		if ( !obj.getClass().equals(File.class) )
			return false;

		if ( !super.equals(obj) )
			return false;

		// Specific fields
		File src = (File) obj;

		boolean sigN = this.description.equals(src.description);
		boolean sigV = this.version.equals(src.version);
		trace.debug("Specific Conditions: sigN=" + sigN + " sigV=" + sigV);

		return (sigN && sigV);
	}
}
