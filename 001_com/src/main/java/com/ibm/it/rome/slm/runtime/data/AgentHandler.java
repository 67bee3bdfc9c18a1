/*
 * Reads and writes agent rows in RTM.AGENT and, when the inherited bindLinks flag is set, the
 * agent-to-component pairs in RTM.AGENT_COMP_REL. Queries are built as SQL text and run through
 * EntityHandler helpers: loadEntity and EntityIterator read rows, countRows and existsEntity count
 * and check, and executeUpdate deletes. fetchEntity converts each row into an Agent and, with
 * bindLinks, also fills its component set. storeAgent assigns an ID to a new agent and hands
 * insert and update text to saveEntity. Only after that does it bring the link table in line with
 * the agent's in-memory set, because that step needs the final ID.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Database handler for agent entities.
**/
public class AgentHandler extends EntityHandler {
    /**
     * Parameter constructor.
    **/
    public AgentHandler(Transaction trans) {
        super(trans);
    }

    /**
     * Returns the number of agents in a given division and operating system.
     */
    public int countAgentsByOsDivision(String osName, long divisionID) throws SlmException {
        // Both conditions must match. The division ID is appended as a number and the OS name goes
        // through toText, and the count comes back under the ROWS alias.
        return countRows("select count(*) as ROWS from RTM.AGENT where " +
               "DIVISION_ID=" + divisionID + " and " +
               "OS_NAME=" + toText(osName));
    }
    
    /**
     * Returns true if the given agent ID is found in the database.
    **/
    public boolean existsAgent(long id) throws SlmException {
        // Only the ID column is selected, because the answer depends only on whether a row with
        // this ID comes back.
        return existsEntity("select ID from RTM.AGENT where ID=" + id);
    }

    /**
     * Returns an Agent object from the given database row set.
    **/
    protected Entity fetchEntity(ResultSet result, boolean fetched) throws SlmException {
        Agent agent = null;
        try {
            if (fetched || result.next()) {
                agent = new Agent(result.getLong("ID"));
                agent.setHostname(result.getString("HOSTNAME"));
                agent.setIPAddress(result.getString("IP_ADDRESS"));
                agent.setVersion(result.getString("VERSION"));
                agent.setOsName(result.getString("OS_NAME"));
                agent.setOsVersion(result.getString("OS_VERSION"));
                agent.setMemory(result.getInt("MEMORY"));
                agent.setDisks(result.getInt("DISKS"));
                agent.setStorage(result.getInt("STORAGE"));
                agent.setConfigProcs(result.getInt("CONFIG_PROCS"));
                agent.setOnlineProcs(result.getInt("ONLINE_PROCS"));
                agent.setDivisionID(result.getLong("DIVISION_ID"));
                agent.setNodeID(result.getLong("NODE_ID"));
                agent.setNodeTag(result.getString("NODE_TAG"));
                agent.setPluginTime(result.getLong("PLUGIN_TIME"));
                agent.setScanTime(result.getLong("SCAN_TIME"));
                agent.setAliveTime(result.getLong("ALIVE_TIME"));
                agent.setWarningTime(result.getLong("WARNING_TIME"));
                agent.setSendAgent(result.getBoolean("SEND_AGENT"));
                agent.setSendInventory(result.getBoolean("SEND_INVENTORY"));
                agent.setScanSerial(result.getLong("SCAN_SERIAL"));
                agent.setScanReady(result.getBoolean("SCAN_READY"));
                agent.setLastModified(result.getTimestamp("LAST_MODIFIED"));
                if (bindLinks) {
                    // The agent's own component set is passed in, so the IDs loaded under the LINK
                    // alias land directly on the returned Agent. This adds one extra query for
                    // every agent built here.
                    loadLinks("select COMPONENT_ID as LINK from RTM.AGENT_COMP_REL where AGENT_ID=" + agent.getID(), agent.getComponentLinkSet());
                }
            }
        }
        catch (SQLException exc) {
            // SQL errors from any getter above are passed to SQLExceptionTracer with this
            // handler's trace.
            SQLExceptionTracer.notifySQLException(exc, trace);
        }
        return agent;
    }

    /**
     * Loads an agent by key.
    **/
    public Agent loadAgent(long id) throws SlmException {
        return (Agent)loadEntity("select * from RTM.AGENT where ID=" + id);
    }

    /**
     * Loads agents by component ID.
    **/
    public ResultIterator loadAgentsByComponent(long componentID) throws SlmException {
        // The agents are selected through the link table with IN, so each agent appears at most
        // once even if the subquery lists its ID several times.
        return new EntityIterator("select * from RTM.AGENT where ID in (select AGENT_ID from RTM.AGENT_COMP_REL where COMPONENT_ID=" + componentID + ")");
    }

    /**
     * Loads agents by division ID.
    **/
    public ResultIterator loadAgentsByDivision(long divisionID) throws SlmException {
        return new EntityIterator("select * from RTM.AGENT where DIVISION_ID=" + divisionID);
    }

    /**
     * Loads agents by node ID.
    **/
    public ResultIterator loadAgentsByNode(long nodeID) throws SlmException {
        // No operator follows NODE_ID because loadNull supplies the whole comparison, operator and
        // value. storeAgent writes the same column through storeNull, so the two helpers must
        // agree on how a node ID is represented.
        return new EntityIterator("select * from RTM.AGENT where NODE_ID" + loadNull(nodeID));
    }

    /**
     * Loads all agents.
    **/
    public ResultIterator loadAllAgents() throws SlmException {
        return new EntityIterator("select * from RTM.AGENT");
    }

    /**
     * Loads agents whose last alive time stamp is older than the given time interval.
    **/
    public ResultIterator loadIdleAgents(long timeout) throws SlmException {
        // The current time is taken in Java when the method is called and embedded as a literal,
        // and the database then computes each row's age, so timeout must use the same units as
        // ALIVE_TIME and the Java millisecond clock. Example: with a clock of 1,000,000 and a
        // timeout of 60,000, an ALIVE_TIME of 930,000 gives 70,000 > 60,000, so that agent is
        // returned; an ALIVE_TIME of 950,000 gives 50,000, so it is not.
        return new EntityIterator("select * from RTM.AGENT where " + System.currentTimeMillis() + "-ALIVE_TIME>" + timeout);
    }

    /**
     * Loads agents flagged for update in the master system.
    **/
    public ResultIterator loadUnsentAgents() throws SlmException {
        // Matches SEND_AGENT=1, which storeAgent fills from getSendAgent through toNumber;
        // loadUnsentInventory does the same with SEND_INVENTORY.
        return new EntityIterator("select * from RTM.AGENT where SEND_AGENT=1");
    }

    /**
     * Loads agents flagged for inventory update in the master system.
    **/
    public ResultIterator loadUnsentInventory() throws SlmException {
        return new EntityIterator("select * from RTM.AGENT where SEND_INVENTORY=1");
    }

    /**
     * Removes an agent.
    **/
    public void removeAgent(long id) throws SlmException {
        executeUpdate("delete from RTM.AGENT where ID=" + id);
    }

    /**
     * Removes a component link.
    **/
    public void removeComponentLink(long agentID, long componentID) throws SlmException {
        // Both IDs are required, so only this one pair is deleted and the agent's other links
        // stay.
        executeUpdate("delete from RTM.AGENT_COMP_REL where AGENT_ID=" + agentID +
               " and COMPONENT_ID=" + componentID);
    }

    /**
     * Saves an agent.
    **/
    public void storeAgent(Agent agent) throws SlmException {
        String update = null;
        // An ID of 0 marks an unsaved agent. It receives a new ID from idManager before any SQL is
        // built, so the insert and the link rows both use that ID.
        if(agent.getID() == 0){
            agent.setID(this.idManager.getNextID(1));
        }
        else {
            // This statement is built only for an existing agent. It rewrites every column the
            // insert writes except ID, and NODE_ID goes through storeNull just as it does in the
            // insert.
            update = "update RTM.AGENT set " +
               "HOSTNAME=" + toText(agent.getHostname()) + ", " +
               "IP_ADDRESS=" + toText(agent.getIPAddress()) + ", " +
               "VERSION=" + toText(agent.getVersion()) + ", " +
               "OS_NAME=" + toText(agent.getOsName()) + ", " +
               "OS_VERSION=" + toText(agent.getOsVersion()) + ", " +
               "MEMORY=" + agent.getMemory() + ", " +
               "DISKS=" + agent.getDisks() + ", " +
               "STORAGE=" + agent.getStorage() + ", " +
               "CONFIG_PROCS=" + agent.getConfigProcs() + ", " +
               "ONLINE_PROCS=" + agent.getOnlineProcs() + ", " +
               "DIVISION_ID=" + agent.getDivisionID() + ", " +
               "NODE_ID=" + storeNull(agent.getNodeID()) + ", " +
               "NODE_TAG=" + toText(agent.getNodeTag()) + ", " +
               "PLUGIN_TIME=" + agent.getPluginTime() + ", " +
               "SCAN_TIME=" + agent.getScanTime() + ", " +
               "ALIVE_TIME=" + agent.getAliveTime() + ", " +
               "WARNING_TIME=" + agent.getWarningTime() + ", " +
               "SEND_AGENT=" + toNumber(agent.getSendAgent()) + ", " +
               "SEND_INVENTORY=" + toNumber(agent.getSendInventory()) + ", " +
               "SCAN_SERIAL=" + agent.getScanSerial() + ", " +
               "SCAN_READY=" + toNumber(agent.isScanReady()) +
               " where ID=" + agent.getID();
        }

              // The insert is always built and passed along with the update text, which is null
              // for a newly numbered agent, and saveEntity decides which of the two to run. The
              // link rows below are written only after this call.
              saveEntity("insert into RTM.AGENT(" +
               "ID, " +
               "HOSTNAME, " +
               "IP_ADDRESS, " +
               "VERSION, " +
               "OS_NAME, " +
               "OS_VERSION, " +
               "MEMORY, " +
               "DISKS, " +
               "STORAGE, " +
               "CONFIG_PROCS, " +
               "ONLINE_PROCS, " +
               "DIVISION_ID, " +
               "NODE_ID, " +
               "NODE_TAG, " +
               "PLUGIN_TIME, " +
               "SCAN_TIME, " +
               "ALIVE_TIME, " +
               "WARNING_TIME, " +
               "SEND_AGENT, " +
               "SEND_INVENTORY, " +
               "SCAN_SERIAL, " +
               "SCAN_READY) values(" +
               agent.getID() + ", " +
               toText(agent.getHostname()) + ", " +
               toText(agent.getIPAddress()) + ", " +
               toText(agent.getVersion()) + ", " +
               toText(agent.getOsName()) + ", " +
               toText(agent.getOsVersion()) + ", " +
               agent.getMemory() + ", " +
               agent.getDisks() + ", " +
               agent.getStorage() + ", " +
               agent.getConfigProcs() + ", " +
               agent.getOnlineProcs() + ", " +
               agent.getDivisionID() + ", " +
               storeNull(agent.getNodeID()) + ", " +
               toText(agent.getNodeTag()) + ", " +
               agent.getPluginTime() + ", " +
               agent.getScanTime() + ", " +
               agent.getAliveTime() + ", " +
               agent.getWarningTime() + ", " +
               toNumber(agent.getSendAgent()) + ", " +
               toNumber(agent.getSendInventory()) + ", " +
               agent.getScanSerial() + ", " +
               toNumber(agent.isScanReady()) + ")", update);

        if (bindLinks) {
        
            // Delete the link records that are no longer in the set, then store the current links.
            long[] newIDs = agent.getLinkedComponents();
            // Example: if the stored links are 5 and 7 and the in-memory set is {7, 9}, this
            // delete removes the pair for 5 and keeps 7, then the loop stores 7 and 9. For a new
            // agent, the ID used here is the one assigned above.
            executeUpdate("delete from RTM.AGENT_COMP_REL where AGENT_ID=" + agent.getID() + " and COMPONENT_ID not in (" + list(newIDs) + ")");
            for (int i=0; i<newIDs.length; i++) {
                // Every current ID is passed on, including pairs already in the table, so saveLink
                // also receives pairs that already exist.
                storeComponentLink(agent.getID(), newIDs[i]);
            }
        }
    }

    /**
     * Saves a component link.
    **/
    public void storeComponentLink(long agentID, long componentID) throws SlmException {
              // The statement lists the component ID first and the agent ID second, the reverse of
              // this method's parameter order.
              saveLink("insert into RTM.AGENT_COMP_REL(" +
               "COMPONENT_ID, " +
               "AGENT_ID) values(" +
               componentID + ", " +
               agentID + ")");
    }
}
