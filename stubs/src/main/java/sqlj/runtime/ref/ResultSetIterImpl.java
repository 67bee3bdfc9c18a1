/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

/** The rows of a query, read by the generated iterator classes. */
public class ResultSetIterImpl {

    protected RTResultSet resultSet;

    public ResultSetIterImpl(RTResultSet resultSet) throws SQLException {
        this.resultSet = resultSet;
    }

    /** The query must give as many columns as the iterator or the SELECT INTO reads. */
    public static void checkColumns(RTResultSet resultSet, int columns) throws SQLException {
        int found = resultSet.getColumnCount();
        if (found != columns) {
            throw new SQLException("Expected " + columns + " columns, found " + found);
        }
    }

    public int findColumn(String name) throws SQLException {
        return resultSet.findColumn(name);
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    public void close() throws SQLException {
        resultSet.close();
    }
}
