/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ConnectionContextImpl;

/**
 * Runs one registered statement at a time: the statement of a profile entry is prepared on the
 * context's connection, run, and released; a query's statement is closed with its result set.
 */
public class ExecutionContext {

    private RTStatement statement;
    private boolean queried;

    public RTStatement registerStatement(ConnectionContext context, Object profileKey, int entry) throws SQLException {
        String sql = ((ConnectionContextImpl) context).getProfileGroup().getProfile(profileKey).getStatement(entry);
        statement = new RTStatement(context.getConnection().prepareStatement(sql));
        queried = false;
        return statement;
    }

    public RTResultSet executeQuery() throws SQLException {
        RTResultSet result = statement.executeQuery();
        queried = true;
        return result;
    }

    public int executeUpdate() throws SQLException {
        return statement.executeUpdate();
    }

    public void releaseStatement() throws SQLException {
        RTStatement released = statement;
        statement = null;
        if (released != null && !queried) {
            released.close();
        }
    }
}
