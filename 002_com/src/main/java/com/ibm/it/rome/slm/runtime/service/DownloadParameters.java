/*
 * Gathers the configuration one agent downloads. The caller builds it with the agent protocol
 * version, sets the agent ID, calls execute and then reads the getters. execute runs one
 * transaction that loads the agent, then its own parameter set or else its division's default set,
 * then the catalog for its OS name and the catalog version mapped from the protocol version. Which
 * fields are filled depends on the version stored on the agent, so a getter for a group that
 * version does not receive keeps its previous value. On a new object that is the Java default. The
 * same transaction stamps the agent's alive time before committing, and returnCode records how the
 * request ended.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentDefaultParametersHandler;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.AgentParameters;
import com.ibm.it.rome.slm.runtime.data.AgentParametersHandler;
import com.ibm.it.rome.slm.runtime.data.Catalog;
import com.ibm.it.rome.slm.runtime.data.CatalogHandler;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.system.CatalogVersion;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.util.TimeManager;

import java.util.zip.DataFormatException;

/**
 * <p>DownloadParameters provides data for the runtime service that downloads
 * agent parameters.</p>
 *
 */
public class DownloadParameters
implements SlmPropertyNames
{
    static final String COPYRIGHT =
        "(C) Copyright Sample Software Ltd. 2010. All rights reserved.";

    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
    /**
     * Opened by executeService and kept as a field so that the catch and finally blocks reach the
     * same transaction that the try block opened.
     */
    private Transaction t = null;

    /**
     * Fixed values handed only to agents older than 2.2, which receive them in place of stored
     * parameters; nodeTag falls back to DEFAULT_NODE_TAG when the agent's first custom data is
     * null or empty.
     */
    private static final String DEFAULT_NODE_TAG = "TAG";
    private static final int DEFAULT_INVENTORY_DELAY = 600;
    private static final int DEFAULT_INVENTORY_FILES_PER_PACKET = 25;
    private static final int DEFAULT_PACKET_DELAY_THRESHOLD = 30;
    private static final int DEFAULT_PACKET_DELAY_ESCALATION = 1;
    private static final int DEFAULT_REQUEST_SCOPE = 2;
    private static final long DEFAULT_CHECK_PERIOD = 3 * 60;
    private static final long DEFAULT_DOWNLOAD_TOPOLOGY_PERIOD = 24 * 60;

    /**
     * Set through setAgentID before execute; the agent row loaded with this ID drives every later
     * lookup, including the division and the OS name used for the catalog.
     */
    private long agentID;
    /**
     * Given at construction and used only to pick the catalog version; the version gates in
     * executeService use the version stored on the agent instead.
     */
    private String agentProtocolversion;

    /* Return values */
    private int returnCode;

    /**
     * Filled on every accepted request, whatever the agent version; start dates hold the GMT long
     * that the parameter set returns for the date.
     */
    private long inventoryStartDate;
    private int inventoryRateType;
    private int inventoryRateValue;
    private int inventoryResendTimes;
    /**
     * Held in seconds: executeService multiplies the stored minute value by 60, so a ping_period
     * of 5 gives 300.
     */
    private long pingPeriod;
    private long downloadParametersPeriod;
    private long offlineUsagePeriod;
    private long uploadMinTime;
    private String updateAgentEnabled;
    private long updateAgentPeriod;
    /**
     * Taken from the loaded catalog, not from the parameter set.
     */
    private long catalogUpdateTime;
    /**
     * Set only for agents at 2.2 or later and copied without scaling, unlike the two periods after
     * it, which are multiplied by 60.
     */
    private long processListPeriod;
    private long sysConfUpdatePeriod;
    private long wasAgentCheckPeriod;
    /**
     * executeService overwrites this with the agent's own division, so a value passed to
     * setDivisionID is replaced once a request gets past the catalog check; pre-2.2 agents get
     * their division name from it.
     */
    private long divisionID;
    /* ------------------------------------------------------
     * following parameters depend on agent version
     * ------------------------------------------------------ */
    /* set only for agents older than 2.2 */
    private long inventoryMaxDelay;
    private int inventoryFilesPerPacket;
    private int packetDelayThreshold;
    private int packetDelayEscalation;
    private int requestScope;
    private long checkPeriod;
    private long downloadTopologyPeriod;
    /**
     * Name of the division loaded by divisionID, filled only for agents older than 2.2.
     */
    private String divisionName;
    /**
     * The agent's first custom data, or DEFAULT_NODE_TAG when that is null or an empty string.
     */
    private String nodeTag;
    /* set only for agents older than 2.3.0.20 */
    private short securityLevel;
    /* starting from 2.3.0.10 */
    private long hwInventoryStartDate;
    private int hwInventoryRateType;
    private int hwInventoryRateValue;
    private String hwScanEnabled;
    /**
     * Both scan flags are passed through as the stored strings, not parsed.
     */
    private String virtualHwScanDisabled;
    /* starting from 2.3.0.20 */
    private long updateStart;
    /**
     * Read as an int, while updateStart holds the GMT long of the update_start date; both also
     * have setters, so a caller can replace them after execute.
     */
    private int updateInterval;
    
    /* ------------------------------------------------
     * Flag to enable native scan (starting from 2.3.0.40).
     * ------------------------------------------------ */
    private boolean nativeScanEnabled = false;


    public DownloadParameters(String agentProtocolversion)
    {
        this.agentProtocolversion = agentProtocolversion;
    }

    public void setAgentID(long agentID)
    {
        this.agentID = agentID;
    }

    /**
     * 0 after a committed request; -1 for an unknown agent, -701 when neither the agent nor its
     * division has a parameter set, and -999 for a missing catalog, an SlmException or a
     * DataFormatException.
     */
    public int getReturnCode()
    {
        return returnCode;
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

    public int getInventoryResendTimes()
    {
        return inventoryResendTimes;
    }

    public long getPingPeriod()
    {
        return pingPeriod;
    }

    public long getDownloadParametersPeriod()
    {
        return downloadParametersPeriod;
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

    public long getProcessListPeriod()
    {
        return processListPeriod;
    }

    public long getSysConfUpdatePeriod()
    {
        return sysConfUpdatePeriod;
    }

    public long getWasAgentCheckPeriod()
    {
        return wasAgentCheckPeriod;
    }

    public void setDivisionID(long divisionID)
    {
        this.divisionID = divisionID;
    }

    /* pre-2.2 parameters */

    public long getInventoryMaxDelay()
    {
        return inventoryMaxDelay;
    }

    public int getInventoryFilesPerPacket()
    {
        return inventoryFilesPerPacket;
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

    public long getDownloadTopologyPeriod()
    {
        return downloadTopologyPeriod;
    }

    public String getDivisionName()
    {
        return divisionName;
    }

    public String getNodeTag()
    {
        return nodeTag;
    }

    /* 2.3.0.10 parameters */
    public int getHwInventoryRateType()
    {
        return hwInventoryRateType;
    }

    /* 2.3.0.10 parameters */
    public int getHwInventoryRateValue()
    {
        return hwInventoryRateValue;
    }

    /* 2.3.0.10 parameters */
    public long getHwInventoryStartDate()
    {
        return hwInventoryStartDate;
    }

    /* 2.3.0.10 parameters */
    public String getHwScanEnabled()
    {
        return hwScanEnabled;
    }

    /* 2.3.0.10 parameters */
    public String getVirtualHwScanDisabled()
    {
        return virtualHwScanDisabled;
    }

    /**
     * Wraps executeService in trace entry and exit; true only when the transaction committed,
     * otherwise getReturnCode tells why.
     */
    public boolean execute()
    {
        trace.entry("execute");
        trace.trace("Starting download parameters service");
        trace.data("Request received from agent {0}", this.agentID);

        boolean result = executeService();

        trace.exit("execute");
        return result;
    }

    /**
     * Every exit path ends the transaction in the finally block; early returns roll it back first,
     * so nothing is written for a refused request.
     */
    private boolean executeService()
    {
        try {
            AgentParameters pars;

            t = new Transaction();
            AgentHandler hl = new AgentHandler(t);
            Agent ag;
            Catalog catalog;
            CatalogHandler ch = new CatalogHandler(t);
            AgentParametersHandler pa = new AgentParametersHandler(t);

            hl.bindLinks(false);
            hl.createEntities(false);
            ag = hl.loadAgent(agentID);

            // An unknown agent is refused before any parameters or catalog are looked up.
            if (ag == null) {
                trace.trace("Agent unknown");
                returnCode = -1;
                Transaction.rollbackTransaction(t);
                return false;
            }

            // Agent-specific parameters take precedence, and the division default set is tried
            // only when the agent has none; if that is missing too, the request fails with -701.
            pars = pa.loadAgentParameters(ag.getID());
            if (pars == null) {
                AgentDefaultParametersHandler pd =
                    new AgentDefaultParametersHandler(t);

                pars = pd.loadAgentParameters(ag.getDivisionID());
                if (pars == null) {
                    trace.trace("Agent Parameters unknown");
                    returnCode = -701;
                    Transaction.rollbackTransaction(t);
                    return false;
                }
            }

            final String agentVersion = ag.getVersion();
            // With these flags, an agent for which is22orLater, is2310orLater and is2320orLater
            // hold but is2340orLater does not gets hardware scan and update schedule fields, but
            // no native scan flag and no stored security level.
            final boolean is22orLater = Version.compareVersion(agentVersion, "2.2") >= 0;
            final boolean is2310orLater = Version.compareVersion(agentVersion, "2.3.0.10") >= 0;
            final boolean is2320orLater = Version.compareVersion(agentVersion, "2.3.0.20") >= 0;
            final boolean is2340orLater = Version.compareVersion(agentVersion, "2.3.0.40") >= 0;

            // The catalog is chosen by OS name and by the catalog version mapped from the protocol
            // version; a missing catalog ends the request with a data failure.
            final String catalogVersion = CatalogVersion.mapAgentProtocolToCatVersion(agentProtocolversion);
            catalog = ch.load(ag.getOsName(), catalogVersion);
            if (catalog == null) {
                trace.trace("Catalog unknown");
                returnCode = -999;
                Transaction.rollbackTransaction(t);
                return false;
            }

            trace.trace("Request accepted: extracting parameters");
            // Set to 0 before the parameters are read; if a read, the update or the commit then
            // throws SlmException or DataFormatException, the catch resets it to -999.
            returnCode = 0;
            divisionID = ag.getDivisionID();
            // Parameter names are looked up one by one; a failing read of any of them ends the
            // whole request through the catch blocks.
            inventoryStartDate =
                pars.getParameterDateAsGmtLong("inv_start_date");
            inventoryRateType =
                pars.getParameterAsInt("inv_rate_type");
            inventoryRateValue =
                pars.getParameterAsInt("inv_rate_value");
            inventoryResendTimes =
                pars.getParameterAsInt("resend_times");
            updateAgentEnabled = pars.getParameter("update_enabled");

            // ------------------------------------------------------------
            // The following values are converted from minutes to seconds.
            // ------------------------------------------------------------
            pingPeriod =
                60 * pars.getParameterAsInt("ping_period");
            downloadParametersPeriod =
                60 * pars.getParameterAsInt("down_parms_period");
            offlineUsagePeriod =
                60 * pars.getParameterAsInt("upload_usage_period");
            uploadMinTime =
                60 * pars.getParameterAsInt("upload_unk_period");
            updateAgentPeriod =
                60 * pars.getParameterAsInt("update_period");

            if (!is2320orLater) {
                securityLevel = ag.getSecurityLevel();
            }
            catalogUpdateTime = catalog.getUpdateTime();
            if (is22orLater) {
                // Agents at 2.2 or later read these three periods from the parameter set; older
                // agents get the fixed defaults in the next block instead.
                processListPeriod = pars.getParameterAsLong("proc_list_period");
                sysConfUpdatePeriod = 60 * pars.getParameterAsLong("sys_update_period");
                wasAgentCheckPeriod = 60 * pars.getParameterAsLong("was_check_period");
            }
            if (!is22orLater) {
                final DivisionHandler divisionHandler = new DivisionHandler(t);
                divisionHandler.bindLinks(false);
                // Loads the division chosen by the agent's own division ID assigned above, not the
                // ID given through setDivisionID.
                final String name = divisionHandler.loadDivision(divisionID).getName();
                divisionName = name;
                // An agent with custom data "" or null gets "TAG"; an agent with any other value
                // gets that value unchanged.
                if (ag.getCustomData1() == null
                        || ag.getCustomData1().length() == 0) {
                    nodeTag = DEFAULT_NODE_TAG;
                } else {
                    nodeTag = ag.getCustomData1();
                }
                inventoryFilesPerPacket = DEFAULT_INVENTORY_FILES_PER_PACKET;
                packetDelayThreshold = DEFAULT_PACKET_DELAY_THRESHOLD;
                packetDelayEscalation = DEFAULT_PACKET_DELAY_ESCALATION;
                requestScope = DEFAULT_REQUEST_SCOPE;
                checkPeriod = DEFAULT_CHECK_PERIOD;
                downloadTopologyPeriod = DEFAULT_DOWNLOAD_TOPOLOGY_PERIOD;
                inventoryMaxDelay = DEFAULT_INVENTORY_DELAY;
            }
            if (is2310orLater) {
                hwInventoryStartDate = pars.getParameterDateAsGmtLong("hw_inv_start_date");
                hwInventoryRateType = pars.getParameterAsInt("hw_inv_rate_type");
                hwInventoryRateValue = pars.getParameterAsInt("hw_inv_rate_value");
                hwScanEnabled = pars.getParameter("hw_scan_enabled");
                virtualHwScanDisabled = pars.getParameter("virtual_hw_scan_disabled");
            }
            if (is2320orLater) {
                updateStart = pars.getParameterDateAsGmtLong("update_start");
                updateInterval = pars.getParameterAsInt("update_interval");
            }

            // native scan is supported starting from agent version 2.3.0.40
            if (is2340orLater) {
                // Only a stored value of exactly 1 enables native scan; 0, 2 or any other number
                // leaves it false.
                nativeScanEnabled = pars.getParameterAsInt("native_scan_enabled") == 1;
            }

            trace.trace("Updating agent alive time");
            // The alive time is stamped only after every parameter read has succeeded and is saved
            // in the same transaction, so a failure anywhere rolls it back with the rest.
            ag.setAliveTime( TimeManager.getTime() );
            hl.update( ag );
            t.commit();
        } catch (SlmException se) {
            // Both exception types get the same handling: roll back, report -999 and return false.
            Transaction.rollbackTransaction(t);
            returnCode = -999;
            return false;

        } catch (DataFormatException e) {
            Transaction.rollbackTransaction(t);
            returnCode = -999;
            return false;
        } finally {
            // Runs on every path, including the early returns inside the try block, so the
            // transaction is always ended.
            Transaction.endTransaction(t);
        }

        return true;
    }

    /**
     * If the runtime security level is the maximum one (2), the agent is
     * forced to that level; otherwise the agent keeps its own level.
     *
     * @return security level value as String
     */
    public String getSecurityLevel() {
        // Reads the runtime-wide level from the system property on each call, independent of
        // execute; the agent side comes from the securityLevel field.
        String sLevel21 =  SlmSystem.getInstance().getProperty("agentToRuntimeSecurityLevel");

        // For example, with the property set to "2" the result is "2"; with "1" and a stored agent
        // level of 3 it is "3".
        if (Short.parseShort(sLevel21)==2) {

            trace.jdebug("getSecurityLevel()","DLP - Runtime MAX Security Level - agent forced to have MAX sec level");
            return sLevel21 ;
        }
        trace.jdebug("getSecurityLevel()","DLP - Runtime Security Level NOT MAX - agent remains at the level "+securityLevel);

        return Short.toString(securityLevel);
    }


    /**
     * Security level for 2.1 agents: if the runtime security level is the
     * maximum one (2), the agent is forced to the 2.1 maximum level (4);
     * otherwise the agent keeps its own level.
     *
     * @return 2.1 security level value as String
     */
    public String getSecurityLevel21() {

        short    secLevel21=4;
        String sLevel21 =  SlmSystem.getInstance().getProperty("agentToRuntimeSecurityLevel");


        // With the property set to "2" this returns "4" rather than "2"; with any other level it
        // returns the agent's stored level, as getSecurityLevel does.
        if (Short.parseShort(sLevel21)==2) {
            trace.jdebug("getSecurityLevel21()","DLP - Runtime MAX Security Level - agent forced to have 2.1 MAX sec level");
            return Short.toString(secLevel21);
        }
        trace.jdebug("getSecurityLevel21()","DLP - Runtime Security Level NOT MAX - agent remains at the level "+securityLevel);
        return Short.toString(securityLevel);
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public long getUpdateStart() {
        return updateStart;
    }

    public void setUpdateStart(long updateStart) {
        this.updateStart = updateStart;
    }

    public boolean isNativeScanEnabled() {
        return nativeScanEnabled;
    }

    public void setNativeScanEnabled(boolean nativeScanEnabled) {
        this.nativeScanEnabled = nativeScanEnabled;
    }
}
