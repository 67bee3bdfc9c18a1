package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.IPoolerManager;
import com.ibm.it.rome.itam.utils.logging.ITracer;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;

/**
 * Class to gather DB2 connection pooler methods for the CLI commands
 */
public class DB2CliPoolerManager implements IPoolerManager {
	
	private static String JDBC_DRIVER = "com.ibm.db2.jcc.DB2Driver";
	
	private Driver driver = null; 
	
	private ITracer tracer = LoggingHandler.getInstance().getTracer(DB2CliPoolerManager.class);
	
	/**
	 * Return a connection from the pooler
	 * @return a connection with auto-commit disabled
	 * @throws TransactionException
	 */
	public Connection getConnection() throws TransactionException {
		Connection con = null;
		
		try{
			// The driver instance is cached per manager, so it is registered with DriverManager
			// only once per instance.
			if (driver == null) {
		    	driver = (Driver) Class.forName(JDBC_DRIVER).newInstance();
		    	DriverManager.registerDriver(driver);
			}
			
			// Initialize the global connection pool.
			SlmPoolerFactory.initialize();

			// Acquire a connection from the global pool.
			con = SlmPoolerFactory.getConnectionPooler().getConnection();
			con.setAutoCommit(false);
			con.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
			
		} catch(Exception e) {
			// Any failure, including a missing driver class, is reported as the same
			// TransactionException; the cause is not kept.
			throw new TransactionException("servererror.E");
		}
			
    	return con;
	}
	
	/**
	 * Release a connection to the pooler
	 * @param con
	 */
	public void releaseConnection(Connection con) {
		
		if(con!=null) {
			SlmPoolerFactory.getConnectionPooler().releaseConnection(con);
		}

	}
	
}
