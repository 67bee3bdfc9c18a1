/*
 * Maps one row of the adm.agent table to an object and moves it between memory and the database.
 * Rows are read with a single SELECT whose column order drives internalLoad. They are written by
 * insert, insertByOid or update, each binding fields by position into its own SQL text. Database
 * work goes through the connection, statement and result set inherited from Persistent: methods
 * without a Transaction open and commit their own unit of work, while overloads taking one run on
 * it and leave the commit to its owner. Each insert and update re-reads lastModified from the
 * database after writing.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class Agent extends Persistent {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private String hostname;

	private String ipAddress;

	private String version;

	private String osName;

	private String osVersion;

	private Date pluginTime;

	/**
	 * Null until set or loaded; written with the optional date setter, as is hwScanTime.
	 */
	private Date scanTime = null;

	/**
	 * Starts at 1, the value of ACTIVE_TRUE and DEFAULT_ACTIVE; held as a short to match the
	 * column, and compared as-is by deleteByStatus.
	 */
	private short active = 1;

	private long nodeOid;

	private long serverOid;

	private long divisionOid;

	/**
	 * Not set by the public constructors; filled by load or setCustomerOid, or replaced from the
	 * division during insert and the non-transaction insertByOid. SQL_UPDATE leaves customer_id
	 * out, so an update never changes the stored customer.
	 */
	private long customerOid;

	private short securityLevel;

	/**
	 * Boxed so it can hold null, and read and written only through the optional boolean helpers.
	 */
	private Boolean inventorySynced;

	/**
	 * Starts at 0, the value of FORCE_PLUG_IN_OFF.
	 */
	private short forcePlugIn = 0;

	private String customData1;

	private String customData2;

	private String customData3;

	private Date hwScanTime = null;

	// Constants
	public static final int ACTIVE_FALSE = 0;

	public static final int ACTIVE_TRUE = 1;

	/**
	 * A third state besides 0 and 1; setActive stores it unchanged.
	 */
	public static final int ACTIVE_UNKNOWN = 2;

	public static final short FORCE_PLUG_IN = 1;

	public static final short FORCE_PLUG_IN_OFF = 0;

	// Default constants
	public static final int DEFAULT_MEMORY = 0;

	public static final int DEFAULT_DISKS = 0;

	public static final int DEFAULT_STORAGE = 0;

	public static final int DEFAULT_PROCESSORS = 0;

	public static final int DEFAULT_CAPACITY = 0;

	public static final int DEFAULT_ACTIVE = 1;

	public static final short DEFAULT_TMR_NO_SECURITY = 0;

	// SQL constants
	public static final String SQL_AGENT_FIELDS = "SELECT id, hostname,"
			+ " ip_address, version, os_name, os_version, plugin_time, active,"
			+ " scan_time, inv_synced, node_id, server_id, division_id,"
			+ " customer_id, security_level, force_plug_in," + " custom_data1,"
			+ " custom_data2, custom_data3, hwscan_time, last_modified"
			+ " FROM adm.agent ";

	/**
	 * The column order of SQL_AGENT_FIELDS fixes the indexes internalLoad reads: id is 1 and
	 * last_modified is 21. Adding or moving a column there needs the same change in internalLoad.
	 */
	private static final String SQL_LOAD = SQL_AGENT_FIELDS + "WHERE id = ?";

	/**
	 * Finds the customer that owns a division; insert and the non-transaction insertByOid use it
	 * to set customerOid before writing.
	 */
	private static final String SQL_INSERT_GET_CUSTOMER = "SELECT customer_id"
			+ " FROM adm.division WHERE id = ?";

	/**
	 * Twenty placeholders. Binding follows this column list, where security_level (14) comes
	 * before customer_id (15), unlike the SELECT order. So insert and internalInsertByOid bind in
	 * this order, not in internalLoad's.
	 */
	private static final String SQL_INSERT = "INSERT INTO adm.agent (id, hostname,"
			+ " ip_address, version, os_name, os_version, plugin_time, active, scan_time,"
			+ " inv_synced,"
			+ " node_id, server_id, division_id, security_level,"
			+ " customer_id, force_plug_in,"
			+ " custom_data1, custom_data2, custom_data3,"
			+ "hwscan_time)"
			+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	// The where clause does not test the lastModified field
	private static final String SQL_UPDATE = "UPDATE adm.agent SET"
			+ " hostname = ?, ip_address = ?, version = ?, os_name = ?,"
			+ " os_version = ?, plugin_time = ?, active = ? ,scan_time = ?, inv_synced = ?,"
			+ " node_id = ?, server_id = ?, division_id = ?,"
			+ " security_level = ?, force_plug_in = ?,"
			+ " custom_data1 = ?, custom_data2 = ?, custom_data3 = ?, hwscan_time = ?"
			+ " WHERE id = ?";

	/**
	 * Despite the name, this selects ids of agents whose division differs from the bound id;
	 * getAgentsByDivision binds the default division, giving every agent outside it.
	 */
	private static final String SQL_LOAD_AGENTS_BY_DIVISION = "SELECT id from adm.agent WHERE division_id <> ? ";

	public Agent() {
		// Every constructor sets tableName, which deleteByStatus splices into its DELETE text.
		this.tableName = "adm.agent";
	}

	/**
	 * Carries only id, hostname and status; every other field keeps its default of null, zero or
	 * the initialiser above.
	 */
	public Agent(long oid, String hostname, short active) {
		this.tableName = "adm.agent";
		this.oid = oid;
		this.hostname = hostname;
		this.active = active;
	}

	/**
	 * Builds an unsaved agent: oid, ipAddress, customerOid and both scan times stay unset, and the
	 * boolean flag is turned into the short kept in active.
	 */
	public Agent(String hostname, String version, String osName,
			String osVersion, long serverOid, long divisionOid,
			boolean isActive, Date pluginTime, long nodeOid,
			short securityLevel, String customData1, String customData2,
			String customData3) {
		this.tableName = "adm.agent";
		this.hostname = hostname;
		this.version = version;
		this.osName = osName;
		this.osVersion = osVersion;
		this.serverOid = serverOid;
		this.divisionOid = divisionOid;
		this.active = DbUtility.booleanToShort(isActive);
		this.pluginTime = pluginTime;
		this.nodeOid = nodeOid;
		this.securityLevel = securityLevel;
		this.customData1 = customData1;
		this.customData2 = customData2;
		this.customData3 = customData3;
	}

	/**
	 * Lists every field, customerOid included, on one line; load uses it for its data trace.
	 */
	public String toString() {
		return new StringBuffer().append("Agent (").append(this.oid).append(
				"): ").append("hostname=").append(this.hostname).append(", ")
				.append("ipAddress=").append(this.ipAddress).append(", ")
				.append("version=").append(this.version).append(", ").append(
						"osName=").append(this.osName).append(", ").append(
						"osVersion=").append(this.osVersion).append(", ")
				.append("pluginTime=").append(this.pluginTime).append(", ")
				.append("active=").append(this.active).append(", ").append(
						"scanTime=").append(this.scanTime).append(", ").append(
						"inventorySynced=").append(this.inventorySynced)
				.append(", ").append("nodeOid=").append(this.nodeOid).append(
						", ").append("serverOid=").append(this.serverOid)
				.append(", ").append("divisionOid=").append(this.divisionOid)
				.append(", ").append("customerOid=").append(this.customerOid)
				.append(", ").append("securityLevel=").append(
						this.securityLevel).append(", ").append(
						"forcePlugIn=").append(this.forcePlugIn).append(", ")
				.append("customData1=").append(this.customData1).append(", ")
				.append("customData2=").append(this.customData2).append(", ")
				.append("customData3=").append(this.customData3).append(", ")
				.append("hwScanTime=").append(this.hwScanTime).toString();
	}

	// ************************************************************************************
	// Public 'setter' methods
	// ************************************************************************************

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setSecurityLevel(short securityLevel) {
		this.securityLevel = securityLevel;
	}

	public void setPluginTime(Date pluginTime) {
		this.pluginTime = pluginTime;
	}

	public void setServerOid(long serverOid) {
		this.serverOid = serverOid;
	}

	public void setDivisionOid(long divisionOid) {
		this.divisionOid = divisionOid;
	}

	public void setNodeOid(long nodeOid) {
		this.nodeOid = nodeOid;
	}

	public void setCustomerOid(long customerOid) {
		this.customerOid = customerOid;
	}

	/**
	 * Narrows to short: 0, 1 and 2 (the ACTIVE_ constants) pass unchanged, but larger ints wrap,
	 * for example 65537 becomes 1.
	 */
	public void setActive(int i) {
		this.active = (short) i;
	}

	public void setScanTime(Date scanTime) {
		this.scanTime = scanTime;
	}

	public void setInventorySynced(Boolean inventorySynced) {
		this.inventorySynced = inventorySynced;
	}

	public void setForcePlugIn(short forcePlugIn) {
		this.forcePlugIn = forcePlugIn;
	}

	public void setCustomData1(String customData1) {
		this.customData1 = customData1;
	}

	public void setCustomData2(String customData2) {
		this.customData2 = customData2;
	}

	public void setCustomData3(String customData3) {
		this.customData3 = customData3;
	}

	public void setHwScanTime(Date hwScanTime) {
		this.hwScanTime = hwScanTime;
	}

	// ************************************************************************************
	// Public 'getter' methods
	// ************************************************************************************

	public String getHostname() {
		return this.hostname;
	}

	public String getIpAddress() {
		return this.ipAddress;
	}

	public String getVersion() {
		return this.version;
	}

	public String getOsName() {
		return this.osName;
	}

	public String getOsVersion() {
		return this.osVersion;
	}

	public short getSecurityLevel() {
		return this.securityLevel;
	}

	public Date getPluginTime() {
		return this.pluginTime;
	}

	public long getServerOid() {
		return this.serverOid;
	}

	public long getDivisionOid() {
		return this.divisionOid;
	}

	public long getNodeOid() {
		return this.nodeOid;
	}

	public long getCustomerOid() {
		return this.customerOid;
	}

	/**
	 * Widened back to int so it compares directly with the int ACTIVE_ constants.
	 */
	public int getActive() {
		return this.active;
	}

	public Date getScanTime() {
		return this.scanTime;
	}

	public Boolean getInventorySynced() {
		return this.inventorySynced;
	}

	public short getForcePlugIn() {
		return this.forcePlugIn;
	}

	public String getCustomData1() {
		return this.customData1;
	}

	public String getCustomData2() {
		return this.customData2;
	}

	public String getCustomData3() {
		return this.customData3;
	}

	public Date getHwScanTime() {
		return this.hwScanTime;
	}

	public Date getLastInventoryScanTime() throws SlmException {
		// Only a stored agent has an id to look up; the time comes from InventoryHandler, not from
		// the scanTime field.
		if (!isPersistent()) {
			throw objectNotPersistentSlmException();
		}

		return InventoryHandler.getAgentLastScanTime(this.oid);

	}

	public Date getLastInventoryScanTimeH(Date lastModified)
			throws SlmException {
		// Same check as above; the given lastModified is passed with the id to InventoryHandler.
		if (!isPersistent()) {
			throw objectNotPersistentSlmException();
		}

		return InventoryHandler.getAgentLastScanTimeH(this.oid, lastModified);

	}

	public void load(long oid) throws SlmException {
		this.trace.trace("load(" + oid + ")");
		// Own unit of work: begin, load, commit. On SQLException, sqlRollback builds the exception
		// that is thrown, and sqlEnd runs on both paths.
		sqlBegin();
		try {
			sqlLoadObject(SQL_LOAD, oid);
			// Reads the row that sqlLoadObject left in this.rs.
			internalLoad(this.rs);
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} finally {
			sqlEnd();
		}
		// Set only after a successful load; internalLoad has already read the same id from column
		// 1.
		this.oid = oid;
		this.trace.data("Loaded object " + this);
	} // load(long)

	public void load(long oid, Transaction t) throws SlmException {
		this.trace.trace("load(" + oid + ")");
		try {
			// Runs on the caller's transaction: nothing is committed here, so the caller decides
			// when the work ends.
			sqlLoadObject(SQL_LOAD, oid, t);
			internalLoad(this.rs);
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} finally {
			sqlEnd();
		}
		this.oid = oid;
		this.trace.data("Loaded object " + this);
	}

	/**
	 * Copies one row, in SQL_AGENT_FIELDS order, into the fields. The Opt getters read the columns
	 * that may be null. Being final, the mapping cannot be changed by a subclass.
	 */
	public final void internalLoad(ResultSet rs) throws SQLException {
		this.oid = SqlUtility.getLong(rs, 1);
		this.hostname = SqlUtility.getString(rs, 2);
		this.ipAddress = SqlUtility.getOptString(rs, 3);
		this.version = SqlUtility.getString(rs, 4);
		this.osName = SqlUtility.getString(rs, 5);
		this.osVersion = SqlUtility.getOptString(rs, 6);
		this.pluginTime = SqlUtility.getDateTime(rs, 7);
		this.active = SqlUtility.getShort(rs, 8);
		this.scanTime = SqlUtility.getOptDateTime(rs, 9);
		this.inventorySynced = SqlUtility.getOptBoolean(rs, 10);
		this.nodeOid = SqlUtility.getLong(rs, 11);
		this.serverOid = SqlUtility.getLong(rs, 12);
		this.divisionOid = SqlUtility.getLong(rs, 13);
		this.customerOid = SqlUtility.getLong(rs, 14);
		this.securityLevel = SqlUtility.getShort(rs, 15);
		this.forcePlugIn = SqlUtility.getShort(rs, 16);
		this.customData1 = SqlUtility.getOptString(rs, 17);
		this.customData2 = SqlUtility.getOptString(rs, 18);
		this.customData3 = SqlUtility.getOptString(rs, 19);
		this.hwScanTime = SqlUtility.getOptDateTime(rs, 20);
		// Read as a GMT timestamp into the inherited lastModified.
		this.lastModified = SqlUtility.getGmtTimestamp(rs, 21);
	} // internalLoad

	/**
	 * Writes a new row under the current oid in one unit of work. It reads the division's
	 * customer, binds all twenty columns, runs the insert, re-reads lastModified, and then commits
	 * everything together.
	 */
	void insert() throws SlmException {

		this.trace.entry("insert");
		this.sqlBegin();

		try {
			// The lookup comes first so the row stores the division's customer, whatever
			// customerOid held before. This statement and result set are closed before stmt is
			// reused.
			this.stmt = this.conn.prepareStatement(SQL_INSERT_GET_CUSTOMER);
			this.stmt.setLong(1, this.divisionOid);
			this.rs = this.stmt.executeQuery();
			SqlUtility.forceNextResultSet(this.rs);
			this.customerOid = this.rs.getLong(1);
			this.rs.close();
			this.stmt.close();

			// sqlInsertObject prepares SQL_INSERT into this.stmt, which the bindings below fill.
			this.sqlInsertObject(SQL_INSERT);
			SqlUtility.setLong(this.stmt, 1, this.oid);
			SqlUtility.setString(this.stmt, 2, this.hostname);
			SqlUtility.setOptString(this.stmt, 3, this.ipAddress);
			SqlUtility.setString(this.stmt, 4, this.version);
			SqlUtility.setString(this.stmt, 5, this.osName);
			SqlUtility.setOptString(this.stmt, 6, this.osVersion);
			SqlUtility.setDateTime(this.stmt, 7, this.pluginTime);
			SqlUtility.setShort(this.stmt, 8, this.active);
			SqlUtility.setOptDateTime(this.stmt, 9, this.scanTime);
			SqlUtility.setOptBoolean(this.stmt, 10, this.inventorySynced);
			SqlUtility.setLong(this.stmt, 11, this.nodeOid);
			SqlUtility.setLong(this.stmt, 12, this.serverOid);
			SqlUtility.setLong(this.stmt, 13, this.divisionOid);
			SqlUtility.setShort(this.stmt, 14, this.securityLevel);
			SqlUtility.setLong(this.stmt, 15, this.customerOid);
			SqlUtility.setShort(this.stmt, 16, this.forcePlugIn);
			SqlUtility.setOptString(this.stmt, 17, this.customData1);
			SqlUtility.setOptString(this.stmt, 18, this.customData2);
			SqlUtility.setOptString(this.stmt, 19, this.customData3);
			SqlUtility.setOptDateTime(this.stmt, 20, this.hwScanTime);
			this.stmt.execute();
			// Read back from the database after the write, so the object carries the stored
			// modification time.
			this.lastModified = this.getDbLastModified();

			this.sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "insert");
		} finally {
			this.sqlEnd();
		}

		this.trace.exit("insert");
	}

	/**
	 * Rewrites every column except id and customer_id for this oid. SQL_UPDATE does not test
	 * last_modified, so the latest writer's values are the ones kept.
	 */
	void update() throws SlmException {
		this.trace.entry("update");
		this.sqlBegin();
		try {
			this.sqlUpdateObject(SQL_UPDATE);
			// Binds all nineteen parameters into the statement prepared on the line above.
			this.internalUpdate();

			this.stmt.execute();
			this.lastModified = this.getDbLastModified();

			this.sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "update");
		} finally {
			this.sqlEnd();
		}

		this.trace.exit("update");
	}

	/**
	 * Same update on the caller's transaction: no commit here, and lastModified is read through t,
	 * the transaction that made the change.
	 */
	void update(Transaction t) throws SlmException {
		this.trace.entry("update");
		try {
			this.sqlUpdateObject(SQL_UPDATE, t);
			this.internalUpdate();
			this.stmt.execute();
			this.lastModified = this.getDbLastModified(t);
		} catch (SQLException e) {
			throw sqlRollback(e, "update");
		} finally {
			this.sqlEnd();
		}

		this.trace.exit("update");
	}

	/**
	 * Binds in SQL_UPDATE order: eighteen SET values, then the oid for the WHERE clause at 19.
	 * There is no customer_id, unlike the insert binding.
	 */
	private void internalUpdate() throws SQLException {
		SqlUtility.setString(this.stmt, 1, this.hostname);
		SqlUtility.setOptString(this.stmt, 2, this.ipAddress);
		SqlUtility.setString(this.stmt, 3, this.version);
		SqlUtility.setString(this.stmt, 4, this.osName);
		SqlUtility.setOptString(this.stmt, 5, this.osVersion);
		SqlUtility.setDateTime(this.stmt, 6, this.pluginTime);
		SqlUtility.setShort(this.stmt, 7, this.active);
		SqlUtility.setOptDateTime(this.stmt, 8, this.scanTime);
		SqlUtility.setOptBoolean(this.stmt, 9, this.inventorySynced);
		SqlUtility.setLong(this.stmt, 10, this.nodeOid);
		SqlUtility.setLong(this.stmt, 11, this.serverOid);
		SqlUtility.setLong(this.stmt, 12, this.divisionOid);
		SqlUtility.setShort(this.stmt, 13, this.securityLevel);
		SqlUtility.setShort(this.stmt, 14, this.forcePlugIn);
		SqlUtility.setOptString(this.stmt, 15, this.customData1);
		SqlUtility.setOptString(this.stmt, 16, this.customData2);
		SqlUtility.setOptString(this.stmt, 17, this.customData3);
		SqlUtility.setOptDateTime(this.stmt, 18, this.hwScanTime);
		SqlUtility.setLong(this.stmt, 19, this.oid);
	}

	/**
	 * Inserts under the given id instead of the current one. As in insert, customerOid is replaced
	 * from the division before binding, and the whole step commits as one unit.
	 */
	public void insertByOid(long oid) throws SlmException {

		this.trace.entry("insertByOid(agentOid)");
		this.sqlBegin();

		try {
			// Finds the customer by its division oid - Replace customerOid
			// before the insert
			this.stmt = this.conn.prepareStatement(SQL_INSERT_GET_CUSTOMER);
			this.stmt.setLong(1, this.divisionOid);
			this.rs = this.stmt.executeQuery();
			SqlUtility.forceNextResultSet(this.rs);
			this.customerOid = this.rs.getLong(1);
			this.rs.close();
			this.stmt.close();

			// The id is assigned only after the lookup; if the insert then fails, the object still
			// holds the new id.
			this.oid = oid;
			this.stmt = this.conn.prepareStatement(SQL_INSERT);

			this.internalInsertByOid();

			this.stmt.execute();
			this.lastModified = this.getDbLastModified();

			this.sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "insertByOid(agentOid)");
		} finally {
			this.sqlEnd();
		}

		this.trace.exit("insertByOid(agentOid)");
	}

	/**
	 * Transaction variant: there is no division lookup, so customerOid is written as it stands,
	 * and no commit, which is left to the owner of t.
	 */
	public void insertByOid(long oid, Transaction t) throws SlmException {
		this.trace.entry("insertByOid(agentOid)");
		try {
			this.oid = oid;

			// Prepared directly on t's connection rather than through this.conn.
			this.stmt = t.getConnection().prepareStatement(SQL_INSERT);

			this.internalInsertByOid();
			this.stmt.execute();
			this.lastModified = this.getDbLastModified(t);
		} catch (SQLException e) {
			throw sqlRollback(e, "insertByOid(agentOid)");
		} finally {
			this.sqlEnd();
		}

		this.trace.exit("insertByOid(agentOid)");
	}

	/**
	 * Deletes the agent only if its stored status matches the current active
	 * value
	 * 
	 * @throws SlmException
	 */
	public void deleteByStatus() throws SlmException {

		this.trace.entry("deleteByStatus");
		if (!isPersistent()) {
			throw objectNotPersistentSlmException();
		}
		this.sqlBegin();
		// Lowered only for this delete, and set back to the default in the finally block.
		SqlUtility.setTransactionIsolation(this.conn,
				Connection.TRANSACTION_READ_UNCOMMITTED);
		try {
			// Both values are numbers, so the text reads like DELETE FROM adm.agent WHERE id=42
			// AND active = 1. A row whose stored active differs is left in place.
			this.sqlExecuteStatement("DELETE FROM " + this.tableName + " WHERE id="
					+ this.oid + " AND active = " + this.active);
			this.sqlCommit();
		} catch (SQLException e) {
			// The result of sqlRollback is dropped; the SQLException converted by SqlUtility is
			// thrown instead.
			this.sqlRollback(e, "delete");
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.setDefaultTransactionIsolation(this.conn);
			this.sqlEnd();
		}
		// The id is reset to 0 even when the status did not match and no row was removed.
		this.oid = 0L;
		this.trace.exit("deleteByStatus");

	} // deleteByStatus

	/**
	 * Same binding as insert, in SQL_INSERT column order, with customer_id at 15.
	 */
	private void internalInsertByOid() throws SQLException {
		SqlUtility.setLong(this.stmt, 1, this.oid);
		SqlUtility.setString(this.stmt, 2, this.hostname);
		SqlUtility.setOptString(this.stmt, 3, this.ipAddress);
		SqlUtility.setString(this.stmt, 4, this.version);
		SqlUtility.setString(this.stmt, 5, this.osName);
		SqlUtility.setOptString(this.stmt, 6, this.osVersion);
		SqlUtility.setDateTime(this.stmt, 7, this.pluginTime);
		SqlUtility.setShort(this.stmt, 8, this.active);
		SqlUtility.setOptDateTime(this.stmt, 9, this.scanTime);
		SqlUtility.setOptBoolean(this.stmt, 10, this.inventorySynced);
		SqlUtility.setLong(this.stmt, 11, this.nodeOid);
		SqlUtility.setLong(this.stmt, 12, this.serverOid);
		SqlUtility.setLong(this.stmt, 13, this.divisionOid);
		SqlUtility.setShort(this.stmt, 14, this.securityLevel);
		SqlUtility.setLong(this.stmt, 15, this.customerOid);
		SqlUtility.setShort(this.stmt, 16, this.forcePlugIn);
		SqlUtility.setOptString(this.stmt, 17, this.customData1);
		SqlUtility.setOptString(this.stmt, 18, this.customData2);
		SqlUtility.setOptString(this.stmt, 19, this.customData3);
		SqlUtility.setOptDateTime(this.stmt, 20, this.hwScanTime);
	}

	/**
	 * Leaves the statement open in this.stmt and returns its live result set. The caller must read
	 * and close both before t ends.
	 */
	private ResultSet getAgentsByDivision(Transaction t) throws SQLException,
			NumberFormatException, SlmException {
		this.trace.jtrace("getAgentsByDivision",
				"getting agents in default division");

		this.stmt = t.getConnection().prepareStatement(
				SQL_LOAD_AGENTS_BY_DIVISION);
		// The default division id is kept as text by ControlHandler; Long.parseLong throws
		// NumberFormatException if it does not parse.
		long defaultDivisionId = Long.parseLong(ControlHandler.getValue(
				"DEFAULT_DIVISION_ID", t));
		SqlUtility.setLong(this.stmt, 1, defaultDivisionId);
		return this.stmt.executeQuery();
	}

	/**
	 * this method executes a query to find the agents that are not in the
	 * default division
	 * 
	 * @return ResultSet, or null if the query failed
	 */
	public ResultSet getAgentsNotInDefaultDiv() {
		Transaction t = null;
		ResultSet rs = null;
		try {
			t = new Transaction();
			ResultSet agents = this.getAgentsByDivision(t);
			// The rows are copied into a CachedRowSet so they stay readable after the result set,
			// statement and transaction are closed below.
			CachedRowSet cached = RowSetProvider.newFactory().createCachedRowSet();
			cached.populate(agents);
			agents.close();
			this.stmt.close();
			t.commit();
			rs = cached;
		} catch (Exception e1) {
			this.trace.jerror("getAgentsInDefaultDiv", e1);
			Transaction.rollbackTransaction(t);
		} finally {
			// Runs on both success and failure, after the commit or the rollback.
			Transaction.endTransaction(t);
		}
		return rs;
	}

}
