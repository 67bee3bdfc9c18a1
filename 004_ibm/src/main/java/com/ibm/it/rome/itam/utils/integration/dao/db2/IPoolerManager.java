package com.ibm.it.rome.itam.utils.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;

import java.sql.Connection;

/**
 * A pool of database connections that DB2ResourceManager hands out for the packages it is
 * registered for.
 */
public interface IPoolerManager {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    public Connection getConnection() throws TransactionException;

    public void releaseConnection(Connection connection);
}
