package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.event.AgentScan;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.license.LicInstallStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.license.RequestParam;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * This class handles upload inventory service.
 */

public class UploadInventory
{

	/** Trace feeder */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/** Concurrent lock feeder */
	private ConcurrentLock lock		= RuntimeCore.getInstance().getConcurrentLock();
	/** Log handler */
	private LogHandler.LogFeeder log = new LogHandler.LogFeeder();
	/** LicenseManager */
	private LicenseManager server = LicenseManager.getInstance();
	/** Slm properties */
	private SlmSystem system = SlmSystem.getInstance();
	/** Global transaction */
	private Transaction t = null;
	/** AgentHandler */
	private AgentHandler hAgent;
	/** Request parameters */
	private RequestParam request;
	/** Agent identifier */
	private long agentID;
	/** Time of scan */
	private long scanTime;
	/** Components identifiers */
	private long[] componentIDs;
	/** Return code */
	private int returnCode;

	/**
	 * Agent identifier setter 
	 */

	public void setAgentID(long id) 
	{
		agentID = id;
	}
	
	/**
	 * Components to service setter 
	 */

	public void setComponentIDs(long[] ids) 
	{
		componentIDs = ids;
	}
	
	/**
	 * Time of scan setter 
	 */

	public void setScanTime(long time) 
	{
		scanTime = time;
	}

	/**
	 * Return code getter 
	 */

	public int getReturnCode() 
	{
		return returnCode;
	}
	
	/**
	 * Service execution.
	 *
	 * @return      true if operation is complete successfully.
	 */

	public boolean execute()
	{
		trace.entry("execute");
		trace.trace("Starting upload inventory service");
		if (trace.isTraceable(8))
		{
			String servlist = "";
			if (componentIDs != null && componentIDs.length > 0)
			{
				servlist += componentIDs[0];
				for (int i=1;i<componentIDs.length;i++)
					servlist += ", " + componentIDs[i];
			}
			trace.data("Request received from agent {0}",agentID);
			trace.data("The time of this scan is {0}",scanTime);
			trace.data("Components specified: [{0}]",servlist);
		}
		
		boolean ret = false;

		// Serialises uploads inside this JVM on top of the shared runtime lock, so two scans
		// cannot rewrite component links at once.
		synchronized (UploadInventory.class)
		{
			ret = executeService();
		}
		
		trace.exit("execute");
		return ret;
	}

	/**
	 * This method executes the service body for upload
	 * inventory.
	 *
	 * @fn          private boolean executeService()
	 * @return      true if operation is complete successfully.
	 *
	 * @note 		shared lock is acquired during operation execution.
	 */

	private boolean executeService()
	{
		try
		{
			//
			// Acquire a shared lock on the Runtime core
			//
		
			String timeout = system.getProperty("lockTimeout");
			// The property is in seconds and is scaled to milliseconds; 30 gives 30000. A missing
			// or non-numeric value throws, and that exception is not caught here.
			if (!lock.requestShared(Long.parseLong(timeout)*1000))
			{
				trace.trace("Service denied: lock is not available");
				// The lock was not acquired, so this returns before the try whose finally releases
				// it.
				returnCode = -506;
				return false;
			}
		}
		catch (InterruptedException e)
		{
			trace.debug("Thread interrupted while waiting for shared lock");
			returnCode = -999;
			return false;
		}

		try
		{
			t = new Transaction();
			
			hAgent = new AgentHandler(t);
			// Rows are read with update locking, which keeps the agent consistent until commit or
			// rollback.
			hAgent.selectForUpdate(true);
			hAgent._prepareStatements();
			
			Agent agent = hAgent.loadAgent(agentID);
			if (agent == null)
			{
				trace.trace("Agent unknown");
				returnCode = -1;
				hAgent._closeStatements();
				// The early return still passes through the finally block, which releases the
				// shared lock.
				t.rollback();
				return false;
			}
			agent.setScanTime(scanTime);
			agent.setSendInventory(true);
			
			// Old links are removed before new ones are made, but the agent object loaded earlier
			// still holds its previous license IDs for the reuse check below.
			hAgent.removeComponentLinks(agentID);
			
			request = buildInstallRequest(agent);
			// A null component array throws NullPointerException here; it is not an SlmException,
			// so the transaction is not rolled back, though the lock is still released.
			for (int i=0;i<componentIDs.length;i++)
			{
				long licenseID = 0;
				if (agent.hasLinkedComponent(componentIDs[i]) == true)
				{
					licenseID = agent.getLicenseID(componentIDs[i]);
				}
				linkComponent(componentIDs[i],licenseID);
			}
			
			hAgent.createEntities(false);
			hAgent.bindLinks(false);
			hAgent.storeAgent(agent);
			
			trace.trace("Logging agent scan event");
			AgentScan aScan = new AgentScan();
			aScan.setAgentHostname(agent.getHostname());
			aScan.setNodeTag(agent.getNodeTag());
			aScan.setOsName(agent.getOsName());
			// The scan event is logged before commit, so a commit failure leaves an event logged
			// for an upload that was rolled back.
			log.log(aScan);
			
			hAgent._closeStatements();
			t.commit();
			
			trace.trace("Inventory uploaded for agent {0}",agentID);
			returnCode = 0;

			return true;
		}
		catch (SlmException e)
		{
			try
			{
				if (hAgent != null)
				{
					hAgent._closeStatements();
				}
			}
			catch (Exception slme)
			{
			}
			try
			{
				// Guards against a failure in the Transaction constructor leaving no transaction
				// to roll back; a rollback error is dropped so -999 is still reported.
				if (t != null)
				{
					t.rollback();
				}
			}
			catch (SlmException slme)
			{
			}
			returnCode = -999;
			return false;
		}
		finally
		{
			// Runs on every path after the lock is acquired, including the early returns above.
			lock.releaseShared();
		}
	}

	/**
	 * This method links a component to an agent.
	 *
	 * @fn          private void linkComponent(long componentID, long licenseID) throws SlmException
	 * @param 		componentID the component identifier
	 * @param 		licenseID the license identifier
	 * @throws		SlmException in case of error.
	 */

	private void linkComponent(long componentID, long licenseID) throws SlmException
	{
		trace.data("Linking agent to component {0}",componentID);
		
		request.setComponentID(componentID);
		
		// Stays true unless the existing license is confirmed still valid; a license ID of 0 means
		// none to recheck.
		boolean checkOnly = true;
		if (licenseID != 0)
		{
			LicInstallStatus result = server.checkInstallLicense(request,licenseID);
			if (result.getStatus() == 0)
			{
				trace.data("Existing license {0} is still valid",licenseID);
				trace.data("Granted quantity is {0}",result.getQuantity());
				checkOnly = false;
				hAgent._setComponentLink(agentID,componentID,licenseID,result.getQuantity());
			}
		}
		if (checkOnly)
		{
			LicInstallStatus result = server.offlineRequestInstallLicense(request);
			if (result.getStatus() == 0)
			{
				trace.data("New license {0} has been granted",result.getLicenseID());
				trace.data("Granted quantity is {0}",result.getQuantity());
				hAgent._setComponentLink(agentID,componentID,result.getLicenseID(),result.getQuantity());
			}
			else
			{
				trace.data("This component is unlicensed",componentID);
				// A component with no grant is still linked, with license 0 and quantity 1, so
				// every scanned component gets a link.
				hAgent._setComponentLink(agentID,componentID,0,1);
			}
		}
	}
	
	/**
	 * This method builds a RequestParam bean from an Agent.
	 *
	 * @fn          private RequestParam buildInstallRequest(Agent agent)
	 * @param 		agent a Agent object from which build the RequestParam
	 * @return		the built RequestParam object.
	 */

	private RequestParam buildInstallRequest(Agent agent)
	{
		// Built once per upload and then mutated per component by linkComponent; the grant date is
		// the scan time set just before this call.
		RequestParam ret = new RequestParam();
		
		ret.setAgentID(agent.getID());
		ret.setNodeID(agent.getNodeID());
		ret.setDivisionID(agent.getDivisionID());
		ret.setAgentHostname(agent.getHostname());
		ret.setNodeTag(agent.getNodeTag());
		ret.setGrantDate(agent.getScanTime());
		ret.setDisks(agent.getDisks());
		ret.setMemory(agent.getMemory());
		ret.setProcessors(agent.getProcessors());
		return ret;
	}
}
