package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blreport.InventoryStatusHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Use it to show only a agent data.
 *  
 */
public class AgentTopologyInventoryData extends AgentTopologyData {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * A separate feeder, so subclass load messages are traced under this class name.
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentTopologyInventoryData.class);

	private int inventoryStatus;

	public AgentTopologyInventoryData(long oid) {
		super(oid);
	}

	public AgentTopologyInventoryData() {
		super();
	}

	public int getInventoryStatus() {
		return inventoryStatus;
	}

	/**
	 * This method populates the AgentInventoryData object with the given id using AgentBL and inventoryStatus
	 * 
	 * @throws SlmException
	 */
	public void load() throws SlmException {
		trace.jdebug("load", "load agent(" + id + ")  inventory status ");
		// Checked before super.load(), because the parent sets isLoaded and would otherwise stop
		// the inventory status from ever loading.
		if (!isLoaded) {
			super.load();
			// Runs after super.load(), using the same agent id.
			inventoryStatus = new InventoryStatusHandler().getStatus(id);

		}
		isLoaded = true;
		trace.jdebug("load", "Agent data inventory loaded");
	}
}
