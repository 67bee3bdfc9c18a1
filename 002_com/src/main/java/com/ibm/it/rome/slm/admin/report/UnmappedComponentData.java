/*
 * Report entity for a software component that is not mapped to a product, reusing the fields of
 * DeployedComponentData. load() uses the inherited id as the software component id, copies name,
 * version and operating system, builds a "name version" label and resolves the vendor name.
 * isLoaded limits this to one pass.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.SWComponent;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

public class UnmappedComponentData extends DeployedComponentData {

	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2007. All rights reserved.";
	
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UnmappedComponentData.class);


public UnmappedComponentData( long pId) {
	super(pId);
}

public UnmappedComponentData() {
	super();
}


/**
 * Loads the software component and its vendor.
 *
 * @exception SlmException
 */	   

public void load () throws SlmException {

	trace.jdebug("load", "id={0}", id);
	
	if (!isLoaded) {
		SWComponent aSWComp = new SWComponent();
		aSWComp.load(id);
		
		this.componentName = aSWComp.getName();
		this.componentVersion = aSWComp.getVersion();
		// For name "db" and version "9.1" the label is "db 9.1"; a null part appears as "null".
		this.componentNameAndVersion = new StringBuffer().append(componentName).append(" ").append(componentVersion).toString();
		this.componentOs = aSWComp.getOs();
		
		// The vendor is a separate lookup keyed by the component's vendor oid.
		long vendorId = aSWComp.getVendorOid();
		Vendor vendor = new Vendor();
		vendor.load( vendorId );
		this.componentVendor = vendor.getName();
	}
		
	isLoaded = true;
	
	trace.jdebug("load", "Unmapped Component data loaded");
}

/**
 * Agent id, product name and install path are not set by load here, so they show whatever other
 * code stored in the inherited fields.
 */
public String toString() {
	return new StringBuffer().append("[id=").append(id).append(", agent id=").append(
		agentId).append(", product name=").append(
		productName).append(", sw component name=").append(
		componentName).append(", install path=").append(
		installPath).append("]").toString();	
}
	public void accept(EntityVisitor v) throws SlmException {
		v.visit(this);
	}
}
