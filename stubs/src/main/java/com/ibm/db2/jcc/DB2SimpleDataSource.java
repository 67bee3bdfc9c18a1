// Stand-in for DB2's simple data source (com.ibm.db2.jcc.DB2SimpleDataSource), which the web
// applications' jetty-env.xml declare: its connections are those of the DB2Driver stand-in,
// jdbc:db2://serverName:portNumber/databaseName, handed on to PostgreSQL.
package com.ibm.db2.jcc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class DB2SimpleDataSource implements DataSource {

	private String serverName = "localhost";

	private int portNumber = 50000;

	private String databaseName;

	private String user;

	private String password;

	private PrintWriter logWriter;

	private int loginTimeout;

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Connection getConnection() throws SQLException {
		return getConnection(user, password);
	}

	public Connection getConnection(String username, String password) throws SQLException {
		Properties info = new Properties();
		if (username != null) {
			info.setProperty("user", username);
		}
		if (password != null) {
			info.setProperty("password", password);
		}
		return new DB2Driver().connect(
				DB2Driver.PREFIX + "//" + serverName + ":" + portNumber + "/" + databaseName, info);
	}

	public PrintWriter getLogWriter() {
		return logWriter;
	}

	/**
	 * The writer is only kept and returned; this stub writes nothing to it, whereas DataSource has
	 * the driver write its log there.
	 */
	public void setLogWriter(PrintWriter out) {
		logWriter = out;
	}

	/**
	 * Only stored: no connection attempt is bounded by it, unlike DataSource's contract.
	 */
	public void setLoginTimeout(int seconds) {
		loginTimeout = seconds;
	}

	public int getLoginTimeout() {
		return loginTimeout;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	public Object unwrap(Class iface) throws SQLException {
		if (iface.isInstance(this)) {
			return this;
		}
		throw new SQLException("not a wrapper of " + iface.getName());
	}

	public boolean isWrapperFor(Class iface) {
		return iface.isInstance(this);
	}
}
