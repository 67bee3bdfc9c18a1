/*
 * Reads and changes server rows for the admin layer. Each method opens a unit of work with
 * sqlBegin, or with sqlJDBCBegin for the one dynamic query, and runs one statement. It then ends
 * with a commit on success, or with a rollback and a SlmException when an SQLException occurs.
 * Most methods run statements from one SQLJ profile whose key comes from
 * ServerHome_SJProfileKeys.getKey(0), choosing the statement by its entry number in that profile.
 * Single-value lookups require exactly one result row, while list lookups walk an OidCursor and
 * gather the id column into a Vector of Long. Passwords are passed through EncryptionAlgorithm
 * before they are bound, so queries compare the encrypted form and not the plain text.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.runtime.ExecutionContext;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * connCtx, trace and the begin, commit, rollback and exception-conversion helpers used by every
 * method here are not declared in this class, so they come from the Home hierarchy.
 */
public class ServerHome extends com.ibm.it.rome.slm.admin.bl.Home {

  private final static String COPYRIGHT =
    "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

  public ServerHome() {
    // Sets the inherited trace field to a feeder bound to this instance.
    trace = new TraceHandler.TraceFeeder(this);
  }

  /**
   Checks if an object identified by this id exists in the database.
   @param id the object's id.
   @return true if the object is in the database.
*/
  public boolean checkExistence(long id) throws SlmException {

    int _c_1=0;
    // The unit of work opened here is closed by exactly one of the two ends: sqlRollbackEnd in the
    // catch, or sqlCommitEnd after the try.
    sqlBegin();
    try{
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      // With no connection context set, the runtime raises an error before any statement is
      // registered.
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      long __SJT_1=id;
      sqlj.runtime.profile.RTResultSet __sJT_results;
      // The execution context belongs to the connection, so registering, binding and executing
      // happen under its lock. releaseStatement in the finally frees the statement even when
      // execution fails.
      synchronized (__execCtx) {
        // Entry 10 of the profile is the statement run here, and the id is its only parameter.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 10);
        try {
          __profStmt.setLong(1, __SJT_1);
          __sJT_results=__execCtx.executeQuery();
        }
        finally {
          __execCtx.releaseStatement();
        }
      }
      try {
        // Enforces select-into rules: exactly one column and exactly one row, otherwise an error
        // is raised. getIntNoNull also raises an error if the value is SQL NULL.
        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_results, 1);
        if (!__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        _c_1= __sJT_results.getIntNoNull(1);
        if (__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
        // Closes the result set even when one of the row checks above throws.
        __sJT_results.close();
      }
    }
    catch(java.sql.SQLException sqlca) {
      // Rolls back and tags the log with this method's name before the SQLException is turned into
      // a SlmException.
      sqlRollbackEnd(sqlca, "ServerHome.checkExistence");
      throw sqlToSlmException(sqlca);
    }
    sqlCommitEnd();
    // Any positive count means the server exists. For example, 1 or 3 gives true and 0 gives
    // false.
    if (_c_1>0) return true;
    else return false;

  }

  /**
   Checks the existence of a password for this server.
   @param id the server id.
   @param password the password.
   @return true if the password exists.
*/
  public boolean checkExistence(long id, String password) throws SlmException {
    int _c_1=0;

    // Encrypts before binding so the match is made on the encrypted value. The parameter is
    // overwritten, so everything after this line sees only the encrypted form.
    password = EncryptionAlgorithm.encrypt(password);

    sqlBegin();
    try{
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      long __SJT_1=id; String __SJT_2=password;
      sqlj.runtime.profile.RTResultSet __sJT_results;
      synchronized (__execCtx) {
        // Entry 1 takes the id as parameter 1 and the encrypted password as parameter 2.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 1);
        try {
          __profStmt.setLong(1, __SJT_1);
          __profStmt.setString(2, __SJT_2);
          __sJT_results=__execCtx.executeQuery();
        }
        finally {
          __execCtx.releaseStatement();
        }
      }
      try {
        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_results, 1);
        if (!__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        _c_1= __sJT_results.getIntNoNull(1);
        if (__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
        __sJT_results.close();
      }
    }
    catch(java.sql.SQLException sqlca) {
      sqlRollbackEnd(sqlca, "ServerHome.checkExistence id password");
      throw sqlToSlmException(sqlca);
    }
    sqlCommitEnd();
    if (_c_1==0) return false;
    else return true;

  }

  /**
   Checks existence of a server with this name, customer, and password.
   Id can be null.
*/
  public boolean checkExistence(Long id, String name,
                                long customerId, String password)
    throws SlmException {

    int count = 0;
    // Built as literal SQL text rather than taken from the profile, which is why name and password
    // go through escapeQuotes. With name it's and customerId 7, the text ends WHERE name = 'it''s'
    // AND customer_id = 7.
    String query = "SELECT COUNT(id) " +
      "FROM adm.server " +
      "WHERE name = '" + escapeQuotes(name) + "' AND " +
      "customer_id = " + customerId;
    // A null password leaves out the password filter, so the match then rests on name and customer
    // alone.
    if (password != null) {
      String encPassword=EncryptionAlgorithm.encrypt(password);
      query = query + " AND password = '" + escapeQuotes(encPassword) + "'";
    }
    // A null id also leaves out the id filter, while a non-null id narrows the count to that one
    // row.
    if (id != null) {
      query = query + " AND id = " + id.longValue();
    }

    // Opens with sqlJDBCBegin, so it is paired below with sqlJDBCRollbackEnd or sqlJDBCCommitEnd
    // rather than the SQLJ variants used by the other methods.
    sqlJDBCBegin();
    try {
      // The int read back is the COUNT(id) built above.
      count = sqlExecuteQueryInt(query);
    } catch (java.sql.SQLException e) {
      sqlJDBCRollbackEnd(e,
                         "ServerHome.checkExistence - " +
                         "id, name, customer, pwd");
      throw sqlToSlmException(e);
    }
    sqlJDBCCommitEnd();
    if (count > 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   Doubles single quotes so the value can be used inside an SQL string literal.
*/
  private static String escapeQuotes(String value) {
    // Each single quote becomes two, so it's turns into it''s. A null value returns null, which
    // string concatenation then writes into the query as the text null.
    return (value == null) ? null : value.replace("'", "''");
  }

  /**
   Checks existence of a server with this name.
   @param name the server name.
   @return true if the name exists.
*/
  public boolean checkExistence(String name) throws SlmException {
    int _c_1=0;
    sqlBegin();
    try{
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      String __SJT_1=name;
      sqlj.runtime.profile.RTResultSet __sJT_results;
      synchronized (__execCtx) {
        // Entry 0 of the profile, with the name as its only parameter.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 0);
        try {
          __profStmt.setString(1, __SJT_1);
          __sJT_results=__execCtx.executeQuery();
        }
        finally {
          __execCtx.releaseStatement();
        }
      }
      try {
        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_results, 1);
        if (!__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        _c_1= __sJT_results.getIntNoNull(1);
        if (__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
        __sJT_results.close();
      }
    }
    catch(java.sql.SQLException sqlca) {
      sqlRollbackEnd(sqlca, "ServerHome.checkExistence name");
      throw sqlToSlmException(sqlca);
    }
    sqlCommitEnd();
    if (_c_1==0) return false;
    else return true;
  }

  /**
   Counts servers by customer.
   @param customerId the customer id.
   @return the number of servers for this customer.
*/
  public int countByCustomer(long customerId) throws SlmException {
    int _c_1=0;
    sqlBegin();
    try{
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      long __SJT_1=customerId;
      sqlj.runtime.profile.RTResultSet __sJT_results;
      synchronized (__execCtx) {
        // Entry 6, with the customer id as its only parameter. The single int it returns is passed
        // back unchanged.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 6);
        try {
          __profStmt.setLong(1, __SJT_1);
          __sJT_results=__execCtx.executeQuery();
        }
        finally {
          __execCtx.releaseStatement();
        }
      }
      try {
        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_results, 1);
        if (!__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        _c_1= __sJT_results.getIntNoNull(1);
        if (__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
        __sJT_results.close();
      }
    }
    catch(java.sql.SQLException sqlca) {
      sqlRollbackEnd(sqlca, "ServerHome.countByCustomer");
      throw sqlToSlmException(sqlca);
    }
    sqlCommitEnd();
    // A result of 0 comes only from a row that holds 0. A missing row raises an error instead of
    // returning 0.
    return _c_1;
  }

  /**
   Creates a <code>Server</code> object.
   @param name the server name.
   @param address the server address.
   @param password the server utility's password.
   @param port the server utility's port.
   @param customer_id the owning customer id.
   @return the created object.
*/
  public Server create(String name,
                       String address,
                       String password,
                       int port,
                       long customer_id) throws SlmException {

    Server server = null;

    // A port of 0 is replaced by 80, and any other value, such as 8080, is kept as given.
    int defaultPort = 
    (port == 0) ? 80 : port;

    // The Server constructor takes customer id before port, which is the reverse of this method's
    // parameter order.
    server = new Server(name, address,
                        password, customer_id, defaultPort);

    // Any SlmException thrown by save propagates, and then no server is returned.
    server.save();

    return server;
  }

  /**
   Deletes all servers from the data base.
   @return the number of deleted servers.
*/
  public int deleteAll() throws SlmException {
    int result = 0;
    // A fresh ExecutionContext is used instead of the connection's own, so the update count read
    // after the commit belongs to this delete alone.
    ExecutionContext __context = new ExecutionContext();
    sqlBegin();
    try {
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__context;
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      synchronized (__execCtx) {
        // Entry 12 takes no parameters and is run as an update.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 12);
        try {
          __execCtx.executeUpdate();
        }
        finally {
          __execCtx.releaseStatement();
        }
      }
 
    }
    catch(java.sql.SQLException sqlca) {
      sqlRollbackEnd(sqlca, "ServerHome.deleteAll");
      throw sqlToSlmException(sqlca);
    }
    sqlCommitEnd();
    // The count is read after sqlCommitEnd. With three rows present before the call, this returns
    // 3.
    result = __context.getUpdateCount();
    return result;
  }

  /**
   Finds all the objects in the db.
   @return an Enumeration of <code>Long</code>s, representing the ids of all
   objects.
*/
  public Enumeration findAll() throws SlmException {
    Vector results = new Vector();
    sqlBegin();
    try{
      OidCursor ol=null;
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      synchronized (__execCtx) {
        // Entry 11, with no parameters. The cursor is built inside the lock, straight from the
        // result set.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 11);
        try {
          sqlj.runtime.profile.RTResultSet __sJT_results=__execCtx.executeQuery();
          ol= new ServerHome.OidCursor(this, __sJT_results);
        }
        finally {
          __execCtx.releaseStatement();
        }
      }

      // Each row's id is boxed into a Long, and an empty result gives an empty enumeration.
      while (ol.next()) {
        results.add(new Long(ol.id()));
      }
      ol.close();
    }
    catch (java.sql.SQLException se) {
      sqlRollbackEnd(se, "ServerHome.findAll");
      throw sqlToSlmException(se);
    }
    sqlCommitEnd();
    // The enumeration walks the local Vector, so database changes after the commit don't show up
    // in it.
    return results.elements();
  }

  /**
   Finds objects by customer id.
   @param customerId the customer id.
   @return an Enumeration of <code>Long</code>s, representing the ids of objects
   for that customer.
*/
  public Enumeration findByCustomer(long customerId) throws SlmException {
    Vector result = new Vector();
    sqlBegin();

    try{
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      long __SJT_1=customerId;
      OidCursor ol=null;
      synchronized (__execCtx) {
        // Entry 2, with the customer id as its only parameter.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 2);
        try {
          __profStmt.setLong(1, __SJT_1);
          sqlj.runtime.profile.RTResultSet __sJT_results=__execCtx.executeQuery();
          ol= new ServerHome.OidCursor(this, __sJT_results);
        }
        finally {
          __execCtx.releaseStatement();
        }
      }

      while(ol.next()) {
        result.add(new Long(ol.id()));
      }
      ol.close();
    }
    catch(java.sql.SQLException se) {
      sqlRollbackEnd(se, "ServerHome.findByCustomer");
      throw sqlToSlmException(se);
    }
    sqlCommitEnd();
    return result.elements();
  }

  /**
   Finds an object by name and customer's id.
   @param name the server name.
   @param customerId the customer id.
   @return the server's id.
*/
  public long findByNameCustomer(String name, long customerId)
    throws SlmException {

    long id=0;
    sqlBegin();
    try{
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      String __SJT_1=name; long __SJT_2=customerId;
      sqlj.runtime.profile.RTResultSet __sJT_results;
      synchronized (__execCtx) {
        // Entry 8 takes the name and then the customer id. Exactly one matching row is required,
        // so no match or a duplicate ends in SlmException rather than a return of 0.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 8);
        try {
          __profStmt.setString(1, __SJT_1);
          __profStmt.setLong(2, __SJT_2);
          __sJT_results=__execCtx.executeQuery();
        }
        finally {
          __execCtx.releaseStatement();
        }
      }
      try {
        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_results, 1);
        if (!__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        id=__sJT_results.getLongNoNull(1);
        if (__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
        __sJT_results.close();
      }
    }
    catch(java.sql.SQLException sqlca) {
      sqlRollbackEnd(sqlca, "ServerHome.findByNameCustomer");
      throw sqlToSlmException(sqlca);
    }
    sqlCommitEnd();
    return id;
  }

  /**
   Finds an object by name, customer's id and password.
   @param name the server name.
   @param customerId the customer id.
   @param password the server utility's password.
   @return the server's id.
*/
  public long findByNameCustomerPassword(String name,
                                         long customerId,
                                         String password)
    throws SlmException {

    Vector result = new Vector();

    long id=0;

    // Encrypted first so that the third bound parameter matches the encrypted form.
    password = EncryptionAlgorithm.encrypt(password);

    sqlBegin();
    try{
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      String __SJT_1=name; long __SJT_2=customerId; String __SJT_3=password;
      sqlj.runtime.profile.RTResultSet __sJT_results;
      synchronized (__execCtx) {
        // Entry 7 binds name, customer id and encrypted password in that order. As in
        // findByNameCustomer, it must match exactly one row.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 7);
        try {
          __profStmt.setString(1, __SJT_1);
          __profStmt.setLong(2, __SJT_2);
          __profStmt.setString(3, __SJT_3);
          __sJT_results=__execCtx.executeQuery();
        }
        finally {
          __execCtx.releaseStatement();
        }
      }
      try {
        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_results, 1);
        if (!__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        id=__sJT_results.getLongNoNull(1);
        if (__sJT_results.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
        __sJT_results.close();
      }
    }
    catch(java.sql.SQLException sqlca) {
      sqlRollbackEnd(sqlca, "ServerHome.findByNameCustomerPassword");
      throw sqlToSlmException(sqlca);
    }
    sqlCommitEnd();
    return id;

  }

  /**
   Finds ids of deleted servers of a customer, filtered by the <code>since</code> date.
   @param customerId the customer id.
   @param since the given <code>Date</code>, which is converted to
   <code>Timestamp</code>
   @return an Enumeration of Longs.
*/
  public Enumeration findDeletedByCustomer(long customerId, Date since)
    throws SlmException{

    Vector ids = new Vector();

    // DbUtility turns the Date into the Timestamp that entry 4 binds as its second parameter.
    Timestamp sinceTimestamp =
    DbUtility.getDbTimestamp(since);

    sqlBegin();

    try {
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      long __SJT_1=customerId; java.sql.Timestamp __SJT_2=sinceTimestamp;
      OidCursor ol=null;
      synchronized (__execCtx) {
        // Entry 4 filters by customer id as parameter 1 and the since timestamp as parameter 2.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 4);
        try {
          __profStmt.setLong(1, __SJT_1);
          __profStmt.setTimestamp(2, __SJT_2);
          sqlj.runtime.profile.RTResultSet __sJT_results=__execCtx.executeQuery();
          ol= new ServerHome.OidCursor(this, __sJT_results);
        }
        finally {
          __execCtx.releaseStatement();
        }
      }

      while(ol.next()) {
        ids.add (new Long(ol.id()));
      }

      ol.close();
    }
    catch (java.sql.SQLException se) {
      sqlRollbackEnd (se, "ServerHome.findDeletedByCustomer");
      throw sqlToSlmException(se);
    }
    sqlCommitEnd();

    return ids.elements();
  }

  /**
   Finds servers attached to a customer by customerId.
   @param customerId the customer id.
   @return an Enumeration of <code>Long</code>s.
*/
  public Enumeration findPluggedByCustomer(long customerId) throws SlmException{
    Vector ids = new Vector();

    // The int 0 is bound as the second parameter of entry 5, next to the customer id.
    int falseFlag = 0;

    sqlBegin();
    try{
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      long __SJT_1=customerId; int __SJT_2=falseFlag;
      OidCursor ol=null;
      synchronized (__execCtx) {
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 5);
        try {
          __profStmt.setLong(1, __SJT_1);
          __profStmt.setInt(2, __SJT_2);
          sqlj.runtime.profile.RTResultSet __sJT_results=__execCtx.executeQuery();
          ol= new ServerHome.OidCursor(this, __sJT_results);
        }
        finally {
          __execCtx.releaseStatement();
        }
      }

      while(ol.next()) {
        ids.add (new Long(ol.id()));
      }
      ol.close();
    }
    catch(java.sql.SQLException se) {
      sqlRollbackEnd(se, "ServerHome.findPluggedByCustomer");
      throw sqlToSlmException(se);
    }

    sqlCommitEnd();
    return ids.elements();
  }

  /**
   Finds ids of servers that have been modified after <code>Date</code> since.
   @param customerId the customer id.
   @param since the date.
   @return an <code>Enumeration</code> of <code>Long</code>s representing the ids
   of the servers that were modified after date.
*/
  public Enumeration findUpdatedByCustomer(long customerId, Date since)
    throws SlmException{

    Vector ids = new Vector();

    Timestamp sinceTimestamp =
    DbUtility.getDbTimestamp(since);

    sqlBegin();

    try {
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      long __SJT_1=customerId; java.sql.Timestamp __SJT_2=sinceTimestamp;
      OidCursor ol=null;
      synchronized (__execCtx) {
        // Entry 3 takes the same two parameters as entry 4 in findDeletedByCustomer: the customer
        // id, then the since timestamp.
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 3);
        try {
          __profStmt.setLong(1, __SJT_1);
          __profStmt.setTimestamp(2, __SJT_2);
          sqlj.runtime.profile.RTResultSet __sJT_results=__execCtx.executeQuery();
          ol= new ServerHome.OidCursor(this, __sJT_results);
        }
        finally {
          __execCtx.releaseStatement();
        }
      }

      while(ol.next()) {
        ids.add (new Long(ol.id()));
      }

      ol.close();
    }
    catch (java.sql.SQLException se) {
      sqlRollbackEnd (se, "ServerHome.findUpdatedByCustomer");
      throw sqlToSlmException(se);
    }

    sqlCommitEnd();

    return ids.elements();
  }

  /**
   Forces all the servers.
*/
  public void forceAllServers() throws SlmException {
    // The code returned by ServiceHandler.positiveForceCode is the only value bound into entry 9,
    // which runs as an update. No update count is read.
    String positiveCode = 
    ServiceHandler.positiveForceCode();

    sqlBegin();
    try{
      sqlj.runtime.ConnectionContext __connCtx=connCtx;
      if (__connCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
      sqlj.runtime.ExecutionContext __execCtx=__connCtx.getExecutionContext();
      if (__execCtx==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

      String __SJT_1=positiveCode;
      synchronized (__execCtx) {
        sqlj.runtime.profile.RTStatement __profStmt=__execCtx.registerStatement(__connCtx, ServerHome_SJProfileKeys.getKey(0), 9);
        try {
          __profStmt.setString(1, __SJT_1);
          __execCtx.executeUpdate();
        }
        finally {
          __execCtx.releaseStatement();
        }
      }
    }
    catch(java.sql.SQLException sqlca) {
      sqlRollbackEnd(sqlca, "ServerHome.forceAllServers");
      throw sqlToSlmException(sqlca);
    }
    sqlCommitEnd();
  }

  /**
   * Iterator over a query result that exposes only the id column. Callers step it with next, read
   * with id, and close it when done.
   */
  private static class OidCursor extends ResultSetIterImpl
  implements sqlj.runtime.NamedIterator {

    private final ServerHome home;

    private int idIndex;

    public OidCursor(ServerHome _home, sqlj.runtime.profile.RTResultSet r)
      throws java.sql.SQLException {

      super(r);

      home = _home;

      // Finds the id column's position once, at construction, so every id() call reads by index.
      // Each query used with this cursor therefore needs a column named id.
      idIndex = findColumn("id");
    }

    public long id() throws java.sql.SQLException {
      // getLongNoNull raises an error on a SQL NULL id instead of returning 0.
      return super.resultSet.getLongNoNull(idIndex);
    }
  }

}
