/*
 * Stores one agent inventory in its own transaction and then, for most agents, logs an agent scan
 * event. execute creates the inventory, loads the agent in the same transaction, commits it and
 * then raises a service row counter. The transaction is ended whether or not it succeeded. The
 * scan event is logged only after the commit, so the return code covers both steps: 0 when both
 * succeed and -999 when either throws.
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

public class UploadInventory22 {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
		
	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(com.ibm.it.rome.slm.runtime.service.UploadInventory.class);
	
	private Transaction t;
	private LogHandler.LogFeeder log;
	private long agentID;
	private Inventory inventory;
	/**
	 * Stays 0 unless execute fails; read it through getReturnCode after execute returns.
	 */
	private int returnCode = 0;
	private ServiceStateControl ssc;

	public UploadInventory22(long agentID, Inventory inventory) {
		this.agentID   = agentID;
		this.inventory = inventory;
		this.log = new LogHandler.LogFeeder();
		ssc = ServiceStateControl.getInstance();
	}
	
	public int getReturnCode() {
		return returnCode;
	}

	public boolean execute() {
		Agent agent = null;

		trace.jstart("execute()", "execute");
		
		trace.jtrace("execute()", "Starting upload inventory service");
		trace.jdata("execute()", "Request received from agent {0}", agentID);
		
		try {
			t = new Transaction();
			InventoryHandler hInventory = new InventoryHandler(t);
			AgentHandler hAgent = new AgentHandler(t);
			hInventory.create(inventory);

			agent = hAgent.loadAgent(agentID);
			
			// The commit comes before the counter update, so the counter is raised only for an
			// inventory that was stored.
			t.commit();
			ssc.updateRowsForService(1L, 1);
		}
		catch (SlmException e) {
			// Undoes the inventory insert when either the create or the agent load throws.
			Transaction.rollbackTransaction(t);
			returnCode = -999;
			trace.jstop("execute()", "upload inventory service completed");
			return false;
		}
		finally {
			// Runs on the success path and on the early return from the catch block alike.
			Transaction.endTransaction(t);
		}
		
		//Log the agent scan event only if OS is not OS/400 or i5/OS
		if(!(agent == null || agent.getOsName().equals("OS/400") || agent.getOsName().equals("i5/OS"))){
			try {
				trace.jtrace("execute()", "Logging agent scan event");
				AgentScan scan = new AgentScan();
				scan.setAgentHostname(agent.getHostname());
				scan.setOsName(agent.getOsName());
				log.log(scan);
			}
			catch (SlmException e) {
				// The inventory is already committed at this point, so a false result here does
				// not mean the inventory was lost.
				returnCode = -999;
				trace.jstop("execute()", "upload inventory service completed");
				return false;
			}
		}
		trace.jstop("execute()", "upload inventory service completed");
		return true;
	}
}
