package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * This class has the common features of the home interface of the business
 * objects.
 */
public abstract class Home extends DbAccess
{

	/**  Information about the copyright. */
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";

	/** Used to store the name of the table related to the current home. */
	String tableName;
	/**
	 * Checks the presence of a given id in the corresponding table, according to
	 * the specific home.
	 *
	 * @return true if the id is found.
	 * @param id
	 * @exception <code>SlmException</code>
	 */
	public boolean checkExistence(long id) throws SlmException
	{
		trace.trace("checkExistence(" + id + ")");
		String query = "SELECT id FROM " + tableName + " "+
		"WHERE id = " + "?";
		return sqlCheck(query, new long[]{id}, null, null);
	}
	/**
	 * Find all
	 */
	public Enumeration findAll() throws SlmException
	{
		trace.trace("findAll()");
		String query =
		"SELECT id FROM " + tableName;

		return sqlFind(query, null, null, null).elements();
	}
	/**
	 * Delete the records in the current home table.
	 *
	 * @exception <code>SlmExceptio</code>n
	 */
	public int deleteAll() throws SlmException
	{
		trace.entry("deleteAll()");
		int rc = 0;
		String query = "DELETE FROM " + tableName;


		sqlBegin();
		try
		{
			// The delete and the commit run in one unit; a failure rolls back and the thrown
			// exception comes from the rollback helper.
			Statement stmt = conn.createStatement();
			rc = stmt.executeUpdate(query);
			stmt.close();
		}
		catch(SQLException e)
		{
			throw sqlRollbackEnd(e, "deleteAll");
		}
		sqlCommitEnd();
		trace.exit("deleteAll()");
		return rc;
	}
	/**
	 * Delete the record in the current home table given the OID.
	 *
	 * @exception <code>SlmExceptio</code>n
	 */
	public void delete(long oid) throws SlmException
	{
		trace.entry("delete(oid)");
		trace.data("OID=" +oid);

		String query = "DELETE FROM " + tableName + " WHERE id=" +oid;

		sqlBegin();
		try
		{
			Statement stmt = conn.createStatement();
			stmt.executeUpdate(query);
			stmt.close();
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "delete");
		}
		sqlCommitEnd();

		trace.exit("delete(oid)");
	}


	/**
	 * Gets the first valid time >= the specified time for the object of the
	 * specified table with the specified oid
	 *
	 * @return     The first valid time
	 * @param      oid
	 * @param      tim
	 * @param      table
	 *
	 **/
	protected Date getFirstValidTime(long oid, Date tim, String table) throws SlmException {
		Timestamp time = SqlUtility.getDbTimestamp(tim);
		String sql1 = "SELECT min(start_time)  FROM "+ table +" WHERE id = " + oid + " AND (" +
		"( " + SqlUtility.printTimestamp(time) + " <= start_time) " + "OR ( " + SqlUtility.printTimestamp(time) + " BETWEEN start_time AND end_time )" + ")";
		Date queryRet = null;
		sqlBegin();
		try {
			// A null min(start_time) means that no valid time is left, and null is returned.
			queryRet = SqlUtility.getDbDate(sqlExecuteQueryTimestamp(sql1));
			sqlCommit();
		} catch(SQLException sqe){
			sqlRollback();
			throw SqlUtility.sqlToSlmException(sqe);
		} finally {
			sqlEnd();
		}
		if(queryRet == null) {
			return null;
		}
		// If the next start time is later than the requested time, it is moved forward one second
		// and returned; otherwise the requested time is still valid and returned unchanged.
		if(tim.getTime() < queryRet.getTime()) {
      // the next active element is scheduled 1 sec (not millisec) later.
      queryRet.setTime(queryRet.getTime() + 1000);
      return queryRet;
		}
		return tim;
	}

	/**
	 * It translates table ids to ext id
	 *
	 * @return         ext ids of found ids, this array responds match the same indexed id.
	 *
	 * @param  ids
	 *
	 **/
	protected String[] translateToExtIds(long[] ids) throws SlmException {
    // A null input returns null without opening a transaction.
    if(ids == null) {
      return null;
    }
    
		String sql1 = "SELECT id, ext_id " + "FROM " + tableName + " " + "WHERE id " + DbUtility.buildInClause(ids);
		sqlBegin();
		Statement stmt1 = null;
		ResultSet rs1 = null;
		List extIds = new ArrayList();
		Map extIdById = new HashMap();
		try {
			stmt1 = conn.createStatement();
			rs1 = stmt1.executeQuery(sql1);
			while (rs1.next()) {
				Long id = new Long(rs1.getLong(1));
				String extId = rs1.getString(2);
				extIds.add(extId);
				extIdById.put(id, extId);
			}
			sqlCommit();
		}
		catch (SQLException sqe1){
			sqlRollback();
			throw SqlUtility.sqlToSlmException(sqe1);
		}
		finally {
			SqlUtility.closeResultSet(rs1);
			SqlUtility.closeStatement(stmt1);
			sqlEnd();
		}
		// if there is an id which has no match with extId the exception is thrown.
		if (extIds.size() != ids.length) {
			trace.log("at least an id hasn't a matching extId");
			if (trace.isTraceable(8))
			{
				trace.data("input Ids:"+Arrays.asList(DbUtility.sqlGetOidsArray(ids)));
				trace.data("ouptup extId:"+ extIds);
			}

			throw new SlmException("CODDB2002E", null, null);
		}
		// Order follows the input array.
		String[] result = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			result[i] = (String)extIdById.get(new Long(ids[i]));
		}
		return result;
	}

	/**
	 * It translates ext ids to table ids
	 *
	 * @return         ids of found extIds, this array responds match the same indexed extId.
	 *
	 * @param  extIds
	 *
	 **/
	protected long[] translateToIds(String[] extIds, Long customerId) throws SlmException {

    if(extIds == null) {
      return null;
    }

		// The ext id is compared in upper case, and the search is limited to one customer only
		// when a customer id is given.
		String sql1 = "SELECT id, UPPER(ext_id) " + "FROM " + tableName + " " + "WHERE UPPER(ext_id) " + DbUtility.buildInClause(extIds) + " " +
                  (customerId != null ? "AND customer_id = " + customerId : "");
		sqlBegin();
		Statement stmt1 = null;
		ResultSet rs1 = null;
		List ids = new ArrayList();
		Map idByExtId = new HashMap();
		try {
			stmt1 = conn.createStatement();
			rs1 = stmt1.executeQuery(sql1);
			while (rs1.next()) {
				Long id = new Long(rs1.getLong(1));
				String extId = rs1.getString(2);
				ids.add(id);
				if (extId != null) {
					idByExtId.put(extId.toUpperCase(), id);
				}
			}
			sqlCommit();
		}
		catch (SQLException sqe1){
			sqlRollback();
			throw SqlUtility.sqlToSlmException(sqe1);
		}
		finally {
			SqlUtility.closeResultSet(rs1);
			SqlUtility.closeStatement(stmt1);
			sqlEnd();
		}
		// if there is an extId which has no match with id the exception is thrown.
		if (ids.size() != extIds.length) {
			trace.log("at least an extId hasn't a matching id");
			if (trace.isTraceable(8))
			{
				trace.data("input extIds:"+Arrays.asList(extIds));
				trace.data("customerId:"+customerId);
				trace.data("ouptup ids:"+ ids);
			}
			throw new SlmException("CODDB2002E", null, null);
		}
		long[] result = new long[extIds.length];
		for (int i = 0; i < extIds.length; i++) {
			result[i] = ((Long)idByExtId.get(extIds[i].toUpperCase())).longValue();
		}
		return result;
	}
}
