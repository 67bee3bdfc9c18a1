/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime.profile;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/** The result of a profile's query over JDBC; closing it closes its statement. */
public class RTResultSet {

    private final ResultSet resultSet;

    public RTResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public int getColumnCount() throws SQLException {
        return resultSet.getMetaData().getColumnCount();
    }

    public int findColumn(String name) throws SQLException {
        return resultSet.findColumn(name);
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    public String getString(int column) throws SQLException {
        return resultSet.getString(column);
    }

    public Timestamp getTimestamp(int column) throws SQLException {
        return resultSet.getTimestamp(column);
    }

    public Integer getIntWrapper(int column) throws SQLException {
        int value = resultSet.getInt(column);
        return resultSet.wasNull() ? null : Integer.valueOf(value);
    }

    public Long getLongWrapper(int column) throws SQLException {
        long value = resultSet.getLong(column);
        return resultSet.wasNull() ? null : Long.valueOf(value);
    }

    /** A NULL can't be read into a primitive: SQL state 22002, null value, no indicator. */
    public int getIntNoNull(int column) throws SQLException {
        Integer value = getIntWrapper(column);
        if (value == null) {
            throw new SQLException("NULL in column " + column, "22002");
        }
        return value.intValue();
    }

    public long getLongNoNull(int column) throws SQLException {
        Long value = getLongWrapper(column);
        if (value == null) {
            throw new SQLException("NULL in column " + column, "22002");
        }
        return value.longValue();
    }

    public void close() throws SQLException {
        java.sql.Statement statement = resultSet.getStatement();
        resultSet.close();
        if (statement != null) {
            statement.close();
        }
    }
}
