/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime.ref;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;

/** A connection context over one JDBC connection, sharing the profiles of its group. */
public abstract class ConnectionContextImpl implements ConnectionContext {

    private final ProfileGroup profiles;
    private final Connection connection;
    private final ExecutionContext executionContext = new ExecutionContext();

    protected ConnectionContextImpl(ProfileGroup profiles, String url, String user, String password, boolean autoCommit) throws SQLException {
        this(profiles, DriverManager.getConnection(url, user, password), autoCommit);
    }

    protected ConnectionContextImpl(ProfileGroup profiles, String url, Properties info, boolean autoCommit) throws SQLException {
        this(profiles, DriverManager.getConnection(url, info), autoCommit);
    }

    protected ConnectionContextImpl(ProfileGroup profiles, String url, boolean autoCommit) throws SQLException {
        this(profiles, DriverManager.getConnection(url), autoCommit);
    }

    protected ConnectionContextImpl(ProfileGroup profiles, Connection connection) throws SQLException {
        this.profiles = profiles;
        this.connection = connection;
    }

    protected ConnectionContextImpl(ProfileGroup profiles, ConnectionContext context) throws SQLException {
        this(profiles, ((ConnectionContextImpl) context).connection);
    }

    private ConnectionContextImpl(ProfileGroup profiles, Connection connection, boolean autoCommit) throws SQLException {
        this(profiles, connection);
        connection.setAutoCommit(autoCommit);
    }

    public Connection getConnection() {
        return connection;
    }

    public ExecutionContext getExecutionContext() {
        return executionContext;
    }

    public ProfileGroup getProfileGroup() {
        return profiles;
    }
}
