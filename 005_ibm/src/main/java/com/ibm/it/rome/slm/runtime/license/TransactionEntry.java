package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Comparable orders entries by grantDate alone, so two entries granted at the same instant compare
 * as equal even when their IDs differ.
 */
public class TransactionEntry implements Comparable {
    private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2003.  All rights reserved.";

    /* Attributes */
    private long ID;

    private long releaseID;

    private int capacityType;

    private int licenseType;

    private String logonName;

    private String groupName;

    private long agentID;

    private long nodeID;

    private long divisionID;

    private long grantDate;

    private long releaseDate;

    private String agentHostname;

    private String nodeTag;

    private long licenseID;

    private int multiInstance;

    private long lparHash;

    private long poolHash;

    private long nodeHash;

    private int lparCapacity;

    private int poolCapacity;

    private int nodeCapacity;

    private Map capacityUnitTable = null;

    private long checkTime;

    private long checkPeriod;

    private int inUse;

    private long versionID;

    private long productID;

    /**
     * Holds the transaction IDs merged into this entry as Long values, always including the
     * entry's own ID from construction.
     */
    private Set sessionIDs;
    
    private SlmSystem syspro=null;

    /**
     * TransactionEntry constructor.
     */
    public TransactionEntry(long id) {
        // Each entry gets its own capacity table, so putCapacityUnits on one entry never changes
        // another.
        capacityUnitTable = new HashMap();
        syspro=SlmSystem.getInstance();
        setID(id);
        sessionIDs=new HashSet();
        // Seeds the session set with the entry's own ID so that isReusable accepts a request
        // carrying this same transaction ID.
        sessionIDs.add(new Long(id));
    }

    public int compareTo(Object o) {
        // Throws ClassCastException when given anything other than a TransactionEntry, and
        // NullPointerException on null.
        return Long.compare(grantDate, ((TransactionEntry) o).grantDate);
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public long getCheckPeriod() {
        return checkPeriod;
    }

    public void setCheckPeriod(long checkPeriod) {
        this.checkPeriod = checkPeriod;
    }

    public int getInUse() {
        return inUse;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    public long getVersionID() {
        return versionID;
    }

    public void setVersionID(long versionID) {
        this.versionID = versionID;
    }

    public long getProductID() {
        return productID;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public void addSessionID(long sessionID) {
        sessionIDs.add(new Long(sessionID));
    }

    public Set getSessionIDs() {
        return sessionIDs;
    }

    public boolean isIPLA() {
        // Only license types 10 and 11 count as IPLA, and every other value returns false.
        return licenseType == 11 || licenseType == 10;
    }

    /**
     * @param licenseType The licenseType to set.
     */
    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * @return Returns the licenseType.
     */
    public int getLicenseType() {
        return licenseType;
    }

    /**
     * @return Returns the ID.
     */
    public long getID() {
        return ID;
    }

    /**
     * @param ID The ID to set.
     */
    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * @return Returns the releaseID.
     */
    public long getReleaseID() {
        return releaseID;
    }

    /**
     * @param releaseID The releaseID to set.
     */
    public void setReleaseID(long releaseID) {
        this.releaseID = releaseID;
    }

    /**
     * @return Returns the capacityType.
     */
    public int getCapacityType() {
        return capacityType;
    }

    /**
     * @param capacityType The capacityType to set.
     */
    public void setCapacityType(int capacityType) {
        this.capacityType = capacityType;
    }

    /**
     * @return Returns the logonName.
     */
    public String getLogonName() {
        // With storeUser unset or anything other than "true" (case ignored), the policy hides the
        // user and this returns null. Code that needs the real value uses getLogonNameNoPPolicy.
        if (Boolean.valueOf(syspro.getProperty("storeUser")).booleanValue()==false)
            return null;
        else 
            return logonName;
    }

    /**
     * Package-private accessor that bypasses the storeUser property and returns the stored name as
     * is.
     */
    String getLogonNameNoPPolicy() {
        return logonName;
    }
    
    /**
     * @param logonName The logonName to set.
     */
    public void setLogonName(String logonName) {
        this.logonName = logonName;
    }

    /**
     * @return Returns the groupName.
     */
    public String getGroupName() {
        // Same rule as getLogonName but keyed on storeGroup, so an absent property returns null.
        if (Boolean.valueOf(syspro.getProperty("storeGroup")).booleanValue()==false)
            return null;
        else 
            return groupName;
    }

    public String getGroupNameNoPPolicy() {
        return groupName;
    }

    /**
     * @param groupName The groupName to set.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return Returns the agentID.
     */
    public long getAgentID() {
        // The storeHost property gates four host accessors: agentID, nodeID, agentHostname and
        // nodeTag. When it is off, numeric IDs come back as 0 and strings as null.
        if (Boolean.valueOf(syspro.getProperty("storeHost")).booleanValue()==false)
           return 0;
         else
           return agentID;
    }

    long getAgentIDNoPPolicy() {
        return agentID;
    }
    
    /**
     * @param agentID The agentID to set.
     */
    public void setAgentID(long agentID) {
        this.agentID = agentID;
    }

    /**
     * @return Returns the nodeID.
     */
    public long getNodeID() {
        if (Boolean.valueOf(syspro.getProperty("storeHost")).booleanValue()==false)
            return 0; 
        else
            return nodeID;
    }

    public long getNodeIDNoPPolicy() {
        return nodeID;
    }

    /**
     * @param nodeID The nodeID to set.
     */
    public void setNodeID(long nodeID) {
        this.nodeID = nodeID;
    }

    /**
     * @return Returns the divisionID.
     */
    public long getDivisionID() {
        return divisionID;
    }

    /**
     * @param divisionID The divisionID to set.
     */
    public void setDivisionID(long divisionID) {
        this.divisionID = divisionID;
    }

    /**
     * @return Returns the grantDate.
     */
    public long getGrantDate() {
        return grantDate;
    }

    /**
     * @param grantDate The grantDate to set.
     */
    public void setGrantDate(long grantDate) {
        this.grantDate = grantDate;
    }

    /**
     * @return Returns the releaseDate.
     */
    public long getReleaseDate() {
        return releaseDate;
    }

    /**
     * @param releaseDate The releaseDate to set.
     */
    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Only ever moves releaseDate later. For example, a current value of 5000 and an argument of
     * 3000 leaves 5000 in place, while 8000 replaces it.
     */
    public void extendDuration(long releaseDate) {
        if (releaseDate > this.releaseDate)
            this.releaseDate = releaseDate;
    }

    /**
     * @return Returns the agentHostname.
     */
    public String getAgentHostname() {
        if (Boolean.valueOf(syspro.getProperty("storeHost")).booleanValue()==false)
            return null;
        else 
            return agentHostname;
    }

    public String getAgentHostnameNoPPolicy() {
        return agentHostname;
    }
    

    /**
     * @param agentHostname The agentHostname to set.
     */
    public void setAgentHostname(String agentHostname) {
        this.agentHostname = agentHostname;
    }

    /**
     * @return Returns the nodeTag.
     */
    public String getNodeTag() {
        if (Boolean.valueOf(syspro.getProperty("storeHost")).booleanValue()==false)
            return null;
        else 
            return nodeTag;
    }

    public String getNodeTagNoPPolicy() {
        return nodeTag;
    }
    
    /**
     * @param nodeTag The nodeTag to set.
     */
    public void setNodeTag(String nodeTag) {
        this.nodeTag = nodeTag;
    }

    /**
     * @return Returns the multiInstance.
     */
    public int getMultiInstance() {
        return multiInstance;
    }

    /**
     * @param multiInstance The multiInstance to set.
     */
    public void setMultiInstance(int multiInstance) {
        this.multiInstance = multiInstance;
    }

    /**
     * @return Returns the licenseID.
     */
    public long getLicenseID() {
        return licenseID;
    }

    /**
     * @param licenseID The licenseID to set.
     */
    public void setLicenseID(long licenseID) {
        this.licenseID = licenseID;
    }

    /**
     * @return Returns the lparHash.
     */
    public long getLparHash() {
        return lparHash;
    }

    /**
     * @param lparHash The lparHash to set.
     */
    public void setLparHash(long lparHash) {
        this.lparHash = lparHash;
    }

    /**
     * @return Returns the lparCapacity.
     */
    public int getLparCapacity() {
        return lparCapacity;
    }

    /**
     * @param lparCapacity The lparCapacity to set.
     */
    public void setLparCapacity(int lparCapacity) {
        this.lparCapacity = lparCapacity;
    }

    /**
     * @return Returns the poolHash.
     */
    public long getPoolHash() {
        return poolHash;
    }

    /**
     * @param poolHash The poolHash to set.
     */
    public void setPoolHash(long poolHash) {
        this.poolHash = poolHash;
    }

    /**
     * @return Returns the poolCapacity.
     */
    public int getPoolCapacity() {
        return poolCapacity;
    }

    /**
     * @param poolCapacity The poolCapacity to set.
     */
    public void setPoolCapacity(int poolCapacity) {
        this.poolCapacity = poolCapacity;
    }

    /**
     * @return Returns the nodeHash.
     */
    public long getNodeHash() {
        return nodeHash;
    }

    /**
     * @param nodeHash The nodeHash to set.
     */
    public void setNodeHash(long nodeHash) {
        this.nodeHash = nodeHash;
    }

    /**
     * @return Returns the nodeCapacity.
     */
    public int getNodeCapacity() {
        return nodeCapacity;
    }

    /**
     * @param nodeCapacity The nodeCapacity to set.
     */
    public void setNodeCapacity(int nodeCapacity) {
        this.nodeCapacity = nodeCapacity;
    }

    /**
     * Throws NullPointerException if unitType was never stored, so check isCapacityAvailable
     * first.
     */
    public int getCapacityUnits(int unitType) {
        return ((Integer) capacityUnitTable.get(new Integer(unitType))).intValue();
    }

    public void putCapacityUnits(int unitType, int units) {
        capacityUnitTable.put(new Integer(unitType), new Integer(units));
    }

    public boolean isCapacityAvailable(int unitType) {
        return capacityUnitTable.containsKey(new Integer(unitType));
    }

    /**
     * Copies the three scalar capacities unconditionally, but copies per-unit capacities only for
     * types the request carries. Units already stored for other types stay in the table.
     */
    public void setCapacityByRequest(RequestParam param) {
        lparCapacity = param.getLparCapacity();
        poolCapacity = param.getPoolCapacity();
        nodeCapacity = param.getNodeCapacity();
        for (int i = 0; i < CapacityType.CAPACITY_TYPE.length; i++) {
            int unitType = CapacityType.CAPACITY_TYPE[i];
            if (param.isCapacityAvailable(unitType))
                putCapacityUnits(unitType, param.getCapacityUnits(unitType));
        }
    }

    /**
     * Reuse needs three things: a match on the key chosen by multiInstance (1 means logon name, 2
     * means group name, 3 means node ID), a non-null entry that is valid for the request, and
     * either a known session ID or a grant no later than releaseDate. Any other multiInstance
     * value never matches. Modes 1 and 2 throw NullPointerException if the stored name is null.
     */
    public boolean isReusable(RequestParam param, LicenseEntry entry) {
        return (((multiInstance == 1 && logonName.equals(param.getLogonName())) || (multiInstance == 2 && groupName
                .equals(param.getGroupName())) || (multiInstance == 3 && nodeID == param
                .getNodeID())) && entry != null && entry.isValid(param))
                && (sessionIDs.contains(new Long(param.getTransactionID())) || param.getGrantDate() <= releaseDate);
    }

    /**
     * The entry is removable when the grant comes more than 60000 ms (one minute) after
     * releaseDate. It is also removable when the license entry is gone, its multiInstance mode
     * differs, the grant falls after the license end date, or the license is no longer assigned to
     * the given sessions.
     */
    public boolean isRemovable(RequestParam param, LicenseEntry entry, List sessions) {
        return param.getGrantDate() > releaseDate + 60000L || entry == null
                || multiInstance != entry.getMultiInstance() || param.getGrantDate() > entry.getEndDate()
                || !entry.isAssigned(sessions);
    }
}
