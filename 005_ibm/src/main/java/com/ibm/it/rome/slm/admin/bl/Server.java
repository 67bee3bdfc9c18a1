package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * A server row in adm.server, with an outage and backup state. Stored ids are limited to MAX_ID.
 * The password is held only in encrypted form.
 */
public class Server extends Persistent {

	///////////////////////////////////////////////////////////////////////////
	// Class constants
	///////////////////////////////////////////////////////////////////////////

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	///////////////////////////////////////////////////////////////////////////
	// Class fields
	///////////////////////////////////////////////////////////////////////////

	private String name;
	private String address;
	private String password;
	private String version;
	private int portNumber = DEFAULT_PORT_NUMBER;
	private int sslPortNumber = DEFAULT_SSL_PORT_NUMBER;
	private short sslEnabled = DEFAULT_SSL_ENABLED;
	private String forceService = DEFAULT_FORCE_SERVICE;
	private String location = null;
	private short outageStatus = OUTAGE_STATUS_NOT_PLANNED;

	private long customerOid;
	private Long backupServerId = null;

	private Date warningTime = new Date();
	private ServerPars parameters = null;

	///////////////////////////////////////////////////////////////////////////
	// Public constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The maximum ID value for a server.
	 */
	public static final long MAX_ID = 32767L;

	// Inactivity interval before marking the server obj as inactive
	public static final long MAX_SERVER_INACTIVITY =
		Long.parseLong(SlmSystem.getInstance().getProperty("maxServerInactivity"));

	// Default network parameters
	public static final int DEFAULT_PORT_NUMBER = 80;
	public static final int DEFAULT_SSL_PORT_NUMBER = 443;
	public static final short DEFAULT_SSL_ENABLED = 0;

	// Outage status
	public static final short OUTAGE_STATUS_NOT_PLANNED = 0;
	public static final short OUTAGE_STATUS_PLANNED = 1;
	public static final short OUTAGE_STATUS_READY = 2;
	public static final short OUTAGE_STATUS_RETURNING = 3;

	/**
	 * One character per service slot. The constructor with no arguments replaces this default with
	 * ServiceHandler.negativeForceCode(). The other constructors keep it.
	 */
	private static final String DEFAULT_FORCE_SERVICE = "YNN";

	///////////////////////////////////////////////////////////////////////////
	// SQL strings
	///////////////////////////////////////////////////////////////////////////

	private static final String SQL_LOAD =
		"SELECT name, address, password, version, port_number, ssl_port_number, "
			+ "ssl_enabled, customer_id, force_service, warning_time, location, "
			+ "outage_status, backup_server_id, last_modified "
			+ "FROM adm.server "
			+ "WHERE id = ?";

	private static final String SQL_INSERT =
		"INSERT INTO adm.server "
			+ "(id, name, address, password, version, port_number, "
			+ "ssl_port_number, ssl_enabled, customer_id, force_service, "
			+ "warning_time, location, outage_status, backup_server_id) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String SQL_UPDATE =
		"UPDATE adm.server "
			+ "SET name = ?, address = ?, password = ?, version = ?, "
			+ "port_number = ?, ssl_port_number = ?, ssl_enabled = ?, "
			+ "force_service = ?, warning_time = ?, location = ?, "
			+ "outage_status = ?, backup_server_id = ? "
			+ "WHERE id = ?";

	private static final String SQL_IS_PLUGGED =
		"SELECT COUNT(server_id) FROM adm.service WHERE server_id = ?";

	private static final String SQL_IS_ACTIVE =
		"SELECT COUNT(server_id) FROM adm.service "
			+ "WHERE server_id = ? AND inserted > ?";

	private static final String SQL_GET_FORCE_SERVICE =
		"SELECT force_service FROM adm.server WHERE id = ? ";

	private static final String SQL_UPDATE_FORCE_SERVICE =
		"UPDATE adm.server SET force_service = ? WHERE id = ? ";

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	public Server() {
		tableName = "adm.server";
		forceService = ServiceHandler.negativeForceCode();
	}

	public Server(String name, String address, long customerOid) {

		tableName = "adm.server";
		this.name = name;
		this.address = address;
		this.customerOid = customerOid;
	}

	public Server(
		String name,
		String plainPassword,
		String address,
		long customerOid,
		int portNumber) {

		tableName = "adm.server";
		this.name = name;
		// The password is stored encrypted. Code that reads it back through getPassword gets the
		// encrypted form, never the plain text.
		this.password = EncryptionAlgorithm.encrypt(plainPassword);
		this.address = address;
		this.customerOid = customerOid;
		this.portNumber = portNumber;
	}

	///////////////////////////////////////////////////////////////////////////
	// Public methods
	///////////////////////////////////////////////////////////////////////////

	public ServerPars getPars() throws SlmException {
		return parameters;
	}

	/**
	 * Tells whether at least one service has been plugged to this server.
	 */
	public boolean isPlugged() throws SlmException {
		trace.trace("isPlugged()");

		// Is this server persistent?
		if (!isPersistent()) {
			throw objectNotPersistentSlmException();
		}

		// Get how many services have been plugged to this server
		long[] args = { oid };
		if (sqlCount(SQL_IS_PLUGGED, args, null, null) == 0) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Tells whether this server is currently active.
	 * A server is considered active if at least
	 * one service has been asked for it within
	 * the MAX_SERVER_INACTIVITY interval.
	 */
	public boolean isActive() throws SlmException {
		trace.trace("isActive()");

		// Is this server persistent?
		if (!isPersistent()) {
			throw objectNotPersistentSlmException();
		}

		// Get whether there are services in the inactivity interval
		long[] args = { oid };

		// The cast to int takes the negative number of seconds. Values that do not fit in an int
		// would wrap around.
		Timestamp someSecondsAgo =
			SqlUtility.addTime(getCurrentTimestamp(), 0, 0, (int) -MAX_SERVER_INACTIVITY);
		Date[] dateArgs = { SqlUtility.getDbDate(someSecondsAgo)};
		if (sqlCount(SQL_IS_ACTIVE, args, null, dateArgs) == 0) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Gets the timestamp of the last requested service.
	 */
	public Date getLastServiceDate() throws SlmException {
		trace.trace("getLastServiceDate()");

		// Begin transaction
		sqlBegin();

		Timestamp maxInserted = null;
		try {
			// The oid is joined straight into the SQL text. MAX(inserted) is null when the server
			// has no services, and that value is passed on to getDbDate.
			maxInserted =
				sqlExecuteQueryTimestamp(
					"SELECT MAX(inserted) FROM adm.service WHERE server_id = " + oid);
		}
		catch (SQLException e) {
			throw sqlRollbackEnd(e, "getLastServiceDate");
		}

		sqlCommitEnd();

		return DbUtility.getDbDate(maxInserted);
	}

	/**
	 * Gets the last usage transaction ID related with this server.
	 */
	public long getLastTransactionId() throws SlmException {
		UsageHandler usageHandler = new UsageHandler();
		return usageHandler.getLastTransactionId(oid);
	}

	/**
	 * Checks whether the passed password matches
	 * with the value of the server object.
	 */
	public boolean checkPassword(String plainPassword) {

		/////////////////////////////////////////
		// LOG AREA
		trace.trace("checkPassword()");	
		/////////////////////////////////////////

		// encript the password
		String passedPassword = EncryptionAlgorithm.encrypt(plainPassword);

		// The stored value and the newly encrypted value are compared as strings. The comparison
		// throws if the stored password is null.
		if (passedPassword.compareTo(password) == 0) {
			return true;
		}
		else {
			return false;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Informational methods
	///////////////////////////////////////////////////////////////////////////

	public String toString() {

		return "Server (" + oid + "): name="
			+ name
			+ ", address="
			+ address
			+ ", portNumber="
			+ portNumber;
	}

	///////////////////////////////////////////////////////////////////////////
	// Setters
	///////////////////////////////////////////////////////////////////////////

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public void setSslPortNumber(int sslPortNumber) {
		this.sslPortNumber = sslPortNumber;
	}

	public void setSslEnabled(boolean enabled) {
		sslEnabled = DbUtility.booleanToShort(enabled);
	}

	public void setForceService(String service) {
		// The code is upper-cased on the way in. This throws if service is null.
		this.forceService = service.toUpperCase();
	}

	public void setWarningTime(Date warningTime) {
		this.warningTime = warningTime;
	}

	public void setBackupServerId(Long backupServerId) {
		this.backupServerId = backupServerId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setOutageStatus(short outageStatus) {
		this.outageStatus = outageStatus;
	}

	public void setCustomerOid(long customerOid) {
		this.customerOid = customerOid;
	}

	/**
	 * Sets the passed (plain text) password
	 * after the encryption is performed.
	 */
	public void setPassword(String plainPassword) {
		password = EncryptionAlgorithm.encrypt(plainPassword);
	}

	///////////////////////////////////////////////////////////////////////////
	// Getters
	///////////////////////////////////////////////////////////////////////////

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPassword() {
		return password;
	}

	public String getVersion() {
		return version;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public int getSslPortNumber() {
		return sslPortNumber;
	}

	public boolean getSslEnabled() {
		return DbUtility.shortToBoolean(sslEnabled);
	}

	public String getForceService() {
		return forceService;
	}

	public Date getWarningTime() {
		return warningTime;
	}

	public String getLocation() {
		return location;
	}

	public Long getBackupServerId() {
		return backupServerId;
	}

	public short getOutageStatus() {
		return outageStatus;
	}

	public long getCustomerOid() {
		return customerOid;
	}

	///////////////////////////////////////////////////////////////////////////
	// Persistent methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Gets the server persistent data from the DB.
	 */
	public void load(long oid) throws SlmException {

		trace.trace("load(" + oid + ")");

		// Start transaction
		sqlBegin();

		try {
			// Execute SQL_LOAD
			sqlLoadObject(SQL_LOAD, oid);

			// Extract fields from the result set
			// of the SQL_LOAD query
			name = SqlUtility.getString(rs, 1);
			address = SqlUtility.getString(rs, 2);
			password = SqlUtility.getString(rs, 3);
			version = SqlUtility.getOptString(rs, 4);
			portNumber = SqlUtility.getInt(rs, 5);
			sslPortNumber = SqlUtility.getInt(rs, 6);
			sslEnabled = SqlUtility.getShort(rs, 7);
			customerOid = SqlUtility.getLong(rs, 8);
			forceService = SqlUtility.getString(rs, 9);
			warningTime = SqlUtility.getDateTime(rs, 10);
			location = SqlUtility.getOptString(rs, 11);
			outageStatus = SqlUtility.getShort(rs, 12);
			backupServerId = SqlUtility.getOptLong(rs, 13);
			lastModified = SqlUtility.getTimestamp(rs, 14);

		}
		catch (SQLException e) {
			throw sqlRollbackEnd(e, "load");
		}

		// End transaction
		sqlCommitEnd();

		// Set the oid of this object
		this.oid = oid;

		/////////////////////////////////////////
		// LOG AREA
		trace.data("Loaded object " + this);

		/////////////////////////////////////////

	}

	/**
	 * Permanently stores this server object in the DB.
	 */
	void insert() throws SlmException {

		/////////////////////////////////////////
		// LOG AREA
		trace.entry("insert");

		/////////////////////////////////////////

		// Start transaction
		sqlBegin();

		try {

			// Create the statment
			sqlInsertObject(SQL_INSERT);

			// Oid too large? -> Exception
			if (oid > MAX_ID) {

				/////////////////////////////////////////
				// LOG AREA
				trace.log("Server ID cannot exceed " + MAX_ID);

				/////////////////////////////////////////

				sqlCommitEnd();

				/////////////////////////////////////////
				// LOG AREA
				trace.exit("insert");

				/////////////////////////////////////////

				throw new SlmException("CODDB2102E", null, null);
			}

			// Fill the statement
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setString(stmt, 2, name);
			SqlUtility.setString(stmt, 3, address);
			SqlUtility.setString(stmt, 4, password);
			SqlUtility.setOptString(stmt, 5, version);
			SqlUtility.setInt(stmt, 6, portNumber);
			SqlUtility.setInt(stmt, 7, sslPortNumber);
			SqlUtility.setShort(stmt, 8, sslEnabled);
			SqlUtility.setLong(stmt, 9, customerOid);
			SqlUtility.setString(stmt, 10, forceService);
			SqlUtility.setDateTime(stmt, 11, warningTime);
			SqlUtility.setOptString(stmt, 12, location);
			SqlUtility.setShort(stmt, 13, outageStatus);
			SqlUtility.setOptLong(stmt, 14, backupServerId);

			// Execute the statem.
			stmt.execute();

			// Get the new lastModified field
			lastModified = getDbLastModified();

		}
		catch (SQLException e) {
			throw sqlRollbackEnd(e, "insert");
		}

		// End transaction
		sqlCommitEnd();

		/////////////////////////////////////////
		// LOG AREA
		trace.exit("insert");

	}

	/**
	 * Updates the DB data relative to this server.
	 */
	void update() throws SlmException {

		/////////////////////////////////////////
		// LOG AREA
		trace.entry("update");

		/////////////////////////////////////////

		// Start transaction
		sqlBegin();

		try {

			// Create the statement
			sqlUpdateObject(SQL_UPDATE);

			// -----------------------------------------
			try {

				// Validation runs inside the same transaction, before the statement is filled.
				// checkUpdate can change forceService through downloadEntitlementEnforcement, so
				// the value bound at parameter 8 includes that change. When validation fails, the
				// transaction is committed rather than rolled back. Any backup-server update
				// already made in downloadEntitlementEnforcement is therefore committed too.
				checkUpdate();

			}
			catch (SlmException ex) {
				sqlCommitEnd();

				/////////////////////////////////////////
				// LOG AREA
				trace.exit("update");

				/////////////////////////////////////////

				throw ex;
			}
			// -----------------------------------------

			// Fill the statement
			SqlUtility.setString(stmt, 1, name);
			SqlUtility.setString(stmt, 2, address);
			SqlUtility.setString(stmt, 3, password);
			SqlUtility.setOptString(stmt, 4, version);
			SqlUtility.setInt(stmt, 5, portNumber);
			SqlUtility.setInt(stmt, 6, sslPortNumber);
			SqlUtility.setShort(stmt, 7, sslEnabled);
			SqlUtility.setString(stmt, 8, forceService);
			SqlUtility.setDateTime(stmt, 9, warningTime);
			SqlUtility.setOptString(stmt, 10, location);
			SqlUtility.setShort(stmt, 11, outageStatus);
			SqlUtility.setOptLong(stmt, 12, backupServerId);
			// The oid goes in the WHERE clause, after the 12 SET columns.
			SqlUtility.setLong(stmt, 13, oid);

			// Execute the statem.
			stmt.execute();

			// Get the new lastModified field
			lastModified = getDbLastModified();

		}
		catch (SQLException e) {
			throw sqlRollbackEnd(e, "update");
		}

		// End transaction
		sqlCommitEnd();

		/////////////////////////////////////////
		// LOG AREA
		trace.exit("update");

	}

	///////////////////////////////////////////////////////////////////////////
	// Private methods
	///////////////////////////////////////////////////////////////////////////

	private void checkUpdate() throws SlmException, SQLException {

		/////////////////////////////////////////////////////
		// LOG
		trace.trace("checkUpdate()");
		/////////////////////////////////////////////////////

		// 1. Get the DB outageStatus
		short dbOutageStatus =
			(short) sqlExecuteQueryInt(
				"SELECT outage_status FROM adm.server WHERE id = " + oid);

		// 2. Is the passed status correct?
		if (!isCorrectPreviouseState(dbOutageStatus)) {

			/////////////////////////////////////////
			// LOG AREA
			trace.log("Cannot switch from the status set on the DB to the new one");

			/////////////////////////////////////////
			throw new SlmException("CODDB2102E", null, null);
		}

		// 3. Check backupServerId 
		if ((backupServerId == null) && (outageStatus != OUTAGE_STATUS_NOT_PLANNED)) {

			/////////////////////////////////////////
			// LOG AREA
			trace.log("Backup server id cannot be null if the server status is different by 'not planned'");

			/////////////////////////////////////////
			throw new SlmException("CODDB2102E", null, null);
		}

		// 4. Check that the server is not its own backup
		if ((backupServerId != null) && (backupServerId.longValue() == oid)) {

			/////////////////////////////////////////
			// LOG AREA
			trace.log("Server cannot be the backup of itself");

			/////////////////////////////////////////
			throw new SlmException("CODDB2102E", null, null);
		}

		// 5. Check if the actual server is used as a backup server by other servers
		if ((sqlExecuteQueryLong(
			"SELECT COUNT(id) FROM adm.server WHERE backup_server_id = "
				+ oid
				+ " AND "
				+ "outage_status <> "
				+ Server.OUTAGE_STATUS_NOT_PLANNED)
			!= 0)
			&& (outageStatus == Server.OUTAGE_STATUS_PLANNED)) {

			throw new SlmException("CODDB2007E", null, null);
		}

		// 6. The Status of the server is changed ( Must manage forced service list of both servers )
		if (dbOutageStatus != outageStatus) {
			downloadEntitlementEnforcement();
		}

	}

	/**
	 * Manages forced service list for both servers involved in the migration/return operation
	 */
	private void downloadEntitlementEnforcement() throws SQLException {

		String new_force = null;
		PreparedStatement pr = null;
		ResultSet rs = null;

		try {
			// 1. We manage the server in "Not Planned" and in "Planed" case
			if ((outageStatus == Server.OUTAGE_STATUS_NOT_PLANNED)
				|| (outageStatus == Server.OUTAGE_STATUS_PLANNED)) {

				if (backupServerId != null) {

					// 1. Get the force list of the backup server from the DB
					pr = conn.prepareStatement(SQL_GET_FORCE_SERVICE);
					pr.setLong(1, backupServerId.longValue());
					rs = pr.executeQuery();
					// This assumes the backup server row exists. If next() returns false,
					// getString throws an SQLException.
					rs.next();

					String old_force = rs.getString(1);

					SqlUtility.closeResultSet(rs);
					SqlUtility.closeStatement(pr);

					// 2. Update the force list of the backup server with the new force service
					new_force =
						ServiceHandler.serviceForceCode(
							old_force,
							ServiceHandler.DOWNLOAD_ENTITLEMENT_POSITION,
							true);

					pr = conn.prepareStatement(SQL_UPDATE_FORCE_SERVICE);
					pr.setString(1, new_force);
					pr.setLong(2, backupServerId.longValue());
					pr.executeUpdate();

					SqlUtility.closeStatement(pr);

				} // end if

			} // end if

			// 2. We manage the server in Migrating/Returning case
			else {
				new_force =
					ServiceHandler.serviceForceCode(
						forceService,
						ServiceHandler.DOWNLOAD_ENTITLEMENT_POSITION,
						true);
				forceService = new_force;
			}

		}
		catch (SQLException e) {
			// Resources are closed only on the failure path. On success, each one is closed right
			// after it is used.
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(pr);
			throw e;
		}

	}

	/**
	 * Checks if the migration phases are sequential.
	 * It returns false if the sequence is broken.
	 */
	private boolean isCorrectPreviouseState(short dbStatus) throws SQLException {

		/////////////////////////////////////////////////////
		// LOG
		trace.trace("isCorrectPreviouseState()");
		/////////////////////////////////////////////////////

		switch (outageStatus) {

			case OUTAGE_STATUS_NOT_PLANNED :
				if (dbStatus == OUTAGE_STATUS_READY)
					return false;
				break;

			case OUTAGE_STATUS_PLANNED :
				if ((dbStatus == OUTAGE_STATUS_READY) || (dbStatus == OUTAGE_STATUS_RETURNING))
					return false;
				break;

			case OUTAGE_STATUS_READY :
				if (dbStatus == OUTAGE_STATUS_NOT_PLANNED)
					return false;
				break;

			case OUTAGE_STATUS_RETURNING :
				if ((dbStatus == OUTAGE_STATUS_PLANNED) || (dbStatus == OUTAGE_STATUS_NOT_PLANNED))
					return false;
				break;
		}
		return true;
	}

}
