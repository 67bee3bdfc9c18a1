package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.pooler.ConnectionPoolerManager;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The commonPooler is the pooler factory that is responsible for the creation
 * of the connections pool and for all the allocation/release of the single
 * connections.
 * @see com.ibm.it.rome.common.pooler.ConnectionPooler
 */
public final class CmnPooler extends ConnectionPoolerManager
	implements ConnectionPooler {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * Not read anywhere in this class; the retry count comes from GET_CONNECTION_SLEEP_PERIOD
	 * instead.
	 */
	private static final long		GET_CONNECTION_NUMBER_OF_TRIES_PER_SECOND	= 5;
	/**
	 * Milliseconds to sleep between allocation attempts; setGetConnectionTimeout divides the
	 * timeout by this value to get the retry count.
	 */
	private static final long		GET_CONNECTION_SLEEP_PERIOD			= 200;
	private CmnPoolerJDBCConnectionFactory	jdbcFactory;
	private static CmnPooler		pooler				= null;
	private boolean					shutdown;

	/**
	 * Static list that contains all the pool entries.
	 * It is dimensioned with the exact size required.
	 */
	private static List				pool;

	/**
	 * Index of the pool element from which getConnection() starts searching
	 * for an available entry.
	 */
	private int						first;

	/**
	 * Index of the last pool element, advanced together with first on every
	 * allocation.
	 */
	private int						last;

	/* Pooler parameters */
	private static int				maxEntries					= 0;
	private static String			dbName						= null;
	private static String			dbHostname					= null;
	private static String			dbPort						= null;
	private static String			dbUser						= null;
	private static String			dbPassword					= null;
	private static String			jdbcDriver					= null;
	private static String			jdbcDbUrlPrefix				= null;
	private static long				getConnectionTimeout		= 0;
	private static long				getConnectionNumberOfTries	= 0;

	/* Class logger */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/**
	 * Private constructor reached only through getInstance(). A maxEntries or timeout of 0 counts
	 * as unset and fails with CODIF1502E, so setGetConnectionTimeout must be called with a
	 * non-zero value.
	 */
	private CmnPooler() throws CmnException {

		trace.entry("CmnPooler constructor");
		trace.trace("Database connection pooler: using internal implementation");

		/* Controls that all parameters are set */
		if ((dbUser == null) || (dbName == null) || (dbHostname == null) || (dbPort == null) ||
			(dbPassword == null) || (maxEntries == 0) ||
			(jdbcDriver == null) || (jdbcDbUrlPrefix == null) ||
			(getConnectionTimeout == 0)) {
			trace.log("Error during internal pooler creation: one or more parameters are not set");
			trace.data("Db name:{0}", dbName);
			trace.data("Db hostname:{0}", dbHostname);
			trace.data("Db port:{0}", dbPort);
			trace.data("Db user:{0}", dbUser);
			if (dbPassword != null) {
				trace.data("Db password is not NULL");
			} else {
				trace.data("Db password is NULL");
			}
			trace.data("Pooler max entries:{0}", Integer.toString(maxEntries));
			trace.data("JDBC driver:{0}", jdbcDriver);
			trace.data("JDBC db url prefix:{0}", jdbcDbUrlPrefix);
			trace.data("Get Connection timeout:{0}" +  Long.toString(getConnectionTimeout));
			throw new CmnException("CODIF1502E");
		}

		// A fresh empty list makes setup() create exactly maxEntries connections, because setup()
		// only fills an empty pool.
		pool = new ArrayList();
		
		first = 0;
		// first and last stay maxEntries - 1 apart and both advance by one on each allocation, so
		// last is always the slot just before first.
		last = maxEntries - 1;

		// The factory loads the JDBC driver class and throws CmnException if it is missing, before
		// any connection is opened.
		jdbcFactory = new CmnPoolerJDBCConnectionFactory(
			jdbcDriver, jdbcDbUrlPrefix, dbHostname, dbPort, dbName);

		try {
			setup();
		} catch (SQLException se) {
			trace.log("SQL exception during common pooler setup:");
			trace.log("         -> SQL errorcode : " + se.getErrorCode());
			trace.log("         -> SQL state     : " + se.getSQLState());
			trace.log("         -> SQL message   : " + se.getMessage());
			trace.error(se);
			shutdown();
			throw new CmnException("CODIF0666E", new Object[] {se.toString()});
		}
		trace.exit("CmnPooler constructor");

	}

	/**
	 * Sets the name of the database
	 * <p/>
	 * Input: <br>
	 * - name = name of the database
	 */
	public static final void setDbName(String name) {
		dbName = name;
	}

	/**
	 * Sets the hostname of the database server
	 * <p/>
	 * Input: <br>
	 * - hostname = hostname of the db server
	 * @param hostname The name of the hostname that will be connected from the Pooler.
	 */
	public static final void setDbHostname(String hostname) {
		dbHostname = hostname;
	}

	/**
	 * Sets the port for the database to connect to
	 * @param port The port number for the database.
	 */
	public static final void setDbPort(String port) {
		dbPort = port;
	}

	/**
	 * Sets the userid used to open connections to the database.
	 * @param user The db user
	 */
	public static final void setDbUser(String user) {
		dbUser = user;
	}

	/**
	 * Stores the db password used to open the connections to the database.
	 * @param password The db password
	 */
	public static final void setDbPassword(String password) {
		dbPassword = password;
	}

	/**
	 * Sets the size of the connections pool.
	 * @param entries The number of entries of the pooler
	 */
	public static final void setMaxEntries(int entries) {
		maxEntries = entries;
	}

	/**
	 * Sets the JDBC driver
	 * @param driver The JDBC driver
	 */
	public static final void setJdbcDriver(String driver) {
		jdbcDriver = driver;
	}

	/**
	 * Sets the JDBC URL prefix
	 * @param jdbcUrlPrefix The prefix that will be added to the url for the jdbc connection.
	 */
	public static final void setJdbcDbUrlPrefix(String jdbcUrlPrefix) {
		jdbcDbUrlPrefix = jdbcUrlPrefix;
	}
	
	/**
	 * Sets the timeout value in seconds of attempting to get a connection from the pooler
	 * @param timeoutInSeconds seconds to set
	 */
	public static final void setGetConnectionTimeout(long timeoutInSeconds) {
		// Stored in milliseconds; the retry count assumes a 200 ms sleep. Example: 10 seconds
		// gives 10000 ms and 10000 / 200 = 50 tries.
		getConnectionTimeout = timeoutInSeconds * 1000;
		getConnectionNumberOfTries = (getConnectionTimeout / GET_CONNECTION_SLEEP_PERIOD);
	}
	
	/**
	 * Retrieves the commonpooler factory as a singleton.
	 * @return Returns the pooler instance
	 * @throws CmnException an error occurred in retrieving the pooler instance
	 */
	public static final CmnPooler getInstance() throws CmnException {
		if (pooler == null) {
			// Locks on the Class object; the inner null check stops two racing callers from
			// building two pools with two sets of connections.
			synchronized (CmnPooler.class) {
				if (pooler == null) {
					pooler = new CmnPooler();
				}
			}
		}
		return pooler;
	}

	/**
	 * Initializes the connection pooler with "entries" connections.
	 * @throws SQLException an error occurred creating the pooler connections
	 */
	protected void setup() throws SQLException {
		trace.entry("setup()");
		trace.trace("Initializing internal pooler...");
		// If one connection fails part way through, those already added stay in the list and the
		// exception reaches the constructor, which closes them and turns it into CmnException.
		if (pool.size() == 0) {
			// pool is empty, create maxentries connections
			for (int i = 0; i < maxEntries; i++) {
				java.sql.Connection con = jdbcFactory.createConnection(dbUser, dbPassword);
				CmnPoolerEntry cce = new CmnPoolerEntry(con);
				cce.setState(CmnPoolerEntry.AVAILABLE);
				cce.setHoldingClass("None");
				pool.add(cce);
			}
		}
		trace.exit("setup()");
	}

	/**
	 * Closes the pooler's connections and discards the pooler instance.
	 */
	public void shutdown() {
		trace.trace("Starting shutdown of pooler's DB connections");
		// Set before taking the lock so that getConnection callers still looping or waiting for
		// the monitor see it and return null.
		shutdown = true;

		synchronized (this) {
			CmnPoolerEntry cce = null;
			int i = 0;

			for (i = 0; i < pool.size(); i++) {
				cce = (CmnPoolerEntry) pool.get(i);
				cce.close();
			}
			// Clearing the singleton lets a later getInstance() build a new pool; the flag is
			// reset afterwards because a new instance starts with its own flag set to false.
			pooler = null;
			pool = null;
		}
		trace.trace("Pooler connections shutdown completed");
		shutdown = false;
	}

	/**
	 * Control if the pool has all its connections in use.
	 * @return Returns (if a free connection exists) a jdbc connection
	 *         otherwise a NULL value.
	 * @throws SQLException if no connection are available
	 */
	public Connection getConnection() throws SQLException {
		return getConnection("None");
	}

	/**
	 * Control if the pool has all its connections in use; if there are available
	 * connections, it gets it, reassigns it (set holding class and creation time)
	 * and returns it.
	 * <p/> Returns null if shutting down the pool
	 * @param holdingClass the class that requires the connection
	 * @return Returns (if a free connection exists) a jdbc connection
	 *         otherwise a NULL value.
	 * @throws SQLException if no connection are available
	 */
	public Connection getConnection(String holdingClass) throws SQLException {
		long tries = 0;
		while (true) {
			// if the pooler is shutting down reject this request
			if (shutdown || pooler == null) {
				trace.trace("GetConnection denied: the pooler is shutting down");
				return null;
			}

			synchronized (this) {
				// check if the client is trying to request getConnection while
				// shutting down the pool instance
				if (shutdown || pooler == null) {
					trace.trace("GetConnection denied: the pooler is shutting down");
					return null;
				}

				CmnPoolerEntry cce = null;
				// check connections status. If something bad happened to some
				// connections reset them
				boolean badConnFound = false;
				for (int i = 0; i < pool.size(); i++) {
					// check the state of the connection
					cce = (CmnPoolerEntry) pool.get(i);
					// isValid() only checks isClosed(); a single closed connection triggers the
					// full repair pass below.
					if (!cce.isValid()) {
						trace.trace("GetConnection: Warning !!!! found connection " + i + " closed. Something bad happened...");
						badConnFound = true;
						break;
					}
				}

				if (badConnFound) {
					//test all pool connections and try to reopen possible closed connections
					for (int i = 0; i < pool.size(); i++) {
						cce = (CmnPoolerEntry) pool.get(i);
						// Only AVAILABLE entries are tested and reopened; IN_USE entries belong to
						// a caller and are left untouched.
						if (cce.getState() == CmnPoolerEntry.AVAILABLE) {
							//test conn status and reopen it if necessary
							if (!isOpen(cce.getConnection())) {
								trace.trace("GetConnection: Warning !!!! Found connection " + i + " closed. -> reopen");
								java.sql.Connection con = jdbcFactory.createConnection( dbUser, dbPassword);
								cce.setConnection(con);
								cce.setTimesUsed(0);
								cce.setState(CmnPoolerEntry.AVAILABLE);
							}
						}
					}
				}

				// scan the pool, starting from first, for an available entry
				boolean span = false;
				// The span flag lets the loop start at first and stop once it wraps back to first,
				// so every slot is checked exactly once. Example: maxEntries 4, first 2 checks 2,
				// 3, 0, 1.
				for (int b = first; (b != first) || !span; b = next(b)) {
					span = true;
					cce = (CmnPoolerEntry) pool.get(b);

					if (cce.getState() == CmnPoolerEntry.AVAILABLE) {
						cce.allocate(holdingClass);
						// Moving first forward after each allocation makes the next search start
						// at the following slot, so connections are handed out round robin.
						first = next(first);
						last = next(last);
						return cce.getConnection();
					}
				}

				++tries;
				//Performs other attempts to retrieve a connection if timeout not gone and no connection available
				if(tries > getConnectionNumberOfTries) {
					trace.trace("GetConnection denied: no pool connections available at the moment");
					throw new SQLException("Timeout waiting for free connection");
				} else if (tries == 1) {
					trace.trace("GetConnection denied: keep trying for " + getConnectionTimeout/1000 + " seconds");
				}
				// if no connection are available ...
				// wait GET_CONNECTION_SLEEP_PERIOD ms and retry connection
				try {
					// The sleep runs while holding the monitor, so releaseConnection is not
					// blocked by it but the other getConnection callers and shutdown are.
					Thread.sleep(GET_CONNECTION_SLEEP_PERIOD);
				} catch (InterruptedException ie) {}
			}
		}
	}

	/**
	 * Returns the number of currently available connections.
	 * @return The number of availablel connections.
	 */
	public int getNumberAvailableConnections() {
		int count = 0;
		synchronized (this) {
			for (int i = 0; i < pool.size(); i++) {
				CmnPoolerEntry cce = (CmnPoolerEntry) pool.get(i);
				if (cce.getState() == CmnPoolerEntry.AVAILABLE) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * @see com.ibm.it.rome.common.pooler.ConnectionPooler#getConnectionsStatus()
	 */
	public List getConnectionsStatus() {
		List connsStatus = new ArrayList();
		CmnPoolerView poolerView = null;
		synchronized(this) {
			for (int b = 0; b < pool.size(); b++) {
				CmnPoolerEntry cce = (CmnPoolerEntry) pool.get(b);
				poolerView = new CmnPoolerView();

				poolerView.setHandle(cce.getHandle());
				poolerView.setCreationTime(new Date(cce.getCreationTime()));
				poolerView.setState(cce.getState());
				poolerView.setTimesUsed(cce.getTimesUsed());
				poolerView.setHoldingClass(cce.getHoldingClass());

				connsStatus.add(poolerView);
			}
		}
		// Sorting relies on CmnPoolerView being Comparable.
		Collections.sort(connsStatus);
		return connsStatus;
	}

	/**
	 * Start closing the connection
	 * @param con the connection to release
	 */
	public void releaseConnection(Connection con) {
		// Entries are found by equals on the Connection and not under the pool lock. Releasing a
		// connection that is not in the pool only logs a warning.
		if (con != null) {
			CmnPoolerEntry cce = null;
			for (int b = 0; b < pool.size(); b++) {
				cce = (CmnPoolerEntry) pool.get(b);
				if (con.equals(cce.getConnection())) {
					cce.setState(CmnPoolerEntry.AVAILABLE);
					cce.setHoldingClass("None");
					return;
				}
			}
			trace.trace("Warning !! Cannot release connection: connection not found");
		} else {
			trace.log("WARNING! Cannot release db connection: the reference is null");
		}
	}

	/**
	 * Makes a simple query to control if the db sent back an exception.
	 * @param con The connection to verify
	 * @return Returns <code>true</code> if the commands sent through the con
	 *         are correctly executed, otherwise returns <code>false</code>.
	 */
	private boolean isOpen(Connection con) {
		// The health check needs a readable adm.control table; any SQLException, including a
		// missing table, counts as a closed connection.
		String ds_sql = "SELECT * FROM adm.control WHERE name = 'TEST_ROW'";
		Statement sts = null;
		ResultSet rs = null;
		try {
			trace.trace("Executing query: {0}", ds_sql);
			sts = con.createStatement();
			rs = sts.executeQuery(ds_sql);
			rs.close();
			sts.close();
			// Commit ends the read transaction, which is needed because pool connections have
			// auto-commit off.
			con.commit();
		} catch (SQLException se) {
			return false;
		}
		return true;
	}

	/**
	 * Given a current element index, returns the next element (it's a cycle:
	 * max_entries + 1 = 0)
	 * @return Returns the next position
	 */
	private int next(int index) {
		// Wraps around at maxEntries. Example: with 5 entries, next(4) returns 0.
		int ret = index + 1;
		if (ret == maxEntries) {
			ret = 0;
		}
		return ret;
	}
}
