/*
 * Holds the parameters of one license request: identity fields (component, user, group, agent,
 * node, division, license, transaction), grant and release dates, lpar/pool/node hashes and
 * capacities, and a table of capacity units keyed by integer capacity type. An instance can be
 * built empty, from a TransactionEntry, or from an Agent plus a TransactionEntry, in which case
 * the agent's capacity values replace the entry's. The system properties storeHost, storeUser and
 * storeGroup, read through the shared SlmSystem instance, decide which identity fields toString
 * masks and which fields setSensitiveData clears. copy() produces an object with its own unit
 * table, and isCapacityChanged(TransactionEntry) compares the stored capacities with an entry.
 */
package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class contains the parameters part of the license request.
 */
public class RequestParam {
  private static final String COPYRIGHT = "(C) Copyright Example Works 2001-2003.  All rights reserved.";

  private long componentID;
  private long checkPeriod;
  private String logonName;
  private String groupName;
  private long agentID;
  private long nodeID;
  private long divisionID;
  private String agentHostname;
  private String nodeTag;
  private long grantDate;
  private long releaseDate;
  private long transactionID;
  private boolean capacityChange;
  private long lparHash;
  private long poolHash;
  private long nodeHash;
  private int lparCapacity;
  private int poolCapacity;
  private int nodeCapacity;
  private boolean mustGrant;
  private long licenseID;
  
  /**
   * Maps an Integer capacity type to an Integer unit count. Keys 1, 2 and 4 back the memory,
   * processors and disks accessors, and any other type goes through putCapacityUnits directly.
   */
  private Map capacityUnitTable = null;
  
  /**
   * Every constructor path runs the no-arg constructor, so this is set before toString or
   * setSensitiveData read properties from it.
   */
  private SlmSystem syspro = null;
  /**
   * TraceFeeder for this class.
   */
  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
  //************************************
  // Constructor (public)
  //************************************
  
  /**
   * Creates a new Parameters class.
   */
  public RequestParam() {
    // The table must exist before the putCapacityUnits call below and before the TransactionEntry
    // constructor fills it.
    this.capacityUnitTable = new HashMap();
	// Seeds capacity type 0 with 1 unit, so a fresh object always has one entry. A later put for
	// type 0 overwrites it rather than adding a second entry.
	this.putCapacityUnits(0, 1);
    //
	// Default values
    //
	this.transactionID = 0;
	// A grant date of -1 marks a request that has not been granted yet.
	this.grantDate = -1;
	this.mustGrant = false;
	// A new request starts out flagged as a capacity change; callers clear it through
	// setCapacityChange.
	this.capacityChange = true;
	this.syspro = SlmSystem.getInstance();
  }
  
  /**
   * Creates a new Parameters class.
   *
   * @param transactionEntry entry the transaction entry to create this
   *                         request param.
  */
  public RequestParam(TransactionEntry transactionEntry) {
    // Runs the defaults first so the unit table exists, and the seeded type-0 entry is in place
    // before the loop below can overwrite it.
    this();
    componentID = transactionEntry.getReleaseID();
    checkPeriod = transactionEntry.getCheckPeriod();
    logonName = transactionEntry.getLogonNameNoPPolicy();
    groupName = transactionEntry.getGroupNameNoPPolicy();
    agentID = transactionEntry.getAgentIDNoPPolicy();
    divisionID = transactionEntry.getDivisionID();
    licenseID = transactionEntry.getLicenseID();
    agentHostname = transactionEntry.getAgentHostnameNoPPolicy();
    nodeID = transactionEntry.getNodeIDNoPPolicy();
    nodeTag = transactionEntry.getNodeTagNoPPolicy();
    transactionID = transactionEntry.getID();
    lparHash = transactionEntry.getLparHash();
    lparCapacity = transactionEntry.getLparCapacity();
    poolHash = transactionEntry.getPoolHash();
    poolCapacity = transactionEntry.getPoolCapacity();
    nodeHash = transactionEntry.getNodeHash();
    nodeCapacity = transactionEntry.getNodeCapacity();
    // Overrides the false default, so every request built from a transaction entry is marked as
    // one that must be granted.
    mustGrant = true;
    // Copies units only for the types the entry reports as available. For example, if only type 2
    // is available with 400 units, the table ends up holding 0=1 and 2=400.
    for (int i = 0; i < CapacityType.CAPACITY_TYPE.length; i++) {
      if (transactionEntry.isCapacityAvailable(CapacityType.CAPACITY_TYPE[i]) == true) {
        putCapacityUnits(CapacityType.CAPACITY_TYPE[i], transactionEntry.getCapacityUnits(CapacityType.CAPACITY_TYPE[i])); 
      }
    }
  }
  
  /**
   * Creates a new Parameters class.
   *
   * @param agent the agent to create this request param.
   * @param transactionEntry entry the transaction entry to create this
   *                         request param.
  */
  public RequestParam(Agent agent, TransactionEntry transactionEntry) {
    // Fills everything from the entry first, then the agent's values win for the three capacities
    // and the memory, processors and disks units.
    this(transactionEntry);
    setLparCapacity(agent.getLparCapacity());
    setPoolCapacity(agent.getPoolCapacity());
    setNodeCapacity(agent.getNodeCapacity());
    setMemory(agent.getMemory());
    // Stores the agent's processor count unchanged under type 2, unlike setOnlineProcessors, which
    // scales it by 100.
    setProcessors(agent.getProcessors());
    setDisks(agent.getDisks());
  }
  
  
  //------------------------------------
  // Component ID
  //------------------------------------
  public long getComponentID() {
    return componentID;
  }
  
  public void setComponentID(long newComponentID) {
    componentID = newComponentID;
  }
  
  
  //------------------------------------
  // Check period
  //------------------------------------
  public long getCheckPeriod() {
    return checkPeriod;
  }
  
  public void setCheckPeriod(long newCheckPeriod) {
    checkPeriod = newCheckPeriod;
  }
  
  //------------------------------------
  // Logon name
  //------------------------------------
  public String getLogonName() {
    return logonName;
  }
  
  public void setLogonName(String newLogonName) {
    logonName = newLogonName;
  }
  
  //------------------------------------
  // Group name
  //------------------------------------
  public String getGroupName() {
    return groupName;
  }
  
  public void setGroupName(String newGroupName) {
    groupName = newGroupName;
  }
  
  //------------------------------------
  // Agent ID
  //------------------------------------
  public long getAgentID() {
    return agentID;
  }
  
  public void setAgentID(long agentID) {
    this.agentID = agentID;
  }
  
  //------------------------------------
  // Node ID
  //------------------------------------
  public long getNodeID() {
    return nodeID;
  }
  
  public void setNodeID(long newNodeID) {
    nodeID = newNodeID;
  }
  
  //------------------------------------
  // Division ID
  //------------------------------------
  public long getDivisionID() {
    return divisionID;
  }
  
  public void setDivisionID(long newDivisionID) {
    divisionID = newDivisionID;
  }
  
  //------------------------------------
  // Agent Hostname
  //------------------------------------
  public String getAgentHostname() {
    return agentHostname;
  }
  
  public void setAgentHostname(String newAgentHostname) {
    agentHostname = newAgentHostname;
  }
  
  //------------------------------------
  // Node Tag
  //------------------------------------
  public String getNodeTag() {
    return nodeTag;
  }
  
  public void setNodeTag(String newNodeTag) {
    nodeTag = newNodeTag;
  }
  
  //------------------------------------
  // Grant date
  //------------------------------------
  public long getGrantDate() {
    return grantDate;
  }
  
  public void setGrantDate(long newGrantDate) {
    grantDate = newGrantDate;
  }
  
  //------------------------------------
  // Release date
  //------------------------------------
  public long getReleaseDate() {
    return releaseDate;
  }
  
  public void setReleaseDate(long newReleaseDate) {
    releaseDate = newReleaseDate;
  }
  
  //------------------------------------
  // Transaction ID
  //------------------------------------
  public long getTransactionID() {
    return transactionID;
  }
  
  public void setTransactionID(long newTransactionID) {
    transactionID = newTransactionID;
  }

  //------------------------------------
  // Lpar hash
  //------------------------------------
  public long getLparHash() {
    return lparHash;
  }
  
  public void setLparHash(long newLparHash) {
    lparHash = newLparHash;
  }

  //------------------------------------
  // Lpar capacity
  //------------------------------------
  public int getLparCapacity() {
    return lparCapacity;
  }
  
  public void setLparCapacity(int newLparCapacity) {
	  lparCapacity = newLparCapacity;
  }

  //------------------------------------
  // Pool hash
  //------------------------------------
  public long getPoolHash() {
    return poolHash;
  }
  
  public void setPoolHash(long newPoolHash) {
    poolHash = newPoolHash;
  }

  //------------------------------------
  // Pool capacity
  //------------------------------------
  public int getPoolCapacity() {
    return poolCapacity;
  }
  
  public void setPoolCapacity(int newPoolCapacity) {
	  poolCapacity = newPoolCapacity;
  }

  //------------------------------------
  // Node hash
  //------------------------------------
  public long getNodeHash() {
    return nodeHash;
  }
  
  public void setNodeHash(long newNodeHash) {
    nodeHash = newNodeHash;
  }
  
  //------------------------------------
  // Node capacity
  //------------------------------------
  public int getNodeCapacity() {
    return nodeCapacity;
  }
  
  public void setNodeCapacity(int newNodeCapacity) {
    nodeCapacity = newNodeCapacity;
  }
  
  //------------------------------------
  // Processors
  //------------------------------------
  public int getProcessors() {
    // Throws NullPointerException if type 2 has no entry; isCapacityAvailable(2) tells whether it
    // is safe to call.
    return getCapacityUnits(2);
  }
  
  public void setProcessors(int processors) {
    putCapacityUnits(2, processors);
  }
  
  //------------------------------------
  // Configured processors
  //------------------------------------
  public void setConfigProcessors(int processors) {
  }
  
  //------------------------------------
  // Online processors
  //------------------------------------
  public void setOnlineProcessors(int processors) {
    // Online processors are stored in hundredths, so 4 online processors become 400 units under
    // type 2, and getProcessors then returns 400.
    putCapacityUnits(2, processors * 100);
  }
  
  //------------------------------------
  // Memory
  //------------------------------------
  public int getMemory() {
    return getCapacityUnits(1);
  }
  
  public void setMemory(int newMemory) {
    putCapacityUnits(1, newMemory);
  }

  //------------------------------------
  // Disks
  //------------------------------------
  public int getDisks() {
    return getCapacityUnits(4);
  }
  
  public void setDisks(int disks) {
    putCapacityUnits(4, disks);
  }

  //------------------------------------
  // Must grant
  //------------------------------------
  public boolean isMustGrant() {
    return mustGrant;
  }
  
  public void setMustGrant(boolean newMustGrant) {
    mustGrant = newMustGrant;
  }
  
  //------------------------------------
  // Capacity change
  //------------------------------------
  public boolean isCapacityChanged() {
    return capacityChange;
  }
  
  public void setCapacityChange(boolean isCapacityChanged) {
	  capacityChange = isCapacityChanged;
  }

  //------------------------------------
  // License ID
  //------------------------------------
  public long getLicenseID () {
    return licenseID;
  }
  
  public void setLicenseID(long newLicenseID) {
    licenseID = newLicenseID;
  }
  
  //------------------------------------
  // Capacity units for metrics
  //------------------------------------
  public void putCapacityUnits(int capacityType, int units) {
    // A second put for the same type replaces the earlier value, so the table holds at most one
    // count per type.
    capacityUnitTable.put(new Integer(capacityType), new Integer(units));
  }
  
  /**
   * Precondition: the type must be present. A missing key gives null, and calling intValue on it
   * throws NullPointerException.
   */
  public int getCapacityUnits(int capacityType) {
    return ((Integer)capacityUnitTable.get(new Integer(capacityType))).intValue();
  }
  
  /**
   * Lets callers guard getCapacityUnits and tells whether a type was ever filled in, including the
   * seeded type 0.
   */
  public boolean isCapacityAvailable(int capacityType) {
    return capacityUnitTable.containsKey(new Integer(capacityType));
  }
  
  /**
   * Returns a description of all members in the class
   */
  public String toString() {
    String out = "REQUEST PARAMS { ";
    out += "componentID=" + componentID + ", ";
    
    // Boolean.valueOf yields true only for the text "true" in any letter case, so a missing or
    // null property masks the host fields.
    if ((Boolean.valueOf(syspro.getProperty("storeHost"))).booleanValue() == true) {
      out += "agentID=" + agentID + ", ";
      out += "agentHostname=" + agentHostname + ", ";
      out += "nodeID=" + nodeID + ", ";
      out += "nodeTag=" + nodeTag + ", ";
      out += "nodeHash=" + nodeHash + ", ";
      out += "poolHash=" + poolHash + ", ";
      out += "lparHash=" + lparHash + ", ";
    }
    else {
      // Masked output prints zeros and asterisks in place of the real values, but the stored
      // fields are left unchanged.
      out += "agentID=0, ";
      out += "agentHostname=******, ";
      out += "nodeID=0, ";
      out += "nodeTag=******, ";
      out += "nodeHash=0, ";
      out += "poolHash=0, ";
      out += "lparHash=0, ";
    }

    // The logon name is masked with the same rule, driven by storeUser.
    if ((Boolean.valueOf(syspro.getProperty("storeUser"))).booleanValue() == true) 
      out += "logonName=" + logonName + ", ";
    else
      out += "logonName=******, ";
    
    // The group name is masked with the same rule, driven by storeGroup.
    if ((Boolean.valueOf(syspro.getProperty("storeGroup"))).booleanValue() == true)  
      out += "groupName=" + groupName + ", ";
    else    
      out += "groupName=******, ";
      
    out += "checkPeriod=" + checkPeriod + ", ";
    out += "divisionID=" + divisionID + ", ";
    out += "licenseID=" + licenseID + ", ";
    out += "grantDate=" + grantDate + ", ";
    out += "releaseDate=" + releaseDate + ", ";
    out += "transactionID=" + transactionID + ", ";
    out += "mustGrant=" + mustGrant + ", ";
    out += "capacityChange=" + capacityChange + ", ";
    
    out += "nodeCapacity=" + nodeCapacity + ", ";
    out += "poolCapacity=" + poolCapacity + ", ";
    out += "lparCapacity=" + lparCapacity + ", ";

    out += "capacityUnitTable=[ ";
    // HashMap iteration order is unspecified, so unit entries may appear in any order, for example
    // "[ 0=1 2=400 ]".
    Set entries = capacityUnitTable.entrySet();
    for (Iterator iter = entries.iterator(); iter.hasNext();) {
      Map.Entry entry = (Map.Entry)iter.next();
      out += (Integer)entry.getKey() + "=" + (Integer)entry.getValue() + " ";
    }
    out += "] }";

    return out;
  }

  /**
   * Unlike toString, this changes the object in place: host fields drop to 0 or null and user or
   * group names to null. A caller that still needs the real values must call copy() beforehand.
   */
  public void setSensitiveData() {
    trace.trace("Filter out sensitive data in the request parameter");
    // The property test matches toString, so after this call the printed values agree with what is
    // stored.
    if ((Boolean.valueOf(syspro.getProperty("storeHost"))).booleanValue() == false) {
      trace.trace("Tracking host disabled");
      agentID = 0;
      agentHostname = null;
      nodeID = 0;
      nodeTag = null;
      nodeHash = 0;
      poolHash = 0;
      lparHash = 0;
    }
    if ((Boolean.valueOf(syspro.getProperty("storeUser"))).booleanValue() == false) {
      trace.trace("Tracking user disabled");
      logonName = null;
    }
    if ((Boolean.valueOf(syspro.getProperty("storeGroup"))).booleanValue() == false) {
      trace.trace("Tracking group disabled");
      groupName = null;
    }
  }
  
  public RequestParam copy() {
    // Starting from the no-arg constructor puts the type-0 seed into the copy. If this object
    // holds type 0, the loop below overwrites the seed with that value.
    RequestParam copy = new RequestParam();
    copy.setComponentID(this.componentID);
    copy.setCheckPeriod(this.checkPeriod);
    copy.setLogonName(this.logonName);
    copy.setGroupName(this.groupName);
    copy.setAgentID(this.agentID);
    copy.setDivisionID(this.divisionID);
    copy.setAgentHostname(this.agentHostname);
    copy.setNodeID(this.nodeID);
    copy.setNodeTag(this.nodeTag);
    copy.setGrantDate(this.grantDate);
    copy.setReleaseDate(this.releaseDate);
    copy.setTransactionID(this.transactionID);
    copy.setLparHash(this.lparHash);
    copy.setLparCapacity(this.lparCapacity);
    copy.setPoolHash(this.poolHash);
    copy.setPoolCapacity(this.poolCapacity);
    copy.setNodeHash(this.nodeHash);
    copy.setNodeCapacity(this.nodeCapacity);
    copy.setMustGrant(this.mustGrant);
    copy.setLicenseID(this.licenseID);
    copy.setCapacityChange(this.capacityChange);
    // Copies unit entries one by one into the copy's own table, so later puts on either object do
    // not affect the other. String fields are shared references, which is harmless because strings
    // cannot change.
    Set entries = capacityUnitTable.entrySet();
    for (Iterator iter = entries.iterator(); iter.hasNext();) {
      Map.Entry entry = (Map.Entry)iter.next();
      copy.putCapacityUnits((Integer)entry.getKey(), ((Integer)entry.getValue()).intValue());
    }
    return (copy);
  }
  
  /**
   * Returns whether this request's capacity differs from the given entry's, using a different test
   * depending on the entry's isIPLA flag.
   */
  public boolean isCapacityChanged(TransactionEntry transactionEntry) {
    boolean capacityChanged = false;

    // Outside IPLA only the entry's own capacity type is compared, and only if this object holds
    // units for it; otherwise the result stays false.
    if (transactionEntry.isIPLA() == false) {
      capacityChanged = false;

      // The availability check stops getCapacityUnits from throwing on a type this request never
      // recorded.
      if (isCapacityAvailable(transactionEntry.getCapacityType()))
      	capacityChanged |= (getCapacityUnits(transactionEntry.getCapacityType()) != transactionEntry.getCapacityUnits(transactionEntry.getCapacityType()));

    } else {
      // For IPLA any difference in lpar, pool or node capacity counts as a change. For example, if
      // the lpar capacities are 2 and 3 while pool and node match, the result is true.
      capacityChanged = 
        (getLparCapacity() != transactionEntry.getLparCapacity()) || 
        (getPoolCapacity() != transactionEntry.getPoolCapacity()) || 
        (getNodeCapacity() != transactionEntry.getNodeCapacity());
    }
    return (capacityChanged);
  }
}
