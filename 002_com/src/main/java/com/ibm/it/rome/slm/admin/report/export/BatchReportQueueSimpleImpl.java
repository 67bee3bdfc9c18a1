package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.bl.OidGenerator;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * This class provides access to the batch reports queue.
 *
 * @see		BatchReportQueue
 */
public class BatchReportQueueSimpleImpl extends BatchReportQueue {

	final static String COPYRIGHT="(C) Copyright Example Vendor 2005. All rights reserved.";
	
	private static BatchReportQueueSimpleImpl instance = null;
	private static final Object instanceSemaphore = new Object(); 
	
	/**
	 * Private so that getInstance is the only way to obtain the queue.
	 */
	private BatchReportQueueSimpleImpl() throws SlmException {
		super();
	}

	/**
	 * The instance is created lazily on first call. The null check is repeated inside the lock so
	 * that two threads arriving together still create only one queue.
	 */
	public final static BatchReportQueueSimpleImpl getInstance() throws SlmException {
	    if (instance == null) {
	    	synchronized (instanceSemaphore) {
	    		if (instance == null) {
	    	    	instance = new BatchReportQueueSimpleImpl();			
	    		}
	    	}
	    }
	    return instance;
	}

	/**
	 * Removes the request with the given identifier from the queue.
	 * 
	 * @param	requestId	Identifier of the request to remove.
	 * @throws	SlmException	on SQL error.
	 * 
	 * @see		#remove
	 */
	protected final void forceRemove(long requestId) throws SlmException {
		// The superclass does the removal. Only the exit trace is recorded here, with no matching
		// entry trace.
		super.forceRemove(requestId);
		tracer.exit("forceRemove");		
	}

	/**
	 * Removes the request with the given identifier from the queue.
	 * 
	 * @param	requestId	Identifier of the request to clear from the queue.
	 * @throws	SlmException	on SQL error. 
	 *
	 * @see		#forceRemove
	 */
	public final void remove(long requestId) throws SlmException {
		super.remove(requestId);
		tracer.exit("remove");
	}

	/**
	 * This function marks the request as completed and sets the report
	 * generation time using the given file.
	 * 
	 * @param requestId          Identifier of the request to mark.
	 * @param oldReportFile      The report file.
	 * @param reportGenerationTime Report generation time.
	 * @throws SlmException on SQL error.
	 */
	public final void complete(long requestId, File oldReportFile, Date reportGenerationTime)
		throws SlmException 
	{
	    // The superclass records completion. This override only adds the exit trace.
	    super.complete(requestId, oldReportFile, reportGenerationTime);	
	    tracer.exit("complete");		
	}

	/**
	 * Sets the status for the given request. 
	 * 
	 * @param	requestId	Identifier of the request.
	 * @param	status		Status code.
	 * @throws	SlmException	on SQL error.
	 */
	protected final void forceStatus(long requestId, String status) throws SlmException {
	    super.forceStatus(requestId, status);	
	    tracer.exit("forceStatus");		
	}

	/**
	 * This function acquires the customer id of the request 
	 * indicated by the given identifier.
	 * SELECT CUSTOMER_ID FROM ADM.BATCH_REPORT WHERE ID = ?
	 * 
	 * @param	requestId	Identifier of the request to get.
	 * @return	The customer id of the report, or <code>0</code> if it was not set.
	 * @throws	SlmException	on SQL error.
	 */
	public long getCustomerId(long requestId) throws SlmException {
		tracer.entry("getCustomerId");
		long customerId = 0;

		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			// Every query opens its own direct connection and commits or rolls back before the
			// finally block releases it. No transaction is kept open between calls.
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			s = con.prepareStatement("SELECT CUSTOMER_ID FROM ADM.BATCH_REPORT WHERE ID = ?");
			SqlUtility.setLong(s, 1, requestId);
      
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			// Under JDBC, a SQL NULL read with getLong comes back as 0. That is why an unset
			// customer id is reported as 0.
			customerId = rs.getLong(1);
			// Commit after a read so the connection is released with no open transaction.
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
    
		tracer.exit("getCustomerId");
		return customerId;
	}

	/**
	 * This function acquires the type of the request as provided 
	 * by {@link BatchReportType} identified by the given id.
	 * SELECT TYPE FROM ADM.BATCH_REPORT WHERE ID = ?
	 * 
	 * @param	requestId	Identifier of the request to get.
	 * @return	The type of the request.
	 * @throws	SlmException	on SQL error.
	 */
	public String getType(long requestId) throws SlmException {
		tracer.entry("getType");
		String type = null;
    
		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			s = con.prepareStatement("SELECT TYPE FROM ADM.BATCH_REPORT WHERE ID = ?");
			SqlUtility.setLong(s, 1, requestId);
      
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			type = rs.getString(1);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
    
		tracer.exit("getType");
		return type;
	}

	/**
	 * This function returns the time at which the request with the
	 * given id was enqueued.
	 * SELECT REQUEST_TIME FROM ADM.BATCH_REPORT WHERE ID = ?
	 *
	 * @param	requestId	Identifier of the request.
	 * @return	The time at which the request was inserted in the queue.
	 * @throws	SlmException	on SQL error.
	 */
	public final Date getRequestTime(long requestId) throws SlmException {
		tracer.entry("getRequestTime");
		java.sql.Timestamp dt = null;
    
		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			s = con.prepareStatement("SELECT REQUEST_TIME FROM ADM.BATCH_REPORT WHERE ID = ?");
			SqlUtility.setLong(s, 1, requestId);
		 
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			// Read as it was stored, a GMT timestamp; null for a SQL NULL column.
			dt = SqlUtility.getOptDateTime(rs, 1);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
    
		tracer.exit("getRequestTime");
		return dt;
	}

	/**
	 * Retrieves the report generation time of the report file for the
	 * request with the given identifier.
	 * SELECT GENERATION_TIME FROM ADM.BATCH_REPORT WHERE ID = ?
	 * 
	 * @param	requestId	Identifier of the request.
	 * @return	The report generation time.
	 * @throws	SlmException	on SQL error.
	 */
	public final Date getReportGenerationTime(long requestId) throws SlmException {
		tracer.entry("getReportGenerationTime");
		java.sql.Timestamp dt = null;
    
		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			s = con.prepareStatement("SELECT GENERATION_TIME FROM ADM.BATCH_REPORT WHERE ID = ?");
			SqlUtility.setLong(s, 1, requestId);
		 
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			// Read as it was stored, a GMT timestamp; null while no generation time is stored.
			dt = SqlUtility.getOptDateTime(rs, 1);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
    
		tracer.exit("getReportGenerationTime");
		return dt;
	}

	/**
	 * Enqueues a request to create a report with the given
	 * parameters.
	 * INSERT INTO ADM.BATCH_REPORT (ID, CUSTOMER_ID, TYPE, REQUEST_TIME, USER_ID, STATUS, PARAMETERS)
	 * 
	 * @param	ruor		The request specifying the report criteria.
	 * @param	id_user		Identifier of the user who is enqueuing the request.
	 * @param	parameters	The query parameters.
	 * @return	The identifier of the enqueued request.
	 * @throws	SlmException	on SQL error.
	 */	
	public final long enqueue(String ruor, String id_user, QueryParameterMap parameters) throws SlmException {
		
		tracer.entry("enqueue");
		// Get type of report from this request's parameters.
		String type = BatchReportTypeProvider.getReportType(ruor, parameters);
		Connection con = null;
		PreparedStatement s = null;
		
		long requestIndex = 0;
		long customerId = this.retrieveCustomerId(parameters);
		try {
			Date currentDate = null;

			// The id is taken from the generator before the insert. If the insert then fails and
			// is rolled back, that id is not reused.
			requestIndex = OidGenerator.getInstance().getNextId("adm.batch_report");
			con = SqlUtility.getDirectConnection(this.getClass().getName());
		
			// New rows always start in status 'q'. getFirstToComplete and isAnyToComplete select
			// on that same literal, so the values must stay in step.
			String theQuery = "INSERT INTO ADM.BATCH_REPORT (ID, CUSTOMER_ID, TYPE, REQUEST_TIME, USER_ID, STATUS, PARAMETERS)" +
				" VALUES (?, ?, ?, ?, ?, 'q', ?)";
		
			s = con.prepareStatement(theQuery);
			
			currentDate = TimeManager.getDate();
		
			SqlUtility.setLong(s, 1, requestIndex);
			SqlUtility.setLong(s, 2, customerId);
			SqlUtility.setString(s, 3, type);
			// The request time is stored with its time part. getFirstToComplete orders requests by
			// this column.
			SqlUtility.setDateTime(s, 4, currentDate);
			SqlUtility.setString(s, 5, id_user);
			// The parameter map is serialized into the PARAMETERS blob. If the stream cannot be
			// built, the IOException is handled like an SQL failure: the insert is rolled back and
			// the call fails.
			SqlUtility.setBlob(s, 6, this.getParamsObjectInputStream(parameters));
		
			SqlUtility.executeUpdate(s);

			con.commit();
			tracer.trace("Enqueued request for batch report of family {0} and type {1}, " +
				"with Id {2}.", new Object[] { ruor, type, new Long(requestIndex) });
		} catch (SQLException e) {
			// If the failure comes before the id is assigned, the logged id is 0.
			tracer.log("Failed to enqueue request for batch report with Id " + requestIndex +
				": " + e.getMessage());
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} catch (IOException e) {
			tracer.log("Failed to enqueue request for batch report with Id " + requestIndex +
				": " + e.getMessage());
			tracer.error(e);
			SqlUtility.rollback(con);
			// An IOException has no SQL cause, so it is reported with a fixed message code instead
			// of through sqlToSlmException.
			throw new SlmException("CODIF1501E");
		} finally {
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
		tracer.exit("enqueue");
		return requestIndex;
	}
	
	/**
	 * Acquire the status from the element identified by the given id.
	 * SELECT STATUS FROM ADM.BATCH_REPORT WHERE ID = ?
	 * Validates the status acquired through the function {@link #isStatusValid(String)}.
	 * 
	 * @param	requestId		Identifier of the request.
	 * @return	The status of the element.
	 * @throws	SlmException	on SQL error, or if the current status is not valid.
	 */
	public String getStatus(long requestId) throws SlmException {
		tracer.entry("getStatus");
		String status = null;
		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
			
			s = con.prepareStatement("SELECT STATUS FROM ADM.BATCH_REPORT WHERE ID = ?");
			SqlUtility.setLong(s, 1, requestId);
			
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			status = rs.getString(1);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
		
		// Validation runs after the connection has been released. A stored status that fails
		// isStatusValid is never returned and causes an exception that carries the id and the bad
		// value.
		if (isStatusValid(status)) {
			return status;
		} else {
			tracer.exit("getStatus");	
			throw new SlmException("CODDB2116E", new Object[] { new Long(requestId), status });
		}
	}

	/**
	 * This function acquires the name of the user which made the
	 * request indicated by the given identifier.
	 * SELECT USER_ID FROM ADM.BATCH_REPORT WHERE ID = ?
	 * 
	 * @param	requestId	Identifier of the request to get.
	 * @return	The name of the user who made the request. 
	 * @throws	SlmException	on SQL error.
	 */
	public String getUser(long requestId) throws SlmException {
		tracer.entry("getUser");
		String user = null;
    
		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			s = con.prepareStatement("SELECT USER_ID FROM ADM.BATCH_REPORT WHERE ID = ?");
			SqlUtility.setLong(s, 1, requestId);
      
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			user = rs.getString(1);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
    
		tracer.exit("getUser");
		return user;
	}

	/** 
	 * This method is used to get the identifier of the first 
	 * request in the queue. That is, the one that should be 
	 * processed at first. 
	 * 
	 * @return	The identifier of the oldest queued item, or <code>null</code> if there is none.
	 * @throws	SlmException on SQL error. 
	 */
	public Long getFirstToComplete() throws SlmException {
		tracer.jdata("getFirstToComplete", "start");
		Long firstId = null;
    
		Connection con = null;
		Statement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			s = con.createStatement();
			// The subquery finds the earliest request time among queued rows. If several queued
			// rows share that time, all of them match, and since there is no ORDER BY, whichever
			// row the database returns first is taken. For example, two requests queued at the
			// same second may come out in either order.
			String theQuery = "SELECT ID FROM ADM.BATCH_REPORT WHERE STATUS = 'q'" +
				" AND REQUEST_TIME = (SELECT MIN(REQUEST_TIME)" +
					" FROM ADM.BATCH_REPORT WHERE STATUS = 'q')";
			rs = s.executeQuery(theQuery);
			// An empty result means nothing is queued. Only the first row is read.
			if (rs.next()) {
				firstId = new Long(SqlUtility.getLong(rs, 1));
				con.commit();
				tracer.trace("First request Id to complete is {0}.", firstId);
			} else {
				con.commit();
				// This early return skips the closing trace, but the finally block still releases
				// the resources.
				return null;
			}
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			tracer.log("Could not get first request Id to complete: " + e.getMessage());
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
    
		tracer.jdata("getFirstToComplete", "end");
		return firstId;
	}

	/** 
	 * This method will returns true or false depending on the existence 
	 * of items in the queue to complete. 
	 * SELECT COUNT(ID) FROM ADM.BATCH_REPORT WHERE STATUS = 'q'
	 * 
	 * @return	<code>true</code> if there are enqueued items to complete.
	 * @throws	SlmException on SQL error.
	 */
	public boolean isAnyToComplete() throws SlmException {
		tracer.entry("isAnyToComplete");
		boolean anyItems = false;
    
		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			// Counts only queued rows. Running rows in 'r' are not included.
			String theQuery = "SELECT COUNT(ID) FROM ADM.BATCH_REPORT WHERE STATUS = 'q'";
			s = con.prepareStatement(theQuery);
		 
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			// a non-zero count is read as true
			anyItems = rs.getBoolean(1);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
    
		tracer.exit("isAnyToComplete");
		return anyItems;
	}
	
	/**
	 * Checks whether in the queue there are running items.
	 * That is, if there are elements in status RUNNING.
	 * SELECT COUNT(ID) FROM ADM.BATCH_REPORT WHERE STATUS = 'r'
	 * 
	 * @return	<code>true</code> if any request is running. 
	 * @throws	SlmException on SQL error. 
	 */
	public final boolean isAnyRunning() throws SlmException {
		tracer.entry("isAnyRunning");
		boolean anyItems = false;
    
		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			// The literal 'r' is the status meant by RUNNING in the doc comment.
			String theQuery = "SELECT COUNT(ID) FROM ADM.BATCH_REPORT WHERE STATUS = 'r'";
			s = con.prepareStatement(theQuery);
       
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			// a non-zero count is read as true
			anyItems = rs.getBoolean(1);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
    
		tracer.exit("isAnyRunning");
		return anyItems;
	}

	/** 
	 * This method resets all requests in status RUNNING to status QUEUED.
	 * 
	 * @throws	SlmException on SQL error.
	 */
	protected final void resetRunningRequests() throws SlmException {
		// The superclass performs the reset. Only the exit trace is added here.
		super.resetRunningRequests();
		tracer.exit("resetRunningRequests");
	}

	/** 
	 * This method is used to clear the whole request queue. 
	 * 
	 * @throws	SlmException on SQL error.
	 * 
	 * @see		#remove 
	 */
	public final void clear() throws SlmException {
		// The superclass clears the table. Only the exit trace is added here.
		super.clear();
		tracer.exit("clear");
	}

	/**
	 * This function counts the number of requests currently present
	 * in the queue.
	 * SELECT COUNT(ID) FROM ADM.BATCH_REPORT
	 *
	 * @return	The number of requests in the queue.
	 * @throws	SlmException	on SQL error.
	 */
	public int size() throws SlmException {
		tracer.entry("size");
		int size = 0;

		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
		
			// Counts rows in every status, including running and completed ones, not just the
			// queued ones.
			s = con.prepareStatement("SELECT COUNT(ID) FROM ADM.BATCH_REPORT");
 		 
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			size = SqlUtility.getInt(rs, 1);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
    
		tracer.exit("size");
		return size;
	}
    
	/**
	 * Checks whether the queue is empty.
	 * 
	 * @return	<code>true</code> if the queue is empty.
	 * @throws	SlmException	on SQL error.
	 */
	public boolean isEmpty() throws SlmException {
		// This runs a full COUNT query on every call. Its result is true only when the table holds
		// no rows at all.
		return (this.size() == 0);
	}
    
	/** 
	 * This method checks whether the queue contains a request for 
	 * the given Id.
	 * 
	 * @param	requestId	 The request identifier.
	 * @return	<code>true</code> if the request queue contains the given Id.
	 * @throws	SlmException on SQL error. 
	 */
	public boolean contains(long requestId)	throws SlmException {
		tracer.entry("contains");

		int outcome = 0;

		Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			// Rows of any status count. A completed request that has not been removed is still
			// reported as contained.
			String theQuery = "SELECT COUNT(ID) FROM ADM.BATCH_REPORT WHERE ID = ?";
			s = con.prepareStatement(theQuery);
			SqlUtility.setLong(s, 1, requestId);
		 
			rs = s.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			outcome = SqlUtility.getInt(rs, 1);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}

		tracer.exit("contains");
		// Any count above zero is read as true.
		return (outcome != 0);
	}
    
	/**
	 * Generates a string which represents this queue.
	 * SELECT ID, CUSTOMER_ID, TYPE, STATUS, USER_ID, REQUEST_TIME, GENERATION_TIME FROM ADM.BATCH_REPORT
	 * 
	 * @return	The string representation of this queue.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
	
		Connection con = null;
		Statement s = null;
		ResultSet rs = null;
		try {
			con = SqlUtility.getDirectConnection(this.getClass().getName());
       
			s = con.createStatement();
			// The columns are read by position, so the order here must match the getters below.
			rs = s.executeQuery("SELECT ID, CUSTOMER_ID, TYPE, STATUS, USER_ID, REQUEST_TIME, GENERATION_TIME" +
				" FROM ADM.BATCH_REPORT");
			while (rs.next()) {
				buffer.append("[Id " + SqlUtility.getLong(rs, 1) + ": " +
					SqlUtility.getLong(rs, 2) + ", " +
					SqlUtility.getString(rs, 3) + ", " +
					SqlUtility.getString(rs, 4) + ", " +
					SqlUtility.getString(rs, 5) + ", " +
					SqlUtility.getDateTime(rs, 6) + ", " +
					SqlUtility.getOptDateTime(rs, 7) + "]\n");
			}
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			tracer.log("Could not build string representation of queue: " + e.getMessage());
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(s);
			SqlUtility.releaseConnection(con);
		}
		return buffer.toString();
	}

}
