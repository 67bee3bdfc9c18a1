package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.pooler.ConnectionPoolerManager;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator.MessageFeeder;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Pooler implementation that uses the pooling mechanism of the Application
 * Server (Websphere).
 */
public final class ASConnectionPooler extends ConnectionPoolerManager implements ConnectionPooler {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	/**
	 * Sets the JNDI name of the DataSource used to retrieve
	 * connections from the Appliacation Server.
	 * 
	 * @param dbJndiName
	 *            The dbJndiName to set.
	 */
	public static final void setDbJndiName(String dbJndiName) {
		// All three parameters are static and are read by the constructor, so they must be set
		// before the first getInstance() call; later changes do not rebuild the DataSource.
		ASConnectionPooler.dbJndiName = dbJndiName;
	}
	
	/**
	 * Sets the userid needed to open connections to the database.
	 * @param dbUser The db userID used to open connections to the db.
	 */
	public static final void setDbUser(String dbUser) {
		ASConnectionPooler.dbUser = dbUser;
	}
	
	/**
	 * Stores the password needed to open database connections.
	 * @param dbPassword The dbPassword used to open connections to the database.
	 */
	public static final void setDbPassword(String dbPassword) {
		ASConnectionPooler.dbPassword = dbPassword;
	}

	/* Static class attributes (parameters) */
	private static ASConnectionPooler pooler = null;
	private static String dbJndiName = null;
	private static String dbUser = null;
	private static String dbPassword = null;

	/* Class logger */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/* Message sender */
	private SlmMessage msg;
	private MessageFeeder feeder;

	/* Instance attributes */
	private DataSource ds = null;
	private Object [] messageParms = null;

	
	/**
	 * Private constructor reached only through getInstance(). Fails with CODIF1502E when any
	 * parameter is null; an empty password passes this check but makes both getConnection methods
	 * return null.
	 */
	private ASConnectionPooler() throws CmnException {
		
		trace.entry("ASConnectionPooler constructor");
		trace.trace("Database connection pooler: using external implementation");
		
		/* Controls that all parameters are set */
		if (dbUser == null || dbJndiName == null || dbPassword == null)
	    {
	        trace.log("Error during external pooler creation: one or more parameters are not set");
	        trace.data("Db jndi name:{0}", dbJndiName);
	        trace.data("Db user:{0}", dbUser);
	        if (dbPassword != null)
	            trace.data("Db password is not NULL");
	        else
	            trace.data("Db password is NULL");
	        throw new CmnException("CODIF1502E");
	    }

		/*
		 * Retrieves the DataSource from the Namespace using the name
		 * provided dynamically
		 */
		Connection c = null;
		trace.trace("Initializing data source...");
		try {
			Hashtable env = new Hashtable();
			// The WebSphere naming factory is forced here, so the lookup only works inside a
			// WebSphere runtime or with its client libraries on the classpath.
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
			Context ctx = new InitialContext(env);
		
			trace.data("Looking up data source {0}...",dbJndiName);
			// The DataSource is kept for the life of the singleton; the context is closed right
			// after the lookup since only the DataSource object is needed.
			ds = (DataSource) ctx.lookup(dbJndiName);
			ctx.close();
		} catch (NamingException ne) {
		  trace.log("Error during external pooler creation: Naming exception occurred.");
		  trace.data("Data source with JNDI name ={0} was not found.",dbJndiName);
		  trace.data("Db user:"+ dbUser);
          if (dbPassword != null)
              trace.data("Db password is not NULL");
          else
              trace.data("Db password is NULL");
          msg = new SlmMessage("CODIF6011E", null);
	      feeder = new MessageFeeder(this.getClass());
	      feeder.log(msg);
	      trace.error(ne);
	      // Naming failures are logged as a user message and then rethrown as CODIF0666E carrying
	      // only the exception message, so pooler stays null and the next getInstance() retries.
	      throw new CmnException("CODIF0666E",new Object[]{ne.getMessage()});
		}
		  
		try {
			// setup() is empty in this class, so this catch only matters if setup() is ever given
			// a body.
			setup();
		} catch (SQLException se) {
			trace.log("SQL exception during external pooler setup:");
			trace.log("         -> SQL errorcode : " + se.getErrorCode());
			trace.log("         -> SQL state     : " + se.getSQLState());
			trace.log("         -> SQL message   : " + se.getMessage());
			messageParms = new Object[3];
			messageParms[0] = new Integer (se.getErrorCode());
			messageParms[1] = se.getSQLState();
			messageParms[2] = se.getMessage();
			msg = new SlmMessage("CODIF2809E", messageParms);
			feeder = new MessageFeeder(this.getClass());
			feeder.log(msg);
			trace.error(se);
			throw new CmnException("CODIF0666E",new Object[]{se.getMessage()});
		}
		trace.trace("Data source intialized.");
		trace.exit("ASConnectionPooler constructor");
	}

	/**
	 * Creates/returns the singleton pooler instance.
	 * @return Returns the pooler object
	 * @throws CmnException an error occurred in the commonpooler creation
	 */
	public static ASConnectionPooler getInstance() throws CmnException {
		if (pooler == null) {
			// The lock is the Class object; the second null check inside
			// the block keeps two racing callers from both running the constructor.
			synchronized (ASConnectionPooler.class) {
				if (pooler == null) {
					pooler = new ASConnectionPooler();
				}
			}
		}
		return pooler;
	}


	/**
	 * Nothing to set up: the connections are pooled by the Application Server.
	 */
	public void setup() throws SQLException {
		
	}

	/**
	 * Called to shutdown the pooler factory.
	 * @throws SQLException an error occurred when closing the connections
	 */
	public void shutdown() throws SQLException {
		
	}

	/**
	 * Control if the pool has all its connections in use.
	 * @param holdingClass the class that requires the connection
	 * @return Returns (if a free connection exists) a jdbc connection
	 *         otherwise a NULL value.
	 * @throws SQLException an error occurred in acquiring the connection
	 */
	public Connection getConnection(String holdingClass) throws SQLException {
		// With a null or empty password no connection is requested and null is returned, so
		// callers must handle a null result as well as an SQLException.
		if ((dbPassword != null) && (!dbPassword.equals(""))) {
			Connection c = ds.getConnection(dbUser, dbPassword);
			// Connections always come back with auto-commit off, so callers must commit or roll
			// back themselves before releasing.
			c.setAutoCommit(false);
			return c;
		} else {
			return null;
		}
	}

	/**
	 * Control if the pool is available to give connections.
	 * @return Returns (if a free connection exists) a jdbc connection
	 *         otherwise a NULL value.
	 * @throws SQLException an error occurred in acquiring the connection
	 */
	public Connection getConnection() throws SQLException {
		if ((dbPassword != null) && (!dbPassword.equals(""))) {
			Connection c = ds.getConnection(dbUser, dbPassword);
			c.setAutoCommit(false);
			return c;
		} else {
			return null;
		}
	}

	/**
	 * Start closing the connection
	 * @param con the connection to release
	 */
	public void releaseConnection(Connection con) {
		if (con != null) {
			try {
				// Closing returns the connection to the application server pool; close failures
				// are only traced and never reach the caller.
				con.close();
			} catch (SQLException e) {
				trace.log("SQL exception during connection release:");
				trace.log("         -> SQL errorcode : " + e.getErrorCode());
				trace.log("         -> SQL state     : " + e.getSQLState());
				trace.log("         -> SQL message   : " + e.getMessage());
				trace.error(e);
			}
		} else {
			trace.log("WARNING! Cannot release db connection: the reference is null");
		}
	}
	
	/**
	 * @see com.ibm.it.rome.common.pooler.ConnectionPooler#getConnectionsStatus()
	 */
	public List getConnectionsStatus() {
		// The application server owns the pool, so no per-connection status is available and the
		// list is always empty.
		List connsStatus = new ArrayList();
		return connsStatus;
	}
}
