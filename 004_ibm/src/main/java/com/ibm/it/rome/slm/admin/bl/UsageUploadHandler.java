/*
 * Writes uploaded usage sessions into adm.usage_comp through JDBC batches. processNewEvents
 * inserts one row per event, and processUpdateEvents sets end_time on the rows that match an
 * event's agent transaction id and agent id. Each public method takes a connection from DbAccess,
 * locks the table, and prepares a single statement. Its private helper then binds one event at a
 * time and adds it to the batch, and the whole batch is sent once after the loop. The statement is
 * closed in finally whether or not sending succeeds.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.blservices.UsageUploadInfo;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.admin.dal.DbAccess;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

public class UsageUploadHandler {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
    
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UsageUploadHandler.class);

    private static final String COMPONENT_TABLE = "adm.usage_comp";

    /**
     * The column order here fixes the bind indexes 1 to 8 used in addInsertEvent, so reordering
     * the columns means renumbering those setters.
     */
    private static final String SQL_INSERT_COMPONENT_USAGE = 
        "INSERT INTO "
        + COMPONENT_TABLE                
        + " (id, component_id, scope_id, agent_id, agt_transaction_id, username, start_time, end_time)"
        + " VALUES (?,?,?,?,?,?,?,?)";
    
    /**
     * The bind order is end_time at 1, transaction id at 2 and agent id at 3. Every row with that
     * agent and transaction pair gets the new end time.
     */
    private static final String SQL_UPDATE_COMPONENT_USAGE = 
        "UPDATE "
        + COMPONENT_TABLE                
        + " SET "
        + "end_time = ?" 
        + " WHERE "
        + "agt_transaction_id = ? "
        + "AND agent_id = ?";

    
    public UsageUploadHandler() {
    }
    
    /**
     * Processes new events
     * @param events 
     * @throws SlmException 
     */
    public void processNewEvents(List events) throws SlmException {
        
        PreparedStatement stmt = null;
        Connection conn = null;
        
        try{
            conn = DbAccess.getConnection();
            // The table lock is taken before any statement is prepared, so every row in the batch
            // is written under it.
            SqlUtility.lockTable(conn,COMPONENT_TABLE);
            stmt = conn.prepareStatement(SQL_INSERT_COMPONENT_USAGE);
            Iterator iter = events.iterator();
            while (iter.hasNext()) {
                UsageUploadInfo usageUploadInfo = (UsageUploadInfo) iter.next();
                addInsertEvent(stmt, usageUploadInfo);
            }
            // No rows reach the database before this call. A SQLException raised while binding or
            // sending is logged and rethrown as an SlmException.
            SqlUtility.sendBatchUpdate(stmt);
        } catch (SQLException sqlE) {
            trace.jlog("processNewEvents", "error processing new events");
            throw SqlUtilityForExceptions.sqlToSlmException(sqlE);
        } finally {
            SqlUtility.closeStatement(stmt);
        }
    }
    
    /**
     * Processes update events
     * @param events 
     * @throws SlmException 
     */
    public void processUpdateEvents(List events) throws SlmException {
        
        PreparedStatement stmt = null;
        Connection conn = null;
        
        try{
            conn = DbAccess.getConnection();
            SqlUtility.lockTable(conn,COMPONENT_TABLE);
            stmt = conn.prepareStatement(SQL_UPDATE_COMPONENT_USAGE);
            Iterator iter = events.iterator();
           
            while (iter.hasNext()) {
                UsageUploadInfo usageUploadInfo = (UsageUploadInfo) iter.next();
                addUpdateEvent(stmt, usageUploadInfo);
            }
            SqlUtility.sendBatchUpdate(stmt);
        } catch (SQLException sqlE) {
            trace.jlog("processNewEvents", "error processing new events");
            throw SqlUtilityForExceptions.sqlToSlmException(sqlE);
        } finally {
            SqlUtility.closeStatement(stmt);
        }
    }
    
    /**
     * @param stmt
     * @param usageUploadInfo
     * @throws SQLException
     */
    private void addInsertEvent(
    		PreparedStatement stmt, 
    		UsageUploadInfo usageUploadInfo) 
    	throws SQLException {
                
        trace.jdebug("addEvent()" ,"insertComponentSessions");
        
		// Each event draws a fresh id from OidGenerator, keyed by the table name, before its
		// values are bound.
		long id = OidGenerator.getInstance().getNextId(COMPONENT_TABLE);
         
        long agentId = usageUploadInfo.getAgentId();
        
		SqlUtility.setLong(stmt, 1, id);         
        SqlUtility.setLong(stmt, 2, usageUploadInfo.getComponentId());
        // Scope id and logon name go through setOptString, while the ids are bound with setLong.
        SqlUtility.setOptString(stmt, 3, usageUploadInfo.getScopeId());
        SqlUtility.setLong(stmt, 4, agentId);
        SqlUtility.setLong(stmt, 5, usageUploadInfo.getTransactionId());
        SqlUtility.setOptString(stmt, 6, usageUploadInfo.getLogonName());
        // Start and end times are copied from Date into Timestamp for the GMT setter. A null time
        // throws NullPointerException, which the SQLException catch in the callers does not
        // handle.
        SqlUtility.setGmtTimestamp(stmt, 7, new Timestamp(usageUploadInfo.getStartTime().getTime()));
        SqlUtility.setGmtTimestamp(stmt, 8, new Timestamp(usageUploadInfo.getEndTime().getTime()));
        SqlUtility.addBatchUpdate(stmt);

        
    }
    
    /**
     * @param stmt
     * @param usageUploadInfo
     * @throws SQLException
     */
	private void addUpdateEvent(
	        PreparedStatement stmt, 
			UsageUploadInfo usageUploadInfo) 
		throws SQLException {
	    
		trace.jdebug("addEvent()" ,"closeComponentSessions");
        
		long agentId = usageUploadInfo.getAgentId();
        
		// These indexes must follow the placeholder order in SQL_UPDATE_COMPONENT_USAGE, which
		// puts the end time first and the agent id last.
		SqlUtility.setGmtTimestamp(stmt, 1, new Timestamp(usageUploadInfo.getEndTime().getTime()));
        SqlUtility.setLong(stmt, 2, usageUploadInfo.getTransactionId());
        SqlUtility.setLong(stmt, 3, agentId);
        SqlUtility.addBatchUpdate(stmt);
	}
	
    
}
