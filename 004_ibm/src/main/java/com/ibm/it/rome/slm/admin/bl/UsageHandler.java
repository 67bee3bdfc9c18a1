package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.report.UsageSessionData;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class provides the database access routines for 'usage' records.
 */

public class UsageHandler extends Handler {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    // Max server ID: first 15 bits of a BIGINT (because of the SQL limitation of signed int)
    public static final long MAX_SERVER_ID = 32767L;

    // Max transaction ID: last 48 bits of a BIGINT (because of the first 15 are for server ID)
    public static final long MAX_TRANSACTION_ID = 281474976710655L;

    // 48: last bits of a BIGINT (because of the first 15 are for server ID)
    private static final int TRANSACTION_ID_BITS = 48;

    private static final String SQL_COUNT_USAGE = "SELECT COUNT(id) FROM adm.usage_comp";


    /**
     * Not supported: always throws an SlmException.
     */
	public void fillUsageSessionData(UsageSessionData item) throws SlmException{
		throw new SlmException("CODDB2002E");

	    } // fillUsageSessionData
	/**
	 * Returns the number of usage records in the database
	 * by counting the number of "id" rows in adm.usage_comp.
	 * @return long
	 * @throws SlmException
	 */
	public long getUsageRows() throws com.ibm.license.mgmt.system.SlmException{
		long ret = 0l;
		// With no usage rows the count is 0.
		ret = sqlFindUnique(SQL_COUNT_USAGE,null, null, null);
		return ret;
	    } // getUsageRows

    /**
     * Returns the transaction ID part (last 48 bits) from
     * a BIGINT composed by serverId (first 15 bits) + trasactionID (last 48 bits)
     * @param usageCompId
     * @return long
     */
    public static long getTransactionId(long usageCompId) {
        // Mask out the first 16 bits from the BIGINT
        return usageCompId & ((1L << TRANSACTION_ID_BITS) - 1L);
    }

    /**
     * Returns the server ID part from
     * a BIGINT composed by serverId (first 15 bits) + trasactionID (last 48 bits)
     * @param usageCompId
     * @return long
     */
    public static long getServerId(long usageCompId) {
        // Signed shift the number down to leave only the first 15 bits
        return usageCompId >> TRANSACTION_ID_BITS;
    }

    /**
     * Returns the a BIGINT composed by serverId (first 15 bits)
     * and trasactionID (last 48 bits) from serverId and transactionId single components
     * @param serverId
     * @param transactionId
     * @return long
     */
    public static long getUsageCompId(long serverId, long transactionId) {
        // Shift the serverId up to set the first 15 bits and join them with the transactionId (and mask out the 16 first bits)
        return ((serverId << TRANSACTION_ID_BITS) |
            (transactionId & ((1L << TRANSACTION_ID_BITS) - 1L)));
    }

    /**
     * Returns the last transaction ID processed by server serverId
     * @param serverId
     * @return long
     * @throws SlmException
     */
    public long getLastTransactionId(long serverId) throws SlmException {

        trace.trace("getLastTransactionId()");

        sqlBegin();

        try {
            // Dirty reads let the MAX query run without waiting on rows locked by concurrent
            // uploads. The isolation level is restored in finally.
            SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);

            // The where condition allows to limit the table scan to records from serverId only 
            // (then take the largest value and get its last 48 bits)
            long usageCompId = sqlExecuteQueryLong("SELECT " +
                    "COALESCE (MAX(id), 0) " +
                    "FROM adm.usage_comp WHERE " +
                    "id > " + getUsageCompId( serverId, (long) 0) + " AND " +
                    "id < " + (getUsageCompId( (serverId + 1), (long) 0) - 1));

            sqlCommit();
            return getTransactionId(usageCompId);
        } catch (SQLException sqlException) {
            throw sqlRollback(sqlException, "getLastTransactionId()");
        } finally {
            SqlUtility.setDefaultTransactionIsolation(conn);
            sqlEnd();
        }
    }
    
   
} //UsageHandler
