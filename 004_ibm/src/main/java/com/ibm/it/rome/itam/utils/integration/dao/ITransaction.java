/*
 * Declares the operations on one database transaction: access to its JDBC connection, commit,
 * rollback, the isolation level, and giving the connection back.
 */
package com.ibm.it.rome.itam.utils.integration.dao;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;

import java.sql.Connection;

/**
 * A database transaction on one connection.
 */
public interface ITransaction {


    public Connection getConnection();

    public void releaseConnection();

    public void commit() throws TransactionException;

    public void rollback();

    public int getIsolation() throws TransactionException;

    public void setIsolation(int isolation) throws TransactionException;
}
