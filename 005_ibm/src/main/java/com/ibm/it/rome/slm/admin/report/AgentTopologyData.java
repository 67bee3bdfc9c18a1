/*
 * Holds one agent's topology data for reports: host, network, operating system, hardware,
 * partition and shared pool figures, plus the node, division and server it belongs to. load()
 * fills all of it once from the Agent business object and from the Division, Node and Server
 * loaded through the agent's oids. Numeric fields keep their initial values until load() or a
 * setter runs. The ...ToShow getters convert raw capacities into the display unit through
 * CapacityType. Rows sort by hostname through one shared comparator.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

/**
*
* Data about an Agent
*
*/
public class AgentTopologyData extends EntityData {

  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentTopologyData.class);

  private String hostname;
  private String divisionName;
  private String serverName;
  private String version = null;
  private String nodeTag;
  private String hwPlatform = null;
  private String osName = null;
  private String osVersion = null;
  private String ipAddress = null;
  /**
   * memory, disks, processors and securityLevel start at -1, the value they hold before load() or
   * a setter runs.
   */
  private int memory = -1;
  private int disks = -1;
  private int processors = -1;
  private String lparName = null;
  /**
   * load() leaves this null when the agent has no LPAR name, which makes getLparCapacityToShow
   * return null as well.
   */
  private Integer lparCapacity = null; // LPAR capacity is a Share of node capacity
  private String sharedpoolName = null;
  /**
   * Null whenever sharedpoolName is null after load(), like the LPAR capacity.
   */
  private Integer sharedpoolCapacity = null; // it is a share of node capacity
  private int securityLevel = -1;
  private java.util.Date lastScanDate;
  /**
   * Stays 0 until load() copies the agent's active value or setActive is called.
   */
  private int active = 0;
  private String nodeName;
  /**
   * Raw node capacity in the stored unit; getNodeCapacityToShow converts it for display.
   */
  private int nodeCapacity;

  /**
   * Stateless and shared by every instance; getDefaultComparator returns it too.
   */
  private static final Comparator COMPARATOR_BY_HOSTNAME = new ComparatorByHostname();

  /**
  * returns <code>true</code> if this agent is assigned to one unassigned node
  */
  public boolean isNodeTagUnassigned() {
	  // True only for a non-null tag that starts with the prefix TLM_. A null tag gives false, and
	  // the match is case-sensitive, so a tag starting with tlm_ does not count.
	  if(nodeTag != null && nodeTag.startsWith("TLM_")) return true;
      else return false;
  }

  /**
  * get an agent by id.
  * The agent is not loaded from the db.
  */
  public AgentTopologyData(long id) {
    super( id );
  }

  public AgentTopologyData() {
  }

  public String getHostname() {
    return hostname;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public String getVersion() {
    return version;
  }

  public String getOsName() {
    return OsName.toShow(osName);
  }

  public String getOsVersion() {
    return osVersion;
  }

  public int getMemory() {
    return memory;
  }

  public int getDisks() {
    return disks;
  }

  public int getProcessors() {
    return processors;
  }

  public String getLparName() {
    return lparName;
  }

  public Integer getLparCapacity() {
    return lparCapacity;
  }

  public String getSharedpoolName() {
    return sharedpoolName;
  }

  public Integer getSharedpoolCapacity() {
    return sharedpoolCapacity;
  }

  public int getSecurityLevel() {
	  return securityLevel;
  }

  public java.util.Date getLastScanDate() {
    return lastScanDate;
  }

  public int getActive() {
	  return active;
  }

  public String getNodeTag() {
    return nodeTag;
  }

  public String getHwPlatform() {
    return hwPlatform;
  }

  public String getNodeName() {
    return nodeName;
  }

  public int getNodeCapacity() {
    return nodeCapacity;
  }

  public String getDivisionName() {
    return divisionName;
  }

  public String getServerName() {
    return serverName;
  }

  /**
   * extracts the capacity from the agent and converts it to the unit to show
   * @return the agent processors according to the unit specified in the capacity ratio
   */
   public float getProcessorsToShow() {
	   // The value is cast to float first so the fraction is kept: with a factor of 100, 250
	   // processors would show as 2.5.
	   return ((float) processors) / CapacityType.getFactorRatioToShow(2);
   }

  /**
   * extracts the capacity from the node and converts it to the unit to show
   * @return the node capacity according to the unit specified in the capacity ratio
   */
   public int getNodeCapacityToShow() {
	   // Integer division truncates: with a factor of 100, a node capacity of 250 shows as 2,
	   // whereas getProcessorsToShow gives 2.5 for the same numbers.
	   return nodeCapacity / CapacityType.getFactorRatioToShow(2);
   }

  /**
   * extracts the capacity from the agent and converts it to the unit to show
   * @return the agent sharedpool capacity according to the unit specified in the capacity ratio
   */
   public Float getSharedpoolCapacityToShow() {
	   // A null capacity is returned as null instead of being divided, so a missing shared pool
	   // stays distinguishable from a capacity of zero.
	   return sharedpoolCapacity == null ? null : new Float(sharedpoolCapacity.floatValue() / CapacityType.getFactorRatioToShow(2));
   }

  /**
   * extracts the capacity from the agent and converts it to the unit to show
   * @return the Lpar capacity according to the unit specified in the capacity ratio
   */
   public Float getLparCapacityToShow() {
	   // Passes null through like the shared pool; a non-null value is divided as a float, so 150
	   // over a factor of 100 gives 1.5.
	   return lparCapacity == null ? null : new Float(lparCapacity.floatValue()/ CapacityType.getFactorRatioToShow(2));
   }

  // setters

  public void setHostname(String s) {
    hostname = s;
  }

  public void setIpAddress(String s) {
    ipAddress = s;
  }

  public void setVersion(String s) {
    version = s;
  }

  /* package access*/
  void setOsName(String s) {
    // Stores the raw name; only getOsName converts it for display.
    osName = s;
  }

  public void setOsVersion(String s) {
    osVersion = s;
  }

  public void setMemory(int i) {
    memory = i;
  }

  public void setDisks(int i) {
    disks = i;
  }

  public void setProcessors(int i) {
    processors = i;
  }

  public void setLparName(String s) {
    lparName = s;
  }

  public void setLparCapacity(Integer i) {
    lparCapacity = i;
  }

  public void setSharedpoolName(String s) {
    sharedpoolName = s;
  }

  public void setSharedpoolCapacity(Integer i) {
    sharedpoolCapacity = i;
  }

  public void setSecurityLevel(int i) {
    securityLevel = i;
  }

  public void setLastScanDate(java.util.Date d) {
    lastScanDate = d;
  }

  public void setActive(int i) {
	  active = i;
  }

  public void setNodeTag(String s) {
    nodeTag = s;
  }

  public void setHwPlatform(String s) {
    hwPlatform = s;
  }

  public void setNodeName(String s) {
    nodeName = s;
  }

  public void setNodeCapacity(int i) {
    nodeCapacity = i;
  }

  public void setDivisionName(String s) {
    divisionName = s;
  }

  public void setServerName(String s) {
    serverName = s;
  }

  /**
  * load the AgentData.
  */
  public void load() throws SlmException {
    trace.debug("load agent data(" + id + ")");
    // Runs at most once per instance. If any load call below throws, isLoaded is never set and the
    // next call starts over.
    if (!isLoaded) {
      // The agent is loaded first because the division, node and server are each found through one
      // of its oids.
      Agent agent = new Agent();
      agent.load(id);

      Division div = new Division();
      div.load(agent.getDivisionOid());
      divisionName = div.getName();

      // The node supplies four fields at once (tag, platform, name and capacity), so
      // isNodeTagUnassigned and getNodeCapacityToShow depend on this load.
      Node node = new Node();
      node.load(agent.getNodeOid());
      nodeTag = node.getTag();
      hwPlatform = node.getPlatform();
      nodeName = node.getName();
      nodeCapacity = node.getCapacity();

      Server server = new Server();
      server.load(agent.getServerOid());
      serverName = server.getName();

      hostname = agent.getHostname();
      version = agent.getVersion();
      osName = agent.getOsName();
      osVersion = agent.getOsVersion();
      ipAddress = agent.getIpAddress();
      memory = agent.getMemory();
      disks = agent.getDisks();
      lparName = agent.getLparName();
      // The capacity is boxed only when the agent has an LPAR name; otherwise the agent's value is
      // ignored and null is kept.
      lparCapacity = lparName == null ? null : new Integer(agent.getLparCapacity());
      sharedpoolName = agent.getSharedpoolName();
      sharedpoolCapacity = sharedpoolName == null ? null : new Integer(agent.getSharedpoolCapacity());
      processors = agent.getProcessors();
      active = agent.getActive();
      securityLevel = agent.getCurrentSecurityLevel();

      // Always the latest scan time; unlike AgentData, there is no historical date to bound it.
      lastScanDate = agent.getLastInventoryScanTime();
    }

    isLoaded = true;

    trace.debug("Agent data loaded");
  }

  /**
  * The string representation of this agent
  */
  public String toString() {
    // Prints raw values, so osName appears in its stored form and -1 shows for numbers that were
    // never set.
    StringBuffer s = new StringBuffer();
    s.append("[ id=").append(id).append(",");
    s.append("hostname=").append(hostname).append(",");
    s.append("division name=").append(divisionName).append(",");
    s.append("server name=").append(serverName).append(",");
    s.append("version=").append(version).append(",");
    s.append("node tag=").append(nodeTag).append(",");
    s.append("hwPlatform=").append(hwPlatform).append(",");
    s.append("osName=").append(osName).append(",");
    s.append("osVersion=").append(osVersion).append(",");
    s.append("ipAddress=").append(ipAddress).append(",");
    s.append("memory=").append(memory).append(",");
    s.append("disks=").append(disks).append(",");
    s.append("nodeName=").append(nodeName).append(",");
    s.append("nodeCapacity=").append(nodeCapacity).append(",");
    s.append("lparName=").append(lparName).append(",");
    s.append("lparCapacity=").append(lparCapacity).append(",");
    s.append("sharedpoolName=").append(sharedpoolName).append(",");
    s.append("sharedpoolCapacity=").append(sharedpoolCapacity).append(",");
    s.append("processors=").append(processors).append(",");
    s.append("securityLevel=").append(securityLevel).append(",");
    s.append("active=").append(active).append(",");
    s.append("last scan date=").append(lastScanDate).append("]");
    return s.toString();
  }


  public Comparator getDefaultComparator() {
    return COMPARATOR_BY_HOSTNAME;
  }

  public static Comparator getComparatorByHostname() {
    return COMPARATOR_BY_HOSTNAME;
  }

  /**
   * Compares hostnames with String.compareTo, so each row needs a non-null hostname or a
   * NullPointerException is thrown.
   */
  private static class ComparatorByHostname implements Comparator {
    public int compare( Object obj1, Object obj2 ) {
      AgentTopologyData a1 = (AgentTopologyData) obj1;
      AgentTopologyData a2 = (AgentTopologyData) obj2;
      String h1 = a1.getHostname();
      String h2 = a2.getHostname();
      return h1.compareTo(h2);
    }
  }

}
