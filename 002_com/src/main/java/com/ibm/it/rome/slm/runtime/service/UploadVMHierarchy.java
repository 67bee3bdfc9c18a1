/*
 * Stores the VM topology samples reported by an agent as a ServiceNoDataloss subclass and skips
 * samples that are already recorded. executeService walks the list and looks up each sample by its
 * own agent id and sample time on the caller's transaction. Only samples with no stored match are
 * created. endService then reports the list size to ServiceStateControl.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ServiceStateControl;
import com.ibm.it.rome.slm.runtime.data.VMTopology;
import com.ibm.it.rome.slm.runtime.data.VMTopologyHandler;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Iterator;
import java.util.List;

/**
 * Class that stores in the system db the topology from the agent
 * 
 */

public class UploadVMHierarchy extends ServiceNoDataloss {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private List agentTopology;
	
	private long agentId;

	private ServiceStateControl ssc;

	private LogHandler.LogFeeder log;
	
	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(UploadVMHierarchy.class);	
	
	public UploadVMHierarchy(
			List	agentTopology,
			long 	agentId,
			long 	processId
			 ) {
		super(agentId, new Long("17"), processId);
		this.agentTopology = agentTopology;
		this.agentId = agentId;
		this.log = new LogHandler.LogFeeder();
		this.ssc = ServiceStateControl.getInstance();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.runtime.service.ServiceNoDataloss#executeService(com.ibm.it.rome.slm.system.transaction.Transaction)
	 */
	protected boolean executeService(Transaction t) throws SlmException {
		final String methodName = "execute";
		trace.jstart(methodName, "receving vms from agent");
		
		trace.jtrace(methodName, "Starting upload vm hierarchy service");
		trace.jdata(methodName, "Request received from agent {0}", agentId);
	

		VMTopologyHandler hVM = new VMTopologyHandler(t);
		int i = 0;
		
		
		// Each element must be a VMTopology, or the cast throws ClassCastException.
		for (Iterator it = agentTopology.iterator(); it.hasNext();) {
			VMTopology vm = (VMTopology) it.next();
			// Store the sample only if it is not already present
			if(hVM.load(vm.getAgentId(), vm.getSampleTime()) == null) {
				// A sample is created only after its load returns null, so resending the same list
				// stores nothing new.
				hVM.create(vm);	
				trace.jtrace(methodName, "stored vm hierarchy topology: " + vm);
				i++;
			} else {
				trace.jtrace(methodName, "vm hierarchy sample already stored: " + vm);			
			}
		}
		
		trace.jstop(methodName, "ending vms from agent");
		
		
		return true;
	}

	
	protected void endService() {
		// Counts every sample in the list, including skipped ones: 5 samples, of which 2 were
		// already stored, create 3 rows but report 5.
		ssc.updateRowsForService(agentTopology.size(), 2);
	}
		
}
