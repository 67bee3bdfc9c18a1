/*
 * Lists agents with their last hardware scan time, division and customer, selected either by
 * customer or by division. Each finder binds the id into a three-table join run on the current
 * transaction's connection. It returns an iterator that maps rows to HWScanProperties and leaves
 * the statement and result set open for it. On SQLException or RuntimeException, both resources
 * are closed before rethrowing, and SQLException is wrapped in DB2DAOException.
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
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    
    /**
     * An agent appears only when its customer and its division both match and that division
     * belongs to the requested customer. Column positions 1 to 7 must match
     * HWScanIterator.nextObject.
     */
    private static String SQL_FIND_HWSCAN_BY_CUSTOMER =    "SELECT AGENT.ID," +
    																	 "AGENT.HOSTNAME," +
    																	 "AGENT.HWSCAN_TIME, " +
    																	 "AGENT.VERSION, " +
    																	 "DIVISION.ID, " +
    																	 "DIVISION.NAME, " +
    																	 "CUSTOMER.NAME " +
						                                         "FROM ADM.DIVISION AS DIVISION, " +
						                                              "ADM.CUSTOMER AS CUSTOMER, " +
						                                              "ADM.AGENT AS AGENT " +
						                                        "WHERE CUSTOMER.ID = DIVISION.CUSTOMER_ID " +
						                                          "AND CUSTOMER.ID = AGENT.CUSTOMER_ID " +
						                                          "AND DIVISION.ID = AGENT.DIVISION_ID " +
						                                          "AND CUSTOMER.ID = ?";
    
    /**
     * Unlike the customer query, the customer row is joined only through AGENT.CUSTOMER_ID, with
     * no check that this customer owns the division. The seven columns keep the same order.
     */
    private static String SQL_FIND_HWSCAN_BY_DIVISION =  "SELECT AGENT.ID, " +
    																      "AGENT.HOSTNAME, " +
    																      "AGENT.HWSCAN_TIME, " +
    																      "AGENT.VERSION, " +
    																      "DIVISION.ID, " +
    																      "DIVISION.NAME, " +
    																      "CUSTOMER.NAME " +
						                                    "FROM ADM.AGENT AS AGENT, " +
						                                         "ADM.DIVISION AS DIVISION, " +
						                                         "ADM.CUSTOMER AS CUSTOMER " +						                                         
						                                   "WHERE DIVISION.ID = AGENT.DIVISION_ID " +
						                                         "AND CUSTOMER.ID = AGENT.CUSTOMER_ID " +
						                                         "AND DIVISION.ID = ?";

    public IResultIterator findByCustomer(Long customerId) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();

        try {

            stmt = tx.getConnection().prepareStatement(SQL_FIND_HWSCAN_BY_CUSTOMER);

            // The customer id is unboxed for binding, so a null id throws NullPointerException,
            // which the RuntimeException branch rethrows after closing.
            stmt.setLong(1, customerId.longValue());

            rs = stmt.executeQuery();

            // From here the iterator holds the open statement and result set, and this method no
            // longer closes them.
            return new HWScanIterator(stmt, rs);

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
     * Same steps as findByCustomer using the division query; a null divisionId likewise fails at
     * unboxing.
     */
    public IResultIterator findByDivision(Long divisionId) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();

        try {

            stmt = tx.getConnection().prepareStatement(SQL_FIND_HWSCAN_BY_DIVISION);

            stmt.setLong(1, divisionId.longValue());

            rs = stmt.executeQuery();

            return new HWScanIterator(stmt, rs);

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
     * Maps one joined row into HWScanProperties; rs is the result set held by DB2ResultIterator.
     */
    private class HWScanIterator extends DB2ResultIterator {

        public HWScanIterator(Statement stmt, ResultSet rs) {
            super(stmt, rs);
        }

        public Object nextObject() throws SQLException {        	
        	HWScanProperties result = new HWScanProperties();
        	result.setAgentId(SqlUtility.getLong(rs, 1));
        	result.setAgentHostname(SqlUtility.getString(rs, 2));
        	// HWSCAN_TIME is read with the GMT timestamp helper getOptGmtTimestamp, while the
        	// other columns use getLong or getString.
        	result.setLastScanTime(SqlUtility.getOptGmtTimestamp(rs, 3));                                                
        	result.setAgentVersion(SqlUtility.getString(rs, 4));
        	result.setDivisionId(SqlUtility.getLong(rs, 5));
        	result.setDivisionName(SqlUtility.getString(rs, 6));
        	result.setCustomerName(SqlUtility.getString(rs, 7));        	
            return result;
        }
    }
}
