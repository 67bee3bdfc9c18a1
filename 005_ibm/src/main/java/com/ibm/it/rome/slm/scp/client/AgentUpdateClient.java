package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.util.LinkedList;
import java.util.List;

/**
 * Client side class that establishes a connection with the AgentUpdate service and
 * implements the client protocol logic
 * 
 */
public class AgentUpdateClient extends ClientSkeleton 
{

    /** List of incoming agent data. */
    private List agentList=null;
    
    /**
     * Filled by receiveServiceData in the order the server sends rows; the list is never cleared,
     * so reusing one client appends to earlier results.
     */
    private List nodeIdsList = new LinkedList();
    private List errorCodesList = new LinkedList();

    /**
     * Creates a new client for the UpdateAgent service.
     */
    public AgentUpdateClient() {
        super("UpdateAgent");
    }

    /**
     * Returns the live list, not a copy; each element is an Integer parsed from the "codes" table.
     */
    public List getErrorCodes() {
		return this.errorCodesList;
	}
    
    /**
     * Returns the live list; each element is a Long parsed from the "nodeIds" table.
     */
    public List getNodeIDs() {
		return this.nodeIdsList;
	}
    /**
     * sets the list of Agents to send to the gateway. 
     */
    public void setAgents(List agents) 
    {
        // A null list is allowed and makes sendServiceData send an empty "agents" table.
        agentList=agents;
    }

    
    /**
     * Sends the data associated to a single Agent.
     * 
     * @param agent
     *            The Agent to send to the Runtime Server.
     * @return the SCP return code.
     */
    private int writeAgent(  Agent agent  ) 
    {
        try {
            // The server reads these fields by position, so the order of the adds below is part of
            // the protocol and must match the server's parser.
            ScpContainer tokens = new ScpContainer();
            
            tokens.add(agent.getID());
            tokens.add(agent.getComputerSysID());
            tokens.add(agent.getVersion());
            tokens.add(agent.getHostname());
            
            tokens.add(agent.getIPAddress());
            tokens.add(agent.getOsName());
            tokens.add(agent.getOsVersion());
            tokens.add(agent.getMemory());
            
            tokens.add(agent.getDisks());
            tokens.add(agent.getStorage());
            tokens.add(agent.getProcessors());
            tokens.add(agent.getDivisionID());
            
            tokens.add(agent.getNodeID());
            tokens.add(agent.getNodeTag());
            tokens.add(agent.getPluginTime());
            tokens.add(agent.getSecurityLevel());

            tokens.add(agent.getLparName());
            tokens.add(agent.getLparCapacity());
            tokens.add(agent.getPoolName());
            tokens.add(agent.getPoolCapacity());

            tokens.add(agent.getNodeName());
            tokens.add(agent.getNodeCapacity());
            tokens.add(agent.getNodeHash());
            tokens.add(agent.isOOCOD());
            
            tokens.add(agent.getPlatform());
            
            // All 25 fields go out as one line; any exception while building or writing it is
            // reported as code 2.
            putComplexLine(tokens.iterator());
        } catch (Exception e) {
            trace.error(e);
            return 2;
        }
        return 0;
    }

    /**
     * Sends the request for an update of the agents.If the user has not yet
     * initialized the agent list, then it is simply sent an empty list to let
     * the server know that no agents were locally installed. The reponse from
     * the server may contain a list of nodos where the agents have been
     * installed.
     * 
     * @return 0 on success, else one of the other SCP error codes.
     */
    protected int sendServiceData() {
        trace.entry("sendServiceData()");
        try {
            int ret = 0;
            trace.trace("Sending Update Agent request");
            openTable("agents");
            // the agent list may still be null
            if (agentList != null) {
                int numOfAgents = agentList.size();
                // Stops at the first agent that fails, so later agents are not sent.
                for (int i = 0; i < numOfAgents && ret == 0; i++)
                    ret = writeAgent( (Agent) agentList.get(i));
                if (ret != 0) {
                    trace.debug("Error during the sending of an Agent");
                    // Returns without closing the "agents" table, leaving the request
                    // unterminated.
                    return ret;
                }
            }
            closeTable("agents");
            trace.exit("sendServiceData()");
            return ret;
        } catch (Exception e) {
            trace.error(e);
        }
        return 2;
    }

    /**
     * Reads the given Scp table and inserts information
     * to the given list. If the boolean flag is set to true, parses data as
     * integer, otherwise as long.
     * 
     * @param table
     *            The name of the table to be fetched
     * @param list
     *            The list of object to store information
     * @param integer
     *            True if the input is an integer
     * @return 0 if everything is fine, otherwise some other
     *         result code.
     */
    private int receiveData(String table, List list, boolean integer)
            throws Exception {
        String row;
        int num = 0;
        // A table starts with a null line followed by the start marker for the given name;
        // anything else is rejected with code 3.
        if ((row = getLine()) == null && isStartTable(table)) {
            while ((row = getLine()) != null) {
                num++;
                if (integer) {
                    // A row that is not a number throws NumberFormatException, which the caller
                    // turns into code 2.
                    list.add(new Integer(row));
                } else {
                    list.add(new Long(row));
                }
            }
            // Check for end table
            if (getLocalScpReturnCode() != 0) {
                return getLocalScpReturnCode();
            } else if (!isEndTable(table)) {
                trace.debug("Wrong Data: no end table");
                return 3;
            }
            // Finished
            trace.trace("Fetched {0} line ", num);
            return 0;
        }
        trace.debug("Wrong Data: no start table");
        return 3;
    }

    /**
     * Processes the whole response from the gateway. The
     * response is composed by a list of return codes and NodeIDs. It will place
     * the data into the lists nodeIdsList and errorCodesList.
     * 
     * @return the error code of this response
     */
    protected int receiveServiceData() {
        trace.entry("receiveServiceData()");
        trace.trace("Fetching return codes...");

        try {
            int ret;
            trace.trace("Fetching return codes...");
            // The "codes" table must come before "nodeIds"; a failure here skips reading the node
            // ids entirely.
            if ( (ret = receiveData("codes", errorCodesList, true)) != 0) {
                return ret;
            }
            trace.trace("Finished fetching return codes...");

            trace.trace("Fetching node ids...");
            if ( (ret = receiveData("nodeIds", nodeIdsList, false)) != 0) {
                return ret;
            }
            trace.trace("Finished fetching return codes...");

            trace.exit("receiveServiceData()");
            return 0;
        } catch (Exception e) {
            trace.error(e);
        }
        return 2;
    }
    
}
