package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.utils.ConfigurationHandler;
import com.ibm.it.rome.slm.catalogmanager.utils.SqlUtility;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This represent an abstract class for sub/component and file handling.
 * <p>
 * The field conn is a connection to the database containing the catalog data.
 * It declares fields, methods and constants shared by the derived classes,
 * like the string representing sql state for connection error (SQL_STATE_CONNECTION_ERROR)
 * and deadlock (SQL_STATE_DEADLOCK_ERROR).
 */
public abstract class DBConnectionHandler {
	protected Connection conn = null;
	protected StatementFactory stFactory = null;
	protected OidGenerator oidGenerator;
  private String lastUpdateTimestamp = "";

	private static final String SWCAT_SCHEMA_CONTROL = "swcat.control" ;
  private static String SQL_STATE_CONNECTION_ERROR = "08001";
  private static final String SQL_STATE_DEADLOCK_ERROR = "40001";
	
	public static final int LOCK_DURATION_MINUTES = 10;

		// Class specific trace & log handlers	
	protected TraceHandler.TraceFeeder trace = null;

  /**
   * Attempts to create a connection to the given database.
   *
   * @param	dbAlias			the database alias used to get the database name
   * @param	userId    		the database user on whose behalf the connection is being made
   * @param	password		the user's password
   * @param	dbProductName	the DBMS product used to get the driver name
   */
	public void getConnection(String dbAlias, String userId, String password, String dbProductName) throws CatalogException {
		// Get driver name for the DBMS used
		ConfigurationHandler ch = ConfigurationHandler.getInstance();
		
		// Load DB Driver
		try {
			Class.forName(ch.getDriverName(dbProductName)).newInstance();
		} catch (Exception e) {
			trace.error(e);
			throw new CatalogException("CODCT6007E", null, new Object[] {ch.getDriverName(dbProductName)}, null);
		}
		
		// Get database name
		String dbName = ch.getDbNameComp(dbAlias);
			
		//	Create a connection to the database
		try {
			conn = DriverManager.getConnection(dbName, userId, password);
			// With autocommit off, every change stays pending until commit or the lock update;
			// releaseConnection rolls back anything left uncommitted.
			conn.setAutoCommit(false);
		} catch (SQLException e) {
			trace.error(e);
			String SQLState = e.getSQLState();
			String messageCode = "CODCT3205E";
			
			// SQL state 08001 (client cannot connect) gets its own message; every other failure is
			// reported as CODCT3205E.
			if (SQLState.equals(SQL_STATE_CONNECTION_ERROR)) messageCode = "CODCT6006E";

			throw new CatalogException(messageCode);
		}
		stFactory = new StatementFactory(conn);
		oidGenerator = new OidGenerator(this);
	}

	public Statement createStatement() throws SQLException {
		return stFactory.createStatement();
	}
	
	/**
	 * Always rolls back. A deadlock (SQL state 40001) is reported as CODCT3257E. Otherwise the
	 * method returns normally and the caller raises its own message.
	 */
	public void logAndRollback(SQLException e) throws CatalogException {
		trace.error(e);
    try {
			conn.rollback();
			// The ids reserved in the rolled back transaction are free again in the database.
			if (oidGenerator != null) oidGenerator.dropReservedIds();
      if (e.getSQLState().equals(SQL_STATE_DEADLOCK_ERROR)) {
				throw new CatalogException("CODCT3257E");
			}
    } catch (SQLException e1) {
			trace.error(e1);
			throw new CatalogException("CODCT3243E");
		}
  }
	
	/**
	 * Committing is the same as releasing the lock: the control timestamp is set to now, which
	 * commits and checks the row in one step.
	 */
	public void commit() throws CatalogException {
		acquireTimedLock(0);
	}

	/**
	 * Reads the lock timestamp into lastUpdateTimestamp for the next conditional update. With
	 * checkExpired, the row is found only when the lock is free: '0', already expired, or set more
	 * than LOCK_DURATION_MINUTES ahead.
	 */
	public void checkLock(boolean checkExpired) throws CatalogException {
		try {
			String query = "SELECT value from "+SWCAT_SCHEMA_CONTROL + 
				" WHERE name = 'CATALOG_LAST_MODIFIED'";
			if (checkExpired) query += " AND "+
					"(value = '0' OR value <= CURRENT TIMESTAMP OR value > CURRENT TIMESTAMP + "+LOCK_DURATION_MINUTES+" MINUTES)";
			trace.data("Query: "+query);
			Statement st = stFactory.createStatement();
			ResultSet rs = st.executeQuery(query);
			if (rs.next() == false) {
				throw new CatalogException("CODCT3256E");
			}
			lastUpdateTimestamp = SqlUtility.getString(rs, 1);
		} catch (SQLException e) {
			trace.error(e);
			logAndRollback(e);
			throw new CatalogException("CODCT3008E");
		}
	}

	public void acquireLock() throws CatalogException
	{
		trace.entry("Acquiring Lock");
		acquireTimedLock(10);
	}

	public void releaseLock() throws CatalogException
	{
		trace.entry("Releasing Lock");
		acquireTimedLock(0);
	}

	public void refreshLock() throws CatalogException
	{
		trace.entry("Refreshing Lock");
		acquireTimedLock(10);
	}

	/**
	 * Optimistic lock: the row is updated only if it still holds the timestamp read last, so
	 * exactly one row changes when no other session updated it in between. A timeout of 0 sets the
	 * value to now, which releases the lock; a positive timeout sets it that many minutes ahead,
	 * which holds it.
	 */
	private void acquireTimedLock(int timeoutMinutes) throws CatalogException
	{
		PreparedStatement st = null;
		try {
			String locker = "UPDATE "+SWCAT_SCHEMA_CONTROL + " SET ";
			if (timeoutMinutes == 0)
				locker += "value = CURRENT TIMESTAMP";
			else
				locker += "value = CURRENT TIMESTAMP + "+timeoutMinutes+" MINUTES";
			locker += " WHERE name = 'CATALOG_LAST_MODIFIED' AND value = ?" ;
			st = stFactory.prepareStatement(locker);
			SqlUtility.setString(st, 1, lastUpdateTimestamp);
			int updated = st.executeUpdate() ;
			if (updated != 1) {
				conn.rollback() ;
				if (oidGenerator != null) oidGenerator.dropReservedIds();
				throw new CatalogException("CODCT3255E");
			}
			conn.commit() ;
			// Rereads the new timestamp so the next conditional update matches; after a release
			// the row must also show as free.
			checkLock(timeoutMinutes == 0);
		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3242E");
		}
	}

  /**
   * Release all the statements in the statement factory
   */
	public void cleanupStFactory() throws CatalogException {
		try {
			if (stFactory != null) stFactory.resetFactory();
		} catch (SQLException e) {
			trace.error(e);
			logAndRollback(e);
			throw new CatalogException("CODCT3008E");
		}
	}
	
	public void startInsertData() throws CatalogException {
		oidGenerator.increaseIdBlockSize();
	}

	public void endInsertData() throws CatalogException {
		oidGenerator.resetIdBlockSize();
	}

  /**
   * Uncommitted work is rolled back before closing.
   */
  public void releaseConnection() throws CatalogException {
    try {
      // if conn is null or already closed, do nothing
      if (conn == null || conn.isClosed()) return;
			conn.rollback();
      conn.close();
    } catch (SQLException e) {
			trace.error(e);
			logAndRollback(e);
			throw new CatalogException("CODCT3202E");
    }
  }	
}
