package com.ibm.it.rome.slm.catalogmanager.util.jdbc;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * This class takes care of getting connection to the db and close them.
 * Moreover it provides a set of utility method for managing a connection.
 * <p>
 * Note:<br>
 * be sure to initialize the connection manager calling the method:<br> 
 * <CODE>initialize(Properties);</CODE>.
 * <p>The Properties object is a set of name/values pairs.<br>
 * The possible name/value pairs are:
 * <br>user <br> password <br> url <br> driver <p>
 * The property <code>driver</code> is optional. If it isn't defined the <code>dm</code> will use
 * the default driver, that is the COM.ibm.db2.jdbc.app.DB2Driver.
 * <p>
 */
public final class DatabaseManager {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	/**
	 * This driver class is loaded when the properties give no "driver" entry.
	 */
	private final static String DEFAULT_DATABASE_DRIVER = "COM.ibm.db2.jdbc.app.DB2Driver";
	private static TraceHandler.TraceFeeder trace = null;

	private ConnectionPool connectionPool = null;
	private boolean isInitialized = false;
	private static String dbUser = null;
	private static String dbPassword = null;
	private static String dbUrl = null;

	/**
	 * The instance is created lazily without synchronization and is replaced by every initialize
	 * call.
	 */
	private static DatabaseManager soleInstance = null; // the singleton
	// instance of the class

	/**
	 * Default constructor.
	 * It creates the trace feeder and the connection pool.
	 */
	private DatabaseManager() {
		// The trace field is static but is set by each new instance, so it stays null until the
		// first instance exists. A cleanUp failure before that point would throw
		// NullPointerException.
		trace = new TraceHandler.TraceFeeder(this);

		connectionPool = new ConnectionPool();
	}

	/**
	 * Used in order to keep 1 single instance of this class in the App.
	 */
	private static DatabaseManager INSTANCE() {
		// Two threads entering here at the same time may each create an instance.
		if (soleInstance == null)
			soleInstance = new DatabaseManager();
		return soleInstance;
	}

	/**
	 * Used to return a Connection with the dbms.
	 * <p>
	 * The <code>DriverManager</code> class is able to handle the connections with
	 * the DBMS. A getConnection() should be done every time a connection to the DBMS is needed.
	 * <p>
	 * The connection parameters are the one previously set with the
	 * <code>initialize(Properties)</code> method.
	 *
	 * @return A connection wrapped within a ConnectionDecorator.
	 */
	public static Connection getConnection() throws SQLException {
		// Checks that the initialize method has been called before.
		checkInitialization();

		// Asks the connection to the connection pool.
		return createConnection(dbUrl, dbUser, dbPassword, null);
	}

	/**
	 * Used to check the correctness of DB parameters.
	 * <p>
	 * The <code>DriverManager</code> class is able to handle the connections with
	 * the DBMS. A connection is created and then closed.
	 * <p>
	 * The connection parameters are the one previously set with the
	 * <code>initialize(Properties)</code> method.
	 *
	 * @throws SQLException if unable to retrieve a connection.
	 */
	public static void checkConnection() throws SQLException {
		// Checks that the initialize method has been called before.
		checkInitialization();

		// Makes a dummy connection.
		getConnection().close();
	}

	/**
	 * Used to return a Connection with the dbms.
	 * <p>
	 * The <code>DriverManager</code> class is able to handle the connections with
	 * the DBMS. A getConnection() should be done every time a connection to the DBMS is needed.
	 * <p>
	 * The connection parameters are the one previously set with the
	 * <code>initialize(Properties)</code> method.
	 *
	 * @return A connection wrapped within a ConnectionDecorator.
	 */
	public static Connection getConnection(String userName) throws SQLException {

		checkInitialization();

		// The user name is not used to log in. It only becomes the client ID in the pool key, so
		// each name gets its own pool with the same database credentials.
		return createConnection(dbUrl, dbUser, dbPassword, userName);
	}

	/**
	 * Return true if the connection manager has been already initialized.
	 */
	public static boolean isInitialized() {
		return DatabaseManager.INSTANCE().isInitialized;
	}

	/**
	 * Initializing the connection manager with username, password and connection url.
	 * It loads the JDBC driver and sets the variables
	 * for the connection.
	 * <p>
	 * Notice ! This method should be called only once, before any request to
	 * the dbms !
	 * <p>
	 * The Properties object is a set of name/values pairs
	 * The mandatory names are user, password and url;
	 * driver is optional.
	 */
	public static void initialize(Properties props) throws SQLException, CatalogException {
		// Resets member variables
		reset();

		// Gets username from properties
		dbUser = (String) props.get("user");
		// The static credentials are written one by one as they are read. A missing later property
		// still leaves the earlier values set, while isInitialized stays false.
		if (dbUser == null)
			throw new SQLException("Username not specified");

		// Gets password from properties
		dbPassword = (String) props.get("password");
		if (dbPassword == null)
			throw new SQLException("Password not specified");

		// Gets url from properties
		dbUrl = (String) props.get("url");
		if (dbUrl == null)
			throw new SQLException("Connection URL not specified");

		// Gets the driver to use to connect to the DBMS.
		String dbmsDriver = (String) props.get("driver");
		if (dbmsDriver == null) {
			dbmsDriver = DatabaseManager.DEFAULT_DATABASE_DRIVER;
		}

		try {
			// Loading the class runs its static initializer, which is normally where a JDBC driver
			// registers itself with DriverManager.
			Class.forName(dbmsDriver).newInstance();
		} catch (Exception e) {
			trace.error(e);
			// Any failure, such as a missing class or a failed instantiation, becomes a
			// CatalogException with the driver name as its parameter.
			throw new CatalogException("CODCT6007E", new Object[] { dbmsDriver });
		}
		DatabaseManager.INSTANCE().isInitialized = true;
	}

	private static void reset() {
		soleInstance = new DatabaseManager();
		DatabaseManager.INSTANCE().isInitialized = false;
	}

	public static void cleanUp(Statement sh) {

		try {
			if (sh != null) {
				sh.close();
			}
		} catch (SQLException e) {
			trace.jtraceError(e, "cleanUp", "Unable to close the statement.", false);
			trace.jerror("cleanUp", e);
		}
	}

	public static void cleanUp(ResultSet rh) {
		try {
			if (rh != null) {
				rh.close();
			}
		} catch (SQLException e) {
			trace.jtraceError(e, "cleanUp", "Unable to close the resultset.", false);
			trace.jerror("cleanUp", e);
		}
	}

	public static void cleanUp(Connection ch) {
		try {
			if (ch != null) {
				ch.close();
			}
		} catch (SQLException e) {
			trace.jtraceError(e, "cleanUp", "Unable to close the connection.", false);
			trace.jerror("cleanUp", e);
		}
	}

	public static void cleanUp(Statement statement, ResultSet rs) {
		// The result set is closed before its statement, and in the three-argument form both
		// before the connection. Each step catches and logs its own SQLException, so a failure
		// does not stop the later closes.
		cleanUp(rs);
		cleanUp(statement);
	}

	public static void cleanUp(Statement statement, ResultSet rs, Connection connection) {
		cleanUp(rs);
		cleanUp(statement);
		cleanUp(connection);
	}

	public static void commit(Connection ch) {
		try {
			if (ch != null) {
				// A commit is skipped in auto-commit mode, where the JDBC specification does not
				// allow an explicit commit.
				if (!ch.getAutoCommit()) {
					ch.commit();
				}
			}
		} catch (SQLException e) {
			trace.jtraceError(e, "commit", "Unable to commit the transaction.", false);
			trace.jerror("commit", e);
		}
	}

	public static void rollback(Connection ch) {
		try {
			if (ch != null) {
				ch.rollback();
			}
		} catch (SQLException e) {
			trace.jtraceError(e, "rollback", "Unable to rollback the transaction.", false);
			trace.jerror("rollback", e);
		}
	}

	public static void toggleAutoCommit(Connection ch) {
		try {
			if (ch != null) {
				// This flips whichever mode is current, so the result depends on the previous
				// state. setAutoCommit and unsetAutoCommit force a known mode instead.
				ch.setAutoCommit(!ch.getAutoCommit());
			}
		} catch (SQLException e) {
			trace.jtraceError(e, "toggleAutoCommit", "Unable to toggle autocommit behaviour.", false);
			trace.jerror("toggleAutoCommit", e);
		}
	}

	public static void setAutoCommit(Connection ch) {
		try {
			if (ch != null && !ch.getAutoCommit()) {
				ch.setAutoCommit(true);
			}
		} catch (SQLException e) {
			trace.jtraceError(e, "setAutoCommit", "Unable to set autocommit mode.", false);
			trace.jerror("setAutoCommit", e);
		}
	}

	public static void unsetAutoCommit(Connection ch) {
		try {
			if (ch != null && ch.getAutoCommit()) {
				ch.setAutoCommit(false);
			}
		} catch (SQLException e) {
			trace.jtraceError(e, "unsetAutoCommit", "Unable to unset autocommit mode.", false);
			trace.jerror("unsetAutoCommit", e);
		}
	}

	/**
	 * Releases all the resources held by this Database Manager.
	 * @throws SQLException
	 */
	public static void releaseAll() throws SQLException {
		DatabaseManager.INSTANCE().connectionPool.releaseAll();
	}

	// checks that the connection manager istance has been initialized.
	// Throw a SQLException if it isn't initialized.
	private static void checkInitialization() throws SQLException {
		// Checks that the initialize method has been called before.
		if (!DatabaseManager.INSTANCE().isInitialized) {
			throw new SQLException("DatabaseManager not initialized.");
		}
	}

	// gets a connection to the dbms from the connection pool using the given values.
	// if clientID is not <code>null</code>, it is used as part of the pool key.
	private static Connection createConnection(String url, String user, String password, String clientID)
	                                                                                                    throws SQLException {
		// gets the connection.
		Connection conn = null;
		// A null client ID selects the overload that uses "" in the pool key, so getConnection()
		// and getConnection("") share one pool.
		if (clientID != null) {
			conn = DatabaseManager.INSTANCE().connectionPool.getConnection(url, user, password, clientID);
		} else
			conn = DatabaseManager.INSTANCE().connectionPool.getConnection(url, user, password);

		return conn;
	}

}
