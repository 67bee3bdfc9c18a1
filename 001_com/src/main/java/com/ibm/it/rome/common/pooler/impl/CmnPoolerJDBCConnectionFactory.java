package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This class is used to create and manage JDBC connection objects. It
 * uses information passed to it through its constructor to
 * instantiate JDBC connection objects with the <code>createConnection()</code>
 * method.
 *
 * <br><em>Implementation notes:</em><br>
 * <ol>
 *  <li> The following properties are hardcoded for the moment
 *       <ul>
 *        <li> <code>auto-commit</code> property set to <code>false</code>
 *       </ul>
 * </ol>
 *
 */
class CmnPoolerJDBCConnectionFactory {

  // Component related variables
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  /**
   * Created in the constructor before anything else, so the catch below can log through it.
   */
  private TraceHandler.TraceFeeder trace = null;

  // Private variables
  private String jdbcDriver = null;
  private String jdbcDbUrlPrefix = null;
  private String dbHostname = null;
  private String dbPort = null;
  private String dbName = null;

  /**
   * Stores the connection parameters and loads the JDBC driver.
   */
  public CmnPoolerJDBCConnectionFactory( String jdbcDriver,
                                        String jdbcDbUrlPrefix,
                                        String dbHostname,
                                        String dbPort,
                                        String dbName )
    throws CmnException {
    trace = new TraceHandler.TraceFeeder(this);

    this.jdbcDriver = jdbcDriver;
    this.jdbcDbUrlPrefix = jdbcDbUrlPrefix;
    this.dbHostname = dbHostname;
    this.dbPort = dbPort;
    this.dbName = dbName;

    // Trying to load the jdbc driver
    try
    {
      // Loading the class here lets a driver register itself with DriverManager before any
      // createConnection call; a missing driver fails construction rather than the first
      // connection.
      Class.forName( jdbcDriver );
    }
    catch( ClassNotFoundException e)
    {
      trace.log( "Cannot find JDBC driver:" + jdbcDriver );
      // The ClassNotFoundException is not chained; only the trace line records which driver name
      // failed.
      throw new CmnException("CODIF1503E");
    }

    return;
  }

  /**
   * Create a JDBC connection object according to the parameters stored in the
   * factory's configuration and using the provided <code>username</code> and
   * <code>password</code>
   *
   * @param   username  the connection <code>username</code>
   * @param   password    the connection <code>password</code>
   * @return  a <code>Connection</code> object
   * @exception SQLException if the connection cannot be established
   */
  public Connection createConnection(String username,
                                     String password)
  throws SQLException
  {
    Connection jdbcConnection = null;
    // The traced URL carries only prefix and database name; host, port and password are left out
    // of the trace.
    trace.trace( "Creating DB connection - url={0}, username={1}",
        new Object[]{ jdbcDbUrlPrefix + dbName,
                      username } );
    jdbcConnection = DriverManager.getConnection( jdbcDbUrlPrefix +
                                                  "//" + dbHostname +
                                                  ":" + dbPort +
                                                  "/" + dbName,
                                                  username,
                                                  password );
    // Setting auto-commit to false, you have to commit manually
    jdbcConnection.setAutoCommit( false );

    return jdbcConnection;
  }

}
