/*
 * Serves as the base for entity handlers that run SQL text on a transaction's connection.
 * Subclasses build the statements and implement fetchEntity to turn a row into an Entity, while
 * this class runs queries, single-value lookups and updates, and stores rows with an
 * insert-then-update fallback. Three switches shared with subclasses shape the calls: bindLinks
 * governs link handling, selectForUpdate adds a row lock clause to most queries, and
 * createEntities allows or skips inserts. Each helper opens its own Statement, closes it with any
 * ResultSet in a finally block, and routes SQLExceptions to SQLExceptionTracer. EntityIterator is
 * the exception: it keeps its cursor open until close is called.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;

import java.sql.Connection;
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
 * A set of methods to read and write slm entites to and from
 * the database.
 */

public abstract class EntityHandler {

  protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

  /**
   * Fetching the shared instance here means the first handler created triggers IDManager's scan of
   * the maximum IDs.
   */
  protected IDManager idManager = IDManager.getInstance();

  protected Transaction transaction;
  protected Connection connection;
  protected boolean bindLinks;
  protected boolean selectForUpdate;
  protected boolean createEntities;
  protected long operationCount;

  protected static final int MAX_BATCH_SIZE = 5000;

  protected static final String SEP = ", ";
  protected static final char APO = '\'';

  /**
   * SQLSTATE that saveEntity and saveLink treat as a duplicate-key failure; it stays null for a
   * product code other than 1 or 2, and then only a null state triggers the update fallback.
   */
  protected static String SQL_UNIQUE_ERROR;

  static {
    int iProduct = SlmPoolerFactory.getDbProductName();
    switch (iProduct) {
      case 1 :
        SQL_UNIQUE_ERROR = "23505";
        break;
      case 2 :
        SQL_UNIQUE_ERROR = "23000";
        break;
    }
  }

  /** Creates a new entity operator working on a given transaction. */
  protected EntityHandler(Transaction theTransaction) {
    transaction = theTransaction;
    // The connection is taken once, so every statement this handler runs belongs to the given
    // transaction.
    connection = transaction.getConnection();
    bindLinks = true;
    selectForUpdate = false;
    createEntities = true;
  }

  /**
   * Turns link-binding On/Off.
   * The binding is On by default.
   */
  public void bindLinks(boolean enable) {
    bindLinks = enable;
  }

  /**
   * Turns locks On/Off on loaded objects.
   * By default locks are Off.
   */
  public void selectForUpdate(boolean enable) {
    selectForUpdate = enable;
  }

  /**
   * Turns execution of create SQL statements On/Off.
   * By default createEntities is On.
   */
  public void createEntities(boolean enable) {
    createEntities = enable;
  }

  /**
   * Passes false so that fetchEntity advances to the first row itself; a query that finds nothing
   * yields what fetchEntity returns for an empty cursor, which is null in DivisionHandler.
   */
  protected Entity loadEntity(String sql)  throws com.ibm.it.rome.slm.system.SlmException {
    Entity e = null;
    Statement s = null;
    ResultSet rs = null;
    try {
      s = connection.createStatement();
      trace.debug(forUpdate(sql));
      rs = s.executeQuery(forUpdate(sql));
      e = fetchEntity(rs, false);
    } catch (SQLException ex) {
      SQLExceptionTracer.notifySQLException(ex, trace);
    }
    finally {
      close(rs, s);
    }
    return e;
  }

  protected boolean existsEntity(String sql)  throws com.ibm.it.rome.slm.system.SlmException {
    boolean exists = false;
    Statement s = null;
    ResultSet rs = null;
    try {
      s = connection.createStatement();
      trace.debug(forUpdate(sql));
      rs = s.executeQuery(forUpdate(sql));
      if (rs.next())
        exists = true;
    } catch (SQLException ex) {
      SQLExceptionTracer.notifySQLException(ex, trace);
    }
    finally {
      close(rs, s);
    }
    return exists;
  }

  /**
   * Only the first row counts; an empty result gives 0, which callers cannot tell apart from a
   * stored ID of 0.
   */
  protected long findEntity(String sql)  throws com.ibm.it.rome.slm.system.SlmException {
    Statement s = null;
    ResultSet rs = null;
    long id = 0;
    try {
      s = connection.createStatement();
      trace.debug(forUpdate(sql));
      rs = s.executeQuery(forUpdate(sql));
      if (rs.next())
        id = rs.getLong("ID");
    } catch (SQLException ex) {
      SQLExceptionTracer.notifySQLException(ex, trace);
    }
    finally {
      close(rs, s);
    }
    return id;
  }

  /**
   * Collects the ID column of every row as Long values; duplicates collapse in the set, and an
   * empty result gives an empty set.
   */
  protected Set findEntities(String sql)  throws com.ibm.it.rome.slm.system.SlmException {
    Statement s = null;
    ResultSet rs = null;
    Set ll = new HashSet();
    try {
      s = connection.createStatement();
      trace.debug(forUpdate(sql));
      rs = s.executeQuery(forUpdate(sql));
      while (rs.next())
        ll.add(new Long(rs.getLong("ID")));
    } catch (SQLException ex) {
      SQLExceptionTracer.notifySQLException(ex, trace);
    }
    finally {
      close(rs, s);
    }
    return ll;
  }

  /**
   * The query must name its count column LINES; unlike the lookups above, it never gets the
   * for-update clause.
   */
  protected int countRows(String sql)  throws com.ibm.it.rome.slm.system.SlmException {
    Statement s = null;
    ResultSet rs = null;
    int nLines = 0;
    try {
      s = connection.createStatement();
      trace.debug(sql);
      rs = s.executeQuery(sql);
      if (rs.next())
        nLines = rs.getInt("LINES");
    } catch (SQLException ex) {
      SQLExceptionTracer.notifySQLException(ex, trace);
    }
    finally {
      close(rs, s);
    }
    return nLines;
  }

  /**
   * The query must alias its result as MAX_VALUE; the value is read as an int before being widened
   * to long.
   */
  protected long selectMax(String sql)  throws com.ibm.it.rome.slm.system.SlmException {
    Statement s = null;
    ResultSet rs = null;
    int maxResource = 0;
    try {
      s = connection.createStatement();
      trace.debug(sql);
      rs = s.executeQuery(sql);
      if (rs.next())
        maxResource = rs.getInt("MAX_VALUE");
    } catch (SQLException ex) {
      SQLExceptionTracer.notifySQLException(ex, trace);
    }
    finally {
      close(rs, s);
    }
    return maxResource;
  }

  /**
   * Loads link IDs in a set and "parameters" in the corresponding maps.
   */
  protected void loadLinks(String sql, Set links, String[] names, Map[] maps, Class[] classes)  throws com.ibm.it.rome.slm.system.SlmException {
    Statement s = null;
    ResultSet rs = null;
    Long ID;
    int i;
    try {
      s = connection.createStatement();
      trace.debug(forUpdate(sql));
      rs = s.executeQuery(forUpdate(sql));
      // Each row's LINK value goes into the set. names, maps and classes are parallel arrays: for
      // column names[i], the value is put in maps[i] under the link ID and typed by classes[i],
      // and classes other than Long and Integer are skipped.
      while (rs.next()) {
        ID = new Long(rs.getLong("LINK"));
        links.add(ID);
        if (names != null)
          for (i = 0; i < names.length; i++)
          if (classes[i].equals(Long.class))
            maps[i].put(ID, new Long(rs.getLong(names[i])));
          else if (classes[i].equals(Integer.class))
            maps[i].put(ID, new Integer(rs.getInt(names[i])));
      }
    } catch (SQLException e) {
      SQLExceptionTracer.notifySQLException(e, trace);
    }
    finally {
      close(rs, s);
    }
  }

  /**
   * Runs without the for-update clause, and the count of affected rows is not returned.
   */
  protected void executeUpdate(String sql)  throws com.ibm.it.rome.slm.system.SlmException {
    Statement s = null;
    try {
      s = connection.createStatement();
      trace.debug(sql);
      s.executeUpdate(sql);
    } catch (SQLException e) {
      SQLExceptionTracer.notifySQLException(e, trace);
    }
    finally {
      close(null, s);
    }
  }

  /** Returns each row as a map from upper-case column name to value. */
  protected List executeQuery(String sql)  throws com.ibm.it.rome.slm.system.SlmException {
    Statement s = null;
    ResultSet resultSet = null;
    List rows = new ArrayList();
    try {
      s = connection.createStatement();
      trace.debug(forUpdate(sql));
      resultSet = s.executeQuery(forUpdate(sql));
      ResultSetMetaData resultMetaData = resultSet.getMetaData();
      int columnNumber = resultMetaData.getColumnCount();
      while (resultSet.next()) {
        Map rowMap = new HashMap();
        for (int i = 1; i <= columnNumber; i++){
          // Keys are upper-cased so lookups work whatever case the driver reports; columns whose
          // names differ only in case share one key.
          String columnName = resultMetaData.getColumnName(i);
          Object columValue = resultSet.getObject(columnName);
          rowMap.put(columnName.toUpperCase(), columValue);
        }
        rows.add(rowMap);
      }
    } catch (SQLException e) {
      SQLExceptionTracer.notifySQLException(e, trace);
    }
    finally {
      close(resultSet, s);
    }

    return rows;
  }

  /**
   * Subclasses map one row to an entity; when bFetched is true the cursor already sits on the row,
   * otherwise the method must call next first.
   */
  protected abstract Entity fetchEntity(ResultSet rs, boolean bFetched)  throws com.ibm.it.rome.slm.system.SlmException;

  /**
   * Stores a new entity or replaces it if already present.
   * @param sqlInsert an insert statement for a new entity.
   * @param sqlUpdate an update statement for an existing entity.
   */
  protected void saveEntity(String sqlInsert, String sqlUpdate)  throws com.ibm.it.rome.slm.system.SlmException {
    Statement s = null;
    SQLException se = null;
    try {
      s = connection.createStatement();
      // With creation off no insert runs; a synthetic exception with a null SQL state sends
      // control straight to the update path, so only existing rows can change.
      if (createEntities) {

        trace.debug(sqlInsert);
        try {
          s.executeUpdate(sqlInsert);
        } catch (SQLException e) {
          se = e;
        }

      } else
        se = new SQLException("Cannot store entity");
      if (se != null) {
        String state = se.getSQLState();
        // A duplicate-key state, or no state at all, means the row may already exist, so the
        // update runs; if it changes no row, or there is no update, the original insert error is
        // raised.
        if ((state == null) || (state.equals(SQL_UNIQUE_ERROR))) {
          if (sqlUpdate != null) {
            trace.debug(sqlUpdate);
            if (s.executeUpdate(sqlUpdate) == 0)
              throw se;
          } else
            throw se;
        } else
          throw se;
      }
    } catch (SQLException ex) {
      // Errors from the update end up here as well as the rethrown insert error.
      SQLExceptionTracer.notifySQLException(ex, trace);
    }
    finally {
      close(null, s);
    }
  }

  protected void saveLink(String sqlInsert, String sqlUpdate)  throws com.ibm.it.rome.slm.system.SlmException {
    Statement s = null;
    SQLException se = null;
    try {
      // Unlike saveEntity, this always tries the insert and ignores createEntities.
      s = connection.createStatement();

      trace.debug(sqlInsert);
      try {
        s.executeUpdate(sqlInsert);
      } catch (SQLException e) {
        se = e;
      }

      if (se != null) {
        String state = se.getSQLState();
        if ((state == null) || (state.equals(SQL_UNIQUE_ERROR))) {
          // An already existing link without update statement is accepted as is
          if (sqlUpdate != null) {
            trace.debug(sqlUpdate);
            if (s.executeUpdate(sqlUpdate) == 0)
              throw se;
          }
        } else
          throw se;
      }
    } catch (SQLException ex) {
      SQLExceptionTracer.notifySQLException(ex, trace);
    }
    finally {
      close(null, s);
    }
  }

  /**
   * Writes a zero ID as SQL NULL, so 0 gives NULL and 12 gives 12; loadNull gives the matching
   * where-clause form, " is NULL" or "=12".
   */
  protected String storeNull(long val) {
    return val == 0?"NULL":""+val;
  }

  protected String loadNull(long val) {
    return val == 0?" is NULL":"="+val;
  }

  protected int toNumber(boolean val) {
    return val?1:0;
  }

  /**
   * Expects a value already quoted by toText; the quoted empty literal that toText produces for a
   * null or empty string becomes NULL.
   */
  protected String storeNull(String val) {
    return val.equals("''")?"NULL":val;
  }

  protected String loadNull(String val) {
    return val.equals("''")?" is NULL":"="+val;
  }

  protected String toText(String str) {
    return APO+checkString(str)+APO;
  }

  /**
   * Doubles every apostrophe so the text can sit inside a quoted SQL literal, so O'Neil becomes
   * O''Neil, and null gives an empty string. Each pass appends the text up to a quote and one
   * extra quote, then restarts at the quote itself so that quote is copied again by the next
   * append.
   */
  protected static String checkString(String src) {
    if (src == null)
      return "";
    int start = 0;
    int pos = src.indexOf('\'');
    if (pos == -1)
      return src;
    StringBuffer dst = new StringBuffer(src.length()+1);
    while (pos != -1) {
      dst.append(src.substring(start, pos));
      dst.append('\'');
      start = pos;
      pos = src.indexOf('\'', pos+1);
    }
    dst.append(src.substring(start));
    return dst.toString();
  }

  /**
   * Joins IDs with commas for an in list, so {4, 7} gives "4, 7"; an empty array gives "0" so the
   * list stays valid SQL.
   */
  protected String list(long[] list) {
    String result = list.length==0?"0":""+list[0];
    for (int i = 1; i < list.length; i++)
      result += SEP+list[i];
    return result;
  }

  /**
   * Adds the row-lock clause only while selectForUpdate is on; every query helper except countRows
   * and selectMax passes its text through here.
   */
  private String forUpdate(String sql) {
    if (selectForUpdate)
      return sql+" for update";
    return sql;
  }

  /**
   * The result set is closed before its statement, and either may be null.
   */
  private void close(ResultSet rs, Statement s)  throws com.ibm.it.rome.slm.system.SlmException {
    try {
      if (rs != null)
        rs.close();
      if (s != null)
        s.close();
    } catch (SQLException ex) {
      SQLExceptionTracer.notifySQLException(ex, trace);
    }
  }

  /**
   * Walks a query's rows lazily and keeps the statement open until close is called.
   */
  protected class EntityIterator implements ResultIterator {

    private Statement aStatement;
    private ResultSet rows;
    private boolean preFetch;
    private boolean hasNext;

    public EntityIterator(String sql)  throws com.ibm.it.rome.slm.system.SlmException {
      try {
        aStatement = connection.createStatement();
        trace.debug(forUpdate(sql));
        rows = aStatement.executeQuery(forUpdate(sql));
        preFetch = false;
        hasNext = false;
      } catch (SQLException ex) {
        SQLExceptionTracer.notifySQLException(ex, trace);
      }
    }

    /**
     * Advances the cursor at most once per entity: the result is cached in hasNext, and preFetch
     * records that the row is already current, so repeated calls do not skip rows.
     */
    public boolean hasNext() throws com.ibm.it.rome.slm.system.SlmException {
      if (!preFetch) {
        try {
          hasNext = rows.next();
          preFetch = true;
        } catch (SQLException ex) {
          SQLExceptionTracer.notifySQLException(ex, trace);
        }
      }
      return hasNext;
    }

    public Entity next()  throws com.ibm.it.rome.slm.system.SlmException {
      // Once hasNext has reported the end, next returns null without touching the cursor.
      if (preFetch && !hasNext)
        return null;
      // Passing preFetch tells fetchEntity whether hasNext already moved the cursor, and calling
      // next without hasNext lets fetchEntity advance it itself; resetting preFetch makes the
      // following hasNext read a new row.
      Entity e = fetchEntity(rows, preFetch);
      preFetch = false;
      return e;
    }

    public void close() throws com.ibm.it.rome.slm.system.SlmException {
      EntityHandler.this.close(rows, aStatement);
    }

  }

}
