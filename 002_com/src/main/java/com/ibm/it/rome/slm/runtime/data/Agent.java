/*
 * Holds one agent's host, network, OS, hardware, driver, timing and flag values as plain mutable
 * fields behind getters and setters, with the ID handed to Entity at construction. No setter
 * validates its value or keeps fields consistent with each other, so callers own those rules.
 * copy() builds a new Agent with the same ID and assigns every field across, and toString()
 * renders only part of the fields as one line of text.
 */
package com.ibm.it.rome.slm.runtime.data;

public class Agent extends Entity
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Status codes numbered -1 through 7. They are short while driverStatus is an int, so they
     * widen without a cast when passed to setDriverStatus; nothing in this class limits
     * driverStatus to these values.
     */
    public static short DRIVER_STATUS_NA = -1;
    public static short DRIVER_STATUS_OK = 0;
    public static short DRIVER_STATUS_NO_DRIVER = 1;
    public static short DRIVER_STATUS_DOWNLOAD = 2;
    public static short DRIVER_STATUS_INSTALL = 3;
    public static short DRIVER_STATUS_OPEN = 4;
    public static short DRIVER_STATUS_ENABLE = 5;
    public static short DRIVER_STATUS_RW = 6;
    public static short DRIVER_STATUS_INTERNAL = 7;

    private String hostname;
    private String ipAddress;
    private String version;
    private String osName;
    private String osVersion;
    /**
     * Defaults to 0, the initial value of DRIVER_STATUS_OK, until setDriverStatus is called.
     */
    private int driverStatus;
    private String nodeName;
    private String nodeHash;
    private String hardwareModel;
    private String hardwareManufacturer;
    private String hardwareType;
    private String platform;
    /**
     * Starts at -1 rather than 0, so getSecurityLevel on a fresh Agent returns -1 until
     * setSecurityLevel overwrites it.
     */
    private short securityLevel = -1;
    /**
     * Stays 0 until set; the constructor does not take a division.
     */
    private long divisionID;
    private long pluginTime;
    private long aliveTime;
    private boolean forcePlugin;
    /**
     * True on every new Agent, so both isSendAgent and getSendAgent report true before any setter
     * runs.
     */
    private boolean sendAgent = true;
    /**
     * Boxed so it can hold three states: null until set, then TRUE or FALSE; unboxing it before it
     * is set throws a NullPointerException.
     */
    private Boolean inventorySynced;
    private String customData1;
    private String customData2;
    private String customData3;
    private int memory;
    private int disks;
    private int processors;
    private int lparCapacity;
    private int poolCapacity;
    private int nodeCapacity;

    /**
     * Only the ID is supplied here; every other field keeps its declared default (null, 0, false,
     * -1 for securityLevel, true for sendAgent).
     */
    public Agent(long ID)
    {
        super(ID);
    }

    public String getHostname()
    {
        return hostname;
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }

    public String getIPAddress()
    {
        return ipAddress;
    }

    public void setIPAddress(String address)
    {
        ipAddress = address;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getOsName()
    {
        return osName;
    }

    public void setOsName(String osName)
    {
        this.osName = osName;
    }

    public String getOsVersion()
    {
        return osVersion;
    }

    public void setOsVersion(String osVersion)
    {
        this.osVersion = osVersion;
    }

    public String getNodeName()
    {
        return nodeName;
    }

    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

    public String getNodeHash()
    {
        return nodeHash;
    }

    public void setNodeHash(String nodeHash)
    {
        this.nodeHash = nodeHash;
    }

    public String getPlatform()
    {
        return platform;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public short getSecurityLevel()
    {
        return securityLevel;
    }

    /**
     * Replaces the -1 default; any short value is accepted.
     */
    public void setSecurityLevel(short securityLevel)
    {
        this.securityLevel = securityLevel;
    }

    public long getDivisionID()
    {
        return divisionID;
    }

    public void setDivisionID(long divisionID)
    {
        this.divisionID = divisionID;
    }

    public long getPluginTime()
    {
        return pluginTime;
    }

    public void setPluginTime(long pluginTime)
    {
        this.pluginTime = pluginTime;
    }

    public int getDriverStatus()
    {
        return driverStatus;
    }

    /**
     * Accepts any int, not just the DRIVER_STATUS codes above.
     */
    public void setDriverStatus(int driverStatus)
    {
        this.driverStatus = driverStatus;
    }

    public long getAliveTime()
    {
        return aliveTime;
    }

    public void setAliveTime(long aliveTime)
    {
        this.aliveTime = aliveTime;
    }

    /**
     * Reads the same field as getSendAgent further down; setSendAgent changes what both return.
     */
    public boolean isSendAgent()
    {
        return sendAgent;
    }

    public void setSendAgent(boolean sendAgent)
    {
        this.sendAgent = sendAgent;
    }

    public boolean isForcePlugin()
    {
        return forcePlugin;
    }

    public void setForcePlugin(boolean forcePlugin)
    {
        this.forcePlugin = forcePlugin;
    }

    /**
     * Returns null when setInventorySynced has never been called or was called with null.
     */
    public Boolean getInventorySynced()
    {
        return inventorySynced;
    }

    public void setInventorySynced(Boolean inventoryStatus)
    {
        this.inventorySynced = inventoryStatus;
    }

    public void setCustomData1(String customData1)
    {
        this.customData1 = customData1;
    }

    public void setCustomData2(String customData2)
    {
        this.customData2 = customData2;
    }

    public void setCustomData3(String customData3)
    {
        this.customData3 = customData3;
    }

    public String getCustomData1()
    {
        return customData1;
    }

    public String getCustomData2()
    {
        return customData2;
    }

    public String getCustomData3()
    {
        return customData3;
    }

    /**
     * Field-by-field copy: primitives are duplicated, while String and Boolean fields point at the
     * same objects, which cannot change because both types are immutable. Setters called on the
     * copy leave the original untouched. A field added to this class must also be assigned here,
     * or copies silently fall back to its default value.
     */
    public Agent copy()
    {
        final Agent copiedAgent = new Agent(ID);
        copiedAgent.hostname = hostname;
        copiedAgent.ipAddress = ipAddress;
        copiedAgent.version = version;
        copiedAgent.osName = osName;
        copiedAgent.osVersion = osVersion;
        copiedAgent.driverStatus = driverStatus;
        copiedAgent.nodeName = nodeName;
        copiedAgent.nodeHash = nodeHash;
        copiedAgent.hardwareManufacturer = hardwareManufacturer;
        copiedAgent.hardwareModel = hardwareModel;
        copiedAgent.hardwareType = hardwareType;
        copiedAgent.platform = platform;
        copiedAgent.securityLevel = securityLevel;
        copiedAgent.divisionID = divisionID;
        copiedAgent.pluginTime = pluginTime;
        copiedAgent.aliveTime = aliveTime;
        copiedAgent.forcePlugin = forcePlugin;
        copiedAgent.sendAgent = sendAgent;
        copiedAgent.inventorySynced = inventorySynced;
        copiedAgent.customData1 = customData1;
        copiedAgent.customData2 = customData2;
        copiedAgent.customData3 = customData3;
        copiedAgent.memory = memory;
        copiedAgent.disks = disks;
        copiedAgent.processors = processors;
        copiedAgent.lparCapacity = lparCapacity;
        copiedAgent.poolCapacity = poolCapacity;
        copiedAgent.nodeCapacity = nodeCapacity;
        // The older-protocol fields are declared near the end of the class but are copied here as
        // well, so a copy keeps node, processor and scan state.
        copiedAgent.storage = storage;
        copiedAgent.configProcs = configProcs;
        copiedAgent.onlineProcs = onlineProcs;
        copiedAgent.nodeID = nodeID;
        copiedAgent.nodeTag = nodeTag;
        copiedAgent.scanTime = scanTime;
        copiedAgent.warningTime = warningTime;
        copiedAgent.sendInventory = sendInventory;
        copiedAgent.scanSerial = scanSerial;
        copiedAgent.scanReady = scanReady;

        return copiedAgent;
    }

    public String getHardwareManufacturer()
    {
        return hardwareManufacturer;
    }

    public String getHardwareModel()
    {
        return hardwareModel;
    }

    public String getHardwareType()
    {
        return hardwareType;
    }

    public void setHardwareManufacturer(String hardwareManufacturer)
    {
        this.hardwareManufacturer = hardwareManufacturer;
    }

    public void setHardwareModel(String hardwareModel)
    {
        this.hardwareModel = hardwareModel;
    }

    public void setHardwareType(String hardwareType)
    {
        this.hardwareType = hardwareType;
    }

    /**
     * memory, disks, processors and the three capacity values are carried by copy() but are not
     * part of toString().
     */
    public int getMemory() {
        return memory;
    }

    public void setMemory(int memory) {
        this.memory = memory;
    }

    public int getDisks() {
        return disks;
    }

    public void setDisks(int disks) {
        this.disks = disks;
    }

    public int getProcessors() {
        return processors;
    }

    public void setProcessors(int processors) {
        this.processors = processors;
    }

    public int getLparCapacity() {
        return lparCapacity;
    }

    public void setLparCapacity(int lparCapacity) {
        this.lparCapacity = lparCapacity;
    }

    public int getPoolCapacity() {
        return poolCapacity;
    }

    public void setPoolCapacity(int poolCapacity) {
        this.poolCapacity = poolCapacity;
    }

    public int getNodeCapacity() {
        return nodeCapacity;
    }

    public void setNodeCapacity(int nodeCapacity) {
        this.nodeCapacity = nodeCapacity;
    }

    /**
     * Covers ID through customData3 only; hardware counts, capacities and the older-protocol
     * fields are left out. Null fields print as "null": for example new Agent(5) with only
     * hostname "h" set begins "AGENT { ID=5, hostname=h, ipAddress=null, version=null, ".
     */
    public String toString()
    {
        return new StringBuffer()
            .append("AGENT { ")
            .append("ID=").append(ID).append(", ")
            .append("hostname=").append(hostname).append(", ")
            .append("ipAddress=").append(ipAddress).append(", ")
            .append("version=").append(version).append(", ")
            .append("osName=").append(osName).append(", ")
            .append("osVersion=").append(osVersion).append(", ")
            .append("driverStatus=").append(driverStatus).append(", ")
            .append("nodeName=").append(nodeName).append(", ")
            .append("nodeHash=").append(nodeHash).append(", ")
            .append("hardwareManufacturer=").append(hardwareManufacturer).append(", ")
            .append("hardwareModel=").append(hardwareModel).append(", ")
            .append("hardwareType=").append(hardwareType).append(", ")
            .append("platform=").append(platform).append(", ")
            .append("securityLevel=").append(securityLevel).append(", ")
            .append("divisionID=").append(divisionID).append(", ")
            .append("pluginTime=").append(pluginTime).append(", ")
            .append("aliveTime=").append(aliveTime).append(", ")
            .append("forcePlugin=").append(forcePlugin).append(", ")
            .append("sendAgent=").append(sendAgent).append(", ")
            .append("inventorySynced=").append(inventorySynced).append(", ")
            .append("customData1=").append(customData1).append(", ")
            .append("customData2=").append(customData2).append(", ")
            .append("customData3=").append(customData3).append(", ")
            .toString();
    }

    // The older agent protocol's node, processor and scan state (AgentMonitor, UnknownUpload).
    private int storage;
    private int configProcs;
    private int onlineProcs;
    private long nodeID;
    private String nodeTag;
    private long scanTime;
    private long warningTime;
    private boolean sendInventory;
    /**
     * Kept as a long, while the processor and storage counts above are ints.
     */
    private long scanSerial;
    private boolean scanReady;

    /**
     * Number of configured processors.
    **/
    public int getConfigProcs() {
        return configProcs;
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
     * Time stamp of the last ERROR message.
    **/
    public long getWarningTime() {
        return warningTime;
    }

    /**
     * Ready state of the barcode reader.
    **/
    public boolean isScanReady() {
        return scanReady;
    }

    /**
     * Sets the number of configured processors.
    **/
    public void setConfigProcs(int configProcs) {
        this.configProcs = configProcs;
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
     * Sets the time stamp of the last ERROR message.
    **/
    public void setWarningTime(long time) {
        this.warningTime = time;
    }
}
