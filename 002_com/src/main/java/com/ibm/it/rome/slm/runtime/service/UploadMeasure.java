/*
 * Stores a batch of measures for an agent as a ServiceNoDataloss subclass. executeService inserts
 * the whole collection through a MeasureHandler bound to the transaction it is given, and
 * endService reports the collection size to the shared ServiceStateControl.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.MeasureHandler;
import com.ibm.it.rome.slm.runtime.data.ServiceStateControl;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Collection;

public class UploadMeasure extends ServiceNoDataloss {

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(com.ibm.it.rome.slm.runtime.service.UploadMeasure.class);

	private Collection measures;
	private long agentID;
	private MeasureHandler hMeasure;
	private ServiceStateControl ssc;

	public UploadMeasure(
			long agentID,
			Collection measures,
			long processID) {
		super(agentID, new Long("16"), processID);
		this.agentID   = agentID;
		this.measures  = measures;
		this.ssc = ServiceStateControl.getInstance();
	}

	/**
	 * Does not commit: the transaction comes from the caller, and any SlmException from create
	 * propagates to it.
	 */
	protected boolean executeService(Transaction t) throws SlmException {
		trace.jstart("execute()", "start of upload measure service");
		trace.jtrace("execute()", "Starting upload measures service");
		trace.jdata("execute()", "Request received from agent {0}", agentID);

		hMeasure = new MeasureHandler(t);
		hMeasure.create(measures);

		trace.jstop("execute()", "upload measure service completed");

		return true;
	}

	protected void endService() {
		// Counts the whole collection, so an empty collection reports 0 rows.
		ssc.updateRowsForService(measures.size(), 3);
	}
}
