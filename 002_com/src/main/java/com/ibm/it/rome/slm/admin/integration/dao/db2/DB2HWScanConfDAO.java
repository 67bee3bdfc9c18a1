/*
 * Reads and writes hardware scan settings in DB2. Some settings are single control values kept
 * through ControlHandler. Others are per-division columns of ADM.DIVISION, updated either for all
 * divisions of a customer or for one division. Every method fetches the current DB2Transaction
 * from TransactionManagerFactory and uses its connection without committing, so a caller can group
 * several calls into one unit of work. Finder methods hand their open statement and result set to
 * HWScanConfIterator, which turns each row into an HWScanConfProperties.
 */
package com.ibm.it.rome.slm.admin.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Transaction;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.dto.HWScanConfProperties;
import com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class DB2HWScanConfDAO implements IHWScanConfDAO {
	public final static String COPYRIGHT = "(C) Copyright Example Company 2006";

	/* QUERY */
	private static String SQL_UPDATE_DIVISION_TIMESTAMP = "UPDATE ADM.DIVISION SET CREATION_TIME=CREATION_TIME";

	/**
	 * Parameters are bound in this order: 1 start date, 2 rate type, 3 rate value, 4 customer id.
	 * Every division row with that CUSTOMER_ID is changed.
	 */
	private static String SQL_UPDATE_SCHEDULE_BY_CUSTOMER = 
		"UPDATE ADM.DIVISION as DIVISION " +
		"SET DIVISION.HWINV_START_DATE=?, DIVISION.HWINV_RATE_TYPE=?, DIVISION.HWINV_RATE_VALUE=? " +
		"WHERE DIVISION.CUSTOMER_ID = ?";

	/**
	 * Parameter 1 is the already-inverted flag and parameter 2 is the customer id. All of the
	 * customer's divisions are affected.
	 */
	private static String SQL_UPDATE_VIRTUAL_BY_CUSTOMER = 
		"UPDATE ADM.DIVISION as DIVISION " +
		"SET DIVISION.HWINV_VIRTUAL_DISABLED= ? " +
		"WHERE DIVISION.CUSTOMER_ID = ?";

	/**
	 * Same column and parameter order as the by-customer update, but it matches one division by
	 * its ID instead.
	 */
	private static String SQL_UPDATE_SCHEDULE_BY_DIVISION = 
		"UPDATE ADM.DIVISION as DIVISION " +
		"SET DIVISION.HWINV_START_DATE= ?, DIVISION.HWINV_RATE_TYPE= ?, DIVISION.HWINV_RATE_VALUE= ? " +
		"WHERE DIVISION.ID = ?";

	private static String SQL_UPDATE_VIRTUAL_BY_DIVISION = 
		"UPDATE ADM.DIVISION as DIVISION " +
		"SET DIVISION.HWINV_VIRTUAL_DISABLED= ? " +
		"WHERE DIVISION.ID = ?";
	
	/**
	 * Returns one row per division of the given customer. The columns are customer name, division
	 * id and division name, in the order HWScanConfIterator.nextObject reads them.
	 */
	private static String SQL_FIND_HWSCANCONF_BY_CUSTOMER = 
		"SELECT CUSTOMER.NAME, DIVISION.ID, DIVISION.NAME " +
		"FROM ADM.DIVISION as DIVISION, ADM.CUSTOMER AS CUSTOMER " +
		"WHERE CUSTOMER.ID = DIVISION.CUSTOMER_ID AND CUSTOMER.ID = ?" ;

	/**
	 * Selects the division with the given id, joined to its customer so that the customer name
	 * comes back with it.
	 */
	private static String SQL_FIND_HWSCANCONF_BY_DIVISION = 
		"SELECT CUSTOMER.NAME, DIVISION.ID, DIVISION.NAME " +
		"FROM ADM.DIVISION as DIVISION, ADM.CUSTOMER AS CUSTOMER " +
		"WHERE CUSTOMER.ID = DIVISION.CUSTOMER_ID AND DIVISION.ID = ?" ;

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#updateEnablementStatus(boolean)
	 */
	public void updateEnablementStatus(boolean scanEnabled) throws DAOException {
		Statement stmt = null;
		// The connection belongs to the shared transaction. Nothing here commits, rolls back or
		// closes it; that is left to whoever manages the transaction.
		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			/* Aggiornamento info sull'abilitazione dell'inventario. */
			ControlHandler.setValue("HARDWARE_SCAN_ENABLED", Boolean.toString(scanEnabled), t.getConnection());

			/* Aggiornamento info di stato. */
			stmt = t.getConnection().createStatement();
			// Runs after the control value is written, on the same connection, so both changes sit
			// in the same transaction.
			stmt.executeUpdate(SQL_UPDATE_DIVISION_TIMESTAMP);
		} catch (SlmException e) {
			// Keeps the error code and text parameters of the SlmException so the message survives
			// the conversion to DAOException.
			throw new DAOException(e.getErrorCode(), e.getTextParameters());
		}	catch (SQLException e) {
			throw new DB2DAOException(e);
		} finally {
			// stmt is still null here when setValue throws, because the statement is created only
			// after that call.
			SqlUtility.closeStatement(stmt);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#updateScheduleByCustomer(long, com.ibm.it.rome.slm.admin.dto.HWScanConfProperties)
	 */
	public void updateScheduleByCustomer(long customerId, HWScanConfProperties hwp) throws DAOException {
		PreparedStatement stmt = null;
		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			stmt = t.getConnection().prepareStatement(SQL_UPDATE_SCHEDULE_BY_CUSTOMER);
			// getScanStartDate() must not be null, or getTime() throws a NullPointerException. The
			// finally block still closes the statement in that case.
			SqlUtility.setGmtTimestamp(stmt, 1, new Timestamp(hwp.getScanStartDate().getTime()));
			stmt.setInt(2, hwp.getScanRateType());
			stmt.setInt(3, hwp.getScanRateValue());
			stmt.setLong(4, customerId);
			// The update count is not checked, so a customer with no divisions updates zero rows
			// and raises no error.
			stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DB2DAOException(e);
		} finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#updateScheduleByDivision(long, com.ibm.it.rome.slm.admin.dto.HWScanConfProperties)
	 */
	public void updateScheduleByDivision(long divisionId, HWScanConfProperties hwp) throws DAOException {
		PreparedStatement stmt = null;
		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			stmt = t.getConnection().prepareStatement(SQL_UPDATE_SCHEDULE_BY_DIVISION);
			SqlUtility.setGmtTimestamp(stmt, 1, new Timestamp(hwp.getScanStartDate().getTime()));
			stmt.setInt(2, hwp.getScanRateType());
			stmt.setInt(3, hwp.getScanRateValue());
			stmt.setLong(4, divisionId);
			// Changes at most the rows whose ID equals divisionId. An unknown id updates nothing,
			// without an error.
			stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DB2DAOException(e);
		} finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#updateVirtualByCustomer(long, com.ibm.it.rome.slm.admin.dto.HWScanConfProperties)
	 */
	public void updateVirtualByCustomer(long customerId, HWScanConfProperties hwp) throws DAOException {
		PreparedStatement stmt = null;
		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			// Example: a scan virtual value of 0 binds 1 to HWINV_VIRTUAL_DISABLED. Any other
			// value, such as 1 or 5, binds 0.
			stmt = t.getConnection().prepareStatement(SQL_UPDATE_VIRTUAL_BY_CUSTOMER);
			// the column stores the inverse of the virtual scan setting
			stmt.setInt(1, hwp.getScanVirtualValue() == 0 ? 1 : 0);
			stmt.setLong(2, customerId);
			stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DB2DAOException(e);
		} finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#updateVirtualByDivision(long, com.ibm.it.rome.slm.admin.dto.HWScanConfProperties)
	 */
	public void updateVirtualByDivision(long divisionId, HWScanConfProperties hwp) throws DAOException {
		PreparedStatement stmt = null;
		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			// The same inversion as the by-customer update applies, but only one division row is
			// matched here.
			stmt = t.getConnection().prepareStatement(SQL_UPDATE_VIRTUAL_BY_DIVISION);
			// the column stores the inverse of the virtual scan setting
			stmt.setInt(1, hwp.getScanVirtualValue() == 0 ? 1 : 0);
			stmt.setLong(2, divisionId);
			stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DB2DAOException(e);
		} finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#updateGuidRule(java.lang.String)
	 */
	public void updateGuidRule(String guidRule) throws DAOException {
		Statement stmt = null;
		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			// Only the control value is written. Unlike updateEnablementStatus, no division rows
			// are touched.
			ControlHandler.setValue("COMPUTER_GUID_RULE", guidRule, t.getConnection());
		} catch (SlmException e) {
			throw new DAOException(e.getErrorCode(), e.getTextParameters());
		}	finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#findEnablementStatus()
	 */
	public boolean findEnablementStatus() throws DAOException {
		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			// Boolean.valueOf yields true only for "true" in any letter case. So "TRUE" gives
			// true, while "1", "yes" or a null value give false.
			return Boolean.valueOf(ControlHandler.getValue("HARDWARE_SCAN_ENABLED", t.getConnection())).booleanValue();
		} catch (SlmException e) {
			throw new DAOException(e.getErrorCode(), e.getTextParameters());
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#findIBMUseOnly()
	 */
	public boolean findIBMUseOnly() throws DAOException {
		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			// Uses the same parse as findEnablementStatus: any stored text other than "true",
			// ignoring case, reads as false.
			return Boolean.valueOf(ControlHandler.getValue("IBM_USE_ONLY", t.getConnection())).booleanValue();
		} catch (SlmException e) {
			throw new DAOException(e.getErrorCode(), e.getTextParameters());
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#findTCMIntegrated()
	 */
	public boolean findTCMIntegrated() throws DAOException {
		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			// The value is read as an integer, so "0" gives false and "2" gives true. Non-numeric
			// or null text makes parseInt throw NumberFormatException, which is not caught here.
			return (Integer.parseInt(ControlHandler.getValue("ITCM_INSTALLED", t.getConnection())) != 0);
		} catch (SlmException e) {
			throw new DAOException(e.getErrorCode(), e.getTextParameters());
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#findByCustomer(long)
	 */
	public IResultIterator findByCustomer(long customerId) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		
		try {
			stmt = t.getConnection().prepareStatement(SQL_FIND_HWSCANCONF_BY_CUSTOMER);
			stmt.setLong(1, customerId);
			
			rs = stmt.executeQuery();
			// On success the statement and result set stay open and pass to the iterator, which
			// reads its rows from them.
			return new HWScanConfIterator(this, stmt, rs);
		} catch (SQLException e) {
			// No iterator will own these resources after a failure, so they are closed here before
			// the error is wrapped.
			DB2Utility.close(rs);
			DB2Utility.close(stmt);
			throw new DB2DAOException(e);
		} catch (RuntimeException e) {
			DB2Utility.close(rs);
			DB2Utility.close(stmt);
			// Runtime errors also release the statement and result set, then propagate unchanged.
			throw e;
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO#findByDivision(long)
	 */
	public IResultIterator findByDivision(long divisionName) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		DB2Transaction t = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		
		try {
			stmt = t.getConnection().prepareStatement(SQL_FIND_HWSCANCONF_BY_DIVISION);
			// The value is bound to DIVISION.ID, so it must be a division id.
			stmt.setLong(1, divisionName);
			
			rs = stmt.executeQuery();
			return new HWScanConfIterator(this, stmt, rs);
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
	
	/**
	 * Wraps an open statement and result set and builds one HWScanConfProperties for each row.
	 */
	private static class HWScanConfIterator extends DB2ResultIterator {
		private final DB2HWScanConfDAO dao;

		public HWScanConfIterator(DB2HWScanConfDAO d, Statement stm, ResultSet rs) {
			super(stm, rs);
			this.dao = d;
		}

		/**
		 * Reads the current row of the inherited rs and does not move the cursor itself. Only
		 * customer name, division id and division name are filled in; the schedule and virtual
		 * fields of the DTO are left unset.
		 */
		public Object nextObject() throws SQLException {
			HWScanConfProperties hwp = new HWScanConfProperties();
			hwp.setCustomerName(SqlUtility.getString(rs, 1));
			hwp.setDivisionId(SqlUtility.getLong(rs, 2));
			hwp.setDivisionName(SqlUtility.getString(rs, 3));
			return hwp;
		}
	}
}
