/*
 * Uploads agent inventories to the UpdateAgentInventory service and collects the integer codes it
 * answers with. Each Agent set through setInventories becomes one complex line in the inventories
 * table; receiveServiceData then reads the codes table, one integer per line, into the list
 * returned by getErrorCodes.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.util.LinkedList;
import java.util.List;

/** Client for Inventory Update Service. It sends the agents' inventories.
 */
public class InventoryUpdateClient extends ClientSkeleton {

	private List errorCodesList = new LinkedList();
	private List inventoriesList = null;
	public InventoryUpdateClient() {
		super ("UpdateAgentInventory");
	}
	public void setInventories (List inventories) {
		inventoriesList = inventories;
	}
    
	public List getErrorCodes() {
		return errorCodesList;
	}

	/**
	 * A row holds the agent ID, the scan time and three list columns: linked components, license
	 * IDs and quantities.
	 */
	private int writeInventory (Agent agent)  {
		try {
			ScpContainer container = new ScpContainer();
			container.add(agent.getID());
			container.add(agent.getScanTime());
            long[] linkedComponents = agent.getLinkedComponents();
            long[] licenses = agent.getLicenseIDs();
            int[] amounts = agent.getQuantities();


            // A null or empty array is sent as the word none instead of going through
            // concatLongList or concatIntList; for an agent with no licenses, the license column
            // is none.
            if (linkedComponents!=null && linkedComponents.length>0)
               concatLongList(container, linkedComponents);
            else
                container.add("none");
            if (licenses!=null && licenses.length>0)
                    concatLongList(container, licenses);
            else
                container.add("none");
            if (amounts!=null && amounts.length>0)
                concatIntList(container, amounts);
            else
                container.add("none");

			putComplexLine (container.iterator());
			return 0;

		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}
	}

	protected int sendServiceData() {
		trace.entry ("sendServiceData()");
		try {
			int returnCode = 0;

			trace.trace("Sending Update Agent Inventory request");

			openTable("inventories");
			if    (inventoriesList != null) {
				// Stops at the first failing inventory and returns its code, leaving the rest of
				// the list unsent.
				for (int i=0; i<inventoriesList.size() && returnCode==0; i++) {
					  returnCode=writeInventory((Agent)inventoriesList.get(i));
				}

				if (returnCode!=0) {
					trace.debug("Error during the sending of an inventory");
					return returnCode;
				}
			}
			closeTable("inventories");

			trace.exit ("sendServiceData()");
			return 0;

		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}
	}
	protected int receiveServiceData() {
		int count=0;
		trace.entry ("receiveServiceData()");
		String mark="codes";
		try {
			String line=null;

			trace.trace("Fetching return codes...");
			line=getLine();
			// Rows are read only after the first getLine returns null and isStartTable(mark)
			// returns true; otherwise the result is 3.
			if (line!=null || !isStartTable(mark)) {
				  trace.debug ("Wrong Data fetching error codes: no start table");
				  return 3;
			}
			while ((line=getLine())!=null) {
				  count++;
				  errorCodesList.add (new Integer (line));
			}
			// A non-zero local SCP return code after the rows ends the read with that code before
			// the end marker is checked.
			if (getLocalScpReturnCode()!=0) {
				  return getLocalScpReturnCode();
			}

			if (!isEndTable(mark)) {
			  trace.debug ("Wrong Data fetching error codes: no end table");
			  return 3;
		   }
		   trace.trace ("Fetched {0} error codes ", count);
			trace.exit ("receiveServiceData()");
		   return 0;
		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}		
	}
}
