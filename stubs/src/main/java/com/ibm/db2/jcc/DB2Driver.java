// Stand-in for DB2's JDBC driver (the universal driver, com.ibm.db2.jcc.DB2Driver), which the
// code and its settings name; DB2 itself can't be had here. It accepts jdbc:db2: URLs
// (jdbc:db2://host:port/database, or jdbc:db2:database for this machine) and hands every
// connection on to PostgreSQL's driver, with the options the program needs
// (stringtype=unspecified: parameters are typed by the statement; autosave=always: a failed
// statement doesn't abort the transaction, as in DB2). Each statement's SQL goes through
// DB2Sql, which rewrites the DB2-only forms into PostgreSQL's; a change of isolation level
// inside a transaction, which DB2 takes and PostgreSQL refuses, takes effect at its end; so
// do DB2's boolean parameters (small integers) and its commit or rollback with auto-commit on.
// The database product reported stays PostgreSQL's.
package com.ibm.db2.jcc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements java.sql.Driver {

	static final String PREFIX = "jdbc:db2:";

	static {
		register(new DB2Driver());
	}

	protected static void register(java.sql.Driver driver) {
		try {
			DriverManager.registerDriver(driver);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Properties props = new Properties();
		if (info != null) {
			props.putAll(info);
		}
		return wrap(postgresql().connect(postgresqlUrl(url, props), props));
	}

	/** PostgreSQL's driver, of this class's loader (a web application's own). */
	private static java.sql.Driver postgresql() throws SQLException {
		try {
			return (java.sql.Driver) Class.forName("org.postgresql.Driver").getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new SQLException("PostgreSQL's driver not found: " + e);
		}
	}

	/**
	 * jdbc:db2://host[:port]/database[:key=value;...] or jdbc:db2:database gives
	 * jdbc:postgresql://host[:port]/database with the program's options; DB2's trailing
	 * properties (user, password, ...) go into props.
	 */
	static String postgresqlUrl(String url, Properties props) {
		String rest = url.substring(PREFIX.length());
		int colon = rest.indexOf(':', rest.startsWith("//") ? rest.indexOf('/', 2) + 1 : 0);
		if (colon >= 0 && rest.indexOf('=', colon) > 0) {
			String[] pairs = rest.substring(colon + 1).split(";");
			for (int i = 0; i < pairs.length; i++) {
				int eq = pairs[i].indexOf('=');
				if (eq > 0) {
					props.setProperty(pairs[i].substring(0, eq).trim(), pairs[i].substring(eq + 1).trim());
				}
			}
			rest = rest.substring(0, colon);
		}
		String host = "//localhost/";
		if (rest.startsWith("//")) {
			int slash = rest.indexOf('/', 2);
			host = rest.substring(0, slash + 1);
			rest = rest.substring(slash + 1);
		}
		// DB2's database names are upper case (TLMA); PostgreSQL's here are lower case.
		return "jdbc:postgresql:" + host + rest.toLowerCase() + "?stringtype=unspecified&autosave=always";
	}

	/** A connection whose statements' SQL is rewritten by DB2Sql. */
	static Connection wrap(Connection connection) {
		return (Connection) Proxy.newProxyInstance(DB2Driver.class.getClassLoader(),
				new Class[] { Connection.class }, new ConnectionHandler(connection));
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		// Lists no properties, while DB2's driver describes the ones it takes.
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		// A fixed version 1.0, not the version of DB2's driver.
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	static Object invoke(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static final java.util.List SQL_METHODS = java.util.Arrays.asList(new String[] { "prepareStatement",
			"prepareCall", "nativeSQL", "execute", "executeQuery", "executeUpdate", "executeLargeUpdate", "addBatch" });

	/** Rewrites the SQL argument of prepare and execute calls. */
	static Object[] rewrite(Method method, Object[] args, Connection connection) {
		if (args != null && args.length > 0 && args[0] instanceof String && SQL_METHODS.contains(method.getName())) {
			args = args.clone();
			args[0] = DB2Sql.rewrite((String) args[0], connection);
		}
		return args;
	}

	static class ConnectionHandler implements InvocationHandler {

		private final Connection connection;

		/** The isolation level asked for inside a transaction, set at its end; -1 if none. */
		private int pendingIsolation = -1;

		ConnectionHandler(Connection connection) {
			this.connection = connection;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (name.equals("setTransactionIsolation")) {
				try {
					connection.setTransactionIsolation(((Integer) args[0]).intValue());
					pendingIsolation = -1;
				} catch (SQLException e) {
					if (!"25001".equals(e.getSQLState())) {
						throw e;
					}
					pendingIsolation = ((Integer) args[0]).intValue();
				}
				return null;
			}
			if (name.equals("getTransactionIsolation") && pendingIsolation >= 0) {
				return Integer.valueOf(pendingIsolation);
			}
			if ((name.equals("commit") || name.equals("rollback")) && connection.getAutoCommit()) {
				// DB2 takes a commit or rollback with auto-commit on, with nothing to do.
				return null;
			}
			Object result = DB2Driver.invoke(connection, method, rewrite(method, args, connection));
			if (pendingIsolation >= 0 && (name.equals("commit") || name.equals("rollback") && args == null
					|| name.equals("setAutoCommit"))) {
				connection.setTransactionIsolation(pendingIsolation);
				pendingIsolation = -1;
			}
			if (result instanceof Statement) {
				Class type = result instanceof CallableStatement ? CallableStatement.class
						: result instanceof PreparedStatement ? PreparedStatement.class : Statement.class;
				return Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class[] { type },
						new StatementHandler((Statement) result, (Connection) proxy));
			}
			return result;
		}
	}

	static class StatementHandler implements InvocationHandler {

		private final Statement statement;

		private final Connection connection;

		StatementHandler(Statement statement, Connection connection) {
			this.statement = statement;
			this.connection = connection;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getName().equals("getConnection")) {
				return connection;
			}
			if (method.getName().equals("setBoolean")) {
				// DB2 has no boolean columns: a boolean parameter is a small integer, 1 or 0.
				((PreparedStatement) statement).setInt(((Integer) args[0]).intValue(), ((Boolean) args[1]).booleanValue() ? 1 : 0);
				return null;
			}
			return DB2Driver.invoke(statement, method, rewrite(method, args, statement.getConnection()));
		}
	}
}
