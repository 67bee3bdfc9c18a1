package com.ibm.it.rome.slm.admin.db;

import com.ibm.it.rome.itam.copyright.Copyright;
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
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

/**
 * Generic database table access methods.
 * Implements common SQL statements and utility methods for all the SLM core
 * admin dbaccess classes.
 */
public abstract class DbAccess {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    /**
     * trace feeder object
     */
    protected TraceHandler.TraceFeeder trace = null;

    /**
     * Connection used by the current operation, opened by sqlBegin
     * and released by sqlEnd.
     */
    protected Connection conn = null;
    protected PreparedStatement stmt = null;
    protected ResultSet rs = null;


    /**
     * Constructor
     */
    public DbAccess() {
        trace = new TraceHandler.TraceFeeder(getClass());
    }


    /**
     * Opens the connection that the shared conn field holds until sqlEnd. stmt is cleared first so
     * that sqlEnd never closes a statement left over from an earlier operation.
     */
    protected void sqlBegin() throws SlmException {
        conn = null;
        stmt = null;
        conn = SqlUtility.getConnection(getClass().getName());
    }


    /**
     * If the commit fails, the work is rolled back before the converted exception is thrown, so
     * the connection is not left with uncommitted work.
     */
    protected void sqlCommit() throws SlmException {
        try {
            conn.commit();
        }
        catch (SQLException ex) {
            SqlUtilityForExceptions.traceSQLException(ex, "Commit failed");
            sqlRollback();
            throw SqlUtilityForExceptions.sqlToSlmException(ex);
        }
    }


    /**
     * A failed rollback is only logged and never thrown, so it cannot hide the exception that led
     * to it.
     */
    protected void sqlRollback() {
        trace.jtrace("sqlRollback", "ROLLBACK");
        try {
            conn.rollback();
        }
        catch (SQLException ex) {
            trace.jlog("sqlRollback", "DB rollback failed");
        }
    }


    /**
     * Traces the error, rolls back the connection in conn, and returns the converted exception for
     * the caller to throw. It returns rather than throws so a caller can write "throw
     * sqlRollback(...)".
     */
    protected SlmException sqlRollback(SQLException ex, String context) {
        SqlUtilityForExceptions.traceSQLException(ex, context);
        sqlRollback();
        return SqlUtilityForExceptions.sqlToSlmException(ex);
    }

    /**
     * As sqlRollback(ex, context), but rolls back the connection of the caller's transaction.
     */
    protected SlmException sqlRollback(SQLException ex, String context, Transaction transaction) {
        SqlUtilityForExceptions.traceSQLException(ex, context);
        transaction.rollback();
        return SqlUtilityForExceptions.sqlToSlmException(ex);
    }


    /**
     * Closes the result set, then the statement, then the connection, and clears all three fields.
     * Because these fields are shared, one instance should run only one operation at a time.
     */
    protected void sqlEnd() {
        SqlUtility.closeResultSet(rs);
        SqlUtility.closeStatement(stmt);
        SqlUtility.releaseConnection(conn);
        rs = null;
        stmt = null;
        conn = null;
    }


    protected SlmException businessErrorSlmException() {
        return new SlmException("CODDB2102E");
    }


    /**
     * Uses a local Statement that hides the stmt field, so the shared prepared statement is left
     * untouched. The local statement is always closed.
     */
    protected void sqlExecuteStatement(String statement) throws SQLException {
        trace.data("Executing statement: " + statement);
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            stmt.execute(statement);
        }
        finally {
            SqlUtility.closeStatement(stmt);
        }
    }


    /**
     * Expects at least one row, since forceNextResultSet moves to the first row. The value comes
     * from column 1 of that row.
     */
    protected int sqlExecuteQueryInt(String statement) throws SQLException {
        trace.data("Executing statement: " + statement);
        Statement stmt = null;
        ResultSet rs = null;
        try {
            int ret = 0;
            stmt = conn.createStatement();
            rs = stmt.executeQuery(statement);
            SqlUtility.forceNextResultSet(rs);
            return rs.getInt(1);
        }
        finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
    }


    protected long sqlExecuteQueryLong(String statement) throws SQLException {
        trace.data("Executing statement: " + statement);
        Statement stmt = null;
        ResultSet rs = null;
        try {
            long ret = 0;
            stmt = conn.createStatement();
            rs = stmt.executeQuery(statement);
            SqlUtility.forceNextResultSet(rs);
            return rs.getLong(1);
        }
        finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
    }


    protected String sqlExecuteQueryString(String statement) throws SQLException {
        trace.data("Executing statement: " + statement);
        Statement stmt = null;
        ResultSet rs = null;
        try {
            String ret = null;
            stmt = conn.createStatement();
            rs = stmt.executeQuery(statement);
            SqlUtility.forceNextResultSet(rs);
            return rs.getString(1);
        }
        finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
    }


    /**
     * The value is read from column 1 through SqlUtility.getGmtTimestamp rather than
     * rs.getTimestamp.
     */
    protected Timestamp sqlExecuteQueryGmtTimestamp(String statement) throws SQLException {
        trace.jdata("sqlExecuteQueryGmtTimestamp", "Executing statement: " + statement);
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(statement);
            SqlUtility.forceNextResultSet(rs);
            return SqlUtility.getGmtTimestamp(rs, 1);
        }
        finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
    }


    /**
     * The statement must have exactly one placeholder, and it is bound to oid.
     */
    protected Timestamp sqlExecuteQueryGmtTimestamp(String statement, long oid)
                                throws SQLException {
        trace.jdata("sqlExecuteQueryGmtTimestamp", "Executing statement: " + statement + ", oid=" + oid);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(statement);
            stmt.setLong(1, oid);
            rs = stmt.executeQuery();
            SqlUtility.forceNextResultSet(rs);
            return SqlUtility.getGmtTimestamp(rs, 1);
        }
        finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
    }


    /**
     * Runs on the transaction's connection and does not commit. Only local statements are used, so
     * the shared fields are not touched.
     */
    protected Timestamp sqlExecuteQueryGmtTimestamp(String statement, long oid,
                                                    Transaction transaction)
                                throws SQLException {
        trace.jdata("sqlExecuteQueryGmtTimestamp", "Executing statement: " + statement + ", oid=" + oid);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = transaction.getConnection().prepareStatement(statement);
            stmt.setLong(1, oid);
            rs = stmt.executeQuery();
            SqlUtility.forceNextResultSet(rs);
            return SqlUtility.getGmtTimestamp(rs, 1);
        }
        finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
    }


    /**
     * Runs on the transaction's connection. The caller controls commit and rollback.
     */
    protected Timestamp sqlExecuteQueryGmtTimestamp(String statement,
                                                    Transaction transaction)
                                throws SQLException {
        trace.jdata("sqlExecuteQueryGmtTimestamp", "Executing statement: " + statement);
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = transaction.getConnection().createStatement();
            rs = stmt.executeQuery(statement);
            SqlUtility.forceNextResultSet(rs);
            return SqlUtility.getGmtTimestamp(rs, 1);
        }
        finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
    }


    /**
     * Uses its own connection from getDirectConnection instead of the conn field, so it can run
     * while another operation holds conn. It commits after reading and rolls back on failure.
     */
    protected Timestamp getCurrentTimestamp() throws SlmException {

        String statement =
            "SELECT " + SqlUtility.printCurrentTimestamp() +
            " FROM " + SqlUtility.printDummyTable();

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try {
            Timestamp ts = null;
            conn = SqlUtility.getDirectConnection(getClass().getName());
            stmt = conn.createStatement();
            rs = stmt.executeQuery(statement);
            SqlUtility.forceNextResultSet(rs);
            ts = rs.getTimestamp(1);
            conn.commit();
            return ts;
        }
        catch (SQLException e) {
            SqlUtility.rollback(conn);
            throw SqlUtilityForExceptions.sqlToSlmException(e);
        }
        finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
            SqlUtility.releaseConnection(conn);
        }
    }


    /**
     * Finds the keys selected by the given query.
     * The query parameters are bound in order: first the longs,
     * then the strings, then the dates.
     *
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @return Vector a list of Long keys
     * @throws SlmException to wrap SQLException instances
     */
    public Vector sqlFind(String query,
                          long[] oids, String[] strings, Date[] dates
                         ) throws SlmException {

       // Collects column 1 of every row as a Long, in result order. No match gives an empty
       // Vector, never null.
       Vector ret = new Vector();
       sqlBegin();
       try {
           stmt = prepareStatement(query, oids, strings, dates, null, null);
           rs = stmt.executeQuery();
           while (rs.next()) {
               ret.add(new Long(rs.getLong(1)));
           }
           rs.close();
           stmt.close();
           sqlCommit();
       }
       catch (SQLException ex) {
           // The SlmException returned here is discarded and a new one is built from the same
           // SQLException. The rollback has already run by this point.
           sqlRollback(ex, "sqlFind");
           throw SqlUtilityForExceptions.sqlToSlmException(ex);
       }
       finally {
           sqlEnd();
       }
       return ret;
    }


    /**
     * Finds the keys selected by the given query.
     * The query parameters are bound in order: first the longs,
     * then the strings, then the dates, then the shorts.
     *
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @param shorts are the values for the short integers.
     * @return Vector a list of Long keys
     * @throws SlmException to wrap SQLException instances
     */
    public Vector sqlFind(String query,
                          long[] oids, String[] strings, Date[] dates,
                          short[] shorts
                         ) throws SlmException {

       Vector ret = new Vector();
       sqlBegin();
       try {
           stmt = prepareStatement(query, oids, strings, dates, shorts, null);
           rs = stmt.executeQuery();
           while (rs.next()) {
               ret.add(new Long(rs.getLong(1)));
           }
           rs.close();
           stmt.close();
           sqlCommit();
       }
       catch (SQLException ex) {
           // The SlmException returned here is discarded and a new one is built from the same
           // SQLException.
           sqlRollback(ex, "sqlFind");
           throw SqlUtilityForExceptions.sqlToSlmException(ex);
       }
       finally {
           sqlEnd();
       }
       return ret;
    }


    /**
     * Finds a unique key selected by the given query.
     * The key is read from the first column of the first row.
     *
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @return long the unique key found
     * @throws SlmException to wrap SQLException instances
     */
    public long sqlFindUnique(String query,
                              long[] oids, String[] strings, Date[] dates
                             ) throws SlmException {
        long ret = 0;
        sqlBegin();
        try {
            stmt = prepareStatement(query, oids, strings, dates, null, null);
            rs = stmt.executeQuery();
            // The first row must exist. The key is read from column 1 of that row, and any further
            // rows are ignored.
            SqlUtility.forceNextResultSet(rs);
            ret = rs.getLong(1);
            sqlCommit();
        }
        catch (SQLException ex) {
            throw sqlRollback(ex, "sqlFindUnique");
        }
        finally {
            sqlEnd();
        }
        return ret;
    }


    /**
     * Finds a unique key selected by the given query,
     * in the context of a transaction.
     * The key is read from the first column of the first row.
     *
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @param transaction is the transaction whose connection is used.
     * @return long the unique key found
     * @throws SlmException to wrap SQLException instances
     */
    public long sqlFindUnique(String query,
                              long[] oids, String[] strings, Date[] dates,
                              Transaction transaction) throws SlmException {
        // Runs on the transaction's connection and never calls sqlBegin or sqlCommit, so
        // committing is left to the transaction. The finally block still calls sqlEnd, which
        // closes rs and stmt and releases whatever is held in the conn field.
        long ret = 0;
        try {
            stmt = prepareStatement(query, oids, strings, dates, null, transaction);
            rs = stmt.executeQuery();
            // The first row must exist. The key is read from column 1 of that row.
            SqlUtility.forceNextResultSet(rs);
            return rs.getLong(1);
        }
        catch (SQLException ex) {
            throw sqlRollback(ex, "sqlFindUnique", transaction);
        }
        finally {
            sqlEnd();
        }
    }


    /**
     * Finds a unique key selected by the given query.
     * The key is read from the first column of the first row, if any.
     *
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @return  the unique key found, if present
     * @throws SlmException to wrap SQLException instances
     */
    public Long sqlFindOptUnique(String query,
                                 long[] oids, String[] strings, Date[] dates
                                ) throws SlmException {
        Long ret = null;
        sqlBegin();
        try {
            stmt = prepareStatement(query, oids, strings, dates, null, null);
            rs = stmt.executeQuery();
            // An empty result gives null rather than an error, which is how this differs from
            // sqlFindUnique.
            if (rs.next()) {
                ret = SqlUtility.getOptLong(rs, 1);
            }
            sqlCommit();
        }
        catch (SQLException ex) {
            throw sqlRollback(ex, "sqlFindOptUnique");
        }
        finally {
            sqlEnd();
        }
        return ret;
    }


    /**
     * Finds a unique key selected by the given query,
     * in the context of a transaction.
     * The key is read from the first column of the first row, if any.
     *
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @param transaction is the transaction whose connection is used.
     * @return  the unique key found, if present
     * @throws SlmException to wrap SQLException instances
     */
    public Long sqlFindOptUnique(String query,
                                 long[] oids, String[] strings, Date[] dates,
                                 Transaction transaction
                                ) throws SlmException {
        // Works on the transaction's connection with no sqlBegin or sqlCommit. sqlEnd in the
        // finally block clears the shared rs, stmt and conn fields.
        Long ret = null;
        try {
            stmt = prepareStatement(query, oids, strings, dates, null, transaction);
            rs = stmt.executeQuery();
            // An empty result gives null rather than an error.
            if (rs.next()) {
                ret = SqlUtility.getOptLong(rs, 1);
            }
        }
        catch (SQLException ex) {
            throw sqlRollback(ex, "sqlFindOptUnique", transaction);
        }
        finally {
            sqlEnd();
        }
        return ret;
    }


    /**
     * Checks if a row exists matching the query.
     *
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @return true if the row exists; false otherwise
     * @throws SlmException to wrap SQLException instances
     */
    protected boolean sqlCheck(String query,
                               long[] oids, String[] strings, Date[] dates
                              ) throws SlmException {

        // Only tests whether a first row exists. The column values are never read.
        boolean ret = false;
        sqlBegin();
        try {
            stmt = prepareStatement(query, oids, strings, dates, null, null);
            rs = stmt.executeQuery();
            if (rs.next()) {
                ret = true;
            }
            sqlCommit();
        }
        catch (SQLException ex) {
            throw sqlRollback(ex, "sqlCheck");
        }
        finally {
            sqlEnd();
        }
        return ret;
    }


    /**
     * Checks if a row exists matching the query,
     * in the context of a transaction.
     *
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @param transaction is the transaction whose connection is used.
     * @return true if the row exists; false otherwise
     * @throws SlmException to wrap SQLException instances
     */
    protected boolean sqlCheck(String query,
                               long[] oids, String[] strings, Date[] dates,
                               Transaction transaction) throws SlmException {

        // Works on the transaction's connection with no sqlBegin or sqlCommit. sqlEnd in the
        // finally block clears the shared rs, stmt and conn fields.
        boolean ret = false;
        try {
            stmt = prepareStatement(query, oids, strings, dates, null, transaction);
            rs = stmt.executeQuery();
            if (rs.next()) {
                ret = true;
            }
        }
        catch (SQLException ex) {
            throw sqlRollback(ex, "sqlCheck", transaction);
        }
        finally {
            sqlEnd();
        }
        return ret;
    }


    /**
     * Counts the elements found by a query.
     * The query is a SQL statement with a SELECT COUNT statement where
     * all the arguments match. The read committed isolation level is used.
     *
     * @param query is the input SQL statement
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @return int the count of rows satisfying the query
     * @throws SlmException to wrap SQLException instances
     */
    protected int sqlCount(String query,
                           long[] oids, String[] strings, Date[] dates
                          ) throws SlmException {
        return sqlCount(query, Connection.TRANSACTION_READ_COMMITTED, oids, strings, dates);
    }


    /**
     * Counts the elements found by a query.
     * The query is a SQL statement with a SELECT COUNT statement where
     * all the arguments match.
     *
     * @param query is the input SQL statement
     * @param isolation is the transaction isolation level
     * @param oids are the long parameters
     * @param strings are the string parameters, accepting NULLs.
     * @param dates are the values for the dates and timestamps.
     * @return int the count of rows satisfying the query
     * @throws SlmException to wrap SQLException instances
     */
    protected int sqlCount(String query, int isolation,
                           long[] oids, String[] strings, Date[] dates
                          ) throws SlmException {
        // Only a level other than read committed is applied to the connection. The finally block
        // restores the default level before sqlEnd releases the connection, so the change does not
        // stay on the connection after release.
        int ret = 0;
        sqlBegin();
        try {
            if (isolation != Connection.TRANSACTION_READ_COMMITTED) {
                SqlUtility.setTransactionIsolation(conn, isolation);
            }
            stmt = prepareStatement(query, oids, strings, dates, null, null);
            rs = stmt.executeQuery();
            SqlUtility.forceNextResultSet(rs);
            ret = rs.getInt(1);
            rs.close();
            stmt.close();
            sqlCommit();
        }
        catch (SQLException ex) {
            throw sqlRollback(ex, "sqlCount");
        }
        finally {
            // Restores the default isolation whether the count succeeded or failed. It must run
            // before sqlEnd, which sets conn to null.
            if (isolation != Connection.TRANSACTION_READ_COMMITTED) {
                SqlUtility.setDefaultTransactionIsolation(conn);
            }
            sqlEnd();
        }
        return ret;
    }


    /**
     * Binds parameters by position in a fixed order: every long, then every string, then every
     * date, then every short, so the query's placeholders must follow that order. A null array is
     * skipped and shifts nothing. For example, oids {7, 9} and strings {"a"} bind to placeholders
     * 1, 2 and 3. When a transaction is given, its connection is used instead of the one opened by
     * sqlBegin.
     */
    private PreparedStatement prepareStatement(String statement,
                                               long[] oids, String[] strings,
                                               Date[] dates, short[] shorts,
                                               Transaction transaction)
                                    throws SQLException {

        trace.data("prepareStatement query=" + statement);
        PreparedStatement stmt = null;
        if (transaction == null) {
            stmt = conn.prepareStatement(statement);
        }
        else {
            stmt = transaction.getConnection().prepareStatement(statement);
        }
        int place = 1;
        if (oids != null) {
            for (int i=0; i<oids.length; i++) {
                trace.data("prepareStatement oid=" + oids[i]);
                stmt.setLong(place, oids[i]);
                place++;
            }
        }
        if (strings != null) {
            for (int i=0; i<strings.length; i++) {
                trace.data("prepareStatement string=" + strings[i]);
                SqlUtility.setOptString(stmt, place, strings[i]);
                place++;
            }
        }
        if (dates != null) {
            for (int i=0; i<dates.length; i++) {
                trace.data("prepareStatement date=" + SqlUtility.formatDate(dates[i]));
                SqlUtility.setDateTime(stmt, place, dates[i]);
                place++;
            }
        }
        if (shorts != null) {
            for (int i=0; i<shorts.length; i++) {
                trace.data("prepareStatement short=" + shorts[i]);
                stmt.setShort(place, shorts[i]);
                place++;
            }
        }
        return stmt;
    }
}
