package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnNumberFilterDescriptor;

/**
 * class to filter in the table by double values 
 *
 */
public class ColumnDoubleFilterDescriptor extends ColumnFilterDescriptor {

	/** Copyright */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	// Trace and error handling
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			ColumnDoubleFilterDescriptor.class);

	/** Number descriptor of this filter */
	ColumnNumberFilterDescriptor numberDescriptor = null;

	
	/**
	 * constructor
	 * 
	 * @param numberDescriptor number filter descriptor
	 */
	public ColumnDoubleFilterDescriptor(ColumnNumberFilterDescriptor numberDescriptor) {
		// The column name is taken from the wrapped descriptor, so a null descriptor here throws
		// NullPointerException before any field is set.
		super(numberDescriptor.getColumnName());
		tracer.jtrace("ColumnDoubleFilterDescriptor", "Creating ColumnDoubleFilterDescriptor");
		this.numberDescriptor = numberDescriptor;
	}
	
	/**
	 * returns if the given object matches the filter
	 * 
	 * @param o object to be checked 
	 */
	public boolean matches(Object o) {
		tracer.jtrace("matches", "Matching object", o);
		// The descriptor can be set to null later through setNumberDescriptor; a filter without
		// one matches nothing.
		if (numberDescriptor != null) {
			return numberDescriptor.matches(o);
		} else {
			return false;
		}
	}

	/**
	 * @return Returns the numberDescriptor.
	 */
	public ColumnNumberFilterDescriptor getNumberDescriptor() {
		return numberDescriptor;
	}

	/**
	 * @param numberDescriptor The numberDescriptor to set.
	 */
	public void setNumberDescriptor(ColumnNumberFilterDescriptor numberDescriptor) {
		this.numberDescriptor = numberDescriptor;
	}

}
