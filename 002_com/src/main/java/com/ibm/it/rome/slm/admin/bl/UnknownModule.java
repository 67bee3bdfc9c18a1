/*
 * Maps one row of adm.unknown, keyed by the inherited oid, to ten fields that the setters and
 * getters expose. load fills the fields and lastModified from the row with the given id, then
 * stores that id as oid. insert and update write all ten fields, then read lastModified through
 * getDbLastModified before committing. All three use the inherited
 * sqlBegin/sqlCommit/sqlRollback/sqlEnd bracket and the stmt and rs fields that the inherited
 * sqlLoadObject, sqlInsertObject and sqlUpdateObject calls use.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class UnknownModule extends Persistent {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private String  name;
	private long    size;
	private int     type;
	private long    checksum;
	private String  osName;
	private String  path;
	private String  description;
	private String  version;
	private String  text1;
	private String  text2;


	/**
	 * The column positions 1 to 11 must match the indices read in load. last_modified is read here
	 * but never written by SQL_INSERT or SQL_UPDATE.
	 */
	static private final String SQL_LOAD =
		"SELECT name, size_, type, checksum, os_name, path, description, version, " +
		"text1, text2, last_modified FROM adm.unknown WHERE id = ?";

	/**
	 * Parameter 1 is the oid. The other ten follow the same field order as SQL_LOAD, without
	 * last_modified.
	 */
	static private final String SQL_INSERT =
		"INSERT INTO adm.unknown (id, name, size_, type, checksum, os_name, path, " +
		"description, version, text1, text2 ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * The oid is the last parameter (11) because the WHERE clause follows the SET list.
	 */
	static private final String SQL_UPDATE =
		"UPDATE adm.unknown SET name = ?, size_ = ?, type = ?, checksum = ?, os_name = ?, " +
		"path = ?, description = ?, version = ?, text1 = ?, text2 = ? WHERE id = ?";




	/**
	 * Creates a new instance of UnknownModule
	 */
	public UnknownModule()
	{
		tableName = "adm.unknown" ;
	}




	/**
	 * Sets tableName itself because it does not call this(). path, description, version, text1 and
	 * text2 are left null, and oid is not set.
	 */
	public UnknownModule(String  name, long    size, int     type, long checksum, String  osName) {
		tableName = "adm.unknown" ;
		this.name=name;
		this.size=size;
		this.type=type;
		this.checksum=checksum;
		this.osName=osName;
	}



	public String toString()
	{
		return "UnknownModule (" + oid + "): " +
			"name=" + name + ", " +
			"size=" + size + ", "+
			"type=" + type + ", "+
			"checksum=" + checksum + ", "+
			"osName=" + osName + ", "+
			"path=" + path + ", "+
			"description=" + description + ", "+
			"version=" + version + ", "+
			"text1=" + text1 + ", "+
			"text2=" + text2 ;
	}



	public void setName (String value) {
		this.name=value;
	}






	public void setSize (long value) {
		this.size=value;
	}






	public void setType (int value) {
		this.type=value;
	}






	public void setChecksum (long value) {
		this.checksum=value;
	}






	public void setOsName (String value) {
		this.osName=value;
	}






	public void setPath (String value) {
		this.path=value;
	}






	public void setDescription (String value) {
		this.description=value;
	}






	public void setVersion (String value) {
		this.version=value;
	}






	public void setText1 (String value) {
		this.text1=value;
	}






	public void setText2 (String value) {
		this.text2=value;
	}






	public String getName () {
		return this.name;
	}






	public long getSize () {
		return this.size;
	}






	public int getType () {
		return this.type;
	}






	public long getChecksum () {
		return this.checksum;
	}






	public String getOsName () {
		return this.osName;
	}






	public String getPath () {
		return this.path;
	}






	public String getDescription () {
		return this.description;
	}






	public String getVersion () {
		return this.version;
	}






	public String getText1 () {
		return this.text1;
	}






	public String getText2 () {
		return this.text2;
	}




	/**
	 * Loads an object from the DBMS given its oid.
	 * @param value
	 * @exception SlmException
	 */
	public void load( long value ) throws SlmException
	{
		trace.trace("load(" + value +")");

		sqlBegin();
		try {
			// The reads below take rs as already positioned on the loaded row, with columns in
			// SQL_LOAD order.
			sqlLoadObject(SQL_LOAD, value);

			name = SqlUtility.getString(rs, 1);
			size = SqlUtility.getLong(rs, 2);
			type = SqlUtility.getInt(rs, 3);
			checksum = SqlUtility.getLong(rs, 4);
			osName = SqlUtility.getString(rs, 5);
			path = SqlUtility.getString(rs, 6);
			description = SqlUtility.getString(rs, 7);
			version = SqlUtility.getString(rs, 8);
			text1 = SqlUtility.getString(rs, 9);
			text2 = SqlUtility.getString(rs, 10);
			lastModified = SqlUtility.getGmtTimestamp(rs, 11);

			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} finally {
			sqlEnd();
		}

		// oid is assigned only after a successful commit. If an exception is thrown after the
		// reads, the fields may already hold the new row's values while oid keeps its old value.
		this.oid = value;

		trace.data("Loaded object " + this);
	}




	/**
	 * Inserts an object into the DBMS.
	 * @exception SlmException
	 */
	void insert() throws SlmException
	{
		trace.entry("insert");

		sqlBegin();
		try {
			sqlInsertObject(SQL_INSERT);

			// The id comes from the current oid, so oid must already be assigned when insert runs.
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setString(stmt, 2, name);
			SqlUtility.setLong(stmt, 3, size);
			SqlUtility.setInt(stmt, 4, type);
			SqlUtility.setLong(stmt, 5, checksum);
			SqlUtility.setString(stmt, 6, osName);
			SqlUtility.setString(stmt, 7, path);
			SqlUtility.setString(stmt, 8, description);
			SqlUtility.setString(stmt, 9, version);
			SqlUtility.setString(stmt, 10, text1);
			SqlUtility.setString(stmt, 11, text2);

			stmt.execute();

			// lastModified is read inside the same transaction, before the commit, so it reflects
			// the row that was just written.
			lastModified = getDbLastModified();
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "insert");
		} finally {
			sqlEnd();
		}

		trace.exit("insert");
	}




	/**
	 * Updates an already existing object in the DBMS.
	 * @exception SlmException
	 */
	void update() throws SlmException
	{
		trace.entry("update");

		sqlBegin();
		try {
			sqlUpdateObject(SQL_UPDATE);

			SqlUtility.setString(stmt, 1, name);
			SqlUtility.setLong(stmt, 2, size);
			SqlUtility.setInt(stmt, 3, type);
			SqlUtility.setLong(stmt, 4, checksum);
			SqlUtility.setString(stmt, 5, osName);
			SqlUtility.setString(stmt, 6, path);
			SqlUtility.setString(stmt, 7, description);
			SqlUtility.setString(stmt, 8, version);
			SqlUtility.setString(stmt, 9, text1);
			SqlUtility.setString(stmt, 10, text2);

			// Only the row whose id equals the current oid is updated. If no such row exists,
			// nothing changes and no error is raised here.
			SqlUtility.setLong(stmt, 11, oid);

			stmt.execute();

			lastModified = getDbLastModified();
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "update");
		} finally {
			sqlEnd();
		}
		
		trace.exit("update");
	}
}
