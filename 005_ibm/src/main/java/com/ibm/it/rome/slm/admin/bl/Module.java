/*
 * Represents one row of adm.module as a read-only persistent object. load fills every field from
 * the row with a given id through the inherited SQL helpers, then records that id as oid.
 * getOwnerComponents uses that oid to list the component ids linked to the module in
 * adm.comp_mod_rel. The setters change only the in-memory copy, because insert and update both
 * throw UnsupportedOperationException, so nothing set here can be written back.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.Vector;

public class Module extends Persistent {
	

	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
	
	private String name;
	private long size;
	private String osName;
	private String value;
	/**
	 * Scope and type start at their defaults, SCOPE_RECOGNITION (1) and 0, until load or a setter
	 * replaces them.
	 */
	private int scope = DEFAULT_SCOPE;
	private int type = DEFAULT_TYPE;
	
	public static final short SCOPE_ANY = 0;
	public static final short SCOPE_RECOGNITION = 1;
	public static final short SCOPE_MONITORING = 2;
	
	public static final String OS_NAME_WINDOWS = "Windows";
	public static final String OS_NAME_UNIX = "Unix";
	public static final String OS_NAME_OS400 = "OS/400";
	public static final String OS_NAME_JVM = "JVM";
	
	public static final int DEFAULT_TYPE = 0;
	public static final short DEFAULT_SCOPE = SCOPE_RECOGNITION;

	private static final String SQL_LOAD =
		"SELECT name, size_, os_name, value, scope, type, last_modified" +
		" FROM adm.module WHERE id = ?";
		
	private static final String SQL_GET_OWNER_COMPONENTS =
		"SELECT component_id FROM adm.comp_mod_rel WHERE module_id = ?";
	

	public Module()	{
		tableName = "adm.module";
	}
	
	public Module(String name, long size, String osName) {
		tableName = "adm.module";
		this.name = name;
		this.size = size;
		this.osName = osName;
	}

	public String toString() {
		return "Module (" + oid + "): " +
			"name=" + name + ", " +
			"size=" + size + ", " +
			"osName=" + osName + ", " +
			"value=" + value + ", " +
			"scope=" + scope + ", " +
			"type= " + type;
	}


	
	public void setName(String name) {
		this.name = name;
	}


	public void setSize(long size) {
		this.size = size;
	}


	public void setOsName(String osName) {
		this.osName = osName;
	}


	public void setValue(String value) {
		this.value = value;
	}


	public void setScope(int scope) {
		this.scope = scope;
	}


	public void setType(int type) {
		this.type = type;
	}


	public String getName() {
		return name;
	}


	public long getSize() {
		return size;
	}


	public String getOsName() {
		return osName;
	}

	
	public String getValue() {
		return value;
	}

	
	public int getScope() {
		return scope;
	}


	public int getType() {
		return type;
	}


	
	public long[] getOwnerComponents()
		throws SlmException
	{
		trace.trace("getOwnerComponents()");
		
		// An object that was never loaded has oid 0 and gets null, while a loaded module with no
		// linked components gets an empty array.
		if (oid == 0)
			return null;
		
		// Each element of the result is cast to Long below, so the query's single column has to
		// come back as Long values.
		Vector v = sqlFind(SQL_GET_OWNER_COMPONENTS, new long[] { oid }, null, null);
		long ids[] = new long[v.size()];
		
		for (int i = 0; i < v.size(); i++) {
			ids[i] = ((Long)v.get(i)).longValue();
		}
		
		return ids;
	}

	
	public void load(long oid)
		throws SlmException
	{
		trace.trace("load(" + oid + ")");

		sqlBegin();
		try {
			sqlLoadObject(SQL_LOAD, oid);
			// Columns are read by position, so this order must match the select list of SQL_LOAD;
			// adding a column means changing both in step.
			int col = 1;
			name = SqlUtility.getString(rs, col++);
			size = SqlUtility.getLong(rs, col++);
			osName = SqlUtility.getString(rs, col++);
			value = SqlUtility.getString(rs, col++);
			scope = SqlUtility.getInt(rs, col++);
			type = SqlUtility.getInt(rs, col++);
			lastModified = SqlUtility.getTimestamp(rs, col++);	
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "load");
		}		
		sqlCommitEnd();
		// oid is set only after the commit, so a failed load leaves the previous oid in place.
		this.oid = oid;
					
		trace.data("Loaded object " + this);
	}

	
	/**
	 * Modules are read-only: inserting is not supported.
	 */
	void insert()
		throws SlmException
	{
		throw new UnsupportedOperationException("insert not allowed in Module");
	}


	/**
	 * Modules are read-only: updating is not supported.
	 */
	void update()
		throws SlmException
	{
		throw new UnsupportedOperationException("update not allowed in Module");
	}

	
}
