package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.DivisionPars;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class implements the download topology service.
 */
public class DownloadTopology extends com.ibm.it.rome.slm.admin.blservices.IncrementalService
{

  private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003.  All rights reserved.";

  // """"""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Instance fields
  // """"""""""""""""""""""""""""""""""""""""""""""""""""

  private List nodes        = null;    // The nodes of that server
  private List deletedNodes = null;    // The nodes of that server deleted after the last topology download

  private List divisions        = null;   // The divisions whose calling server is in
  private List deletedDivisions = null;   // The divisions whose calling server is in deleted after the last topology download


  private List servers        = null;     // The servers belonging to the same customer
  private List deletedServers = null;     // The servers of that customer deleted after the last topology download


  // """""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Constructors
  // """""""""""""""""""""""""""""""""""""""""""""""""""

  /**
   * Dynamic load constructor
   */
  public DownloadTopology( long callingServerOid, String callingServiceCode )
  {
    // The constant 3 selects the download topology position in the IncrementalService constructor;
    // it must stay in step with the case labels there.
    super( callingServerOid, callingServiceCode, 3, "download topology" );
  }

  // """""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Public methods
  // """""""""""""""""""""""""""""""""""""""""""""""""""


  /**
   * This method executes the service
   *
   * @return true if the execution succeeded
   */
  public boolean execute()
  {

    // The order of the steps matters: initialize() must run first because it may reset
    // lastDownloadTime and sets toBeFullyUpdated, which every retrieve step reads.
    trace.entry( "execute");

    // In case of severe errors before initializing ...
    if ( super.getReturnCode() != 0 )
    {
      return false;
    }

    // In force mode this still shows the time passed by the client, since initialize() has not yet
    // replaced it with Date(0).
    trace.trace( "The topology last update was on " + lastDownloadTime.toString() );

    try
    {
      initialize();
      // WARNING: here 'super.lastDownloadTime' is replaced by 'Date(0)'
      //          if the service is to be run in force mode
    }
    catch ( SlmException se )
    {
      setInternalErrorReturnCode( "Internal error in initialize phase", se ); // Sets return code
      return false;
    }


    try
    {
      // Each step stops the service at its first exception, so a later step never runs on partial
      // data from an earlier one.
      retrieveNodes();
    }
    catch ( SlmException se )
    {
      setInternalErrorReturnCode( "Server nodes retrieving routine ran into problems", se ); // Sets return code
      return false;
    }

    try
    {
      if ( super.getReturnCode() == 0 )
      {
        retrieveDivisions();
      }
    }
    catch ( SlmException se )
    {
      setInternalErrorReturnCode( "Customer divisions retrieving rountine ran into problems", se ); // Sets return code
      return false;
    }


    try
    {
      if ( super.getReturnCode() == 0 )
      {
        retrieveServers();
      }
    }
    catch ( SlmException se )
    {
      setInternalErrorReturnCode( "Customer servers retrieving rountine ran into problems", se ); // Sets return code
      return false;
    }

    try
    {
      // stop() clears the force flag only when the return code is still 0, so a step that set -999
      // without throwing leaves the full update pending.
      stop();
    }
    catch ( SlmException se )
    {
      setInternalErrorReturnCode( "Internal error in service finalizing", se ); // Sets return code
      return false;
    }

    if ( super.getReturnCode() != 0 )
    {
      return false;
    }

    trace.exit( "execute" );
    return true;

  } // execute()


  /**
   * This method returns the nodes in the topology.
   * If the execution was unsuccessful null is returned.
   *
   * @return the nodes in topology included in the update.
   */
  public final List getNodes()
  {
    // Callers must check the return code; on any failure every getter returns null instead of a
    // partly filled list.
    return ( ( getReturnCode() == 0 ) ?
             nodes :
             null );
  } // getNodes()


  /**
   * This method returns deleted nodes after last consistent topology download,
   * according to last time passed by server.
   *
   * @return the nodes deleted after last topology download.
   */
  public final List getDeletedNodes()
  {
    return ( ( getReturnCode() == 0 ) ?
             deletedNodes :
             null );
  } // getDeletedNodes()

  /**
   * This method returns the divisions of the customer.
   * If the execution was unsuccessful null is returned.
   *
   * @return the divisions of the customer.
   */

  public final List getDivisions()
  {
    return ( ( getReturnCode() == 0 ) ?
             divisions :
             null );
  } // getDivisions()


  /**
   * This method returns the divisions deleted after last divisions download, on the basis of
   * new time downloaded from server.
   *
   * @return the deleted divisions after last topology download.
   */
  public final List getDeletedDivisions()
  {
    return ( ( getReturnCode() == 0 ) ?
             deletedDivisions :
             null );
  } // getDeletedDivisions();

  /**
   * This method returns the new or updated servers of the customer.
   * If the execution was unsuccessful null is returned.
   *
   * @return the new or updated servers after last topology download.
   */
  public final List getServers()
  {
    return ( ( getReturnCode() == 0 ) ?
             servers :
             null );
  } // getServers();

  /**
   * This method returns the servers of the customer deleted after last topology download.
   * If the execution was unsuccessful null is returned.
   *
   * @return the deleted servers after last topology download.
   */
  public final List getDeletedServers()
  {
    return ( ( getReturnCode() == 0 ) ?
             deletedServers :
             null );
  } // getDeletedServers();


  // """""""""""""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Utility methods
  // """""""""""""""""""""""""""""""""""""""""""""""""""""""""""

  /**
   * This method returns the "nodes" information for the incremental
   * service.
   *
   * The input phase has already handled the service parameters and the
   * last time the step "download topology" was carried out.
   * Based on this value, which represents the last time at
   * which the server performed a successful download topology, this
   * method returns the parents of all the agents which have been inserted,
   * deleted or which have changed their clients since that time.
   *
   * @throws SlmException in case of db error
   */
  private void retrieveNodes()
    throws SlmException
  {

    trace.entry( "retrieveNodes" );

    // A full update sends every node hosting an agent of the server and no deletions, because the
    // client replaces its whole node set.
    if ( toBeFullyUpdated )
    {
      // I nodes sono tutti quelli a cui appartengono gli agenti su quel server
      nodes = retrieveFullUpdateNodes();
      // Shared immutable empty list; callers must not add to it.
      deletedNodes = Collections.EMPTY_LIST;
      return;
    }
    else
    {
      // Incremental case: the result is the union of updated nodes and nodes new since
      // lastDownloadTime, each loaded as NodeInfo.
      nodes = new ArrayList();
      NodeHome nodeHome = new NodeHome();

      // ( N.B.: changing clients means subtree changes )
      Vector stvec = ServiceHandler.enumerationToVector( nodeHome.findUpdatedByServer( serverId, lastDownloadTime ) );

      // Find the nodes of the server at current time
      Vector stvec2 = ServiceHandler.enumerationToVector( nodeHome.findByServer( serverId ) );


      // Find the nodes of the server at last consistent download time
      Vector stvec3 = ServiceHandler.enumerationToVector( nodeHome.findByServer( serverId, lastDownloadTime ) );

      // Set difference of ids: nodes present now but not at lastDownloadTime. For example, now
      // {1,2,4} and then {1,2,3} give inserted {4} and deleted {3}.
      Vector stvec4 = ServiceHandler.minus( stvec2, stvec3 ); // New inserted nodes

      // And get the nodes deleted from last download time
      deletedNodes = ServiceHandler.minus( stvec3, stvec2 ); // Deleted nodes

      trace.data( "Deleted node list:" + deletedNodes );


      // Merge inserted, updated and indirectly modified (i.e. with some branching changed) subtrees into one list
      List mergedNodes = BlService.merge(stvec, stvec4);

      trace.data( "New or updated node list:" + mergedNodes );

      Iterator it = mergedNodes.iterator();
      // One Node instance is reused for every load, so its fields must be copied into NodeInfo
      // before the next iteration.
      Node node = new Node();
      while( it.hasNext() )
      {
        long nodeId = ( (Long)it.next() ).longValue();
        try
        {
          // CODDB2002E is treated as "row not found"; any other error aborts the whole list with
          // -999.
          node.load( nodeId );
        }
        catch ( SlmException se )
        {
          // It means the node was deleted during the service, so it was obviously not
          // sent to client side. Just go to next node!
          if ( se.getErrorCode().equals( "CODDB2002E" ) )
          {
            trace.log( "Not long existing node " + nodeId + ": probably deleted during the service" );
            continue;
          }
          else
          {
            trace.log("Internal error loading a node");
            // Set error return code
            setReturnCode( -999 );
            // Returning here leaves nodes partly filled, but the getters hide it because the
            // return code is nonzero.
            return;
          }
        }

        nodes.add( new NodeInfo( nodeId,
                                 node.getName(),
                                 node.getPlatform(),
                                 node.getTag() ) );
      } // Info for each node loop

    }

    trace.exit( "retrieveNodes" );
  } // retrieveNodes()


  /**
   * This method returns the "nodes" information for incremental
   * service in case of fully updating.
   *
   * The fully update involves retrieving all kind of items, i.e.
   * the parents of all the server's agents.
   *
   * @throws SlmException in case of db error
   */
  private List retrieveFullUpdateNodes()
    throws SlmException
  {

    trace.entry( "retrieveFullUpdateNodes" );
    // This assignment is overwritten by the caller with the returned list.
    nodes = new ArrayList();

    Connection connection = null;
    PreparedStatement stmt = null;

    try
    {

      connection = SqlUtility.getConnection( DownloadTopology.class.getName() );

      // Selects every node that hosts at least one agent of serverId; duplicates are avoided by
      // the IN subquery.
      stmt = connection.prepareStatement( SQL_FIND_BY_SERVER );
      SqlUtility.setLong( stmt, 1, serverId );

      List nodesInfo = fetchCompleteNodeList( stmt );

      trace.trace( "new or updated node list: " + nodesInfo );
      // The connection commits even though the work was only reads, so any transaction it opened
      // is closed before release.
      connection.commit();
      trace.exit( "retrieveFullUpdateNodes" );
      return nodesInfo;
    }
    catch ( SQLException sqle )
    {
      trace.trace( "error retrieving full update nodes" );
      SqlUtility.rollback( connection );
      throw SqlUtility.sqlToSlmException( sqle );
    }
    finally
    {
      SqlUtility.closeStatement( stmt );
      SqlUtility.releaseConnection( connection );
    }
  } // retrieveFullUpdateNodes()

  /**
   * This method extracts the complete node list of the caller server:
   * every node of the list hosts at least one agent of that server.
   */
  private List fetchCompleteNodeList( PreparedStatement stmt )
    throws SQLException
  {
    ResultSet rs = null;
    ArrayList result = new ArrayList();
    try
    {
      rs = stmt.executeQuery();
      while ( rs.next() )
      {
        // Column order follows SQL_FIND_BY_SERVER: id, name, tag, platform; NodeInfo takes
        // platform before tag.
        long id_node = rs.getLong( 1 );
        String name_node = rs.getString( 2 );
        String tag_node = rs.getString( 3 );
        String platform_node = rs.getString( 4 );
        result.add(new NodeInfo( id_node, name_node, platform_node, tag_node ));
      }
      return result;
    }
    finally
    {
      SqlUtility.closeResultSet( rs );
    }
  }


  /**
   * This method returns the divisions of the customer
   *
   * @throws SlmException in case of internal or database errors
   */
  private void retrieveDivisions()
    throws SlmException
  {
    trace.entry( "retreiveDivisions" );

    divisions = new ArrayList();
    deletedDivisions = new ArrayList();

    // Find the divisions of the customer updated after the last download
    DivisionHome divisionHome = new DivisionHome();
    Vector divvec = ServiceHandler.enumerationToVector( divisionHome.findUpdatedByCustomer( customerId, lastDownloadTime ) );


    // Divisions of the customer that were not directly updated; they are checked below for changes
    // in their server population.
    Vector divvec2 = ServiceHandler.minus( ServiceHandler.enumerationToVector( divisionHome.findByCustomer( customerId ) ), divvec );

    // The divisions not directly updated are sent too if their server population
    // has changed since the last download

    final AgentHome agentHome = new AgentHome();
    // Single-element array because the AgentHome finders take an array of division ids.
    final long[] oneDiv = new long[1];
    boolean isChanged;
    Vector oneDivServers_now, oneDivServers_update;

    for ( int i = 0; i < divvec2.size(); i++ )
    {
      oneDiv[0] = ( (Long) divvec2.elementAt( i ) ).longValue();

      oneDivServers_now = ServiceHandler.enumerationToVector( agentHome.findServersByDivisions( oneDiv ) );
      oneDivServers_update = ServiceHandler.enumerationToVector( agentHome.findServersByDivisions( oneDiv, lastDownloadTime ) );
      // Both branches reassign isChanged, so this initial value has no effect.
      isChanged = true;
      // A difference in count proves a change; with equal counts the id sets must still be
      // compared, for example {5,7} against {5,8}.
      if ( ( oneDivServers_now.size() ) != ( oneDivServers_update.size() ) )
      {
        // The server population has changed ...
        isChanged = true;
      }
      else // The size is apparently the same, so verify the server list
      {
        // The server population could not be changed over, because of the equal number of servers
        // of the two different time but could contain different server oids ...
        isChanged = BlService.differ(oneDivServers_now, oneDivServers_update);
      }

      if (isChanged)
      {
        divvec.add(new Long(oneDiv[0]));
      }
    }

    Enumeration divenum = divvec.elements();
    // Deleted divisions are fetched before the loop, while the updated ones are loaded, so both
    // use the same lastDownloadTime.
    Enumeration deletedDivEnum = divisionHome.findDeletedByCustomer( customerId, lastDownloadTime );

    AgentHome agentHome2 = new AgentHome();
    Division division = new Division();
    long[] oneDivision = new long[1];

    while ( divenum.hasMoreElements() )
    {
      long divisionId = ( (Long) divenum.nextElement() ).longValue();
      trace.data( "New or updated division id: " + divisionId );

      int securityLevel;
      try
      {
        division.load( divisionId );
        securityLevel = division.getCurrentSecurityLevel();
      }
      catch ( SlmException se )
      {
        if ( se.getErrorCode().equals( "CODDB2002E" ) )
        {
          trace.log( "Not long existing division: probably deleted during the service" );
          continue;
        }
        else
        {
          trace.log("Internal error in division loading - security level getting");
          // Set error return code
          setReturnCode( -999 );
          return;
        }
      }

      // Everything went ok ...
      oneDivision[0] = divisionId;

      Enumeration serverEnum;
      int numberOfServers;

      long divServers[];
      try
      {
        // The array is sized from the count, so a server added between this count and the find
        // below could overflow divServers.
        numberOfServers = agentHome2.countServersByDivisions( oneDivision );

        serverEnum = agentHome2.findServersByDivisions( oneDivision );
      }
      catch ( SlmException se )
      {
        trace.log( "Internal error in division servers retrieving" );
        setReturnCode( -999 );
        return;
      }

      // Filled in enumeration order; numberOfServers and divServers.length always match.
      divServers = new long[ numberOfServers ];
      for ( int serv_I = 0; serverEnum.hasMoreElements(); serv_I++ )
      {
        divServers[serv_I] = ( (Long) serverEnum.nextElement() ).longValue();
        trace.data("Division server id: " + divServers[serv_I]);
      }

      // Access division components
      DivisionPars divisionPars = division.getConfiguration();
      Date startTime_xml = divisionPars.getSchedule().getStart();
      // Schedule values are boxed because DivisionInfo takes object types.
      Short rateType_xml = new Short(divisionPars.getSchedule().getRateType());
      Integer rateValue_xml = new Integer(divisionPars.getSchedule().getRateValue());


      // The divisionInfo built this way ...
      divisions.add(new DivisionInfo( numberOfServers,
                                      divisionId,
                                      division.getName(),
                                      division.getDescription(),
                                      startTime_xml,
                                      rateType_xml,
                                      rateValue_xml,
                                      securityLevel,
                                      divServers ) );

    } // Loop over updated divisions

    // Collect the divisions deleted after the last download
    Long deletedDivisionId;

    while ( deletedDivEnum.hasMoreElements() )
    {
      deletedDivisionId = (Long)deletedDivEnum.nextElement();
      deletedDivisions.add( deletedDivisionId );
      trace.data( "Deleted division id: " + deletedDivisionId );
    }

    trace.exit( "retreiveDivisions" );

  } // retreiveDivisions()



  /**
   * This method returns the servers of the customer
   *
   * @throws SlmException in case of internal or database errors
   */
  private void retrieveServers()
    throws SlmException
  {

    trace.entry( "retrieveServers" );
    servers = new ArrayList();
    deletedServers = new ArrayList();

    ServerHome serverHome = new ServerHome();
    Enumeration srvenum = serverHome.findUpdatedByCustomer(customerId, lastDownloadTime);

    Enumeration deletedSrvEnum = serverHome.findDeletedByCustomer(customerId, lastDownloadTime);

    // One Server instance is reused; its values are copied into ServerInfo on every iteration.
    Server server = new Server();

    while ( srvenum.hasMoreElements() )
    {
      long serverId_xml = ( (Long) srvenum.nextElement() ).longValue();
      trace.data("New or updated server id: " + serverId_xml);

      try
      {
        server.load( serverId_xml );
      }
      catch ( SlmException se )
      {
        if ( se.getErrorCode().equals( "CODDB2002E" ) )
        {
          trace.log( "Not long existing server: probably deleted during the service" );
          continue;
        }
        else
        {
          trace.log( "Internal error in server loading.." );
          // Set error return code
          setReturnCode( -999 );
          return;
        }
      }

      ServerInfo serverInfo = new ServerInfo( serverId_xml,
                                              server.getName(),
                                              server.getAddress(),
                                              server.getPortNumber(),
                                              server.getSslPortNumber() );

      servers.add( serverInfo );
    } // Each server loop

    // Collect the servers deleted after the last download
    while ( deletedSrvEnum.hasMoreElements() )
    {
      // Deleted server ids are stored as Long objects, as returned by the finder.
      deletedServers.add( deletedSrvEnum.nextElement() );
      trace.data( "Deleted server id: " + ( (Long)deletedServers.get( deletedServers.size() - 1 ) ).longValue() );
    } // Each deleted server

    trace.exit( "retrieveServers" );
  } // retrieveServers()



  /**
   * The single parameter is the calling server oid; node rows are returned once each, whatever the
   * number of agents on the node.
   */
  private static final String SQL_FIND_BY_SERVER =
    "SELECT adm.node.id, " +
    "adm.node.name, " +
    "adm.node.tag, " +
    "adm.node.platform " +
    "FROM adm.node " +
    "WHERE adm.node.id IN ( " +
    "SELECT node_id " +
    "FROM adm.agent " +
    "WHERE server_id = ? )";

}
