package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.itam.utils.system.ConfigElementBean;
import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.ServiceBO;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.system.SlmException;

import java.util.HashMap;
import java.util.List;

/**
 * Handles a runtime server's plugin request: validates its runtime ID and version, flags catalog
 * and entitlement downloads on first deploy or upgrade, and stores the reported parameters on the
 * server record.
 */
public class ServerPlugin extends BlService {
    static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";

    private String version = null;

    private long receivedRuntimeID = 0; // Received runtime ID

    private boolean isAdminRecovery;

    private short agtSecurityLevel = 0; // Agent security level

    private Boolean fipsEnabled = null;

    private Long runtimeBaseTime = null;

    private Long runtimePluginPeriod = null;

    private long adminDownloadPeriod = 0;

    private long adminUploadPeriod = 0;

    private Long maxAgentInactivity = null;

    private List defaultAgtKeysList = null;

    //Output
    private long transactionId;

    //A message to be logged on failure
    private SlmMessage msg;

    //A message feeder useful for logging
    private MessageGenerator.MessageFeeder feeder;

    //The message parameters
    private Object[] messageParms = null;

    /**
     * Creates the plugin service for the given server.
     */
    public ServerPlugin(Server server) {
        super(server, 0, "server plugin");
    }

    /**
     * Reads the server details and updates it
     */
    protected boolean executeService() {
        trace.entry("executeService");

        //WE MUST BE SURE THAT IF AN ACCEPTED PACKET IS WITH A NOT NULL RUNTIMEID VALUE
        //IT MUST MATCH THE SERVER.OID
        try {

            // A received ID of zero is accepted without comparison; any non-zero ID must equal the
            // stored server oid, otherwise the request is refused with -503 and nothing is saved.
            if (receivedRuntimeID != 0 && authenticatedServer.getOid() != receivedRuntimeID) {
                //The runtimeID is equal to 0  if the server was not sending any plugin request
                //or if it was sending the very first or after an abnormal DB situation
                //if it different from the respective oid (the one given by the dB), we cannot
                //accept the request !
                trace.jtrace("executeService()", "The calling server passed a mismatching not null id");
                trace.jdata("executeService()", "The calling server passed id: " + receivedRuntimeID);
                trace.jdata("executeService()", "The server is registered with the id: " + authenticatedServer.getOid());
                messageParms = new Object[] { authenticatedServer.getName(), Long.toString(receivedRuntimeID) };
                msg = new SlmMessage("CODCS6004E", messageParms);
                setReturnCode(-503);
                feeder = new MessageGenerator.MessageFeeder(getClass());
                feeder.log(msg);
                return false;
            }

            if (receivedRuntimeID == 0) {
                //It's was the first time this server makes a plugin or the first after its db drop
                //So mark all the agents of this server with the given activity state to have them in the 
                //right state with respect to the runtime
                trace.jtrace("executeService()", "It was the first time this server makes a plugin or the first after its db drop");
                // A zero runtime ID resets the activity state of every agent of this server to 2,
                // so it runs before any server field is changed.
                AgentBO.markActivityByServer(authenticatedServer.getOid(), 2);
            }

            //If a version has been set, we do not accept versions lesser than a deployed one
            if (authenticatedServer.getVersion() != null && Version.compareVersion(version, authenticatedServer.getVersion()) < 0) {
                // A stored version newer than the incoming one is refused as a downgrade; when no
                // version is stored yet, no comparison is made.
                trace.jlog("executeService()", "Plugin has been refused because the plugging server is trying to downgrade from "
                        + authenticatedServer.getVersion() + " to " + version);
                setReturnCode(-503);
                return false;
            }
            // If no version is stored yet the catalogs must be deployed
            if (authenticatedServer.getVersion() == null) {
                // A server with no stored version gets only the catalog download forced.
                authenticatedServer.setForceService(ServiceBO.serviceForceCode(authenticatedServer.getForceService(),
                        ServiceBO.DOWNLOAD_CATALOG_POSITION, true));
                // newer runtime version: catalogs and entitlements must be deployed
            } else if (Version.compareVersion(authenticatedServer.getVersion(), version) < 0) {
                // An upgrade forces both catalog and entitlement downloads; each call merges one
                // flag into the current force code, so the second call must read the value written
                // by the first.
                authenticatedServer.setForceService(ServiceBO.serviceForceCode(authenticatedServer.getForceService(),
                        ServiceBO.DOWNLOAD_CATALOG_POSITION, true));
                authenticatedServer.setForceService(ServiceBO.serviceForceCode(authenticatedServer.getForceService(),
                        ServiceBO.DOWNLOAD_ENTITLEMENT_POSITION, true));
            }

            boolean versionsUpdtFlag = (Version.compareVersion(version, "2.3.0.20") >= 0);
            //As this is the first plugin coming from the runtime, before setting the base time value in the runtime service optype
            //it is necessary to update all the connected agents making use of this server
            // in case of parameters changed at the level of  products
            if (versionsUpdtFlag && authenticatedServer.getRuntimePluginPeriod() == null) {
                //get all the client agents
                List agentsList = AgentBO.findByCustomerServer(customerId, authenticatedServer.getOid());
                // A configuration manager failure below leaves the map null, so the loop is
                // skipped and agents keep their current values instead of the plugin failing.
                ConfigurationManagerDelegate cmDelegate = new ConfigurationManagerDelegate();
                HashMap unchangedKeysMapForAgent = null;
                //Get from the existing Topology  the list of all the parameters values that has not been updated at Agent level.
                int agentsListSize = agentsList.size();

                // With no agents the lookup is skipped, so the map stays null and the loop does
                // nothing.
                if (agentsListSize > 0) {
                    try {
                        unchangedKeysMapForAgent = cmDelegate.getNonModifiedConfKeys(fillIDInfo(agentsList));
                    } catch (ConfigurationManagerException e) {
                        trace.jtrace("updateDefaulPropertiesAtAgentLevel()",
                                "a problem occurred when trying to restore the agent default parameters "
                                        + e.getMessage());
                        trace.jtrace("updateDefaulPropertiesAtAgentLevel()", "warning, the default values  will be used ");
                    }
                }
                trace.jdata("executeService()", "unchangedKeysMapForAgent=" + unchangedKeysMapForAgent);

                //for each agent present in the DB check if some change need to be applied starting from the values that has been detected as not modified.
                for (int i = 0; unchangedKeysMapForAgent != null && i < agentsListSize; i++) {
                    AgentBO agentKeyTemp = (AgentBO) agentsList.get(i);
                    // The map is keyed by the agent oid as a Long; agents missing from the map or
                    // with an empty list are skipped.
                    List unchangedKeysListToBeUpdated = (List) unchangedKeysMapForAgent.get(new Long(agentKeyTemp.getOid()));
                    trace.jdata("executeService()", "unchangedKeys=" + unchangedKeysListToBeUpdated);

                    if ((unchangedKeysListToBeUpdated != null && unchangedKeysListToBeUpdated.size() != 0)) {
                        updateDefaulPropertiesAtAgentLevel(agentKeyTemp.getOid(), Version
                                .getVersionMapping(agentKeyTemp.getVersion()), unchangedKeysListToBeUpdated);
                    }
                }
            }

            // Set all the server parameters in the local copy.
            authenticatedServer.setVersion(version);
            // These setters only change the in-memory copy; nothing persists until save() below,
            // and an exception earlier leaves the stored record untouched.
            authenticatedServer.setAgtSecurityLevel(agtSecurityLevel);
            authenticatedServer.setFipsEnabled(fipsEnabled);
            authenticatedServer.setRuntimeBaseTime(runtimeBaseTime);
            authenticatedServer.setDownloadPeriod(adminDownloadPeriod);
            authenticatedServer.setMaxAgentInactivity(maxAgentInactivity);
            authenticatedServer.setRuntimePluginPeriod(runtimePluginPeriod);
            authenticatedServer.setUploadPeriod(adminUploadPeriod);

            // Manages the general case in which best CASE rules are applied
            //properly even if a admininstrative recover operation has been performed
            if (authenticatedServer.isAdminRecovery() || isAdminRecovery) {
                // When both the stored flag and the request flag are set, the stored flag is
                // cleared; the local flag is then inverted, so true becomes false, and false
                // becomes true when only the stored flag was set.
                if (authenticatedServer.isAdminRecovery() && isAdminRecovery)
                    authenticatedServer.setAdminRecovery(false);
                isAdminRecovery = !isAdminRecovery;
            }

            //Here the server is saved
            authenticatedServer.save();

            // Set the expected next transaction ID in the output
            transactionId = authenticatedServer.getLastTransactionId() + 1;
        } catch (SlmException e) {
            // Set an error return code to signal the runtime that the message has not been accepted
            setInternalErrorReturnCode("Server plugin failed in the checking phase", e);
            // Any SlmException reports an internal error and logs CODCS2201E, returning false
            // without the exit trace.
            messageParms = new Object[] { "Server Plugin" };
            msg = new SlmMessage("CODCS2201E", messageParms);
            feeder = new MessageGenerator.MessageFeeder(getClass());
            feeder.log(msg);
            return false;
        }
        trace.exit("executeService");
        return true;
    }

    /**
     * Used to find in a list (of keyName, defaultValue couples) the corresponding default value of the input keyName
     * @param keyName
     * @return the correspondent value
     */
    private String findKeyValue(String keyName) {
        // Linear search over defaultAgtKeysList, which must be set before this runs or a
        // NullPointerException follows; the first element with a matching key wins, and null means
        // the key has no default.
        int defaultAgtKeysListSize = defaultAgtKeysList.size();
        for (int i = 0; i < defaultAgtKeysListSize; i++) {
            ConfigElementBean currentCmPar = (ConfigElementBean) defaultAgtKeysList.get(i);
            if ((currentCmPar.getKey()).equals(keyName))
                return currentCmPar.getDefaultValue();
        }
        return null;
    }

    /**
     * Used to update with the new default values of a the agent, the parameters that has not been previously modified.
     * @param agentId
     * @param agentVersion
     * @param unchangedKeys
     */
    private void updateDefaulPropertiesAtAgentLevel(long agentId, String agentVersion, List unchangedKeys) {
        // Writes the default value of each unchanged key for one agent; keys with no default are
        // skipped, and a failed write is traced and the loop moves on to the next key.
        int unchangedKeysSize = unchangedKeys.size();

        for (int i = 0; i < unchangedKeysSize; i++) {
            String keyNameTemp = (String) unchangedKeys.get(i);
            String keyValueTemp = findKeyValue(keyNameTemp);
            if (keyValueTemp != null) {
                ConfigurationManagerDelegate cmDelegate = new ConfigurationManagerDelegate();
                ConfKeyValueProperties confKeyValue = new ConfKeyValueProperties();
                TopologyNodeProperties topologyNode = new TopologyNodeProperties();
                topologyNode.setTopologyNodeId(agentId);
                // agentVersion is trimmed here, so a null mapped version would throw; type 0
                // matches the type used in fillIDInfo.
                topologyNode.setVersion(agentVersion.trim());
                topologyNode.setTopologyNodeType((short) 0);
                confKeyValue.setKeyName(keyNameTemp.trim());
                confKeyValue.setKeyValue(keyValueTemp);
                confKeyValue.setTopologyNodeIdentifier(topologyNode);

                try {
                    cmDelegate.setConfKeyValue(confKeyValue);
                } catch (ConfigurationManagerException e) {
                    System.out.println(e.getErrorCode());
                    trace
                            .jtrace(
                                    "updateDefaulPropertiesAtAgentLevel()",
                                    "warning, unable to set the value for the configuration key " + keyNameTemp + " ,the following problem occurred " + e.getErrorCode() +" ; the default value will be used");
                }
            }

        }
    }

    /**
     * Used to fill the  TopologyNode array starting from the information contained in the agentList
     * @param agentsList
     * @return a TopologyNode array containing the input agentsList information
     */
    private TopologyNodeProperties[] fillIDInfo(List agentsList) {
        int agentsListSize = agentsList.size();
        // One topology node per agent, in list order, using the mapped agent version and node type
        // 0.
        TopologyNodeProperties idArray[] = new TopologyNodeProperties[agentsListSize];
        for (int i = 0; i < agentsListSize; i++) {
            AgentBO agentTemp = (AgentBO) agentsList.get(i);
            TopologyNodeProperties tepmIdentifier = new TopologyNodeProperties();
            tepmIdentifier.setTopologyNodeId(agentTemp.getOid());
            tepmIdentifier.setVersion(Version.getVersionMapping(agentTemp.getVersion()));
            tepmIdentifier.setTopologyNodeType((short) 0);
            idArray[i] = tepmIdentifier;
        }
        return idArray;
    }

    /**
     * Returns the server ID
     * @return The server ID
     */
    public long getServerId() {
        return serverId;
    }

    /**
     * Returns the next expected transaction id to be assigned to the server
     * @return the next expected transaction id to be assigned to the server
     */
    public long getTransactionId() {
        return transactionId;
    }

    public void setRuntimeVersion(String version) {
        this.version = version;
    }

    /*
     * Set the received runtime ID
     */
    public void setReceivedRuntimeID(long runtimeID) {
        receivedRuntimeID = runtimeID;
    }

    /**
     * Set administrator recovery mode
     * 
     * @param isAdminRecovery	False if is not in administrator recovery mode
     */
    public void setAdminRecovery(boolean isAdminRecovery) {
        this.isAdminRecovery = isAdminRecovery;
    }
    
    /**
     * Get the flag that indicate if the server is in administrator recovery mode
     * @return	The flag
     */
    public boolean isAdminRecovery(){
        return this.isAdminRecovery;
    }

    public void setAgtSecurityLevel(short agtSecurityLevel) {
        this.agtSecurityLevel = agtSecurityLevel;
    }

    /**
     * The time interval between two checks of download packets.
     * 
     * @return the time interval between two checks of download packets.
     */
    public long getAdminDownloadPeriod() {
        return adminDownloadPeriod;
    }

    /**
     * The time interval between two checks of download packets.
     * 
     * @param adminDownloadPeriod
     */
    public void setAdminDownloadPeriod(long adminDownloadPeriod) {
        this.adminDownloadPeriod = adminDownloadPeriod;
    }

    /**
     * The time interval between two checks of upload packets.
     * 
     * @return the time interval between two checks of upload packets.
     */
    public long getAdminUploadPeriod() {
        return adminUploadPeriod;
    }

    /**
     * The time interval between two checks of upload packets.
     * 
     * @param adminUploadPeriod
     */
    public void setAdminUploadPeriod(long adminUploadPeriod) {
        this.adminUploadPeriod = adminUploadPeriod;
    }

    /**
     * Value indicating if the FIPS is enabled
     * 
     * @return TRUE if the FIPS is enabled
     */
    public Boolean isFipsEnabled() {
        return(fipsEnabled);
    }

    /**
     * Value indicating if the FIPS is enabled
     * 
     * @param fipsEnabled The value of the FIPS flag 
     */
    public void setFipsEnabled(Boolean fipsEnabled) {
        this.fipsEnabled = fipsEnabled;
    }

    /**
     * Time to wait before marking an agent as not active
     * because it is not communicating
     *
     * @return the maximum amount of time after which the agent is
     *         no more considered active
     */
    public Long getMaxAgentInactivity() {
        return(maxAgentInactivity);
    }

    /**
     * Set the agent inactivity time
     * 
     * @param maxAgentInactivity Time to wait before marking an agent as not active
     * because it is not communicating
     */
    public void setMaxAgentInactivity(Long maxAgentInactivity) {
        this.maxAgentInactivity = maxAgentInactivity;
    }
    
    /**
     * @return Returns the runtime base time
     */
    public Long getRuntimeBaseTime() {
        return(runtimeBaseTime);
    }

    /**
     * @param runtimeBaseTime The runtime base time to set.
     */
    public void setRuntimeBaseTime(Long runtimeBaseTime) {
        this.runtimeBaseTime = runtimeBaseTime;
    }

    /**
     * @return Returns the runtimePluginPeriod.
     */
    public Long getRuntimePluginPeriod() {
        return runtimePluginPeriod;
    }

    /**
     * @param runtimePluginPeriod The runtimePluginPeriod to set.
     */
    public void setRuntimePluginPeriod(Long runtimePluginPeriod) {
        this.runtimePluginPeriod = runtimePluginPeriod;
    }

    /**
     * @return Returns the defaultAgtKeysList.
     */
    public List getDefaultAgtKeysList() {
        return defaultAgtKeysList;
    }

    /**
     * @param defaultAgtKeysList The defaultAgtKeysList to set.
     */
    public void setDefaultAgtKeysList(List defaultAgtKeysList) {
        this.defaultAgtKeysList = defaultAgtKeysList;
    }

}
