package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * Business logic service retrieving the agents that are not synchronized.
 */
public class RetrieveUnsynchedAgents extends BlService {
	final static String COPYRIGHT = "(C) Copyright Northwind Labs 2005. All rights reserved.";
	final private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(RetrieveUnsynchedAgents.class);
	/**
	 * Stays null until executeService succeeds. A failed lookup leaves whatever value an earlier
	 * run stored.
	 */
	private Enumeration unsynchedAgents = null;

	/**
	 * A regular constructor
	 * 
	 * @param server Runtime object this routine is called from
	 */
	public RetrieveUnsynchedAgents(Server server) {
		super(server, 14, "check agent synchronization");
	}
	
	/**
	 * @return true if operation successfull, false otherwise
	 */
	protected boolean executeService() {
		boolean ret = true;
		trace.entry("executeService");
		
		AgentHome agentHome = new AgentHome();
		try {
			// A lookup failure is traced and reported through the false return, not thrown to the
			// caller.
			this.unsynchedAgents = agentHome.findUnsynchedAgents();
		} catch (SlmException e) {
			ret = false;
			trace.jtrace("executeService","Unable to retrieve unsynched agents");
			trace.jerror("executeService",e);
		}
		
		trace.exit("executeService");
		return ret;
	}
	
	/**
	 * Retrieves an enumeration of agents that for operational purpose are unsynchronized
	 * 
	 * @return enumeration containing unsynched agents.
	 */
	public Enumeration getUnsynchedAgents() {
		// Returns null if executeService has not run or its first lookup failed.
		return this.unsynchedAgents;
	}
}
