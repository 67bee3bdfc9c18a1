package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.pooler.ConnectionPoolerManager;
import com.ibm.it.rome.common.trace.TraceHandler;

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
 * This implementation of <code>ConnectionPooler</code> is based on the
 * application server JNDI name strategy to access a <code>DataSource</code>.
 *
 */
public final class ASConnectionPooler extends ConnectionPoolerManager implements ConnectionPooler {

  private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";

  TraceHandler.TraceFeeder trace = null;

  private static ASConnectionPooler pooler = null;

  private DataSource ds = null;
  private static String DB_JNDI_NAME = null;
  private static String DB_USER = null;
  private static String DB_PASSWORD = null;

  private ASConnectionPooler() throws CmnException {
    trace = new TraceHandler.TraceFeeder(this);
    trace.trace("Using external datasource implementation");
    // All three settings must be made through the static setters before the first getInstance
    // call. Otherwise construction fails and no singleton is stored, so a later call tries again.
    if ((DB_USER == null) 
        || (DB_JNDI_NAME == null) 
        || (DB_PASSWORD == null)) {
      trace.trace(
        "Error during external pooler creation: one or more parameters are not set");
      trace.trace(
        new StringBuffer().append("Db jndi name:").append(
          DB_JNDI_NAME).toString());
      trace.trace(
        new StringBuffer().append("Db user:").append(DB_USER).toString());
      // Only whether a password exists is traced, never its value.
      if (DB_PASSWORD != null) {
        trace.trace("Db password is not NULL");
      } else {
        trace.trace("Db password is NULL");
      }
      throw new CmnException(1502, (Object) null, (Object[]) null);
    }
    trace.trace("Initializing data sources...");
    try {
      Hashtable ht = new Hashtable();

      // The naming context factory is fixed here, so lookups always go through this provider and
      // ignore any environment defaults.
      ht.put(
        javax.naming.Context.INITIAL_CONTEXT_FACTORY, 
        "com.ibm.ejs.ns.jndi.CNInitialContextFactory");
      javax.naming.Context ctx = new InitialContext(ht);
      trace.trace(
        new StringBuffer().append("Looking up ").append(DB_JNDI_NAME).toString());

      ds = (DataSource) ctx.lookup(DB_JNDI_NAME);

      // The DataSource is kept after the lookup context is closed, and every connection is drawn
      // from that single lookup.
      ctx.close();
    } catch (NamingException ne) {
      trace.trace(
        "Error during external pooler creation: Naming exception occurred.");
      trace.trace(
        new StringBuffer().append("Data source with JNDI name ").append(
          DB_JNDI_NAME).append(" not found.").toString());
      trace.error(ne);
      trace.trace(
        new StringBuffer().append("Db user:").append(DB_USER).toString());
      if (DB_PASSWORD != null) {
        trace.trace("Db password is not NULL");
      } else {
        trace.trace("Db password is NULL");
      }
      // A failed lookup also leaves pooler null, so the next getInstance call attempts the lookup
      // again.
      throw new CmnException(666, (Object) null, (Object[]) null);
    }
    /* There is no data source to initialize */
    try {
      // setup is empty in this class, so this catch never fires. SQL errors are traced but not
      // rethrown.
      setup();
    } catch (SQLException sqlex) {
      trace.trace("SQL exception during external pooler setup:");
      trace.trace(
        new StringBuffer().append("         -> SQL errorcode : ").append(
          sqlex.getErrorCode()).toString());
      trace.trace(
        new StringBuffer().append("         -> SQL state     : ").append(
          sqlex.getSQLState()).toString());
      trace.trace(
        new StringBuffer().append("         -> SQL message   : ").append(
          sqlex.getMessage()).toString());
    }
  }

  /**
   * No SQL exception is raised for this implementation in a initialization step.
   *
   * @throws SQLException
   */
  public void setup() throws SQLException {}

  /**
   * No shutdown needed for this <code>ConnectionPoolerManager</code> implementation
   *
   * @throws SQLException
   */
  public void shutdown() throws SQLException {}

  /**
   * @throws SQLException
   * @return Connection the <code>java.sql.Connection</code> object
   * @see com.ibm.it.rome.common.pooler.ConnectionPooler#getConnection()
   */
  public Connection getConnection() throws SQLException {
    /* If the password is null or empty, returns null */
    if ((DB_PASSWORD == null) 
      || (DB_PASSWORD.equals(""))) {
        // An empty or null password makes this method return null instead of throwing, so callers
        // must check the result.
        return null;
    }
    Connection con = null;
    // Connections are opened with explicit credentials rather than those of the DataSource, and
    // come back with autocommit off, so callers must commit.
    con = ds.getConnection(DB_USER, DB_PASSWORD);
    /* Disable autocommit */
    con.setAutoCommit(false);
    return con;
  }
  
  /**
   * @param holdingClass information about who is holding a connection, needed for external pooler (ignored)
   * @throws SQLException
   * @return Connection the <code>java.sql.Connection</code> object
   * @see com.ibm.it.rome.common.pooler.ConnectionPooler#getConnection(java.lang.String)
   */
  public Connection getConnection(String holdingClass) throws SQLException {
    /* If the password is null or empty, returns null */
    if ((DB_PASSWORD == null) 
      || (DB_PASSWORD.equals(""))) {
        return null;
    }
    Connection con = null;
    con = ds.getConnection(DB_USER, DB_PASSWORD);
    /* Disable autocommit */
    con.setAutoCommit(false);
    return con;
  }

  /**
   * This method could be used in order to get every additional information about the status of the held connections
   *
   * @return List an empty <code>java.util.List</code>, since no status is available for the external data source
   */
  public List getConnectionsStatus() {
    List statusList = new ArrayList();
    return statusList;
  }

  /**
   * This method return the only instance of the <code>ASConnectionPooler</code> class.
   *
   * @throws CmnException
   * @return ASConnectionPooler the pooler instance
   */
  public static ASConnectionPooler getInstance() throws CmnException {
    // This uses double-checked locking on the Class object. The field is not volatile, so
    // only the inner check under the lock ensures a single construction.
    if (pooler == null) {
      synchronized (ASConnectionPooler.class) {
        if (pooler == null) {
          pooler = new ASConnectionPooler();
        }
      }
    }
    return pooler;
  }

  /**
   * In this implementation this method just close the connection.
   *
   * @see com.ibm.it.rome.common.pooler.ConnectionPooler#releaseConnection(java.sql.Connection)
   */
  public void releaseConnection(Connection conn) {
    try {
      // Closing hands the connection back to the server's DataSource. A null argument throws
      // NullPointerException, which is not caught.
      conn.close();
    } catch (SQLException sqle) {
      System.err.println("Error during the releasing of a Db connection");
      sqle.printStackTrace(System.err);
    }
  }

  /**
   * It sets the JNDI Name of the <code>DataSource</code> of the database to be used.
   *
   * @param JNDIname the JNDI name associated to the <code>DataSource</code> to be used
   */
  public static final void setDbJndiName(String JNDIname) {
    DB_JNDI_NAME = JNDIname;
    return;
  }

  /**
   * Allows to sets the password to be used to access the database.
   *
   * @param password a <code>String</code> representing the password
   */
  public static final void setDbPassword(String password) {
    DB_PASSWORD = password;
    return;
  }

  /**
   * Allows to sets the user to be used to access the database.
   *
   * @param user a <code>String</code> representing the user
   */
  public static final void setDbUser(String user) {
    DB_USER = user;
    return;
  }

  /* Cached class object used as the lock in getInstance() */

} /* end class ASConnectionPooler */
