/*
 * Stores a batch of usages for an agent outside the ServiceNoDataloss flow and manages its own
 * transaction. execute creates all usages, commits, and then reports the collection size to
 * ServiceStateControl. On failure it rolls back, sets the return code to -999 and returns false.
 * The transaction is ended in every case.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ServiceStateControl;
import com.ibm.it.rome.slm.runtime.data.UsageHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Collection;

public class UploadOfflineUsage {

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(com.ibm.it.rome.slm.runtime.service.UploadOfflineUsage.class);

	private Transaction t;
	private Collection usages;
	private long agentID;
	private UsageHandler hUsage;
	private ServiceStateControl ssc;
	/**
	 * 0 after a successful execute and -999 after a failed one.
	 */
	private int returnCode = 0;

	public UploadOfflineUsage(
			long agentID,
			Collection usages) {
		this.agentID   = agentID;
		this.usages  = usages;
		this.ssc = ServiceStateControl.getInstance();
	}

	public boolean execute() {
		trace.jstart("execute()", "start of upload offline usage service");
		trace.jtrace("execute()", "Starting upload offline usage service");
		trace.jdata("execute()", "Request received from agent {0}", agentID);

		try {
			t = new Transaction(UploadUsage.class.getName());

			hUsage = new UsageHandler(t);
			hUsage.create(usages);

			t.commit();
			// Runs only after a successful commit, so a rolled-back batch is never counted.
			ssc.updateRowsForService(usages.size(), 0);
		}
		catch (SlmException e) {
			Transaction.rollbackTransaction(t);
			returnCode = -999;
			trace.jstop("execute()", "upload offline usage service completed");
			return false;
		}
		finally {
			// Ends the transaction on both the normal path and the early return from the catch
			// block.
			Transaction.endTransaction(t);
		}

		trace.jstop("execute()", "upload offline usage service completed");
		return true;
	}
	public int getReturnCode() {
		return returnCode;
	}

}
