package com.ibm.it.rome.itam.utils.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.it.rome.itam.utils.integration.dao.ITransaction;
import com.ibm.it.rome.itam.utils.logging.ITracer;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <code>DB2Transaction</code> allows some database operations. It's constructed
 * by taking a connection from the DB2ResourceManager pooler.
 * The caller has to destroy explicitely the connection by calling its own releaseConnection method.
 */
public class DB2Transaction implements ITransaction {

  public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

  private DB2ResourceManager resourceManager = null;
  private Connection        connection      = null;
  
  /**
   * Integer.MIN_VALUE is used as the unset marker, since it is not one of the JDBC isolation
   * constants.
   */
  private final int TRANSACTION_LEVEL_NOT_CHANGED = Integer.MIN_VALUE;
  private       int originalIsolationLevel        = TRANSACTION_LEVEL_NOT_CHANGED;
  
  /**
   * constructor
   */
	public DB2Transaction() throws TransactionException {
    resourceManager = DB2ResourceManager.getInstance();
    // The connection is chosen by the pooler that matches the package calling into this package,
    // not by this class.
    connection = resourceManager.getConnection();
  }
  
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.itam.utils.integration.dao.ITransaction#getConnection()
	 */
	public Connection getConnection() {
    return  this.connection;
  }

  /* (non-Javadoc)
 * @see com.ibm.it.rome.itam.utils.integration.dao.ITransaction#releaseConnection()
 */
public void releaseConnection() {
  	try { 
  		// set isolation level to its original value
  		if (originalIsolationLevel != TRANSACTION_LEVEL_NOT_CHANGED)
  			connection.setTransactionIsolation(originalIsolationLevel);
  	} catch (SQLException e) {
  		// A failure to restore is logged only, so the connection is still released below.
  		tracer.error("releaseConnection", e);	
  	}
    resourceManager.releaseConnection(this.connection);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.itam.utils.integration.dao.ITransaction#commit()
	 */
	public void commit() throws TransactionException {
    try {
        connection.commit();
    } catch (SQLException sqle) {
        throw new DB2TransactionException(sqle);
    }
  }
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.itam.utils.integration.dao.ITransaction#rollback()
	 */
	public void rollback() {
    try {
      connection.rollback();
    } catch (SQLException e) {
      // rollback failures are ignored
    }
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.itam.utils.integration.dao.ITransaction#getIsolation()
	 */
	public int getIsolation() throws TransactionException {
    try {
        return connection.getTransactionIsolation();
    } catch (SQLException sqle) {
        throw new DB2TransactionException(sqle);
    }
  }

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.itam.utils.integration.dao.ITransaction#setIsolation(int)
	 */
	public void setIsolation(int isolation) throws TransactionException {
    try {
    	// saves the original isolation level if needed (first time only)
    	if (originalIsolationLevel == TRANSACTION_LEVEL_NOT_CHANGED)
    		originalIsolationLevel = connection.getTransactionIsolation();
      connection.setTransactionIsolation(isolation);
    } catch (SQLException sqle) {
        throw new DB2TransactionException(sqle);
    }
  }
	
  private static ITracer tracer = LoggingHandler.getInstance().getTracer(DB2Transaction.class);
  
}
