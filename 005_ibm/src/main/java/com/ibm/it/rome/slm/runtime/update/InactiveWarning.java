package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.event.AgentInactive;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.scp.client.InactiveWarningClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class manages the sending of a warning for inactive agents.
 * 
 */
public class InactiveWarning
{
	/**
	 * Trace object.
	 */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/**
	 * The concurrent lock.
	 */
	private ConcurrentLock lock = RuntimeCore.getInstance().getConcurrentLock();
	/**
	 * Log handler.
	 */
	private LogHandler.LogFeeder log = new LogHandler.LogFeeder();
	/**
	 * The time (ms) that can elapse before considering an agent inactive.
	 */
	private long maxAgentInactivity;
	
	/**
	 * Constructor.
	 *
	 */
	public InactiveWarning()
	{
		String maxInactivity = SlmSystem.getInstance().getProperty("maxAgentInactivity");
		// The property is in minutes and stored in milliseconds, e.g. 30 gives 30*60*1000 =
		// 1800000. A missing or non-numeric property makes construction fail with an exception.
		maxAgentInactivity = Long.parseLong(maxInactivity)*60*1000;		
	}
	
	/**
	 * This method calls the admin server and updates the list of inactive agents.
	 */
	public void findInactiveAgents()
	{
		trace.entry("findInactiveAgents");
		
		trace.trace("Notifying inactive agents to the admin server");
		
		Transaction trans = null;
		
		try {
			// The reserved lock is taken only for the database read and released before the
			// network call, so the server round trip never holds it.
			lock.requestReserved(true);
		} catch (InterruptedException e1) {
			trace.trace("Interrupted while waiting for reserved lock");
			trace.exit("findInactiveAgents");
			return;
		}
		
		List agentUpdate = new ArrayList();
		
		try {
			try {
				trans = new Transaction();
				
				// Extract the agents that did not respond for a certain amount of time
				AgentHandler agentHandler = new AgentHandler(trans);
				agentHandler.bindLinks(false);
				ResultIterator results = agentHandler.loadIdleAgents(maxAgentInactivity);
				
				while (results.hasNext()) {
					Agent agent = (Agent)results.next();
					trace.data("Extracted agent {0}", agent);
					agentUpdate.add(agent);
				}
				
				results.close();
				
				trans.commit();
			} catch (SlmException e) {
				if (trans!=null) {
					try { trans.rollback(); } catch (SlmException e2) { }
				}
				trace.exit("findInactiveAgents");
				return;
			}
		} finally {
			lock.releaseReserved();
		}
		
		// Sending update to admin server
		InactiveWarningClient client = new InactiveWarningClient();
		// An empty list is still sent, unlike the inventory update.
		client.setInactiveAgents(agentUpdate);
		
		if (client.execute()) {
			trace.debug("Communication successful");
			int rc = client.getReturnCode();		
			
			switch (rc) {
				// Server is prepared for an in-depth handling of the update. A return code
				// will be given for each agent, including non-responding agents. So, even
				// if the general return code is ok, that doesn't mean the update was totally
				// accepted by the server.
				case 0:
					trace.trace("Return code is ok, now checking single agents");
					// Codes are matched to agents by position, so the server must answer in the
					// same order as agentUpdate.
					updateAgents(client.getErrorCodes(), agentUpdate);
					break;
				case -501:
					trace.trace("Inactive warning refused: unknown server");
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
		
		trace.exit("findInactiveAgents");
	}

	/**
	 * This method processes the response from the admin server and updates the local agents
	 * being checked.
	 * @param errorCodes The codes returned by the admin server. They are related to the agent
	 * list applied to it.
	 * @param agentUpdate The list of agents applied to the admin server.
	 */
	private void updateAgents(List errorCodes, List agentUpdate)
	{
		trace.entry("updateAgents");
		
		Transaction trans = null;
		
		try {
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
				Iterator agentIter = agentUpdate.iterator();
				Agent temp;
				int err;
				long now, timePassed, agentID;
				
				// Driven by the code count; a code list longer than the agent list makes
				// agentIter.next() throw, a shorter one leaves trailing agents untouched.
				while (codeIter.hasNext()) {
					temp = (Agent)agentIter.next();
					// Time is read per agent, so the stored warning time matches the moment of the
					// check.
					now = System.currentTimeMillis();
					timePassed = now - temp.getWarningTime();
					
					err = ((Integer)codeIter.next()).intValue();
					
					switch (err) {
						// The agent is inactive: once the inactivity time has passed since the
						// last warning, a log event is triggered and the warning time is updated.
						case 0:
							trace.data("This agent is really inactive: {0}", temp);
							// The warning repeats at most once per inactivity period, e.g. with a
							// 30 minute limit a still-inactive agent is logged again only after 30
							// more minutes.
							if (timePassed>maxAgentInactivity) {
								trace.trace("Logging agent inactivity");
								AgentInactive agentInactiveEv = new AgentInactive();
								
								agentInactiveEv.setAgentHostname(temp.getHostname());
								agentInactiveEv.setNodeTag(temp.getNodeTag());
								agentInactiveEv.setOsName(temp.getOsName());
								agentInactiveEv.setLastDate(temp.getAliveTime());
								
								log.log(agentInactiveEv);
								
								temp.setWarningTime(now);
								agentHandler.storeAgent(temp);
							}
							break;
						// The agent is unknown, so it gets deleted unless it is already
						// flagged to be sent.
						case -1:
							trace.data("This agent is unknown: {0}", temp);
							agentID = temp.getID();
							// Agents still waiting to be sent are kept so the server can learn of
							// them.
							if (temp.getSendAgent()==false)
								agentHandler.removeAgent(agentID);
							break;
						// Illegal update. The agent is flagged to be sent again.
						case -503:
							trace.data("Illegal update for agent {0}", temp);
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
				
				// One commit covers all agents; any SlmException rolls back every change, though
				// log events already written stay logged.
				trans.commit();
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
}
