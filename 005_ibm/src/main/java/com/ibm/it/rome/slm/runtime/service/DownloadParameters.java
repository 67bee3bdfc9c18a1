/*
 * Answers an agent's request for its operating parameters in one call to execute. Under a shared
 * lock with a timeout, it opens a transaction, loads and locks the agent row for update, and
 * checks that the agent belongs to the stated division. It then fills the output fields from the
 * division, the agent's node, system properties, catalog update times and agent counts per OS.
 * Finally it stores a new alive time for the agent and commits, or rolls back on a data error, and
 * a finally block releases the lock on every path after the lock is obtained. Callers check the
 * boolean and returnCode before reading the getters.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.NodeHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * <p>
 * Service class which retrieves operational parameters for the agents. Parameters are differents for each
 * separate division and they are extracted based on context information identifying the agent and its
 * division.
 */

public class DownloadParameters implements SlmPropertyNames
{

    private TraceHandler.TraceFeeder trace;

    private ConcurrentLock lock;

    private SlmSystem system;

    private Transaction t = null;

    private long agentID;

    private long divisionID;

    /**
     * 0 once the agent is accepted, -1 for an unknown agent or a division mismatch, -506 when the
     * lock is not obtained in time, and -999 on interruption or a data error.
     */
    private int returnCode;

    // output attributes

    private int securityLevel;

    private long inventoryStartDate;

    private int inventoryRateType;

    private int inventoryRateValue;

    /**
     * Derived from per-OS agent counts and baseInventoryDelay in executeService.
     */
    private long inventoryMaxDelay;

    private int inventoryFilesPerPacket;

    private int inventoryResendTimes;

    private int packetDelayThreshold;

    private int packetDelayEscalation;

    private int requestScope;

    private long checkPeriod;

    private long pingPeriod;

    private long downloadParametersPeriod;

    private long downloadCatalogPeriod;

    private long downloadTopologyPeriod;

    private long offlineUsagePeriod;

    private long uploadMinTime;

    /**
     * Either "yes" or "no", as decided by getUpdateAgentEnablement.
     */
    private String updateAgentEnabled;

    private long updateAgentPeriod;

    /**
     * The larger of the latest module and latest release update times for the agent's OS.
     */
    private long catalogUpdateTime;

    private String divisionName;

    /**
     * The agent's own tag when its node ID is 0; otherwise the tag of the node loaded by that ID.
     */
    private String nodeTag;

    /**
     * Multiplier that getLongProperty applies to every period property.
     */
    private final int MIN_IN_SECS = 60;

    public DownloadParameters ()
    {
        trace = new TraceHandler.TraceFeeder(this);
        lock = RuntimeCore.getInstance().getConcurrentLock();
        system = SlmSystem.getInstance();
    }

    public void setAgentID(long agentID)
    {
        this.agentID = agentID;
    }

    public void setDivisionID(long divisionID)
    {
        this.divisionID = divisionID;
    }

    public int getReturnCode()
    {
        return returnCode;
    }

    // ***** output attributes ***** //

    public int getSecurityLevel()
    {
        return securityLevel;
    }

    public long getInventoryStartDate()
    {
        return inventoryStartDate;
    }

    public int getInventoryRateType()
    {
        return inventoryRateType;
    }

    public int getInventoryRateValue()
    {
        return inventoryRateValue;
    }

    public long getInventoryMaxDelay()
    {
        return inventoryMaxDelay;
    }

    public int getInventoryFilesPerPacket()
    {
        return inventoryFilesPerPacket;
    }

    public int getInventoryResendTimes()
    {
        return inventoryResendTimes;
    }

    public int getPacketDelayThreshold()
    {
        return packetDelayThreshold;
    }

    public int getPacketDelayEscalation()
    {
        return packetDelayEscalation;
    }

    public int getRequestScope()
    {
        return requestScope;
    }

    public long getCheckPeriod()
    {
        return checkPeriod;
    }

    public long getPingPeriod()
    {
        return pingPeriod;
    }

    public long getDownloadParametersPeriod()
    {
        return downloadParametersPeriod;
    }

    public long getDownloadCatalogPeriod()
    {
        return downloadCatalogPeriod;
    }

    public long getDownloadTopologyPeriod()
    {
        return downloadTopologyPeriod;
    }

    public long getOfflineUsagePeriod()
    {
        return offlineUsagePeriod;
    }

    public long getUploadMinTime()
    {
        return uploadMinTime;
    }

    public String getUpdateAgentEnabled()
    {
        return updateAgentEnabled;
    }

    public long getUpdateAgentPeriod()
    {
        return updateAgentPeriod;
    }

    public long getCatalogUpdateTime()
    {
        return catalogUpdateTime;
    }

    public String getDivisionName()
    {
        return divisionName;
    }

    public String getNodeTag()
    {
        return nodeTag;
    }

    // ***** service execution ***** //

    public boolean execute()
    {
        trace.entry("execute");
        trace.trace("Starting download parameters service");
        trace.data("Request received from agent {0}", agentID);
        trace.data("Division specified: {0}", divisionID);

        // call the real service
        boolean execute = executeService();

        trace.exit("execute");
        return execute;
    }

    /* --- Private Methods --- */

    private boolean executeService()
    {
        // *** request shared lock ***

        try
        {
            String property = system.getProperty("lockTimeout");
            // lockTimeout is read as seconds and converted to milliseconds, so "30" waits up to
            // 30000 ms.
            if (!lock.requestShared(Long.parseLong(property) * 1000L))
            {
                trace.trace("Service denied: lock is not available");
                returnCode = -506;
                return false;
            }
        }
        catch (InterruptedException ex)
        {
            trace.debug("Thread interrupted while waiting for shared lock");
            returnCode = -999;
            return false;
        }

        // Returns inside this block still pass through the finally block, so the lock is released
        // on the -1 path as well.
        try {

            // create transaction and handlers
            t = new Transaction();
            AgentHandler hAgent = new AgentHandler(t);
            NodeHandler hNode = new NodeHandler(t);
            DivisionHandler hDivision = new DivisionHandler(t);
            ComponentHandler hComponent = new ComponentHandler(t);
            ModuleHandler hModule = new ModuleHandler(t);

            // bind agent and lock it for update
            hAgent.bindLinks(false);
            // The agent is selected for update before it is loaded, so its row stays locked until
            // the storeAgent and commit at the end.
            hAgent.selectForUpdate(true);

            hAgent.createEntities(false);

            // bind division
            hDivision.bindLinks(false);

            // load agent
            Agent agent = hAgent.loadAgent(agentID);
            // An unknown agent and a divisionID different from the agent's own both give -1 after
            // a rollback, and no output field is set.
            if (agent==null || divisionID!=agent.getDivisionID())
            {
                trace.trace("Agent unknown or tied to a different division");
                returnCode = -1;
                t.rollback();
                return false;
            }
            trace.trace("Request accepted: extracting parameters");
            // Set before the remaining reads; a later data error overwrites it with -999.
            returnCode = 0;

            // load division and extract inventory parameters and division name

            Division division = hDivision.loadDivision(divisionID);
            // The division loaded here is the agent's own, as the check above guarantees.
            securityLevel = division.getSecurityLevel();
            inventoryStartDate = division.getInvStartDate();
            inventoryRateType = division.getInvRateType();
            inventoryRateValue = division.getInvRateValue();

            divisionName = division.getName();

            // extract node tag from node associated to this agent

            if (agent.getNodeID()==0L)
                nodeTag = agent.getNodeTag();
            else
                nodeTag = hNode.loadNode(agent.getNodeID()).getTag();

            // extract parameters from the system properties and convert them to numbers

            inventoryFilesPerPacket = getIntProperty("inventoryFilesPerPacket");
            // These counts are parsed as they stand, unlike the period values below, which
            // getLongProperty scales.
            inventoryResendTimes = getIntProperty("inventoryResendTimes");
            packetDelayThreshold = getIntProperty("packetDelayThreshold");
            packetDelayEscalation = getIntProperty("packetDelayEscalation");
            requestScope = getIntProperty("requestScope");

            // Each period property is multiplied by 60, so a checkPeriod of "5" yields 300.
            checkPeriod = getLongProperty("checkPeriod");
            pingPeriod = getLongProperty("pingPeriod");
            downloadParametersPeriod = getLongProperty("downloadParametersPeriod");
            downloadCatalogPeriod = getLongProperty("downloadCatalogPeriod");
            downloadTopologyPeriod = getLongProperty("downloadTopologyPeriod");
            offlineUsagePeriod = getLongProperty("offlineUsagePeriod");
            uploadMinTime = getLongProperty("uploadMinTime");

            // The result depends on both the system property and the division's self-update flag.
            updateAgentEnabled = getUpdateAgentEnablement(division);
            updateAgentPeriod = getLongProperty("updateAgentPeriod");

            // get catalog update time

            catalogUpdateTime = Math.max(hModule.maxModuleUpdateTime(agent.getOsName()),
                                         hComponent.maxReleaseUpdateTime(agent.getOsName()));

            // obtain agent statistics

            int activeWinAgents = hAgent.countAgentsByOs("Windows");
            int activeUnixAgents = hAgent.countAgentsByOs("Unix");
            int deadWinAgents = hAgent.countOldAgentsByOs("Windows");
            int deadUnixAgents = hAgent.countOldAgentsByOs("Unix");

            // Live agents are all agents of an OS minus the old ones; 12 Windows agents with 2 old
            // gives 10 live.
            int liveWinAgents = activeWinAgents - deadWinAgents;
            int liveUnixAgents = activeUnixAgents - deadUnixAgents;

            // compute inventory maximum delay

            int baseInventoryDelay = getIntProperty("baseInventoryDelay");
            // A live Unix agent weighs twice a live Windows agent, an old Windows agent 15 times,
            // and an old Unix agent 75 times the base. With 10 live Windows, 4 live Unix, 2 old
            // Windows, 1 old Unix and a base of 3, the result is (10+8)·3 = 54 plus (2+5)·15·3 =
            // 315, giving 369. The arithmetic is done in int and then widened to long.
            inventoryMaxDelay = (liveWinAgents + 2 * liveUnixAgents) * baseInventoryDelay +
                                (deadWinAgents + 5 * deadUnixAgents) * 15 * baseInventoryDelay;

            // update alive time for the agent
            trace.trace("Updating agent alive time");
            // The alive time is the current wall-clock milliseconds, stored through the same
            // transaction and committed with it.
            agent.setAliveTime(System.currentTimeMillis());
            hAgent.storeAgent(agent);
            t.commit();
        }
        catch (SlmException ex) {
            // A failed rollback is ignored, so the -999 code and the lock release in finally still
            // happen.
            try {
                if (t!=null)
                    t.rollback();
            } catch (SlmException ex1) {
            }
            returnCode = -999;
            return false;
        }
        finally
        {
            // release the shared lock
            lock.releaseShared();
        }

        return true;
    }

    private String getTextProperty(String property)
    {
        return system.getProperty(property);
    }

    private int getIntProperty(String property)
    {
        return Integer.parseInt(system.getProperty(property));
    }

    /**
     * Multiplies the parsed property by MIN_IN_SECS (60).
     */
    private long getLongProperty(String property)
    {
        return Long.parseLong(system.getProperty(property)) * MIN_IN_SECS;
    }

    /**
     * Returns "no" whenever the system property is exactly "no". For any other value, the
     * division's self-update flag chooses between "yes" and "no".
     */
    private String getUpdateAgentEnablement(Division division)
    {
        // extract update agent enablement
        String updateAgentEnabled = system.getProperty("updateAgentEnabled");
        if (updateAgentEnabled.compareTo("no")==0)
            return updateAgentEnabled;

        // in this case the system is correctly configured to support all auto updates
        // then agent's division is considered to decide if it can be used
        if (division.isSelfUpdateEnabled()==true)
            return "yes";
        else
            return "no";
    }

}
