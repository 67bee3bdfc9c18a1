/*
 * Writes batches of component usage sessions into adm.usage_comp inside a Transaction that the
 * caller supplies. processNewEvents inserts one row per event. processUpdateEvents sets end_time
 * on the rows that match each event's agent transaction id and agent id. Each method locks the
 * table on the transaction's connection, prepares one statement, adds one batch entry per event
 * through its add method, sends the batch and closes the statement. No commit or rollback happens
 * here: that is left to the owner of the Transaction, and SQL errors are rethrown as SlmException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.UsageUploadInfo;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

/**
 * Handler for insert/update operations on adm.usage_comp table.
 *  
 */
public class UsageUploadHandler {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UsageUploadHandler.class);

    private static final String COMPONENT_TABLE = "adm.usage_comp";

	/**
	 * SQL for insert into the ADM.USAGE_COMP.
	 */
	private static final String SQL_INSERT_COMPONENT_USAGE = "INSERT INTO adm.usage_comp (id, component_id, "
			+ "scope_id, agent_id, agt_transaction_id, "
			+ "username, start_time, end_time) VALUES (?,?,?,?,?,?,?,?)";

	private static final String SQL_UPDATE_COMPONENT_USAGE = "UPDATE adm.usage_comp"
			+ " SET end_time = ?" + " WHERE agt_transaction_id = ?"
			+ " AND agent_id = ?";

	/**
	 * The only source of the connection that both process methods use; the handler keeps no
	 * connection of its own.
	 */
	private final Transaction transaction;


	public UsageUploadHandler(final Transaction t) {
		super();
		transaction = t;
	}
	
	public void processNewEvents(final List events) throws SlmException {
		PreparedStatement pstmt = null;
		try {
			// An empty events list still takes the lock and still calls sendBatchUpdate.
			SqlUtility.lockTable(transaction.getConnection(), COMPONENT_TABLE);
			pstmt = transaction.getConnection().prepareStatement(SQL_INSERT_COMPONENT_USAGE);
			    
			final Iterator iter = events.iterator();    
			while (iter.hasNext()) {
				final UsageUploadInfo event = (UsageUploadInfo) iter.next();
				addInsertEvent(pstmt, event);
			}        	    
			SqlUtility.sendBatchUpdate(pstmt);
		} catch (SQLException e) {
			trace.jlog("processNewEvents", "error processing new events");
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeStatement(pstmt);
		}
	}

	public void processUpdateEvents(final List events) throws SlmException {
		PreparedStatement pstmt = null;
		try {
			SqlUtility.lockTable(transaction.getConnection(), COMPONENT_TABLE);
			pstmt = transaction.getConnection().prepareStatement(SQL_UPDATE_COMPONENT_USAGE);
			    
			final Iterator iter = events.iterator();    
			while (iter.hasNext()) {
				final UsageUploadInfo event = (UsageUploadInfo) iter.next();
				addUpdateEvent(pstmt, event);
			}        	    
			SqlUtility.sendBatchUpdate(pstmt);
		} catch (SQLException e) {
			trace.jlog("processNewEvents", "error processing new events");
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeStatement(pstmt);
		}
	}

	private void addInsertEvent(final PreparedStatement pstmt,
			final UsageUploadInfo event) throws SQLException {    
		trace.jdebug("addEvent()", "insertComponentSessions");
		
		// One id is drawn from OidGenerator for each event, at the moment the event is batched.
		final long id = OidGenerator.getInstance().getNextId(COMPONENT_TABLE);	
		
		final long agentId = event.getAgentId();
		// nattparm counts the placeholder index up from 1, so the setters must follow the column
		// list of SQL_INSERT_COMPONENT_USAGE: id, component_id, scope_id, agent_id,
		// agt_transaction_id, username, start_time, end_time.
		int nattparm = 1;
		
		SqlUtility.setLong(pstmt, nattparm++, id);
		SqlUtility.setLong(pstmt, nattparm++, event.getComponentId());
		SqlUtility.setOptString(pstmt, nattparm++, event.getScopeId());
		SqlUtility.setLong(pstmt, nattparm++, agentId);
		SqlUtility.setLong(pstmt, nattparm++, event.getTransactionId());
		SqlUtility.setOptString(pstmt, nattparm++, event.getLogonName());
		// The start and end times are copied into new Timestamps from their millisecond values and
		// written through setGmtTimestamp. A null start or end time throws NullPointerException
		// here.
		SqlUtility.setGmtTimestamp(pstmt, nattparm++, new Timestamp(event
				.getStartTime().getTime()));
		SqlUtility.setGmtTimestamp(pstmt, nattparm++, new Timestamp(event.getEndTime()
				.getTime()));
		SqlUtility.addBatchUpdate(pstmt);
	}

	
	private void addUpdateEvent(final PreparedStatement pstmt, final UsageUploadInfo event) throws SQLException {
		trace.jdebug("addEvent()", "closeComponentSessions");
				
		final long agentId = event.getAgentId();
		int nattparm = 1;
		
		// The placeholders are filled in the order end_time, agt_transaction_id, agent_id,
		// matching SQL_UPDATE_COMPONENT_USAGE. An event that matches no row updates nothing.
		SqlUtility.setGmtTimestamp(pstmt, nattparm++, new Timestamp(event.getEndTime().getTime()));
		SqlUtility.setLong(pstmt, nattparm++, event.getTransactionId());
		SqlUtility.setLong(pstmt, nattparm++, agentId);
		SqlUtility.addBatchUpdate(pstmt);
	}

}
