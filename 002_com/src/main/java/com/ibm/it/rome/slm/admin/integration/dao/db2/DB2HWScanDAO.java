/*
 * Queries the agents of a customer or a division, together with each agent's hostname, last
 * hardware scan time and version. Each finder prepares a join of ADM.AGENT, ADM.DIVISION and
 * ADM.CUSTOMER on the connection of the current DB2Transaction and runs it. The open statement and
 * result set are returned inside an HWScanIterator, which maps each row to an HWScanProperties. If
 * preparing or running the query fails, both resources are closed before the error propagates.
 */
package com.ibm.it.rome.slm.admin.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Transaction;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.slm.admin.dto.HWScanProperties;
import com.ibm.it.rome.slm.admin.integration.dao.IHWScanDAO;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DB2HWScanDAO implements IHWScanDAO {
	public final static String COPYRIGHT = "(C) Copyright Example Company 2006";

	/* QUERY */
	private static String SQL_FIND_HWSCAN_BY_CUSTOMER = 
		"SELECT AGENT.ID,AGENT.HOSTNAME,AGENT.HWSCAN_TIME, AGENT.VERSION, DIVISION.ID, DIVISION.NAME, CUSTOMER.NAME " +
		"FROM " +
			"ADM.DIVISION AS DIVISION, ADM.CUSTOMER AS CUSTOMER, ADM.AGENT AS AGENT " +
		"WHERE CUSTOMER.ID = DIVISION.CUSTOMER_ID AND CUSTOMER.ID = AGENT.CUSTOMER_ID AND DIVISION.ID = AGENT.DIVISION_ID AND CUSTOMER.ID = ?";

	/**
	 * This join checks the agent's customer against CUSTOMER and its division against the
	 * requested DIVISION.ID. It does not compare DIVISION.CUSTOMER_ID.
	 */
	private static String SQL_FIND_HWSCAN_BY_DIVISION = 
		"SELECT AGENT.ID, AGENT.HOSTNAME, AGENT.HWSCAN_TIME, AGENT.VERSION, DIVISION.ID, DIVISION.NAME, CUSTOMER.NAME " +
		"FROM " + 
			"ADM.AGENT AS AGENT, ADM.DIVISION AS DIVISION, ADM.CUSTOMER AS CUSTOMER " +
		"WHERE DIVISION.ID = AGENT.DIVISION_ID AND CUSTOMER.ID = AGENT.CUSTOMER_ID AND DIVISION.ID = ?";

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanDAO#findByCustomer(java.lang.Long)
	 */
	public IResultIterator findByCustomer(Long customerId) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		
		try {
			stmt = t.getConnection().prepareStatement(SQL_FIND_HWSCAN_BY_CUSTOMER);
			// A null customerId throws a NullPointerException here. That is caught by the
			// RuntimeException branch, which closes the already prepared statement and rethrows.
			stmt.setLong(1, customerId.longValue());
			
			rs = stmt.executeQuery();
			// From here the iterator holds the statement and result set, which stay open while
			// rows are read.
			return new HWScanIterator(this, stmt, rs);
		} catch (SQLException e) {
			DB2Utility.close(rs);
			DB2Utility.close(stmt);
			throw new DB2DAOException(e);
		} catch (RuntimeException e) {
			DB2Utility.close(rs);
			DB2Utility.close(stmt);
			throw e;
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanDAO#findByDivision(java.lang.Long)
	 */
	public IResultIterator findByDivision(Long divisionId) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		
		try {
			stmt = t.getConnection().prepareStatement(SQL_FIND_HWSCAN_BY_DIVISION);
			// A null divisionId fails the same way as in findByCustomer: the statement is closed
			// and the NullPointerException is rethrown.
			stmt.setLong(1, divisionId.longValue());
			
			rs = stmt.executeQuery();
			return new HWScanIterator(this, stmt, rs);
		} catch (SQLException e) {
			DB2Utility.close(rs);
			DB2Utility.close(stmt);
			throw new DB2DAOException(e);
		} catch (RuntimeException e) {
			DB2Utility.close(rs);
			DB2Utility.close(stmt);
			throw e;
		}
	}

	private static class HWScanIterator extends DB2ResultIterator {
		private final DB2HWScanDAO dao;

		public HWScanIterator(DB2HWScanDAO d, Statement stm, ResultSet rs) {
			super(stm, rs);
			this.dao = d;
		}

		/**
		 * Indexes 1 to 7 follow the SELECT order: agent id, hostname, scan time, version, division
		 * id, division name and customer name. Changing the query's column order requires matching
		 * changes here.
		 */
		public Object nextObject() throws SQLException {
			HWScanProperties hws = new HWScanProperties();
			hws.setAgentId(SqlUtility.getLong(rs, 1));
			hws.setAgentHostname(SqlUtility.getString(rs, 2));
			// The scan time is read with getOptGmtTimestamp, while the other columns use getLong
			// or getString.
			hws.setLastScanTime(SqlUtility.getOptGmtTimestamp(rs, 3));
			hws.setAgentVersion(SqlUtility.getString(rs, 4));
			hws.setDivisionId(SqlUtility.getLong(rs, 5));
			hws.setDivisionName(SqlUtility.getString(rs, 6));
			hws.setCustomerName(SqlUtility.getString(rs, 7));
			return hws;
		}
	}
}
