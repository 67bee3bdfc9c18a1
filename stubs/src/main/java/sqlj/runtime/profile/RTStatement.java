/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime.profile;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/** A statement of a profile, prepared over JDBC. */
public class RTStatement {

    private final PreparedStatement statement;

    public RTStatement(PreparedStatement statement) {
        this.statement = statement;
    }

    public void setInt(int index, int value) throws SQLException {
        statement.setInt(index, value);
    }

    public void setLong(int index, long value) throws SQLException {
        statement.setLong(index, value);
    }

    public void setString(int index, String value) throws SQLException {
        statement.setString(index, value);
    }

    public void setTimestamp(int index, Timestamp value) throws SQLException {
        statement.setTimestamp(index, value);
    }

    public RTResultSet executeQuery() throws SQLException {
        return new RTResultSet(statement.executeQuery());
    }

    public int executeUpdate() throws SQLException {
        return statement.executeUpdate();
    }

    public void close() throws SQLException {
        statement.close();
    }
}
