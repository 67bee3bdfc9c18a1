package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.NodeHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * This plugin receives an identification agent from a remote asset.
 */
public class AgentPlugin {

    private TraceHandler.TraceFeeder trace;
    private ConcurrentLock lock;
    private Transaction t = null;

    private Agent agent;
    private String divisionName;
    private long nodeID, divisionID;
    private int returnCode;

    private SlmSystem system;

    /**
     * Initialize internal components of the service
     */
    public AgentPlugin() {
        trace = new TraceHandler.TraceFeeder(this);
        lock = RuntimeCore.getInstance().getConcurrentLock();
        // Used for the name lookup when setDivisionName was never called.
        divisionName = "<UNDEFINED_DIVISION>";
        system = SlmSystem.getInstance();
    }

    /**
     * Set agent structure to process
     *
     * @param agent agent structure to be processed
     */
    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    /**
     * Set the name of the division assigned to this agent
     *
     * @param divisionName the name of the division
     */
    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    /**
     * Return code after service execution
     *
     * @return the return code
     */
    public int getReturnCode() {
        return returnCode;
    }

    /**
     * Return the node identifier of the agent updated
     *
     * @return node ID
     */
    public long getNodeID() {
        return nodeID;
    }

    /**
     * Return the division identifier of the agent updated
     *
     * @return division ID
     */
    public long getDivisionID() {
        return divisionID;
    }

    /**
     * Executes the plugin service
     *
     * @return true if the service has joined successfully
     */
    public boolean execute() {
        boolean result = false;

        trace.entry("execute");

        trace.trace("Starting agent plugin service");
        trace.data("Received agent {0}", agent);
        trace.data("Division name specified: {0}", divisionName);

        result = executeService();

        trace.exit("execute");
        return result;
    }

    /**
     * Executes the join operation for an asset
     */
    private boolean executeService() {
        // Return codes set here: 1 new agent, 0 updated agent, -2 unknown division, -3 unknown
        // node, -503 bad agent ID, -506 lock timeout, -999 interrupt or data error.
        boolean result = false;
        long timeout;

        // IDs of zero or below are rejected before the lock is requested, so nothing needs
        // releasing.
        if (agent.getID() <= 0) {
            trace.data("The identifier specified is not valid: {0}", agent.getID());
            returnCode = -503;
            return false;
        }

        // fix reported data
        if (agent.getSecurityLevel() == -1) {
            agent.setSecurityLevel(1);
        }

        // fix parameters
        if (system.getProperty("storeHost").equals("false")) {
            agent.setNodeHash(0);
        }

        // get time for waiting for concurrent lock and try to acquire a shared lock
        try {
            String timeoutRead = system.getProperty("lockTimeout");
            // lockTimeout is read in seconds and converted to milliseconds, e.g. "30" gives 30000.
            timeout = 1000 * Long.parseLong(timeoutRead);
            // Returning here, outside the try/finally below, keeps a lock that was never granted
            // from being released.
            if (!lock.requestShared(timeout)) {
                trace.trace("Service denied: lock is not available");
                returnCode = -506;
                return false;
            }
        } catch (InterruptedException iE) {
            trace.debug("Thread interrupted while waiting for shared lock");
            returnCode = -999;
            return false;
        }

        // perform actual processing
        try {
            // Kept in a field so checkDivision and checkNode work in the same transaction.
            t = new Transaction();

            // test the existence of the asset we want to make
            // link to as well as of the division hint

            AgentHandler hAgent = new AgentHandler(t);
            Agent dbAgent;

            // lock agent for later update
            hAgent.selectForUpdate(true);

            // do not load links
            hAgent.bindLinks(false);

            // On failure the checks have already rolled back and set returnCode, so nothing is
            // committed; the finally still releases the lock.
            if (!checkDivision()) {
                result = false;
            } else if (!checkNode()) {
                result = false;
            } else {

                // link always to the remote division structure
                // without allowing merging between the division
                // and the hierarchy

                trace.data("Linking agent to division {0}", divisionID);
                // The resolved division always replaces whatever the agent carried.
                agent.setDivisionID(divisionID);

                // check if the agent is new or a known update
                dbAgent = hAgent.loadAgent(agent.getID());

                // A new agent starts with cleared scan state and counters, and its alive time set
                // to now.
                if (dbAgent == null) {
                    agent.setScanTime(0);
                    agent.setAliveTime(System.currentTimeMillis());
                    agent.setWarningTime(0);
                    agent.setSendInventory(false);
                    agent.setLastScanSerial(0);
                    agent.setScanSerial(0);
                    agent.setScanReady(false);

                    result = true;
                    returnCode = 1;

                    trace.data("Saving new agent {0}", agent);
                    hAgent.createEntities(true);
                } else {
                    agent.setScanTime(dbAgent.getScanTime());
                    agent.setAliveTime(dbAgent.getAliveTime());
                    agent.setWarningTime(dbAgent.getWarningTime());
                    agent.setSendInventory(dbAgent.getSendInventory());
                    agent.setLastScanSerial(dbAgent.getLastScanSerial());
                    agent.setScanSerial(dbAgent.getScanSerial());
                    agent.setScanReady(dbAgent.isScanReady());

                    // look also for the reported hostname
                    if (nodeID == 0 && dbAgent.getNodeID() != 0 &&
                            agent.getNodeTag().equalsIgnoreCase(dbAgent.getNodeTag())) {
                        nodeID = dbAgent.getNodeID();
                        trace.data("Keeping stored node identifier {0}", nodeID);
                        agent.setNodeID(nodeID);
                    }

                    trace.data("Saving updated agent {0}", agent);
                    hAgent.createEntities(false);
                    result = true;
                    returnCode = 0;
                }

                // Set on both the new and the update path before the agent is stored.
                agent.setSendAgent(true);
                hAgent.storeAgent(agent);
                t.commit();
            }
        } catch (SlmException sE) {
            // Rollback errors are ignored so the caller still sees -999.
            try {
                if (t != null) {
                    t.rollback();
                }
            } catch (SlmException e) {
                // don't care about errors in rollback
            }
            returnCode = -999;
            result = false;
        } finally {
            // Reached on every path once the shared lock was granted, so each grant is released
            // exactly once.
            lock.releaseShared();
        }

        return result;
    }

    /**
     * Resolve the division of the agent to an internal identifier,
     * by identifier or else by name
     */
    private boolean checkDivision() throws SlmException {
        DivisionHandler hDivision = new DivisionHandler(t);

        // A nonzero division ID must exist; zero falls back to lookup by divisionName.
        divisionID = agent.getDivisionID();

        if (divisionID != 0) {
            // try to find the division identifier specified
            trace.data("Checking existence of division ID {0}", divisionID);
            if (!hDivision.existsDivision(divisionID)) {
                trace.debug("Division {0} unknown", divisionID);
                returnCode = -2;
                t.rollback();
                return false;
            }
        }

        if (divisionID == 0) {
            // try to find the division structure specified
            trace.data("Searching for division name {0}", divisionName);
            divisionID = hDivision.findDivisionByKey(divisionName);
            if (divisionID == 0) {
                trace.debug("Division {0} unknown", divisionName);
                returnCode = -2;
                t.rollback();
                return false;
            }
        }

        return true;
    }

    /**
     * Check that the node identifier of the agent, if any, exists
     */
    private boolean checkNode() throws SlmException {
        NodeHandler hNode = new NodeHandler(t);

        // A node ID of 0 means no node was reported and is accepted without a lookup.
        nodeID = agent.getNodeID();

        // try to find the node identifier specified
        if (nodeID != 0) {
            trace.data("Checking existence of node ID {0}", nodeID);
            if (!hNode.existsNode(nodeID)) {
                trace.debug("Node {0} unknown", nodeID);
                returnCode = -3;
                t.rollback();
                return false;
            }
        }

        return true;
    }

}
