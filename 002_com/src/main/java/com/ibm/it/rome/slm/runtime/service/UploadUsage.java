/*
 * Stores a batch of usages for an agent as a ServiceNoDataloss subclass. Unlike
 * UploadOfflineUsage, it takes its transaction as a parameter instead of creating one.
 * executeService inserts all usages through a UsageHandler on the given transaction, and
 * endService reports the collection size.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ServiceStateControl;
import com.ibm.it.rome.slm.runtime.data.UsageHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Collection;

public class UploadUsage extends ServiceNoDataloss {

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(com.ibm.it.rome.slm.runtime.service.UploadUsage.class);

	private Collection usages;
	private long agentID;
	private UsageHandler hUsage;
	private ServiceStateControl ssc;

	public UploadUsage(
			long agentID,
			Collection usages,
			long processID) {
		super(agentID, new Long("18"), processID);

		this.agentID   = agentID;
		this.usages  = usages;
		this.ssc = ServiceStateControl.getInstance();
	}

	/**
	 * Does not commit; an SlmException from create propagates to the caller.
	 */
	protected boolean executeService(Transaction t) throws SlmException {
		trace.jstart("execute()", "start of upload usage service");
		trace.jtrace("execute()", "Starting upload usage service");
		trace.jdata("execute()", "Request received from agent {0}", agentID);

		hUsage = new UsageHandler(t);
		hUsage.create(usages);

		trace.jstop("execute()", "upload usage service completed");

		return true;
	}

	/**
	 * Uses the same counter kind, 0, as UploadOfflineUsage, so both upload paths add to the same
	 * usage row count.
	 */
	protected void endService() {
		// Events for USAGE 
		ssc.updateRowsForService(usages.size(), 0);
	}

}
