/*
 * Hands out numeric identifiers for eleven entity tables from one shared, lazily created instance.
 * The private constructor opens its own transaction, reads max(ID) from each table in turn and
 * stores the results in maxID. getNextID then raises the counter for the requested slot in memory
 * and issues no query. If the load fails with an SQLException or SlmException, the constructor
 * rolls back and rethrows it as a RuntimeException, so no partly filled manager is handed out.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Identifiers Manager. There is just one manager for all entity types.
 */
public class IDManager
{
  private static IDManager manager = null;
  private boolean initialized = false;
  private TraceHandler.TraceFeeder trace;
  private com.ibm.it.rome.slm.system.transaction.Transaction transaction = null;
  private Statement statement = null;
  private long[] maxID;

  // entity classes
  public static final int AGENT = 0;
  public static final int COMPONENT = 1;
  public static final int DIVISION = 2;
  public static final int SERVER = 3;
  public static final int UNKNOWN = 4;
  public static final int AGENT_MEASURES = 5;
  public static final int INVENTORY = 6;
  public static final int USAGE = 7;
  public static final int AGENT_VMTOPOLOGY = 8;
  public static final int SIGNATURE = 9;
  public static final int COMM_MESSAGE = 10;

  private static final int NUM_ENTITIES = 11;
  /**
   * Each slot index equals one of the entity class constants above, and maxID uses the same
   * indexes.
   */
  private static final String[] table = new String[NUM_ENTITIES];
  static
  {
    table[AGENT] = "RTM.AGENT";
    table[COMPONENT] = "RTM.COMPONENT";
    table[DIVISION] = "RTM.DIVISION";
    table[SERVER] = "RTM.SERVER";
    table[UNKNOWN] = "RTM.UNKNOWN";
    table[AGENT_MEASURES] = "RTM.AGENT_MEASURES";
    table[INVENTORY] = "RTM.INVENTORY";
    table[USAGE] = "RTM.USAGE";
    table[AGENT_VMTOPOLOGY] = "RTM.AGENT_VMTOPOLOGY";
    table[SIGNATURE] = "RTM.SIGNATURE";
    table[COMM_MESSAGE] = "RTM.COMM_MESSAGE";
  }

  /**
   * Manager instance.
   * @return manager reference.
   */
  public static synchronized IDManager getInstance()
  {
    // If the constructor threw on an earlier call, manager is still null here, so the load is
    // tried again.
    if (manager == null)
    {
      manager = new IDManager();
    }
    return manager;
  }

  /**
   * Generate an Entity custom identifier. Identifiers are generated and may be not used.
   * Use a scheme to generate unique Entity identifiers.
   * @param anEntityClass Entity class wanting to be identified. Constants in this class may be used.
   * @return Custom identifier value.
   */
  public synchronized long getNextID(int anEntityClass)
  {
    // Pre-increments the slot: if the table's max was 41, the first call stores and returns 42,
    // the next 43. An argument outside 0 to 10 throws ArrayIndexOutOfBoundsException.
    return maxID[anEntityClass] += 1;
  }

  private long readMaxID(String aTable) throws SQLException
  {
    long lastID = 0;
    // max(ID) of an empty table is SQL NULL, which getLong reads as 0, so numbering for that table
    // starts at 1.
    ResultSet resultSet = statement.executeQuery("select max(ID) as LAST_ID from " + aTable);
    if (resultSet.next())
    {
      lastID = resultSet.getLong("LAST_ID");
    }
    resultSet.close();
    return lastID;
  }

  // Initialization
  private IDManager()
  {
    try
    {
      maxID = new long[NUM_ENTITIES];
      trace = new TraceHandler.TraceFeeder(this);
      transaction = new com.ibm.it.rome.slm.system.transaction.Transaction();
      statement = transaction.getConnection().createStatement();
      // One statement serves every table's query and is closed once after the loop.
      for (int anEntityClass = 0; anEntityClass < NUM_ENTITIES; anEntityClass++)
      {
        maxID[anEntityClass] = readMaxID(table[anEntityClass]);
        Object[] messageData = { table[anEntityClass], new Long(maxID[anEntityClass]) };
        trace.jdata("IDManager()", "Table {0}: maxID={1}", messageData);
      }
      statement.close();
      transaction.commit();
      initialized = true;
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.traceSQLException(exception, trace);
      com.ibm.it.rome.slm.system.transaction.Transaction.rollbackTransaction(transaction);
      throw new RuntimeException("Unable to read the maximum IDs", exception);
    }
    catch (SlmException internalServerException)
    {
      com.ibm.it.rome.slm.system.transaction.Transaction.rollbackTransaction(transaction);
      throw new RuntimeException("Unable to read the maximum IDs", internalServerException);
    }
    finally
    {
      // Runs on both success and failure; the assertion then records whether initialized was
      // reached.
      com.ibm.it.rome.slm.system.transaction.Transaction.endTransaction(transaction);
      trace.jassertion(initialized, "IDManager()", "Initialization of IDManager");
    }
  }

  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
}
