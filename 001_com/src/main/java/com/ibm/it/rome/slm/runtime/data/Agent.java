package com.ibm.it.rome.slm.runtime.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Entity class for agents.
**/
public class Agent extends Entity {
    private String hostname;
    private String ipAddress;
    private String version;
    private String osName;
    private String osVersion;
    private int memory;
    private int disks;
    private int storage;
    private int configProcs;
    private int onlineProcs;
    private long divisionID;
    private long nodeID;
    private String nodeTag;
    private long pluginTime;
    private long scanTime;
    private long aliveTime;
    private long warningTime;
    private boolean sendAgent;
    private boolean sendInventory;
    private long scanSerial;
    private boolean scanReady;
    /**
     * Holds Long component IDs; a set, so linking the same ID twice keeps a single entry.
     */
    private Set components = new HashSet();

    public Agent(long id) {
        super(id);
    }
    
    /**
     * Only empties the in-memory set; stored links change when the handler saves the agent with
     * link binding on.
     */
    public void clearAllComponents() {
        components.clear();
    }

    /**
     * Returns a deep copy of this object.
    **/
    public Agent copy() {
        // Scalar fields are copied directly, while the component set is rebuilt so the copy can
        // link or unlink without touching this agent.
        Agent agent = new Agent(ID);
        agent.hostname = hostname;
        agent.ipAddress = ipAddress;
        agent.version = version;
        agent.osName = osName;
        agent.osVersion = osVersion;
        agent.memory = memory;
        agent.disks = disks;
        agent.storage = storage;
        agent.configProcs = configProcs;
        agent.onlineProcs = onlineProcs;
        agent.divisionID = divisionID;
        agent.nodeID = nodeID;
        agent.nodeTag = nodeTag;
        agent.pluginTime = pluginTime;
        agent.scanTime = scanTime;
        agent.aliveTime = aliveTime;
        agent.warningTime = warningTime;
        agent.sendAgent = sendAgent;
        agent.sendInventory = sendInventory;
        agent.scanSerial = scanSerial;
        agent.scanReady = scanReady;
        // Only the set is new; its Long elements are immutable and can be shared.
        agent.components = new HashSet(this.components);
        return agent;
    }

    /**
     * Last time stamp for component activity.
    **/
    public long getAliveTime() {
        return aliveTime;
    }

    /**
     * Set of component IDs linked to this agent.
    **/
    public Set getComponentLinkSet() {
        // Returns the live set, not a copy, so callers such as the handler fill or change it
        // directly.
        return components;
    }

    /**
     * Number of configured processors.
    **/
    public int getConfigProcs() {
        return configProcs;
    }

    /**
     * Number of disks.
    **/
    public int getDisks() {
        return disks;
    }

    /**
     * ID of the division that owns this node.
    **/
    public long getDivisionID() {
        return divisionID;
    }

    /**
     * Host name.
    **/
    public String getHostname() {
        return hostname;
    }

    /**
     * IP address.
    **/
    public String getIPAddress() {
        return ipAddress;
    }

    /**
     * Returns a array of component ID's linked to this agent.
    **/
    public long[] getLinkedComponents() {
        // Order follows HashSet iteration and is not stable; every element must be a Long or the
        // cast below throws ClassCastException.
        Object[] pool = this.components.toArray();
        long[] result = new long[pool.length];

        for (int i=0; i<pool.length; i++) {
            result[i] = ((Long)(pool[i])).longValue();
        }
        return result;
    }

    /**
     * Physical memory in GB.
    **/
    public int getMemory() {
        return memory;
    }

    /**
     * ID of the node this agent is attached to.
    **/
    public long getNodeID() {
        return nodeID;
    }

    /**
     * Tag to distinguish topology nodes that may belong to multiple divisions.
    **/
    public String getNodeTag() {
        return nodeTag;
    }

    /**
     * Number of online processors.
    **/
    public int getOnlineProcs() {
        return onlineProcs;
    }

    /**
     * Operating system name (example: Windows 2003 Server).
    **/
    public String getOsName() {
        return osName;
    }

    /**
     * Operating system version (example: Windows 2003 Server SP1).
    **/
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Last time stamp for plugin activity.
    **/
    public long getPluginTime() {
        return pluginTime;
    }

    /**
     * Counter for the barcode reader serial number.
    **/
    public long getScanSerial() {
        return scanSerial;
    }

    /**
     * Last time stamp for barcode reader activity.
    **/
    public long getScanTime() {
        return scanTime;
    }

    /**
     * Flag set when agent definition changes on the runtime side.
    **/
    public boolean getSendAgent() {
        return sendAgent;
    }

    /**
     * Flag set when agent status and inventory changes on the runtime side.
    **/
    public boolean getSendInventory() {
        return sendInventory;
    }

    /**
     * Total storage in GB.
    **/
    public int getStorage() {
        return storage;
    }

    /**
     * Agent version.
    **/
    public String getVersion() {
        return version;
    }

    /**
     * Time stamp of the last ERROR message.
    **/
    public long getWarningTime() {
        return warningTime;
    }

    /**
     * Returns true if the given component ID is linked to this agent.
    **/
    public boolean hasLinkedComponent(long componentID) {
        // Long equality is by value, so a new wrapper still matches an entry stored earlier.
        return this.components.contains(new Long(componentID));
    }

    /**
     * Ready state of the barcode reader.
    **/
    public boolean isScanReady() {
        return scanReady;
    }

    /**
     * Links components to this agent.
    **/
    public void linkAllComponents(long[] componentIDs) {
        // A null array throws NullPointerException; an empty array leaves the set unchanged, and
        // duplicates are merged by the set.
        for (int i=0; i<componentIDs.length; i++) {
            components.add(new Long(componentIDs[i]));
        }
    }

    /**
     * Links an additional component to this agent.
    **/
    public void linkComponent(long componentID) {
        components.add(new Long(componentID));
    }

    /**
     * Sets the last time stamp for component activity.
    **/
    public void setAliveTime(long time) {
        this.aliveTime = time;
    }

    /**
     * Sets the number of configured processors.
    **/
    public void setConfigProcs(int configProcs) {
        this.configProcs = configProcs;
    }

    /**
     * Sets the number of disks.
    **/
    public void setDisks(int disks) {
        this.disks = disks;
    }

    /**
     * Sets the ID of the node's division.
    **/
    public void setDivisionID(long divisionID) {
        this.divisionID = divisionID;
    }

    /**
     * Sets the host name.
    **/
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * Sets the IP address.
    **/
    public void setIPAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Sets the physical memory in GB.
    **/
    public void setMemory(int memory) {
        this.memory = memory;
    }

    /**
     * Sets the ID of the node this agent is attached to.
    **/
    public void setNodeID(long nodeID) {
        this.nodeID = nodeID;
    }

    /**
     * Sets the tag to distinguish topology nodes that may belong to multiple divisions.
    **/
    public void setNodeTag(String nodeTag) {
        this.nodeTag = nodeTag;
    }

    /**
     * Sets the number of online processors.
    **/
    public void setOnlineProcs(int onlineProcs) {
        this.onlineProcs = onlineProcs;
    }

    /**
     * Sets the operating system name.
    **/
    public void setOsName(String osName) {
        this.osName = osName;
    }

    /**
     * Sets the operating system version.
    **/
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Sets the last time stamp for plugin activity.
    **/
    public void setPluginTime(long time) {
        this.pluginTime = time;
    }

    /**
     * Sets the ready state of the barcode reader.
    **/
    public void setScanReady(boolean state) {
        this.scanReady = state;
    }

    /**
     * Sets the serial number found in the last barcode scan.
    **/
    public void setScanSerial(long serial) {
        this.scanSerial = serial;
    }

    /**
     * Sets the last time stamp for barcode reader activity.
    **/
    public void setScanTime(long time) {
        this.scanTime = time;
    }

    /**
     * Sets the flag on agent definition changes.
    **/
    public void setSendAgent(boolean sendAgent) {
        this.sendAgent = sendAgent;
    }

    /**
     * Sets the flag on inventory changes.
    **/
    public void setSendInventory(boolean sendInventory) {
        this.sendInventory = sendInventory;
    }

    /**
     * Sets the total storage in GB.
    **/
    public void setStorage(int storage) {
        this.storage = storage;
    }

    /**
     * Sets the agent version.
    **/
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Sets the time stamp of the last ERROR message.
    **/
    public void setWarningTime(long time) {
        this.warningTime = time;
    }

    /**
     * Debugging information.
    **/
    public String toString() {
        // Component IDs are appended after the scalar fields, each followed by a space, giving for
        // instance "components=[ 5 9 ] }".
        String result = "AGENT { ID=" + ID + ", " +
               "hostname=" + hostname + ", " +
               "ipAddress=" + ipAddress + ", " +
               "version=" + version + ", " +
               "osName=" + osName + ", " +
               "osVersion=" + osVersion + ", " +
               "memory=" + memory + ", " +
               "disks=" + disks + ", " +
               "storage=" + storage + ", " +
               "configProcs=" + configProcs + ", " +
               "onlineProcs=" + onlineProcs + ", " +
               "divisionID=" + divisionID + ", " +
               "nodeID=" + nodeID + ", " +
               "nodeTag=" + nodeTag + ", " +
               "pluginTime=" + pluginTime + ", " +
               "scanTime=" + scanTime + ", " +
               "aliveTime=" + aliveTime + ", " +
               "warningTime=" + warningTime + ", " +
               "sendAgent=" + sendAgent + ", " +
               "sendInventory=" + sendInventory + ", " +
               "scanSerial=" + scanSerial + ", " +
               "scanReady=" + scanReady + ", " +
               "components=[ ";
        for (Iterator links=components.iterator(); links.hasNext(); ) {
            long compID = ((Long)(links.next())).longValue();
            result += compID + " ";
        }
        result += "] }";
        return result;
    }

    /**
     * Unlinks a component from this agent.
    **/
    public void unlinkComponent(long componentID) {
        // Removing an ID that is not linked does nothing.
        components.remove(new Long(componentID));
    }
}
