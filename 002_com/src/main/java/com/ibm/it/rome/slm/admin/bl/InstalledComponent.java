package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 *Installed component record of an agent inventory.<br>
 *It can only be loaded: insert and update are not supported.
 */
public class InstalledComponent extends Persistent
{
	static final String COPYRIGHT =
	  "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
	private long agentOid;
	private long compOid;
	private String scope;
	private String scopeId;
	private Timestamp scanTime;
	
	/**
	 * Records come from adm.agent_inv; this class only reads them.
	 */
	private static final String TABLE_NAME = "adm.agent_inv";	
	
	private static final String SQL_LOAD = "SELECT agent_id, component_id, scope, scope_id, scan_time FROM "+TABLE_NAME+" WHERE id = ?";	

	public InstalledComponent() 
	{
		tableName = TABLE_NAME;
	}
	/**
	 * @param oid long
	 */
	public InstalledComponent(long oid) 
	{
		tableName = TABLE_NAME;
		this.oid = oid;
	}
	/**
	 * @return java.lang.String
	 */
	public String toString() 
	{
		return new StringBuffer("Installed Product (")
		.append(oid).append("): ")
		.append("agent id=").append(agentOid).append(", ")
		.append("component id=").append(compOid).append(", ")
		.append("scope=").append(scope).append(", ")
		.append("scanTime=").append(SqlUtility.formatDate(scanTime)).toString(); 
	}
	/**
	 * @param agentOid long
	 */
	public void setAgentOid(long agentOid) 
	{
		this.agentOid = agentOid;
	}
	/**
	 * @return long
	 */
	public long getAgentOid() 
	{
		return agentOid;
	}
	/**
	 * @return long
	 */
	public long getComponentOid() 
	{
		return compOid;
	}
	/**
	 * @return java.lang.String
	 */
	public String getScope() 
	{
		return scope;
	}
	/**
	 * @return java.lang.String
	 */
	public String getScopeId() 
	{
		return scopeId;
	}
	/**
	 * Return The SCAN TIME of the installed component 
	 * @return java.sql.Timestamp
	 */
	public Timestamp getScanTime() 
	{
		return scanTime;
	}
	/**
	 * Sets the attribute of the component to the relative record values
	 * @param oid long
	 */
	public void load(long oid) throws SlmException
	{
		// The oid field is set only after a successful load, so a failed load leaves the previous
		// oid in place.
		trace.jtrace("load", "oid=", oid);
		sqlBegin();
		
		try
		{
			sqlLoadObject(SQL_LOAD, oid);
			
			// Column indexes follow the SELECT order in SQL_LOAD: agent_id, component_id, scope,
			// scope_id, scan_time.
			agentOid = SqlUtility.getLong(rs, 1);
			compOid = SqlUtility.getLong(rs, 2);
			scope = SqlUtility.getString(rs, 3);
			scopeId = SqlUtility.getString(rs, 4);
			// Scan time is read as a GMT timestamp, not in the local time zone.
			scanTime = SqlUtility.getGmtTimestamp(rs, 5);

			sqlCommit();
		}
		catch (SQLException e)
		{
			// On SQL failure the work is rolled back and the converted exception is thrown; sqlEnd
			// still runs in the finally block.
			throw sqlRollback(e, "load");
		}
		finally
		{
			sqlEnd();
		}
		
		this.oid = oid;
		trace.jdata("Loaded object:", this.toString());
	}

	/**
	 * Overrides the superclass method to impede modification on Installed Products
	 */
	void insert() throws SlmException
	{
		throw new UnsupportedOperationException("update not allowed in Installed Component");
	}
	/**
	 * Overrides the superclass method to impede modification on Installed Products
	 */
	void update() throws SlmException
	{
		throw new UnsupportedOperationException("update not allowed in Installed Component");
	}
}
