package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.pooler.ConnectionPoolerManager;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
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
 * This class is a trivial abstraction layer over
 * infrastructure-provided connection pooler.
 * It maintain compatibility with CORE services, that work transparently.
 * This class is a singleton.
 * <PRE>
 *
 * <B>Class Data:</B>
 *
 * <U>Type</U>	<U>Name</U>			<U>Description</U>
 * DataSource	ds			A javax.sql.DataSource instance.
 * ASConnectionPooler	pooler		The singleton instance of this class.
 * String	dbJndiName	the JNDI name of the data source.
 * String	dbUser		the DB user name.
 * String	dbPassword	the DB password.
 * TraceFeeder trace    trace feeder component.
 *
 * NOTE: for CORE services, only 'pooler' and 'trace' data vars are needed.
 * If the other data vars are not provided, getConnection() will return a NULL,
 * and the DB connection factory will know that it must use connections
 * stored on thread instance.
 *
 * <B>Public Methods:</B>
 *
 * <U>Return</U> 				<U>Method</U>
 * ASConnectionPooler				<I>getInstance()</I>	return the singleton instance of the ASConnectionPooler class.
 * Connection				<I>getConnection(String holdingClass)</I> return a DB connection; a trivial wrapper over datasource.
 * void					<I>releaseConnection(Connection con)</I>	close a DB connection.
 * static void				<I>setDbJndiName(String jndiName)</I>	set jndi name for looking up data source.
 * static void				<I>setDbUser(String owner)</I> set the DB user name.
 * static void				<I>setDbPassword(String password)</I> set the DB password for the givene user.
 *
 * NOTE: Plese keep in mind that only the methods for setup params and method
 * <I>getInstance()</I> is significant. Forallother method calls
 * will be a trivial delegation on a connection pool provided by the hosting.
 * </PRE>
 */
public final class ASConnectionPooler
	extends ConnectionPoolerManager
	implements ConnectionPooler {

	//=========================================================================
	// PRIVATE CONSTANTS

	private static final String COPYRIGHT =
	"(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

	//=========================================================================
	// INSTANCE VARS

	private TraceHandler.TraceFeeder trace = null;

	private static ASConnectionPooler pooler = null;

	private DataSource ds = null;
	private static String dbJndiName = null;
	private static String dbUser = null;
	private static String dbPassword = null;

	private SlmMessage msg;
	private MessageGenerator.MessageFeeder feeder;
	private Object[] messageParms = null;

	//=========================================================================
	// Methods

	public static final void setDbJndiName(String jndiName) {
		dbJndiName = jndiName;
	}

	public static final void setDbUser(String owner) {
		dbUser = owner;
	}

	public static final void setDbPassword(String password) {
		dbPassword = password;
	}

	/**
	 * Instantiates a new ASConnectionPooler object.
	 * This constructor sets up the 'trace'.
	 *
	 * @exception com.ibm.it.rome.common.CmnException Exception.
	 */
	private ASConnectionPooler() throws CmnException {
		this.trace = new TraceHandler.TraceFeeder(this);
		this.trace.entry("ASConnectionPooler constructor");
		this.trace.trace("Database connection pooler: using external implementation");

		// All three static settings must be set before the first getInstance() call; the check
		// runs only once, because later calls reuse the cached instance.
		if ((ASConnectionPooler.dbUser == null)
			|| (ASConnectionPooler.dbJndiName == null)
			|| (ASConnectionPooler.dbPassword == null)) {

				this.trace.log("Error during external pooler creation: one or more parameters are not set");
				this.trace.data("Db jndi name:{0}", ASConnectionPooler.dbJndiName);
				this.trace.data("Db user:{0}", ASConnectionPooler.dbUser);

				// This records only whether the password is null, so its value never reaches the
				// trace.
				if (ASConnectionPooler.dbPassword != null)
					this.trace.data("Db password is not NULL");
				else this.trace.data("Db password is NULL");

				// When a setting is missing, construction fails and the pooler field stays null,
				// so a later getInstance() tries again.
				throw new CmnException("CODIF1502E", null, null);
		}
		else {
			InitialContext jndiCntxt = null;
			Hashtable jndiProperties = null;
	
			this.trace.trace("Initializing data source...");
	
			try {
				jndiProperties = new Hashtable();
				// The initial context factory is hard-coded to the WebSphere naming
				// implementation, so the lookup works only inside that server.
				jndiProperties.put(
					Context.INITIAL_CONTEXT_FACTORY,
					"com.ibm.websphere.naming.WsnInitialContextFactory");
	
				jndiCntxt = new InitialContext(jndiProperties);
	
				this.trace.data("Looking up data source {0}...", ASConnectionPooler.dbJndiName);
				// The lookup result is cast without a check; a non-DataSource bound under this
				// name causes a ClassCastException that the NamingException handler does not
				// catch.
				ds = (DataSource) jndiCntxt.lookup(ASConnectionPooler.dbJndiName);
				jndiCntxt.close();
			} 
			catch (NamingException e) {
				this.trace.log("Error during external pooler creation: Naming exception occurred.");
				this.trace.data("Data source with JNDI name ={0} was not found.", ASConnectionPooler.dbJndiName);
				this.trace.data("Db user:" + ASConnectionPooler.dbUser);
				
				if (ASConnectionPooler.dbPassword != null)
					this.trace.data("Db password is not NULL");
				else this.trace.data("Db password is NULL");
				
				
				// messageParms is still null at this point, so this message carries no parameters.
				this.msg = new SlmMessage("CODIF6011E", this.messageParms);
				this.feeder = new MessageGenerator.MessageFeeder(this.getClass());
				this.feeder.log(this.msg);
				this.trace.error(e);
				throw new CmnException("CODIF0666E", null, null);
			}
	
			try {
				// setup() here only returns, so the SQLException branch below never runs for this
				// class.
				this.setup();
			}
			catch (SQLException e) {
				this.trace.log("SQL exception during external pooler setup:");
				this.trace.log("         -> SQL errorcode : " + e.getErrorCode());
				this.trace.log("         -> SQL state     : " + e.getSQLState());
				this.trace.log("         -> SQL message   : " + e.getMessage());
				// The parameter order is error code, SQL state, then message; the message text
				// depends on this order.
				this.messageParms = new Object[] { new Integer(e.getErrorCode()), e.getSQLState(), e.getMessage() };
				this.msg = new SlmMessage("CODIF2809E", this.messageParms);
				this.feeder = new MessageGenerator.MessageFeeder(this.getClass());
				this.feeder.log(this.msg);
				this.trace.error(e);
				throw new CmnException("CODIF0666E", null, null);			}

			this.trace.trace("Data source intialized.");
			this.trace.exit("ASConnectionPooler constructor");
		}
	}

	/** 
	 * Returns the singleton instance of this class.
	 * 
	 * @return Connection pooler instance.
	 *
	 * @exception com.ibm.it.rome.common.CmnException Exception.
	 */
	public static ASConnectionPooler getInstance() throws CmnException {
		// Lazy singleton with double-checked locking. The pooler field is not volatile, so another
		// thread may see the reference before construction has finished.
		if (ASConnectionPooler.pooler == null) {
			synchronized (ASConnectionPooler.class) {
				if (ASConnectionPooler.pooler == null)
					ASConnectionPooler.pooler = new ASConnectionPooler();
				}
			}
		
			return ASConnectionPooler.pooler;
   }

   /** 
	* The implementation leave the processing to the infrastructure.
	*
	*/
	public void setup() throws SQLException {
		return;
	}

	/**
	 * This method must be called when ASConnectionPooler is no longer needed.
	 *
	 */
	public void shutdown() throws SQLException {
		return;
	}

	/** 
	 * Gets a connection to the external pooler storage area.
	 *
	 * @param	String	holdingClass	The name of the requesing class.
	 * @return	The new connection.
	 *
	 * @exception java.sql.SQLException Exception.
	 */
	public Connection getConnection(String holdingClass) throws SQLException {
		// If password is null, we assume the connection is on thread.
		// A null value is returned and the DB connection factory will know
		// that it must use connections stored on thread instance.
		if ((ASConnectionPooler.dbPassword == null) || (ASConnectionPooler.dbPassword.equals("")))
			return null;
		
		Connection con = null;
		con = this.ds.getConnection(ASConnectionPooler.dbUser, ASConnectionPooler.dbPassword);
		// Auto-commit is turned off, so callers must commit or roll back before releasing the
		// connection.
		con.setAutoCommit(false);

		return con;
	}

	/** 
	 * Gets a connection to the external pooler storage area.
	 *
	 * @return	The new connection.
	 *
	 * @exception java.sql.SQLException Exception.
	 */
	public Connection getConnection() throws SQLException {
		// If password is null, we assume the connection is on thread.
		// A null value is returned and the DB connection factory will know
		// that it must use connections stored on thread instance.
		if ((ASConnectionPooler.dbPassword == null) || (ASConnectionPooler.dbPassword.equals("")))
			return null;
		
		Connection con = null;
		con = this.ds.getConnection(ASConnectionPooler.dbUser, ASConnectionPooler.dbPassword);
		con.setAutoCommit(false);
		return con;
	}

	/** 
	 * Releases the connection.
	 *
	 * @param	Connection con	The connection to release.
	 */
	public void releaseConnection(Connection con) {

		if (con != null) {
			try {
					// Closing returns the connection to the container's pool; close failures are
					// only traced and never rethrown.
					con.close();
			}
			catch (SQLException e) {
				this.trace.log("SQL exception during connection release:");
				this.trace.log("         -> SQL errorcode : " + e.getErrorCode());
				this.trace.log("         -> SQL state     : " + e.getSQLState());
				this.trace.log("         -> SQL message   : " + e.getMessage());
				this.trace.error(e);
			}
		}
		else this.trace.log("WARNING! Cannot release db connection: the reference is null");
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.pooler.ConnectionPooler#getConnectionsStatus()
	 */
	public List getConnectionsStatus() {
		// A new empty list is returned each time, because the container pool has no per-connection
		// status to report.
		return new ArrayList();
	}
}
