/*
 * Stores hardware-scan configuration in two places: DIVISION rows in DB2, reached through the
 * current transaction's connection, and named control values handled by ControlHandlerBO. The
 * update methods bind values into prepared UPDATEs that cover either all divisions of a customer
 * or a single division. The enablement and GUID-rule setters write control values instead, and the
 * enablement setter also touches every division row. The finders join DIVISION with CUSTOMER and
 * hand the open statement and result set to an inner iterator, which turns each row into an
 * HWScanConfProperties. SQLException becomes DB2DAOException, and SlmException becomes
 * DAOException carrying the same error code and text parameters.
 */
package com.ibm.it.rome.slm.admin.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Transaction;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.slm.admin.dto.HWScanConfProperties;
import com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class DB2HWScanConfDAO implements IHWScanConfDAO {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    
    /**
     * Assigns CREATION_TIME to itself on every DIVISION row, so no value changes but every row is
     * written. The statement has no WHERE clause, so its cost grows with the number of divisions.
     */
    private static String SQL_UPDATE_DIVISION_TIMESTAMP = "UPDATE ADM.DIVISION " +
    												  	  "SET CREATION_TIME=CREATION_TIME";
    
    /**
     * Parameters are 1 start timestamp, 2 rate type, 3 rate value and 4 customer id. One statement
     * updates every division of that customer, and a customer with no divisions updates zero rows
     * without error.
     */
    private static String SQL_UPDATE_SCHEDULE_BY_CUSTOMER = "UPDATE ADM.DIVISION as DIVISION " +
    														 "SET DIVISION.HWINV_START_DATE=?, " + 
    														 	 "DIVISION.HWINV_RATE_TYPE=?, " +
    														 	 "DIVISION.HWINV_RATE_VALUE=? " +
    														 "WHERE DIVISION.CUSTOMER_ID = ?";

    /**
     * Parameter 1 is the stored disabled flag, already inverted by the caller; parameter 2 is the
     * customer id.
     */
    private static String SQL_UPDATE_VIRTUAL_BY_CUSTOMER = "UPDATE ADM.DIVISION as DIVISION " +
    														"SET DIVISION.HWINV_VIRTUAL_DISABLED= ? " +
    														"WHERE DIVISION.CUSTOMER_ID = ?";

    /**
     * Same bindings as the customer variant, except that parameter 4 matches a division id.
     */
    private static String SQL_UPDATE_SCHEDULE_BY_DIVISION = "UPDATE ADM.DIVISION as DIVISION " +
    														 "SET DIVISION.HWINV_START_DATE= ?, " + 
    														 	 "DIVISION.HWINV_RATE_TYPE= ?, " +
    														 	 "DIVISION.HWINV_RATE_VALUE= ? " +
    														 "WHERE DIVISION.ID = ?";

    private static String SQL_UPDATE_VIRTUAL_BY_DIVISION = "UPDATE ADM.DIVISION as DIVISION " +
    														"SET DIVISION.HWINV_VIRTUAL_DISABLED= ? " +
    														"WHERE DIVISION.ID = ?";
    
    /**
     * The selected column order (customer name, division id, division name) must match the
     * positions read in HWScanConfIterator.nextObject. The inner join drops any customer that has
     * no division.
     */
    private static String SQL_FIND_HWSCANCONF_BY_CUSTOMER =    "SELECT CUSTOMER.NAME, " +
    																	  "DIVISION.ID, " +
    																	  "DIVISION.NAME " +
																		   "FROM ADM.DIVISION as DIVISION, " +
																			"ADM.CUSTOMER AS CUSTOMER " +
    																   "WHERE CUSTOMER.ID = DIVISION.CUSTOMER_ID " +
    																   	"AND CUSTOMER.ID = ?";
    
    /**
     * Same columns and join as the customer query, but filtered by division id instead of customer
     * id.
     */
    private static String SQL_FIND_HWSCANCONF_BY_DIVISION =    "SELECT CUSTOMER.NAME, " +
					  													   "DIVISION.ID, " +
					  													   "DIVISION.NAME " +
    																"FROM ADM.DIVISION as DIVISION, " +
    																	 "ADM.CUSTOMER AS CUSTOMER " +
    															"WHERE CUSTOMER.ID = DIVISION.CUSTOMER_ID " +
    																"AND DIVISION.ID = ?";

    /**
     * Writes the flag as the string "true" or "false" under HARDWARE_SCAN_ENABLED, then runs the
     * touch-all-divisions update. Because the control value is set first, an SQLException from the
     * update arrives after the flag has already been handed to ControlHandlerBO.
     */
    public void updateEnablementStatus(boolean enablementStatus) throws DAOException {
        Statement stmt = null;

        // Statements run on the connection of the caller's current transaction. Nothing in this
        // class commits or rolls back, so that stays with whoever owns the transaction.
        DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();

        try {
            ControlHandlerBO controlHandler = new ControlHandlerBO();
            controlHandler.setValue("HARDWARE_SCAN_ENABLED", Boolean.toString(enablementStatus));

            stmt = tx.getConnection().createStatement();
            stmt.executeUpdate(SQL_UPDATE_DIVISION_TIMESTAMP);
        } catch (SlmException e) {        	
            throw new DAOException(e.getErrorCode(), e.getTextParameters());        
        } catch (SQLException e) {
            throw new DB2DAOException(e);
        } finally {
            // Runs on success and on both failure paths.
            SqlUtility.closeStatement(stmt);
        }
    }

    public void updateScheduleByCustomer(long customerId, HWScanConfProperties hwscanConf) throws DAOException {
        PreparedStatement stmt = null;

        DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();

        try {
                stmt = tx.getConnection().prepareStatement(SQL_UPDATE_SCHEDULE_BY_CUSTOMER);

                // The start date is converted through its epoch milliseconds into a Timestamp and
                // bound as GMT by SqlUtility. A null start date throws NullPointerException here;
                // it is not caught, but finally still closes the statement.
                SqlUtility.setGmtTimestamp(stmt, 1, new Timestamp(hwscanConf.getScanStartDate().getTime()));
                stmt.setInt(2, hwscanConf.getScanRateType());
                stmt.setInt(3, hwscanConf.getScanRateValue());
                stmt.setLong(4, customerId);
                
                // The updated-row count is ignored, so an unknown customer id passes silently.
                stmt.executeUpdate();

        } catch (SQLException e) {
            throw new DB2DAOException(e);
        } finally {
            SqlUtility.closeStatement(stmt);
        }

    }

    public void updateScheduleByDivision(long divisionId, HWScanConfProperties hwscanConf) throws DAOException {
        PreparedStatement stmt = null;

        DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();

        try {
                stmt = tx.getConnection().prepareStatement(SQL_UPDATE_SCHEDULE_BY_DIVISION);

                SqlUtility.setGmtTimestamp(stmt, 1, new Timestamp(hwscanConf.getScanStartDate().getTime()));
                stmt.setInt(2, hwscanConf.getScanRateType());
                stmt.setInt(3, hwscanConf.getScanRateValue());
                stmt.setLong(4, divisionId);
                
                // An unknown division id updates no rows and raises no error.
                stmt.executeUpdate();

        } catch (SQLException e) {
            throw new DB2DAOException(e);
        } finally {
            SqlUtility.closeStatement(stmt);
        }

    }

    public void updateVirtualByCustomer(long customerId, HWScanConfProperties hwscanConf) throws DAOException {
    	PreparedStatement stmt = null;

        DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
        
        try {
        		stmt = tx.getConnection().prepareStatement(SQL_UPDATE_VIRTUAL_BY_CUSTOMER);
        		
        		// the column stores a "disabled" flag, so the value is inverted
        		int virtualFlag = hwscanConf.getScanVirtualValue() == 0 ? 1 : 0; 
        		// For example, a virtual value of 1 stores 0 and a value of 0 stores 1; any other
        		// nonzero value, such as 2, also stores 0.
        		stmt.setInt(1, virtualFlag);
	            stmt.setLong(2, customerId);
	            stmt.executeUpdate();

        } catch (SQLException e) {
        	throw new DB2DAOException(e);
        } finally {
        	SqlUtility.closeStatement(stmt);
        }

    }
    
    public void updateVirtualByDivision(long divisionId, HWScanConfProperties hwscanConf) throws DAOException {
    	PreparedStatement stmt = null;

        DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();

        try {
        		stmt = tx.getConnection().prepareStatement(SQL_UPDATE_VIRTUAL_BY_DIVISION);
        		
        		// the column stores a "disabled" flag, so the value is inverted
        		int virtualFlag = hwscanConf.getScanVirtualValue() == 0 ? 1 : 0;
        		// Same inversion as the customer variant, applied to a single division.
        		stmt.setInt(1, virtualFlag);
	            stmt.setLong(2, divisionId);
	            stmt.executeUpdate();

        } catch (SQLException e) {
        	throw new DB2DAOException(e);
        } finally {
        	SqlUtility.closeStatement(stmt);
        }
}

/**
 * Stores the rule string unchanged under COMPUTER_GUID_RULE through ControlHandlerBO; no SQL runs
 * and the transaction is not used.
 */
public void updateGuidRule(String guidRule) throws DAOException {
    Statement stmt = null;
    try {
        ControlHandlerBO controlHandler = new ControlHandlerBO();
        controlHandler.setValue("COMPUTER_GUID_RULE", guidRule);
    } catch (SlmException e) {
        throw new DAOException(e.getErrorCode(), e.getTextParameters());
    } finally {
        SqlUtility.closeStatement(stmt);
    }
}


    
    /**
     * Boolean.valueOf yields true only for "true" in any letter case. A null, empty or other
     * stored text reads as false; for example, "yes" gives false.
     */
    public boolean findEnablementStatus() throws DAOException {
        boolean enablementStatus = false;
        try {
            // note: the service layer always works with values coming from Controlfile as strings
            ControlHandlerBO controlHandler = new ControlHandlerBO();
            String result = controlHandler.getValue("HARDWARE_SCAN_ENABLED");
            
            enablementStatus = Boolean.valueOf(result).booleanValue();
        } catch (SlmException e) {
            throw new DAOException(e.getErrorCode(), e.getTextParameters());
        }
        return enablementStatus;
    }
    
    /**
     * Parsed like the enablement flag: only a case-insensitive "true" stored under IBM_USE_ONLY
     * gives true.
     */
    public boolean findIBMUseOnly() throws DAOException {
        boolean ibmUseOnly = false;
        try {
            // note: the service layer always works with values coming from Controlfile as strings
            ControlHandlerBO controlHandler = new ControlHandlerBO();
            String result = controlHandler.getValue("IBM_USE_ONLY");

            ibmUseOnly = Boolean.valueOf(result).booleanValue();
        } catch (SlmException e) {
            throw new DAOException(e.getErrorCode(), e.getTextParameters());
        }
        return ibmUseOnly;
    }
    
    /**
     * Reads ITCM_INSTALLED as an integer in which any nonzero value means integrated, so "1" or
     * "2" gives true and "0" gives false. A null or non-numeric value throws
     * NumberFormatException, which the SlmException handler does not catch.
     */
    public boolean findTCMIntegrated() throws DAOException {
        boolean tcmIntegrated = false;
        try {
            // note: the service layer always works with values coming from Controlfile as strings
            ControlHandlerBO controlHandler = new ControlHandlerBO();
            String result = controlHandler.getValue("ITCM_INSTALLED");

            tcmIntegrated = Integer.parseInt(result) != 0; 
        } catch (SlmException e) {
            throw new DAOException(e.getErrorCode(), e.getTextParameters());
        }
        return tcmIntegrated;
    }
    
    /**
     * Returns an open cursor over the customer's divisions. On success the statement and result
     * set are not closed here, because the returned iterator holds and reads them.
     */
    public IResultIterator findByCustomer(long customerId) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();

        try {

            stmt = tx.getConnection().prepareStatement(SQL_FIND_HWSCANCONF_BY_CUSTOMER);

            stmt.setLong(1, customerId);

            rs = stmt.executeQuery();

            return new HWScanConfIterator(stmt, rs);

        } catch (SQLException e) {
            // On failure the iterator is never built, so both resources are closed here before the
            // exception is rethrown; rs is still null if prepare or bind failed.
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
     * Same flow as findByCustomer using the division query: resources pass to the iterator on
     * success and are closed here on failure.
     */
    public IResultIterator findByDivision(long divisionId) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();

        try {

            stmt = tx.getConnection().prepareStatement(SQL_FIND_HWSCANCONF_BY_DIVISION);

            stmt.setLong(1, divisionId);

            rs = stmt.executeQuery();

            return new HWScanConfIterator(stmt, rs);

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
     * Inner iterator built on DB2ResultIterator, which receives the statement and result set; the
     * rs field it reads is inherited from that superclass. nextObject maps the current row without
     * advancing rs.
     */
    private class HWScanConfIterator extends DB2ResultIterator {

        public HWScanConfIterator(Statement stmt, ResultSet rs) {
            super(stmt, rs);
        }

        public Object nextObject() throws SQLException {
        	HWScanConfProperties result = new HWScanConfProperties();
        	// Columns are read by positions 1 to 3, so reordering the SELECT lists in the find
        	// queries would assign the wrong fields.
        	result.setCustomerName(SqlUtility.getString(rs,1));
        	result.setDivisionId(SqlUtility.getLong(rs, 2));
        	result.setDivisionName(SqlUtility.getString(rs,3));
            return result;
        }
    }
}
