package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Entity handler.
 * All SQLException exceptions are traced and then notified as an SlmException.
 */
public abstract class EntityHandler
{
  /**
   * The connection is taken once, here; every query of this handler runs on it. Defaults: links
   * bound, no FOR UPDATE, insert-then-update saving.
   */
  protected EntityHandler(com.ibm.it.rome.slm.system.transaction.Transaction aTransaction)
  {
    transaction = aTransaction;
    connection = aTransaction.getConnection();
    bindLinks = true;
    selectForUpdate = false;
    createEntities = true;
  }

  /**
   * Leaves transaction and connection null, so a subclass must set connection before calling any
   * query method.
   */
  protected EntityHandler()
  {
    bindLinks = true;
    selectForUpdate = false;
    createEntities = true;
  }

  /**
   * Bind links to entities.
   */
  public void bindLinks(boolean aFlag)
  {
    bindLinks = aFlag;
  }

  /**
   * Set database access as exclusive.
   */
  public void selectForUpdate(boolean aFlag)
  {
    selectForUpdate = aFlag;
  }

  /**
   * Enable entities creation.
   */
  public void createEntities(boolean aFlag)
  {
    createEntities = aFlag;
  }

  /**
   * Load an Entity.
   * @param aQuery SQL query statement.
   * @return Entity.
   */
  protected Entity loadEntity(String aQuery) throws SlmException
  {
    // notifySQLException always throws for a non-null exception, so the return below is reached
    // only on success; a null entity comes from fetchEntity itself.
    Entity anEntity = null;
    Statement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      aStatement = connection.createStatement();
      // The FOR UPDATE suffix is applied to the traced text too, so the trace shows the statement
      // actually run.
      trace.debug(forUpdate(aQuery));
      aResultSet = aStatement.executeQuery(forUpdate(aQuery));
      anEntity = fetchEntity(aResultSet, false);
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
    return anEntity;
  }

  /**
   * Load an Entity searching by ID
   * @param aQuery SQL query statement.
   * @param aValue ID.
   * @return Entity.
   */
  protected Entity loadEntity(String aQuery, long aValue) throws SlmException
  {
    Entity anEntity = null;
    PreparedStatement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      trace.debug("loadEntity", forUpdate(aQuery));
      trace.jdata("loadEntity", "" + aValue);

      aStatement = connection.prepareStatement(forUpdate(aQuery));
      // Parameter indexes are 1-based; the query must hold exactly one placeholder.
      aStatement.setLong(1, aValue);
      aResultSet = aStatement.executeQuery();
      anEntity = fetchEntity(aResultSet, false);
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
    return anEntity;
  }

  /**
   * Load an Entity searching by couple of IDs.
   * @param aQuery SQL query statement.
   * @param aValue1 first ID.
   * @param aValue2 second ID.
   * @return Entity.
   */
  protected Entity loadEntity(String aQuery, long aValue1, long aValue2) throws SlmException
  {
    Entity anEntity = null;
    PreparedStatement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      trace.debug("loadEntity", forUpdate(aQuery));
      trace.jdata("loadEntity", " " + aValue1 + " and " + aValue2);
      aStatement = connection.prepareStatement(forUpdate(aQuery));
      aStatement.setLong(1, aValue1);
      aStatement.setLong(2, aValue2);
      aResultSet = aStatement.executeQuery();
      anEntity = fetchEntity(aResultSet, false);
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
    return anEntity;
  }

  /**
   * Check for the existence of an Entity.
   * @param aQuery SQL query statement.
   * @return true if an entity exists.
   */
  protected boolean existsEntity(String aQuery) throws SlmException
  {
    // Only the first row is looked at; any row at all counts as existing.
    boolean existsEntity = false;
    Statement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      aStatement = connection.createStatement();
      trace.debug(forUpdate(aQuery));
      aResultSet = aStatement.executeQuery(forUpdate(aQuery));
      if (aResultSet.next())
      {
        existsEntity = true;
      }
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
    return existsEntity;
  }

  /**
   * Find an Entity identifier.
   * @param aQuery SQL query statement. The table for the query must have the ID columns to be retrieved.
   * @return Entity identifier.
   */
  protected long findEntity(String aQuery) throws SlmException
  {
    // 0 is returned when no row matches, so an ID of 0 means "not found", the same value storeNull
    // writes as NULL.
    long foundID = 0L;
    Statement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      aStatement = connection.createStatement();
      trace.debug(forUpdate(aQuery));
      aResultSet = aStatement.executeQuery(forUpdate(aQuery));
      if (aResultSet.next())
      {
        // Only the first row's ID is read; further rows are ignored.
        foundID = aResultSet.getLong("ID");
      }
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
    return foundID;
  }

  /**
   * Find Entities identifiers.
   * @param aQuery SQL query statement. The table for the query must have the ID columns to be retrieved.
   * @return Entities identifiers.
   */
  protected Set findEntities(String aQuery) throws SlmException
  {
    // Duplicate IDs collapse into one entry; no rows gives an empty set.
    Set foundIDs = new HashSet();
    Statement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      aStatement = connection.createStatement();
      trace.debug(forUpdate(aQuery));
      aResultSet = aStatement.executeQuery(forUpdate(aQuery));
      while (aResultSet.next())
      {
        foundIDs.add(new Long(aResultSet.getLong("ID")));
      }
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
    return foundIDs;
  }

  /**
   * Count the number of entities stored in the database.
   * @param aQuery SQL query statement. The query must contain the column name LINES.
   * @return Entities count.
   */
  protected int countRows(String aQuery) throws SlmException
  {
    int rows = 0;
    Statement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      aStatement = connection.createStatement();
      // No FOR UPDATE is added here, even when exclusive access is set.
      trace.debug(aQuery);
      aResultSet = aStatement.executeQuery(aQuery);
      if (aResultSet.next())
      {
        rows = aResultSet.getInt("LINES");
      }
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
    return rows;
  }

  /**
   * Fetch maximum value for a numeric column in a given database table.
   * @param aQuery SQL query statement. The query must contain the column name MAX_VALUE.
   * @return The maximum value used in the given column in the given table.
   */
  protected long selectMax(String aQuery) throws SlmException
  {
    long max_value = 0;
    Statement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      aStatement = connection.createStatement();
      trace.debug(aQuery);
      aResultSet = aStatement.executeQuery(aQuery);
      if (aResultSet.next())
      {
        // getLong yields 0 for SQL NULL, so MAX over an empty table returns 0.
        max_value = aResultSet.getLong("MAX_VALUE");
      }
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
    return max_value;
  }

  /**
   * Load a set of relationships.
   * @param aQuery SQL query statement. The query must refer to a table with a column named LINK
   * @param aLinkCollection set to be filled with links identifiers retrieved from LINK column
   * @param someColumns want to be read
   * @param aFieldClasses types of the multifielded columns
   * @param someFields multifield values map for each column
   */
  protected void loadLinks(String aQuery, Set aLinkCollection, String[] someColumns, Map[] someFields, Class[] aFieldClasses) throws SlmException
  {
    Statement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      aStatement = connection.createStatement();
      trace.debug(forUpdate(aQuery));
      aResultSet = aStatement.executeQuery(forUpdate(aQuery));

      while (aResultSet.next())
      {
        Long aLink = new Long(aResultSet.getLong("LINK"));
        aLinkCollection.add(aLink);
        // someFields and aFieldClasses must be at least as long as someColumns. Classes other than
        // Long and Integer are skipped, and maps are keyed by link, so a repeated link keeps the
        // last row's value.
        if (someColumns != null)
        {
          for (int aColumnIndex = 0; aColumnIndex < someColumns.length; aColumnIndex++)
          {
            if (aFieldClasses[aColumnIndex].equals(Long.class))
            {
              someFields[aColumnIndex].put(aLink, new Long(aResultSet.getLong(someColumns[aColumnIndex])));
            }
            else
            {
              if (aFieldClasses[aColumnIndex].equals(Integer.class))
              {
                someFields[aColumnIndex].put(aLink, new Integer(aResultSet.getInt(someColumns[aColumnIndex])));
              }
            }
          }
        }
      }

    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
  }

  /**
   * Execute a SQL update statement.
   * @param aQuery SQL update statement.
   */
  protected void executeUpdate(String aQuery) throws SlmException
  {
    Statement aStatement = null;
    try
    {
      aStatement = connection.createStatement();
      trace.debug(aQuery);
      aStatement.executeUpdate(aQuery);
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(null, aStatement);
    }
  }

  /**
   * Generic query execution.
   * @param aQuery SQL query statement. Any valid SQL query statement.
   * @return list containing query result.
   */
  protected List executeQuery(String aQuery) throws SlmException
  {
    List aList = new ArrayList();
    Statement aStatement = null;
    ResultSet aResultSet = null;
    try
    {
      aStatement = connection.createStatement();
      trace.debug(forUpdate(aQuery));
      aResultSet = aStatement.executeQuery(forUpdate(aQuery));

      ResultSetMetaData aResultSetMetaData = aResultSet.getMetaData();
      int aColumnNumber = aResultSetMetaData.getColumnCount();

      while (aResultSet.next())
      {
        // One map per row, keyed by upper-cased column name; two result columns with the same name
        // share one key, and the later one wins.
        Map aMap = new HashMap();

        for (int aColumnIndex = 1; aColumnIndex <= aColumnNumber; aColumnIndex++)
        {
          String aColumnName = aResultSetMetaData.getColumnName(aColumnIndex); // SQL column name
          Object aValue = aResultSet.getObject(aColumnName); // Value stored in that column
          aMap.put(aColumnName.toUpperCase(), aValue);
        }
        aList.add(aMap);
      }
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(aResultSet, aStatement);
    }
    return aList;
  }

  /**
   * Fetch an Entity from a result set.
   */
  protected abstract Entity fetchEntity(ResultSet aResultSet, boolean prefetched) throws SlmException;

  /**
   * Store an Entity.
   */
  protected void saveEntity(String anInsertQuery, String anUpdateQuery) throws SlmException
  {
    // Replacing is on by default, so the insert is always tried first.
    saveEntity(anInsertQuery, anUpdateQuery, true);
  }

  /**
   * Store an Entity.
   */
  protected void saveEntity(String anInsertQuery, String anUpdateQuery, boolean wantReplace) throws SlmException
  {
    Statement aStatement = null;
    SQLException sqlWarning = null;
    try
    {
      aStatement = connection.createStatement();
      // With creation disabled or replace not wanted, a synthetic exception with a null SQL state
      // sends control straight to the update path.
      if (createEntities && wantReplace)
      {
        trace.debug(anInsertQuery);
        try
        {
          aStatement.executeUpdate(anInsertQuery);
        }
        catch (SQLException exception)
        {
          sqlWarning = exception;
        }
      }
      else
      {
        sqlWarning = new SQLException("Cannot store entity");
      }

      if (sqlWarning != null)
      {
        String aSQLState = sqlWarning.getSQLState();
        // A null SQL state is treated like a duplicate key, so it also falls through to the
        // update.
        if ((aSQLState == null) || (aSQLState.equals(SQL_UNIQUE_ERROR)))
        {
          // SQL primary key violation: update entity
          if (anUpdateQuery == null)
          {
            throw sqlWarning;
          }
          trace.debug(anUpdateQuery);
          // An update touching no rows means the entity could not be stored either way; the
          // original insert error is reported.
          if (aStatement.executeUpdate(anUpdateQuery) == 0)
          {
            throw sqlWarning;
          }
        }
        else
        {
          throw sqlWarning;
        }
      }
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(null, aStatement);
    }
  }

  /**
   * Store a link.
   */
  protected void saveLink(String anInsertQuery, String anUpdateQuery) throws SlmException
  {
    Statement aStatement = null;
    SQLException sqlWarning = null;
    try
    {
      aStatement = connection.createStatement();
      trace.debug(anInsertQuery);
      try
      {
        aStatement.executeUpdate(anInsertQuery);
      }
      catch (SQLException exception)
      {
        sqlWarning = exception;
      }

      if (sqlWarning != null)
      {
        String aSQLState = sqlWarning.getSQLState();
        if ((aSQLState == null) || (aSQLState.equals(SQL_UNIQUE_ERROR)))
        {
          // SQL primary key violation: update link
          if (anUpdateQuery != null)
          {
            trace.debug(anUpdateQuery);
            if (aStatement.executeUpdate(anUpdateQuery) == 0)
            {
              throw sqlWarning;
            }
          }
        }
        else
        {
          throw sqlWarning;
        }
      }
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    finally
    {
      close(null, aStatement);
    }
  }

  protected String storeNull(long aValue)
  {
    // For SQL literals, for example 42 gives "42" and 0 gives "NULL".
    return aValue == 0L ? "NULL" : "" + aValue;
  }

  protected String loadNull(long aValue)
  {
    // For WHERE clauses, for example 7 gives "=7" and 0 gives " is NULL", since "=NULL" never
    // matches.
    return aValue == 0L ? " is NULL" : "=" + aValue;
  }

  protected int toNumber(boolean aBoolean)
  {
    return aBoolean ? 1 : 0;
  }

  protected String storeNull(String aValue)
  {
    // Expects text already quoted by toText; toText of null or of an empty string gives two
    // apostrophes, which map to NULL here.
    return aValue.equals("" + APO + APO) ? "NULL" : aValue;
  }

  protected String loadNull(String aValue)
  {
    return aValue.equals("" + APO + APO) ? " is NULL" : "=" + aValue;
  }

  protected String toText(String aValue)
  {
    // Quotes a value as an SQL literal, doubling embedded apostrophes first.
    return APO + checkString(aValue) + APO;
  }

  /**
   * Scan an SQL string moving each APO character by one in a duplicate buffer.
   */
  protected static String checkString(String aString)
  {
    // Null becomes an empty string, never "null".
    if (aString == null)
    {
      return "";
    }
    int end = 0;
    int start = 0;
    end = aString.indexOf(APO);
    if (end == -1)
    {
      return aString;
    }
    StringBuffer aBuffer = new StringBuffer(aString.length() + 1);
    // Each apostrophe is emitted twice: once by the extra append and again as the first character
    // of the next slice. For example, it's becomes it''s.
    while (end != -1)
    {
      aBuffer.append(aString.substring(start, end + 0));
      aBuffer.append(APO);
      start = end;
      end = aString.indexOf(APO, end + 1);
    }
    aBuffer.append(aString.substring(start));
    return aBuffer.toString();
  }

  /**
   * Convert an array of long to a string.
   */
  protected String list(long[] someNumbers)
  {
    // An empty array gives "0" so an IN list stays valid; {3, 5} gives "3, 5".
    String anAggregate = someNumbers.length == 0 ? "0" : someNumbers[0] + "";
    for (int anIndex = 1; anIndex < someNumbers.length; anIndex++)
    {
      anAggregate += SEP + someNumbers[anIndex];
    }
    return anAggregate;
  }

  /**
   * Add the FOR UPDATE clause to a statement when exclusive access is set.
   */
  private String forUpdate(String aStatement)
  {
    if (!selectForUpdate)
    {
      return aStatement;
    }
    // Appended verbatim at the end, so the query must end where a FOR UPDATE clause is accepted.
    return aStatement + " for update";
  }

  /**
   * Close a result set and its statement.
   */
  private void close(ResultSet aResultSet, Statement aStatement) throws SlmException
  {
    // The result set is closed before its statement. An SlmException thrown from here inside a
    // finally block replaces any exception already in flight.
    try
    {
      if (aResultSet != null)
      {
        aResultSet.close();
      }
      if (aStatement != null)
      {
        aStatement.close();
      }
    }
    catch (SQLException exception)
    {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
  }

  protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
  /**
   * First access reads the maximum IDs of all tables from the database.
   */
  protected IDManager idManager = IDManager.getInstance();
  protected com.ibm.it.rome.slm.system.transaction.Transaction transaction;
  protected Connection connection;

  protected boolean bindLinks;
  protected boolean selectForUpdate;
  protected boolean createEntities;
  protected long operationCount;

  protected static final String SEP = ", ";
  protected static final char APO = '\'';

  /**
   * Stays null when the product code is neither 1 nor 2; then only a null SQL state counts as a
   * duplicate.
   */
  protected static String SQL_UNIQUE_ERROR = null;
  static
  {
    // SQL state of a unique constraint violation for the database product in use
    switch (SlmPoolerFactory.getDbProductName())
    {
      case 1:
        SQL_UNIQUE_ERROR = "23505";
        break;
      case 2:
        SQL_UNIQUE_ERROR = "23000";
        break;
    }
  }

  /**
   * The property must hold an integer; otherwise this class fails to initialize.
   */
  protected final static int MAX_BATCH_SIZE = Integer.parseInt(SlmSystem.getInstance().getProperty("catalogMaxBatchSize"));

  /**
   * Wraps a live statement and result set; the caller must call close. The iterator does not close
   * itself when rows run out.
   */
  protected class EntityIterator implements ResultIterator
  {
    public EntityIterator(String aQuery) throws SlmException
    {
      this(aQuery, 0);
    }

    public EntityIterator(String aQuery, int maxRows) throws SlmException
    {
      try
      {
        statement = connection.createStatement();
        // 0 means no row limit.
        statement.setMaxRows(maxRows);
        trace.debug(forUpdate(aQuery));
        rows = statement.executeQuery(forUpdate(aQuery));
        preFetch = false;
        hasNext = false;
      }
      catch (SQLException exception)
      {
        SQLExceptionTracer.notifySQLException(exception, trace);
      }
    }

    /**
     * Any more entity rows?
     */
    public boolean hasNext() throws SlmException
    {
      // The cursor is advanced once per hasNext, and the result is cached until next consumes the
      // row.
      if (!preFetch)
      {
        try
        {
          hasNext = rows.next();
          preFetch = true;
        }
        catch (SQLException exception)
        {
          SQLExceptionTracer.notifySQLException(exception, trace);
        }
      }
      return hasNext;
    }

    /**
     * Fetch an Entity from a result set.
     */
    public Entity next() throws SlmException
    {
      // After hasNext has reported the end, next returns null instead of reading past the last
      // row.
      if (preFetch && (!hasNext))
      {
        return null;
      }
      // preFetch tells fetchEntity whether the cursor is already on the row or must still be
      // advanced.
      Entity anEntity = fetchEntity(rows, preFetch);
      preFetch = false;
      return anEntity;
    }

    /**
     * Close an entity iterator.
     */
    public void close() throws SlmException
    {
      EntityHandler.this.close(rows, statement);
    }

    private Statement statement;
    private ResultSet rows;
    private boolean preFetch;
    private boolean hasNext;
  }
}
