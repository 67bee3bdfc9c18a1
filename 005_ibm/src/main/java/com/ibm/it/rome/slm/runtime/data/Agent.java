/*
 * Holds one agent's host, partition, pool and node data and its scan and timing values, plus a set
 * of linked component IDs, each paired with a license ID and a quantity. The links are kept in one
 * set and two maps keyed by the same boxed component ID. linkComponent, unlinkComponent and
 * clearAllComponents change all three together so they stay in step. The array getters build their
 * results from getLinkedComponents, so the same index refers to the same component in each array.
 * copy makes a separate instance with its own collections, and toString prints every field and
 * each component's license and quantity.
 */
package com.ibm.it.rome.slm.runtime.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Agent extends Entity {
    private String hostname;
    private String ipAddress;
    private String version;
    private String osName;
    private String osVersion;
    private int memory;
    private int disks;
    private int storage;
    private int processors;
    private String lparName;
    private int lparCapacity;
    private String poolName;
    private int poolCapacity;
    private String nodeName;
    private int nodeCapacity;
    private long nodeHash;
    private String platform;
    private boolean oocod;
    /**
     * Starts at -1 rather than the zero default the other int fields get, so a new Agent reports
     * -1 until setSecurityLevel is called; copy carries the value over unchanged.
     */
    private int securityLevel = -1;
    private long divisionID;
    private long nodeID;
    private String nodeTag;
    private long pluginTime;
    private long scanTime;
    private long aliveTime;
    private long warningTime;
    private boolean sendAgent;
    private boolean sendInventory;
    private long lastScanSerial;
    private long scanSerial;
    private boolean scanReady;
    /**
     * The set and both maps share their keys: an ID is in the set exactly when both maps hold an
     * entry for it, provided changes go through the link methods.
     */
    private Set components = new HashSet();
    private Map licenseIDs = new HashMap();
    private Map quantities = new HashMap();

    public String getComputerSysID() {
        return null;
    }

    public void setComputerSysID(String s) {
    }

    /**
     * The id goes to Entity, whose ID field is read again by copy and toString.
     */
    public Agent(long id) {
        super(id);
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getIPAddress() {
        return ipAddress;
    }

    public void setIPAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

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

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public int getProcessors() {
        return processors;
    }

    public void setProcessors(int processors) {
        this.processors = processors;
    }

    public String getLparName() {
        return lparName;
    }

    public void setLparName(String lparName) {
        this.lparName = lparName;
    }

    public int getLparCapacity() {
        return lparCapacity;
    }

    public void setLparCapacity(int lparCapacity) {
        this.lparCapacity = lparCapacity;
    }

    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public int getPoolCapacity() {
        return poolCapacity;
    }

    public void setPoolCapacity(int poolCapacity) {
        this.poolCapacity = poolCapacity;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getNodeCapacity() {
        return nodeCapacity;
    }

    public void setNodeCapacity(int nodeCapacity) {
        this.nodeCapacity = nodeCapacity;
    }

    public long getNodeHash() {
        return nodeHash;
    }

    public void setNodeHash(long nodeHash) {
        this.nodeHash = nodeHash;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isOOCOD() {
        return oocod;
    }

    public void setOOCOD(boolean oocod) {
        this.oocod = oocod;
    }

    // The processor count is stored scaled by 100.
    public void setOnlineProcs(int onlineProcs) {
        // Example: setOnlineProcs(4) stores 400, and getProcessors then returns 400. setProcessors
        // stores its argument as given, so a caller of that method must pass the value already
        // multiplied. Inputs above 21474836 overflow int when multiplied.
        this.processors = onlineProcs * 100;
    }

    public void setConfigProcs(int configProcs) {
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }

    public long getDivisionID() {
        return divisionID;
    }

    public void setDivisionID(long divisionID) {
        this.divisionID = divisionID;
    }

    public long getNodeID() {
        return nodeID;
    }

    public void setNodeID(long nodeID) {
        this.nodeID = nodeID;
    }

    public String getNodeTag() {
        return nodeTag;
    }

    public void setNodeTag(String nodeTag) {
        this.nodeTag = nodeTag;
    }

    public long getPluginTime() {
        return pluginTime;
    }

    public void setPluginTime(long pluginTime) {
        this.pluginTime = pluginTime;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getAliveTime() {
        return aliveTime;
    }

    public void setAliveTime(long aliveTime) {
        this.aliveTime = aliveTime;
    }

    public long getWarningTime() {
        return warningTime;
    }

    public void setWarningTime(long warningTime) {
        this.warningTime = warningTime;
    }

    public boolean getSendAgent() {
        return sendAgent;
    }

    public void setSendAgent(boolean sendAgent) {
        this.sendAgent = sendAgent;
    }

    public boolean getSendInventory() {
        return sendInventory;
    }

    public void setSendInventory(boolean sendInventory) {
        this.sendInventory = sendInventory;
    }

    public long getLastScanSerial() {
        return lastScanSerial;
    }

    public void setLastScanSerial(long lastScanSerial) {
        this.lastScanSerial = lastScanSerial;
    }

    public long getScanSerial() {
        return scanSerial;
    }

    public void setScanSerial(long scanSerial) {
        this.scanSerial = scanSerial;
    }

    public boolean isScanReady() {
        return scanReady;
    }

    public void setScanReady(boolean scanReady) {
        this.scanReady = scanReady;
    }

    /**
     * Relinking an ID that is already present leaves the set unchanged, and both put calls
     * overwrite the old values. For example, linking (7, 3, 2) and then (7, 5, 1) leaves component
     * 7 with license 5 and quantity 1.
     */
    public void linkComponent(long componentID, long licenseID, int quantity) {
        Long key = new Long(componentID);
        components.add(key);
        licenseIDs.put(key, new Long(licenseID));
        quantities.put(key, new Integer(quantity));
    }

    /**
     * The three arrays are read as parallel lists, and componentIDs sets the loop length. If
     * either other array is shorter, an ArrayIndexOutOfBoundsException is thrown after the earlier
     * entries have already been linked, and nothing is undone. Where an ID repeats, the last
     * occurrence wins.
     */
    public void linkAllComponents(long[] componentIDs, long[] licenseIDValues, int[] quantityValues) {
        for (int i = 0; i < componentIDs.length; i++) {
            linkComponent(componentIDs[i], licenseIDValues[i], quantityValues[i]);
        }
    }

    /**
     * Removes the ID from all three collections. An ID that was never linked is ignored.
     */
    public void unlinkComponent(long componentID) {
        Long key = new Long(componentID);
        components.remove(key);
        licenseIDs.remove(key);
        quantities.remove(key);
    }

    public void clearAllComponents() {
        components.clear();
        licenseIDs.clear();
        quantities.clear();
    }

    /**
     * Long compares by value, so a newly boxed key finds the entry stored by linkComponent.
     */
    public boolean hasLinkedComponent(long componentID) {
        return components.contains(new Long(componentID));
    }

    /**
     * The order follows HashSet iteration, not the order of linking. An empty set gives an empty
     * array.
     */
    public long[] getLinkedComponents() {
        Object[] objects = components.toArray();
        long[] componentIDs = new long[objects.length];
        for (int i = 0; i < objects.length; i++) {
            componentIDs[i] = ((Long)objects[i]).longValue();
        }
        return componentIDs;
    }

    /**
     * Each license is looked up in the order that getLinkedComponents returns. As long as the set
     * is not changed between calls, getQuantities sees the same order, so index i in both arrays
     * belongs to the same component.
     */
    public long[] getLicenseIDs() {
        long[] linkedComponents = getLinkedComponents();
        long[] licenseIDValues = new long[linkedComponents.length];
        for (int i = 0; i < linkedComponents.length; i++) {
            licenseIDValues[i] = getLicenseID(linkedComponents[i]);
        }
        return licenseIDValues;
    }

    /**
     * Built the same way as getLicenseIDs, each quantity taken by position from
     * getLinkedComponents.
     */
    public int[] getQuantities() {
        long[] linkedComponents = getLinkedComponents();
        int[] quantityValues = new int[linkedComponents.length];
        for (int i = 0; i < linkedComponents.length; i++) {
            quantityValues[i] = getQuantity(linkedComponents[i]);
        }
        return quantityValues;
    }

    /**
     * For an ID that is not linked, get returns null and longValue throws NullPointerException.
     * Callers should check hasLinkedComponent first.
     */
    public long getLicenseID(long componentID) {
        return ((Long)licenseIDs.get(new Long(componentID))).longValue();
    }

    /**
     * As with getLicenseID, an unlinked ID makes intValue throw NullPointerException instead of
     * returning zero.
     */
    public int getQuantity(long componentID) {
        return ((Integer)quantities.get(new Long(componentID))).intValue();
    }

    /**
     * Returns the live set, not a copy. A change made through it skips the paired updates to the
     * two maps and can break the shared-key rule.
     */
    Set getComponentLinkSet() {
        return components;
    }

    /**
     * Also the live map, open to the same risk as getComponentLinkSet.
     */
    Map getLicenseIDsMap() {
        return licenseIDs;
    }

    Map getQuantitiesMap() {
        return quantities;
    }

    /**
     * Primitive fields and String references are assigned directly. The set and both maps are
     * copied into new HashSet and HashMap instances, so linking or unlinking on the copy does not
     * affect this agent. The boxed Long and Integer values inside them are shared, which has no
     * effect because those types are immutable.
     */
    public Agent copy() {
        Agent agent = new Agent(ID);
        agent.hostname = hostname;
        agent.ipAddress = ipAddress;
        agent.version = version;
        agent.osName = osName;
        agent.osVersion = osVersion;
        agent.memory = memory;
        agent.disks = disks;
        agent.storage = storage;
        agent.processors = processors;
        agent.lparName = lparName;
        agent.lparCapacity = lparCapacity;
        agent.poolName = poolName;
        agent.poolCapacity = poolCapacity;
        agent.nodeName = nodeName;
        agent.nodeCapacity = nodeCapacity;
        agent.nodeHash = nodeHash;
        agent.platform = platform;
        agent.oocod = oocod;
        agent.securityLevel = securityLevel;
        agent.divisionID = divisionID;
        agent.nodeID = nodeID;
        agent.nodeTag = nodeTag;
        agent.pluginTime = pluginTime;
        agent.scanTime = scanTime;
        agent.aliveTime = aliveTime;
        agent.warningTime = warningTime;
        agent.sendAgent = sendAgent;
        agent.sendInventory = sendInventory;
        agent.lastScanSerial = lastScanSerial;
        agent.scanSerial = scanSerial;
        agent.scanReady = scanReady;
        agent.components = new HashSet(components);
        agent.licenseIDs = new HashMap(licenseIDs);
        agent.quantities = new HashMap(quantities);
        return agent;
    }

    public String toString() {
        // Builds the fixed part of the text, every scalar field in declaration order, and ends
        // with "components=[ " ready for the loop below.
        String result = new StringBuffer().append("AGENT { ID=").append(ID).append(", ").append("hostname=").append(hostname).append(", ").append("ipAddress=").append(ipAddress).append(", ").append("version=").append(version).append(", ").append("osName=").append(osName).append(", ").append("osVersion=").append(osVersion).append(", ").append("memory=").append(memory).append(", ").append("disks=").append(disks).append(", ").append("storage=").append(storage).append(", ").append("processors=").append(processors).append(", ").append("lparName=").append(lparName).append(", ").append("lparCapacity=").append(lparCapacity).append(", ").append("poolName=").append(poolName).append(", ").append("poolCapacity=").append(poolCapacity).append(", ").append("nodeName=").append(nodeName).append(", ").append("nodeCapacity=").append(nodeCapacity).append(", ").append("nodeHash=").append(nodeHash).append(", ").append("platform=").append(platform).append(", ").append("oocod=").append(oocod).append(", ").append("securityLevel=").append(securityLevel).append(", ").append("divisionID=").append(divisionID).append(", ").append("nodeID=").append(nodeID).append(", ").append("nodeTag=").append(nodeTag).append(", ").append("pluginTime=").append(pluginTime).append(", ").append("scanTime=").append(scanTime).append(", ").append("aliveTime=").append(aliveTime).append(", ").append("warningTime=").append(warningTime).append(", ").append("sendAgent=").append(sendAgent).append(", ").append("sendInventory=").append(sendInventory).append(", ").append("lastScanSerial=").append(lastScanSerial).append(", ").append("scanSerial=").append(scanSerial).append(", ").append("scanReady=").append(scanReady).append(", ").append("components=[ ").toString();
        // Each component adds "id (lic=L, qty=Q) ". For example, component 7 with license 3 and
        // quantity 2 adds "7 (lic=3, qty=2) ". The values come from Map.get, so if the maps drop
        // out of step with the set, the text shows null rather than throwing.
        Iterator i = components.iterator();
        while (i.hasNext()) {
            Long component = (Long)i.next();
            result = new StringBuffer().append(result).append(component).append(" (").toString();
            result = new StringBuffer().append(result).append("lic=").append(licenseIDs.get(component)).append(", ").toString();
            result = new StringBuffer().append(result).append("qty=").append(quantities.get(component)).append(") ").toString();
	}
	// Closes the component list and the record. With no components the tail reads "components=[ ]
	// }".
	return new StringBuffer().append(result).append("] }").toString();
    }
}
