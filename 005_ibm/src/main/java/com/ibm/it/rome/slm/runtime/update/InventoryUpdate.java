package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.client.InventoryUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class manages the sending of agent inventories to the server.
 * 
 */
public class InventoryUpdate
{
	/**
	 * Maximum number of inventories in a single list.
	 */
	private final static int MAX_LIST_SIZE = 200;
	/**
	 * List of remaining agents to check.
	 */
	private Set remainingAgents = null;
	/**
	 * This flag is set to true when no further inventory packet has to
	 * be sent. This stops the agent sender until the next activation.
	 */
	private boolean serviceComplete = false;
	/**
	 * Trace object.
	 */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/**
	 * The concurrent lock.
	 */
	private ConcurrentLock lock = RuntimeCore.getInstance().getConcurrentLock();
	

	/**
	 * This method processes a list of agents and the codes associated with them, returned
	 * by the admin server. The updated agent informations are stored into the database.
	 * @param errorCodes The codes returned by the admin server. They are related to the agent
	 * list applied to it.
	 * @param agentInventories The list of agents to be updated.
	 */
	private void updateAgents(List errorCodes, List agentInventories)
	{
		trace.entry("updateAgents");
		
		Transaction trans = null;
		
		try {
			// The lock covers only the database writes; the server call was made before this
			// method.
			lock.requestReserved(true);
		} catch (InterruptedException e1) {
			trace.trace("Interrupted while waiting for reserved lock");
			trace.exit("updateAgents");
			return;
		}
		
		try {
			try {
				trans = new Transaction();
				AgentHandler agentHandler = new AgentHandler(trans);
				agentHandler.bindLinks(false);
				agentHandler.createEntities(false);
				
				Iterator codeIter = errorCodes.iterator();
				Iterator agentIter = agentInventories.iterator();
				Agent temp;
				int err;
				
				// Codes pair with agents by position; a code list longer than the agent list
				// throws on agentIter.next().
				while (codeIter.hasNext()) {
					temp = (Agent)agentIter.next();
					err = ((Integer)codeIter.next()).intValue();
					
					switch (err) {
						// Inventory accepted. the inventory is marked as up to date.
						case 0:
							trace.data("Inventory is accepted for agent {0}", temp);
							temp.setSendInventory(false);
							agentHandler.storeAgent(temp);
							break;
						// Illegal update. The agent is flagged to be sent again.
						case -503:
							trace.data("Illegal update for agent {0}", temp);
							temp.setSendAgent(true);
							agentHandler.storeAgent(temp);
							break;
						// Unknown agent. A request to send the agent is made.
						case -1:
							trace.data("This agent is unknown: {0}", temp);
							temp.setSendAgent(true);
							agentHandler.storeAgent(temp);
							break;
						// Internal error. Do nothing in this case.
						case -999:
							trace.data("Admin internal error for agent {0}", temp);
							break;
						// Anything else is an unknown return code which should not happen.
						default:
							trace.data("Unknown return code for agent {0}", temp);
							break;
					}
				}
				
				trans.commit();
				// A full packet of MAX_LIST_SIZE agents means more may remain, so another packet
				// is requested; set only after a successful commit.
				serviceComplete = agentInventories.size()<MAX_LIST_SIZE;
			} catch (SlmException e) {
				if (trans!=null) {
					try { trans.rollback(); } catch (SlmException e2) { }
				}
			}
		} finally {
			lock.releaseReserved();
		}
		
		trace.exit("updateAgents");
	}
	
	/**
	 * This method is called to create and send a new portion of agents inventories to the admin server.
	 */
	private void sendInventoryPacket()
	{
		trace.entry("sendInventoryPacket");
		
		trace.trace("Sending agents inventory to the admin server");
		
		Transaction trans = null;
		// Assumed complete up front so that any early return below (interrupt, database error,
		// empty batch, failed call) stops the loop in sendAgentsInventory.
		serviceComplete = true;
		
		try {
			lock.requestReserved(true);
		} catch (InterruptedException e1) {
			trace.trace("Interrupted while waiting for reserved lock");
			trace.exit("sendInventoryPacket");
			return;
		}
		
		List agentUpdate = new ArrayList();
		
		try {
			try {
				trans = new Transaction();
				
				// Extract the agent IDs for all agents with unsent inventories
				AgentHandler agentHandler = new AgentHandler(trans);
				
				// when this is the first call, all the unsent inventories are searched for
				// and the remaing agents set which represents agents with unsent inventories
				// is initialized. After that, this terminates in the management of agents
				// being removed or added while this process is executing.
				if (remainingAgents==null) {
					// get agents with inventory pending 
					remainingAgents = agentHandler.findUnsentInventories();					
					trace.data("Number of unsent inventories: {0}", remainingAgents.size());
				}
				
				ResultIterator results = agentHandler.loadUnsentInventories();
				
				// At most MAX_LIST_SIZE agents per packet, e.g. 450 pending inventories go in
				// packets of 200, 200 and 50.
				while (results.hasNext() && agentUpdate.size()<MAX_LIST_SIZE) {
					Agent agent = (Agent)results.next();
												
					// Agent inventory found
					Long id = new Long(agent.getID());
					// Agents that became pending after the set was built are skipped until the
					// next run.
					if (remainingAgents.contains(id)) {
						trace.data("Extracted agent {0}", agent);
						remainingAgents.remove(id);
						agentUpdate.add(agent);
					}
				}
				
				results.close();
				
				trans.commit();
				trace.data("Number of agent inventories ready: {0}", agentUpdate.size());
			} catch (SlmException e) {
				if (trans!=null) {
					try { trans.rollback(); } catch (SlmException e2) { }
				}
				trace.exit("sendInventoryPacket");
				return;
			}
		} finally {
			lock.releaseReserved();
		}
		
		// If no agents to update, we just don't call the admin server
		if (agentUpdate.size()==0) {
			trace.exit("sendInventoryPacket");
			return;
		}
		
		// Sending update to admin server
		InventoryUpdateClient client = new InventoryUpdateClient();
		client.setInventories(agentUpdate);
		
		if (client.execute()) {
			trace.debug("Communication successful");
			int rc = client.getReturnCode();		
			
			switch (rc) {
				// Server is prepared for an in-depth handling of the update. A return code
				// will be given for each agent. So, even if the general return code is ok,
				// that doesn't mean the update was totally accepted by the server.
				case 0:
					trace.trace("Return code is ok, now checking single agents");
					// Only here can serviceComplete turn false again, so a packet that fails at
					// the server ends the run.
					updateAgents(client.getErrorCodes(), agentUpdate);
					break;
				case -501:
					trace.trace("Inventory update refused: unknown server");
					RuntimeCore.getInstance().forcePlugin();
					break;
				case -999:
					trace.trace("Internal error on admin server");
					break;
				default:
					trace.debug("Unknown return code: value {0}", rc);
					break;
			}
		}
		else {
			trace.debug("Communication error: execute()");
		}
		
		trace.exit("sendInventoryPacket");
	}
	
	/**
	 * This method sends all the agents inventories to the admin server, in packets
	 * of at most MAX_LIST_SIZE inventories.
	 */
	public void sendAgentsInventory() {
		// Each packet either confirms completion or a full batch; loops until a packet sets
		// serviceComplete.
		while (serviceComplete==false)
			sendInventoryPacket();

		// Resets the state to process new agent inventories
		remainingAgents = null;
		serviceComplete = false;
	}
}
