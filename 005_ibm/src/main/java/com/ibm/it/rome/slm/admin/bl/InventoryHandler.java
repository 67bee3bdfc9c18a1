package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * This class manages reading and updating the <b>adm.agent_inv</b> and <b>adm.agent_inv_lic</b> tables.
 * @see Handler
 *
 */
public class InventoryHandler extends Handler
{
	// -------------------------------------------------------------------------
	// constants
	// -------------------------------------------------------------------------
	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2003. All rights reserved.";

	/// select last scan time for an agent
	private static final String SQL_GET_LAST_INVENTORY =
		"SELECT adm.agent.scan_time FROM adm.agent WHERE id = ?";

	/// select id and component id of open sessions for this agent
	private static final String SQL_GET_INSTALLED_COMPONENT =
		new StringBuffer().append("SELECT id, component_id FROM adm.agent_inv WHERE agent_id = ? AND end_time = ")
			.append(SqlUtility.printMaxTimestamp()).append(" ")
			.append("ORDER BY component_id") // don't remove: binary search!
			.toString();

	/// update uninstalled components
	private PreparedStatement stmtUpdateUninstalledComponent = null;
	private static final String SQL_UPDATE_UNINSTALLED_COMPONENT =
		new StringBuffer().append("UPDATE adm.agent_inv SET end_time = ? WHERE id = ? ").toString();
	/// insert new installed component
	private PreparedStatement stmtInsertInstalledComponent = null;
	private static final String SQL_INSERT_COMPONENT =
		new StringBuffer().append("INSERT INTO adm.agent_inv (id, agent_id, component_id, start_time, end_time) VALUES (?, ?, ?, ?, ")
			.append(SqlUtility.printMaxTimestamp()).append(")").toString();

	/// get open license session for this agent
	private static final String SQL_GET_ASSIGNED_LICENSE =
		new StringBuffer().append("SELECT agent_inv_id, license_id, quantity FROM adm.agent_inv_lic WHERE agent_inv_id IN ( ")
			.append("SELECT id FROM adm.agent_inv WHERE agent_id = ? AND end_time = ")
				.append(SqlUtility.printMaxTimestamp()).append(" ) ")
			.append("AND end_time = ").append(SqlUtility.printMaxTimestamp()).append(" ")
			.append("ORDER BY agent_inv_id, license_id, quantity") // don't remove: binary search!
			.toString();
	/// set end time for license that are not more assigned to agent
	private PreparedStatement stmtUpdateUnassignedLicense = null;
	private static final String SQL_UPDATE_UNASSIGNED_LICENSE =
		new StringBuffer().append("UPDATE adm.agent_inv_lic SET end_time = ? WHERE agent_inv_id = ? ")
				.append("AND end_time = ").append(SqlUtility.printMaxTimestamp()).toString();
	/// assign new license
	private PreparedStatement stmtInsertAssignedLicense = null;
	private static final String SQL_INSERT_ASSIGNED_LICENSE =
		new StringBuffer().append("INSERT INTO adm.agent_inv_lic (agent_inv_id, license_id, quantity, start_time, end_time) ")
			.append("VALUES (?, ?, ?, ?, ").append(SqlUtility.printMaxTimestamp()).append(")").toString();

	/// log scan event
	private PreparedStatement stmtLogScanEvent = null;
	private static final String SQL_LOG_EVENT =
		"INSERT INTO adm.agent_event (agent_id, event_id, time) VALUES (?, 1, ?)";

	/// update scan time
	private PreparedStatement stmtUpdateScanTime = null;
	private static final String SQL_UPDATE_SCAN_TIME =
		"UPDATE adm.agent SET scan_time = ? WHERE id = ?";

	/// number of detected installed components
	private static final String SQL_COUNT =
		"SELECT COUNT(*) FROM adm.agent_inv";
    /// select last scan time for agent
	private static final String SQL_GET_AGENT_SCAN_TIME = 
		"SELECT MAX(time) FROM adm.agent_event WHERE agent_id = ? AND event_id = 1 AND time <= ?";

	// -------------------------------------------------------------------------
	// instance variables
	// -------------------------------------------------------------------------

	/// oid array for component open sessions
	private long die_oid[] = null; // closeableInstInventory
	/// componentId array for component open sessions
	private long die_rel_oid[] = null; // closeableInstInventory

	/// oid array for license open sessions
	private long dilic_die_oid[] = null; // closeableInvLicense
	/// licenseId array for license open sessions
	private long dilic_rel_oid[] = null; // closeableInvLicense
	/// quantity array for license open sessions
	private long dilic_quantity[] = null; // closeableInvLicense

	// -------------------------------------------------------------------------
	// constructors
	// -------------------------------------------------------------------------

	/// c tor
	public InventoryHandler() {}

	// -------------------------------------------------------------------------
	// public instance methods
	// -------------------------------------------------------------------------

	/** 
	 * updateAgentInventory()
	 * <br>updates the software inventory of an agent in DB
	 * @param agentOid specifies the agent id
	 * @param licenseList contains InventoryRequest Objects
	 * @param scanTime specifies when the scan has been executed
	 * @throws SlmException
	 */
	public void updateAgentInventory (long agentOid, InventoryRequest[] licenseList, Date scanTime)
	throws SlmException
	{
		trace.entry("updateAgentInventory");

		trace.log( new StringBuffer("Updating software inventory for agent:").append( agentOid )
			.append("; scanTime=").append(scanTime).toString());
		if ( trace.isTraceable( 8 ) ) {
			trace.data( new StringBuffer("num license:").append(licenseList.length).toString());
			trace.data( new StringBuffer("licenseList=").append( Arrays.asList( licenseList )).toString());
		}

		sqlBegin();
		try {

			// get scanTime in correct format for SqlUtility methods
			Timestamp scanTimeTs = DbUtility.getDbTimestamp( scanTime );

			// start a serializable transaction
			SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_SERIALIZABLE);
			trace.debug("Checking the last received scan");

			// get scanTime (timestamp) for this agent
			Timestamp agentLastScanTs = getAgentLastScanTimestamp( agentOid );
			// A stored scan time equal to or later than this one means this scan is stale or a
			// repeat, so nothing is written. A null scan time means the agent was never scanned,
			// so the update goes ahead.
			if ((agentLastScanTs != null) && ! agentLastScanTs.before( scanTimeTs )) {

				trace.log("A more recent inventory update found... skipping");
				// The early return still commits so the transaction opened by sqlBegin is ended
				// before leaving.
				sqlCommit();
				trace.exit("updateAgentInventory");

				return;
			}

			// get list of component associated to this agent
			getComponentList( agentOid );

			// get list of open license sessions
			getLicenseList( agentOid );

			// scan license request
			boolean[] checkList = new boolean[die_oid.length];

			// Each reported component is matched against the open sessions by binary search on
			// die_rel_oid. This relies on SQL_GET_INSTALLED_COMPONENT ordering rows by
			// component_id, and checkList indexes line up with die_oid.
			for (int i = 0; i < licenseList.length; i++) {

				// check if component is in the open session list
				int index = Arrays.binarySearch( die_rel_oid, licenseList[i].getComponentId() );
				// A non-negative index means the component already has an open session. That
				// session is kept, and only its license side may change.
				if (index >= 0) {
					// mark this session as 'already known'
					checkList[index] = true;

					// die_oid and die_rel_oid were filled row by row from the same query, so the
					// same index gives the session id of the matched component.
					long oid = die_oid[index];

					// check if the license relationship has changed 
					int lanIndex = Arrays.binarySearch (dilic_die_oid, oid );
					// dilic_die_oid is sorted by agent_inv_id, so binary search applies. With
					// several open license rows for one session, any one of them may be the match
					// that gets compared.
					if (lanIndex >= 0) {
						// A change of either license id or quantity closes every open license row
						// of the session at scan time. A replacement row is opened only when the
						// new license id is non-zero.
						if (dilic_rel_oid[lanIndex] != licenseList[i].getLicenseId() ||
							dilic_quantity[lanIndex] != licenseList[i].getQuantity()) {

							// close session
							closeLicenseSessions(oid, scanTimeTs );
							// open a new license session
							if ( licenseList[i].getLicenseId() != 0 )
								insertLicenseSessions( oid, licenseList[i].getLicenseId(), licenseList[i].getQuantity(), scanTimeTs );
						}
					} else {
						// open a new license session
						if ( licenseList[i].getLicenseId() != 0 )
							insertLicenseSessions( oid, licenseList[i].getLicenseId(), licenseList[i].getQuantity(), scanTimeTs );
					}

				} else {
					// begin a new session. Retrieve next oid
					long oidFirst0 = OidGenerator.getInstance().getNextId
							( "adm.agent_inv" );
					// An unknown component gets a new session id from the generator. Its license
					// row, if any, refers to that same id.
					insertComponentSessions (oidFirst0, agentOid, licenseList[i].getComponentId(), scanTimeTs);

					// A license id of 0 marks a component reported without a license, so no
					// license row is written.
					if ( licenseList[i].getLicenseId() != 0 )
						insertLicenseSessions (oidFirst0, licenseList[i].getLicenseId(), licenseList[i].getQuantity(), scanTimeTs);
				}
			}

			// handle session unknowns
			for (int i = 0; i < checkList.length; i++) {
				// An open session left unmarked belongs to a component missing from this scan. Its
				// component session and any open license rows are ended at the scan time.
				if ( checkList[i] == false ) {
					closeComponentSessions (die_oid[i], scanTimeTs);	// close it

					// Only sessions that actually have an open license row get a queued license
					// close.
					if (Arrays.binarySearch( dilic_die_oid, die_oid[i] ) >= 0 ) {
						closeLicenseSessions (die_oid[i], scanTimeTs);
					}
				}
			}

            // send the batched updates
            if ( stmtUpdateUninstalledComponent != null )	// to close dependencies 
                SqlUtility.sendBatchUpdate(stmtUpdateUninstalledComponent);
            // Closing updates are sent before inserts, so old sessions are ended before new ones
            // for the same scan appear. A statement is still null when nothing was queued for it.
            if ( stmtUpdateUnassignedLicense != null ) 	// to close dependencies
                SqlUtility.sendBatchUpdate(stmtUpdateUnassignedLicense);

            // Component inserts go before license inserts because license rows reference
            // adm.agent_inv ids created here.
            if ( stmtInsertInstalledComponent != null ) // to insert dependencies
                SqlUtility.sendBatchUpdate(stmtInsertInstalledComponent);
			if ( stmtInsertAssignedLicense != null ) // to insert dependencies
				SqlUtility.sendBatchUpdate(stmtInsertAssignedLicense);

			// update agent scan time and log the scan event
            updateAgentScanTime (agentOid, scanTimeTs);
			// The scan time and the scan event are written in the same transaction as the
			// inventory changes. They are therefore kept only if the commit succeeds.
			updateAgentEvent (agentOid, scanTimeTs);

            // Everything is committed together. Any SQLException rolls back the whole scan via
            // sqlRollback.
            conn.commit();
			trace.exit("updateAgentInventory");

		} catch (SQLException sqlExc) {
			throw sqlRollback(sqlExc, "updateAgentInventory");
		} finally {

			// close all the statements
			SqlUtility.closeResultSet(rs);
			// The statements are prepared lazily per call, so they are closed and reset to null.
			// The next call then prepares them again on its own connection.
			SqlUtility.closeStatement(stmtUpdateUninstalledComponent);
			stmtUpdateUninstalledComponent = null;
			SqlUtility.closeStatement(stmtInsertInstalledComponent);
			stmtInsertInstalledComponent = null;

			SqlUtility.closeStatement(stmtUpdateUnassignedLicense);
			stmtUpdateUnassignedLicense = null;
			SqlUtility.closeStatement(stmtInsertAssignedLicense);
			stmtInsertAssignedLicense = null;

			SqlUtility.closeStatement(stmtLogScanEvent);
			stmtLogScanEvent = null;
            SqlUtility.closeStatement(stmtUpdateScanTime);
			stmtUpdateScanTime = null;

			// This undoes the SERIALIZABLE isolation set at the start before the connection is
			// released.
			SqlUtility.setDefaultTransactionIsolation( conn );
			sqlEnd();

			// close support structures
			die_oid = null;
			// The per-call arrays are dropped so a later call cannot see stale session data.
			die_rel_oid = null;
			dilic_die_oid = null;
			dilic_rel_oid = null;
			dilic_quantity = null;
		}
	}

	/** 
	 * deleteAll()
	 * <br>delete all the rows from the adm.agent_inv and adm.agent_inv_lic tables
	 * @throws SlmException
	 */
	public void deleteAll ()
	throws SlmException
	{
		trace.entry("deleteAll");

		sqlBegin();
		try {
			// remove all of the installed component
			sqlExecuteStatement("DELETE FROM adm.agent_inv");

			// remove all of the installed license
			sqlExecuteStatement("DELETE FROM adm.agent_inv_lic");
		} catch ( SQLException sqlExc) {
			// On failure the connection is rolled back and ended, and the commit below is skipped.
			throw sqlRollbackEnd(sqlExc, "deleteAll");
		}
		sqlCommitEnd();

		trace.entry("deleteAll");
	}

	/** 
	 * getRows()
	 * <br>return the number of rows in the adm.agent_inv table
	 */
	public long getRows ()
	throws SlmException 
	{
		trace.trace("getRows()");

		// The count covers every row of adm.agent_inv, open and closed, for all agents.
		return	sqlCount(SQL_COUNT, null, null, null);
	}
	
	
	/**
     * getAgentLastScanTime()
     * <br>gets last scan time for an agent inventory at a certain point of time
	 * @param agentOid the oid of the agent
	 * @param t the upper bound for the scan time
	 * @return Date the scan time for the last agent inventory
	 * @throws SlmException if something goes wrong
	 */	
	public Date getAgentLastScanTime(long agentOid, Date t)
	throws SlmException 
	{
		trace.trace("getAgentLastScanTime(agentOid, t)");

		Timestamp timestamp = null;

		// The upper bound is inclusive: the query uses time <= ?.
		Timestamp scanTime = DbUtility.getDbTimestamp(t);
		
		// open db connection
		sqlBegin();
		
		try {

			// select last scan time from agent_event table
			stmt = conn.prepareStatement( SQL_GET_AGENT_SCAN_TIME );
			stmt.setLong( 1, agentOid );
			stmt.setTimestamp( 2, scanTime );
			
			rs = stmt.executeQuery();
			// MAX always returns one row, which is NULL when the agent has no scan event up to t.
			// The method then returns the result of getDbDate for null.
			SqlUtility.forceNextResultSet( rs );
			
			timestamp = rs.getTimestamp ( 1 );
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "getAgentLastScanTime(agentOid, t)");
		}
		SqlUtility.closeResultSet( rs );
		SqlUtility.closeStatement( stmt );
		
		sqlCommitEnd();

		return (DbUtility.getDbDate(timestamp));
	}
		
    /**
     * getAgentLastScanTime()
     * <br>gets last scan time for an agent inventory
     * @param agentOid the oid of the agent
     * @return Date the scan time for the last agent inventory
     * @throws SlmException if something goes wrong
     */	
    public Date getAgentLastScanTime(long agentOid)
    throws SlmException {
		
    	trace.trace("getAgentLastScanTime(agentOid)");

    	// open db connection
    	sqlBegin();
    	
        Timestamp timestamp = null;
    	
    	// The scan time is read from adm.agent.scan_time, not from the event log used by the
    	// two-argument overload.
    	timestamp = getAgentLastScanTimestamp(agentOid);
    	sqlCommitEnd();

        return (DbUtility.getDbDate( timestamp ));
    }

    /**
     * getAgentLastScanTimestamp()
	 * <br>gets last scan time for an agent inventory
	 * @param agentOid the oid of the agent
	 * @return Timestamp the scan time for the last agent inventory
	 * @throws SlmException if something goes wrong
	 */
	private Timestamp getAgentLastScanTimestamp(long agentOid) throws SlmException {
		trace.trace("getAgentLastScanTimestamp(agentOid)");
    	
    	// select last scan time from agent table
		Timestamp timestamp = null;
		
		try {
			// This runs on the caller's open connection and shares the stmt and rs fields. The
			// caller must have called sqlBegin and is responsible for ending the transaction.
			stmt = conn.prepareStatement( SQL_GET_LAST_INVENTORY );
			stmt.setLong( 1, agentOid );
			
			rs = stmt.executeQuery();
			SqlUtility.forceNextResultSet( rs );
			
			// forceNextResultSet positions on the single row. A null column means the agent has no
			// recorded scan time.
			timestamp = rs.getTimestamp ( 1 );
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "getAgentLastScanTimestamp(agentOid)");
		}
		
		SqlUtility.closeResultSet( rs );
		SqlUtility.closeStatement( stmt );
		
		return timestamp;
	}

	/** 
	 * updateAgentScanTime()
	 * <br>updates last scan time for an agent inventory
	 * @param oid the oid of the agent
	 * @param timestamp the scan time for the last agent inventory
	 * @throws SQLException if something goes wrong
	 */
	private void updateAgentScanTime( long oid, Timestamp timestamp )
	throws SQLException 
	{
		trace.debug("Updating agent scan time");

		// prepare an update statement
		if (stmtUpdateScanTime == null)
			stmtUpdateScanTime = conn.prepareStatement( SQL_UPDATE_SCAN_TIME );
		
		// sets parameters
		SqlUtility.setTimestamp( stmtUpdateScanTime, 1, timestamp );
		// This is executed at once, not batched, so it happens after the batched session changes
		// have been sent.
		SqlUtility.setLong( stmtUpdateScanTime, 2, oid );

		stmtUpdateScanTime.executeUpdate();
	}

    /** 
     * updateAgentEvent()
     * <br>writes a scan event in DB
     * @param timestamp the scan time for the last agent inventory
     * @throws SQLException if something goes wrong
     */
    private void updateAgentEvent( long oid, Timestamp timestamp )
    throws SQLException 
    {
        trace.debug("Logging event");
		
        // prepare an insert statement
        if (stmtLogScanEvent == null)
            stmtLogScanEvent = conn.prepareStatement( SQL_LOG_EVENT );
        
        // sets parameters
        SqlUtility.setLong( stmtLogScanEvent, 1, oid );
        // The event id 1 is fixed in SQL_LOG_EVENT. SQL_GET_AGENT_SCAN_TIME reads back events with
        // that same id.
        SqlUtility.setTimestamp( stmtLogScanEvent, 2, timestamp );

        stmtLogScanEvent.executeUpdate();
    }

    /** 
     * getComponentList()
     * <br>get all open session oids
     * @param oidAgent specifies the agent id
	 * @throws SQLException if something goes wrong
     */
	private void getComponentList (long oidAgent)
	throws SQLException 
	{
		trace.trace("getComponentList(agentOid)");

		// ids of the open component sessions
		ArrayList oidCryList = new ArrayList();

		// Entries of both lists are added in pairs, so index i in each refers to the same row. The
		// lists keep the query's component_id order.
		ArrayList ridList = new ArrayList();	 // component ids of the open sessions

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// get list of installed application
			stmt = conn.prepareStatement(  SQL_GET_INSTALLED_COMPONENT );
			SqlUtility.setLong( stmt, 1, oidAgent );
			rs = stmt.executeQuery();

			while (rs.next()) {

				// Ids are boxed as Long so DbUtility.sqlGetOidsArray can turn each list into a
				// long array.
				oidCryList.add( new Long(rs.getLong( 1 )) );	// id
				ridList.add( new Long(rs.getLong( 2 )) );		/* component id */
			}
		} finally {
			SqlUtility.closeResultSet( rs );
			SqlUtility.closeStatement( stmt );
		}

		// log number of detected installed components
		trace.trace( 
								new StringBuffer("There are ").append( ridList.size() )
								.append(" installed components").toString());
		if ( trace.isTraceable( 8 ) ) {
			trace.data( 
								new StringBuffer("Installed components are: ").append(ridList).toString());
		}

		// put all arrays into the member variables
		die_oid = DbUtility.sqlGetOidsArray( oidCryList );
		// die_rel_oid must stay sorted by component_id for the binary search in
		// updateAgentInventory.
		die_rel_oid = DbUtility.sqlGetOidsArray( ridList );
	}

    /** 
     * getLicenseList()
     * <br>get all open license session oids
     * @param oidAgent specifies the agent id
	 * @throws SQLException if something goes wrong
     */
    private void getLicenseList (long oidAgent)
    throws SQLException 
    {
		trace.trace("getLicenseList(agentOid)");

		ArrayList oidInvList = new ArrayList();
		ArrayList licInvList = new ArrayList();
		ArrayList quantityList = new ArrayList();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

				stmt = conn.prepareStatement( SQL_GET_ASSIGNED_LICENSE );
				SqlUtility.setLong( stmt, 1, oidAgent );
				rs = stmt.executeQuery();

				while (rs.next()) {
					oidInvList.add( new Long(rs.getLong( 1 )) );
					licInvList.add( new Long(rs.getLong( 2 )) );
					// Quantity is read as int and boxed as Long so the same conversion to long[]
					// can be used for all three arrays.
					quantityList.add( new Long(rs.getInt( 3 )) );
				}
			} finally {
				SqlUtility.closeResultSet( rs );
				SqlUtility.closeStatement( stmt );
			}

		// log number of detected assigned software licenses
		trace.trace( 
			new StringBuffer("There are ").append( licInvList.size() )
				.append(" assigned license").toString());
		if ( trace.isTraceable( 8 ) ) {
			trace.data( 
				new StringBuffer("Assigned license are: ").append(licInvList).toString());
		}

		// The three arrays are parallel and ordered by agent_inv_id, then license_id, then
		// quantity, as required for binary search on dilic_die_oid.
		dilic_die_oid = DbUtility.sqlGetOidsArray( oidInvList );
		dilic_rel_oid = DbUtility.sqlGetOidsArray( licInvList );
		dilic_quantity = DbUtility.sqlGetOidsArray( quantityList );
    }

	/** 
	 * closeComponentSessions()
	 * <br> queues the closing of a component session
	 * @param oid one of the session oids
	 * @param endTime session end time
	 * @throws SQLException
	 */
	private void closeComponentSessions (long oid, Timestamp endTime)
	throws SQLException {

		trace.debug("closeComponentSessions()");

		if ( stmtUpdateUninstalledComponent == null )
			stmtUpdateUninstalledComponent = conn.prepareStatement(SQL_UPDATE_UNINSTALLED_COMPONENT);

		// sets parameters
		SqlUtility.setTimestamp( stmtUpdateUninstalledComponent, 1, endTime );
		SqlUtility.setLong( stmtUpdateUninstalledComponent, 2, oid );

		// This is queued only. The update reaches the database when updateAgentInventory sends the
		// batch.
		SqlUtility.addBatchUpdate( stmtUpdateUninstalledComponent );
	}

	/** 
	 * closeLicenseSessions()
	 * @param oid one of the session oids
	 * @param endTime session end time
	 * @throws SQLException
	 */
	private void closeLicenseSessions (long oid, Timestamp endTime)
	throws SQLException {

		trace.debug("closeLicenseSessions()");

		if ( stmtUpdateUnassignedLicense == null )
			stmtUpdateUnassignedLicense = conn.prepareStatement(SQL_UPDATE_UNASSIGNED_LICENSE);

		// sets parameters
		SqlUtility.setTimestamp( stmtUpdateUnassignedLicense, 1, endTime );
		// Every license row of the session that is still open gets the end time, because the
		// update also filters on end_time being the maximum timestamp.
		SqlUtility.setLong( stmtUpdateUnassignedLicense, 2, oid );

		SqlUtility.addBatchUpdate( stmtUpdateUnassignedLicense );
	}

	/** 
	 * insertComponentSessions()
	 * @param oid one of the session oids
	 * @param startTime session start time
	 * @throws SQLException
	 */
	private void insertComponentSessions (long oid, long oidAgent, long oidRel, Timestamp startTime)
	throws SQLException {

		trace.debug("insertComponentSessions()");

		if ( stmtInsertInstalledComponent == null )
			stmtInsertInstalledComponent = conn.prepareStatement(SQL_INSERT_COMPONENT );

		// sets parameters
		SqlUtility.setLong( stmtInsertInstalledComponent, 1, oid );
		SqlUtility.setLong( stmtInsertInstalledComponent, 2, oidAgent );
		SqlUtility.setLong( stmtInsertInstalledComponent, 3, oidRel );
		SqlUtility.setTimestamp( stmtInsertInstalledComponent, 4, startTime);

		// The end_time is fixed to the maximum timestamp in SQL, which marks the session as open.
		SqlUtility.addBatchUpdate( stmtInsertInstalledComponent );
	}

	/** 
	 * insertLicenseSessions()
	 * @param oid1 first session oid
	 * @param startTime session start time
	 * @throws SQLException
	 */
	private void insertLicenseSessions (long oid1, long oid2, int quantity, Timestamp startTime)
	throws SQLException {

		trace.debug("insertLicenseSessions()");

		if ( stmtInsertAssignedLicense == null )
			stmtInsertAssignedLicense = conn.prepareStatement(SQL_INSERT_ASSIGNED_LICENSE);

		// sets parameters
		SqlUtility.setLong( stmtInsertAssignedLicense, 1, oid1 );
		SqlUtility.setLong( stmtInsertAssignedLicense, 2, oid2 );
		SqlUtility.setInt( stmtInsertAssignedLicense, 3, quantity );
		SqlUtility.setTimestamp( stmtInsertAssignedLicense, 4, startTime);

		// This is queued only. It is sent after the component inserts so the referenced agent_inv
		// id already exists.
		SqlUtility.addBatchUpdate( stmtInsertAssignedLicense );
	}
}
