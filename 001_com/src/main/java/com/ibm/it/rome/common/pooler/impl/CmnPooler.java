package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.pooler.ConnectionPoolerManager;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * This implementation of <code>ConnectionPooler</code> exploits the internal
 * pooler's management of a fixed number of JDBC Connections,
 * held by a singleton instance of this class.
 *
 */
public final class CmnPooler extends ConnectionPoolerManager implements ConnectionPooler {

  private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";

  TraceHandler.TraceFeeder trace = null;

  private CmnPoolerJDBCConnectionFactory JDBCFactory;

  /* Only one instance of the pooler */
  private static CmnPooler pooler = null;

  /* The pool is implemented by means of a List of CmnPoolerEntries */
  private static List pool;
  /* Parameters used by the pooler */
  /* Max number of connections to be created */
  private static int MAX_ENTRIES = 0;
  /*Database parameters */
  private static String DB_NAME = null;
  private static String DB_USER = null;
  private static String DB_PASSWORD = null;
  /* The JDCBC driver to be used */
  private static String JDBC_DRIVER = null;
  /* The JDBC database URL prefix */
  private static String JDBC_DB_URL_PREFIX = null;
  /* getConnection() times out after this number of ms */
  private static long GET_CONNECTION_TIMEOUT = 0;
  /* Number of retries per second in getConnection() */
  private static long GET_CONNECTION_NUMBER_OF_TRIES_PER_SECOND = 5;
  /* This field can be considered as the period of time used by the
       ConnectionPooler.getConnection() method to sleep after 1 failed retry with no connection available in the pool*/
  private static long GET_CONNECTION_SLEEP_PERIOD = 1000 / GET_CONNECTION_NUMBER_OF_TRIES_PER_SECOND;
  /* The following is needed by getConnection() */
  private static long GET_CONNECTION_NUMBER_OF_TRIES = 0;
  /* If true than refuse to allow new connections to be created */
  private boolean shutdown = false;

  private int count = 1;

  private CmnPooler() throws CmnException {
    shutdown = false;
    /* Create a FeedTracer */
    trace = new TraceHandler.TraceFeeder(this);
    trace.trace("Using internal pooler implementation");
    // Every static setter, including setGetConnectionTimeout and setMaxEntries, must be called
    // with non-zero values before the first getInstance. Otherwise construction throws and no
    // singleton is kept.
    if ((DB_USER == null) 
            || (DB_NAME == null) 
            || (DB_PASSWORD == null) 
            || (MAX_ENTRIES == 0) 
            || (JDBC_DRIVER == null) 
            || (JDBC_DB_URL_PREFIX == null) 
            || (GET_CONNECTION_TIMEOUT == 0)) {
      trace.trace(
          "Error during internal pooler creation: one or more parameters are not set");
      trace.trace(
          new StringBuffer().append("Db name:").append(DB_NAME).toString());
      trace.trace(
          new StringBuffer().append("Db user:").append(DB_USER).toString());
      if (DB_PASSWORD != null) {
        trace.trace("Db password is not NULL");
      } else {
        trace.trace("Db password is NULL");
      }
      trace.trace(
          new StringBuffer().append("Pooler max entries:").append(MAX_ENTRIES).toString());
      trace.trace(
          new StringBuffer().append("JDBC driver: ").append(JDBC_DRIVER).toString());
      trace.trace(
          new StringBuffer().append("JDBC db url prefix: ").append(JDBC_DB_URL_PREFIX).toString());
      trace.trace(
          new StringBuffer().append("Get Connection timeout: ").append(GET_CONNECTION_TIMEOUT).toString());
      throw new CmnException(1502, (Object) null, (Object[]) null);
    }
    /* Init the ArrayList */
    pool = new ArrayList();
    /* Init the JDBC Factory for Connection objects */
    JDBCFactory = new CmnPoolerJDBCConnectionFactory(JDBC_DRIVER, JDBC_DB_URL_PREFIX, DB_NAME);
    try {
      /* setup() must be called before any other method */
      this.setup();
    } catch (SQLException sqlex) {
      trace.trace("SQL exception during common pooler setup:");
      trace.trace(
          new StringBuffer().append("         -> SQL errorcode : ").append(sqlex.getErrorCode()).toString());
      trace.trace(
          new StringBuffer().append("         -> SQL state     : ").append(sqlex.getSQLState()).toString());
      trace.trace(
          new StringBuffer().append("         -> SQL message   : ").append(sqlex.getMessage()).toString());
      shutdown();
      throw new CmnException(1502, (Object) null, (Object[]) null);
    }
  } /* end CmnPooler */

  /**
   * Initializes the pooling mechanism providing the required useful
   * information for DBMS access.
   *
   * @throws SQLException
   * @see com.ibm.it.rome.common.pooler.impl.CmnPoolerJDBCConnectionFactory#createConnection(java.lang.String,java.lang.String)
   */
  protected void setup() throws SQLException {
    trace.trace("Entering internal pooler setup");
    if (pool.size() == 0) {
      Connection conn = null;
      // All MAX_ENTRIES connections are opened eagerly here. Later requests never grow the pool
      // beyond this size.
      for (int connCount = 0; connCount < MAX_ENTRIES; connCount++) {
        conn = JDBCFactory.createConnection(DB_USER, DB_PASSWORD);
        CmnPoolerEntry entry = new CmnPoolerEntry(conn);
        /* State 1 marks a free entry */
        entry.setState(1);
        entry.setHoldingClass("None");
        pool.add(entry);
      }
    }
  } /* End setup method */

  /**
   * Defines the ritual to be followed in order to shutdown the pooler.
   *
   * @see com.ibm.it.rome.common.pooler.impl.CmnPoolerEntry#close()
   */
  public void shutdown() {
    trace.trace("Starting shutdown of pooler's DB2 connections");
    /* Refuse new requests while closing */
    shutdown = true;
    /* -- SYNCHRONIZED PART -- */
    synchronized (this) {
      CmnPoolerEntry entry = null;
      /* Close all the pooled connection */
      for (int connCount = 0; connCount < pool.size(); connCount++) {
        entry = (CmnPoolerEntry) pool.get(connCount);
        entry.close();
      }
      // Clearing pooler and pool makes the next getInstance build a new pool. After this, any
      // other method that reads pool on this old instance would get a NullPointerException.
      pooler = null;
      pool = null;
      trace.trace("Pooler connections shutdown completed");
    } /* -- END SYNCHRONIZED PART -- */
    // The flag is reset only after pooler is null, so older callers still exit through the pooler
    // == null check.
    shutdown = false;
  } /* End shutdown */

  /**
   * Returns a free connection from the pool, retrying until the configured timeout elapses.
   *
   * @throws SQLException
   * @return Connection a <code>java.sql.Connection</code> object retrieved from the pool
   * @see #getConnection(java.lang.String)
   */
  public Connection getConnection() throws SQLException {
    return getConnection("None");
  }

  /**
   * Returns a free connection from the pool, retrying until the configured timeout elapses.
   * Free entries whose connection turns out to be closed are reopened first.
   *
   * @param holdingClass optional information about who is holding a connection
   * @return Connection a <code>java.sql.Connection</code> object retrieved from the pool
   * @throws SQLException
   * @see com.ibm.it.rome.common.pooler.impl.CmnPoolerEntry#allocate(java.lang.String)
   * @see com.ibm.it.rome.common.pooler.impl.CmnPoolerJDBCConnectionFactory#createConnection(java.lang.String,java.lang.String)
   * @see com.ibm.it.rome.common.pooler.impl.CmnPoolerEntry#getConnection()
   * @see com.ibm.it.rome.common.pooler.impl.CmnPoolerEntry#getState()
   */
  public Connection getConnection(String holdingClass) throws SQLException {
    Connection h = null;
    /* this is the number of GET_CONNECTION_SLEEP_PERIOD periods elapsed */
    int connectionTries = 0;
    // The checks outside the lock are repeated inside it, because shutdown may have run between
    // the two.
    while (!shutdown && (pooler != null)) {
      /* -- SYNCHRONIZED PART -- */
      synchronized (this) {
        if (shutdown || (pooler == null)) {
          trace.trace("GetConnection denied: the pooler is shutting down");
          return null;
        }
        /* Check if some pending component in the ArrayList has been closed in an exceptional way, and reopen it */
        CmnPoolerEntry entry;
        boolean foundCJIssue = false;
        /* Sort a copy of the pool and put it in place whole, so that releaseConnection, which does
           not lock, never scans the list while entries move */
        List sortedPool = new ArrayList(pool);
        Collections.sort(sortedPool);
        pool = sortedPool;
        /* If there are entries with an invalid connection, the Pooler will be refreshed */
        foundCJIssue = false;
        for (int j = 0; j < pool.size(); j++) {
          // A cheap validity check across all entries decides whether the costlier test query is
          // run at all.
          if (!((CmnPoolerEntry) pool.get(j)).isValid()) {
            foundCJIssue = true;
            trace.trace(
                new StringBuffer().append("GetConnection: Warning !!!! found connection ").append(j).append(
                    " closed. Something bad happened...").toString());
            break;
          }
        }
        /* Refresh the pooler subtituing invalid pairs with working connections */
        if (foundCJIssue) {
          for (int j = 0; j < pool.size(); j++) {
            entry = (CmnPoolerEntry) pool.get(j);
            // Only free entries are tested and reopened, so a connection held by a caller is never
            // replaced underneath it.
            if (entry.getState() == 1 && !isOpen(entry.getConnection())) {
              trace.trace(
                  new StringBuffer().append("GetConnection: Warning !!!! Found connection ").append(j).append(
                      " closed. -> reopen").toString());
              // Creating the replacement can throw SQLException, and that exception ends this
              // request.
              entry.setConnection(JDBCFactory.createConnection(DB_USER, DB_PASSWORD));
              entry.setTimesUsed(0);
              entry.setState(1);
            }
          }
        }
        h = null;
        /* Get the first free connection from the pool */
        for (int j = 0; j < pool.size(); j++) {
          entry = (CmnPoolerEntry) pool.get(j);
          if (entry.getState() == 1) {
            entry.allocate(holdingClass);
            h = entry.getConnection();
            return h;
          }
        } /* I finished the FREE connections */
        /* Here means that all the connections are allocated! */
        connectionTries++;
        if (connectionTries > GET_CONNECTION_NUMBER_OF_TRIES) {
          trace.trace("GetConnection denied: no pool connections available at the moment");
          throw new SQLException("Timeout waiting for free connection");
        }
        if (connectionTries == 1) {
          trace.trace(
              new StringBuffer().append("GetConnection denied: keep trying for ").append(
                  GET_CONNECTION_TIMEOUT / 1000).append(" seconds").toString());
        }
        // The sleep happens while the lock is held, so releaseConnection, which does not lock, is
        // the only way an entry can free up in the meantime.
        try {
          /* Try again in GET_CONNECTION_SLEEP_PERIOD ms */
          Thread.sleep(GET_CONNECTION_SLEEP_PERIOD);
        } catch (InterruptedException ex) {}
      } /* -- END SYNCHRONIZED PART -- */
    }
    trace.trace("GetConnection denied: the pooler is shutting down");
    return null;
  } /* End getConnection() */

  /**
   * Returns the status of the pooled connections as a sorted list of
   * <code>CmnPoolerView</code> objects.
   *
   * @return List the list of <code>CmnPoolerView</code> describing the pooled connections
   */
  public List getConnectionsStatus() {
    List poolStatus = new ArrayList();
    /* -- SYNCHRONIZED PART -- */
    synchronized (this) {
      CmnPoolerView view = null;
      CmnPoolerEntry entry = null;
      /* Build a view for each pooled connection */
      for (int ii = 0; ii < pool.size(); ii++) {
        entry = (CmnPoolerEntry) pool.get(ii);
        view = new CmnPoolerView();
        view.setHandle(entry.getHandle());
        view.setCreationTime(new Date(entry.getCreationTime()));
        view.setState(entry.getState());
        view.setTimesUsed(entry.getTimesUsed());
        view.setHoldingClass(entry.getHoldingClass());
        poolStatus.add(view);
      }
    } /* -- END SYNCHRONIZED PART -- */
    /* Sorts the entries in the whole pool */
    Collections.sort(poolStatus);
    return poolStatus;
  } /* End getConnectionsStatus */

  /**
   * This method return the only instance of the <code>CmnPooler</code> class.
   *
   * @throws CmnException
   * @return CmnPooler the pooler instance
   */
  public static final CmnPooler getInstance() throws CmnException {
    if (pooler == null) {
      synchronized (CmnPooler.class) {
        if (pooler == null) {
          pooler = new CmnPooler();
        }
      }
    }
    return pooler;
  }

  /**
   * Allows to count the number of available connections.
   *
   * @return int the number of free connections that can be allocated by a client holding the pooler
   */
  public int getNumberAvailableConnections() {
    int numFree = 0;
    /* -- SYNCHRONIZED PART -- */
    synchronized (this) {
      int ii = 0;
      for (; ii < pool.size(); ii++) {
        if (((CmnPoolerEntry) pool.get(ii)).getState() == 1) {
          numFree++;
        }
      }
      return numFree;
    } /* -- END SYNCHRONIZED PART -- */
  }

  /**
   * Determines if the connection is still open by running a test query on it.
   *
   * @param conn a <code>java.sql.Connection</code> object
   * @return boolean true if the JDBC connection is still open, false otherwise
   */
  private boolean isOpen(Connection conn) {
    // Liveness is checked by querying a specific control row. Any SQLException, including a
    // missing table, counts the connection as dead.
    String query = "SELECT * FROM adm.control WHERE name = 'TEST_ROW'";
    Statement statement = null;
    ResultSet rs = null;
    try {
      trace.trace("Executing query: {0}", query);
      statement = conn.createStatement();
      rs = statement.executeQuery(query);
      rs.close();
      statement.close();
      // The commit ends the transaction the probe opened, since pooled connections are used with
      // autocommit off.
      conn.commit();
      return true;
    } catch (SQLException ex) {
    }
    /* Connection state is DEAD */
    return false;
  }

  /**
   * Releases a database connection currently allocated from the pool and
   * marks its entry as free.
   *
   * @param connection a <code>java.sql.Connection</code> object
   * @see com.ibm.it.rome.common.pooler.ConnectionPooler#releaseConnection(java.sql.Connection)
   */
  public void releaseConnection(Connection connection) {
    if (connection != null) {
      Connection h = null;
      /* The list is read once, since getConnection may put a newly sorted one in its place */
      List entries = pool;
      /* Free the connection in the ArrayList */
      for (int ii = 0; ii < entries.size(); ii++) {
        CmnPoolerEntry entry = (CmnPoolerEntry) entries.get(ii);
        h = entry.getConnection();
        if (connection.equals(h)) {
          /* Mark the entry as free */
          entry.setState(1);
          entry.setHoldingClass("None");
          return;
        }
      }
      trace.trace("Warning !! Cannot release connection: connection not found");
    } else {
      trace.trace("Warning !! Cannot release connection: reference is null");
    }
  }

  /**
   * Allow to set the database name to be accessed.
   *
   * @param name a <code>String</code> representing the name of the database
   */
  public static final void setDbName(String name) {
    DB_NAME = name;
    return;
  }

  /**
   * Allows to set the password to be used to access the database.
   *
   * @param password a <code>String</code> representing the password
   */
  public static final void setDbPassword(String password) {
    DB_PASSWORD = password;
    return;
  }

  /**
   * Allows to set the user to be used to access the database.
   *
   * @param user a <code>String</code> representing the user
   */
  public static final void setDbUser(String user) {
    DB_USER = user;
    return;
  }

  /**
   * Allows to set the number of seconds to be used when trying to get a connection from the pool.
   *
   * @param timeout in seconds
   */
  public static final void setGetConnectionTimeout(long timeout) {
    /* The internal timeout is in milliseconds */
    GET_CONNECTION_TIMEOUT = timeout * 1000;
    GET_CONNECTION_NUMBER_OF_TRIES = GET_CONNECTION_TIMEOUT / GET_CONNECTION_SLEEP_PERIOD;
    return;
  }

  /**
   * Allows to set the JDBC db url prefix to be used to access the database.
   *
   * @param url a <code>String</code> representing the JDBC prefix
   */
  public static final void setJdbcDbUrlPrefix(String url) {
    JDBC_DB_URL_PREFIX = url;
    return;
  }

  /**
   * Allows to set the JDBC driver name to be used to access the database.
   *
   * @param driver a <code>String</code> representing the JDBC driver
   */
  public static final void setJdbcDriver(String driver) {
    JDBC_DRIVER = driver;
    return;
  }

  /**
   * Allows to set the maximum number of connections allowed in the pool.
   *
   * @param maxEntries the wanted number of maximum entries in the <code>java.util.List</code> of pooled connections
   */
  public static final void setMaxEntries(int maxEntries) {
    MAX_ENTRIES = maxEntries;
    return;
  }

  /* Cached class object used as the lock in getInstance() */
} /* End class CmnPooler */
