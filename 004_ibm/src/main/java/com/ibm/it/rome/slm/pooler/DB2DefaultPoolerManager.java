package com.ibm.it.rome.slm.pooler;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2JndiLookup;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2TransactionException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.IPoolerManager;
import com.ibm.it.rome.itam.utils.logging.ITracer;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class DB2DefaultPoolerManager implements IPoolerManager {
        //The copyright string
    public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    //tracer...
	private ITracer tracer = LoggingHandler.getInstance().getTracer(DB2DefaultPoolerManager.class);
	//Jndi name
	private static String JNDI_NAME = "java:comp/env/jdbc/DA_DS_Ref";
	//datasource
	private DataSource ds = null;
	
	/**
	 * Constructor of class, instantiate poolerManager
	 * @throws TransactionException
	 */
	public DB2DefaultPoolerManager() throws TransactionException{
	    // Any lookup failure is turned into CODDB3013E, so callers cannot tell a missing binding
	    // from other errors.
	    try{
        	//getting datasource bound with provided JNDI name
        	ds = (DataSource) DB2JndiLookup.getInstance().getService(JNDI_NAME);
	    }catch(Exception ex){
	        ex.printStackTrace();
	        throw new TransactionException("CODDB3013E");
	    }
	}
	
	/**
	 * Returns the existing connection
	 * @return Connection
	 * @throws TransactionException
	 */
	public synchronized Connection getConnection()
		throws TransactionException {
		
		Connection connection = null;
		try {
			// Each call returns a new connection from the data source, with auto-commit off. The
			// caller must commit or roll back, then hand it to releaseConnection.
			connection = ds.getConnection();
			connection.setAutoCommit(false);
	    	tracer.debug("getConnection", "DB Connection successful retrieved");
		} catch (SQLException ex) {
			//otherwise it is an invalid connection
			throw new DB2TransactionException(ex);
		}
		return connection;
	}	
	
	/**
	 * returns connection to the pool
	 */
	public void releaseConnection(Connection connection) {
		// A null connection is ignored, and a failed close is swallowed silently.
		try {
			if(connection != null){
				connection.close();
			}
		} catch (SQLException ex) {
		}
	}
}
