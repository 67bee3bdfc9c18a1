package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * Base for table-level data access: every query is built from tableName, so a subclass must set it
 * before any method here runs, or the SQL names a "null" table.
 */
public abstract class Home extends com.ibm.it.rome.slm.admin.db.DbAccess {
    static final String COPYRIGHT = com.ibm.it.rome.itam.copyright.Copyright.COPYRIGHT_2001;

    String tableName;

    private static final TraceHandler.TraceFeeder traceStatic = new TraceHandler.TraceFeeder(Home.class);


    /** checks the existence of an oid in the relative database table
    *   @param id oif of the object you're looking for
    *   @return true if object exists, else false
    *   @throws SlmException if any error occurs
    */
    public boolean checkExistence(long id) throws SlmException {
        trace.trace("checkExistence(" + id + ")");
        // Returns true when the id is found; the id is bound as a parameter rather than spliced
        // into the SQL.
        return sqlCheck(
            "SELECT id FROM " + tableName + " " +
            "WHERE id = ?",
            new long[] { id }, null, null);
    }


    /** checks the existence of an oid in the relative database table
    *   @param id oif of the object you're looking for
    *   @param trans Transaction
    *   @return true if object exists, else false
    *   @throws SlmException if any error occurs
    */
    public boolean checkExistence(long id,Transaction trans) throws SlmException {
        trace.trace("checkExistence(" + id + ")");
        // Same check as the one-argument form, but runs on the caller's transaction, so its commit
        // or rollback is left to that transaction.
        return sqlCheck(
            "SELECT id FROM " + tableName + " " +
            "WHERE id = ?",
            new long[] { id }, null, null,trans);
    }


    /** gets an enumeration of the oids of the objects in the database
    *   @return an Enumeration of the oids
    *   @throws SlmException if any error occurs
    */
    public Enumeration findAll() throws SlmException {
        trace.trace("findAll()");
        // Returns ids only, in whatever order the database yields them, since the query has no
        // ORDER BY; an empty table gives an empty enumeration.
        return sqlFind("SELECT id FROM " + tableName, null, null, null).elements();
    }


    /**
    *   delete all the rows in the db table. Use with caution.
    *   @return The number of deleted rows.
    *   @throws SlmException if any error occurs
    */
    public int deleteAll() throws SlmException {
        trace.entry("deleteAll()");
        int res = 0;

		// Begin, commit or rollback, and end follow the pattern of the other write methods, so the
		// delete is committed on its own and is not joined to a caller's transaction.
		sqlBegin();

        try {
            Statement stmt = conn.createStatement();
            // Removes every row with no WHERE clause and no lock check; the returned count is what
            // the driver reports.
            res = stmt.executeUpdate("DELETE FROM " + tableName);
            stmt.close();
            sqlCommit();
        } catch (SQLException e) {
            // On failure the work is rolled back and the SlmException built by sqlRollback is
            // thrown; the statement is not closed on this path.
            throw sqlRollback(e, "deleteAll");
        } finally {
			sqlEnd();
		}

        trace.exit("deleteAll()");
        return res;
    }


    /**
    *   Deleting using the oid.
    *   Be warned that this doesn't check object locking.
    */
    public void delete (long oid) throws SlmException {
        trace.entry("delete(oid)");
        trace.data("OID=" + oid);

		sqlBegin();

        try {
            Statement stmt = conn.createStatement();
            // The oid is a long, so concatenating it cannot change the statement's shape; a
            // missing row deletes nothing and raises no error.
            stmt.executeUpdate("DELETE FROM " + tableName + " WHERE id=" + oid);
            stmt.close();
            sqlCommit();
        } catch (SQLException e) {
            throw sqlRollback(e, "delete");
        } finally {
			sqlEnd();
		}

        trace.exit("delete(oid)");
    }




/*
 * db utility methods
 */

    /** Fetches a list of long elements from a prepared statement.
    *   If the ResultSet is empty, the list is empty.
    *   @param p_ps PreparedStatement valid statement
    *   @return List of Long
    *   @throws SQLException in case of sql exception.
    */
    protected static java.util.List fetchStatement(PreparedStatement p_ps) throws SQLException {
        ResultSet rs = null;
        java.util.List list = null;
        try {
            // The caller keeps ownership of the statement: only the ResultSet is closed here.
            rs = p_ps.executeQuery();
            list = fetchResultSetLong(rs);
        } finally {
            SqlUtility.closeResultSet(rs);
        }
        return list;
    }

    /** Executes the query and Fetches a list of long elements from that query.
    *   If the ResultSet is empty, the list is empty.
    *   @param p_conn Connection valid connection
    *   @param p_query String defining a valid query for a set of long values
    *   @return List of Long
    *   @throws SQLException in case of sql exception.
    */
    protected static java.util.List fetchQuery(Connection p_conn, String p_query) throws SQLException {
        Statement s = null;
        ResultSet rs = null;
        List list = null;
        try {
            // The query text is traced before execution so that a failing statement shows up in
            // the trace.
            traceStatic.jdata("fetchQuery", p_query);
            s = p_conn.createStatement();
            rs = s.executeQuery(p_query);
            list = fetchResultSetLong(rs);
            return list;
        } finally {
            // Both are closed even when the query or the read fails; this method owns the
            // statement because it created it.
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(s);
        }
    }


    /** fetches a ResultSet and gets the results from the only column to a list of long.
    *   Just use the ResultSet itself when the obtained ResultSet contains more than one column.
    *   The reult wouldn't be meaningfull.
    *   If the ResultSet is empty, the list is empty.
    *   @param p_resultSet ResultSet valid result set
    *   @return List of Long
    *   @throws SQLException in case of sql exception.
    */
    protected static java.util.List fetchResultSetLong(ResultSet p_resultSet) throws SQLException {
        java.util.List list = new java.util.ArrayList();
        while (p_resultSet.next()) {
            // Only column 1 is read; other columns are ignored, so pass a single-column query.
            list.add(new Long(SqlUtility.getLong(p_resultSet, 1)));
        }
        // Building the list text can be costly for large results, so it is done only at trace
        // level 8.
        if (traceStatic.isTraceable(8)) {
            traceStatic.jdata("fetchResultSetLong", list.toString());
        }
        return list;
    }


    /** searches for the first valid date and returns an acceptable date (one second later).
    *   @param p_oid oid of the object.
    *   @param p_date the proposed date.
    *   @param p_tableName the table name.
    *   @return the first valid date
    *   @exception SlmException in case of sql error.
    */
    protected Date getFirstValidTime(long p_oid, Date p_date, String p_tableName) throws SlmException {
        // Returns the latest start_time at or before p_date, plus one second, among rows that last
        // more than one second. For example, rows starting at 10:00:00 and 11:00:00 with p_date at
        // 10:30 give 10:00:01.
        String sqlFirstTime = "SELECT max(start_time) + 1 SECOND " +
            " FROM " + p_tableName +
            " WHERE id = " + p_oid +
            " AND end_time - 1 SECOND >= start_time " +
            " AND (" +
                "( " + SqlUtility.printGmtDate(p_date) + " >= start_time) " +
            ")";
        ResultSet rs = null;
        java.sql.Timestamp date = null;
		sqlBegin();
		try {
			date = sqlExecuteQueryGmtTimestamp(sqlFirstTime);
			sqlCommit();
			// MAX over no matching rows yields NULL, so an id with no period starting by p_date
			// fails here. The commit has already run, which is harmless for a read.
			if (date == null) {
				throw new SlmException("CODDB2002E");
			}
            return date;
		} catch (SQLException e) {
			sqlRollback();
			throw SqlUtilityForExceptions.sqlToSlmException(e);
		} finally {
			sqlEnd();
		}
    }


    /** Translates a list of ids in theirs ExtId form.
    *   User should check, if needed, that ids which
    *   have no corrispondent extId don't exists in input.
    *   @param ids long[]
    *   @param column column that contains the extId needed.
    *   @return String[] a list of extId which are to be translate.
    *   @throws SlmException if there's some mismatch in the ids-extIds translation.
    */
    protected String[] translateToExtIds(long[] ids, String column) throws SlmException {
        // A null array gives a null result, while an empty array still builds and runs the IN
        // clause.
        if (ids == null) {
            return null;
        }
        // Column and table names are concatenated into the SQL, so they must come from code and
        // never from input.
        String sqlQuery = "SELECT "+ column + " FROM " + tableName + " " +
            "WHERE id " + com.ibm.license.mgmt.admin.db.DbUtility.buildInClause(ids);
        sqlBegin();
        Statement s = null;
        ResultSet rs = null;
        java.util.List extIds = new java.util.ArrayList();
        try {
            s = conn.createStatement();
            rs = s.executeQuery(sqlQuery);
            while (rs.next()) {
                extIds.add(rs.getString(1));
            }
            sqlCommit();
        } catch (SQLException e) {
            sqlRollback();
            throw com.ibm.license.mgmt.system.SqlUtilityForExceptions.sqlToSlmException(e);
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(s);
            sqlEnd();
        }
        // Duplicate input ids, or ids with no row, make the counts differ and the call fails.
        // Results follow database order, not input order, so index i of the result need not match
        // ids[i].
        if (extIds.size() != ids.length) {
            trace.log("at least an id hasn't a matching extId");
            if (trace.isTraceable(8)) {
                trace.data("input Ids:" + java.util.Arrays.asList(com.ibm.license.mgmt.admin.db.DbUtility.sqlGetOidsArray(ids)));
                trace.data("ouptup extId:" + extIds);
            }
            throw new SlmException("CODDB2002E");
        }
        return (String[]) extIds.toArray(new String[0]);
    }


    /** Translates a list of ids in theirs ExtId form.
    *   User should check, if needed, that ids which
    *   have no corrispondent extId don't exists in input.
    *   @param ids long[]
    *   @return String[] a list of extId which are to be translate.
    *   @throws SlmException if there's some mismatch in the ids-extIds translation.
    *   This method calls translateToExtIds(long[], String)
    *   The method is widely used for object where column name identifying extId in db is "ext_id".
    */
    protected String[] translateToExtIds(long[] ids) throws SlmException {
        return translateToExtIds(ids, "ext_id");
    }


    /** Translates a list of extIds in theirs Id form.
    *   User should check, if needed, that ids which
    *   have no corrispondent extId don't exists in input.
    *   @param extIds String[]
    *   @param customerId a customer where looking for the returning ids
    *   @param column column that contains the extId needed.
    *   @return long[] array of ids Id of object which are to be translate.
    *   @throws SlmException if there's some mismatch in the ids-extIds translation.
    */
    protected long[] translateToIds(String[] extIds, Long customerId, String column)
        throws SlmException {
        if (extIds == null) {
            return null;
        }

        // The column is compared through UPPER, so callers are expected to pass extIds already in
        // upper case. The customer filter is added only when customerId is non-null.
        String sqlQuery = "SELECT id FROM " + tableName + " " +
            "WHERE UPPER(" + column + ") " +
            com.ibm.license.mgmt.admin.db.DbUtility.buildInClause(extIds) + " " +
            (customerId != null ? "AND customer_id = " + customerId : "");

        sqlBegin();
        Statement s = null;
        ResultSet rs = null;
        java.util.List ids = new java.util.ArrayList();
        try {
            s = conn.createStatement();
            rs = s.executeQuery(sqlQuery);
            while (rs.next()) {
                ids.add((new Long(rs.getLong(1))));
            }
            sqlCommit();
        } catch (SQLException e) {
            sqlRollback();
            throw com.ibm.license.mgmt.system.SqlUtilityForExceptions.sqlToSlmException(e);
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(s);
            sqlEnd();
        }

        // Fails when an extId matches no row, when input contains duplicates, or when an extId
        // matches several rows; for example two customers sharing an extId with customerId null
        // gives more ids than inputs.
        if (ids.size() != extIds.length) {
            trace.log("at least an extId hasn't a matching id");
            if (trace.isTraceable(8)) {
                trace.data("input extIds:" + java.util.Arrays.asList(extIds));
                trace.data("customerId:" + customerId);
                trace.data("ouptup ids:" + ids);
            }
            throw new SlmException("CODDB2002E");
        }
        return com.ibm.license.mgmt.admin.db.DbUtility.sqlGetOidsArray(ids);
    }



    /** see translateToIds(String[], Long, String) with column="ext_id"
    */
    protected long[] translateToIds(String[] extIds, Long customerId)
        throws SlmException {
        return translateToIds(extIds, customerId, "ext_id");
    }
}
