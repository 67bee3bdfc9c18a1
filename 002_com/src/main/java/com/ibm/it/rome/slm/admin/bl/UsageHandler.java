package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.report.UsageSessionData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.SQLException;

public class UsageHandler extends Handler {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/*
	 * Maximum server id.
	 */
	public static final long MAX_SERVER_ID = 32767L;

	/*
	 * Maximum transaction id.
	 */
	public static final long MAX_TRANSACTION_ID = 281474976710655L;

	/*
	 * Number of bits used for storing the transaction id.
	 */
	private static final int TRANSACTION_ID_BITS = 48;

	/**
	 * SQL statements to count usage rows.
	 */
	private static final String SQL_COUNT_USAGE = "SELECT COUNT(id)"
			+ " FROM adm.usage_comp";

	/**
	 * The constructor of the handler
	 */
	public UsageHandler() {
		super();
	}

	/**
	 * Fill usage session data. Not supported: always throws CODDB2002E.
	 * 
	 * @param data
	 *            UsageSessionData.
	 * @throws SlmException
	 */
	public void fillUsageSessionData(UsageSessionData data)
			throws SlmException {
		throw new SlmException("CODDB2002E");
	}

	/**
	 * Count usage rows into the ADM.USAGE_COMP table.
	 * 
	 * @return number of component sessions.
	 * @throws SlmException
	 */
	public long getUsageRows() throws SlmException {
		return super.sqlFindUnique(SQL_COUNT_USAGE, null, null, null);
	}

	/**
	 * Get agent transaction id from usage comp id.
	 * 
	 * @param usageCompId
	 *            usage comp id.
	 * @return agent transaction id.
	 */
	public static long getTransactionId(long usageCompId) {
		// The id keeps the transaction id in its low 48 bits. MAX_TRANSACTION_ID is 2^48 - 1, so
		// the AND extracts them.
		return usageCompId & MAX_TRANSACTION_ID;
	}

	/**
	 * Get agent id from usage comp id.
	 * 
	 * @param usageCompId
	 *            usage comp id.
	 * @return agent id.
	 */
	public static long getServerId(long usageCompId) {
		// The shift is arithmetic, so a negative id yields a negative server id.
		return usageCompId >> TRANSACTION_ID_BITS;
	}

	/**
	 * Compose usage id from agent id and transaction id.
	 * 
	 * @param agentId
	 *            agent id.
	 * @param transactionId
	 *            agent transaction id.
	 * @return composed usage id.
	 */
	public static long getUsageCompId(long agentId, long transactionId) {
		// The transaction id is masked to 48 bits so it cannot overwrite the agent bits. For
		// example, agent 1 with transaction 5 gives 2^48 + 5.
		return (agentId << TRANSACTION_ID_BITS)
				| (transactionId & MAX_TRANSACTION_ID);
	}

	/**
	 * Get the last transaction id inserted for an agent.
	 * 
	 * @param agentId
	 *            agent id.
	 * @return the last transaction id inserted for this agent.
	 * @throws SlmException
	 */
	public long getLastTransactionId(long agentId) throws SlmException {
		trace.trace("getLastTransactionId()");
		sqlBegin();
		long uid;
		try {
			// A dirty read avoids blocking on rows being inserted concurrently.
			SqlUtility
					.setTransactionIsolation(conn,
							Connection.TRANSACTION_READ_UNCOMMITTED);
			// The query searches this agent's id range only. Its bounds exclude transaction 0 and
			// the two highest transaction ids. COALESCE returns 0 when no row exists.
			uid = super.sqlExecuteQueryLong("SELECT COALESCE (MAX(id), 0)"
					+ " FROM adm.usage_comp" + " WHERE id > "
					+ getUsageCompId(agentId, 0) + " AND " + "id < "
					+ (getUsageCompId(agentId + 1, 0) - 1));
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "getLastTransactionId()");
		} finally {
			SqlUtility.setDefaultTransactionIsolation(conn);
			sqlEnd();
		}
		return getTransactionId(uid);
	}
}
