package com.ibm.it.rome.slm.pooler;

import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.pooler.ConnectionPoolerManager;
import com.ibm.it.rome.common.pooler.impl.ASConnectionPooler;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.admin.dal.DbAccess;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * Factory class for database pooler.
 * This class uses as delegate target a connection pooler that provides connections to the application.
 * <p>Object instantiation of this class is not allowed.
 * <p>Method {@link #initialize()} must be invoked prior to its use in order to initialize system
 * resources and {@link #terminate} to release it.
 * 
 */
public class SlmPoolerFactory {
    //The copyright string
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    // Database product name
    private static int dbProductName = 0;
    //Database product version
    private static String dbProductVersion = null;

    /**
     * This returns at most one row; only the first value is read.
     */
    private static final String ADMIN_DATABASE_VERSION_QUERY = "SELECT value FROM adm.control WHERE name = 'DATABASE_VERSION' ";
        
    // Pooler instance
    private static ConnectionPooler connectionPooler = null;
    
    //Jndi name
	private static String JNDI_NAME = "java:comp/env/jdbc/DA_DS_Ref";
    
    // Indicates if database is initialized
    private static boolean initialized = false;

    // Trace handler for this class
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SlmPoolerFactory.class);

    // Indicates last error message that may have occurred
    private static CmnMessage msg;

    // Data Access Object message feeder
    private static MessageGenerator.MessageFeeder feeder;
    /**
     * This static field is shared by all callers and overwritten on each failed time check.
     */
    private static Object[] messageParms = null;

    /**
     * Class constructor with {@link #initialize()} disabled.
     */
    private SlmPoolerFactory() {
        super();
    }

    /**
     * Ininitializes resources for this class. Resource initialization is based
     * on {@link #initialize()}.
     * <p>
     * This method must be invoked prior to the invocation of all other methods.
     * @param poolSize number of connection for the pool is no longer used
     * @exception SlmException DAO initialization error.
     */
    public static final synchronized void initialize(int poolSize) throws SlmException {
    	// poolSize is ignored; this overload only delegates.
    	initialize();
    }

	// METHOD
	/**
	 * Returns the initial connection to be used for initializing this
	 * class.
	 * <p> The connection is obtained by looking up the data source bound
	 * to the given JNDI name.
	 * @param jndiName the JNDI service name associated with the data source
	 *            from which database connections required for initializing
	 *            this class are to be obtained.
	 * @return a connection for initializing the class.
	 * @exception SQLException connection cannot be obtained.
	 * @exception SlmException internal error.
	 */
	private static Connection getInitialConnection(String jndiName) throws SQLException, SlmException {
		javax.sql.DataSource dataSource = null;
		java.sql.Connection c = null;
		java.sql.Driver driver = null;
		trace.trace("Initializing data source...");
		try {
			javax.naming.Context initialContext = null;
			java.util.Hashtable nameEnv = new java.util.Hashtable();
			// The initial context factory is hard-coded to the WebSphere naming factory, so this
			// lookup only works inside that runtime.
			nameEnv.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
			initialContext = new javax.naming.InitialContext(nameEnv);
			trace.data("Looking up data source {0}...", jndiName);
			dataSource = (javax.sql.DataSource) initialContext.lookup(jndiName);
			// The context is closed right after the lookup; the data source it returned stays
			// usable.
			initialContext.close();
		} catch (javax.naming.NamingException e) {
			trace.log("Error during external pooler creation: Naming exception occurred.");
	        trace.data("Data source with JNDI name ={0} was not found.", jndiName);
	        trace.error(e);
	        throw new SlmException("CODIF6011E");
		}
		//getting connection from this datasource
		c = dataSource.getConnection();
		trace.assertion(c!=null, "DB Connection detection succeded");
		// Auto-commit is turned off so the commit or rollback in initialize decides how the setup
		// queries end.
		c.setAutoCommit(false);
		return c;
	}     
    
    /**
     * Initializes resources for this class.
     * A connectionPooler is instantiated
     * encapsulating the database specific connector.
     * <p>
     * This method must be invoked prior to the invocation of all other methods.
     * @exception SlmException initialization exception.
     */
    public static void initialize () throws SlmException {
        trace.entry("initialize(int,long)");
        // A repeat call after success does nothing until terminate resets the flag.
        if (!initialized) {
            Connection connection = null;
            try {
                // Gets first connection for initializing database resource manager
                connection = getInitialConnection(JNDI_NAME);
                // Retrieves the product name of the used database
                trace.trace("Retrieving used Database...");
                dbProductName = DbAccess.retrieveDatabaseProductName(connection);
                // A product code of zero means the database is unsupported.
                if (dbProductName == 0) {
                    // Unsupported database
                    msg = new SlmException("CODIF6009E");
                    feeder = new MessageGenerator.MessageFeeder(SlmPoolerFactory.class);
                    // Thrown before commit or close, this SlmException skips the SQLException
                    // handler. The setup connection is therefore left open on this path and on the
                    // version check failure.
                    throw (SlmException) msg;
                }
                //Retrieving database product version
                dbProductVersion = DbAccess.retrieveDatabaseProductVersion(connection);
                
                // Checking database version
                trace.trace("Checking TLM DB version...");
                // Access is refused unless the stored schema version matches exactly.
                if (!isDatabaseVersionCorrect(connection)) {
                    msg = new SlmException("CODIF6008E");
                    feeder = new MessageGenerator.MessageFeeder(SlmPoolerFactory.class);
                    throw (SlmException) msg;
                }
            
            // Commit and close happen only on the success path.
            connection.commit();
            connection.close();
            } catch (SQLException e) {
                SqlUtility.traceSQLException(e, "initialize()");
                msg = new SlmException("CODIF6011E");
                feeder = new MessageGenerator.MessageFeeder(SlmPoolerFactory.class);
                // Cleanup errors are swallowed so the caller still gets CODIF6011E.
                try {
                    if (connection != null) {
                        connection.rollback();
                        connection.close();
                    }
                } catch (SQLException throwAway) {
                }
                throw (SlmException) msg;
            }
            // creating connections pool
            if (connectionPooler == null) {
                trace.trace("Creating the db connection pooler...");
                
                //set dbJndi name before pooler istantiation
				ASConnectionPooler.setDbJndiName(JNDI_NAME);
                try {
                    ASConnectionPooler.setDbUser(SlmSystem.getInstance().getDbProperty("dbUser"));
                    ASConnectionPooler.setDbPassword(readDbPassword());
                    connectionPooler = ASConnectionPooler.getInstance();
                } catch (CmnException | IOException
                    e) {
                    trace.jlog("initialize", "Error creating connection pooler");
                    trace.jerror("initialize", e);
                    feeder = new MessageGenerator.MessageFeeder(SlmPoolerFactory.class);
                    // Unable to get connection
                    msg = new SlmException("CODIF6011E");
                    throw (SlmException) msg;
                }
            }
            // Checks for database time - server time synchronization
            // Check is performed only on pooler internal creation
            // (SlmInit is initialized) and de Db access is made only in
            // this case
            if (SlmInit.isInizialized()) {
                trace.trace("Checking time alignment between server and TLM DB ...");
                checkTimeAligned();
            }
            // This is reached only when every check passed.
            initialized = true;
        } else {
            trace.jtrace("initialize", "Already initialized");
        }
        trace.exit("initialize(int,long)");
    }


    /**
     * Reads this server's DB password, "dbPassword" of passwd.properties in the configuration
     * folder, and decrypts it with the runtime's or the admin's key.
     */
    public static String readDbPassword() throws IOException {
        java.util.Properties passwd = new java.util.Properties();
        FileInputStream in = new FileInputStream(SlmRoot.getInstance().getConfFileLocation() + "passwd.properties");
        try {
            passwd.load(in);
        } finally {
            in.close();
        }
        return SlmSystem.getInstance().isRuntime() ? EncryptionAlgorithm.symmDecryptRtmDbPasswd(passwd.getProperty("dbPassword"))
                : EncryptionAlgorithm.symmDecryptAdmDbPasswd(passwd.getProperty("dbPassword"));
    }

    /**
     * Provides caller with a connection pooler to be used in order to obtain
     * and release connections from the data source.
     * @return the connection pooler this class is associated with.
     */
    public static final ConnectionPooler getConnectionPooler() {
        // This returns null before initialize or after terminate.
        return connectionPooler;
    }

    /**
     * Finalizes class freeing all allocated resources.
     */
    public static final synchronized void terminate() {
        trace.entry("terminate()");

        // A shutdown error is only traced, and the state below is always reset, so initialize can
        // run again.
        try {
            if (connectionPooler instanceof ConnectionPoolerManager)
                ((ConnectionPoolerManager) connectionPooler).shutdown();
        } catch (Exception e) {
            trace.jlog("terminate()", "Error closing connection pooler");
            trace.jerror("terminate()", e);
        }
        connectionPooler = null;
        initialized = false;

        trace.exit("terminate()");
    }

    /**
     * Gets the name of the database product.
     * @return the name of used database.
     */
    public static final int getDbProductName() {
        return dbProductName;
    }
    
    /**
     * Gets the database product version.
     * @return the database product version.
     */
    public static final String getDbProductVersion() {
        return dbProductVersion;
    }

    /**
     *
     * Gets the last occurred exception.
     * 
     * @return Last occurred exception.
     */
    public static final CmnMessage getErrorMessage() {
        // This returns the last error set by initialize or checkTimeAligned; a later success does
        // not clear it.
        return msg;
    }

    /**
     * Checks whether the version of the used database is the one expected.
     * @param connection to get Db version.
     * @return <code>true</code> if database version is correct.
     */
    private static final boolean isDatabaseVersionCorrect(Connection connection) throws SQLException {
        Statement st = null;
        ResultSet rs = null;
        int result = 0;
        String currentDbSlmVersion = null;
        boolean isCorrect = false;

        try {
            st = connection.createStatement();
            rs = st.executeQuery(ADMIN_DATABASE_VERSION_QUERY);
            if (rs.next())
                currentDbSlmVersion = rs.getString(1);
            // A missing row counts as a mismatch: result stays -1 and the version is rejected.
            result = -1;
            if (currentDbSlmVersion != null) {
                // Only a result of exactly 0 is accepted.
                result = Version.compareCurrentDBVersion(currentDbSlmVersion);
            }
            if (result != 0) {
                // The expected version in this message is a fixed literal, not derived from the
                // comparison.
                trace.log("WARNING!!! Invalid TLM DB version: " + currentDbSlmVersion + " - It should be " + "7.1.0.20");
                trace.log("The acces to the TLM DB will be denied");
            } else {
                isCorrect = true;
                trace.trace("The TLM DB version {0} is OK!", currentDbSlmVersion);
            }
        } finally {
        	// freeing tmp resources
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
            } catch (java.sql.SQLException sqlEx) {
            }
        }
        return isCorrect;
    }
    
    //	METHOD
    /**
     * Checks if database server and server timestamps are differently <= than the delta (in milliseconds) admitted.
     * @throws SlmException
     *  Thrown if database and server date and time are not correctly aligned.
     */
    public static final void checkTimeAligned() throws SlmException {
	    //	checking if database time and server are well synchronized
	    CheckTimeBean bean = getCheckTimeBean();
		//in case not aligned exception with substitute parms must be thrown
	    if (!bean.isAligned)
	    {
	    	// The message parameters are server time, database time and the allowed offset in
	    	// seconds. For example, 300000 ms becomes 300.
	    	messageParms = new Object[3];
	    	
	    	//creating substitute parms for message CODIF6014E
	    	messageParms[0] = SqlUtility.formatDate(new Date(bean.currentTime)); //server time
	    	messageParms[1] = SqlUtility.formatDate(new Date(bean.dbTime)); //is database time
	    	messageParms[2] = new Long(bean.maxTimeOffset/1000); //db max offset
	    	
	        msg = new SlmException("CODIF6014E", messageParms);
	        feeder = new MessageGenerator.MessageFeeder(SlmPoolerFactory.class);
	        throw (SlmException) msg;	    	
	    }
    }
        
    //	METHOD
    /**
     * Checks if database server and server timestamps are differently equals than time offset (in milliseconds) admitted.
     * @throws SlmException
     *             
     */
    private static final CheckTimeBean getCheckTimeBean() throws SlmException {
    	// The bean defaults to aligned, so only the mismatch branch fills in its times.
    	CheckTimeBean retBean = new CheckTimeBean();
		long serverTimeInMillis;
		long dbTimeInMillis;
		long maxTimeOffsetInMillis;
    	
	    serverTimeInMillis = TimeManager.getTime();
	    // The database clock is read as a GMT timestamp and compared in epoch milliseconds.
	    dbTimeInMillis = SqlUtility.getCurrentGmtTimestamp().getTime(); // java.util.Date
	    // The property is given in seconds and multiplied by 1000, so 300 means 300000 ms. A
	    // missing or non-numeric value throws NumberFormatException, not SlmException.
	    maxTimeOffsetInMillis = Long.parseLong(SlmSystem.getInstance().getProperty("dbMaxTimeOffset")) * 1000; // from config in seconds
	    // This uses a strict greater-than: a drift exactly equal to the offset still counts as
	    // aligned. For example, a drift of 300000 ms against a limit of 300000 ms passes.
	    if (Math.abs(serverTimeInMillis - dbTimeInMillis) > maxTimeOffsetInMillis) {
	        //	databse and server timestamps are not equal
	    	trace.jlog("isTimeAligned", "WARNING!!! TLM DB and server timestamps are not synchronized. "
	    			+ " - TLM DB timestamp: " 
	        		+ SqlUtility.formatDate(new Date(dbTimeInMillis)) 
	        		+ " - server timestamp: " 
	        		+ SqlUtility.formatDate(new Date(serverTimeInMillis)) 
	        		+ "" 
	        		+ " - max time offset: " 
	        		+ maxTimeOffsetInMillis);
	        trace.jlog("isTimeAligned", "The acces to the TLM DB will be denied");
	        //	setting bean elements to use in case of exception
	        retBean.currentTime = serverTimeInMillis;
	        retBean.dbTime = dbTimeInMillis;
	        retBean.maxTimeOffset = maxTimeOffsetInMillis;
	        retBean.isAligned = false;
	    } else 
	    	trace.jtrace("isTimeAligned", "The TLM DB and server timestamps are correctly alligned");
        return retBean;
    }
        
    //	INNER CLASS
    /**
     * CheckTimeBean.
     * Internal class used to store temporarely useful informations about 
     * checking between database and server time.
     */
    private static class CheckTimeBean {
    	//	data elements
	    long currentTime = 0;
	    long dbTime = 0;
	    long maxTimeOffset = 0;
	    boolean isAligned = true;
    }

}
