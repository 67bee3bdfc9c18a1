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
 * This class is a very trivial implementation of a connection pooler.
 * 
 * <P>This class manage a (configurable and pooled) number of JDBC connection.
 * This class is in charge to maintain every connection alive.
 * The maintain active connection mechanism is a bit risky, but it's
 * functional for the pooler.
 * <P>At this moment, a concurrent pool run is very unrecomended: only
 * one instance must run at time (but it is a non-critical problem: only 
 * DB connections will have concurrency problems).
 *
 */
public final class CmnPooler
	extends ConnectionPoolerManager
	implements ConnectionPooler {
	//=========================================================================
	// PRIVATE CONSTANTS

	private static final String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

	// Internal constants
	private static final long GET_CONNECTION_NUMBER_OF_TRIES_PER_SECOND = 5;
	/**
	 * With 5 tries per second, this is 1000 / 5 = 200 ms between attempts.
	 */
	private static final long GET_CONNECTION_SLEEP_PERIOD = 1000 / GET_CONNECTION_NUMBER_OF_TRIES_PER_SECOND;

	//=========================================================================
	// INSTANCE VARS

	private TraceHandler.TraceFeeder trace = null;
	private CmnPoolerJDBCConnectionFactory jdbcFactory;

	// Manager of the pooler.
	private static CmnPooler pooler = null;

	// The pool of connections.
	private static List pool;

	// Pool's configuration parameters.
	private static int maxEntries = 0;
	private static String dbName = null;
	private static String dbUser = null;
	private static String dbPassword = null;
	private static String jdbcDriver = null;
	private static String jdbcDbUrlPrefix = null;
	private static long getConnectionTimeout = 0L;
	
	// Number of times the pooler will try to get a new connection
	// before giving up (because of safe wait-retry)
	private static long getConnectionNumberOfTries = 0L;

	// FLAG -> if is true, the pooler is in a "shutdown" status
	// (used by shutdown method and for give up feature).
	private boolean shutdown;

	// Used for round-robin data flow on the pool.
	private int count = 1;
	private int first;
	private int last;

	//=========================================================================
	// Constructor

	/**
	 * Instantiates a new CmnPooler object.
	 * This constructor sets up the base data values.
	 *
	 * @exception com.ibm.it.rome.common.CmnException Exception.
	 */
	private CmnPooler() throws CmnException {
		this.trace = new TraceHandler.TraceFeeder(this);
		this.shutdown = false;
		this.trace.entry("CmnPooler constructor");
		this.trace.trace("Database connection pooler: using internal implementation");

		// A maxEntries or timeout of zero counts as unset. Negative values pass this check.
		if ((CmnPooler.dbName == null)
			|| (CmnPooler.dbUser == null)
			|| (CmnPooler.dbPassword == null)
			|| (CmnPooler.maxEntries == 0)
			|| (CmnPooler.jdbcDriver == null)
			|| (CmnPooler.jdbcDbUrlPrefix == null)
			|| (CmnPooler.getConnectionTimeout == 0L)) {
				this.trace.log("Error during internal pooler creation: one or more parameters are not set");
				this.trace.data("Db name:{0}", CmnPooler.dbName);
				this.trace.data("Db user:{0}", CmnPooler.dbUser);

				if(CmnPooler.dbPassword != null)
					this.trace.data("Db password is not NULL");
				else this.trace.data("Db password is NULL");
				
				this.trace.data("Pooler max entries:{0}", Integer.toString(CmnPooler.maxEntries));
				this.trace.data("JDBC driver:{0}", CmnPooler.jdbcDriver);
				this.trace.data("JDBC db url prefix:{0}", CmnPooler.jdbcDbUrlPrefix);
				this.trace.data("Get Connection timeout:{0}".concat(Long.toString(CmnPooler.getConnectionTimeout)));

				throw new CmnException("CODIF1502E", null, null);
		}
		else {
			// The list is static but is rebuilt by each new instance, so a pooler created after
			// shutdown starts with a fresh pool.
			CmnPooler.pool = new ArrayList();
			this.first = 0;
			// first and last start maxEntries - 1 apart and move together in next(), so that gap
			// always stays the same.
			this.last = CmnPooler.maxEntries - 1;
	
			// Create the JDBC connection generator.
			this.jdbcFactory = new CmnPoolerJDBCConnectionFactory(
										CmnPooler.jdbcDriver,
										CmnPooler.jdbcDbUrlPrefix,
										CmnPooler.dbName);
	
			try {
					this.setup();
			}
			catch (SQLException e) {
				this.trace.log("SQL exception during common pooler setup:");
				this.trace.log("         -> SQL errorcode : " + e.getErrorCode());
				this.trace.log("         -> SQL state     : " + e.getSQLState());
				this.trace.log("         -> SQL message   : " + e.getMessage());
				this.trace.error(e);
				shutdown();
				throw new CmnException("CODIF0666E", null, null);
			}
		}

		this.trace.exit("CmnPooler constructor");
	}

	/**
	 * Setter for db name.
	 *
	 * @param String dbName		the db name (url connection string) for JDBC.
	 * 
	 */
	public static final void setDbName(String dbName) {
		CmnPooler.dbName = dbName;
	}

	/**
	 * Setter for database owner (user name for create db connection).
	 *
	 * @param String owner		the database's owner.
	 * 
	 */
	public static final void setDbUser(String owner) {
		CmnPooler.dbUser = owner;
	}

	/**
	 * Setter for database password (password for create db connection).
	 *
	 * @param String password	the database owner's password.
	 * 
	 */
	public static final void setDbPassword(String password) {
		CmnPooler.dbPassword = password;
	}

	/**
	 * Setter for pooler max size.
	 *
	 * @param int max		the maximum number of pooled connections.
	 * 
	 */
	public static final void setMaxEntries(int max) {
		CmnPooler.maxEntries = max;
	}

	/**
	 * Setter for jdbc driver name.
	 *
	 * @param String jdbdDriver		the database JDBC driver.
	 * 
	 */
	public static final void setJdbcDriver(String jdbcDriver) {
		CmnPooler.jdbcDriver = jdbcDriver;
	}

	/**
	 * Setter for db url prefix for jdbc driver.
	 *
	 * @param String dbUrlPrefix		the database JDBC db url prefix.
	 * 
	 */
	public static final void setJdbcDbUrlPrefix(String dbUrlPrefix) {
		CmnPooler.jdbcDbUrlPrefix = dbUrlPrefix;
	}

	/**
	 * Setter for db get connection timeout (seconds).
	 *
	 * @param long timeout		the timeout for getConnection calls.
	 * 
	 */
	public static final void setGetConnectionTimeout(long timeout) {
		// The timeout is given in seconds and stored in milliseconds. For example, 10 s gives
		// 10000 ms, which is 10000 / 200 = 50 tries.
		CmnPooler.getConnectionTimeout = timeout * 1000;
		
		// Specify number of times the pooler will try to acquire a connection
		// from the pool. Each try is separated by a predefined mount of time.
		CmnPooler.getConnectionNumberOfTries =
			CmnPooler.getConnectionTimeout / CmnPooler.GET_CONNECTION_SLEEP_PERIOD;
	}

	/**
	 * Return the singleton instance of this class.
	 * 
	 * @return Connection pooler instance.
	 * @exception com.ibm.it.rome.common.CmnException Exception.
	 */
	public static final CmnPooler getInstance() throws CmnException {
		// Same double-checked singleton as the container pooler. shutdown() clears the field, so
		// the next call builds a new pool.
		if (CmnPooler.pooler == null) {
			synchronized (CmnPooler.class) {
				if (CmnPooler.pooler == null)
					CmnPooler.pooler = new CmnPooler();
				}
			}
		
			return CmnPooler.pooler;
   }

/**
 * This method do the basic pooler setup.
 * The method setup N connection with datasource-provided credentials.
 * 
 */
protected void setup() throws SQLException {
	this.trace.entry("setup()");
	this.trace.trace("Initializing internal pooler...");

	// The pool is filled only when it is empty. One failed createConnection aborts setup and
	// leaves a partly filled pool, whose connections the constructor closes.
	if (CmnPooler.pool.size() == 0) {
		Connection con = null;
		CmnPoolerEntry entry = null;
		for (int i=0; i<CmnPooler.maxEntries; i++) {
			// Every connection is opened at start-up, so a database that is not reachable makes
			// the constructor fail.
			con = this.jdbcFactory.createConnection(CmnPooler.dbUser, CmnPooler.dbPassword);
			entry = new CmnPoolerEntry(con);
			entry.setState(CmnPoolerEntry.AVAILABLE);
			entry.setHoldingClass("None");

			CmnPooler.pool.add(entry);
		}
	}

	this.trace.exit("setup()");
}

/** 
 * Gets a connection to the storage area.
 *
 * @return	The new connection.
 *
 * @exception java.sql.SQLException Exception.
 */
public Connection getConnection() throws SQLException {
	return this.getConnection("None");
}

/** 
 * Gets a connection to the storage area.
 *
 * @param	String	holdingClass	The name of the requesing class.
 * @return	The new connection.
 *
 * @exception java.sql.SQLException Exception.
 */
public Connection getConnection(String holdingClass) throws SQLException {
	int countTries = 0;
	int i = 0;

	// This is for read and write data on db connections pool.
	// Synchronization is handled by this object directly.
	while (this.shutdown == false && CmnPooler.pooler != null) {
		// The lock is held while sleeping below, so releaseConnection(), which does not take this
		// lock, is the only way an entry becomes free during the wait.
		synchronized (this) {
			if (this.shutdown == false && CmnPooler.pooler != null){
				CmnPoolerEntry entry = null;
				boolean cleanup = false;

				// Search crushed collection...
				for (i=0; i<CmnPooler.pool.size(); i++) {
					entry = (CmnPoolerEntry) CmnPooler.pool.get(i);
					// If a connection is null or closed, big trouble here...
					if (entry.isValid() == false) {
						this.trace.trace("GetConnection: Warning !!!! found connection " 
									+ i + " closed. Something bad happened...");
						cleanup = true;
						break;
					}
				}
				
				// If a connection was closed...
				// Let's see if any others were closed, and reopen them
				if (cleanup) {
					CmnPoolerEntry tmpEntry = null;
					
					// Reopen all closed available connections
					for (i=0; i<CmnPooler.pool.size(); i++) {
						tmpEntry = (CmnPoolerEntry) CmnPooler.pool.get(i);
						
						// Only AVAILABLE entries are repaired. A closed connection that is IN_USE
						// stays as it is until it is released.
						if (tmpEntry.getState() == CmnPoolerEntry.AVAILABLE) {
							// Check if connection is turned off	
							if (this.isOpen(tmpEntry.getConnection()) == false) {
								this.trace.trace("GetConnection: Warning !!!! Found connection "
											+ i +" closed. -> reopen");
				
								tmpEntry.setConnection(this.jdbcFactory.createConnection(
																 CmnPooler.dbUser,
																 CmnPooler.dbPassword));
								tmpEntry.setTimesUsed(0);
								tmpEntry.setState(CmnPoolerEntry.AVAILABLE);
							}
						}
					}
				}
			
				// Search good collection...
				boolean firstTimeSearch = false;
				// Visits each index exactly once, starting at first and wrapping through next().
				// firstTimeSearch lets the loop start even though i equals first.
				for (i = this.first; i != this.first || !firstTimeSearch; i = this.next(i)) {
					firstTimeSearch = true;
					
					entry = (CmnPoolerEntry) CmnPooler.pool.get(i);
					if (entry.getState() == CmnPoolerEntry.AVAILABLE) {
						entry.allocate(holdingClass);
						
						// Moving the start point after each allocation spreads use across the
						// entries, round robin.
						this.first = this.next(this.first);
						this.last = this.next(this.last);
						
						return entry.getConnection();
					}
				}
		
				// Give up if too many attempts in vain...
				countTries++;
				// Once the tries exceed getConnectionNumberOfTries, a timeout SQLException is
				// thrown. For example, 50 tries means about 10 s of waiting.
				if (countTries > CmnPooler.getConnectionNumberOfTries) {
					this.trace.trace("GetConnection denied: no pool connections available at the moment");
					throw new SQLException("Timeout waiting for free connection");
				}

				if (countTries == 1)
					this.trace.trace("GetConnection denied: keep trying for " 
								+ CmnPooler.getConnectionTimeout / 1000 + " seconds");
	
				// The max of time while the pooler will wait if there are
				// no available connection at this time... Then will throw
				// a SQLException (but this is nearly impossible).
				try { Thread.sleep(CmnPooler.GET_CONNECTION_SLEEP_PERIOD); }
				catch (InterruptedException e) {};
			}
			else {
				this.trace.trace("GetConnection denied: the pooler is shutting down");
				return null;
			}
		}
	}

	// Reached when shutdown has started or the singleton was cleared before this thread got the
	// lock.
	this.trace.trace("GetConnection denied: the pooler is shutting down");
	return null;
}

/** 
 * Returns the current number of connections not hold by any
 * one.
 *
 * @return number of free connections.
 */
public int getNumberAvailableConnections() {
	int avail = 0;
	
	synchronized (this) {
		CmnPoolerEntry entry = null;
		for (int i=0; i<CmnPooler.pool.size(); i++) {
			entry = (CmnPoolerEntry) CmnPooler.pool.get(i);
			if (entry.getState() == CmnPoolerEntry.AVAILABLE)
				avail++;
			}
	}
		
	return avail;
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.pooler.ConnectionPooler#getConnectionsStatus()
 */
public List getConnectionsStatus() {
	CmnPoolerEntry entry = null;
	CmnPoolerView view = null;
	List result = new ArrayList();

	synchronized (this) {
		for (int i=0; i<CmnPooler.pool.size(); i++) {
			entry = (CmnPoolerEntry) CmnPooler.pool.get(i);
			view = new CmnPoolerView();
			
			view.setHandle(entry.getHandle());
			view.setCreationTime(new Date(entry.getCreationTime()));	
			view.setState(entry.getState());			
			view.setTimesUsed(entry.getTimesUsed());		
			view.setHoldingClass(entry.getHoldingClass());	
			
			result.add(view);
		}
	}
		
	// Sorting relies on CmnPoolerView being Comparable.
	Collections.sort(result);
	return result;		
}

/** 
 * Releases the connection.
 *
 * @param	Connection con	The connection to release.
 */
public void releaseConnection(Connection con) {
	if (con != null) {
		CmnPoolerEntry entry = null;

		boolean founded = false;
		// The search uses equals() on the Connection, without taking the pool lock. Releasing a
		// connection that is not in the pool is only traced.
		for (int i=0; i<CmnPooler.pool.size(); i++) {
			entry = (CmnPoolerEntry) CmnPooler.pool.get(i);
			if (con.equals(entry.getConnection())) {
				entry.setState(CmnPoolerEntry.AVAILABLE);
				entry.setHoldingClass("None");
				founded = true;
				break;
			}
		}

		if (founded == false)
			this.trace.trace("Warning !! Cannot release connection: connection not found");
	}
	else this.trace.log("WARNING! Cannot release db connection: the reference is null");
}

/** 
 * This method call close() methods for any connection 
 * owned by the pool.
 * This method <B>must</B> be called when CmnPooler should be no longer used.
 * There is no error handling available (if error occurs on close connections calls).
 *
 */
public void shutdown() {

	this.trace.trace("Starting shutdown of pooler's DB connections");
	// The flag is set before taking the lock, so waiting getConnection() loops stop at their next
	// check.
	this.shutdown = true;

	synchronized (this) {
		CmnPoolerEntry entry = null;
		for (int i=0; i<CmnPooler.pool.size(); i++) {
			entry = (CmnPoolerEntry) CmnPooler.pool.get(i);
			entry.close();
		}

		// Singleton done.
		CmnPooler.pooler = null;
		// After this, any method that reads the pool through an existing reference gets a
		// NullPointerException.
		CmnPooler.pool = null;
	}

	this.trace.trace("Pooler connections shutdown completed");
	// The flag is cleared, but this instance has been detached. New callers must get a fresh
	// instance from getInstance().
	this.shutdown = false;
}

/** 
 * This method verify if the JDBC connection is established.
 * In a case of failure, return FALSE.
 * WARNING: execute a db query verification on the connection
 * to store informations for verify operation.
 *
 * @param con a reference to connection object.
 * @return true if connection is established, else return false.
 **/
private boolean isOpen(Connection con) {
	// The connection counts as open only if this query succeeds, so the table must exist and be
	// readable.
	String selectTestSQL =
		"SELECT * FROM adm.control WHERE name = 'TEST_ROW'";

	Statement st = null;
	ResultSet rs = null;

	try {
		this.trace.trace("Executing query: {0}", selectTestSQL);
		st = con.createStatement();

		rs = st.executeQuery(selectTestSQL);
		rs.close();
		
		st.close();
		// Commit ends the read transaction, because auto-commit is off on pool connections.
		con.commit();
	}
	catch (SQLException e) {
		// Any failure counts as closed. The statement and result set are not closed on this path.
		return false;
	}
	
	return true;
}

/**
 * Return the next index for next connection (round-robin).
 *
 * @param	int	The current index (generally it comes from class var <I>first</I> or <I>last</I>).
 * @return	int The next index for next connection.
 */
private int next(int i) {
	i++;
	// Wraps to zero at maxEntries, so indexes stay within 0 to maxEntries - 1.
	if (i == CmnPooler.maxEntries)
		return 0;
	
	return i; // return index of next item in the pool
}

}
