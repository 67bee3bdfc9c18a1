/*
 * Stores the package list from an agent registry scan as a ServiceNoDataloss subclass.
 * executeService inserts the list through a RegistryScanHandler on the caller's transaction, and
 * endService reports the list size to ServiceStateControl.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.RegistryScanHandler;
import com.ibm.it.rome.slm.runtime.data.ServiceStateControl;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.List;

public class UploadRegistryScan extends ServiceNoDataloss {

	static final String COPYRIGHT =
    	"(C) Copyright IBM Corporation 2010. All rights reserved.";

	private TraceHandler.TraceFeeder trace = null;
	private ServiceStateControl ssc = null;
	private List packages = null;

	public UploadRegistryScan(long agentId, List packages, long processId) {
		super(agentId, new Long("21"), processId);
		// The tracer is built for each instance from this object rather than held in a static
		// field.
		this.trace = new TraceHandler.TraceFeeder(this);
		ssc = ServiceStateControl.getInstance();
		this.packages = packages;
	}

	protected boolean executeService(Transaction t) throws SlmException {
		this.trace.entry("executeService");
		RegistryScanHandler handler = new RegistryScanHandler(t);
		 handler.create(this.packages);
		 this.trace.exit("executeService");
		 return false;
	}

	protected void endService() {
		this.trace.entry("endService");
		// packages must be non-null here; an empty list reports 0 rows.
		this.ssc.updateRowsForService(this.packages.size(),
				5);
		this.trace.exit("endService");
	}

}
