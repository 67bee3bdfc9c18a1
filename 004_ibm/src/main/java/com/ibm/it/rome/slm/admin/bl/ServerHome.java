/*
 * Looks up and checks adm.server rows on behalf of Server. create builds and saves a new Server.
 * The checkExistence overloads answer yes or no by name, by id, by id with a hashed value, or by
 * name and customer, and the find methods return ids as an Enumeration, a long or an optional
 * Long. Most lookups use the inherited sqlCheck, sqlFind, sqlFindUnique and sqlFindOptUnique
 * helpers, which take long, String and Date arrays as bind values. Any password or timestamp
 * argument is hashed with salted SHA1 before it reaches SQL, so queries match stored hashes.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;

/**
 * The ServerHome is the home of the Server objects.
 * <br>
 * <PRE>
 * DB:
 *   Table(s): adm.server
 * </PRE>
 *
 * @see Server
 */

public class ServerHome extends Home
{

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private static final String SQL_FIND_BY_CUSTOMER =
		"SELECT id FROM adm.server " + "WHERE customer_id = ?";

	private static final String SQL_FIND_BY_CUSTOMER_VERSION =
		"SELECT id FROM adm.server "
			+ "WHERE customer_id = ? AND version = ?";

	/**
	 * The trailing space lets findByNameCustomerPassword append its password clause directly.
	 */
	private static final String SQL_FIND_BY_NAME_CUST =
		"SELECT id FROM adm.server WHERE customer_id = ? AND name = ? ";

	/**
	 * Inactive means no adm.service row was inserted after the cut-off; this reads adm.service,
	 * while Server.isActive reads adm.server_service_time.
	 */
	private static final String SQL_FIND_INACTIVE =
		"SELECT id FROM adm.server "
			+ "WHERE id NOT IN "
			+ "(SELECT distinct(server_id) "
			+ "FROM adm.service "
			+ "WHERE inserted > ?)";

	/**
	 * Finds servers through the agent's customer, so it returns one row for each server of that
	 * customer.
	 */
	private static final String SQL_FIND_DOWNLOAD_PERIOD =
		"SELECT download_period "
			+ "FROM adm.server "
			+ "WHERE customer_id = (SELECT customer_id FROM adm.agent WHERE ID = ?)";

	private static final String SQL_CHECK_EXISTENCE_NAME =
		"SELECT id FROM adm.server " + "WHERE name = ?";

	private static final String SQL_CHECK_EXISTENCE_OID_PWD =
		"SELECT id FROM adm.server WHERE id = ? AND password = ?";

	private static final String SQL_CHECK_EXISTENCE_OID =
		"SELECT id FROM adm.server WHERE id = ? ";

	public ServerHome()
	{
		tableName = "adm.server";
	}

	/**
	 * This method creates a server.
	 */
	public Server create(
		String name,
		String plainPassword,
		String address,
		int portNumber,
		long customerOid)
		throws SlmException
	{
		java.sql.Connection c = null;
		// A port of 0 becomes 80, the same value as Server.DEFAULT_PORT_NUMBER; the password is
		// hashed inside the Server constructor.
		if (portNumber == 0)
			portNumber = 80;
		Server server =
			new Server(name, plainPassword, address, customerOid, portNumber);
		server.save();
		return server;
	}

	/**
	 * This method checks if any server with the given <b>name</b> exists.
	 */
	public boolean checkExistence(String name) throws SlmException
	{
		trace.entry("checkExistence(name)");
		return sqlCheck(SQL_CHECK_EXISTENCE_NAME, null, new String[] { name }, null);
	}

	/**
	 * This method checks if a server with the given <b>id</b> and <b>timestamp</b> exists.
	 */
	public boolean checkExistence(long oid, String plainTimestamp)
		throws SlmException
	{
		trace.trace("checkExistence(oid, time)");
		// The plain timestamp is hashed and compared with the password column, so this matches
		// only when that column holds the salted SHA1 of exactly this string.
		return sqlCheck(
			SQL_CHECK_EXISTENCE_OID_PWD,
			new long[] { oid },
			new String[] { EncryptionAlgorithm.sha1HashWithSaltHexString(plainTimestamp)},
			null);
	}

	/**
	 * This method checks if a server with the given <b>id</b>  exists.
	 */
	@Override
	public boolean checkExistence(long oid) throws SlmException
	{
		trace.trace("checkExistence(oid)");
		return sqlCheck(SQL_CHECK_EXISTENCE_OID, new long[] { oid }, null, null);
	}

	/**
	 * This method checks if the equivalent server exists.
	 */
	public boolean checkExistence(
		Long oid,
		String name,
		long customerOid,
		String password)
		throws SlmException
	{
		trace.trace("checkExistence(oid, name, customerOid, password)");
		int count = 0;

		// quotes in the name are doubled so it stays a single SQL literal
		String escapedName = (name == null) ? null : name.replace("'", "''");
		String sql =
			"SELECT COUNT(id) FROM adm.server "
				+ "WHERE name = '"
				+ escapedName
				+ "' AND "
				+ "customer_id = "
				+ customerOid;
		// Each filter is optional: a null password skips the password match and a null oid skips
		// the id match, so with both null any server with that name and customer counts.
		if (password != null)
		{
			String sha1HexWithSalt =
			    EncryptionAlgorithm.sha1HashWithSaltHexString(password);
			sql += " AND password = '" + sha1HexWithSalt + "'";
		}
		if (oid != null)
			sql += " AND id = " + oid.longValue();

		sqlBegin();
		try
		{
			count = sqlExecuteQueryInt(sql);
			sqlCommit();
		}
		catch (SQLException e)
		{
			throw sqlRollback(e, "checkExistence(id, name, customer, pwd)");
		}
		finally
		{
			sqlEnd();
		}
		if (count > 0)
			return true;
		else
			return false;
	}

	public Enumeration findByCustomer(long customerOid) throws SlmException
	{
		trace.trace("findByCustomer(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] { customerOid }, null, null)
			.elements();
	}

	public Enumeration findByCustomerVersion(long customerOid, String version)
		throws SlmException
	{
		trace.trace("findByCustomerVersion(customerOid)");
		return sqlFind(
			SQL_FIND_BY_CUSTOMER_VERSION,
			new long[] { customerOid },
			new String[] { version },
			null)
			.elements();
	}

	public long findByNameCustomerPassword(
		String name,
		long customerOid,
		String password)
		throws SlmException
	{
		trace.trace("findByNameCustomerPassword(name, customerOid, password)");

		String sql = SQL_FIND_BY_NAME_CUST;

		if (password != null)
			sql += "AND password = ?";

		String[] parms;
		// parms follows placeholder order after the customer id: name at 0, and the hashed
		// password at 1 only when a password is given.
		if (password != null)
		{
			parms = new String[2];
			parms[1] = EncryptionAlgorithm.sha1HashWithSaltHexString(password);
		}
		else
			parms = new String[1];

		parms[0] = name;

		return sqlFindUnique(
			sql,
			new long[] { customerOid },
			parms,
			null);

	}
	
	public Long findOptByNameCustomer(
			String name,
			long customerOid)
			throws SlmException	
	{
		trace.trace("findOptByNameCustomer(name, customerId)");
		String[] parms = new String[1];	
		parms[0] = name;
		
		// Runs the same query without the password clause and returns a boxed Long from
		// sqlFindOptUnique, where findByNameCustomerPassword returns a long.
		return sqlFindOptUnique(
						SQL_FIND_BY_NAME_CUST,
						new long[] { customerOid },
						parms,
						null);
	}	

	public Enumeration findInactive() throws SlmException
	{
		trace.trace("findInactive()");
		// Uses the same cut-off as Server.isActive, but starts from the current GMT timestamp.
		java.sql.Timestamp refTime =
			SqlUtility.addTime(
				SqlUtility.getCurrentGmtTimestamp(),
				0,
				0,
				(int)-(Server.MAX_SERVER_INACTIVITY));
		return sqlFind(SQL_FIND_INACTIVE, null, null, new Date[] { refTime })
			.elements();
	}

	public int findDownloadPeriod(long agentOid) throws SlmException
	{
		trace.trace("findDownloadPeriod");

		// Stays -1 when no row matches; with several rows, the last one read wins.
		int downloadPeriod = -1;

		sqlBegin();
		try
		{
			stmt = conn.prepareStatement(SQL_FIND_DOWNLOAD_PERIOD);
			stmt.setLong(1, agentOid);

			rs = stmt.executeQuery();

			while(rs.next()){
				// download_period is read with getInt, so the value comes back as an int.
				downloadPeriod = rs.getInt(1);
			}
			rs.close();
			stmt.close();

		}
		catch (SQLException e)
		{
			sqlRollback(e, "findAllInfoByCustomerServer");
			throw SqlUtilityForExceptions.sqlToSlmException(e);
		}finally{
			sqlEnd();
		}

		return downloadPeriod;
	}

}
