/*
 * Keeps one row per agent in adm.agent_status, keyed by sys ID and by agent ID, and keeps the
 * agent's control-point data (agent ID, division ID and customer ID) in line with that row.
 * checkStatus is the main path. It looks the agent up by sys ID, then by agent ID, and then either
 * inserts a new PENDING row, moves an existing row to a new sys ID, or shifts the row between the
 * PENDING, CONFIRMED, DEREGISTERED and RESET states, writing the stored values back onto the agent
 * through setAgentData. The private helpers work inside the caller's Transaction and leave commit
 * or rollback to it. deregisterAgent and getAgentIdFromTmeId open, commit and end their own
 * Transaction.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AgentStatusHandler {
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2005. All rights reserved.";
    private static final TraceHandler.TraceFeeder trace;
    /**
     * Values kept in the status column. SQL_DEREGISTER_AGENT writes 3 as a literal and checkStatus
     * tests PENDING against the literal 1, so those literals must match these constants.
     */
    public static final short AGENT_STATUS_PENDING = 1;
    public static final short AGENT_STATUS_CONFIRMED = 2;
    public static final short AGENT_STATUS_DEREGISTERED = 3;
    public static final short AGENT_STATUS_RESET = 4;
    
    /**
     * The readers below use only columns 1 to 5 of this select, so the order of the column list
     * must stay as it is.
     */
    private static final String SQL_GET_AGENT_STATUS_BY_SYSID = "SELECT agent_id, division_id, customer_name, status, endpoint_oid, last_modified FROM adm.agent_status WHERE sys_id = ?";
    private static final String SQL_UPDATE_EPOID_BY_SYSID = "UPDATE adm.agent_status SET endpoint_oid = ? WHERE sys_id = ? ";
    private static final String SQL_GET_AGENT_STATUS_BY_AGENTID = "SELECT sys_id, division_id, customer_name, status, endpoint_oid, last_modified FROM adm.agent_status WHERE agent_id = ?";
    /**
     * Status and endpoint oid are always written together, so every state change also records the
     * endpoint oid the agent reports.
     */
    private static final String SQL_CHANGE_AGENT_STATUS = "UPDATE adm.agent_status SET status = ? , endpoint_oid = ? WHERE sys_id = ? ";
    /**
     * Used when a known agent ID comes back under a different sys ID. The row keeps its agent,
     * division and customer data and only takes the new key.
     */
    private static final String SQL_UPDATE_AGENT_SYSID = "UPDATE adm.agent_status SET sys_id = ? WHERE agent_id = ? ";
    private static final String SQL_INSERT_AGENT_STATUS = "INSERT INTO adm.agent_status (sys_id, agent_id, division_id, customer_name, status, endpoint_oid) VALUES (?,?,?,?,?,?) ";
    private static final String SQL_DEREGISTER_AGENT = "UPDATE adm.agent_status SET status = 3 WHERE agent_id = ? ";
    private static final String SQL_GET_AGENT_ID_BY_ENDPOINT_OID = "SELECT agent_id FROM adm.agent_status WHERE endpoint_oid = ? ";
	private static final String SQL_GET_CATALOG_HASH ="SELECT hash FROM adm.catalog WHERE platform = ? ";
    
    
  /**
   * Sets the agent's row to DEREGISTERED in its own transaction. Returns 0 once the commit
   * succeeds. If anything throws, it rolls back and returns -999. The update count is not checked,
   * so an agent ID with no row still returns 0.
   */
  public int deregisterAgent(long agentID){
	  trace.jtrace("deregisterAgent","deregister agent with agentID: "+agentID);  
	  PreparedStatement ps=null;
	  Transaction handler=null; 
	  // The value stays -999 unless every step up to the commit completes.
	  int result=-999;
	  
	  
	  try {
	    handler=new Transaction();
	    ps=handler.getConnection().prepareStatement(SQL_DEREGISTER_AGENT);
	    ps.setLong(1,agentID);
	    ps.executeUpdate();
	    handler.commit();
	    
	    result=0;
	    trace.jtrace("deregisterAgent","agent with id: "+agentID+" is migrated from TCM to Runtime");	  
	  }
	  catch (Exception e){
	  	 trace.jerror("deregisterAgent",e);
	  	 Transaction.rollbackTransaction(handler);
	  }
	  finally{
	  	 // The statement is closed before the transaction is ended. This runs on both the success
	  	 // path and the failure path.
	  	 SqlUtility.closeStatement(ps);
	  	 Transaction.endTransaction(handler);
	  }
	return result;  
  }
  
  // check if the agent with a SysID has status
  public void checkStatus(AgentInfo agent, Transaction caller) throws SlmException, SQLException{
  
   // The sys ID reported by the agent keys every lookup and status update in this method. The
   // endpoint oid is stored with each change.
   String   SysID =agent.getSysIDCP();
   String   EndpointOid =agent.getEndpointOIDCP(); // check agent Control Point
   
   trace.jtrace("checkStatus","check status for agent with sysID: "+SysID);  
  
    // first load the agent for sys ID from the table agent_status
    AgentStatus agentStatusFromTable=getAgentStatusBySYSID(SysID,caller);
  	
    
    // With no row for this sys ID, a lookup by agent ID tells a brand-new agent apart from a known
    // agent whose sys ID has changed.
    if (agentStatusFromTable==null){ // agent status for sysID is not in database
    
    	// check if the agent with a certain ID is present in agent_status and its SysId is changed
    	AgentStatus agentStatusFromTableFromAgentID=getAgentStatusByAgentID(agent.getAgentIDCP(),caller);
    	
    	if (agentStatusFromTableFromAgentID==null){ // the agent is not in the table  
    	 	
          	// New agent: the agent ID is derived from the sys ID, and the division ID and customer
          	// name come from control defaults. The row is inserted as PENDING so that a later
          	// check can confirm the agent has received these values.
          	trace.jtrace("checkStatus","first plugin for agent with sysID: "+ SysID); 
           	
            // generate agent ID, division ID and customer name
            long agentID = generateAgentID(SysID);
            long diviDDD = generateDivisionID(caller);
            String custName = generateCustomerName(caller);
            // The customer ID is resolved from the default customer name for the agent object
            // only. The row stores the name itself.
            long   custId= new CustomerHome().findByName(custName);
            
            // set the new CP
            agent.setAgentId(agentID);
            agent.setDivisionId(diviDDD);
            agent.setCustomerId(custId);

                  
            // insert both sysID,agentID,divisionID,endpoint Oid in TCMadm table and status = PENDING          
             insertAgentStatus(AGENT_STATUS_PENDING,SysID,agentID,diviDDD,custName,EndpointOid,caller);	
        }
        else{ // the sysID is changed
         	// Known agent under a new sys ID. updateAgentSysID must run before updateAgentStatus,
         	// because the status update matches on the new sys ID. In the reverse order it would
         	// find no row.
         	trace.jtrace("checkStatus","the agent with ID: "+agent.getAgentIDCP()+" has updated the SYSID in: "+agent.getSysIDCP());   
          
          	// if sysID is changed in the agent, the CP of the agent must be aligned with that in the table agent_status
          	setAgentData(agent,agentStatusFromTableFromAgentID,caller);
          	
           	// update sysID in agent_status
            updateAgentSysID(agent.getSysIDCP(),agent.getAgentIDCP(),caller);
            
            updateAgentStatus(AGENT_STATUS_PENDING,EndpointOid,SysID,caller); 
    	}    
    }
    else{
    	// PENDING: the handshake is done when the agent already reports the stored agent ID,
    	// division ID and customer name. The row then becomes CONFIRMED. Otherwise the stored
    	// values are handed to the agent again, and only a changed endpoint oid is written.
    	if (agentStatusFromTable.getStatus() == 1){ // the agent already exist in agent_status in PENDING 
    	
    		trace.jtrace("checkStatus","found agent with sysID: "+ SysID+" in PENDING state"); 
    	
                /* check if the agentID and divisionID of the plugged in agent are in sync with those in PENDING state */
            if(isAgentInSynch(agent, agentStatusFromTable)){
            	trace.jtrace("checkStatus","switch agent with sysID: "+ SysID+" in CONFIRMED state"); 
            	setAgentData(agent,agentStatusFromTable,caller);          	
            	updateAgentStatus(AGENT_STATUS_CONFIRMED,EndpointOid,SysID,caller);
            }
            else{
            	setAgentData(agent,agentStatusFromTable,caller);
            	checkAndUpdateEndpointOid(EndpointOid,agentStatusFromTable.getEndpointOID(), SysID,caller);
            	trace.jtrace("checkStatus","the agent with sysID: "+ SysID+" has not received the agentID and divisionID yet, it remains in PENDING state");            		
            }
        }
        else { 
            // CONFIRMED: an agent still in sync keeps its state. A mismatch sends it back to
            // PENDING. In both cases setAgentData afterwards pushes the stored values onto the
            // agent again.
            if (agentStatusFromTable.getStatus() == AGENT_STATUS_CONFIRMED){ // agent already is in CONFIRMED      	
                    if (isAgentInSynch(agent, agentStatusFromTable)){
                    	trace.jtrace("checkStatus","the agent with sysID: "+ SysID +" has already received correctly the agentID and divisionID, it remains in CONFIRMED state");
                    
                        /* since no changes are required on the status, it just updates local information */
                    	checkAndUpdateEndpointOid(EndpointOid,agentStatusFromTable.getEndpointOID(), SysID,caller);
                    }
                    else{
		           		trace.jtrace("checkStatus","the agent with sysID: "+ SysID+" had received correctly the agentID and divisionID but then they have changed, it returns in PENDING state");
                		updateAgentStatus(AGENT_STATUS_PENDING,EndpointOid,SysID,caller);
                    }
                    
                    // set the new CP
                     setAgentData(agent,agentStatusFromTable,caller);
            }
            else
            {  
              // agent is de-registerd and So, will be registerd to PENDING
              if (agentStatusFromTable.getStatus() == AGENT_STATUS_DEREGISTERED){
              
              	 // A DEREGISTERED row goes back to PENDING, and the agent receives the stored
              	 // values again so it can be confirmed on a later check.
              	 trace.jlog("checkStatus","the agent with sysID: "+ SysID +" is switching from RUNTIME to TMR.");	
                 
             	 setAgentData(agent,agentStatusFromTable,caller);
             	 updateAgentStatus(AGENT_STATUS_PENDING,EndpointOid,SysID,caller);              
              }
              else
              {
                // agent is in RESET state, so let's check a database recovery in progress
                if (agentStatusFromTable.getStatus() == AGENT_STATUS_RESET){

                    // RESET: while the stored catalog hash for the agent's OS differs from the
                    // agent's own hash, the agent is flagged as reset and the row stays in RESET.
                    // Once the hashes match, the flag is cleared and the sync check chooses
                    // between CONFIRMED and PENDING. getCatalogHash returns 0 when the platform
                    // has no row, so an agent reporting 0 counts as matching.
                    if (getCatalogHash(agent.getOsNameCP(),caller) != agent.getCatalogHash()){
                    	trace.jlog("checkStatus","the data of usages, measures, inventories and vms of the agent with ID: "+agentStatusFromTable.getAgentID()+" will be discarded");
                    	trace.jlog("checkStatus","there is a TLM Admin database recovery in progress, the agent is in RESET state");
                    	agent.setResetState(true);
                      	checkAndUpdateEndpointOid(EndpointOid,agentStatusFromTable.getEndpointOID(), SysID,caller);
                    }
                    else{   
                    	if (isAgentInSynch(agent, agentStatusFromTable)){                   	
                    		trace.jtrace("checkStatus","Admin recovery end, the agent with sysID: "+ SysID +" passes from the state RESET to state CONFIRMED");  
                    		updateAgentStatus(AGENT_STATUS_CONFIRMED,EndpointOid,SysID,caller);
                    	}
                        else{
                    		trace.jtrace("checkStatus","Admin recovery end, the agent with sysID: "+ SysID +" passes from the state RESET to state PENDING");  
                    		updateAgentStatus(AGENT_STATUS_PENDING,EndpointOid,SysID,caller);
                        }	
                    	agent.setResetState(false);
                    }

                    // set the new CP
                    setAgentData(agent,agentStatusFromTable,caller);
                 }
              }
        	}
    	}
	}
  }

   
  // agent is not null and it has not new status, therefore we should set the data
  private void setAgentData(AgentInfo ag, AgentStatus ost,Transaction caller) throws SlmException {
        // Copies the stored agent ID and division ID onto the agent. The customer ID is looked up
        // from the stored customer name within the caller's transaction, so the agent's values
        // always come from the table.
        ag.setAgentId(ost.getAgentID());
        ag.setDivisionId(ost.getDivisionID());
        
        CustomerHome  home = new CustomerHome();
    	long custId = home.findByName(ost.getCustomerName(),caller);
    	ag.setCustomerId(custId);
  }
  
  // Checks if the agentID and divisionID of the plugged in agent are in sync 
  private boolean isAgentInSynch(AgentInfo ag, AgentStatus ost) { 
    		// All three must match. For example, the same agent ID and division ID with a
    		// different organization name gives false. Calling equals on the agent's organization
    		// name means it must not be null.
    		return (                
                (ag.getAgentIDCP() == ost.getAgentID()) && (ag.getDivisionIDCP() == ost.getDivisionID())  && (ag.getOrganizationNameCP().equals(ost.getCustomerName()))
    		);
    }
  
  /**
   * Returns the agent ID stored for the endpoint oid. It returns null when no row matches or when
   * the lookup throws; errors are traced, not passed to the caller. If several rows share the oid,
   * the first row returned is used.
   */
  public Long getAgentIdFromTmeId(String EndpointOid){ // called by other classes, therefore the transaction is not known
                                                       // we should create a transaction here
  	Transaction handler=null;
  	AgentStatus agentst = null;
	try {
		handler=new Transaction();
		agentst =getAgentIdByEndpointOid(EndpointOid, handler);
		handler.commit();
	    trace.jtrace("getAgentIdFromTmeId","Agent ID has been retrieved.");
   
	}
	catch (Exception e){
		trace.jerror("getAgentIdFromTmeId",e);
		Transaction.rollbackTransaction(handler);
	}
	finally{
	  
	  Transaction.endTransaction(handler);

  	}
    if (agentst != null){
    	return new Long(agentst.getAgentID());
    }
    else return null;
  }  
  
  private long generateAgentID(String sysID){ 
  	// The ID depends only on the sys ID, so the same sys ID always produces the same agent ID.
  	return EncryptionAlgorithm.md5HashPositiveInt(sysID); 
    }
    
  private long generateDivisionID(Transaction caller) throws SlmException { 
    		  new ControlHandler();
  		  // parseLong throws NumberFormatException if the control value is not numeric. That
  		  // exception is unchecked and leaves checkStatus uncaught.
  		  return Long.parseLong(ControlHandler.getValue("DEFAULT_DIVISION_ID",caller));
    }
    
  private String generateCustomerName(Transaction caller) throws SlmException { 
    	new ControlHandler();
  	    return ControlHandler.getValue("DEFAULT_CUSTOMER_NAME",caller);
    }
   
  /**
   * The parameter order matches the column list of SQL_INSERT_AGENT_STATUS: sys ID, agent ID,
   * division ID, customer name, status, endpoint oid.
   */
  private void insertAgentStatus(short status, String sysID,  long agentId , long divisionID , String custName ,String EndpointOid, Transaction caller) throws SQLException {
    trace.jtrace("insertAgentStatus","insert agent with sysID: "+ sysID); 
    PreparedStatement ps=null;
    ResultSet rs=null;
    
    try {
      ps = caller.getConnection().prepareStatement(SQL_INSERT_AGENT_STATUS);
	  ps.setString(1,sysID);
	  ps.setLong(2,agentId);
	  ps.setLong(3,divisionID);
	  ps.setString(4,custName);
	  ps.setShort(5,status);
	  ps.setString(6,EndpointOid);
	
	  ps.execute();
	                
	  trace.jtrace("insertAgentStatus","generate agent data-> agentID: "+agentId+" divisionID: "+divisionID);  
    }
    finally
    {	 
	      SqlUtility.closeResultSet(rs);
	      SqlUtility.closeStatement(ps);
   }
  }
  
  // update the agent raw with info sysID=SysID
  private void updateAgentStatus(short status, String EndpointOid, String SysID, Transaction caller) throws SQLException{
    // Matches on sys ID only. If no row has that sys ID, nothing changes and no error is raised.
    trace.jtrace("updateAgentStatus","update agent with sysID: "+ SysID); 
    PreparedStatement ps=null;
    ResultSet rs=null;
    
    try {
      ps = caller.getConnection().prepareStatement(SQL_CHANGE_AGENT_STATUS);
	  ps.setShort(1,status);
	  ps.setString(2,EndpointOid);
	  ps.setString(3,SysID);
	
	  ps.execute();
	  trace.jtrace("updateAgentStatus","update agent with sysID: "+ SysID+" endpoint oid: "+ EndpointOid +" status: "+ status);  
    }
    finally{	 
	      SqlUtility.closeResultSet(rs);
	      SqlUtility.closeStatement(ps);
    }
  }
  
  // update sysID for the agent with agent ID = agentID
  private void updateAgentSysID(String sysID, long agentID, Transaction caller) throws SQLException{

	  trace.jtrace("updateAgentSysID","update agent sysID with agentID: "+agentID); 
	  PreparedStatement ps=null;
	  ResultSet rs=null;

	  try {
	    ps = caller.getConnection().prepareStatement(SQL_UPDATE_AGENT_SYSID);
		ps.setString(1,sysID);
		ps.setLong(2,agentID);

		ps.execute();
		trace.jtrace("updateAgentSysID","update agent sysID: "+sysID);  
	  }
	  finally{	 
	      SqlUtility.closeResultSet(rs);
	      SqlUtility.closeStatement(ps);
	  }
  }
  
  /**
   * Returns null when no row exists for the sys ID, and uses only the first row if there are
   * several. The sys ID is taken from the argument, not from the result set.
   */
  private AgentStatus getAgentStatusBySYSID(String sysID, Transaction caller) throws SQLException{
    trace.jtrace("getAgentStatusBySYSID","load agent by sysID");
    PreparedStatement ps=null;
    ResultSet rs=null;
    AgentStatus  agent =null;
    
    try {
      ps = caller.getConnection().prepareStatement(SQL_GET_AGENT_STATUS_BY_SYSID);	
	  ps.setString(1,sysID);
	  rs=ps.executeQuery();
	  
	  if (rs.next()){
	  	agent = new AgentStatus();	
	  	agent.setSysID(sysID);
	  	agent.setAgentID(rs.getLong(1));
	  	agent.setDivisionID(rs.getLong(2));
	  	agent.setCustomerName(rs.getString(3));
	  	agent.setStatus(rs.getShort(4));
	  	agent.setEndpointOid(rs.getString(5));
	    trace.jtrace("getAgentStatusBySYSID","retrieved agent: "+agent);	 		 	
	  }
	  return agent;
    }
    finally
    {
		SqlUtility.closeResultSet(rs);
		SqlUtility.closeStatement(ps);
    }
  }
  
  // the agent agentID is retrieved
  private AgentStatus getAgentStatusByAgentID(long agentID, Transaction caller) throws SQLException{
	  // Mirrors getAgentStatusBySYSID keyed on agent ID. Here the sys ID comes from column 1 and
	  // the agent ID from the argument.
	  trace.jtrace("getAgentStatusByAgentID","load agent by agentID");

	  PreparedStatement ps=null;
	  ResultSet rs=null;
	  AgentStatus  agent =null;

	  try {
	    ps = caller.getConnection().prepareStatement(SQL_GET_AGENT_STATUS_BY_AGENTID);	
		ps.setLong(1,agentID);
		rs=ps.executeQuery();

		if (rs.next()){
		  	agent = new AgentStatus();	
		  	agent.setAgentID(agentID);
		  	agent.setSysID(rs.getString(1));
		  	agent.setDivisionID(rs.getLong(2));
		  	agent.setCustomerName(rs.getString(3));
		  	agent.setStatus(rs.getShort(4));
		  	agent.setEndpointOid(rs.getString(5));
		    trace.jtrace("getAgentStatusByAgentID","retrived agent: "+agent);	 		 	
		}
		return agent;
	 }
	finally
    {
		SqlUtility.closeResultSet(rs);
		SqlUtility.closeStatement(ps);
    }
  }
  
  /**
   * Only the agent ID and endpoint oid are filled. The other fields keep their defaults of 0 or
   * null.
   */
  private AgentStatus getAgentIdByEndpointOid(String endpointOid, Transaction caller) throws SQLException{
    trace.jtrace("getAgentIdByEndpointOid","load agentID by endpoint OID");
    PreparedStatement ps=null;
    ResultSet rs=null;
    AgentStatus  agent =null;
    
    try {
      ps = caller.getConnection().prepareStatement(SQL_GET_AGENT_ID_BY_ENDPOINT_OID);	
	  ps.setString(1,endpointOid);
	  rs = ps.executeQuery();
	  
	  if (rs.next()){
	  	agent = new AgentStatus();	
	  	agent.setEndpointOid(endpointOid);
	  	agent.setAgentID(rs.getLong(1));
	    trace.jtrace("getAgentIdByEndpointOid","agent status "+agent);	 		 	
	  }
	  return agent;
    }
    finally
    {
		SqlUtility.closeResultSet(rs);
		SqlUtility.closeStatement(ps);
    }
  }

  /**
   * Inner class holding one agent_status row as read by the lookup methods of this class.
   * checkStatus compares its values with what the agent reports.
   */
  class AgentStatus{
  	  private long agentID;
  	  private long divisionID;
  	  private String  customerName;
  	  private short status;
  	  private String sysID;
  	  private String endpointOID;

      public String getSysID(){
      	return sysID;
      }

      public long getAgentID() {
        return agentID;
      }

      public long getDivisionID() {
        return divisionID;
      }

      public short getStatus() {
        return status;
      }

      public String getCustomerName() {
        return customerName;
      }
      
      public String getEndpointOID() {
        return endpointOID;
      }

      public void setSysID(String string) {
        sysID = string;
      }

      public void setAgentID(long l) {
        agentID = l;
      }

      public void setDivisionID(long l) {
        divisionID = l;
      }

      public void setCustomerName(String string) {
        customerName = string;
      }

      public void setStatus(short s) {
        status = s;
      }
      
       public void setEndpointOid(String endpointOID) {
        this.endpointOID = endpointOID;
       }


      /**
       * Used only in trace output. The sys ID is not included.
       */
      public String toString(){
      	return  "agent status"+"-> agentID: "+ agentID + " divisionID: "+divisionID + " customerName: "+ customerName + " endpointOid: " +endpointOID + " status: "+status;
      }
  }
  
    // get the catalog hash for a particular platform 
   public long getCatalogHash(String os, Transaction caller) throws SQLException{
    trace.jtrace("getCatalogHash","load catalog hash by platform");
    PreparedStatement ps=null;
    ResultSet rs=null;
    long hash = 0;
    
    try {
      ps = caller.getConnection().prepareStatement(SQL_GET_CATALOG_HASH);	
	  ps.setString(1,os);
	  rs=ps.executeQuery();
	  
	  if (rs.next()){
	  	hash = rs.getLong(1);	 		 	
	  }
	 
	 trace.jtrace("getCatalogHash","retrived catalog hash: "+hash+" for platform: "+os);	

	 return hash;
    }
    finally
    {
		SqlUtility.closeResultSet(rs);
		SqlUtility.closeStatement(ps);
    }
  }
  
  
  /**
   * Changes only the endpoint oid, so the row keeps its current status.
   */
  private void updateEndpointOidBySysId(String EndpointOid, String SysID, Transaction caller) throws SQLException{
	    trace.jtrace("updateEndpointOidBySysId","update agent with sysID: "+ SysID); 
	    PreparedStatement ps=null;
	    ResultSet rs=null;
	    
	    try {
	      ps = caller.getConnection().prepareStatement(SQL_UPDATE_EPOID_BY_SYSID);
		  ps.setString(1,EndpointOid);
		  ps.setString(2,SysID);
		
		  ps.execute();
		  trace.jtrace("updateEndpointOidBySysId","update agent with endpoint oid: "+ EndpointOid); 
	    }
	    finally{	 
		      SqlUtility.closeResultSet(rs);
		      SqlUtility.closeStatement(ps);
	    }
  }
  
  private void checkAndUpdateEndpointOid(String NewEpOid, String OldEpOid , String SysId,  Transaction caller) throws SQLException{
	    // Writes only when the stored oid is null or differs from the new one. For example, stored
	    // "a" and new "a" skips the write, while stored null and new "a" updates the row.
	    if(OldEpOid!= null && OldEpOid.equals(NewEpOid)){
	      trace.jtrace("checkAndUpdateEndpointOid","old epOid: "+OldEpOid+ " VS. new epOid: "+NewEpOid); 
	      trace.jtrace("checkAndUpdateEndpointOid","the endpoint oid has not been changed.");
	    }
	    else {
	      updateEndpointOidBySysId(NewEpOid, SysId, caller);
	      trace.jtrace("checkAndUpdateEndpointOid","the endpoint oid has been changed.");
	    }    
  }
  
  
  
  // initialize tracer
  static {
	// Runs when the class loads, so trace is set before any method uses it.
	trace = 
		new TraceHandler.TraceFeeder(AgentStatusHandler.class);
  }  
}
