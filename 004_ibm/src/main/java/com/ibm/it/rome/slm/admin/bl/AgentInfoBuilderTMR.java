package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.scp.util.old.LineAssembler;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Helper for managing the creation of the report. 
 */ 
public class AgentInfoBuilderTMR extends InfoBuilderTMR
{
  	public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

  	/**
	 * Constructor. 
	 */
	public AgentInfoBuilderTMR()
	{
		trace = new TraceHandler.TraceFeeder(AgentInfoBuilderTMR.class);
		// Join to catalog table to get the catalog entry for the agent platform
		INFO_QUERY = 
			"SELECT " +
			"a.sys_id, a.agent_id, a.division_id, d.name, a.customer_name,a.endpoint_oid, a.status, c.hash " +
			"FROM adm.agent_status a, adm.division d, adm.agent ag, adm.catalog c " +
			"WHERE a.division_id = d.id AND (a.status = 1 or a.status = 4) " +
			"AND a.agent_id = ag.id and c.platform = ag.os_name AND c.version = '2.2.0.1' " +
			"order by a.sys_id asc"; 
		serviceId = "9";
		INFO_NAME = SlmSystem.getInstance().getProperty("agentInfoImageName");
	}

	/**
	 * Adds a line to the report for each agent in the result set.
	 * 
	 * @param rs IN result set of the agent information query.
	 * @throws IOException if any {@link IOException} occurs during the writing
	 *             on the report file.
	 * @throws SQLException if any {@link SQLException} occurs during the
	 *             accessing on the DB.
	 */
	@Override
	protected void printInfo(ResultSet rs) throws IOException, SQLException
	{
		while (rs.next())
			{
			String sysID = rs.getString(1);
			long agentID = rs.getLong(2);
			long division_id = rs.getLong(3);
			String divisionName = rs.getString(4);
			String customer_name = rs.getString(5);
			String endpoint_oid = rs.getString(6);
			int status = rs.getInt(7);
			// Platform is the fixed string "2.2", not read from the result set, matching the
			// catalog version filter in the query.
			String platform = "2.2";
			// Column 8 is c.hash, read as a long and passed on as the catalog id.
			long catalogId = rs.getLong(8);
			
			String line = LineAssembler.getAgentInfoLine(endpoint_oid, sysID, agentID, division_id, divisionName, customer_name, catalogId, status, platform);
			print(line);
			}
	}

}
