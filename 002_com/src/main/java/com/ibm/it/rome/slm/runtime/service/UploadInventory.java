/*
 * Stores an inventory uploaded by an agent and, for agents known to the runtime whose OS name is
 * neither OS/400 nor i5/OS, logs an agent scan event. The packet check comes from the base class:
 * its execute runs executeService inside its own transaction only when the packet ID differs from
 * the last one stored for this agent and service. It then records the new packet ID, commits and
 * calls endService.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Inventory;
import com.ibm.it.rome.slm.runtime.data.InventoryHandler;
import com.ibm.it.rome.slm.runtime.data.ServiceStateControl;
import com.ibm.it.rome.slm.runtime.event.AgentScan;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

public class UploadInventory extends ServiceNoDataloss {
    static final String COPYRIGHT =
            "(C) Copyright Sample Software Ltd. 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UploadInventory.class);
    private LogHandler.LogFeeder log;
    private long agentID;
    private Inventory inventory;
    private ServiceStateControl ssc;

    public UploadInventory(long agentID, Inventory inv, long packetID) {
        // The agent ID is the client key and 19 the service key under which the base class stores
        // the last packet ID.
        super(agentID, new Long("19"), packetID);
        this.agentID = agentID;
        this.inventory = inv;

        this.log = new LogHandler.LogFeeder();
		this.ssc = ServiceStateControl.getInstance();
    }

    public boolean executeService(Transaction t) throws SlmException {
        Agent ag = null;
        trace.jstart( "execute()", "execute" );
        trace.jtrace( "execute()", "Starting upload inventory service" );
        trace.jdata( "execute()", "Request received from agent {0}", this.agentID);

        InventoryHandler invh = new InventoryHandler(t);
        AgentHandler hl = new AgentHandler(t);
        // The inventory is written before the agent is looked up, so it is stored even when the
        // agent is unknown.
        invh.create(inventory);

        ag = hl.loadAgent(agentID);

        // Unknown agent: don't log an agent scan event!
        if ( ag != null ) {
            /* this message must be logged only if it is not i5/OS or OS/400 */
            if ((!ag.getOsName().equals("OS/400")) &&
                (!ag.getOsName().equals("i5/OS"))) {
                // The event carries only the agent's host name and OS name.
                trace.jtrace( "execute()", "Logging agent scan event" );
                AgentScan as = new AgentScan();
                as.setAgentHostname(ag.getHostname());
                as.setOsName(ag.getOsName());
                log.log(as);
            }
        }

        trace.jstop( "execute()", "upload inventory service completed" );
       
		// Always true here; an SlmException thrown above reaches the base class, which rolls back
		// and reports -999.
		return true;
    }

	protected void endService() {
		// Called by the base execute only after the transaction has committed, so this update runs
		// outside that transaction.
		this.ssc.updateRowsForService(1L, 1);
	}

}
