/*
 * Maps a row of adm.node to a persistent node object and moves it to and from the database in
 * three ways. load, insert and update handle the full row by id. A second load reads the state
 * valid at a given moment from the history table adm.node_h. ediSave matches an incoming record by
 * external id and customer, then inserts it, updates it or leaves it as is. Tags are kept in upper
 * case by the constructor and setTag, and the oocod flag is held as a short and converted to and
 * from boolean through DbUtility.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.Date;

public class Node extends Persistent {
	

	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
	
	private String tag;
	private String platform;
	private String name;
	private Long hash;
	/**
	 * capacity and oocod start at 0 and pluginTime at the moment of construction, and insert
	 * writes these values unless a setter or load has replaced them.
	 */
	private int capacity = DEFAULT_CAPACITY;
	private short oocod = DEFAULT_OOCOD;
	private String location;
	private String description;
	private Date pluginTime = new Date();
	/**
	 * insert and update never write ext_id, so extId reaches the database only through the insert
	 * branch of ediSave.
	 */
	private long customerOid;
	private String extId;
		
	public static final int DEFAULT_CAPACITY = 0;
	public static final int DEFAULT_OOCOD  =  0;

	
	private static final String SQL_LOAD = 
		"SELECT tag, platform, name, hash, capacity, oocod, location, " +
		"description, plugin_time, customer_id, ext_id, last_modified FROM adm.node WHERE id = ?";

	private static final String SQL_LOAD_H =
		"SELECT tag, platform, name, hash, capacity, oocod, plugin_time, customer_id " + 
		"FROM adm.node_h WHERE id = ? AND start_time <= ? AND end_time > ?";
		
	private static final String SQL_INSERT = 
		"INSERT INTO adm.node (id, tag, platform, name, hash, capacity, oocod, location, description, plugin_time, customer_id ) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
	private static final String SQL_UPDATE =
		"UPDATE adm.node SET " +
		"tag = ?, platform = ?, name = ?, hash = ?, capacity = ?, oocod = ?, " +
		"location = ?, description = ?, plugin_time = ? WHERE id = ?";
		
	private static final String SQL_LOAD_EDI =
		"SELECT id, tag, platform, location, description FROM adm.node WHERE ext_id = ? AND customer_id = ?";

	private static final String SQL_INSERT_EDI =
		"INSERT INTO adm.node (id, tag, platform, location, description, customer_id, ext_id) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?)";
		
	private static final String SQL_UPDATE_EDI = 
		"UPDATE adm.node SET tag = ?, platform = ?, location = ?, description = ? WHERE id = ?";


	public Node()	{
		tableName = "adm.node";
	}
	
	/**
	 * tag must not be null, since toUpperCase is called on it; for example "node01" is stored as
	 * "NODE01".
	 */
	public Node(String tag, long customerOid) {
		tableName = "adm.node";
		// Convert node tag to upper case - !!!!
		this.tag = tag.toUpperCase();
		this.customerOid = customerOid;
	}
	

	public String toString() {
		return "Node (" + oid + "): " +
			"tag=" + tag + ", " +
			"platform=" + platform + ", " +
			"name=" + name + ", " +
			"hash=" + hash + ", " +
			"capacity=" + capacity + ", " +
			"oocod=" + oocod + ", " +
			"pluginTime=" + pluginTime + ", " +
			"extId=" + extId + ", " +
			"customerOid=" + customerOid;
	}
	
	
	// A node tag starting with "TLM_" marks an unassigned node
	public boolean isNodeTagUnassigned()
	{
		// Because tags are upper-cased on entry, setTag("tlm_a1") also yields true here, while a
		// null tag yields false.
		if (tag != null && tag.startsWith("TLM_") ) 
			{
					return true;
			}
		else {
					return false; 
				}
	}
	

	public void setTag(String tag) {
		this.tag = tag.toUpperCase();
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHash(Long hash) {
		this.hash = hash;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * The boolean is stored as a short through DbUtility so it can be bound with setShort;
	 * getOocod converts it back.
	 */
	public void setOocod(boolean oocod) {
		this.oocod = DbUtility.booleanToShort(oocod);
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPluginTime(Date pluginTime) {
		this.pluginTime = pluginTime;
	}

	public void setCustomerOid(long customerOid) {
		this.customerOid = customerOid;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * getType and the getters for memory, disks, storage and processors below return a fixed 0 and
	 * read nothing from the database.
	 */
	public Integer getType() {
		return new Integer(0);
	}

	public String getPlatform() {
		return platform;
	}

	public String getName() {
		return name;
	}

	public Long getHash() {
		return hash;
	}

	public int getCapacity() {
		return capacity;
	}

	public boolean getOocod() {
		return DbUtility.shortToBoolean(oocod);
	}

	public String getLocation() {
		return location;
	}

	public String getDescription() {
		return description;
	}

	public Date getPluginTime() {
		return pluginTime;
	}

	public long getCustomerOid() {
		return customerOid;
	}

	public String getExtId() {
		return extId;
	}

	public Integer getMemory() {
		return new Integer(0);
	}

	public Integer getDisks() {
		return new Integer(0);
	}

	public Integer getStorage() {
		return new Integer(0);
	}

	public Integer getConfigProcs() {
		return new Integer(0);
	}

	public Integer getOnlineProcs() {
		return new Integer(0);
	}


	
	public void load(long oid)
		throws SlmException
	{
		trace.trace("load(" + oid + ")");

		sqlBegin();
		try {
			sqlLoadObject(SQL_LOAD, oid);
			// Reads by position in the order of SQL_LOAD; platform, name, hash, location and
			// description use the optional readers, while tag, customer_id and ext_id use the
			// plain ones.
			int col = 1;
			tag = SqlUtility.getString(rs, col++);
			platform = SqlUtility.getOptString(rs, col++);
			name = SqlUtility.getOptString(rs, col++);
			hash = SqlUtility.getOptLong(rs, col++);
			capacity = SqlUtility.getInt(rs, col++);
			oocod = SqlUtility.getShort(rs, col++);
			location = SqlUtility.getOptString(rs, col++);
			description = SqlUtility.getOptString(rs, col++);
			pluginTime = SqlUtility.getDateTime(rs, col++);
			customerOid = SqlUtility.getLong(rs, col++);
			extId = SqlUtility.getString(rs, col++);
			lastModified = SqlUtility.getTimestamp(rs, col++);		
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "load");
		}
		sqlCommitEnd();
		// oid is assigned only after the commit, so a failed load keeps the previous oid, although
		// fields read before the failure are already overwritten.
		this.oid = oid;
					
		trace.data("Loaded object " + this);
	}

	
	/**
	 * Save new object
	 */
	void insert()
		throws SlmException
	{
		trace.entry("insert");
		
		sqlBegin();
		try {
			sqlInsertObject(SQL_INSERT);
			// The eleven values bind in the column order of SQL_INSERT, starting with the current
			// oid; ext_id is not part of this statement.
			int col = 1;			
			SqlUtility.setLong(stmt, col++, oid);
			SqlUtility.setString(stmt, col++, tag);
			SqlUtility.setOptString(stmt, col++, platform);
			SqlUtility.setOptString(stmt, col++, name);
			SqlUtility.setOptLong(stmt, col++, hash);
			SqlUtility.setInt(stmt, col++, capacity);
			SqlUtility.setShort(stmt, col++, oocod);
			SqlUtility.setOptString(stmt, col++, location);
			SqlUtility.setOptString(stmt, col++, description);
			SqlUtility.setDateTime(stmt, col++, pluginTime);
			SqlUtility.setLong(stmt, col++, customerOid);
			
			stmt.execute();
			// The row's last_modified is fetched through getDbLastModified after the statement
			// runs, so the in-memory value follows the database.
			lastModified = getDbLastModified();
			
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "insert");
		}
		sqlCommitEnd();

		trace.exit("insert");
	}


	/**
	 * Save changes to an existing object
	 */
	void update()
		throws SlmException
	{
		trace.entry("update");

		sqlBegin();
		try {
			sqlUpdateObject(SQL_UPDATE);
			// The nine data columns bind first and oid goes last for the WHERE clause; customer_id
			// and ext_id are left as they are in the row.
			int col = 1;			
			SqlUtility.setString(stmt, col++, tag);
			SqlUtility.setOptString(stmt, col++, platform);
			SqlUtility.setOptString(stmt, col++, name);
			SqlUtility.setOptLong(stmt, col++, hash);
			SqlUtility.setInt(stmt, col++, capacity);
			SqlUtility.setShort(stmt, col++, oocod);
			SqlUtility.setOptString(stmt, col++, location);
			SqlUtility.setOptString(stmt, col++, description);
			SqlUtility.setDateTime(stmt, col++, pluginTime);
			SqlUtility.setLong(stmt, col++, oid);
			
			stmt.execute();
			lastModified = getDbLastModified();
			
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "update");
		}
		sqlCommitEnd();

		trace.exit("update");
		
	}


	/**
	 * Loads the historical state of the node valid at the given time.
	 */
	public void load(long oid, Date timeSlice)
		throws SlmException
	{
		trace.trace("load(" + oid + ", " + timeSlice.toString() + ")");

		sqlBegin();
		try {
			// The same timeSlice is bound twice, so the query picks the history row whose
			// start_time is at or before it and whose end_time is after it.
			stmt = conn.prepareStatement(SQL_LOAD_H);
			int col = 1;
			SqlUtility.setLong(stmt, col++, oid);
			SqlUtility.setDateTime(stmt, col++, timeSlice);
			SqlUtility.setDateTime(stmt, col++, timeSlice);
			rs = stmt.executeQuery();
			
			// Called before reading so the cursor sits on the matching row; location, description
			// and extId are not selected from adm.node_h and keep whatever values this object
			// already had.
			SqlUtility.forceNextResultSet(rs);
			col = 1;
			tag = SqlUtility.getString(rs, col++);
			platform = SqlUtility.getString(rs, col++);
			name = SqlUtility.getOptString(rs, col++);
			hash = SqlUtility.getOptLong(rs, col++);
			capacity = SqlUtility.getInt(rs, col++);
			oocod = SqlUtility.getShort(rs, col++);
			pluginTime = SqlUtility.getDateTime(rs, col++);
			customerOid = SqlUtility.getLong(rs, col++);
					
			// Unlike the plain load, oid is set before the commit, still inside the try block.
			this.oid = oid;
					
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "load");
		}		
		sqlCommitEnd();
					
		trace.data("Loaded object " + this);
	}

	
	/**
	 * EDI saving management.
	 */
	public void ediSave(long customerOid, String extId)
		throws SlmException
	{
		trace.trace("ediSave(" + customerOid + ", " + extId + ")");
		
		sqlBegin();
		try {
			// The existing row is looked up by external id and customer, not by oid, so only extId
			// and customerOid are needed to find it.
			stmt = conn.prepareStatement(SQL_LOAD_EDI);
			SqlUtility.setString(stmt, 1, extId);
			SqlUtility.setLong(stmt, 2, customerOid);
			rs = stmt.executeQuery();
			
			if (rs.next()) {
				// Load saved data from db
				long dbOid = SqlUtility.getLong(rs, 1);
				String dbTag = SqlUtility.getString(rs, 2);
				String dbPlatform = SqlUtility.getOptString(rs, 3);
				String dbLocation = SqlUtility.getOptString(rs, 4);
				String dbDescription = SqlUtility.getOptString(rs, 5);
				
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);
				
				// Check if data must be updated
				if (dbTag.equals(tag) &&
					DbUtility.optEqualsTo(dbPlatform, platform) &&
					DbUtility.optEqualsTo(dbLocation, location) &&
					DbUtility.optEqualsTo(dbDescription, description)) {
					
					// Skip this object
					trace.log("Skipping object");
					
				} else {
					// update db information
					trace.log("Updating object");
					
					stmt = conn.prepareStatement(SQL_UPDATE_EDI);
					SqlUtility.setString(stmt, 1, tag);
					SqlUtility.setOptString(stmt, 2, platform);
					SqlUtility.setOptString(stmt, 3, location);
					SqlUtility.setOptString(stmt, 4, description);
					// The update targets the id found in the database; this object's own oid,
					// customerOid and extId are not changed in this branch.
					SqlUtility.setLong(stmt, 5, dbOid);
					stmt.execute();
					
					SqlUtility.closeStatement(stmt);
				}
			} else {
				// object must be inserted
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);

				trace.log("Inserting object");
				
				this.customerOid = customerOid;
				this.extId = extId;
				// Only a new record gets a fresh oid and takes over the given customerOid and
				// extId, which are then written with it.
				oid = getNextOid();
				
				// insert in db
				stmt = conn.prepareStatement(SQL_INSERT_EDI);
				SqlUtility.setLong(stmt, 1, oid);
				SqlUtility.setString(stmt, 2, tag);
				SqlUtility.setOptString(stmt, 3, platform);
				SqlUtility.setOptString(stmt, 4, location);
				SqlUtility.setOptString(stmt, 5, description);
				SqlUtility.setLong(stmt, 6, customerOid);
				SqlUtility.setString(stmt, 7, extId);
				stmt.execute();
					
				SqlUtility.closeStatement(stmt);
			}
			
			// One commit covers whichever branch ran, the skip included; an SQLException rolls the
			// work back, and sqlEnd runs in the finally block in every case.
			sqlCommit();
			
		} catch (SQLException e) {
			throw sqlRollback(e, "ediSave");
		} finally {
			sqlEnd();
		}
	}
	
}
