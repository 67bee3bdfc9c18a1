/*
 * Owns one JDBC connection with auto-commit off, the StatementFactory built on it and an
 * OidGenerator, and guards catalog writes with a lock kept in the CATALOG_LAST_MODIFIED row of
 * swcat.control. The lock is optimistic: each lock step updates that row only where ctrl_value
 * still equals the value this handler last read, commits, then rereads it through checkLock. A
 * change made by another instance therefore makes the update hit no rows, and the step fails.
 * getConnection must run first, and renewConnection reopens with the settings it stored.
 */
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

public abstract class DBConnectionHandler {
	protected Connection	conn;

	/**
	 * Replaced by a new factory on each getConnection.
	 */
	protected StatementFactory		stFactory;

	protected OidGenerator 	oidGenerator;

	// This variable helps in the Optimistic Locking of the Logical write
	// operation.
	private String lastUpdateTimestamp = "";

	/**
	 * A lock step with this value sets ctrl_value ten minutes past the database clock.
	 * checkLock(true) also treats any value more than this far ahead as unlocked.
	 */
	public static final int LOCK_DURATION_MINUTES = 10;
	private static final String	SWCAT_SCHEMA_CONTROL = "swcat.control";


	// Trace Interface
	protected TraceHandler.TraceFeeder trace =	null;

	//SQL_STATE for Database Connection Exception.
	private static String SQL_STATE_CONNECTION_ERROR = "08001";

	//SQL_STATE for DeadLock Exception
	private static final String SQL_STATE_DEADLOCK_ERROR =	"40001";

	//Data required for renewing connection.
	private String db_name;

	/**
	 * The credentials and dbms are stored only after a connection succeeds, while db_name is
	 * stored before the attempt; renewConnection reuses all four.
	 */
	private String db_user;

	private String db_pwd;

	private String dbms;

	// -------------------------------------------------------------
	public void getConnection( String db_name, String db_user, String db_pwd, String dbms ) throws CatalogException
	{
		// A driver class that cannot be loaded or instantiated ends with CODCT6007E naming the
		// driver, before any field changes.
		ConfigurationHandler configHandler = ConfigurationHandler.getInstance();

		try {
			Class.forName( configHandler.getDriverName(dbms) ).newInstance();
		} catch( Exception excp ) {
			trace.error( excp );
			throw new CatalogException( "CODCT6007E", new Object[] { configHandler.getDriverName(dbms) } );
		}

		this.db_name = db_name;
		// Make the connection
		String conn_url = configHandler.getDbNameComp( db_name );
		try {
			trace.jdata("getConnection", "JDBC Connection URL: {0}", conn_url);
			conn = DriverManager.getConnection( conn_url, db_user, db_pwd );
			// With auto-commit off, every change stays pending until a lock step commits it or a
			// rollback drops it.
			conn.setAutoCommit(false);
		} catch( SQLException excp ) {
			trace.error( excp );
			String msgId = "CODCT6010E";
			String sql_state = excp.getSQLState();
			// SQLState 08001 maps to CODCT6006E; any other failure, including a null SQLState,
			// maps to CODCT6010E.
			if (sql_state != null && sql_state.equals(SQL_STATE_CONNECTION_ERROR))
				msgId = "CODCT6006E";		
			throw new CatalogException(msgId);
		}
		stFactory = new StatementFactory( conn );
		// The id generator is kept across renewConnection so its block sizes survive a reconnect;
		// the ids it reserved are dropped with the rollback of releaseConnection.
		if(oidGenerator == null)
		    oidGenerator = new OidGenerator(this);

		this.db_user = db_user;
		this.db_pwd = db_pwd;
		this.dbms = dbms;
	}

	// -------------------------------------------------------------
	public Statement createStatement() throws SQLException {
		return stFactory.createStatement();
	}

	/**
	 * Rolls back and drops the generator's reserved ids, then turns a deadlock (SQLState 40001)
	 * into CODCT3257E. For any other state it returns normally, so the caller throws its own code
	 * next. If the rollback itself fails, CODCT3243E is thrown instead.
	 */
	public void logAndRollback(SQLException excp)	throws CatalogException
	{ 
		trace.error( excp );
		try {
			conn.rollback();
			// The ids reserved in the rolled back transaction are free again in the database.
			if (oidGenerator != null)
				oidGenerator.dropReservedIds();
			String sql_state = excp.getSQLState();
			if (sql_state != null && sql_state.equals(SQL_STATE_DEADLOCK_ERROR))
				throw new CatalogException("CODCT3257E");		
		} catch( SQLException excp1 ) {
			trace.error( excp1 );
			throw new CatalogException( "CODCT3243E" );
		}
	}
	// -------------------------------------------------------------
	public void commit() throws CatalogException
	{
		// Commit goes through the lock update with no added minutes, so each commit also sets
		// ctrl_value to the current timestamp and releases the lock.
		acquireTimedLock(0);
	}

	public void checkLock(boolean allowUnlocked) throws CatalogException 
	{
		try {
			String query = "SELECT ctrl_value from " + SWCAT_SCHEMA_CONTROL + " WHERE name = 'CATALOG_LAST_MODIFIED'";
			// With allowUnlocked, the row is returned only if it looks unlocked: the literal '0',
			// a time not after now, or a time more than LOCK_DURATION_MINUTES ahead. A lock still
			// running returns no row, which gives CODCT3256E.
			if (allowUnlocked)
			    query = query 	+ " AND (ctrl_value = \'0\' " 
			    				+ "OR ctrl_value <= CURRENT TIMESTAMP " 
								+ "OR ctrl_value > CURRENT TIMESTAMP + " + LOCK_DURATION_MINUTES + " MINUTES)";
			trace.data("Query: " + query);
			Statement stmt = stFactory.createStatement();
			ResultSet resultSet = stmt.executeQuery(query);
			if (resultSet.next()) {
				// The value read becomes the expected value for the next lock update.
				lastUpdateTimestamp = SqlUtility.getString(resultSet, 1);
			} else {
				throw new CatalogException( "CODCT3256E" );
			}
		} catch( SQLException excp ) {
			trace.error( excp );
			logAndRollback(excp);
			throw new CatalogException( "CODCT3008E" );
		}
	}

	public void acquireLock() throws CatalogException 
	{
		trace.entry("Acquiring Lock");
		acquireTimedLock(LOCK_DURATION_MINUTES);
	}

	public void releaseLock() throws CatalogException 
	{
		trace.entry("Releasing Lock");
		acquireTimedLock(0);
	}

	public void refreshLock() throws CatalogException
	{
		trace.entry("Refreshing Lock");	
		acquireTimedLock(LOCK_DURATION_MINUTES);
	}

	private void acquireTimedLock(int expirationInUnits) throws CatalogException 
	{
		PreparedStatement	pStmt = null;
		try {
			// For example, acquireLock builds SET ctrl_value = CURRENT TIMESTAMP + 10 MINUTES ...
			// AND ctrl_value = ?, bound to the last value read. releaseLock and commit build SET
			// ctrl_value = CURRENT TIMESTAMP.
			String upd_string = 	"UPDATE " + SWCAT_SCHEMA_CONTROL + 
									" SET ctrl_value = " + ((expirationInUnits == 0) ? "CURRENT TIMESTAMP"
										   											 : ("CURRENT TIMESTAMP + " + expirationInUnits + 
																						" MINUTES")) +
									" WHERE name = 'CATALOG_LAST_MODIFIED' AND ctrl_value = ?";
			pStmt = stFactory.prepareStatement( upd_string );

			SqlUtility.setString( pStmt, 1, lastUpdateTimestamp);

			// If no rows are affected which implies that some other instance of
			// the catalog manager has acquired the lock
			int updateRowCnt = pStmt.executeUpdate();

			// Any count other than one rolls back the pending work and drops the reserved ids
			// before CODCT3255E, so nothing from this transaction survives.
			if (updateRowCnt != 1)
			{
				conn.rollback();
				if (oidGenerator != null)
					oidGenerator.dropReservedIds();
				throw new CatalogException( "CODCT3255E" );
			}
			// Committing first and rereading afterwards keeps lastUpdateTimestamp equal to the
			// value just written, so the next refresh or release matches. A release rereads with
			// allowUnlocked true, and the new current timestamp satisfies that check.
			conn.commit();
			checkLock(expirationInUnits == 0);

		} catch( SQLException excp ) {
			// A database error here becomes CODCT3242E, unless logAndRollback has already thrown a
			// deadlock or rollback-failure code.
			logAndRollback(excp);
			throw new CatalogException( "CODCT3242E" );
		}
	}
	public void cleanupStFactory() throws CatalogException 
	{
		try {
			if (stFactory != null) {
			stFactory.resetFactory();
			}
		} catch( SQLException excp ) {
			trace.error( excp );
			logAndRollback( excp );
			throw new CatalogException( "CODCT3008E" );
		} 
	}
	/**
	 * Needs getConnection to have run, since the generator is created there; endInsertData resets
	 * the block size.
	 */
	public void startInsertData() throws CatalogException 
	{
		oidGenerator.increaseIdBlockSize();
	}

	public void endInsertData() throws CatalogException 
	{
		oidGenerator.resetIdBlockSize();
	}

	public void releaseConnection()  throws CatalogException
	{
		try {
			// Uncommitted work is rolled back before closing, so releasing never commits; a closed
			// or null connection is left alone.
			if( conn != null && !conn.isClosed() ) {
				conn.rollback();
				if (oidGenerator != null)
					oidGenerator.dropReservedIds();
				conn.close();
			}
		} catch( SQLException excp ) {
			trace.error( excp );
			logAndRollback( excp );
			throw new CatalogException( "CODCT3202E" );
		}		
	}

	public void renewConnection()  throws CatalogException
	{
		releaseConnection();
		try {
			// The old factory is reset after the connection closes. getConnection then builds a
			// fresh factory and keeps the existing generator.
			stFactory.resetFactory();
		} catch( SQLException excp ) {
			trace.error( excp );
			logAndRollback( excp );
			throw new CatalogException( "CODCT3202E" );
		}
		getConnection(this.db_name,this.db_user,this.db_pwd,this.dbms);
	}
}
