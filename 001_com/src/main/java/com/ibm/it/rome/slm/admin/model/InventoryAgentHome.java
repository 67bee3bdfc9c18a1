package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * This class do the boring part of agent search.
 */
public class InventoryAgentHome {
	
	/** Manage trace process */
	private TraceHandler.TraceFeeder tracer = null;
	
	/** Singleton*/
	private static InventoryAgentHome instance = null;
	/** Semaphore for SingleonTon*/
	private static Object semaphore = new Object();
	
	/** Private Constructor for {@link #getInstance() singleton}*/
	private InventoryAgentHome() {
		// The tracer is created per instance, so the single shared instance owns one tracer for
		// all callers.
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	/**
	 * Perform the inventory agent search
	 * @param customerOid a long with the customer oid
	 * @param divisionOids a long array with search divisions oid
	 * @param agentNumbers a long array with agent number
	 * @param agentInitials a string with the agent name
	 * @param vendorOids a long array with search vendor oids
	 * @param platforms a string array with search platforms
	 * @param productNumbers a long array with search products numbers
	 * @param productInitials a string with the product name
	 * @return a vector containing searched agent oids
	 * @throws SlmException if any error occur during the search
	 */
	public Vector find(long customerOid, long[] divisionOids, long[] agentNumbers, String agentInitials, long[] vendorOids, String[] platforms, long[] productNumbers, String productInitials, Date date) throws SlmException {
		tracer.trace("Entering <find>");
		
		Vector v = new Vector();
		tracer.trace("Making query to data base");
		// The new Vector built just above is discarded here; the search's vector replaces it.
		v = findInventory(true,customerOid,divisionOids,agentNumbers,agentInitials,vendorOids,platforms,productNumbers,productInitials,date);
		// Trims spare capacity since the result is kept by the caller as the search buffer.
		v.trimToSize();
		
		tracer.trace("Query done...leaving <find>");
		return v;
	}
	
	/**
	 * @return the singleton instance 
	 */
	public static final InventoryAgentHome getInstance() {
		// First unsynchronized check avoids locking once the instance exists; the second check
		// inside the lock stops two threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized(semaphore) {
				//double check
				if (instance == null) {
					instance = new InventoryAgentHome();
				}
			}
		}
		return instance;
	}

	/**
	 * Searches the inventory that the agents of the customer last scanned up to the date (any
	 * time when null): each element is a long[] of an agent oid followed by the oids of the
	 * components installed on it, or (byAgent false) of a component oid followed by the oids of
	 * the agents it is installed on. Null criteria select all; initials are name prefixes, case
	 * ignored.
	 */
	static Vector findInventory(boolean byAgent, long customerOid, long[] divisionOids, long[] agentNumbers, String agentInitials,
		long[] vendorOids, String[] platforms, long[] productNumbers, String productInitials, Date date) throws SlmException {
		List values = new ArrayList();
		StringBuffer sql = new StringBuffer("SELECT ").append(byAgent ? "i.agent_id, i.component_id" : "i.component_id, i.agent_id")
			.append(" FROM adm.agent_inv i, adm.agent a, adm.component c WHERE i.agent_id = a.id AND i.component_id = c.id AND a.customer_id = ?");
		values.add(new Long(customerOid));
		if (divisionOids != null) sql.append(" AND a.division_id").append(DbUtility.buildInClause(divisionOids));
		if (agentNumbers != null) sql.append(" AND a.id").append(DbUtility.buildInClause(agentNumbers));
		if (vendorOids != null) sql.append(" AND c.vendor_id").append(DbUtility.buildInClause(vendorOids));
		if (productNumbers != null) sql.append(" AND c.id").append(DbUtility.buildInClause(productNumbers));
		for (int i = 0; platforms != null && i < platforms.length; i++) {
			sql.append(i == 0 ? " AND UPPER(c.os_name) IN (?" : ", ?").append(i == platforms.length - 1 ? ")" : "");
			values.add(platforms[i].toUpperCase());
		}
		if (agentInitials != null) {
			sql.append(" AND UPPER(a.hostname) LIKE ?");
			values.add(agentInitials.toUpperCase() + "%");
		}
		if (productInitials != null) {
			sql.append(" AND UPPER(c.name) LIKE ?");
			values.add(productInitials.toUpperCase() + "%");
		}
		if (date != null) {
			sql.append(" AND i.scan_time <= ?");
			values.add(new Timestamp(date.getTime()));
		}
		sql.append(byAgent ? " ORDER BY a.hostname, a.id, c.name, c.version" : " ORDER BY c.name, c.version, c.id, a.hostname");
		Vector result = new Vector();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = SqlUtility.getConnection(InventoryAgentHome.class.getName());
			stmt = conn.prepareStatement(sql.toString());
			for (int i = 0; i < values.size(); i++) stmt.setObject(i + 1, values.get(i));
			rs = stmt.executeQuery();
			Vector row = null;
			while (rs.next()) {
				// a new row begins with each new first oid, the rows being ordered by it
				if (row == null || ((Long) row.get(0)).longValue() != rs.getLong(1)) {
					if (row != null) result.add(DbUtility.sqlGetOidsArray(row));
					row = new Vector();
					row.add(new Long(rs.getLong(1)));
				}
				row.add(new Long(rs.getLong(2)));
			}
			if (row != null) result.add(DbUtility.sqlGetOidsArray(row));
			conn.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(conn);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(conn);
		}
		return result;
	}
}
