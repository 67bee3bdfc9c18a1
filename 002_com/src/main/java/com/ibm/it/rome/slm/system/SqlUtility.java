/*
 * The outer class's methods are static, and their only shared state is the trace feeder. Callers
 * pass their own Connection, PreparedStatement or ResultSet and keep ownership of it, except where
 * a method gets a connection itself and releases it before returning. Dates and times are written
 * and read through a fresh GMT Calendar, so the stored wall times are GMT whatever the JVM's zone.
 * The close, rollback and release helpers trace failures instead of throwing, so they can run in
 * finally blocks. SqlQuery assembles SELECT text that callers then prepare.
 */
package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static JDBC helpers of the server: connections from the pooler, typed getters and setters
 * (those of the catalog manager's SqlUtility, and more; the Opt variants map a Java null to and
 * from SQL NULL), dates stored as GMT, SQL literals, and the mapping of SQL errors to SLM
 * exceptions.
 */
public class SqlUtility extends com.ibm.it.rome.slm.catalogmanager.utils.SqlUtility {


    /**
     * A single trace feeder is shared by all the static methods: batch and update counts and
     * several setters log at debug level, and traceSQLException logs failures.
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SqlUtility.class);

    /**
     * This field must stay above GMT_MAX_END_TIMESTAMP, because static fields are initialized in
     * text order and that field's initializer reads GMT through gmtCalendar. If it were moved
     * below, GMT would still be null when the initializer runs.
     */
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /** Day formats and date-time formats of the server: yyyy-MM-dd and yyyy-MM-dd HH:mm:ss. */
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Date-time with milliseconds, used only for the TIMESTAMP literals of printGmtDate and
     * printTimestamp; parsing uses DATE_PATTERN and reads the fraction separately.
     */
    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /** End time of the records that are still open: 9999-12-31 00:00:00 GMT. */
    public static final Timestamp GMT_MAX_END_TIMESTAMP = new Timestamp(gmtCalendar(9999, Calendar.DECEMBER, 31).getTimeInMillis());

    private static final String NO_ROWS_SQL_STATE = "02000";
    /**
     * These two are not standard SQL states. They mark pooler failures on an SQLException with
     * error code 0, and sqlToSlmException gives each its own SLM message; pooler() raises
     * POOLER_EMPTY.
     */
    private static final String POOLER_EMPTY = "POOLER_EMPTY";
    private static final String POOLER_FULL = "POOLER_FULL";
    private static final String UNIQUE_SQL_STATE = "70001";
    /** A duplicate key (DB2's -803), as a driver that gives no DB2 error code tells it. */
    private static final String DUPLICATE_KEY_SQL_STATE = "23505";
    private static final String CONNECTION_LOST_SQL_STATE = "40003";
    private static final String CANCELED_SQL_STATE = "57014";

    private SqlUtility() {
    }

    /************* Connections *************/

    private static ConnectionPooler pooler() throws SQLException {
        ConnectionPooler pooler = SlmPoolerFactory.getConnectionPooler();
        // With no pooler set up, the failure is an SQLException with state POOLER_EMPTY and code
        // 0, which sqlToSlmException turns into CODIF2805E.
        if (pooler == null)
            throw new SQLException("Connection pooler not initialized", POOLER_EMPTY, 0);
        return pooler;
    }

    public static final Connection getConnection() throws SQLException {
        // Raw variant: pooler and driver failures reach the caller as SQLException, while the
        // overload below converts them with sqlToSlmException.
        return pooler().getConnection();
    }

    public static final Connection getConnection(String holdingClass) throws SlmException {
        try {
            return pooler().getConnection(holdingClass);
        } catch (SQLException e) {
            throw sqlToSlmException(e);
        }
    }

    /** A connection of its own for the caller's transaction: auto-commit is off. */
    public static final Connection getDirectConnection(String holdingClass) throws SQLException {
        Connection c = pooler().getConnection(holdingClass);
        // With auto-commit off, nothing done on this connection is kept until someone commits, as
        // runOwnConnection and makeVolatileTable do before releasing it.
        c.setAutoCommit(false);
        return c;
    }

    public static final void releaseConnection(Connection conn) {
        if (conn == null)
            return;
        ConnectionPooler pooler = SlmPoolerFactory.getConnectionPooler();
        // The connection goes back to the pooler when one exists; without a pooler it is closed
        // directly. Neither path throws, and a null connection is ignored, so this fits a finally
        // block.
        if (pooler != null) {
            pooler.releaseConnection(conn);
        } else {
            try {
                conn.close();
            } catch (SQLException e) {
                traceSQLException(e, "releaseConnection");
            }
        }
    }

    public static final void rollback(Connection conn) {
        if (conn == null)
            return;
        try {
            // A failed rollback is only traced, so an exception the caller is already handling is
            // not replaced.
            conn.rollback();
        } catch (SQLException e) {
            traceSQLException(e, "rollback");
        }
    }

    public static final void setDefaultTransactionIsolation(Connection conn) {
        setTransactionIsolation(conn, Connection.TRANSACTION_READ_COMMITTED);
    }

    /** A failure is traced; the connection keeps its level. A null connection is left alone. */
    public static final void setTransactionIsolation(Connection conn, int level) {
        if (conn == null)
            return;
        try {
            conn.setTransactionIsolation(level);
        } catch (SQLException e) {
            traceSQLException(e, "setTransactionIsolation");
        }
    }

    public static final void closeStatement(Statement stmt) {
        if (stmt == null)
            return;
        try {
            stmt.close();
        } catch (SQLException e) {
            traceSQLException(e, "closeStatement");
        }
    }

    public static final void closeResultSet(ResultSet rs) {
        if (rs == null)
            return;
        try {
            rs.close();
        } catch (SQLException e) {
            traceSQLException(e, "closeResultSet");
        }
    }

    /************* Statements *************/

    /** Moves to the next row; a missing row is an error with SQL state 02000 (no data). */
    public static final void forceNextResultSet(ResultSet rs) throws SQLException {
        // State 02000 makes sqlToSlmException answer CODDB2002E, so a missing single-row result
        // ends as that message rather than as a read on a cursor with no row.
        if (!rs.next())
            throw new SQLException("No row found", NO_ROWS_SQL_STATE, 0);
    }

    public static final void addBatchUpdate(PreparedStatement ps) throws SQLException {
        ps.addBatch();
    }

    public static final int[] sendBatchUpdate(PreparedStatement ps) throws SQLException {
        // Only the number of batched statements is traced, not the per-statement counts that are
        // returned.
        int[] counts = ps.executeBatch();
        trace.debug("sendBatchUpdate:" + counts.length);
        return counts;
    }

    public static final int executeUpdate(PreparedStatement ps) throws SQLException {
        int count = ps.executeUpdate();
        trace.debug("executeUpdate:" + count);
        return count;
    }

    /** Runs a query that gives one integer, e.g. a count or a sum; no row or NULL gives 0. */
    public static final int executeQueryInt(PreparedStatement ps) throws SQLException {
        ResultSet rs = ps.executeQuery();
        try {
            // A NULL value reads as 0 because getInt returns 0 for SQL NULL.
            return rs.next() ? rs.getInt(1) : 0;
        } finally {
            // Only the result set is closed; the statement belongs to the caller, who may run it
            // again.
            closeResultSet(rs);
        }
    }

    public static final void executeStatement(Connection conn, String sql) throws SQLException {
        trace.debug("executeStatement:" + sql);
        Statement stmt = conn.createStatement();
        try {
            // The statement is closed even when the update fails, and the SQLException still
            // reaches the caller.
            stmt.executeUpdate(sql);
        } finally {
            closeStatement(stmt);
        }
    }

    /** Column index of the named column, or null when the result set has no such column. */
    public static final Integer findOptColumnIndex(ResultSet rs, String name) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        // Column numbers start at 1. Labels are compared ignoring case, so an alias written AS
        // total matches the name TOTAL, and the first matching column wins.
        for (int i = 1; i <= md.getColumnCount(); i++) {
            if (name.equalsIgnoreCase(md.getColumnLabel(i)))
                return new Integer(i);
        }
        return null;
    }

    /************* Tables *************/

    public static final void lockTable(Connection conn, String table) throws SQLException {
        // The table name is put into the text as is, so it must already be a valid table name; the
        // lock is taken within the caller's connection and transaction.
        executeStatement(conn, "LOCK TABLE " + table + " IN EXCLUSIVE MODE");
    }

    public static final void lockTableShared(Connection conn, String table) throws SQLException {
        executeStatement(conn, "LOCK TABLE " + table + " IN SHARE MODE");
    }

    public static final void createTable(String statement, Connection conn) throws SQLException {
        executeStatement(conn, statement);
    }

    public static final void createTable(String statement) throws SQLException {
        // Runs on a connection of its own and commits at once, unlike the overload above, which
        // leaves the commit to the caller.
        runOwnConnection(statement);
    }

    /** A table that isn't there is skipped: the callers drop their work tables before they create them. */
    public static final void dropTable(String table) throws SQLException {
        // Checking and dropping use separate connections, and runOwnConnection commits the drop.
        if (checkTableExistence(table))
            runOwnConnection("DROP TABLE " + table);
    }

    /** Whether the table, "schema.name" in any case, is in the database. */
    public static final boolean checkTableExistence(String table) throws SQLException {
        Connection conn = getDirectConnection(SqlUtility.class.getName());
        try {
            java.sql.DatabaseMetaData meta = conn.getMetaData();
            // Names are folded the way the database stores unquoted identifiers. Example:
            // rtm.server on a database that stores upper case gives schema RTM and table SERVER.
            // With no dot, dot is -1, the schema pattern is null (any schema) and substring(0)
            // keeps the whole name.
            String name = meta.storesLowerCaseIdentifiers() ? table.toLowerCase() : table.toUpperCase();
            int dot = name.indexOf('.');
            ResultSet rs = meta.getTables(null, dot < 0 ? null : name.substring(0, dot), name.substring(dot + 1), null);
            try {
                // Any matching row means the table exists; the result set is closed before the
                // connection is released.
                return rs.next();
            } finally {
                rs.close();
            }
        } finally {
            releaseConnection(conn);
        }
    }

    /** Tells DB2 that the table's size changes a lot; other databases have no such hint. */
    public static final void makeVolatileTable(String table, Connection conn) throws SQLException {
        if (isDb2(conn))
            executeStatement(conn, "ALTER TABLE " + table + " VOLATILE");
    }

    public static final void makeVolatileTable(String table) throws SQLException {
        Connection conn = getDirectConnection(SqlUtility.class.getName());
        try {
            makeVolatileTable(table, conn);
            // Committed at once so the change holds on its own; on other databases nothing ran, so
            // there is nothing to commit.
            conn.commit();
        } finally {
            releaseConnection(conn);
        }
    }

    /** Locks the whole table instead of its rows (DB2's LOCKSIZE); other databases lock rows. */
    public static final void alterLockSizeTable(String table, boolean wholeTable) throws SQLException {
        Connection conn = getDirectConnection(SqlUtility.class.getName());
        try {
            if (isDb2(conn)) {
                // A true wholeTable sends LOCKSIZE TABLE and a false one sends LOCKSIZE ROW;
                // outside DB2 nothing is sent and nothing is committed.
                executeStatement(conn, "ALTER TABLE " + table + " LOCKSIZE " + (wholeTable ? "TABLE" : "ROW"));
                conn.commit();
            }
        } finally {
            releaseConnection(conn);
        }
    }

    private static boolean isDb2(Connection conn) throws SQLException {
        // Any product name that starts with DB2, in any letter case, counts; the check is made on
        // each call, against the connection given.
        return conn.getMetaData().getDatabaseProductName().toUpperCase().startsWith("DB2");
    }

    /**
     * Commits on success; on failure it rolls back and rethrows the original SQLException. Either
     * way the connection is released.
     */
    private static void runOwnConnection(String statement) throws SQLException {
        Connection conn = getDirectConnection(SqlUtility.class.getName());
        try {
            executeStatement(conn, statement);
            conn.commit();
        } catch (SQLException e) {
            rollback(conn);
            throw e;
        } finally {
            releaseConnection(conn);
        }
    }

    /************* Relationship tables *************/

    /** The ids that the relationship table links to the given oid. */
    public static final long[] getRelationships(Connection conn, String table, String keyColumn,
            String relColumn, long oid) throws SQLException {
        // Table and column names are put into the text; only the oid is bound as a parameter.
        PreparedStatement ps = conn.prepareStatement("SELECT " + relColumn + " FROM " + table + " WHERE " + keyColumn + " = ?");
        ResultSet rs = null;
        try {
            setLong(ps, 1, oid);
            rs = ps.executeQuery();
            List ids = new ArrayList();
            // Ids come in the order the database returns them, duplicates included; no rows give
            // an empty array, not null.
            while (rs.next())
                ids.add(new Long(rs.getLong(1)));
            long[] result = new long[ids.size()];
            for (int i = 0; i < result.length; i++)
                result[i] = ((Long) ids.get(i)).longValue();
            return result;
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
        }
    }

    /**
     * Makes the relationship table link the oid to exactly the given ids (null means none).
     * @return true when a row was added or removed
     */
    public static final boolean setRelationships(Connection conn, String table, String keyColumn,
            String relColumn, long oid, long[] ids) throws SQLException {
        // The clone keeps the sort below from reordering the caller's array.
        long[] wanted = ids == null ? new long[0] : ids.clone();
        long[] current = getRelationships(conn, table, keyColumn, relColumn, oid);
        // Both arrays are sorted because Arrays.binarySearch needs sorted input; on unsorted
        // arrays the lookups could miss ids that are present.
        Arrays.sort(wanted);
        Arrays.sort(current);
        boolean changed = false;
        PreparedStatement del = conn.prepareStatement("DELETE FROM " + table + " WHERE " + keyColumn + " = ? AND " + relColumn + " = ?");
        try {
            // Deletes come first: each current id missing from wanted is removed. Example: ids {5,
            // 3, 3} with current {3, 7} sort to {3, 3, 5} and {3, 7}, so 7 is deleted.
            for (int i = 0; i < current.length; i++) {
                if (Arrays.binarySearch(wanted, current[i]) < 0) {
                    setLong(del, 1, oid);
                    setLong(del, 2, current[i]);
                    del.executeUpdate();
                    changed = true;
                }
            }
        } finally {
            closeStatement(del);
        }
        PreparedStatement ins = conn.prepareStatement("INSERT INTO " + table + " (" + keyColumn + ", " + relColumn + ") VALUES (?, ?)");
        try {
            for (int i = 0; i < wanted.length; i++) {
                // Continuing the example, both 3s are already present, 5 is inserted, and changed
                // ends true. The check against the previous element stops a repeated missing id,
                // as in {4, 4}, from being inserted twice.
                if (Arrays.binarySearch(current, wanted[i]) < 0 && (i == 0 || wanted[i] != wanted[i - 1])) {
                    setLong(ins, 1, oid);
                    setLong(ins, 2, wanted[i]);
                    ins.executeUpdate();
                    changed = true;
                }
            }
        } finally {
            closeStatement(ins);
        }
        // Nothing is committed here; the changes stay in the caller's transaction on conn.
        return changed;
    }

    /** Adds the value to the list that the map holds under the key, making the list if needed. */
    public static final void insertIntoMapOfList(Map map, Object key, Object value) {
        // A key already mapped to something other than a List fails with ClassCastException;
        // values keep the order they were added in.
        List list = (List) map.get(key);
        if (list == null) {
            list = new ArrayList();
            map.put(key, list);
        }
        list.add(value);
    }

    /************* Numbers *************/

    public static final void setLong(PreparedStatement ps, int i, Long v) throws SQLException {
        // A null Long fails with NullPointerException when it is unboxed; nulls belong in the Opt
        // setters.
        setLong(ps, i, v.longValue());
    }

    public static final void setOptBoolean(PreparedStatement ps, int i, Boolean v) throws SQLException {
        // Booleans are stored as SMALLINT: null is written as SQL NULL of that type, and any other
        // value goes through the inherited setBoolean.
        if (v == null) ps.setNull(i, Types.SMALLINT);
        else setBoolean(ps, i, v.booleanValue());
    }

    public static final boolean getBoolean(ResultSet rs, String column) throws SQLException {
        // Only 1 reads as true. Values such as 0, 2 or -1 read as false, and so does SQL NULL,
        // which getShort returns as 0.
        return rs.getShort(column) == 1;
    }

    public static final Boolean getOptBoolean(ResultSet rs, int i) throws SQLException {
        short v = rs.getShort(i);
        // wasNull must come right after getShort because it reports on the last column read;
        // without it NULL would read as false instead of null.
        if (rs.wasNull()) return null;
        return Boolean.valueOf(v == 1);
    }

    /************* Strings *************/

    public static final void setOptLongString(PreparedStatement ps, int i, String v) throws SQLException {
        trace.debug("setOptLongString:" + v);
        if (v == null) ps.setNull(i, Types.LONGVARCHAR);
        else ps.setString(i, v);
    }

    /************* Large objects *************/

    /** The whole stream, as far as it is available, goes into the column. */
    public static final void setBlob(PreparedStatement ps, int i, InputStream in) throws SQLException, IOException {
        ps.setBinaryStream(i, in, in.available());
    }

    public static final void setClob(PreparedStatement ps, int i, InputStream in) throws SQLException, IOException {
        // Same as setBlob, but for a text column: the bytes go as an ASCII stream with the length
        // that available() reports.
        ps.setAsciiStream(i, in, in.available());
    }

    /** A binary column (the database's BYTEA) as a Blob; null when the column is null. */
    public static final Blob getOptBlob(ResultSet rs, int i) throws SQLException {
        byte[] b = rs.getBytes(i);
        // SerialBlob holds the bytes in memory, so the value stays readable after the result set
        // is closed.
        return b == null ? null : new javax.sql.rowset.serial.SerialBlob(b);
    }

    /** A text column (the database's TEXT) as a Clob; null when the column is null. */
    public static final Clob getOptClob(ResultSet rs, int i) throws SQLException {
        String s = rs.getString(i);
        // SerialClob likewise holds the characters in memory; getClobAsString below returns the
        // text without a wrapper.
        return s == null ? null : new javax.sql.rowset.serial.SerialClob(s.toCharArray());
    }

    public static final String getClobAsString(ResultSet rs, int i) throws SQLException {
        return rs.getString(i);
    }

    /************* Dates: stored as GMT *************/

    private static Calendar gmtCalendar() {
        // A new Calendar is made on each call because a Calendar is mutable and these static
        // methods may run on several threads at once.
        return Calendar.getInstance(GMT);
    }

    private static Calendar gmtCalendar(int year, int month, int day) {
        Calendar c = gmtCalendar();
        // clear() resets the time fields; without it, set(year, month, day) would keep the current
        // time of day. With it, GMT_MAX_END_TIMESTAMP lands exactly at midnight GMT.
        c.clear();
        c.set(year, month, day);
        return c;
    }

    public static final void setGmtTimestamp(PreparedStatement ps, int i, Date v) throws SQLException {
        trace.debug("setGmtTimestamp:" + v);
        // A Timestamp is passed unchanged and keeps its nanoseconds; any other Date is wrapped at
        // millisecond precision. The GMT calendar makes the driver write GMT wall time, so 14:30
        // in a zone two hours ahead of GMT is stored as 12:30.
        ps.setTimestamp(i, v instanceof Timestamp ? (Timestamp) v : new Timestamp(v.getTime()), gmtCalendar());
    }

    public static final Timestamp getGmtTimestamp(ResultSet rs, int i) throws SQLException {
        // The stored wall time is read as GMT, the reverse of setGmtTimestamp, so the instant
        // comes back unchanged.
        return rs.getTimestamp(i, gmtCalendar());
    }

    public static final Timestamp getOptGmtTimestamp(ResultSet rs, int i) throws SQLException {
        Timestamp v = rs.getTimestamp(i, gmtCalendar());
        if (rs.wasNull()) return null;
        return v;
    }

    public static final void setDateTime(PreparedStatement ps, int i, Date v) throws SQLException {
        // The DateTime names are aliases of the GMT timestamp methods, so both store and read the
        // same value.
        setGmtTimestamp(ps, i, v);
    }

    public static final void setOptDateTime(PreparedStatement ps, int i, Date v) throws SQLException {
        if (v == null) ps.setNull(i, Types.TIMESTAMP);
        else setGmtTimestamp(ps, i, v);
    }

    public static final Timestamp getDateTime(ResultSet rs, int i) throws SQLException {
        return getGmtTimestamp(rs, i);
    }

    public static final Timestamp getOptDateTime(ResultSet rs, int i) throws SQLException {
        return getOptGmtTimestamp(rs, i);
    }

    /** A day is stored as the date of its GMT midnight. */
    public static final void setDay(PreparedStatement ps, int i, Date v) throws SQLException {
        trace.debug("setDay:" + v);
        // The day is cut at GMT midnight and written with the GMT calendar. Example: an instant at
        // 23:30 GMT is stored on its GMT day, even where the local zone has already reached the
        // next day.
        ps.setDate(i, new java.sql.Date(beginOfDay(v).getTime()), gmtCalendar());
    }

    public static final void setOptDay(PreparedStatement ps, int i, Date v) throws SQLException {
        if (v == null) ps.setNull(i, Types.DATE);
        else setDay(ps, i, v);
    }

    public static final java.sql.Date getDay(ResultSet rs, int i) throws SQLException {
        // Read back as midnight GMT of the stored day, matching setDay.
        return rs.getDate(i, gmtCalendar());
    }

    public static final java.sql.Date getOptDay(ResultSet rs, int i) throws SQLException {
        java.sql.Date v = rs.getDate(i, gmtCalendar());
        if (rs.wasNull()) return null;
        return v;
    }

    public static final void setGmtSqlDate(PreparedStatement ps, int i, Date v) throws SQLException {
        setDay(ps, i, v);
    }

    public static final void setGmtSqlTime(PreparedStatement ps, int i, Time v) throws SQLException {
        trace.debug("setGmtSqlTime:" + v);
        // The time of day is written as GMT wall time, like the timestamps.
        ps.setTime(i, v, gmtCalendar());
    }

    public static final Time getOptGmtSqlTime(ResultSet rs, int i) throws SQLException {
        Time v = rs.getTime(i, gmtCalendar());
        if (rs.wasNull()) return null;
        return v;
    }

    /** The database's current time, as GMT. */
    public static final Timestamp getCurrentGmtTimestamp(Connection conn) throws SQLException {
        Statement stmt = conn.createStatement();
        ResultSet rs = null;
        try {
            // The database clock is read as UTC wall time, and getGmtTimestamp turns it into the
            // matching instant. The dummy table yields exactly one row, which forceNextResultSet
            // requires.
            rs = stmt.executeQuery("SELECT " + printCurrentTimestamp() + " FROM " + printDummyTable());
            forceNextResultSet(rs);
            return getGmtTimestamp(rs, 1);
        } finally {
            closeResultSet(rs);
            closeStatement(stmt);
        }
    }

    public static final Timestamp getCurrentGmtTimestamp() throws SlmException {
        // If getting the connection fails, it throws before the try. Once a connection is
        // obtained, it is released whether or not the query succeeds, and SQL errors become
        // SlmExceptions.
        Connection conn = getConnection(SqlUtility.class.getName());
        try {
            return getCurrentGmtTimestamp(conn);
        } catch (SQLException e) {
            throw sqlToSlmException(e);
        } finally {
            releaseConnection(conn);
        }
    }

    public static final Timestamp getDbTimestamp(Date date) {
        // Null stays null in both directions; going from Timestamp to Date keeps the milliseconds
        // and drops any finer nanoseconds.
        return date == null ? null : new Timestamp(date.getTime());
    }

    public static final Date getDbDate(Timestamp ts) {
        return ts == null ? null : new Date(ts.getTime());
    }

    /** The date cut to its second, with the fraction filled with 9s: the last instant of that second. */
    public static final Timestamp padDateToTimestampWith9s(Date date) {
        // floorMod keeps the cut at the start of the second for times before the epoch as well.
        // Example: -1500 ms has floorMod 500 and becomes -2000, whereas % would give -500 and a
        // cut to -1000, the following second.
        Timestamp ts = new Timestamp(date.getTime() - Math.floorMod(date.getTime(), 1000L));
        // 999999000 ns sets the fraction to .999999. Example: 12:00:05.250 becomes
        // 12:00:05.999999.
        ts.setNanos(999999000);
        return ts;
    }

    /** GMT midnight at the start of the date's day. */
    public static final Date beginOfDay(Date date) {
        Calendar c = gmtCalendar();
        c.setTime(date);
        // Year, month and day are read in GMT, then rebuilt on a cleared calendar, so the time
        // part becomes 00:00:00.000 GMT.
        return new Date(gmtCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).getTimeInMillis());
    }

    /** The last millisecond of the date's GMT day. */
    public static final Date endOfDay(Date date) {
        // Adds one calendar day to that midnight and steps back 1 ms, which gives 23:59:59.999 GMT
        // of the same day.
        return new Date(addMillis(beginOfDay(date), 0, 0, 1, 0, 0, 0) - 1);
    }

    /** The date itself when it is a GMT midnight, else the next GMT midnight. */
    public static final Date ceilToMidnigth(Date date) {
        Date begin = beginOfDay(date);
        // Example: 00:00:00.000 GMT is returned as is, while 00:00:00.001 GMT moves to the next
        // midnight.
        return begin.getTime() == date.getTime() ? begin : addTime(begin, 1, 0, 0);
    }

    public static final Date addTime(Date date, int days, int hours, int minutes) {
        return new Date(addMillis(date, 0, 0, days, hours, minutes, 0));
    }

    public static final Timestamp addTime(Timestamp ts, int days, int hours, int minutes) {
        return new Timestamp(addMillis(ts, 0, 0, days, hours, minutes, 0));
    }

    public static final Date addTime(Date date, int years, int months, int days, int hours, int minutes) {
        return new Date(addMillis(date, years, months, days, hours, minutes, 0));
    }

    /**
     * Fields are added largest first on a GMT calendar, which has no daylight saving, so a day is
     * always 24 hours. Order matters at month ends: adding a month to the 31st first clamps to the
     * last day of the next month, and the days are then added to that.
     */
    private static long addMillis(Date date, int years, int months, int days, int hours, int minutes, int seconds) {
        Calendar c = gmtCalendar();
        c.setTime(date);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.add(Calendar.MINUTE, minutes);
        c.add(Calendar.SECOND, seconds);
        return c.getTimeInMillis();
    }

    /************* Text forms *************/

    private static SimpleDateFormat gmtFormat(String pattern) {
        // A new format is made on each call because SimpleDateFormat is not safe to share between
        // threads. Non-lenient parsing rejects a month of 13 or an hour of 25 instead of rolling
        // them over.
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(GMT);
        f.setLenient(false);
        return f;
    }

    /** GMT date and time, yyyy-MM-dd HH:mm:ss; null gives "null". parseDate reads it back. */
    public static final String formatDate(Date date) {
        return date == null ? "null" : gmtFormat(DATE_PATTERN).format(date);
    }

    public static final String formatDateTime(Date date) {
        return formatDate(date);
    }

    public static final String formatDay(Date date) {
        return date == null ? "null" : gmtFormat(DAY_PATTERN).format(date);
    }

    /**
     * Printed as GMT time of day, matching setGmtSqlTime.
     */
    public static final String formatTime(Time time) {
        return time == null ? "null" : gmtFormat("HH:mm:ss").format(time);
    }

    /** Reads yyyy-MM-dd HH:mm:ss (GMT); anything after the seconds is ignored. Null gives null. */
    public static final Date parseDate(String text) {
        return parse(DATE_PATTERN, text);
    }

    public static final Date parseDay(String text) {
        return parse(DAY_PATTERN, text);
    }

    /** Reads yyyy-MM-dd HH:mm:ss[.ffffff] (GMT) with its fraction of a second. */
    public static final Timestamp parseTimestamp(String text) {
        Date d = parse(DATE_PATTERN, text);
        if (d == null)
            return null;
        Timestamp ts = new Timestamp(d.getTime());
        // The fraction is read separately because DATE_PATTERN stops at seconds. Example: a text
        // ending in 30.25 gives 25, padded to 250000000 ns, a quarter second. More than nine
        // digits are cut to nine, and a fraction that is not digits throws NumberFormatException.
        int dot = text.trim().indexOf('.');
        if (dot > 0) {
            String frac = (text.trim().substring(dot + 1) + "000000000").substring(0, 9);
            ts.setNanos(Integer.parseInt(frac));
        }
        return ts;
    }

    private static Date parse(String pattern, String text) {
        if (text == null)
            return null;
        try {
            // Null text gives null. Text that does not match becomes an unchecked
            // IllegalArgumentException naming the pattern, so callers need no ParseException
            // handling.
            return gmtFormat(pattern).parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date of the form " + pattern + ": " + text);
        }
    }

    /************* SQL literals *************/

    /** The text with its quotes doubled, to be put between quotes in a statement. */
    public static final String printString(String text) {
        // Example: it's becomes it''s, and the caller adds the surrounding quotes. A null text
        // throws NullPointerException.
        return text.replace("'", "''");
    }

    public static final String printGmtDate(Date date) {
        // Formatted in GMT with milliseconds, inside a TIMESTAMP literal.
        return "TIMESTAMP '" + gmtFormat(TIMESTAMP_PATTERN).format(date) + "'";
    }

    /** The timestamp as it reads in this machine's time zone. */
    public static final String printTimestamp(Timestamp ts) {
        SimpleDateFormat f = new SimpleDateFormat(TIMESTAMP_PATTERN);
        // Unlike printGmtDate, this format uses the JVM's default zone, so the same instant gives
        // a different literal whenever that zone isn't GMT.
        return "TIMESTAMP '" + f.format(ts) + "'";
    }

    public static final String printMaxTimestamp() {
        return printGmtDate(GMT_MAX_END_TIMESTAMP);
    }

    public static final String printDay(Date date) {
        return "DATE '" + formatDay(date) + "'";
    }

    public static final String printSqlDate(java.sql.Date date) {
        return printDay(date);
    }

    public static final String printCurrentTimestamp() {
        // An SQL expression rather than a value: it reads the database clock converted to UTC, for
        // use inside statements.
        return "(CURRENT_TIMESTAMP AT TIME ZONE 'UTC')";
    }

    /** A one-row table, for a SELECT of expressions only. */
    public static final String printDummyTable() {
        return "(VALUES (1)) AS dummy";
    }

    /************* Errors *************/

    /** Traces the exception and all the exceptions chained to it. */
    public static final void traceSQLException(SQLException e, String message) {
        // Walks the chain with getNextException; the first entry carries the caller's message, and
        // the rest are labelled chained exception.
        for (SQLException x = e; x != null; x = x.getNextException()) {
            trace.log("SQLException -> " + message + ": " + x.getMessage() + ", error code " + x.getErrorCode() + ", SQL state " + x.getSQLState());
            trace.error(x);
            message = "chained exception";
        }
    }

    /** The SLM exception that tells of the SQL exception. */
    public static final SlmException sqlToSlmException(SQLException e) {
        traceSQLException(e, "mainException");
        String state = e.getSQLState();
        // Error code 0 means the choice rests on the SQL state alone: a null state or POOLER_FULL,
        // POOLER_EMPTY, no data (02000), or either duplicate state, both of which are mapped like
        // -803.
        switch (e.getErrorCode()) {
        case 0:
            if (state == null || state.equals(POOLER_FULL)) return new SlmException("CODIF6006E");
            if (state.equals(POOLER_EMPTY)) return new SlmException("CODIF2805E");
            if (state.equals(NO_ROWS_SQL_STATE)) return new SlmException("CODDB2002E");
            if (state.equals(UNIQUE_SQL_STATE) || state.equals(DUPLICATE_KEY_SQL_STATE)) return new SlmException("CODDB2003E");
            break;
        // Both codes give the same message.
        case -30081:
        case -1224:
            return new SlmException("CODIF6007E");
        case -952:
            // -952 and -99999 map only with their named state; with any other state they break out
            // to the generic message. Example: -952 with state 57014 gives CODDB2009E, and with
            // any other state it gives CODDB2001E carrying the text and -952.
            if (CANCELED_SQL_STATE.equals(state)) return new SlmException("CODDB2009E");
            break;
        case -302:
            return new SlmException("CODDB3018E");
        case -803:
            return new SlmException("CODDB2003E");
        case -911:
            return new SlmException("CODDB3021E");
        case -99999:
            if (CONNECTION_LOST_SQL_STATE.equals(state)) return new SlmException("CODIF6007E");
            break;
        default:
            break;
        }
        // The fallback for all other cases builds the message with the driver's text and the error
        // code as arguments.
        return new SlmException("CODDB2001E", new Object[] { e.getMessage(), new Integer(e.getErrorCode()) });
    }

    /************* Query builder *************/

    /**
     * A SELECT statement built in parts: WITH tables, selected fields, tables, where condition,
     * GROUP BY, HAVING and ORDER BY. toString gives the statement.
     */
    public static class SqlQuery {
        /**
         * The WITH, GROUP BY, HAVING and ORDER BY clauses, and WHERE when its buffer is empty, are
         * left out of toString when they are null or empty.
         */
        private String withTable;
        private String selectedFields;
        private String tables;
        /**
         * A buffer rather than a String, so callers can append conditions in place through
         * getWhereCondition; it is never null.
         */
        private final StringBuffer whereCondition;
        private String groupBy;
        private String having;
        private String orderBy;

        public SqlQuery() {
            this(null, null, null, null, null);
        }

        public SqlQuery(String selectedFields, String tables, String whereCondition) {
            this(selectedFields, tables, whereCondition, null, null);
        }

        public SqlQuery(String selectedFields, String tables, String whereCondition, String groupBy, String orderBy) {
            this.selectedFields = selectedFields;
            this.tables = tables;
            // A null condition becomes an empty buffer, so toString's length check leaves out the
            // WHERE clause.
            this.whereCondition = new StringBuffer(whereCondition == null ? "" : whereCondition);
            this.groupBy = groupBy;
            this.orderBy = orderBy;
        }

        public void setWithTable(String withTable) {
            this.withTable = withTable;
        }

        public void setSelectedFields(String selectedFields) {
            this.selectedFields = selectedFields;
        }

        public String getTables() {
            return tables;
        }

        public void setTables(String tables) {
            this.tables = tables;
        }

        /** Adds a table: a join clause goes after the tables, a plain table after a comma. */
        public void addTable(String table) {
            // Detection uses the trimmed, upper-cased text. Example: with tables T, addTable("LEFT
            // JOIN B ON x") gives T LEFT JOIN B ON x, and a later addTable("C") appends ", C";
            // when tables is null or empty, the table becomes the whole list.
            String t = table.trim().toUpperCase();
            boolean join = t.startsWith("INNER ") || t.startsWith("LEFT ") || t.startsWith("RIGHT ")
                    || t.startsWith("FULL ") || t.startsWith("CROSS ") || t.startsWith("JOIN ");
            tables = tables == null || tables.length() == 0 ? table : tables + (join ? " " : ", ") + table;
        }

        public void innerJoinTable(String table, String onCondition) {
            // A list of tables ("a, b") is joined as one: "(a CROSS JOIN b)".
            if (table.indexOf(',') >= 0)
                table = "(" + table.trim().replaceAll("\\s*,\\s*", " CROSS JOIN ") + ")";
            // Example: with tables T, innerJoinTable("a , b", "x = y") gives T INNER JOIN (a CROSS
            // JOIN b) ON x = y; the regex also removes the spaces around each comma.
            tables = tables + " INNER JOIN " + table + " ON " + onCondition;
        }

        /** The where condition, to be extended in place. */
        public StringBuffer getWhereCondition() {
            // Returns the live buffer, so appended conditions show up in the next toString.
            return whereCondition;
        }

        public void setGroupBy(String groupBy) {
            this.groupBy = groupBy;
        }

        public void setHaving(String having) {
            this.having = having;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String toString() {
            StringBuffer sql = new StringBuffer();
            if (withTable != null && withTable.length() > 0)
                sql.append("WITH ").append(withTable).append(' ');
            // Clauses are written in SQL order. Example: fields a, tables T, where x = 1 and order
            // a give SELECT a FROM T WHERE x = 1 ORDER BY a; with a WITH table set, the text
            // starts with WITH and that table before SELECT.
            sql.append("SELECT ").append(selectedFields).append(" FROM ").append(tables);
            if (whereCondition.length() > 0)
                sql.append(" WHERE ").append(whereCondition);
            if (groupBy != null && groupBy.length() > 0)
                sql.append(" GROUP BY ").append(groupBy);
            if (having != null && having.length() > 0)
                sql.append(" HAVING ").append(having);
            if (orderBy != null && orderBy.length() > 0)
                sql.append(" ORDER BY ").append(orderBy);
            return sql.toString();
        }
    }
}
