package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.DivisionPars;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * This service is to be used to download all the topological informations 
 * referred to the server that the service is being called on.
 * This service dowloads informations about nodes, divisions and servers.
 * 
 */
public class DownloadTopology extends IncrementalService {

  private static final String COPYRIGHT =
      "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

  /**
   * Set only at the end of a successful start; every getter returns an empty list with error -505
   * until then, so the enumerations below are never read while still null.
   */
  private boolean checkStart = false;

  /**
   * Maximum number of entries returned by one call of any getter; callers keep calling until they
   * get null.
   */
  static final int PACKET_LENGTH = 100;

  /** Data parts */
  private Enumeration nodes;
  private Enumeration deletedNodes;
  private Enumeration divisions;
  private Enumeration deletedDivisions;
  private Enumeration deletedServers;
  private Enumeration servers;

  /**
   * The constructor.
   * @param aServerId The server that is calling the service.
   * @param aServerPassword The server password, checked before running the service.
   */
  public DownloadTopology(long aServerId, String aServerPassword) {

    // The error code starts at zero so that a failed server validation is the only thing that can
    // make start return early.
    setErrorCode(0);
    // Index of this service's flag in the calling server's force service code, read by
    // isToBeFullyUpdated.
    this.serviceCodePosition = 2;

    final String serviceName = new String("download topology");

    trace = new TraceHandler.TraceFeeder(this);

    // A non-zero result here makes start return at once, so the service never starts and every
    // getter answers -505.
    setErrorCode(serverValidation(aServerId, aServerPassword, 3, serviceName));
    trace.data("Server validated with error code: " + getErrorCode());

  }

  /** Returns the next packet of deleted divisions.
   * 
   * @return A list of the longs that reference the deleted divisions due to the 
   * last update time/date passed, null if no more deleted divisions have been found,
   * and an empty list if the service has not been started.
   * Be also aware of the <i>errorCode</i> you'll find ... you must check it everytime you're using the
   * service.
   */
  public final List getDeletedDivisions() {

    trace.trace("Deleted divisions downloading in progress ...");

    List packet = new Vector();
    // Not started: an empty list, distinct from the null that means the enumeration is exhausted.
    if (!checkStart) {
      setErrorCode(-505);
      trace.trace("You're trying to get deleted divisions before initializing the service.");
      return packet;
    }

    packet.clear();
    int i = 0;

    // Takes at most PACKET_LENGTH ids; with 250 deleted divisions the calls return 100, 100, 50,
    // then null.
    while ((i < PACKET_LENGTH) && (deletedDivisions.hasMoreElements())) {
      packet.add(deletedDivisions.nextElement());
      trace.data(
          "Deleted division id: " + ((Long) packet.get(packet.size() - 1)).longValue());
      i++;
    }

    setErrorCode(0);
    trace.trace("End of the deleted divisions packet download ");
    // Null, not an empty list, tells the caller the enumeration is exhausted; an empty list means
    // the service was never started.
    return (packet.size() != 0) ? packet : null; // DO NOT change!!!
  }

  /** Returns the next packet of deleted nodes.
   * 
   * @return A list of the longs that reference the deleted nodes due to the 
   * last update time/date passed, null if no more deleted nodes have been found,
   * and an empty list if the service has not been started.
   * Be also aware of the <i>errorCode</i> you'll find ... you must check it everytime you're using the
   * service.
   */
  public final List getDeletedNodes() {

    trace.trace("Deleted nodes downloading in progress ...");

    List packet = new Vector();
    packet.clear();

    if (!checkStart) {
      setErrorCode(-505);
      trace.trace("You're trying to get deleted nodes before initializing the service.");
      return packet;
    }

    int i = 0;

    while ((i < PACKET_LENGTH) && (deletedNodes.hasMoreElements())) {
      packet.add(deletedNodes.nextElement());
      trace.data(
          "Deleted node id: " + ((Long) packet.get(packet.size() - 1)).longValue());
      i++;
    }

    setErrorCode(0);
    trace.trace("End of the deleted nodes packet download ");
    return (packet.size() != 0) ? packet : null; // DO NOT change!!!

  }

  /** Returns the next packet of deleted servers.
   * 
   * @return A list of the longs that reference the deleted servers due to the 
   * update time/date passed, null if no more deleted servers have been found,
   * and an empty list if the service has not been started.
   * Be also aware of the <i>errorCode</i> you'll find ... you must check it everytime you're using the
   * service.
   */
  
  public final List getDeletedServers() {

    trace.trace("Deleted servers downloading in progress ...");
    List packet = new Vector();

    if (!checkStart) {
      setErrorCode(-505);
      trace.trace("You're trying to get deleted servers before initializing the service.");
      return packet;
    }

    packet.clear();
    int i = 0;

    // The loop always runs PACKET_LENGTH times, even after the enumeration is exhausted, but it
    // adds only the elements still present, so the packet content matches the other getters.
    while (i < PACKET_LENGTH) {
      if (deletedServers.hasMoreElements()) {
        packet.add(deletedServers.nextElement());
        trace.data(
            "Deleted server id: " + ((Long) packet.get(packet.size() - 1)).longValue());
      }
      i++;
    }

    setErrorCode(0);
    trace.trace("End of the deleted servers packet download ");
    return (packet.size() != 0) ? packet : null; // DO NOT change!!!
  }

  /** Returns the next packet of new or updated divisions.
   * Divisions are downloaded by means of a packet of DivisionInfo,
   * each one with the servers of the division.
   * @return A list of DivisionInfo that contains the requested division attributes,
   *  null on error or if no more divisions to be downloaded can be found on the DBMS,
   *  and an empty list if the service has not been started.
   */
  public final List getDivisions() {

    trace.trace("Division downloading in progress... ");
    List packet = new Vector();

    if (!checkStart) {
      setErrorCode(-505);
      trace.trace("You're trying to get divisions before initializing the service.");
      return packet;
    }

    packet.clear();
    int i = 0;

    long divisionId;
    // One Division and one single-element id array are reused for every id in the packet, so load
    // must overwrite all the fields read below.
    Division division = new Division();
    AgentHome home = new AgentHome();
    long[] divArray = new long[1];

    while ((i < PACKET_LENGTH) && (divisions.hasMoreElements())) {

      divisionId = ((Long) divisions.nextElement()).longValue();
      trace.data("New or updated division id: " + divisionId);

      try {
        division.load(divisionId);
      }
      catch (SlmException e) {
        // Error 2002 means the division vanished after start built the list; it is skipped but
        // still counts toward the packet size, so a packet can hold fewer than PACKET_LENGTH
        // entries before the end is reached.
        if (e.getErrorCode() == 2002) {
          trace.trace(
              "Not long existing division: probably deleted during the service");
          i++;
          continue;
        } else {
          trace.trace("Internal error in division loading");
          setErrorCode(-999);
          // Any other load failure aborts the whole packet: null with -999, which the caller must
          // tell apart from the end of data through the error code.
          return null;
        }
      }

      Enumeration servers = null;

      int divisionServersCount = 0;
      divArray[0] = divisionId;

      try {
        divisionServersCount = home.countServersByDivisions(divArray);
        servers = home.findServersByDivisions(divArray);
      }
      catch (SlmException sle) {
        trace.trace("Internal error in division servers retrieving");
        setErrorCode(-999);
        return null;
      }

      int serverNum = 0;
      // The array is sized from the count query; the find query below fills it, so both must
      // return the same servers or the loop overruns or leaves trailing zeros.
      long[] divisionsServers = new long[divisionServersCount];

      while (servers.hasMoreElements()) {
        divisionsServers[serverNum] = ((Long) servers.nextElement()).longValue();
        trace.data("Division server id: " + divisionsServers[serverNum]);
        serverNum++;
      }

      String divisionName = division.getName();
      String divisionDescription = division.getDescription();

      DivisionPars divisionConfig = division.getConfiguration();
      Date startDate = divisionConfig.getSchedule().start;
      Short rateType = new Short(divisionConfig.getSchedule().rateType);
      Integer rateValue = new Integer(divisionConfig.getSchedule().rateValue);

      packet.add(
          new DivisionInfo(
              divisionServersCount,
              divisionId,
              divisionName,
              divisionDescription,
              startDate,
              rateType,
              rateValue,
              divisionsServers));

      i++;
    } // end of while loop

    setErrorCode(0);
    trace.trace("End of the divisions packet download ");
    // Also null when every id of the packet was skipped as deleted, which ends the download even
    // if more ids remain.
    return (packet.size() != 0) ? packet : null; // DO NOT change!!!
  }

  /** Returns the next packet of new or updated nodes.
  * @return A list of NodeInfo that will contain the nodes,
  * null returned on error or if no more nodes to be downloaded,
  * an empty list if the service has not been started.
  */
  public final List getNodes() {

    trace.trace("Nodes downloading in progress ...");

    long nodeId;
    List packet = new Vector();
    Node node = new Node();
    packet.clear();

    if (!checkStart) {
      setErrorCode(-505);
      trace.trace("You're trying to get nodes before initializing the service.");
      return packet;
    }

    int i = 0;

    // Same paging as getDivisions: ids that no longer load (error 2002) are skipped but counted.
    while ((i < PACKET_LENGTH) && (nodes.hasMoreElements())) {
      nodeId = ((Long) nodes.nextElement()).longValue();
      trace.data("New or updated node id: " + nodeId);
      try {
        node.load(nodeId);
      }
      catch (SlmException e) {
        if (e.getErrorCode() == 2002) {
          trace.trace(
              "Not long existing node: probably deleted during the service");
          i++;
          continue;
        } else {
          trace.trace("Internal error loading a node");
          setErrorCode(-999);
          return null;
        }
      }

      packet.add(new NodeInfo(nodeId, node.getSerialNumber(), node.getPlatform(), node.getTag()));
      i++;
    }

    setErrorCode(0);
    trace.trace("End of the nodes packet download ");
    return (packet.size() != 0) ? packet : null; // DO NOT change!!!
  }

  /** Returns the next packet of new or updated servers.
 * @return A list of ServerInfo that will contain the informations for the downloaded servers,
  * null returned on error or if no more servers to be downloaded,
  * an empty list if the service has not been started.
 */
  public final List getServers() {

    trace.trace("Servers downloading in progress... ");
    List packet = new Vector();

    if (!checkStart) {
      setErrorCode(-505);
      trace.trace("You're trying to get servers before initializing the service.");
      return packet;
    }

    packet.clear();
    int i = 0;

    long serverId;
    Server s = new Server();

    // The Server object is reused for each id, as in the other getters.
    while ((i < PACKET_LENGTH) && (servers.hasMoreElements())) {
      serverId = ((Long) servers.nextElement()).longValue();
      trace.data("New or updated server id: " + serverId);
      try {
        s.load(serverId);
      }
      catch (SlmException e) {
        // As in the other getters, 2002 means the server was deleted after start; the id is
        // skipped and counted.
        if (e.getErrorCode() == 2002) {
          trace.trace(
              "Not long existing server: probably deleted during the service");
          i++;
          continue;
        } else {
          {
            trace.trace("No long existing server");
            setErrorCode(-999);
            return null;
          }
        }
      }

      packet.add(new ServerInfo(serverId, s.getName(), s.getAddress(), s.getPortNumber()));
      i++;
    } // end of while loop

    setErrorCode(0);
    trace.trace("End of the servers packet download ");
    return (packet.size() != 0) ? packet : null; // DO NOT change!!!
  }

  /**
   * Private - setUp method: retrieves the new and updated divisions of the customer,
   * including those whose servers changed, and the deleted ones.
   * @throws SlmException On internal back-end problems.
   */
  private void retrieveDivisions() throws SlmException {

    Enumeration updatedEnum;

    DivisionHome divisionHome = new DivisionHome();
    AgentHome home = new AgentHome();

    Vector udv = null;
    Vector edv = null;
    Vector updatedVector = null;
    Vector updatedVector1 = null;

    int i = 0;
    long[] divisionId = new long[1];

    // Divisions changed since the last update, plus, from the loop below, unchanged divisions
    // whose server membership changed.
    udv = enumerationToVector(divisionHome.findUpdatedByCustomer(customerId, lastUpdateTime));
    edv = minus(enumerationToVector(divisionHome.findByCustomer(customerId)), udv);

    // A division counts as changed when its server count or server list differs from the one at
    // lastUpdateTime; for example, 3 servers now against 2 then adds it.
    while (i < edv.size()) {

      divisionId[0] = ((Long) edv.elementAt(i)).longValue();
      int countedServers = 0;
      countedServers = home.countServersByDivisions(divisionId);
      int countedUpdatedServers = 0;
      countedUpdatedServers = home.countServersByDivisions(divisionId, lastUpdateTime);

      if (countedServers != countedUpdatedServers) {
        udv.add(new Long(divisionId[0]));
      } else {
        // With equal counts of zero there is nothing to compare, so the division stays out.
        if (countedServers != 0) {
          updatedEnum = home.findServersByDivisions(divisionId);
          updatedVector = enumerationToVector(updatedEnum);
          updatedEnum = home.findServersByDivisions(divisionId, lastUpdateTime);
          updatedVector1 = enumerationToVector(updatedEnum);
          if (differ(updatedVector, updatedVector1)) {
            udv.add(new Long(divisionId[0]));
          }
        }
      }

      i++;
    }

    divisions = udv.elements();

    // calculate the deleted divisions and save them
    deletedDivisions = divisionHome.findDeletedByCustomer(customerId, lastUpdateTime);

  }

  /**
   * Private-Setup method: populates the enumerations of new or changed nodes and of deleted nodes.
   * @throws SlmException On internal back-end problems.
   */
  private void retrieveNodes() throws SlmException {

    Enumeration updatedEnum;
    Vector updatedVector;
    Vector updatedVector1;
    Vector updatedVector2;
    Vector updatedVector3;

    // retieve updated nodes   
    NodeHome nodeHome = new NodeHome();

    // Nodes updated since the last update, plus the nodes that joined the server since then (now
    // minus then).
    updatedEnum = nodeHome.findUpdatedByServer(serverId, lastUpdateTime);
    updatedVector = enumerationToVector(updatedEnum);

    // retrieve the nodes existing now and at the last update time
    updatedEnum = nodeHome.findByServer(serverId);
    updatedVector1 = enumerationToVector(updatedEnum);

    updatedEnum = nodeHome.findByServer(serverId, lastUpdateTime);
    updatedVector2 = enumerationToVector(updatedEnum);

    updatedVector3 = merge(updatedVector, minus(updatedVector1, updatedVector2));

    nodes = updatedVector3.elements();

    // retrieve deleted nodes    
    updatedVector3 = minus(updatedVector2, updatedVector1);

    deletedNodes = updatedVector3.elements();
  }

  /**
   * Private -Setup method:retrieves the Updated and Deleted enumerations for the customer servers. 
   * @throws SlmException On internal back-end problems.
   */
  private void retrieveServers() throws SlmException {

    ServerHome serverHome = new ServerHome();

    servers = serverHome.findUpdatedByCustomer(customerId, lastUpdateTime);

    deletedServers = serverHome.findDeletedByCustomer(customerId, lastUpdateTime);

  }

  /** 
   * Prepares the service paramenters.
   * Loads the calling server and its customer, resets the last update time
   * if the server is to be fully updated, sets the download time from the db, and
   * retrieves the new, changed and deleted nodes, divisions and servers.
   * @param lastUpdate The time/date of the last update for the server
   * that is running the service. 
   */
  public void start(Date lastUpdate) {

    trace.trace("Initializing the downlaod topology service... ");

    // A failed server validation in the constructor leaves checkStart false.
    if (getErrorCode() != 0)
      return;

    // load the calling server and its customer

    callingServer = new Server();
    try {
      callingServer.load(serverId);
      customerId = callingServer.getCustomerOid();
    }
    catch (SlmException e) {
      trace.trace("Error in customer retrieving (server or customer deleted)");
      setErrorCode(-999);
      return;
    }

    // Must follow the server load, since it reads the calling server's force service code; on an
    // out-of-range position it sets -999 but start still carries on.
    if (isToBeFullyUpdated()) {
      trace.trace("Fully update is required on such a server");
      // The epoch as the last update time makes every existing item count as new or changed, so
      // the whole topology is sent.
      lastUpdateTime = new Date(0);
      trace.debug("Last update time resetted: " + lastUpdate);
    } else
      lastUpdateTime = lastUpdate;

    // The download time is read from the db before retrieval, so a change made while the queries
    // run falls after it and is sent by the next download.
    setCurrentTimeAsDownloadTime();

    try {
      // Node, division and server retrieval all read lastUpdateTime and customerId, so they must
      // run after both are set.
      retrieveNodes();
    }
    catch (SlmException e1) {
      trace.trace("Server nodes retrieving internal error problems");
      setErrorCode(-999);
      return;
    }

    try {
      retrieveDivisions();
    }
    catch (SlmException e2) {
      trace.trace("Customer divisions retrieving problems");
      setErrorCode(-999);
      return;
    }

    try {
      retrieveServers();
    }
    catch (SlmException e10) {
      trace.trace("Customer servers retrieving problems");
      setErrorCode(-999);
      return;
    }

    // Set only when every step succeeded; any earlier return leaves the getters refusing with
    // -505.
    checkStart = true;

    trace.trace("Download Topology service initialized");
  }

}
