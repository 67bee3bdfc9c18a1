package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.TimeManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Persistent record of one server in adm.server, with its last service time kept in
 * adm.server_service_time. insert() and update() write the main row and then the catalog and
 * maintenance columns, all in one transaction.
 */
public class Server extends Persistent {

	final static String COPYRIGHT = "(C) Copyright Acme Works 2001-2005. All rights reserved.";

	/**
	 * Server name.
	 */
	private String name;

	/**
	 * DNS address of the server.
	 */
	private String address;

	/**
	 * Hex string of the hashed password.
	 */
	private String password;

	/**
	 * Algorithm used to generate the password. Could be SHA or MD5.
	 */
	private String passwordHashType;

	/**
	 * Product version string.
	 */
	private String version;

	/**
	 * Listening connectionPort number of the server.
	 */
	private int portNumber = DEFAULT_PORT_NUMBER;

	/**
	 * Server secure connectionPort number.
	 */
	private int sslPortNumber = DEFAULT_SSL_PORT_NUMBER;

	/**
	 * Forced service configuration.
	 */
	private String forceService = DEFAULT_FORCE_SERVICE;

	/**
	 * Location.
	 */
	private String location = null;

	/**
	 * OID of the parent customer of this server.
	 */
	private long customerOid;

	/**
	 * Enable services for recovery agents.
	 */
	private boolean isAdminRecovery;

	/**
	 * Enable downgrade protection.
	 */
	private short agtSecurityLevel;

	/**
	 * Version of the software catalog the runtime server last reported (the catalog date,
	 * e.g. "20050923"); null until a server reports it.
	 */
	private String softwareCatalogVersion = null;

	/**
	 * Delta (ms) the runtime server adds to its base time to compute its upload times
	 * (its adminUploadPeriodBaseTimeDelta property), as sent at plugin.
	 */
	private long uploadPeriodBaseTimeDelta = 0;

	/**
	 * Warning date: instant of last warning generation.
	 */
	private Date warningTime = new Date();
	
	/**
	 * ServerPars object cache.
	 */
	private ServerPars parameters = null;

	/**
	 * The wrapper-typed fields are nullable and are read and written through the getOpt/setOpt
	 * helpers, so null reaches the database as a missing value. downloadPeriod and uploadPeriod
	 * are primitives and are always written as numbers.
	 */
	private Boolean fipsEnabled = null;
	private Long runtimeBaseTime = null;
	private Long runtimePluginPeriod = null;
	private long downloadPeriod = 0;
	private long uploadPeriod = 0;
	private Long maxAgentInactivity = null;

	/** Maximum server ID (32767 = 2^15 -1) */
	public final static long MAX_ID = 32767;

	public final static long MAX_SERVER_INACTIVITY;
	static {
		// Runs once when the class is first loaded. If the maxServerInactivity property is absent
		// or not a number, Long.parseLong throws, class initialization fails and Server cannot be
		// used.
		MAX_SERVER_INACTIVITY = Long.parseLong(SlmSystem.getInstance().getProperty("maxServerInactivity"));
	}

	/**
	 * Default Server API connection port.
	 */
	public final static int DEFAULT_PORT_NUMBER = 80;

	/**
	 * Default Secure Server API connection port.
	 */
	public final static int DEFAULT_SSL_PORT_NUMBER = 443;

	/**
	 * Algorithm name constants.
	 */
	public final static String PASSWORD_TYPE_MD5 = "MD5";
	public final static String PASSWORD_TYPE_SHA = "SHA";

	private final static String DEFAULT_FORCE_SERVICE = "YNN";

	private final static String SQL_LOAD = "SELECT name, address, password, password_type, version, port_number, ssl_port_number, customer_id, "
			+ "force_service, download_period, upload_period, warning_time, location, admin_recovery, agt_security_level, "
			+ "last_modified, runtime_base_time, runtime_plugin_period, max_agent_inactivity, fips_enabled "
			+ "FROM adm.server WHERE id = ?";

	private final static String SQL_INSERT = "INSERT INTO adm.server (id, name, address, password, password_type, version, port_number, ssl_port_number, "
			+ "customer_id, force_service, download_period, upload_period, warning_time, location, admin_recovery, "
			+ "agt_security_level, runtime_base_time, runtime_plugin_period, max_agent_inactivity, fips_enabled) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private final static String SQL_LOAD_SW_CATALOG_VERSION = "SELECT sw_catalog_version, upload_base_time_delta, outage_status, backup_server_id FROM adm.server WHERE id = ?";

	private final static String SQL_UPDATE_SW_CATALOG_VERSION = "UPDATE adm.server SET sw_catalog_version = ?, upload_base_time_delta = ?, outage_status = ?, backup_server_id = ? WHERE id = ?";

	private final static String SQL_INSERT_SRV_SVC = "INSERT INTO adm.server_service_time (server_id) VALUES (?)";

	private final static String SQL_UPDATE = "UPDATE adm.server SET name = ?, address = ?, password = ?, password_type = ?, version = ?, port_number = ?, "
			+ "ssl_port_number = ?, force_service = ?, download_period = ?, upload_period = ?, warning_time = ?, "
			+ "location = ?, admin_recovery = ?, agt_security_level = ?, runtime_base_time = ?, runtime_plugin_period = ?, "
			+ "max_agent_inactivity = ?, fips_enabled = ? WHERE id = ?";

	/**
	 * Creates a new empty server. An empty server is an invalid object.
	 * To make the server valid, name and address must be set. Text attributes
	 * may contain accents or other typographic marks as allowed by the database
	 * character set.
	 */
	public Server() {
		tableName = "adm.server";
		// Only the no-argument constructor replaces DEFAULT_FORCE_SERVICE with the handler's
		// negative code. The other constructors keep the field default.
		forceService = ServiceHandler.negativeForceCode();
	}

	/**
	 * Creates a new server with the default ports and no password. Text
	 * attributes may contain accents or other typographic marks as allowed by
	 * the database character set.
	 * @param name Name of the server.
	 * @param address Address of the server.
	 * @param customerOid OID of the customer.
	 */
	public Server(String name, String address, long customerOid) {
		// Leaves password and passwordHashType null. checkPassword() then throws
		// NullPointerException until a password is set or loaded.
		tableName = "adm.server";
		this.name = name;
		this.address = address;
		this.customerOid = customerOid;
	}

	/**
	 * Creates a new server with an SHA+Salt encrypted password. Text attributes
	 * may contain accents or other typographic marks as allowed by the database
	 * character set.
	 * @param name Name of the server.
	 * @param plainPassword Password of the server.
	 * @param address Address of the server.
	 * @param customerOid OID of the customer.
	 * @param portNumber Port number used by the server for HTTP connections.
	 */
	public Server(String name, String plainPassword, String address, long customerOid, int portNumber) {
		tableName = "adm.server";
		this.name = name;
		// Only the salted SHA-1 hex digest is stored. The plain password is not kept in this
		// object.
		this.password = EncryptionAlgorithm.sha1HashWithSaltHexString(plainPassword);
		this.passwordHashType = PASSWORD_TYPE_SHA;
		this.address = address;
		this.customerOid = customerOid;
		this.portNumber = portNumber;
	}

	/**
	 * Returns the server parameters.
	 * @return Return the server parameters.
	 */
	public ServerPars getPars() throws SlmException {
		return parameters;
	}

	/**
	 * Check if the server has ever been connected to the SLM Server.
	 * @return TRUE if the server has been connected at least once.
	 * @throws SlmException Thrown in DB error occurs.
	 */
	public boolean isPlugged() throws SlmException {
		trace.trace("isPlugged()");
		// The lookup is keyed on oid, so a server that was never saved has nothing to query.
		if (!isPersistent())
			throw objectNotPersistentSlmException();
		return (getLastServiceDate() != null);
	}

	/**
	 * Check connection time with server comparing with the time of the last
	 * service.
	 * @return TRUE if server is connected.
	 * @throws SlmException Thrown in DB error occurs or if object is not persistent.
	 */
	public boolean isActive() throws SlmException {
		trace.trace("isActive()");
		if (!isPersistent())
			throw objectNotPersistentSlmException();
		Date now = TimeManager.getDate();
		// The (int) cast truncates MAX_SERVER_INACTIVITY values above Integer.MAX_VALUE. The limit
		// is subtracted from the current time to give the oldest instant that still counts as
		// active.
		Date maxInactivity = SqlUtility.addTime(now, 0, 0, (int) -MAX_SERVER_INACTIVITY);
		Date lastPoll = getLastServiceDate();
		if (lastPoll == null)
			return false;
		// Strict comparison: a last service exactly at the boundary instant counts as inactive.
		return (maxInactivity.compareTo(lastPoll) < 0);
	}

	/**
	 * Return the time of the last service.
	 * @return The time of the last service.
	 * @throws SlmException Thrown if database error occurs.
	 */
	public Date getLastServiceDate() throws SlmException {
		trace.trace("getLastServiceDate()");
		Timestamp lastPoll = null;
		sqlBegin();
		try {
			// The query is built by concatenating the numeric oid rather than binding it.
			String query = "SELECT last_service_time FROM adm.server_service_time WHERE server_id = " + oid;
			lastPoll = sqlExecuteQueryGmtTimestamp(query);
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "getLastServiceDate");
		} finally {
			sqlEnd();
		}
		return lastPoll;
	}

	/**
	 * Returns the last transaction ID recorded for this server.
	 * @return The last transaction ID.
	 * @throws SlmException Thrown if database error occurs.
	 */
	public long getLastTransactionId() throws SlmException {
		return (new UsageHandler()).getLastTransactionId(oid);
	}

	/**
	 * Check if candidate password equals to the object's one. Hexadecimal
	 * strings comparison is certainly correct, as the hex value are generated
	 * by the same function and no strange effect can interfere: both strings
	 * belong to a closed subset: [0..9] U [a..f]
	 * @param plainPassword Candidate password.
	 * @return TRUE if candidate password matches.
	 */
	public boolean checkPassword(String plainPassword) {
		trace.trace("checkPassword()");
		String hashPassword = null;
		// Verification must use the same digest that produced the stored value. Any hash type
		// other than MD5 or SHA is rejected with IllegalStateException.
		if (passwordHashType.equals(PASSWORD_TYPE_MD5))
			hashPassword = EncryptionAlgorithm.md5HashHexString(plainPassword);
		else if (passwordHashType.equals(PASSWORD_TYPE_SHA))
			hashPassword = EncryptionAlgorithm.sha1HashWithSaltHexString(plainPassword);
		else
			throw new IllegalStateException("Unknown runtime password hash type:" + passwordHashType);
		// Case-sensitive compare, so the stored hex must have the same case as the digest output.
		return hashPassword.equals(password);
	}

	/**
	 * Leaves out the password hash. load() writes this string to the trace.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("Server").append(" (").append(oid).append("): ");
		buff.append("name=").append(name).append(", ");
		buff.append("address=").append(address).append(", ");
		buff.append("portNumber=").append(portNumber);
		return buff.toString();
	}

	/**
	 * Sets the name of the server. External code should call this method
	 * just for server objects that have not been saved to the database yet.
	 * Use the specific update method for changing the name.
	 * @param name Name of the server.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the address of the server. External code should call this method
	 * just for server objects that have not been saved to the database yet.
	 * Use the specific update method for changing the address.
	 * @param address Address of the server.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Sets the product version string.
	 * @param version Version string.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Sets the port number used by the server.
	 * @param portNumber
	 */
	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * Sets the secure port number used by the server.
	 * @param sslPortNumber
	 */
	public void setSslPortNumber(int sslPortNumber) {
		this.sslPortNumber = sslPortNumber;
	}

	/**
	 * The method takes as input the new value for the -force service options-
	 * field as a string. No check is performed on the string itself.
	 */
	public void setForceService(String forceService) {
		// A null argument throws NullPointerException. Upper-casing uses the default locale.
		this.forceService = forceService.toUpperCase();
	}

	/**
	 * Set the 'warning time' of this object. The warning time is the last time
	 * when a warning had been remarked to the administrator for the outdated
	 * version of this server.
	 * @param warningTime Timestamp of Last warning time.
	 */
	public void setWarningTime(Date warningTime) {
		this.warningTime = warningTime;
	}

	/**
	 * Set location string.
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Sets this object's customer OID.
	 * If the object is already persistent, this method just updates the local
	 * attribute, that is not made persistent yet.
	 * @param customerOid
	 */
	public void setCustomerOid(long customerOid) {
		// update() does not write customer_id, so only insert() ever stores this value.
		this.customerOid = customerOid;
	}

	/**
	 * Set flag enabling/disabling this ID to server recovery services.
	 */
	public void setAdminRecovery(boolean isAdminRecovery) {
		this.isAdminRecovery = isAdminRecovery;
	}

	/**
	 * Set agent security level for protection from downgrades.
	 */
	public void setAgtSecurityLevel(short agtSecurityLevel) {
		this.agtSecurityLevel = agtSecurityLevel;
	}

	/**
	 * Sets a new SHA+Salt encrypted password.
	 * @param plainPassword The new password.
	 */
	public void setPassword(String plainPassword) {
		// Always switches the hash type to SHA, even if the server was stored with MD5.
		this.password = EncryptionAlgorithm.sha1HashWithSaltHexString(plainPassword);
		this.passwordHashType = PASSWORD_TYPE_SHA;
	}

	/**
	 * Sets a new password digested with the MD5 algorithm.
	 */
	public void setPasswordWithMd5(String plainPassword) {
		this.password = EncryptionAlgorithm.md5HashHexString(plainPassword);
		this.passwordHashType = PASSWORD_TYPE_MD5;
	}

	/**
	 * Returns the name of the server.
	 * @return The name of the server.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the address of the server.
	 * @return The address of the server.
	 */
	public String getAddress() {
		return address;
	}

	public String getPassword() {
		return password;
	}

	public String getPasswordHashType() {
		return passwordHashType;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Returns the port number used by the server.
	 * @return The port number used by the server.
	 */
	public int getPortNumber() {
		return portNumber;
	}

	/* Returns the secure port number used by the server.
	 * @return The secure port number used by the server.
	 */
	public int getSslPortNumber() {
		return sslPortNumber;
	}

	/**
	 * The method returns the 'forced service' option field.
	 */
	public String getForceService() {
		return forceService;
	}

	/**
	 * Returns the 'warning time' of this object.
	 * @return The 'warning time' of this object.
	 */
	public Date getWarningTime() {
		return warningTime;
	}

	public String getLocation() {
		return location;
	}

	/**
	 * Returns this object's customer OID.
	 * @return The customer OID of this Server.
	 */
	public long getCustomerOid() {
		return customerOid;
	}

	/**
	 * Return recovery administration flag value.
	 */
	public boolean isAdminRecovery() {
		return isAdminRecovery;
	}

	/**
	 * Return agent security level.
	 */
	public short getAgtSecurityLevel() {
		return agtSecurityLevel;
	}

	/**
	 * @return the version of the software catalog the runtime server last reported, or null.
	 */
	public String getSoftwareCatalogVersion() {
		return softwareCatalogVersion;
	}

	/**
	 * Sets the software catalog version of the runtime server; written by save().
	 * @param softwareCatalogVersion the catalog version, may be null
	 */
	public void setSoftwareCatalogVersion(String softwareCatalogVersion) {
		this.softwareCatalogVersion = softwareCatalogVersion;
	}

	/**
	 * @return the delta (ms) added to the runtime server's base time for its upload times.
	 */
	public long getUploadPeriodBaseTimeDelta() {
		return uploadPeriodBaseTimeDelta;
	}

	/**
	 * Sets the delta (ms) added to the runtime server's base time for its upload times;
	 * written by save().
	 */
	public void setUploadPeriodBaseTimeDelta(long uploadPeriodBaseTimeDelta) {
		this.uploadPeriodBaseTimeDelta = uploadPeriodBaseTimeDelta;
	}

	/**
	 * Reads the software catalog version, the upload base time delta and the maintenance state
	 * (outage status, backup server) in the open transaction.
	 */
	private void loadSoftwareCatalogVersion(long serverOid) throws SQLException {
		// If no row matches, all four fields keep their current values.
		PreparedStatement ps = conn.prepareStatement(SQL_LOAD_SW_CATALOG_VERSION);
		ResultSet versionRs = null;
		try {
			SqlUtility.setLong(ps, 1, serverOid);
			versionRs = ps.executeQuery();
			if (versionRs.next()) {
				softwareCatalogVersion = SqlUtility.getOptString(versionRs, 1);
				Long delta = SqlUtility.getOptLong(versionRs, 2);
				// A null delta or outage status is read as 0. shortValue() keeps only the low 16
				// bits of the stored integer.
				uploadPeriodBaseTimeDelta = (delta == null) ? 0 : delta.longValue();
				Integer outage = SqlUtility.getOptInt(versionRs, 3);
				outageStatus = (outage == null) ? 0 : outage.shortValue();
				backupServerId = SqlUtility.getOptLong(versionRs, 4);
			}
		} finally {
			SqlUtility.closeResultSet(versionRs);
			SqlUtility.closeStatement(ps);
		}
	}

	/**
	 * Writes the software catalog version, the upload base time delta and the maintenance state
	 * in the open transaction.
	 */
	private void storeSoftwareCatalogVersion() throws SQLException {
		// This is an UPDATE, so it only takes effect once the adm.server row for oid exists.
		PreparedStatement ps = conn.prepareStatement(SQL_UPDATE_SW_CATALOG_VERSION);
		try {
			SqlUtility.setOptString(ps, 1, softwareCatalogVersion);
			SqlUtility.setLong(ps, 2, uploadPeriodBaseTimeDelta);
			SqlUtility.setShort(ps, 3, outageStatus);
			SqlUtility.setOptLong(ps, 4, backupServerId);
			SqlUtility.setLong(ps, 5, oid);
			ps.execute();
		} finally {
			SqlUtility.closeStatement(ps);
		}
	}

	/**
	 * Loads this object from the back-end database.
	 * @param oid Unique OID of the server to be loaded.
	 * @throws SlmException Thrown in case of DB error or if object does not exists.
	 */
	public void load(long oid) throws SlmException {
		trace.trace("load(" + oid + ")");
		sqlBegin();
		try {
			// Columns are read by position, so their order must match the SELECT list in SQL_LOAD.
			sqlLoadObject(SQL_LOAD, oid);
			name = SqlUtility.getString(rs, 1);
			address = SqlUtility.getString(rs, 2);
			password = SqlUtility.getString(rs, 3);
			passwordHashType = SqlUtility.getString(rs, 4);
			version = SqlUtility.getOptString(rs, 5);
			portNumber = SqlUtility.getInt(rs, 6);
			sslPortNumber = SqlUtility.getInt(rs, 7);
			customerOid = SqlUtility.getLong(rs, 8);
			forceService = SqlUtility.getString(rs, 9);
			downloadPeriod = SqlUtility.getLong(rs, 10);
			uploadPeriod = SqlUtility.getLong(rs, 11);
			warningTime = SqlUtility.getDateTime(rs, 12);
			location = SqlUtility.getOptString(rs, 13);
			isAdminRecovery = SqlUtility.getBoolean(rs, 14);
			agtSecurityLevel = SqlUtility.getShort(rs, 15);
			lastModified = SqlUtility.getGmtTimestamp(rs, 16);
			runtimeBaseTime = SqlUtility.getOptLong(rs, 17);
			runtimePluginPeriod = SqlUtility.getOptLong(rs, 18);
			maxAgentInactivity = SqlUtility.getOptLong(rs, 19);
			fipsEnabled = SqlUtility.getOptBoolean(rs, 20);
			// Runs inside the same transaction as the main read, so both reads commit or roll back
			// together.
			loadSoftwareCatalogVersion(oid);
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} finally {
			sqlEnd();
		}
		// oid is assigned only after a successful commit. On failure the object keeps its previous
		// oid.
		this.oid = oid;
		trace.data("Loaded object " + this);
	}

	void insert() throws SlmException {
		trace.entry("insert");
		sqlBegin();
		try {
			sqlInsertObject(SQL_INSERT);
			// The generated id must not exceed MAX_ID (32767, the largest signed 16-bit value).
			// The transaction is committed, not rolled back, before the exception, and no
			// adm.server row has been written at this point. The SlmException is not caught by the
			// SQLException handler below.
			if (oid > MAX_ID) {
				trace.log("Server ID cannot exceed " + MAX_ID);
				sqlCommit();
				trace.exit("insert");
				throw new SlmException("CODDB2102E");
			}
			// Parameter positions follow the SQL_INSERT column list, with id first. Any column
			// added there needs a matching setter here.
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setString(stmt, 2, name);
			SqlUtility.setString(stmt, 3, address);
			SqlUtility.setString(stmt, 4, password);
			SqlUtility.setString(stmt, 5, passwordHashType);
			SqlUtility.setOptString(stmt, 6, version);
			SqlUtility.setInt(stmt, 7, portNumber);
			SqlUtility.setInt(stmt, 8, sslPortNumber);
			SqlUtility.setLong(stmt, 9, customerOid);
			SqlUtility.setString(stmt, 10, forceService);
			SqlUtility.setLong(stmt, 11, downloadPeriod);
			SqlUtility.setLong(stmt, 12, uploadPeriod);
			SqlUtility.setDateTime(stmt, 13, warningTime);
			SqlUtility.setOptString(stmt, 14, location);
			SqlUtility.setBoolean(stmt, 15, isAdminRecovery);
			SqlUtility.setShort(stmt, 16, agtSecurityLevel);
			SqlUtility.setOptLong(stmt, 17, runtimeBaseTime);
			SqlUtility.setOptLong(stmt, 18, runtimePluginPeriod);
			SqlUtility.setOptLong(stmt, 19, maxAgentInactivity);
			SqlUtility.setOptBoolean(stmt, 20, fipsEnabled);
			stmt.execute();
			// Creates the service-time row with only server_id, so the row exists for
			// getLastServiceDate() before any service is recorded.
			PreparedStatement ps = conn.prepareStatement(SQL_INSERT_SRV_SVC);
			SqlUtility.setLong(ps, 1, oid);
			ps.execute();
			// Must follow the adm.server insert: the UPDATE would match no row if it ran earlier.
			storeSoftwareCatalogVersion();
			// Read after all writes and before the commit, so lastModified reflects this
			// transaction's changes.
			lastModified = getDbLastModified();
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "insert");
		} finally {
			sqlEnd();
		}
		trace.exit("insert");
	}

	void update() throws SlmException {
		trace.entry("update");
		sqlBegin();
		try {
			// Positions follow SQL_UPDATE, with oid last for the WHERE clause. customer_id and the
			// catalog columns are not part of this statement.
			sqlUpdateObject(SQL_UPDATE);
			SqlUtility.setString(stmt, 1, name);
			SqlUtility.setString(stmt, 2, address);
			SqlUtility.setString(stmt, 3, password);
			SqlUtility.setString(stmt, 4, passwordHashType);
			SqlUtility.setOptString(stmt, 5, version);
			SqlUtility.setInt(stmt, 6, portNumber);
			SqlUtility.setInt(stmt, 7, sslPortNumber);
			SqlUtility.setString(stmt, 8, forceService);
			SqlUtility.setLong(stmt, 9, downloadPeriod);
			SqlUtility.setLong(stmt, 10, uploadPeriod);
			SqlUtility.setDateTime(stmt, 11, warningTime);
			SqlUtility.setOptString(stmt, 12, location);
			SqlUtility.setBoolean(stmt, 13, isAdminRecovery);
			SqlUtility.setShort(stmt, 14, agtSecurityLevel);
			SqlUtility.setOptLong(stmt, 15, runtimeBaseTime);
			SqlUtility.setOptLong(stmt, 16, runtimePluginPeriod);
			SqlUtility.setOptLong(stmt, 17, maxAgentInactivity);
			SqlUtility.setOptBoolean(stmt, 18, fipsEnabled);
			SqlUtility.setLong(stmt, 19, oid);
			stmt.execute();
			// The catalog version, upload delta and maintenance state are written by a separate
			// UPDATE in the same transaction.
			storeSoftwareCatalogVersion();
			lastModified = getDbLastModified();
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "update");
		} finally {
			sqlEnd();
		}
		trace.exit("update");
	}

	/**
	 * @return Returns the downloadPeriod.
	 */
	public long getDownloadPeriod() {
		return downloadPeriod;
	}

	/**
	 * @param downloadPeriod The downloadPeriod to set.
	 */
	public void setDownloadPeriod(long downloadPeriod) {
		this.downloadPeriod = downloadPeriod;
	}

	/**
	 * @return Returns the uploadPeriod.
	 */
	public long geUploadPeriod() {
		return uploadPeriod;
	}

	/**
	 * @param uploadPeriod The uploadPeriod to set.
	 */
	public void setUploadPeriod(long uploadPeriod) {
		this.uploadPeriod = uploadPeriod;
	}

	/**
	 * @return Returns the fipsEnabled.
	 */
	public Boolean isFipsEnabled() {
		return fipsEnabled;
	}

	/**
	 * @param fipsEnabled The fipsEnabled to set.
	 */
	public void setFipsEnabled(Boolean fipsEnabled) {
		this.fipsEnabled = fipsEnabled;
	}

	/**
	 * @return Returns the maxAgentInactivity.
	 */
	public Long getMaxAgentInactivity() {
		return maxAgentInactivity;
	}

	/**
	 * @param maxAgentInactivity The maxAgentInactivity to set.
	 */
	public void setMaxAgentInactivity(Long maxAgentInactivity) {
		this.maxAgentInactivity = maxAgentInactivity;
	}

	/**
	 * @return Returns the runtimePluginPeriod.
	 */
	public Long getRuntimePluginPeriod() {
		return runtimePluginPeriod;
	}

	/**
	 * @param runtimePluginPeriod The runtimePluginPeriod to set.
	 */
	public void setRuntimePluginPeriod(Long runtimePluginPeriod) {
		this.runtimePluginPeriod = runtimePluginPeriod;
	}

	/**
	 * @return Returns the runtimeBaseTime.
	 */
	public Long getRuntimeBaseTime() {
		return runtimeBaseTime;
	}

	/**
	 * @param runtimeBaseTime The runtimeBaseTime to set.
	 */
	public void setRuntimeBaseTime(Long runtimeBaseTime) {
		this.runtimeBaseTime = runtimeBaseTime;
	}

	/**
	 * Maintenance state: 0 none, 1 outage planned, 2 backup server active, 3 restore.
	 */
	private short outageStatus = 0;

	/** The server that stands in for this one during a planned outage, or null. */
	private Long backupServerId = null;

	public short getOutageStatus() {
		return outageStatus;
	}

	public void setOutageStatus(short outageStatus) {
		this.outageStatus = outageStatus;
	}

	public Long getBackupServerId() {
		return backupServerId;
	}

	public void setBackupServerId(Long backupServerId) {
		this.backupServerId = backupServerId;
	}
}
