/*
 * Holds one agent's data for a report row, keyed by the id inherited from EntityHistoricalData.
 * load() fills it once from the Agent business object and from the Division, Node and Server
 * objects the agent points to. The last scan date is either the latest one or the latest one up to
 * the inherited historicalData date. Query-specific fields such as the install counts, the install
 * event and the component name are then filled by the query at the root of containerResult, or set
 * directly through the setters. Two shared comparators sort rows by hostname or by install event.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

/**
*
* Data about an Agent
*
*/
public class AgentData extends EntityHistoricalData {

  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

  /**
   * One tracer shared by all instances; load() logs the id on entry and a message when it
   * finishes.
   */
  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentData.class);

  private String hostname;
  private String divisionName;
  private String nodeTag;
  private String serverName;
  private String osName;

  /**
   * Set by load() from the agent's inventory scan time, so its value depends on whether
   * historicalData was set before loading.
   */
  private java.util.Date lastScanDate;

  /**
   * These boxed counts stay null until a query fills them, so null means the report did not
   * compute them rather than a count of zero.
   */
  private Integer installCount = null;
  private Integer installationsCount = null;
  private Integer uninstallationsCount = null;

  // this one is to be used with report whose rows relate to different InstallEvent for each AgentData
  private InstallEvent installEvent = null;

  // this one is to be used with report whose rows relate to AgentData and their relative InstallEvent filtered for one specific componentName only
  private String componentName = null;

  /**
   * Stateless comparators shared by every instance; getDefaultComparator() hands out the hostname
   * one.
   */
  private static final Comparator COMPARATOR_BY_INSTALL_EVENT = new ComparatorByInstallEventName();
  private static final Comparator COMPARATOR_BY_HOSTNAME = new ComparatorByHostname();


  /**
  * get an agent by id.
  * The agent is not loaded from the db.
  */
  public AgentData(long id) {
    super( id );
  }

  public AgentData() {
  }

  public String getHostname() {
    return hostname;
  }

  public String getNodeTag() {
    return nodeTag;
  }

  public String getDivisionName() {
    return divisionName;
  }

  public String getServerName() {
    return serverName;
  }

  public java.util.Date getLastScanDate() {
    return lastScanDate;
  }

  public Integer getInstallCount() {
    return installCount;
  }

  public Integer getInstallationsCount() {
    return installationsCount;
  }

  public Integer getUninstallationsCount() {
    return uninstallationsCount;
  }

  public InstallEvent getInstallEvent() {
	return installEvent;
  }

  public String getComponentName() {
    return componentName;
  }

  /**
   * The raw name stored by load() or setOsName is passed through OsName.toShow on every read, so
   * callers get the display form while the stored value stays unchanged.
   */
  public String getOsName() {
    return OsName.toShow(osName);
  }

  public void setHostname(String s) {
    hostname = s;
  }

  public void setNodeTag(String s) {
    nodeTag = s;
  }

  public void setDivisionName(String s) {
    divisionName = s;
  }

  public void setServerName(String s) {
    serverName = s;
  }

  public void setLastScanDate(java.util.Date d) {
    lastScanDate = d;
  }

  public void setInstallCount(Integer i) {
    installCount = i;
  }

  public void setInstallationsCount(Integer i) {
    installationsCount = i;
  }

  public void setUninstallationsCount(Integer i) {
    uninstallationsCount = i;
  }

  public void setInstallEvent(InstallEvent i) {
  	installEvent = i;
  }

  public void setComponentName(String s) {
    componentName = s;
  }

  /* package access */
  void setOsName(String s) {
    osName = s;
  }

  /**
  * load the AgentData.
  */
  public void load() throws SlmException {
    trace.debug("load(" + id + ")");

    // Runs the loading at most once per instance. isLoaded is set only after every load step has
    // returned, so if any load call throws, the flag stays false and a later call starts over.
    if (!isLoaded) {
      Agent agent = null;
      boolean loadFlagSet = false;
      // Exactly one of the two branches runs, chosen by whether historicalData is null, so the
      // agent is always loaded before the fields below are read.
      if ( historicalData == null ) { // no historical date: take the latest scan time
        agent = new Agent();
        agent.load(id);
        lastScanDate = agent.getLastInventoryScanTime();
        loadFlagSet = true;
      }

	  if ( !loadFlagSet ) {
        agent = new Agent();
        agent.load(id);
        lastScanDate = agent.getLastInventoryScanTime(historicalData); //seeks the max date until historicaldata
      }

      if (agent != null) {
        hostname = agent.getHostname();
        osName = agent.getOsName();

        // The division, node and server are each loaded from an oid held by the agent, so the
        // agent must be loaded first; each one is another load per row.
        Division div = new Division();
        div.load(agent.getDivisionOid());
        divisionName = div.getName();

        Node node = new Node();
        node.load(agent.getNodeOid());
        nodeTag = node.getTag();

        Server server = new Server();
        server.load(agent.getServerOid());
        serverName = server.getName();

        // fill any query specific value (installCount, installEvent, etc)
        containerResult.getRoot().getQuery().fillEntity(this);
      }
    }

    isLoaded = true;

    trace.debug("Agent data loaded");
  }

  /**
  * The string representation of this agent
  */
  public String toString() {
    // Lists every field, including the raw osName rather than its display form.
    StringBuffer s = new StringBuffer();
    s.append("[ id=").append(id).append(",");
    s.append("historicalData=").append(historicalData).append(",");
    s.append("hostname=").append(hostname).append(",");
    s.append("osName=").append(osName).append(",");
    s.append("divisionName=").append(divisionName).append(",");
    s.append("serverName=").append(serverName).append(",");
    s.append("nodeTag=").append(nodeTag).append(",");
    s.append("lastScanDate=").append(lastScanDate).append(",");
    s.append("installCount=").append(installCount).append(",");
    s.append("installEvent=").append(installEvent).append(",");
    s.append("installationCount=").append(installationsCount).append(",");
    s.append("uninstallationCount=").append(uninstallationsCount).append(",");
    s.append("componentName=").append(componentName).append("]");
    return s.toString();
  }


  public Comparator getDefaultComparator() {
    return COMPARATOR_BY_HOSTNAME;
  }

  public static Comparator getComparatorByHostname() {
    return COMPARATOR_BY_HOSTNAME;
  }

  public static Comparator getComparatorByInstallEventName() {
    return COMPARATOR_BY_INSTALL_EVENT;
  }

  /**
   * Orders by hostname with String.compareTo, so both hostnames must be non-null or a
   * NullPointerException is thrown.
   */
  private static class ComparatorByHostname implements Comparator {
    public int compare( Object obj1, Object obj2 ) {
      AgentData a1 = (AgentData) obj1;
      AgentData a2 = (AgentData) obj2;
      String h1 = a1.getHostname();
      String h2 = a2.getHostname();
      return h1.compareTo(h2);
    }
  }

  /**
   * Orders by install event date, then by hostname, then by event type ascending; both agents need
   * an install event with a non-null date. For two events on the same date, hosts "a" and "b" give
   * -1; on the same host, types 2 and 1 give 1.
   */
  private static class ComparatorByInstallEventName implements Comparator {
    public int compare( Object obj1, Object obj2 ) {
      AgentData a1 = (AgentData) obj1;
      AgentData a2 = (AgentData) obj2;

      InstallEvent i1 = a1.getInstallEvent();
      InstallEvent i2 = a2.getInstallEvent();

      java.util.Date d1 = i1.getEventDate();
      java.util.Date d2 = i2.getEventDate();
      int retInt = d1.compareTo(d2);

      //if the compare over dates gave 0 result then we consider the first hostnames and then for any events of equal type and date.
      if ( retInt == 0 && (a1.getHostname() != null && a2.getHostname() != null) ) {
		retInt = a1.getHostname().compareTo(a2.getHostname());
      }

      // Reached when the dates tie and either the hostnames tie or one of them is null; the event
      // types are then mapped to -1, 0 or 1.
      if( retInt == 0 ) {
        int t1 = i1.getEventType();
        int t2 = i2.getEventType();
        if( t1 > t2 ) {
          retInt = 1;
        } else if( t1 == t2 ) {
          retInt = 0;
        } else {
          retInt = -1;
        }
      }

      return retInt;
    }
  }

}
