package com.ibm.it.rome.itam.utils.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;

import java.sql.Connection;

/**
 * A pool of database connections that DB2ResourceManager hands out for the packages it is
 * registered for.
 */
public interface IPoolerManager {


    /**
     * Throws TransactionException when no connection can be had.
     */
    public Connection getConnection() throws TransactionException;

    /**
     * Takes back a connection that getConnection handed out.
     */
    public void releaseConnection(Connection connection);
}
