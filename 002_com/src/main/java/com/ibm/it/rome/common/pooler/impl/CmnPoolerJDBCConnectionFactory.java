package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * CmnPoolerJDBCConnectionFactory is the factory for getting a connection to a
 * JDBC data source.
 * <p>
 */
class CmnPoolerJDBCConnectionFactory {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  
  /* Class logger */
  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
  
  /* Instance vars needed to get connections */
  private String dbName;
  private String jdbcDriver;
  private String jdbcDbUrlPrefix;
  private String dbHostname;
  private String dbPort;

  /**
   * Constructs a CmnPoolerJDBCConnectionFactory
   * @param jdbcDriver The name of the JDBC driver
   * @param jdbcDbUrlPrefix Prefix for the url string
   * @param dbHostname The Db hostname
   * @param dbPort The Db port number
   * @param dbName The name of the database
   * @throws CmnException
   */
  public CmnPoolerJDBCConnectionFactory(String jdbcDriver, String jdbcDbUrlPrefix, String dbHostname, String dbPort, String dbName ) throws CmnException {
    this.jdbcDriver = jdbcDriver;
    this.jdbcDbUrlPrefix = jdbcDbUrlPrefix;
    this.dbHostname = dbHostname;
    this.dbPort = dbPort;
    this.dbName = dbName;
    try {
      // Loading the driver class here makes a missing driver fail once at pool creation with
      // CODIF1503E instead of on every connect.
      Class.forName( jdbcDriver ) ;
    } catch( ClassNotFoundException e ) {
      trace.log("Cannot find JDBC driver:"+ jdbcDriver );
      throw new CmnException("CODIF1503E");
    }
  }

  /**
   * Creates a JDBC connection
   * @param username The username is used to implement the connection.
   * @param password The password used to allow the connection.
   * @throws SQLException
   * @return The connection object
   */
  public Connection createConnection(String username, String password) throws SQLException {    
    Connection jdbcConnection = null;
    
    // The traced URL is only prefix plus database name, not the full URL used below; the password
    // is never traced.
    trace.trace("Creating DB connection - url={0}, username={1}", new Object[] {jdbcDbUrlPrefix.concat(dbName), username});
    
    // The URL is built as prefix//host:port/name, so the prefix must end with the colon the driver
    // expects before the slashes.
    jdbcConnection = DriverManager.getConnection(jdbcDbUrlPrefix + "//"+ dbHostname + ":" + dbPort + "/" + dbName, username, password);
    /* Always set auto-commit mode to false */
    jdbcConnection.setAutoCommit( false );
    return jdbcConnection;
  }

}
