/*
 * Fills a caller's DeployedComponent from adm.prod_hinv, a table other than the one
 * DeployedComponent.load reads, using its own direct connection rather than the object's. The read
 * runs at READ_UNCOMMITTED, so it can see rows that other transactions have not committed.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DeployedComponentHandler {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DeployedComponentHandler.class);

    private static final String SQL_LOAD
		= "SELECT "
			+ "agent_id, "	
			+ "product_id, "			
			+ "component_id, "	
			+ "branch_id, "
			+ "scope "		
		+ "FROM adm.prod_hinv "
		+ "WHERE id = ?";     
  
	/**
	 * Fills a DeployedComponent instance reading the relative information from 
	 * the DB.
	 */
	public void fillDeployedComponent(long oid, DeployedComponent dc) throws SlmException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
			
		try {
			// Connection, statement and result set are local, and finally closes them in reverse
			// order on every path.
			conn = SqlUtility.getDirectConnection(DeployedComponentHandler.class.getName());
			SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);
			stmt = conn.prepareStatement(SQL_LOAD);
			SqlUtility.setLong(stmt, 1, oid);
			rs = stmt.executeQuery();
			// With no row, dc is left unchanged and no error is raised; agent_id goes through
			// setAgentInvOid, which writes agentOid, and link_id, agent_inv_id and type are not
			// read.
			if(rs.next()) {
				dc.setAgentInvOid(SqlUtility.getLong(rs, 1));
				dc.setProdOid(SqlUtility.getLong(rs, 2));
				dc.setCompOid(SqlUtility.getLong(rs, 3));
				dc.setBranchOid(SqlUtility.getLong(rs, 4));	
				dc.setScope(SqlUtility.getOptString(rs, 5));
			}
			conn.commit();
		}
		catch (SQLException e) {
			// Rolls back before logging, then rethrows as SlmException so callers see one
			// exception type.
			SqlUtility.rollback(conn);
			trace.jlog("fillDeployedComponent", "Error occurred when filling deployed component with id " + dc.getOid());                
			throw SqlUtility.sqlToSlmException(e);
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(conn);
		}
	}
}
