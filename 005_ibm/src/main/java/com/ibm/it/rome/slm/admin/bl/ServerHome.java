/*
 * Reads and writes server records in adm.server: it creates servers, answers existence checks by
 * name, by id and password, or by a combination, and lists server ids by customer, version, change
 * time, deletion history, force flags, inactivity and backup links. Most methods pick a fixed SQL
 * string and pass separate long, String and Date parameter arrays to inherited helpers such as
 * sqlFind, sqlCheck, sqlCount and sqlFindUnique, turning list results into an Enumeration. A few
 * build SQL text themselves or drive the inherited conn, stmt and rs between sqlBegin and
 * sqlCommitEnd or sqlEnd. Every password match compares the column with
 * EncryptionAlgorithm.encrypt of the given value.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;

/**
 * Inherits trace, conn, stmt, rs, tableName and the sql* helpers from Home; stmt and rs are
 * instance fields that the methods here assign rather than locals.
 */
public class ServerHome extends Home
{
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
    //--------------- SQL statements static fields and definitions ---------
	private static final String SQL_FIND_BY_CUSTOMER = "SELECT id FROM adm.server WHERE customer_id = ?";
	/**
	 * Each query in this block puts its long placeholders before its String ones and those before
	 * its Date ones, the same order as the long, String and Date arrays its caller passes.
	 */
	private static final String SQL_FIND_BY_CUSTOMER_VERSION = "SELECT id FROM adm.server WHERE customer_id = ? AND version = ?";
	private static final String SQL_FIND_UPDATED_BY_CUSTOMER = "SELECT id FROM adm.server WHERE customer_id = ? AND last_modified > ?";
	/**
	 * Deleted servers come from the history table adm.server_h, where a row with end_action 'D'
	 * and an end_time after the given date marks a removal since then.
	 */
	private static final String SQL_FIND_DELETED_BY_CUSTOMER = "SELECT id FROM adm.server_h WHERE customer_id = ? AND end_time > ? AND end_action = 'D'";
	/**
	 * A customer qualifies when a history row started after the date, or ended after it but before
	 * the value printMaxTimestamp prints; the trailing space lets findCustomersModified append an
	 * AND clause.
	 */
	private static final String SQL_FIND_CUSTOMER_MODIFIED =  "SELECT DISTINCT(customer_id) FROM adm.server_h WHERE (start_time > ? OR (end_time > ? AND end_time < "+SqlUtility.printMaxTimestamp()+")) ";
	private static final String SQL_FIND_BY_NAME_CUST      = "SELECT id FROM adm.server WHERE customer_id = ? AND name = ? ";
	/**
	 * The subquery resolves the agent to its customer, so the outer query can return one row for
	 * each server of that customer.
	 */
	private static final String SQL_FIND_DOWNLOAD_PERIOD = "SELECT download_period FROM adm.server WHERE customer_id = (SELECT customer_id FROM adm.agent WHERE ID = ?)";
	private static final String SQL_FIND_INACTIVE = "SELECT id FROM adm.server WHERE id NOT IN (SELECT distinct(server_id) FROM adm.service WHERE inserted > ?)";
	private static final String SQL_COUNT_BY_CUSTOMER      = "SELECT COUNT(id) FROM adm.server WHERE customer_id = ?";
	private static final String SQL_CHECK_EXISTENCE_NAME   = "SELECT id FROM adm.server WHERE name = ?";
	private static final String SQL_CHECK_EXISTENCE_OID_PWD = "SELECT id FROM adm.server WHERE id = ? AND password = ?";
	/**
	 * No WHERE clause: the single String parameter is written to force_service on every server
	 * row.
	 */
	private static final String SQL_FORCE_SERVERS = "UPDATE adm.server SET force_service = ?";

	/**
	 * A candidate belongs to the same customer, is not the server itself, has outage_status 0 and
	 * has at least one service row inserted after the cutoff date.
	 */
	private static final String SQL_FIND_AVAILABLE_FOR_BACKUP = 
		"SELECT server.id FROM adm.server server, adm.service service "+
		"WHERE server.customer_id = ? AND server.id <> ? AND server.outage_status = 0 AND server.id = service.server_id AND service.inserted > ?";
	
	/**
	 * Servers in outage (outage_status not 0) that name the given server as backup; the count
	 * query below applies the same filter.
	 */
	private static final String SQL_FIND_SERVERS_BY_BACKUP = "SELECT id FROM adm.server WHERE backup_server_id = ? AND outage_status <> 0";
	private static final String SQL_COUNT_SERVERS_BY_BACKUP = "SELECT count(id) FROM adm.server WHERE backup_server_id = ? AND outage_status <> 0";

    //--------------------------------- Constructor ------------------------
	public ServerHome()
	{
		// Names the table for inherited Home members that read tableName.
		tableName = "adm.server";
	}
    //---------------------------- Methods --------------------------------
	public Server create(String name, String desc, String pwd, int port, long customerId) throws SlmException
	{
		Server server = null;
		int tempPort;
		// A port of 0 selects 80; any other value, negative ones included, is passed on unchanged.
		// Example: create("s1", d, p, 0, 7) builds the server with port 80.
		if(port==0)
		{
			tempPort =80;
		}
		else
		{
			tempPort = port;
		}
		server = new Server(name, desc, pwd, customerId, tempPort);
		// The server is saved before it is returned, so callers receive an object already written
		// through Server.save.
		server.save();
		return server;
	}

	public boolean checkExistence(String name) throws SlmException
	{
		trace.entry("checkExistence(name)");
		// The name is matched across all customers, since the query has no customer_id condition;
		// unused parameter kinds are passed as null arrays.
		return sqlCheck(SQL_CHECK_EXISTENCE_NAME, null, new String[] {name}, null );
	}

	public boolean checkExistence(long id, String password) throws SlmException
	{
		trace.trace("checkExistence(oid, time)");
		// The password is encrypted before binding, so the value compared with the password column
		// is EncryptionAlgorithm.encrypt(password).
		return sqlCheck(SQL_CHECK_EXISTENCE_OID_PWD, new long[] {id}, new String[] {EncryptionAlgorithm.encrypt(password)}, null);
	}

	public boolean checkExistence(Long id, String name, long customerId, String password) throws SlmException
	{
		trace.trace("checkExistence(oid, name, customerOid, password)");
		// The SQL is assembled as text: name and encrypted password go inside quoted literals
		// after escapeQuotes, while customerId and id are numbers. Example: the name O'Brien
		// becomes 'O''Brien'.
		String sql =
			"SELECT COUNT(id) FROM adm.server "+
			"WHERE name = '"+escapeQuotes(name)+"' AND "+
			"customer_id = "+customerId;
	
		// A null password leaves the password condition out, so any password matches; likewise a
		// null id matches any id.
		if( password != null ) {
			String encryptedPassword = EncryptionAlgorithm.encrypt(password);
			sql += " AND password = '"+escapeQuotes(encryptedPassword)+"'";
		}
		
		if( id != null )
			sql += " AND id = "+id.longValue();
			
		// Runs in its own transaction: on SQLException the value returned by sqlRollbackEnd is
		// thrown, otherwise sqlCommitEnd ends it before count is tested.
		sqlBegin();
		int count;
		try
		{
			count = sqlExecuteQueryInt(sql);
		}
		catch(SQLException e)
		{
			throw sqlRollbackEnd(e, "checkExistence(id, name, customer, pwd)");
		}
		sqlCommitEnd();
		
		// Any count of one or more gives true, so several rows with the same name and customer
		// still count as existing.
		if( count > 0 )
			return true;
		else
			return false;
	}

	private static String escapeQuotes(String value)
	{
		// doubles single quotes so the value stays inside its SQL literal
		return value == null ? null : value.replace("'", "''");
	}
	
	public Enumeration findByCustomer(long customerOid) throws SlmException
	{
		trace.trace("findByCustomer(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER, new long[]{customerOid}, null, null).elements();
	}

	public Enumeration findByCustomerVersion(long customerOid, String version) throws SlmException
	{
		trace.trace("findByCustomerVersion(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER_VERSION, new long[]{customerOid}, new String[]{version}, null).elements();
	}
	
	public Enumeration findUpdatedByCustomer(long customerOid, java.util.Date lastUpdate) throws SlmException
	{
		trace.trace("findUpdatedByCustomer(customerOid, lastUpdate)");
		// The comparison is strict: a server changed exactly at lastUpdate is not returned.
		return sqlFind(SQL_FIND_UPDATED_BY_CUSTOMER, new long[]{customerOid}, null, new Date[]{lastUpdate}).elements();
	}

	public Enumeration findDeletedByCustomer(long customerOid, java.util.Date lastUpdate) throws SlmException
	{
		trace.trace("findDeletedByCustomer(customerOid, lastUpdate)");
		// Ids come from history rows, so the returned servers are ones removed from adm.server
		// since lastUpdate.
		return sqlFind(SQL_FIND_DELETED_BY_CUSTOMER, new long[]{customerOid}, null, new Date[]{lastUpdate}).elements();
	}

	public Enumeration findCustomersModified(java.util.Date lastUpdate, long[] customerIdToExclude) throws SlmException
	{
		trace.trace("findCustomersModified(lastUpdate, customerOids)");
		String sql = SQL_FIND_CUSTOMER_MODIFIED;
		// The exclusion is appended only for a non-empty array; a null or empty array keeps every
		// customer, and DbUtility.buildInClause supplies the text after NOT.
		if(customerIdToExclude!=null && customerIdToExclude.length > 0)
		{
			sql += "AND customer_id NOT "+DbUtility.buildInClause(customerIdToExclude);
		}
		// The same date fills both placeholders, so start_time and end_time are compared with one
		// point in time.
		Date [] dates = {lastUpdate, lastUpdate};
		return sqlFind(sql, null, null, dates).elements();
	}

	public Enumeration findUpdatedByServiceForced(int serviceCode, java.util.Date lastUpdate, long[] customerIdToExclude) throws SlmException
	{
		trace.trace("findUpdatedByServiceForced(serviceCode, lastUpdate, customerOids)");
		// Control if it is a correct download service code
		for(int i=0; i<ServiceHandler.DOWNLOAD_SERVICES_CODES.length; i++)
		{
			// Validation pass: the loop breaks on the first matching code, and only when the last
			// element also fails does it throw CODDB2102E. Example: DOWNLOAD_PARAMETERS (5)
			// matches none of 3, 6 and 9, so i reaches 2 and the exception is thrown.
			if(serviceCode==ServiceHandler.DOWNLOAD_SERVICES_CODES[i])
			{
				trace.debug("Input service code is correct");
				break;
			}
			else if (i == ServiceHandler.DOWNLOAD_SERVICES_CODES.length-1)
			{
				trace.log("Wrong input service code (not a download service code): "+serviceCode);
				throw new SlmException("CODDB2102E", null, null);
			}
		}
		// !!! comparable only with download services !!!
		int forceCodePosition = 0;
		// Maps the validated code to its index in the force code: catalog 0, entitlement 1,
		// topology 2; only these three codes get past the check above.
		switch(serviceCode)
		{
			case ServiceHandler.DOWNLOAD_CATALOG:
				forceCodePosition = ServiceHandler.DOWNLOAD_CATALOG_POSITION;
				break;
			case ServiceHandler.DOWNLOAD_ENTITLEMENT:
				forceCodePosition = ServiceHandler.DOWNLOAD_ENTITLEMENT_POSITION;
				break;
			case ServiceHandler.DOWNLOAD_TOPOLOGY:
				forceCodePosition = ServiceHandler.DOWNLOAD_TOPOLOGY_POSITION;
				break;
		}
		String forceCode = "";
		// Builds a LIKE pattern with one character per download service, Y at the chosen index and
		// % elsewhere. Example: DOWNLOAD_ENTITLEMENT gives index 1 and the pattern %Y%;
		// DOWNLOAD_CATALOG gives Y%%.
		for(int i=0; i<ServiceHandler.DOWNLOAD_SERVICES_CODES.length; i++)
		{
			if(i==forceCodePosition)
			{
				forceCode += "Y";
			}
			else
			{
				forceCode += "%";
			}
		}

		// The pattern, made only of the characters Y and %, is spliced into the SQL text, and
		// lastUpdate binds the single placeholder.
		String sql = "SELECT DISTINCT(id) FROM adm.server WHERE last_modified > ?  AND force_service LIKE '"+forceCode+"' ";
		if(customerIdToExclude!=null && customerIdToExclude.length > 0)
		{
			sql += "AND customer_id NOT "+DbUtility.buildInClause(customerIdToExclude);
		}
		Date [] dates = {lastUpdate};
		return sqlFind(sql, null, null, dates).elements();
	}

	public int countByCustomer(long customerOid) throws SlmException
	{
		trace.trace("countByCustomer(customerOid)");
		return sqlCount(SQL_COUNT_BY_CUSTOMER, new long[]{customerOid}, null, null);
	}

	public long findByNameCustomerPassword(String serverName, long customerId, String password) throws SlmException
	{
		trace.trace("findByNameCustomerPassword(name, customerOid, password)");
		// SQL_FIND_BY_NAME_CUST ends in a space so the password condition can be appended; with a
		// null password the name and customer alone decide.
		String sql = SQL_FIND_BY_NAME_CUST;
		if(password != null)
			sql += "AND password = ?";

		long[] longParams = {customerId};
		String[] stringParams;
		if(password != null)
		{
			// String parameters follow placeholder order: the name, then the encrypted password.
			stringParams = new String [] {serverName, EncryptionAlgorithm.encrypt(password)};
		}
		else
		{
			stringParams = new String [] {serverName};
		}

		return sqlFindUnique(sql, longParams, stringParams, null);
	}

	/**
	 * Returns the id of the server of that name in that customer, or null if there is none.
	 */
	public Long findOptByNameCustomer(String name, long customerOid) throws SlmException
	{
		trace.trace("findOptByNameCustomer(name, customerId)");
		// Same query as findByNameCustomerPassword without a password, through the helper variant
		// that allows no match.
		return sqlFindOptUnique(SQL_FIND_BY_NAME_CUST, new long[] {customerOid}, new String[] {name}, null);
	}

	/**
	 * Returns the download period of the servers of the customer of the agent, or -1 if there is
	 * none.
	 */
	public int findDownloadPeriod(long agentOid) throws SlmException
	{
		trace.trace("findDownloadPeriod");
		// -1 stays when the agent's customer has no server row; with several rows each one
		// overwrites the previous, so the last row read wins.
		int downloadPeriod = -1;
		sqlBegin();
		try
		{
			stmt = conn.prepareStatement(SQL_FIND_DOWNLOAD_PERIOD);
			stmt.setLong(1, agentOid);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				downloadPeriod = rs.getInt(1);
			}
		}
		catch (SQLException e)
		{
			// The exception from sqlRollback is thrown only after the finally block runs sqlEnd;
			// on success sqlEnd alone ends the read, with no commit.
			throw sqlRollback(e, "findDownloadPeriod");
		}
		finally
		{
			sqlEnd();
		}
		return downloadPeriod;
	}

	public Enumeration findInactive() throws SlmException
	{
		trace.trace("findInactive()");
		// now holds a cutoff: the current timestamp moved back by MAX_SERVER_INACTIVITY in
		// addTime's third field, then converted by SqlUtility.getDbDate for binding.
		Timestamp now = SqlUtility.addTime(getCurrentTimestamp(), 0, 0, (int)-Server.MAX_SERVER_INACTIVITY);
		return sqlFind(SQL_FIND_INACTIVE, null, null, new Date[] {SqlUtility.getDbDate(now)}).elements();
	}

	public void forceAllServers() throws SlmException
	{
		trace.trace("forceAllServers()");
		// positiveForceCode gives YYY, so every download service is marked to be forced on every
		// server.
		String pattern = ServiceHandler.positiveForceCode();
		sqlBegin();
		try
		{
			stmt = conn.prepareStatement(SQL_FORCE_SERVERS);
			stmt.setString(1, pattern);
			stmt.executeUpdate();
			// The statement is closed before sqlCommitEnd; an update failure rolls back and ends
			// through sqlRollbackEnd.
			stmt.close();
		}
		catch(SQLException e)
		{
			throw sqlRollbackEnd(e, "forceAllServers");
		}
		sqlCommitEnd();
	}

	public Enumeration findAvailableForBackup(long customerOid, long serverOid) throws SlmException
	{
		trace.trace("findAvailableForBackup(customerOid, serverId)");
		long[] ids = {customerOid, serverOid};
		// Same cutoff as findInactive, so a backup candidate needs a service row newer than the
		// inactivity window.
		Timestamp now = SqlUtility.addTime(getCurrentTimestamp(), 0, 0, (int)-Server.MAX_SERVER_INACTIVITY);
		Date startDate = SqlUtility.getDbDate(now);
		return sqlFind(SQL_FIND_AVAILABLE_FOR_BACKUP, ids, null, new Date[] {startDate}).elements();
	}
	
	public Enumeration findServersByBackup(long serverId) throws SlmException
	{
		trace.trace("findBackupsByServer(customerOid, serverId)");
		long[] ids = {serverId};
		return sqlFind(SQL_FIND_SERVERS_BY_BACKUP, ids, null, null).elements();
	}
	
	public boolean checkServersByBackup(long serverId) throws SlmException
	{
		trace.trace("checkBackupsByServer(customerOid, serverId)");
		long[] ids = {serverId};
		int count = sqlCount(SQL_COUNT_SERVERS_BY_BACKUP, ids, null, null);
		// True when at least one server in outage relies on this server as its backup.
		return count>0;
	}
}
