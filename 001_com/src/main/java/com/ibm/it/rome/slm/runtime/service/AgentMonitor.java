/*
 * Serves requests from monitoring agents: registering or refreshing an agent record, handing over
 * and deleting its pending commands, returning configuration parameters and the server topology
 * for its division, and marking uploaded commands as executed. Every public method follows the
 * same order: take the runtime's lock through requestShared, open a Transaction with data handlers
 * bound to it, check the agent (and for parameters and topology its division), then commit or roll
 * back, and in a finally block end the transaction and release the lock. Failures come back as
 * numeric codes rather than exceptions: -999 for an interrupted lock wait or an SlmException, -1
 * from the download and upload methods for an unknown agent, and other negatives for specific
 * plug-in checks.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Command;
import com.ibm.it.rome.slm.runtime.data.CommandHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.Entity;
import com.ibm.it.rome.slm.runtime.data.NodeHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  AgentMonitor
{
    /**
     * Keys of the maps returned by downloadCommands, downloadParameters and downloadTopology;
     * every map these methods return holds ERROR, with 0 meaning success and the payload keys
     * present only alongside it.
     */
    public  static final String  INVENTORY_START_DATE =      "InventoryStartDate";
    public  static final String  INVENTORY_RATE_TYPE =       "InventoryRateType";
    public  static final String  INVENTORY_RATE_VALUE =      "InventoryRateValue";
    public  static final String  INVENTORY_MAX_DELAY =       "InventoryMaxDelay";
    public  static final String  INVENTORY_FILES_PER_PACKET ="InventoryFilesPerPacket";
    public  static final String  INVENTORY_RESEND_TIMES =    "InventoryResendTimes";
    public  static final String  PACKET_DELAY_THRESHOLD =    "PacketDelayThreshold";
    public  static final String  PACKET_DELAY_ESCALATION =   "PacketDelayEscalation";
    public  static final String  REQUEST_SCOPE =             "RequestScope";
    public  static final String  CHECK_PERIOD =              "CheckPeriod";
    public  static final String  PING_PERIOD =               "PingPeriod";
    public  static final String  DOWNLOAD_PARAMETERS_PERIOD ="DownloadParametersPeriod";
    public  static final String  DOWNLOAD_CATALOG_PERIOD =   "DownloadCatalogPeriod";
    public  static final String  DOWNLOAD_TOPOLOGY_PERIOD =  "DownloadTopologyPeriod";
    public  static final String  UPLOAD_MIN_TIME =           "UploadMinTime";
    public  static final String  UPDATE_AGENT_ENABLED =      "UpdateAgentEnabled";
    public  static final String  UPDATE_AGENT_PERIOD =       "UpdateAgentPeriod";
    public  static final String  COMMANDS =                  "Commands";
    public  static final String  IN_SERVERS =                          "InServers";
    public  static final String  OUT_SERVERS =                         "OutServers";
    public  static final String  ERROR =                     "Error";
    private        TraceHandler.TraceFeeder trace =  new TraceHandler.TraceFeeder(this);
    /**
     * Lock taken from the runtime core; each service method requests it in shared mode before
     * creating its transaction and releases it in its finally block, so the lock is held for the
     * whole transaction.
     */
    private        ConcurrentLock      lock =         RuntimeCore.getInstance().getConcurrentLock();
    private        ControlManager      control =      ControlManager.getInstance();
    private        SlmSystem             system =     SlmSystem.getInstance();


    /**
     * Registers a new agent or updates the stored one and returns a two-slot array: slot 0 is 1
     * when the agent was created, 0 when it was updated, or a negative code (-503 bad id, -2
     * unknown division, -3 unknown node, -999 interrupted lock wait or SlmException); slot 1 is
     * the node id the agent ended up with, and stays 0 on every failure.
     */
    public long[] agentPlugIn(Agent agent)
    {
        Transaction             t = null;
        AgentHandler            hAgent;
        DivisionHandler         hDivision;
        NodeHandler             hNode;
        long[]                  result = new long[ 2 ];


        // Trace our behavior
        trace.trace(  "Starting agent plug-in service");
        trace.data(   "Received agent {0}", agent);


        // Check identifier
        if (agent.getID() <= 0) {
            trace.data( "The identifier specified is not valid: {0}", agent.getID());
            result[ 0 ] = -503;
            return result;
        }


        // Request a shared lock on the system
        try {
            lock.requestShared( true );
        }
        catch(InterruptedException  ex) {
            trace.debug(  "Thread interrupted while waiting for shared lock");
            result[ 0 ] = -999;
            return result;
        }


        try
        {
            boolean                 added,   doit;
            Agent                   old = null;


            // Begin the transaction ...
            t =           new Transaction();
            hAgent =      new AgentHandler( t );
            hDivision =   new DivisionHandler( t );
            hNode =       new NodeHandler( t );
            hAgent.bindLinks( false );
            // Set before loadAgent so the agent row is read through the handler's for-update mode,
            // since the same record is written back by storeAgent later in this transaction.
            hAgent.selectForUpdate( true );


            // Retrieve the current agent
            old = hAgent.loadAgent( agent.getID() );


            // The pluggin request may be related to an unexisting division (???)
            if (! hDivision.existsDivision( agent.getDivisionID() )) {
                trace.debug( "Division {0} unknown", agent.getDivisionID() );
                t.rollback();
                result[ 0 ] = -2;
                return result;
            }


            // The pluggin request may be related to an unexisting node (???)
            if (agent.getNodeID() != 0) {
                if (! hNode.existsNode( agent.getNodeID() )) {
                    trace.debug( "Node {0} unknown", agent.getNodeID() );
                    t.rollback();
                    result[ 0 ] = -3;
                    return result;
                }
            }
            else {
                trace.data( "Searching for node tag {0}", agent.getNodeTag() );
                long  node_id =   hNode.findNodeByKey( agent.getNodeTag() );
                if (node_id != 0) {
                    trace.data( "Linking agent to node {0}", node_id );
                    agent.setNodeID( node_id );
                 }
            }


            // Register the agent if new, or update data
            if (old == null)
            {
                trace.trace(  "Creating new agent");
                old =  agent;
                added =  true;
                old.setAliveTime( System.currentTimeMillis() );
                old.setWarningTime( 0 );
                old.setScanSerial( 0 );
                old.setScanTime( 0 );
                old.setScanReady( false );
                old.setSendInventory( false );
                old.setSendAgent( true );
                hAgent.createEntities( true );
            }
            else
            {
                // Computed before the setters below overwrite old. doit is true when the stored
                // record was already flagged SendAgent or any reported field differs, e.g. memory
                // changing from 2048 to 4096 gives true, while an identical re-plug-in of an agent
                // whose flag is false gives false.
                doit  =   (
                        ( old.getSendAgent() == true )            ||
                        (! old.getHostname().equals( agent.getHostname() )) ||
                        (! old.getIPAddress().equals( agent.getIPAddress() )) ||
                        (! old.getVersion().equals( agent.getVersion() )) ||
                        (! old.getOsName().equals( agent.getOsName() )) ||
                        (! old.getOsVersion().equals( agent.getOsVersion() )) ||
                        ( old.getMemory() != agent.getMemory() ) ||
                        ( old.getDisks() != agent.getDisks() ) ||
                        ( old.getStorage() != agent.getStorage() ) ||
                        ( old.getOnlineProcs() != agent.getOnlineProcs() ) ||
                        ( old.getConfigProcs() != agent.getConfigProcs() ) ||
                        ( old.getDivisionID() != agent.getDivisionID() ) ||
                        ( old.getNodeID() != agent.getNodeID() ) ||
                        (! old.getNodeTag().equals( agent.getNodeTag() )) );
                trace.trace(  "Updating existing agent");
                added =   false;
                old.setHostname( agent.getHostname() );
                old.setIPAddress( agent.getIPAddress() );
                old.setVersion( agent.getVersion() );
                old.setOsName( agent.getOsName() );
                old.setOsVersion( agent.getOsVersion() );
                old.setMemory( agent.getMemory() );
                old.setDisks( agent.getDisks() );
                old.setStorage( agent.getStorage() );
                old.setOnlineProcs( agent.getOnlineProcs() );
                old.setConfigProcs( agent.getConfigProcs() );
                old.setDivisionID( agent.getDivisionID() );
                old.setNodeID( agent.getNodeID() );
                old.setNodeTag( agent.getNodeTag() );
                // Plug-in time is copied but is not part of the doit comparison, so a changed
                // plug-in time alone does not raise the flag.
                old.setPluginTime( agent.getPluginTime() );
                // This true is replaced by doit two steps later, before storeAgent runs, so the
                // value written for SendAgent is doit.
                old.setSendAgent( true );
                hAgent.createEntities( false );
                trace.data( new StringBuffer( "This update will be sent to admin: " ).append( doit ).toString() );
                old.setSendAgent( doit );
            }


            // Register the agent information
            trace.data( "Saving agent {0}", old );
            hAgent.storeAgent( old );


            // Commit the transaction
            t.commit();
            // Slot 1 is read from the incoming agent; both branches leave old and agent with the
            // same node id, including an id found by the tag lookup.
            result[ 0 ] = (added ? 1 : 0);
            result[ 1 ] = agent.getNodeID();
        }
        catch (SlmException  ex)
        {
            // t is null only when the Transaction constructor itself threw, in which case there is
            // nothing to roll back.
            if (t != null)
                t.rollback();
            result[ 0 ] = -999;
        }
        finally
        {
            // Runs after every return inside the try, including the -2 and -3 exits; the
            // interrupted-lock path returns before this try and so never releases a lock it did
            // not obtain.
            Transaction.endTransaction(t);
            lock.releaseShared();
        }

        return result;
    }


    /**
     * Hands over the agent's pending commands and removes each one in the same transaction as the
     * read. On success the map holds COMMANDS (a List of Command) and ERROR 0; an unknown agent
     * gives only ERROR -1. If the commit itself throws, COMMANDS is already in the map but ERROR
     * becomes -999, so callers must test ERROR before using the list.
     */
    public Map downloadCommands(long agent_id)
    {
        Transaction             t =          null;
        AgentHandler            hAgent;
        CommandHandler          hCommand;
        Map                     results =    new HashMap();
        List                    commands =   new ArrayList();


        // Trace our behavior
        trace.trace(  "Starting download commands service");
        trace.data(   "Request received from agent {0}", agent_id );


        // Request a shared lock on the system
        try {
            lock.requestShared( true );
        }
        catch(InterruptedException  ex) {
            trace.debug( "Thread interrupted while waiting for shared lock");
            results.put( ERROR, new Integer( -999 ));
            return results;
        }


        try
        {
            ResultIterator          it;


            // Prepare for transaction
            t =          new Transaction();
            hAgent =     new AgentHandler( t );
            hCommand =   new CommandHandler( t );


            // Verify agent existence
            if (hAgent.existsAgent( agent_id ))
            {
                // Retrieve the downloadable commands
                it =     hCommand.loadPendingCommands( agent_id );
                while (it.hasNext()) {
                    Command  c =     (Command)it.next();
                    commands.add( c );
                    hCommand.removeCommand( c.getID() );
                }
                it.close();


                // Complete the response
                results.put( COMMANDS, commands );
                results.put( ERROR, new Integer( 0 ));


                // Commit the transaction
                t.commit();
            }
            else
            {
                // Trace the error
                trace.trace(  "Agent unknown");
                results.put( ERROR, new Integer( -1 ));


                // Abort the transaction
                t.rollback();
            }
        }
        catch (SlmException  ex)
        {
            if (t != null)
                t.rollback();
            results.put( ERROR, new Integer( -999 ));
        }
        finally
        {
            Transaction.endTransaction(t);
            lock.releaseShared();
        }

        return results;
    }


    /**
     * Serves only an agent whose stored division equals division_id, otherwise ERROR -1. Returns
     * the division's inventory schedule, a computed maximum inventory delay and system properties
     * converted to numbers, and refreshes the agent's alive time. A property that does not parse
     * as a number raises NumberFormatException, which the SlmException handler does not catch; the
     * finally block still ends the transaction and releases the lock.
     */
    public Map downloadParameters(long agent_id, long division_id)
    {
        Transaction             t = null;
        AgentHandler            hAgent;
        DivisionHandler         hDivision;
        Map                     results =     new HashMap();

        // Trace our behavior
        trace.trace(  "Starting download parameters service");
        trace.data(   "Request received from agent {0}", agent_id );
        trace.data(   "Division specified: {0}", division_id );


        // Request a shared lock on the system
        try {
            lock.requestShared( true );
        }
        catch(InterruptedException  ex) {
            trace.debug( "Thread interrupted while waiting for shared lock");
            results.put( ERROR, new Integer( -999 ));
            return results;
        }


        try
        {
            Agent                   agent;
            Division                division;
            int                     windows_count,     unix_count;
            String                  s_pcInventoryDuration;
            String                  s_serverInventoryDuration;
            String                  s_inventoryFilesPerPacket;
            String                  s_inventoryResendTimes;
            String                  s_packetDelayThreshold;
            String                  s_packetDelayEscalation;
            String                  s_requestScope;
            String                  s_checkPeriod;
            String                  s_pingPeriod;
            String                  s_downloadParametersPeriod;
            String                  s_downloadCatalogPeriod;
            String                  s_downloadTopologyPeriod;
            String                  s_uploadMinTime;
            String                  s_updateAgentEnabled;
            String                  s_updateAgentPeriod;
            long                    mkDelay;


            // Prepare for transaction
            t =            new Transaction();
            hAgent =       new AgentHandler( t );
            hDivision =    new DivisionHandler( t );
            // This method only rewrites an existing agent, so the handler is set to update mode up
            // front, matching the update branch of agentPlugIn.
            hAgent.bindLinks( false );
            hAgent.selectForUpdate( true );
            hAgent.createEntities( false );
            hDivision.bindLinks( false );


            // Verify agent existence
            agent =         hAgent.loadAgent( agent_id );
            if ( (agent != null) && (division_id == agent.getDivisionID()) )
            {
                // Load the division object
                division =  hDivision.loadDivision( division_id );


                // Calculate the maximum delay of inventory responses
                windows_count =   hAgent.countAgentsByOsDivision( "Windows", division_id );
                unix_count =      hAgent.countAgentsByOsDivision( "Unix", division_id );
                trace.trace(   "Request accepted: extracting parameters");
                s_pcInventoryDuration =        getSystem( "pcInventoryDuration" );
                s_serverInventoryDuration =    getSystem( "serverInventoryDuration" );
                s_inventoryFilesPerPacket =    getSystem( "inventoryFilesPerPacket" );
                s_inventoryResendTimes =       getSystem( "inventoryResendTimes" );
                s_packetDelayThreshold =       getSystem( "packetDelayThreshold" );
                s_packetDelayEscalation =      getSystem( "packetDelayEscalation" );
                s_requestScope =               getSystem( "requestScope" );
                s_checkPeriod =                getSystem( "checkPeriod" );
                s_pingPeriod =                 getSystem( "pingPeriod" );
                s_downloadParametersPeriod =   getSystem( "downloadParametersPeriod" );
                s_downloadCatalogPeriod =      getSystem( "downloadCatalogPeriod" );
                s_downloadTopologyPeriod =     getSystem( "downloadTopologyPeriod" );
                s_uploadMinTime =              getSystem( "uploadMinTime" );
                s_updateAgentEnabled =         getSystem( "updateAgentEnabled" );
                s_updateAgentPeriod =          getSystem( "updateAgentPeriod" );
                mkDelay =    ( windows_count * Long.parseLong( s_pcInventoryDuration ))  +  ( unix_count * Long.parseLong( s_serverInventoryDuration ));


                // Set parameters inside the map
                results.put( INVENTORY_START_DATE,       new Long( division.getInvStartDate() ));
                results.put( INVENTORY_RATE_TYPE,        new Integer( division.getInvRateType() ));
                results.put( INVENTORY_RATE_VALUE,       new Integer( division.getInvRateValue() ));
                results.put( INVENTORY_MAX_DELAY,        new Long( mkDelay ));
                results.put( INVENTORY_FILES_PER_PACKET, Integer.valueOf( s_inventoryFilesPerPacket ));
                results.put( INVENTORY_RESEND_TIMES,     Integer.valueOf( s_inventoryResendTimes ));
                results.put( PACKET_DELAY_THRESHOLD,     Integer.valueOf( s_packetDelayThreshold ));
                results.put( PACKET_DELAY_ESCALATION,    Integer.valueOf( s_packetDelayEscalation ));
                results.put( REQUEST_SCOPE,              Integer.valueOf( s_requestScope ));
                results.put( CHECK_PERIOD,               Long.valueOf( s_checkPeriod ));
                results.put( PING_PERIOD,                Long.valueOf( s_pingPeriod ));
                results.put( DOWNLOAD_PARAMETERS_PERIOD, Long.valueOf( s_downloadParametersPeriod ));
                results.put( DOWNLOAD_CATALOG_PERIOD,    Long.valueOf( s_downloadCatalogPeriod ));
                results.put( DOWNLOAD_TOPOLOGY_PERIOD,   Long.valueOf( s_downloadTopologyPeriod ));
                results.put( UPLOAD_MIN_TIME,            Long.valueOf( s_uploadMinTime ));
                // The only parameter passed on as the raw property string; every other value is
                // converted to Integer or Long.
                results.put( UPDATE_AGENT_ENABLED,       s_updateAgentEnabled );
                results.put( UPDATE_AGENT_PERIOD,        Long.valueOf( s_updateAgentPeriod ));
                results.put( ERROR, new Integer( 0 ));


                // Update the agent alive time
                trace.trace(  "Updating agent alive time");
                // Each successful parameter download also sets the agent's alive time to the
                // current clock, written in the same transaction as the reply.
                agent.setAliveTime( System.currentTimeMillis() );
                hAgent.storeAgent( agent );


                // Commit the transaction
                t.commit();
            }
            else
            {
                trace.trace(  "Agent unknown or tied to a different division");
                results.put( ERROR, new Integer( -1 ));


                // Abort the transaction
                t.rollback();
            }
        }
        catch (SlmException  ex)
        {
            if (t != null)
                t.rollback();
            results.put( ERROR, new Integer( -999 ));
        }
        finally
        {
            Transaction.endTransaction(t);
            lock.releaseShared();
        }

        return results;
    }


    /**
     * For an agent that belongs to division_id, splits every registered server into IN_SERVERS,
     * whose ids appear in the division's linked servers, and OUT_SERVERS, all the rest; returns
     * ERROR 0 with both lists, ERROR -1 when the agent is unknown or in another division, ERROR
     * -999 on failure.
     */
    public Map downloadTopology(long agent_id, long division_id)
    {
        Transaction             t = null;
        AgentHandler            hAgent;
        ServerHandler           hServer;
        DivisionHandler         hDivision;
        Map                     results =      new HashMap();
        List                    serversIn =    new ArrayList();
        List                    serversOut =   new ArrayList();


        // Trace our behavior
        trace.trace(  "Starting download topology service");
        trace.data(   "Request received from agent {0}", agent_id );
        trace.data(   "Division specified: {0}", division_id );


        // Request a shared lock on the system
        try {
            lock.requestShared( true );
        }
        catch(InterruptedException  ex) {
            trace.debug( "Thread interrupted while waiting for shared lock");
            results.put( ERROR, new Integer( -999 ));
            return results;
        }


        try
        {
            Agent                   agent;
            Division                division;
            ResultIterator          rs;
            Server                  server;
            long[]                  servers;


            // Prepare for transaction
            t =            new Transaction();
            hAgent =       new AgentHandler( t );
            hServer =      new ServerHandler( t );
            hDivision =    new DivisionHandler( t );
            hAgent.bindLinks( false );


            // Verify agent existence
            agent =         hAgent.loadAgent( agent_id );
            if ( (agent != null) && (division_id == agent.getDivisionID()) )
            {
                // Load the division object
                trace.trace(   "Request accepted: retrieving topology");
                division =  hDivision.loadDivision( division_id );
                servers =   division.getLinkedServers();


                // Retrieve all servers registered to the system
                rs =        hServer.loadAllServers();
                while (rs.hasNext())
                {
                    server =  (Server)rs.next();


                    // Verify the server into the division inventory
                    boolean  found =  false;
                    // Linear search of the division's linked ids for each server, up to S×L
                    // comparisons for S servers and L linked ids; it stops at the first match, and
                    // each server is added to exactly one list per pass of the outer loop even if
                    // its id is linked twice.
                    for (int j = 0; j < servers.length; j += 1) {
                        found =  (servers[ j ] == server.getID());
                        if (found) break;
                    }
                    if (found) {
                        trace.data( "Found server in division {0}: {1}", new Object[]{new Long( division_id ), server});
                        serversIn.add( server );
                    }
                    else {
                        trace.data( "Found server NOT in division {0}: {1}", new Object[]{new Long( division_id ), server});
                        serversOut.add( server );
                   }
                }
                rs.close();


                // Complete the response
                results.put( ERROR, new Integer( 0 ));
                results.put( IN_SERVERS, serversIn );
                results.put( OUT_SERVERS, serversOut );


                // Commit the transaction
                t.commit();
            }
            else
            {
                trace.trace(  "Agent unknown or tied to a different division");
                results.put( ERROR, new Integer( -1 ));


                // Abort the transaction
                t.rollback();
            }
        }
        catch (SlmException  ex)
        {
            if (t != null)
                t.rollback();
            results.put( ERROR, new Integer( -999 ));
        }
        finally
        {
            Transaction.endTransaction(t);
            lock.releaseShared();
        }

        return results;
    }


    /**
     * Reads a system property by name for downloadParameters.
     */
    private String getSystem(String format)
    {
        return system.getProperty( format );
    }


    /**
     * Marks each supplied Command as executed and stores it, all in one transaction, when agent_id
     * exists; returns 0, -1 for an unknown agent or -999 on failure. An empty list commits with 0.
     */
    public int uploadResults(long agent_id, List commands)
    {
        Transaction             t = null;
        AgentHandler            hAgent;
        CommandHandler          hCommand;
        int                     return_code = 0;


        // Trace our behavior
        trace.trace(  "Starting upload results service");
        trace.data(   "Request received from agent {0}", agent_id );


        // Request a shared lock on the system
        try {
            lock.requestShared( true );
        }
        catch(InterruptedException  ex) {
            trace.debug( "Thread interrupted while waiting for shared lock");
            return -999;
        }


        try
        {
            Command                 c;


            // Prepare for transaction
            t =           new Transaction();
            hAgent =      new AgentHandler( t );
            hCommand =    new CommandHandler( t );


            // Verify agent existence
            if (hAgent.existsAgent( agent_id ))
            {
                // Commands are stored in list order; an SlmException part-way goes to the rollback
                // below and yields -999 with no commit.
                for (int i = 0; i < commands.size(); i += 1) {
                    c =        (Command)commands.get( i );
                    c.setExecuted( true );
                    hCommand.storeCommand( c );
                }
                return_code =   0;


                // Commit the transaction
                t.commit();
            }
            else
            {
                // Trace the error
                trace.trace(  "Agent unknown");
                return_code =   -1;


                // Abort the transaction
                t.rollback();
            }
        }
        catch (SlmException  ex)
        {
            if (t != null)
                t.rollback();
            return_code =   -999;
        }
        finally
        {
            Transaction.endTransaction(t);
            lock.releaseShared();
        }

        return return_code;
    }
}
