/*
 * Hands out new primary keys for twelve entity tables from counters held in one process-wide
 * instance. The first getInstance call builds the instance, which reads max(ID) of every table
 * through its own transaction, commits it and keeps the values in memory. getNextID then only
 * increments the counter for the requested table, without touching the database. If that scan
 * fails, the constructor rolls back and throws RuntimeException, so no instance is stored and the
 * next getInstance call tries again.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Objects of this class can retrieve any available ID for
 * a persistent class.
 */

public class IDManager {

  private static IDManager manager = null;
  private boolean initialized = false;
  private TraceHandler.TraceFeeder trace;
  private Transaction transaction = null;
  private Statement statement = null;
  private long[] maxID;

  /**
   * These values index both table and maxID; callers pass one of them to getNextID.
   */
  public static final int ADMINISTRATOR = 0;
  public static final int AGENT         = 1;
  public static final int COMPONENT     = 2;
  public static final int DIVISION      = 3;
  public static final int LICENSE       = 4;
  public static final int MODULE        = 5;
  public static final int NODE          = 6;
  public static final int PROFILE       = 7;
  public static final int SERVER        = 8;
  public static final int UNKNOWN       = 9;
  public static final int USER          = 10;
  public static final int VENDOR        = 11;

  private static final int NUM_ENTITIES = 12;

  private static final String[] table = new String[NUM_ENTITIES];

  static {
    table[ADMINISTRATOR] = "RTM.ADMINISTRATOR";
    table[AGENT]         = "RTM.AGENT";
    table[COMPONENT]     = "RTM.COMPONENT";
    table[DIVISION]      = "RTM.DIVISION";
    table[LICENSE]       = "RTM.LICENSE";
    table[MODULE]        = "RTM.MODULE";
    table[NODE]          = "RTM.NODE";
    table[PROFILE]       = "RTM.PROFILE";
    table[SERVER]        = "RTM.SERVER";
    table[UNKNOWN]       = "RTM.UNKNOWN";
    table[USER]          = "RTM.ENDUSER";
    table[VENDOR]        = "RTM.VENDOR";
  }

  /**
   * Synchronized so that concurrent first calls build only one instance and run the table scan
   * once.
   */
  public static synchronized IDManager getInstance() {
    if (manager == null)
      manager = new IDManager();
    return manager;
  }

  /**
   * Pre-increments under the instance lock, so two callers never get the same value: with a stored
   * maximum of 41, the calls return 42 and then 43. The argument must be one of the constants
   * above.
   */
  public synchronized long getNextID(int i) {
    return ++maxID[i];
  }

  private long readMaxID(String tableName) throws java.sql.SQLException {
    long maxID = 0;
    // max(ID) of an empty table is SQL NULL, which getLong reads as 0, so the first ID issued for
    // that table is 1.
    ResultSet rs = statement.executeQuery("select max(ID) as LAST_ID from "+tableName);
    if (rs.next())
      maxID = rs.getLong("LAST_ID");
    rs.close();
    return maxID;
  }

  private IDManager() {
    try {
      maxID = new long[NUM_ENTITIES];
      trace = new TraceHandler.TraceFeeder(this);
      transaction = new Transaction();
      statement = transaction.getConnection().createStatement();
      for (int i = 0; i < NUM_ENTITIES; i++) {
        maxID[i] = readMaxID(table[i]);
        trace.data("Table {0}: maxID={1}", new Object[] {table[i], new Long(maxID[i])});
      }
      // The statement and the transaction are only needed for this scan, so both are released
      // before the instance is used.
      statement.close();
      transaction.commit();
      initialized = true;
    } catch (java.sql.SQLException ex) {
      SQLExceptionTracer.traceSQLException(ex, trace);
      if (transaction != null) // Not worth handling the error
        try {
          transaction.rollback();
        } catch (SlmException e) {
        }
      throw new RuntimeException("Unable to read the maximum IDs", ex);
    } catch (SlmException ex) {
      if (transaction != null) // Not worth handling the error
        try {
          transaction.rollback();
        } catch (SlmException e) {
        }
      throw new RuntimeException("Unable to read the maximum IDs", ex);
    }
    finally {
      // The transaction reference is dropped on every path, and the assertion records in the trace
      // whether initialization finished.
      transaction = null;
      trace.assertion(initialized, "Initialization of IDManager");
    }
  }

}
