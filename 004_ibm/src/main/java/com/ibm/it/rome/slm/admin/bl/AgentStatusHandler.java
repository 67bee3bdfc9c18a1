/*
 * Tracks each agent's registration row in adm.agent_status and moves it between status codes each
 * time the agent plugs in. checkStatus is the main entry point. It looks the row up by sysID, then
 * by agentID, and then inserts a new row, rewrites the sysID or changes the status, copying the
 * stored ids and customer back into the AgentInfo. It ends by comparing the catalog hash for the
 * agent's platform. The private query and update helpers run on the caller's Transaction and never
 * commit, while deregisterAgent and getAgentIdFromTmeId open, commit and end their own
 * Transaction.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.admin.bl.CatalogBO;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Keeps track of the registration state of the agents in the adm.agent_status table.
 */
public class AgentStatusHandler 
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    /**
     * The JTrace variable is the reference to the utility class used to
     * write the log files
     */
    private static final TraceHandler.TraceFeeder trace = 
    	                            new TraceHandler.TraceFeeder(AgentStatusHandler.class);

	/**
	 * The column order fixes the indexes that getAgentStatusBySYSID reads, with agent_id at 1
	 * through endpoint_oid at 5; sys_id is not selected because the caller already holds it.
	 */
	private final static String SQL_GET_AGENT_STATUS_BY_SYSID = 
		"SELECT agent_id, division_id, customer_name, status, endpoint_oid, last_modified " +
		"FROM adm.agent_status WHERE sys_id = ?";
	
	/**
	 * Changes only the endpoint OID and leaves status untouched, so checkAndUpdateEndpointOid can
	 * refresh the OID without a state change.
	 */
	private static final String SQL_UPDATE_EPOID_BY_SYSID = 
		"UPDATE adm.agent_status SET endpoint_oid = ? WHERE sys_id = ? ";
	
	/**
	 * Same row shape as the sysID query but keyed by agent_id, with sys_id first so the stored
	 * sysID can be read back when the agent reports a different one.
	 */
	private final static String SQL_GET_AGENT_STATUS_BY_AGENTID = 
		"SELECT sys_id, division_id, customer_name, status, endpoint_oid, last_modified " +
		"FROM adm.agent_status WHERE agent_id = ?";
	
	/**
	 * Writes status and endpoint OID together, so every status change also records the endpoint
	 * OID reported on this plugin.
	 */
	private final static String SQL_CHANGE_AGENT_STATUS ="UPDATE adm.agent_status " +
	                                                     "SET status = ? , endpoint_oid = ? " +
	                                                     "WHERE sys_id = ? ";
	
	/**
	 * Used when a row is found by agent_id but not by sys_id, so the row follows the agent to its
	 * new sysID.
	 */
	private final static String SQL_UPDATE_AGENT_SYSID = "UPDATE adm.agent_status SET sys_id = ? " +
														 "WHERE agent_id = ? ";
	
	/**
	 * The six placeholders are filled by insertAgentStatus in exactly this column order.
	 */
	private final static String SQL_INSERT_AGENT_STATUS = "INSERT INTO adm.agent_status (sys_id, agent_id, " +
	                                                      "division_id, customer_name, status, endpoint_oid)" + 
	                                                      " VALUES (?,?,?,?,?,?) ";

	/**
	 * Hard-codes status 3, the RUNTIME code; checkStatus sends such a row back to 1 on the agent's
	 * next plugin.
	 */
	private final static String SQL_DEREGISTER_AGENT = 
        "UPDATE adm.agent_status SET status = 3 WHERE agent_id = ? ";
	
	/**
	 * getAgentIdByEndpointOid reads only the first row returned, so if several rows share an
	 * endpoint OID, one of them is picked in whatever order the database returns.
	 */
	private final static String SQL_GET_AGENT_ID_BY_ENDPOINT_OID = 
        "SELECT agent_id FROM adm.agent_status WHERE endpoint_oid = ? ";

	/**
	 * Filters by platform and a fixed version literal; getCatalogHash turns "no matching row" into
	 * 0.
	 */
	private final static String SQL_GET_CATALOG_HASH = 
        "SELECT hash FROM adm.catalog WHERE platform = ? AND version = '2.2.0.1'";
	
	/**
	 * Uses its own Transaction and returns 0 on success or -999 if any step throws, after a
	 * rollback. An agentID with no row updates nothing and still returns 0.
	 */
	public int deregisterAgent(long agentID) {
		trace.jtrace("deregisterAgent", "deregister agent with agentID: " + agentID);
		int return_code = -999;	
		PreparedStatement ps = null;
		Transaction transaction = null;
		try {
			transaction = new Transaction();
			ps = transaction.getConnection().prepareStatement(SQL_DEREGISTER_AGENT);
			ps.setLong(1, agentID);
			ps.executeUpdate();
			// return_code is set only after the commit, so a failing commit also leaves -999.
			transaction.commit();
			return_code = 0;
			trace.jtrace("deregisterAgent", "agent with id: " + agentID + " is migrated from TCM to Runtime");
		} catch(Exception e) {
			trace.jerror("deregisterAgent", e);
			Transaction.rollbackTransaction(transaction);
		} finally {
			SqlUtility.closeStatement(ps);
			// Runs after the statement is closed, on both the success path and the rollback path.
			Transaction.endTransaction(transaction);
		}
		return return_code;
	}
	
	/**
	 * Checks and updates the registration state of the plugging agent
	 * (1 = PENDING, 2 = CONFIRMED, 3 = RUNTIME, 4 = RESET) and fills in its ids and catalog time.
	 * 
	 * @param agtInfo
	 * @param transaction
	 * @throws SlmException
	 * @throws SQLException
	 */
	public void checkStatus(AgentInfo agtInfo, Transaction transaction) throws SlmException, SQLException { 
		// The CP-suffixed getters return what the agent reported; the branches below compare these
		// against the stored row.
		String sysID = agtInfo.getSysIDCP();
		String endpointOID = agtInfo.getEndpointOIDCP();
		trace.jtrace("checkStatus", "check status for agent with sysID: " + sysID);
		
		// Looking up by sysID first and then falling back to agentID lets an agent whose sysID
		// changed keep its existing row instead of getting a new one.
		AgentStatus agent_status = getAgentStatusBySYSID(sysID, transaction);
		if(agent_status == null) { //look for agent by agentID
			agent_status = getAgentStatusByAgentID(agtInfo.getAgentIDCP(), transaction);
			if(agent_status == null) {//new agent !!! customer name and division id are used to set the agent status - first plugin
				trace.jtrace("checkStatus", "first plugin for agent with sysID: " + sysID);
				// The agent id is a hash of the sysID, so the same sysID always yields the same
				// id.
				long newAgentID = generateAgentID(sysID);
				long newDivisionID = generateDivisionID(transaction);
				String newCustomerName = generateCustomerName(transaction);
				// The customer check happens before the insert, so no row is written when the
				// default customer name has no matching customer.
				CustomerBO customerBO = CustomerBO.findByName(newCustomerName);
                if (customerBO == null) {
                    trace.debug("The customer with given name does not exist.");
                    throw new SlmException("The customer with given name does not exist.");
                }
				long customerId = customerBO.getOid();
				agtInfo.setAgentId(newAgentID);
				agtInfo.setDivisionId(newDivisionID);
				agtInfo.setCustomerId(customerId);
				// New agents always start in status 1, with the default division and customer read
				// from the control table.
				insertAgentStatus((short) 1, sysID, newAgentID, newDivisionID, newCustomerName, endpointOID, transaction);
				
			} else { // updated the SYSID
				trace.jtrace("checkStatus", "the agent with ID: " + agtInfo.getAgentIDCP() + " has updated the SYSID in: " + agtInfo.getSysIDCP());
				// setAgentData can throw SlmException here before either update runs, leaving the
				// stored row as it was for this call.
				setAgentData(agtInfo, agent_status, transaction);
				// This must run before updateAgentStatus, which matches on the new sysID; in the
				// reverse order the status update would find no row.
				updateAgentSysID(agtInfo.getSysIDCP(), agtInfo.getAgentIDCP(), transaction);
				updateAgentStatus((short) 1, endpointOID, sysID, transaction); // change the status and endpoint OID
			}
		} else { // SYSID found 
			// Dispatches on the stored status. A code outside 1 to 4 matches no branch, so the row
			// is left alone and only the catalog check below applies.
			if(agent_status.getStatus() == 1) {
				trace.jtrace("checkStatus", "found agent with sysID: " + sysID + " in PENDING state");
				// if the returned ids (agentID and divisionID) are in synch with the ones saved in the database
				// the agent switch in confirmed state, otherwise it remains as pending
				if(isAgentInSynch(agtInfo, agent_status)) {
					// switch agent into confirmed state
					trace.jtrace("checkStatus", "switch agent with sysID: " + sysID + " in CONFIRMED state");
					// Copies the stored ids into AgentInfo so the agent receives the same values
					// it already confirmed.
					setAgentData(agtInfo, agent_status, transaction);
					updateAgentStatus((short) 2, endpointOID, sysID, transaction);
				} else { //update the endpoint OID if has changed (do not update the status)
					// The agent gets the stored ids again so it can return them in sync on a later
					// plugin; only the endpoint OID may change in the database.
					setAgentData(agtInfo, agent_status, transaction); //correct the agent data
					checkAndUpdateEndpointOid(endpointOID, agent_status.getEndpointOID(), sysID, transaction);
					trace.jtrace("checkStatus", "the agent with sysID: " + sysID + " has not received the agentID and divisionID yet, it remains in PENDING state");
				}
			} else if(agent_status.getStatus() == 2){
				// if the agent has received the agentID and divisionID, it remains in confirmed
				// otherwise it returns in pending state
				if(isAgentInSynch(agtInfo, agent_status)) {
					trace.jtrace("checkStatus", "the agent with sysID: " + sysID + " has already received correctly the agentID and divisionID, it remains in CONFIRMED state");
					checkAndUpdateEndpointOid(endpointOID, agent_status.getEndpointOID(), sysID, transaction);
				} else {
					trace.jtrace("checkStatus", "the agent with sysID: " + sysID + " had received correctly the agentID and divisionID but then they have changed," + " it returns in PENDING state");
					// Falls back to PENDING, but the stored ids are still sent through
					// setAgentData below so the agent can resynchronise.
					updateAgentStatus((short) 1, endpointOID, sysID, transaction);
				}
				// Runs after both branches, so the agent always receives the stored ids and
				// customer oid.
				setAgentData(agtInfo, agent_status, transaction);
				
			} else if(agent_status.getStatus() == 3){
				trace.jlog("checkStatus", "the agent with sysID: " + sysID + " is switching from RUNTIME to TMR.");
				setAgentData(agtInfo, agent_status, transaction);
				// An agent in status 3 returns to PENDING whether or not its ids match; the status
				// moves on to 2 only on a later plugin, once it is in sync.
				updateAgentStatus((short) 1, endpointOID, sysID, transaction);
				
			} else if(agent_status.getStatus() == 4){
                // get the hash of the catalog
                long adminHash = getCatalogHash(agtInfo.getOsNameCP(), transaction);
                // The admin hash is 0 when no catalog row exists, so an agent that sends 0 also
                // passes this equality test; the final check below requires a nonzero hash.
                long agentHash = agtInfo.getCatalogHash();

                // Leaving RESET requires matching catalog hashes; the sync test then picks the new
                // state, 2 or 1.
                if(adminHash == agentHash){
                    // check if the agent is in synch
                    if(isAgentInSynch(agtInfo, agent_status)) {
                        trace.jtrace("checkStatus", "Admin recovery end, the agent with sysID: " + sysID + " passes from the state RESET to state CONFIRMED");
                        updateAgentStatus((short) 2, endpointOID, sysID, transaction);
                    }
                    else{
                        trace.jtrace("checkStatus", "Admin recovery end, the agent with sysID: " + sysID + " passes from the state RESET to state PENDING");
                        updateAgentStatus((short) 1, endpointOID, sysID, transaction);
                    }
                    // Clearing the flag tells the caller that this agent's data is no longer in
                    // RESET.
                    agtInfo.setResetState(false);
                } else {
                	trace.jlog("checkStatus", "the data of usages, measures, inventories and vms of the agent with ID: " + agent_status.getAgentID() + " will be discarded");
                    // Maintain the agent in RESET state. the usages, measures, inventories and vms will be discarded
                	trace.jlog("checkStatus", "there is a TLM Admin database recovery in progress, the agent is in RESET state");
                    // Status stays 4 and the flag tells the caller to drop this agent's usage and
                    // inventory data; only the endpoint OID is refreshed.
                    agtInfo.setResetState(true);
                    // set the endpoint on the agent
                    checkAndUpdateEndpointOid(endpointOID, agent_status.getEndpointOID(), sysID, transaction);
                }
                // Runs for both outcomes of the hash test, so the agent receives the stored ids
                // even while it stays in RESET.
                setAgentData(agtInfo, agent_status, transaction);
            }
        }
		
		// Compare the admin catalog hash with the one sent by the agent
		long adminHash = getCatalogHash(agtInfo.getOsNameCP(), transaction);
		// Runs for every path above, including a first plugin, and reads the catalog hash again on
		// the same transaction.
		long AgentToAdminHash = agtInfo.getCatalogHash();

		// Check that the (new or already existing) agent hash is equal to the admin one.
		if (adminHash != 0 && adminHash == AgentToAdminHash) {
			// Requires a nonzero admin hash. For example, with no catalog row the admin hash is 0,
			// so the agent gets the epoch date even if it also sent 0.
			agtInfo.setCatalogTime(CatalogBO.currentCatalogTime());
		} else {
			// Epoch time marks the agent catalog as not matching
			agtInfo.setCatalogTime(new Date(0));
		}
	} //end check status
	
	
	/**
	 * Overwrites the agent id and division id in AgentInfo with the stored values, then resolves
	 * the stored customer name to an oid. If no customer has that name it throws after the two ids
	 * have already been set.
	 */
	private void setAgentData(AgentInfo agtInfo, AgentStatus agent_status, Transaction transaction) throws SlmException {
		//correct the agent information
		agtInfo.setAgentId(agent_status.getAgentID());
		agtInfo.setDivisionId(agent_status.getDivisionID());
		CustomerBO customer = CustomerBO.findByName(agent_status.getCustomerName());
		if (customer != null) {
			agtInfo.setCustomerId(customer.getOid());
		} else {
			throw new SlmException("Customer with given name does not exist.");
		}
	}
	
	/**
	 * All three values must match: agent id, division id and organisation name. A null
	 * organisation name from the agent throws NullPointerException, while a null stored name
	 * simply fails the test.
	 */
	private boolean isAgentInSynch(AgentInfo agtInfo, AgentStatus agent_status ) {
		return (agtInfo.getAgentIDCP() == agent_status.getAgentID() &&
   	            agtInfo.getDivisionIDCP() == agent_status.getDivisionID() &&
   	            agtInfo.getOrganizationNameCP().equals(agent_status.getCustomerName()));
	}

	/** Extracts the agentId given the endpoint oid
	 */
	public Long getAgentIdFromTmeId(String endpointOID) {
		
        // Returns null both when no row has the OID and when any exception occurs, because the
        // exception is logged and not rethrown; callers cannot tell the two apart.
        Transaction transaction = null;
        AgentStatus agentStatus = null;
         
        try 
        {
        	transaction = new Transaction();
        	agentStatus = getAgentIdByEndpointOid(endpointOID, transaction);
            // The transaction is committed even though it only reads, so it ends the same way as
            // the update paths.
            transaction.commit();                                            
            trace.jtrace("getAgentIdFromTmeId", "Agent ID has been retrieved.");
        }
        catch(Exception e)
        {
        	trace.jerror("getAgentIdFromTmeId", e);
            Transaction.rollbackTransaction(transaction);                    
        }
        finally
        {
            Transaction.endTransaction(transaction);                        
        }

        if(agentStatus != null){
        	// Boxed so that null can mean "not found".
        	return new Long(agentStatus.getAgentID());
        }
        
		return null;
	}
	
	/**
	 * This private method allows to generate an Agent ID given the sysID
	 * @param sysID
	 * @return
	 */
	private long generateAgentID(String sysID) {
		// Deterministic for a given sysID, which lets checkStatus build the id without a database
		// lookup.
		long agent_id = EncryptionAlgorithm.md5HashPositiveInt(sysID);
		return agent_id;
	}
	
	/**
	 * This private method allows to generate the default Division ID
	 * @param transaction
	 * @return
	 * @throws SlmException
	 */
	private long generateDivisionID(Transaction transaction) throws SlmException {
		// Reads the default division from the control table; a missing or non-numeric value makes
		// Long.parseLong throw NumberFormatException. The transaction argument is not used.
		ControlHandlerBO chbo = new ControlHandlerBO();
		long division_id = Long.parseLong(chbo.getValue("DEFAULT_DIVISION_ID"));
		return division_id;
	}
	

	private String generateCustomerName(Transaction transaction) throws SlmException {
		// The transaction argument is not used; the value is looked up through a new
		// ControlHandlerBO each call.
		ControlHandlerBO chbo = new ControlHandlerBO();
		String customer_name = chbo.getValue("DEFAULT_CUSTOMER_NAME");
		return customer_name;
	}
	
	/**
	 * Writes on the caller's transaction without committing, so the row is visible only if the
	 * caller commits.
	 */
	private void insertAgentStatus(short status, String sysID, long agentID, long divisionID, String customerName, String endpointOID, Transaction transaction) throws SQLException {
		trace.jtrace("insertAgentStatus", "insert agent with sysID: " + sysID);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = transaction.getConnection().prepareStatement(SQL_INSERT_AGENT_STATUS);
			ps.setString(1, sysID);
			ps.setLong(2, agentID);
			ps.setLong(3, divisionID);
			ps.setString(4, customerName);
			ps.setShort(5, status);
			ps.setString(6, endpointOID);
			ps.execute();
			trace.jtrace("insertAgentStatus", "generate agent data-> agentID: " + agentID + " divisionID: " + divisionID);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(ps);
		}
	}

	/**
	 * Updates by sysID; if no row has that sysID, nothing changes and no error is raised.
	 */
	private void updateAgentStatus(short status, String endpointOID, String sysID, Transaction transaction) throws SQLException {
		trace.jtrace("updateAgentStatus", "update agent with sysID: " + sysID);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = transaction.getConnection().prepareStatement(SQL_CHANGE_AGENT_STATUS);
			ps.setShort(1, status);
			ps.setString(2, endpointOID);
			ps.setString(3, sysID);
			ps.execute();
			trace.jtrace("updateAgentStatus", "update agent with sysID: " + sysID + " endpoint oid: " + endpointOID + " status: " + status);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(ps);
		}
	}

	/**
	 * Keyed by agentID so the existing row takes the new sysID; later updates in checkStatus
	 * depend on this having run first.
	 */
	private void updateAgentSysID(String sysID, long agentID, Transaction transaction) throws SQLException {
		trace.jtrace("updateAgentSysID", "update agent sysID with agentID: " + agentID);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = transaction.getConnection().prepareStatement(SQL_UPDATE_AGENT_SYSID);
			ps.setString(1, sysID);
			ps.setLong(2, agentID);
			ps.execute();
			trace.jtrace("updateAgentSysID", "update agent sysID: " + sysID);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(ps);
		}		
	}
	
	/**
	 * Returns null when no row matches and reads only the first row otherwise.
	 */
	private AgentStatus getAgentStatusBySYSID(String sysID, Transaction transaction) throws SQLException {
		trace.jtrace("getAgentStatusBySYSID", "load agent by sysID");
		PreparedStatement ps = null;
		ResultSet rs = null;
		AgentStatus agent_status = null;
		try {
			ps = transaction.getConnection().prepareStatement(SQL_GET_AGENT_STATUS_BY_SYSID);
			ps.setString(1, sysID);
			rs = ps.executeQuery();
			if (rs.next()) {
				agent_status = new AgentStatus();
				// Set from the parameter because the query does not select sys_id.
				agent_status.setSysID(sysID);
				agent_status.setAgentID(rs.getLong(1));
				agent_status.setDivisionID(rs.getLong(2));
				agent_status.setCustomerName(rs.getString(3));
				agent_status.setStatus(rs.getShort(4));
				// Column 6, last_modified, is not read into the holder.
				agent_status.setEndpointOid(rs.getString(5));
				trace.jtrace("getAgentStatusBySYSID", "retrieved agent: " + agent_status);
			}
			return agent_status;
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(ps);
		}
	}

	
	/**
	 * Returns null when no row matches; the holder takes its agentID from the parameter and the
	 * rest from the row.
	 */
	private AgentStatus getAgentStatusByAgentID(long agentID, Transaction transaction) throws SQLException {
		trace.jtrace("getAgentStatusByAgentID", "load agent by agentID");
		PreparedStatement ps = null;
		ResultSet rs = null;
		AgentStatus agent_status = null;
		try {
			ps = transaction.getConnection().prepareStatement(SQL_GET_AGENT_STATUS_BY_AGENTID);
			ps.setLong(1, agentID);
			rs = ps.executeQuery();
			if (rs.next()) {
				agent_status = new AgentStatus();
				agent_status.setAgentID(agentID);
				agent_status.setSysID(rs.getString(1));
				agent_status.setDivisionID(rs.getLong(2));
				agent_status.setCustomerName(rs.getString(3));
				agent_status.setStatus(rs.getShort(4));
				agent_status.setEndpointOid(rs.getString(5));
				trace.jtrace("getAgentStatusByAgentID", "retrived agent: " + agent_status);
				
			}
			return agent_status;
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(ps);
		}
	}
	
	/**
	 * Fills only the endpoint OID and agentID; the other holder fields stay at their defaults (0
	 * or null).
	 */
	private AgentStatus getAgentIdByEndpointOid(String endpointOID, Transaction transaction) throws SQLException {
		trace.jtrace("getAgentIdByEndpointOid", "load agentID by endpoint OID");
		PreparedStatement ps = null;
		ResultSet rs = null;
		AgentStatus agent_id = null;
		try {
			ps = transaction.getConnection().prepareStatement(SQL_GET_AGENT_ID_BY_ENDPOINT_OID);
			ps.setString(1, endpointOID);
			rs = ps.executeQuery();
			if (rs.next()) {
				agent_id = new AgentStatus();
				agent_id.setEndpointOid(endpointOID);
				agent_id.setAgentID(rs.getLong(1));
				trace.jtrace("getAgentIdByEndpointOid", "agent status " + agent_id);
			}
			return agent_id;
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(ps);
		}
	}

	/**
	 * Returns the catalog hash stored for the given platform, or 0 if there is none.
	 */
	public long getCatalogHash(String platform, Transaction transaction) throws SQLException {
		trace.jtrace("getCatalogHash", "load catalog hash by platform");
		PreparedStatement ps = null;
		ResultSet rs = null;
		// 0 stands for "no catalog row for this platform"; both hash checks in checkStatus rely on
		// this default.
		long hash = 0;
		try {
			ps = transaction.getConnection().prepareStatement(SQL_GET_CATALOG_HASH);
			ps.setString(1, platform);
			rs = ps.executeQuery();
			if (rs.next()) {
				hash = rs.getLong(1);
			}
			trace.jtrace("getCatalogHash", "retrived catalog hash: " + hash + " for platform: " + platform);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(ps);
		}
		return hash;
	}

	
	
	// agent_status class
	class AgentStatus 	{
		/**
		 * Holds one adm.agent_status row; status carries the codes 1 to 4 that checkStatus
		 * switches on.
		 */
		private long agentID;
		private long divisionID;
		private String customerName;
		private short status;
		private String sysID;
		private String endpointOID;
		
		public String getSysID() {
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
		public void setSysID(String sysID) {
			this.sysID = sysID;
		}
		public void setAgentID(long agentID) {
			this.agentID = agentID;
		}
		public void setDivisionID(long divisionID) {
			this.divisionID = divisionID;
		}
		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}
		public void setStatus(short status) {
			this.status = status;
		}		

        public void setEndpointOid(String epOID) {
            this.endpointOID = epOID;
        }
        /**
         * Used only in trace output; sysID is not included.
         */
        public String toString(){
            StringBuffer sb = new StringBuffer();
            sb.append("agent status->");
            sb.append(" agentID: ");
            sb.append(agentID);
            sb.append(" divisionID: ");
            sb.append(divisionID);
            sb.append(" customerName: ");
            sb.append(customerName);
            sb.append(" endpointOid: ");
            sb.append(endpointOID);
            sb.append(" status: ");
            sb.append(status);
			return sb.toString();
		}
		
	}

    /**
     * Changes only endpoint_oid, leaving status as it is; like the other helpers it does not
     * commit.
     */
    private void updateEndpointOidBySysId (String endpointOid, String sysId, Transaction transaction) throws SQLException {
    	trace.jtrace("updateEndpointOidBySysId", "update agent with sysID: " + sysId);
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = transaction.getConnection().prepareStatement(SQL_UPDATE_EPOID_BY_SYSID);
            ps.setString(1, endpointOid);
            ps.setString(2, sysId);
            ps.execute();
            trace.jtrace("updateEndpointOidBySysId", "update agent with endpoint oid: " + endpointOid);
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(ps);
        }
    }
    
    /**
     * The write is skipped only when the stored OID is non-null and equal to the new one. For
     * example, stored null with new "x" writes "x", and stored "x" with new null writes null.
     */
    private void checkAndUpdateEndpointOid(String newOid, String oldOid, String sysID, Transaction trans)  throws SQLException{
        if(oldOid != null && oldOid.equals(newOid)){
        	trace.jtrace("checkAndUpdateEndpointOid", "old epOid: " + oldOid + " VS. new epOid: " + newOid);
        	trace.jtrace("checkAndUpdateEndpointOid", "the endpoint oid has not been changed.");
        } else {
            updateEndpointOidBySysId(newOid, sysID, trans);
            trace.jtrace("checkAndUpdateEndpointOid", "the endpoint oid has been changed.");
        }
    }

}
