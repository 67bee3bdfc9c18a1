/*
 * Module subclass whose size and value are copied from the static fields at construction, with
 * scope 2 and operating system JVM. Its setters for value, osName, size and scope ignore their
 * arguments. To change what a new instance gets, set the static fields before constructing it.
 */
package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

public class J2eeModule extends Module {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	
	// Trace Interface
	protected TraceHandler.TraceFeeder trace = null;

	public static long size = 0;
	public static String value = null;

	public J2eeModule( int type ) {

		super();

		this.type = type;
		super.size = J2eeModule.size;
		super.value = J2eeModule.value;
		this.scope = 2;
		this.osName = "JVM";

		trace = new TraceHandler.TraceFeeder(this);

		return;
	}

	public void setValue( String value ) {
		return;
	}

	public void setOsName( String osName ) {
		return;
	}

	public void setSize( long size ) {
		return;
	}

	public void setScope( int scope ) {
		return;
	}

}
