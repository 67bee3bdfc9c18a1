package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.data.UnknownHandler;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.service.util.FilesPaths;
import com.ibm.it.rome.slm.runtime.service.util.UnixFilesPaths;
import com.ibm.it.rome.slm.runtime.service.util.UnknownFilesUtility;
import com.ibm.it.rome.slm.runtime.service.util.WindowsFilesPaths;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.transaction.Transaction;

/**
 * Stateful service for streaming unknown files: start() opens a transaction, each setUnknownFile
 * or setDeletedUnknownFile commits one file, and end() closes it. setAgentID must be called before
 * start().
 */
public class UploadUnknownFiles {

	static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2010. All rights reserved.";
	private TraceHandler.TraceFeeder trace;
	private LogHandler.LogFeeder log;
	private Transaction t = null;
	// Keeps track of the current status of the (opened/closed) transaction
	private boolean open = false;
	private long agentID;
	private int returnCode;
	private UnknownHandler hUnknown;
	private AgentHandler hAgent;
	private Agent agent;
	private SlmSystem system;
	private FilesPaths pathsToSkip;
	
	
	public UploadUnknownFiles() {
		this.trace = new TraceHandler.TraceFeeder(this);
		this.log = new LogHandler.LogFeeder();
		this.system = SlmSystem.getInstance();
		this.pathsToSkip = null;
	}

	/**
	 * Sets the agent id.
	 * 
	 * @param agentID
	 */
	public void setAgentID(long agentID) {
		this.agentID = agentID;
	}

	/**
	 * Returns the return code for this operation.
	 */
	public int getReturnCode() {
		return returnCode;
	}

	/**
	 * Returns true if the transaction is open, false if it is closed.
	 */
	public boolean isOpen() {
		return open;
	}

	public boolean start() {
        trace.jstart("start()", "start()");
        trace.jtrace("start()", "Starting upload unknown files service");
        trace.jdata("start()", "Request received from agent {0}", agentID);
        boolean opened = startService();
        // open follows the result of startService, so a failed start leaves the service closed.
        open = opened;
        trace.jstop("start()", "start()");
        return opened;
    }

	/**
	 * Ends the upload of the unknown files
	 */
	public boolean end(boolean done) {
        trace.jstart("end()", "end()");
		boolean stopped = endService(done);
		open = false;
		trace.jstop("end()", "end()");
		return stopped;
	}
	
	/**
	 * Sets details of an unknown file
	 * @param u unknown element to update
	 * @return true if all update ok, false otherwise
	 */
	public boolean setUnknownFile(Unknown u) {
		if (!open) {
			return false;
		}
		// Paths matching the OS-specific skip list count as success without being stored.
		if (pathsToSkip != null && pathsToSkip.search(u.getPath())) {
			trace.jdata("setUnknownFile", "Skipping unknown path: {0}", u.getPath());
			return true;
		}
		try {
			if(u.getOsName() == null) {
				// Files without an OS name inherit the agent's OS.
				u.setOsName(agent.getOsName());
			}
			u.setSent(false);
			trace.jdata("setUnknownFile()", "Setting unknown file {0}", u);
			hUnknown._setUnknown(u, agent.getID());
			// Each file is committed on its own, so earlier files stay stored if a later one
			// fails.
			t.commit();
		}
		catch (SlmException e) {
			returnCode = -999;
			// A failure closes the service, so later calls return false until start() is called
			// again.
			rollbackService();
			return false;
		}
		return true;
	}

	/**
	 * Sets details of all the deleted unknown files
	 * @param u unknown element not physically present anymore
	 * @return true if all update ok, false otherwise
	 */
	public boolean setDeletedUnknownFile(Unknown u) {
		if (!open) {
			return false;
		}
		try {
			if (u.getOsName() == null) {
				u.setOsName(agent.getOsName());
			}
			trace.jdata("setDeletedUnknownFile()", "Setting deleted unknown file {0}", u);
			hUnknown._resetUnknown(u, agent.getID());
			t.commit();
		}
		catch (SlmException e) {
			returnCode = -999;
			rollbackService();
			return false;
		}
		return true;
	}

	/**
	 * Starts the transaction for the upload unknown files service, preparing all needed queries for the service.
	 */
	private boolean startService() {
		try {
			t = new Transaction();
			hUnknown = new UnknownHandler(t);
			hAgent = new AgentHandler(t);
			// The agent and unknown handlers are configured before loading so statements can be
			// prepared once and reused for every file.
			hAgent.bindLinks(false);
			hAgent.createEntities(false);
			hUnknown.bindLinks(false);
			hUnknown.selectForUpdate(true);
			agent = hAgent.loadAgent(agentID);
			if (agent == null) {
				trace.jdebug("startService()", "Agent {0} unknown", agentID);
				// -1 marks an unknown agent, distinct from -999 for database errors.
				returnCode = -1;
				rollbackService();
				return false;
			}
			hUnknown._prepareStatements();
			// Only Windows and Unix-family agents get a skip list; for others pathsToSkip stays
			// null and every path is stored.
			if(agent.getOsName().compareTo(FilesPaths.OS_WINDOWS) == 0) {// Windows
				pathsToSkip = new WindowsFilesPaths(UnknownFilesUtility.getWindowsPathToSkip());
			} else if(OsName.isASupersetOf("Unix", agent.getOsName())) {// Unix family
				pathsToSkip = new UnixFilesPaths(UnknownFilesUtility.getUnixPathToSkip());
			} 			
			
			t.commit();
		}
		catch (SlmException e) {
			returnCode = -999;
			rollbackService();
			return false;
		}
		return true;
	}

	/**
	 * Ends the upload unknowns service, closing all prepared statements, committing the transaction and
	 * setting the service return code.
	 */
	private boolean endService(boolean done) {
		// After a rollback open is already false, so end() only releases the transaction and
		// returns false.
		if (!open) {
			Transaction.endTransaction(t);
			t = null;
			return false;
		}
		try {
			hUnknown._closeStatements();
			if (!done) {
				// done=false discards any uncommitted work; files already committed one by one are
				// not undone.
				Transaction.rollbackTransaction(t);
			} else {
				returnCode = 0;
				t.commit();
			}
		}
		catch (SlmException e) {
			returnCode = -999;
			rollbackService();
			return false;
		}
		finally {
			Transaction.endTransaction(t);
			t = null;
		}
		return true;
	}
	
	
	/**
	 * Rollbacks this service in case of problems
	 */
	private void rollbackService() {
		Transaction.rollbackTransaction(t);
		open = false;
	}

}
