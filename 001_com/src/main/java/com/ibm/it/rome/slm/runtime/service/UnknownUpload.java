/*
 * Records the unknown modules that an agent uploads. The calls must come in order: start once,
 * then setUnknown for each module, then end. start takes the shared runtime lock and opens a
 * transaction, and these stay held across the later calls. It also loads the agent and, for
 * inventory uploads, decides from the scan serial whether this is a new, continuing or outdated
 * scan. end commits or rolls back, may mark the scan ready and log an AgentScan event, and then
 * releases the transaction and the lock.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.data.UnknownHandler;
import com.ibm.it.rome.slm.runtime.event.AgentScan;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;

public class UnknownUpload
{
    /**
     * Opened in start and used by both setUnknown and end; end or any failure path ends it.
     */
    private Transaction t = null;
    private UnknownHandler hUnknown;
    private AgentHandler hAgent;
    private Agent agent;
    /**
     * Captured in start; setUnknown copies it into each module's installed flag, and end reads it
     * together with scanReady.
     */
    private boolean inventory;
    private boolean scanReady;
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
    /**
     * Acquired in start and still held when start returns 0, so it must be released by end or by a
     * failing call.
     */
    private ConcurrentLock lock = RuntimeCore.getInstance().getConcurrentLock();
    private LogHandler.LogFeeder log = new LogHandler.LogFeeder();
    
    public int end(boolean bCommit)
    {
        try
        {
            // Closes the statements prepared at the end of start, whether this call commits or
            // rolls back.
            hUnknown._closeStatements();
            if (bCommit)
            {
                // Only an inventory upload whose caller flagged it as scan ready marks the agent
                // and logs the scan event.
                if (inventory && scanReady)
                {
                    trace.trace("New scan is ready for processing");
                    agent.setScanReady(true);
                    trace.data("Saving agent {0}", agent);
                    hAgent.storeAgent(agent);
                    trace.trace("Logging agent scan event");
                    AgentScan event = new AgentScan();
                    event.setAgentHostname(agent.getHostname());
                    event.setOsName(agent.getOsName());
                    log.log(event);
                }
                t.commit();
            }
            else t.rollback();
            return 0;
        }
        catch (SlmException e)
        {
            // end's finally block ends the transaction and releases the lock on this path too.
            if (t != null) t.rollback();
            // unexpected error
            return -999;
        }
        finally { Transaction.endTransaction(t); lock.releaseShared(); }
    }
    
    
    public int setUnknown(Unknown u)
    {
        try
        {
            u.setOsName(agent.getOsName());
            u.setInstalled(inventory);
            u.setSent(false);
            hUnknown._setUnknown(u, agent.getID());
            // Commits each module on its own, so modules stored before a later failure stay saved.
            t.commit();
            return 0;
        }
        catch (SlmException e)
        {
            // A failure here ends the transaction and releases the lock itself.
            if (t != null) t.rollback();
            Transaction.endTransaction(t);
            lock.releaseShared();
            // unexpected error
            return -999;
        }
    }
    

    /**
     * Returns 0 with the lock and transaction kept open, -1 for an unknown agent, -4 for an
     * outdated inventory scan, and -999 on interruption or error.
     */
    public int start(long agentID, boolean bInventory, long cid, long timestamp, boolean bScanReady)
    {
        trace.data("Uploading unknown modules from agent {0}", agentID);
        trace.data("Inventory scan: {0}", bInventory);
        trace.data("Scan serial specified: {0}", cid);
        trace.data("Scan time specified: {0}", timestamp);
        trace.data("Scan ready: {0}", bScanReady);
        inventory = bInventory;
        scanReady = bScanReady;
        // If the wait is interrupted, the method returns before creating a transaction, so there
        // is nothing to release.
        try { lock.requestShared(true); }
        catch (InterruptedException e)
        {
            trace.debug("Thread interrupted while waiting for shared lock");
            return -999;
        }
        try
        {
            t = new Transaction();
            
            hUnknown = new UnknownHandler(t);
            hAgent = new AgentHandler(t);
            
            hAgent.bindLinks(false);
            hAgent.selectForUpdate(true);
            hAgent.createEntities(false);
            
            hUnknown.bindLinks(false);
            hUnknown.selectForUpdate(true);
            
            agent = hAgent.loadAgent(agentID);
            if (agent == null)
            {
                trace.debug("Agent {0} unknown", agentID);
                t.rollback();
                Transaction.endTransaction(t);
                lock.releaseShared();
                // unknown agent
                return -1;
            }
            else
            {
                trace.data("Found known agent {0}", agent);
                
                if (bInventory)
                {
                    // With a stored serial of 5, a cid of 4 is rejected, a cid of 6 starts a new
                    // scan, and a cid of 5 continues the current scan with no change to the agent.
                    if (cid < agent.getScanSerial())
                    {
                        trace.data("Obsolete scan: stored is {0}", agent.getScanSerial());
                        t.rollback();
                        Transaction.endTransaction(t);
                        lock.releaseShared();
                        // obsolete scan
                        return -4;
                    }    
                    else if (cid > agent.getScanSerial())
                    {
                        trace.trace("Receiving first packet of a new scan");
                        agent.setScanSerial(cid);
                        agent.setScanTime(timestamp);
                        // Drops the modules linked from the previous scan and clears scan ready,
                        // which end may set again later.
                        hUnknown.removeLinksByAgent(agentID, true);
                        agent.setScanReady(false);
                        trace.data("Saving agent {0}", agent);
                        hAgent.storeAgent(agent);
                    }
                }
                
                t.commit();
                // Statements are prepared only after the commit, so setUnknown() can reuse them
                // for each module. end() closes them.
                hUnknown._prepareStatements();
                return 0;
            }
        }
        catch (SlmException e)
        {
            if (t != null) t.rollback();
            Transaction.endTransaction(t);
            lock.releaseShared();
            // unexpected error
            return -999;
        }
    }
   
}
