package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Node;
import com.ibm.it.rome.slm.runtime.data.NodeHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.client.AgentUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class uploads the plugged agents that have not been sent yet to the
 * admin server and updates the agent table with the results.
 */
public class AgentUpdate {
    
    /**
     * The trace handler.
     */
    private TraceHandler.TraceFeeder trace;
    
    /**
     * Reference to the RuntimeCore concurrency flag.
     */
    private ConcurrentLock lock;
    
    /**
     * Maximum number of records to be sent per packet.
     */
    private static final int MAX_LIST_SIZE = 200;
    
    /**
     * The set of agent IDs that shall be processed.
     * Note that the status of this set is preserved across multiple sendPluggedAgentsPacket() calls.
     */
    private Set remainingAgents;
    
    /**
     * Indicates that the entire list of agents has been processed.
     */
    private boolean serviceComplete;
    
    /**
     * Sets the node ID for the input agent, possibly creating a new node record
     * when receiving an unknown ID.
     */
    private void setNodeID(Transaction transaction, Agent agent, long nodeID) throws SlmException {
        
        // Runs inside the caller's transaction, so a node created here is committed or rolled back
        // together with the agent update.
        NodeHandler handler = new NodeHandler(transaction);
        if (!handler.existsNode(nodeID)) {
            
            // adds a new node
            Node node = new Node(nodeID);
            // A new node takes its name, platform and tag from the agent that first reports it; an
            // existing node is left unchanged.
            node.setName(agent.getNodeName());
            node.setPlatform(agent.getPlatform());
            node.setTag(agent.getNodeTag());
            handler.storeNode(node);
            
        }
        
        // associates with proper node ID
        agent.setNodeID(nodeID);
        
    }
    
    /**
     * Updates the agent table after a packet of agents was sent. An agent is marked
     * as sent if its return code is zero; on some error codes the agent is deleted.
     * @param errorCodes List of return code elements.
     * @param nodeIDs List of node IDs.
     * @param agents Original list of agents just sent.
     */
    private void updateAgents(List errorCodes, List nodeIDs, List agents) {
        
        // Error codes, node IDs and agents are read in step, one element of each per agent, so all
        // three lists must have the same order and at least as many elements as errorCodes.
        trace.entry("updateAgents");
        
        Transaction transaction = null;
        try {
            // All table changes for one packet happen under the reserved lock, which the finally
            // block always releases.
            lock.requestReserved(true);
        } catch (InterruptedException e1) {
            // On interruption nothing is written, so the agents keep their unsent state;
            // serviceComplete stays true, so the loop in sendPluggedAgents ends.
            trace.trace("Interrupted while waiting for reserved lock");
            trace.exit("updateAgents");
            return;
        }
        
        try {

            // prepares the objects            
            transaction = new Transaction();
            AgentHandler handler = new AgentHandler(transaction);
            // Agents are only stored or removed here, so existing records are updated and not
            // created.
            handler.bindLinks(false);
            handler.createEntities(false);

            // scans error code elements together with agents and node IDs
            Iterator errorCodeIterator = errorCodes.iterator();
            Iterator agentIterator = agents.iterator();
            Iterator nodeIDIterator = nodeIDs.iterator();
            while (errorCodeIterator.hasNext()) {
                
                boolean deleteRecord = false;
                Agent agent = (Agent) agentIterator.next();
                long nodeID = ((Long) nodeIDIterator.next()).longValue();
                
                // Only code 0 marks an agent as sent. Codes -3, -2, -503 and -502 delete the
                // record. -999 and unknown codes leave the agent unsent and out of
                // remainingAgents, so it is not retried in this run.
                switch (((Integer)errorCodeIterator.next()).intValue()) {
                    case 0:
                        
                        trace.data("Update is accepted for agent {0}", agent);
                        agent.setSendAgent(false);
                        // The node must be known before storeAgent, because the agent record
                        // refers to the node ID the server returned.
                        setNodeID(transaction, agent, nodeID);
                        handler.storeAgent(agent);
                        break;
                    case -3:
                        
                        trace.data("Node is unknown for agent {0}", agent);
                        deleteRecord = true;
                        break;
                    case -2:
                        
                        trace.data("Division is unknown for agent {0}", agent);
                        deleteRecord = true;
                        break;
                    case -503:
                        
                        trace.data("Illegal update for agent {0}", agent);
                        deleteRecord = true;
                        break;
                    case -502:
                        
                        trace.data("This agent is unplugged: {0}", agent);
                        deleteRecord = true;
                        break;
                    case -999:
                    
                        trace.data("Admin internal error for agent {0}", agent);
                        break;
                    default:
                        
                        trace.data("Unknown return code for agent {0}", agent);
                        break;
                }
                
                if (deleteRecord) {
                    
                    trace.data("Removing agent {0}", agent);
                    handler.removeAgent(agent.getID());
                    
                }
                
            }
            
            // One commit covers the whole packet; any SlmException rolls back every store and
            // delete made for it.
            transaction.commit();
            // A full packet of 200 means more agents may remain, so another round is needed; 150
            // agents ends the loop. After a rollback this stays true, so a failing packet stops
            // the upload.
            serviceComplete = (agents.size()<MAX_LIST_SIZE);
            
        } catch (SlmException e1) {
         
            if (transaction != null) {
                try {
                    // rollback exception is ignored
                    transaction.rollback();
                } catch (SlmException e2) { }
            }
            
        } finally {
            
            lock.releaseReserved();
            
        }
        trace.exit("updateAgents");
        
    }
    
    /**
     * Sends a chunk of agents to the admin servers. The method can be called multiple times
     * until all new plugged agents have been processed.
     */
    private void sendPluggedAgentsPacket() {

        trace.entry("sendPluggedAgentsPacket");
        trace.trace("Sending plugged agents to the admin server");
        
        // acquires reserved control
        Transaction transaction = null;
        // Set first, so that any early return (interrupt, database error, empty or failed send)
        // ends the loop in sendPluggedAgents; only a committed full packet in updateAgents clears
        // it.
        serviceComplete = true;
        try {
            lock.requestReserved(true);
        } catch (InterruptedException e1) {
            trace.trace("Interrupted while waiting for reserved lock");
            trace.exit("sendPluggedAgentsPacket");
            return;
        }

        // collects agents during a single transaction
        List tempList = new ArrayList();
        try {
            
            // prepares the objects
            transaction = new Transaction();
            AgentHandler handler = new AgentHandler(transaction);
            handler.bindLinks(false);
            
            // loads the set of unsent agents only once, then processes only agents still in it
            if (remainingAgents == null) {
                remainingAgents = handler.findUnsentAgents();
                trace.data("Number of unsent agents: {0}", remainingAgents.size());
            }
            
            // collects up to MAX_LIST_SIZE agents
            ResultIterator i = handler.loadUnsentAgents();
            // The loop stops at 200 agents. IDs absent from the snapshot (agents that became
            // unsent later) are skipped until the next run.
            while (i.hasNext() && tempList.size()<MAX_LIST_SIZE) {
                
                Agent agent = (Agent)i.next();
                Long agentID = new Long(agent.getID());
                if (remainingAgents.contains(agentID)) {
                    
                    trace.data("Extracted agent {0}", agent);
                    // The ID is removed while it is picked, before the send result is known, so a
                    // failed packet is not resent in the same run.
                    remainingAgents.remove(agentID);
                    tempList.add(agent);
                    
                }
                
            }
            i.close();
            // The read transaction ends and the lock is released before the network call, so the
            // lock is not held while waiting on the admin server.
            transaction.commit();
            trace.data("Number of unsent agents ready: {0}", tempList.size());
            
        } catch (SlmException e1) {
            
            // the exception is ignored
            if (transaction != null) {
                try {
                    transaction.rollback();
                } catch (SlmException e2) { }
            }
            trace.exit("sendPluggedAgentsPacket");
            return;
            
        } finally {
            
            lock.releaseReserved();
            
        }
        
        // here the select is finished and the transaction is complete
        
        if (tempList.size()!=0) {
        
            // sends the plugged packet and prints the return code
            AgentUpdateClient client = new AgentUpdateClient();
            client.setAgents(tempList);
            if (client.execute()) {
    
                trace.debug("Communication successful");
                int returnCode = client.getReturnCode();
                switch (returnCode) {
                    case 0:
                        
                        trace.trace("Return code is ok, now checking single agents");
                        List errorCodes = client.getErrorCodes();
                        List nodeIDs = client.getNodeIDs();
                        // The agents in tempList are still loaded from the committed transaction;
                        // updateAgents writes them again in a new transaction.
                        updateAgents(errorCodes, nodeIDs, tempList);
                        break;
                    case -501:
                        
                        trace.trace("Agent update refused: unknown server");
                        // -501 means the admin server does not know this server, so a new plug-in
                        // is forced and no agent is marked as sent.
                        RuntimeCore.getInstance().forcePlugin();
                        break;
                    case -999:
    
                        trace.trace("Internal error on admin server");
                        break;
                    default:
                        this.trace.debug("Unknown return code: value {0}", returnCode);
                    	break;
                }
    
            } else {
                trace.debug("Communication error: execute()");
            }
        
        }
        
        trace.exit("sendPluggedAgentsPacket");
        return;                
        
    }
    
    /**
     * Calls sendPluggedAgentsPacket() iteratively until all new plugged agents
     * have been uploaded.
     */
    public void sendPluggedAgents() {
        
    	// Every packet either sends 200 agents or ends the loop, and remainingAgents shrinks each
    	// round, so the loop ends.
    	while (!serviceComplete) {
    	    sendPluggedAgentsPacket();
    	}
    	// The state is reset so that the next call reloads a new snapshot of unsent agents.
    	remainingAgents = null;
    	serviceComplete = false;
        
    }
    
    /**
     * Constructor for the class.
     */
    public AgentUpdate() {
    
        super();
        trace = new TraceHandler.TraceFeeder(this);
        lock = RuntimeCore.getInstance().getConcurrentLock();
        remainingAgents = null;
        serviceComplete = false;
        
    }
    
}
