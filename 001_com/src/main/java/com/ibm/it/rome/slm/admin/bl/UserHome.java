/*
 * Reads user oids, existence flags and counts through the SQLJ runtime, and runs one parameterless
 * update that reports its row count. The query methods open with sqlBegin and take the inherited
 * connCtx and its execution context. They register a statement by profile key 0 from
 * UserHome_SJProfileKeys plus a position, and bind any parameters and execute while holding a lock
 * on that execution context. They then read results and finish with sqlCommitEnd. An SQLException
 * instead goes to sqlRollbackEnd with a method label and is rethrown as SlmException. The find
 * methods copy the id column into Long oids through OidCursor and return an Enumeration over a
 * Vector; create delegates to User.save.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Keeps no state beyond the inherited connCtx and trace, so every call on one instance shares the
 * same connection context and each call is its own unit of work.
 */
public class UserHome extends Home {

  private static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";



  // Public methods ------------------------------------------------------------

  public UserHome() {
    trace    = new TraceHandler.TraceFeeder(this);
  }



  /**
   * 
   * @param user long
   * @return boolean
   * @exception SlmException
   */
  public boolean checkExistence(long user) throws SlmException {
    // Stays 0 unless the single-row read succeeds; the value read decides the answer, e.g. 1 or 3
    // gives true and 0 gives false.
    int ret_int = 0;

    sqlBegin();
    try {
      ConnectionContext ctx$ = connCtx;
      if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext exe$ = ctx$.getExecutionContext();
      if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
      RTResultSet resultset;
      // Registering, binding, executing and releasing all happen under a lock on the shared
      // execution context, so two threads using it cannot interleave statement setup;
      // releaseStatement sits in finally so the statement is released even if binding or
      // executeQuery throws.
      synchronized (exe$) {
        RTStatement stmt$ =
          exe$.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 6);
        try {
          stmt$.setLong(1, user);
          resultset = exe$.executeQuery();
        }
        finally {
          exe$.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(resultset, 1);
        // Exactly one row is required: an empty result raises the no-row error and a second row
        // raises the multi-row error, and both reach the SQLException handler below.
        if (!resultset.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        ret_int = resultset.getIntNoNull(1);
        if (resultset.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
        // Closing in finally frees the result set whether or not the row checks fail.
        resultset.close();
      }
    }
    catch (SQLException ex$) {
      sqlRollbackEnd(ex$, "UserHome.checkExistence");
      throw sqlToSlmException(ex$);
    }
    // Reached only when no SQLException occurred; the failure path ends the unit of work through
    // sqlRollbackEnd instead.
    sqlCommitEnd();
    if (ret_int > 0) {
      return true;
    }
    else {
      return false;
    }
  }




  /**
   * Returns false without querying when no logon name is given.
   * 
   * @param loginName String
   * @param customer long
   * @return boolean
   * @exception SlmException
   */

   public boolean checkExistence(String loginName, long customer)
    throws SlmException {
    int ret_int = 0;

    if (loginName == null) {
      trace.trace("I check only for not null logon name.");
      return false;
    }

    // il logon name lo forzo sempre a UPPER case.
    String loginUp = loginName.toUpperCase();

    sqlBegin();
    try {
      ConnectionContext ctx$ = connCtx;
      if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext exe$ = ctx$.getExecutionContext();
      if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
      RTResultSet resultset;
      synchronized (exe$) {
        RTStatement stmt$ =
          exe$.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 5);
        try {
          // Binds the upper-cased copy, while findByLogonName binds its logon argument unchanged,
          // e.g. "jdoe" is sent here as "JDOE" but to findByLogonName as "jdoe".
          stmt$.setString(1, loginUp);
          stmt$.setLong(2, customer);
          resultset = exe$.executeQuery();
        }
        finally {
          exe$.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(resultset, 1);
        if (!resultset.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        ret_int = resultset.getIntNoNull(1);
        if (resultset.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
          resultset.close();
      }
    }
    catch (SQLException ex$) {
      // The label differs from the other overload so the two checkExistence paths can be told
      // apart in rollback reporting.
      sqlRollbackEnd(ex$, "UserHome.checkExistence - logon name");
      throw sqlToSlmException(ex$);
    }
    sqlCommitEnd();
    if (ret_int > 0) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * 
   * @param customerOid long
   * @return int
   * @exception SlmException
   */
  public int countByCustomer(long customerOid) throws SlmException {
    // Holds the int read from the one required row and is returned unchanged, so 0 is an ordinary
    // result, whereas a result with no row ends in SlmException.
    int rows = 0;

    sqlBegin();
    try {
      ConnectionContext ctx$ = connCtx;
      if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext exe$ = ctx$.getExecutionContext();
      if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
      RTResultSet resultset;
      synchronized (exe$) {
        RTStatement stmt$ =
          exe$.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 4);
        try {
          stmt$.setLong(1, customerOid);
          resultset = exe$.executeQuery();
        }
        finally {
          exe$.releaseStatement();
        }
      }

      try {
          ResultSetIterImpl.checkColumns(resultset, 1);
          if (!resultset.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
          rows = resultset.getIntNoNull(1);
          if (resultset.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
          resultset.close();
      }
    }
    catch (SQLException ex$) {
      sqlRollbackEnd(ex$, "UserHome.countByCustomer");
      throw sqlToSlmException(ex$);
    }
    sqlCommitEnd();
    return rows;
  }

  /**
   * 
   * @param customerOid long
   * @return int
   * @exception SlmException
   */
  public int countLoggedByCustomer(long customerOid) throws SlmException {
    // Same single-row read as countByCustomer, differing only in using statement position 1.
    int rows = 0;

    sqlBegin();
    try {
      ConnectionContext ctx$ = connCtx;
      if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext exe$ = ctx$.getExecutionContext();
      if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
      RTResultSet resultset;
      synchronized (exe$) {
        RTStatement stmt$ =
          exe$.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 1);
        try {
          stmt$.setLong(1, customerOid);
          resultset = exe$.executeQuery();
        }
        finally {
          exe$.releaseStatement();
        }
      }
      try {
          ResultSetIterImpl.checkColumns(resultset, 1);
          if (!resultset.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
          rows = resultset.getIntNoNull(1);
          if (resultset.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
      finally {
          resultset.close();
      }
    }
    catch (SQLException ex$) {
      sqlRollbackEnd(ex$, "UserHome.countLoggedByCustomer");
      throw sqlToSlmException(ex$);
    }
    sqlCommitEnd();
    return rows;
  }


  /**
   *
   * @param logon String
   * @param nome String
   * @param cognome String
   * @param oid long the oid of the customer of the new user
   * @return User
   */
  public User create(String logon, String nome, String cognome,
  long oid) throws SlmException {
      User slmUser = null;

      // No SQL runs here: persistence is delegated to User.save, so any failure comes from save,
      // and the returned User is the instance just saved.
      slmUser = new User(nome, cognome, oid);
      slmUser.setLogonName(logon);
      slmUser.save();
      return slmUser;
  }


  /**
   * 
   * @return int
   * @exception SlmException
   */
  public int deleteAll() throws SlmException {
      // A fresh ExecutionContext, not the connection's own, is used so getUpdateCount at the end
      // reports only this statement's rows, e.g. 12 affected rows returns 12, even though it is
      // read after sqlCommitEnd.
      ExecutionContext ctx = new ExecutionContext();
      sqlBegin();
      try {
        ConnContext ctx$ = connCtx;
        if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
        ExecutionContext exe$ = ctx;
        if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
        synchronized (exe$) {
          exe$.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 8);
          try {
            exe$.executeUpdate();
          }
          finally {
            exe$.releaseStatement();
          }
        }
      }
      catch (SQLException ex$) {
        sqlRollbackEnd(ex$, "UserHome.deleteAll");
        throw sqlToSlmException(ex$);
      }
      sqlCommitEnd();
      return ctx.getUpdateCount();
  }

  /**
   * 
   * @return Enumeration
   * @exception SlmException
   */
  public Enumeration findAll() throws SlmException {
      // Oids are copied out of the cursor before the unit of work ends, so the returned
      // Enumeration does not depend on an open result set; a result with no rows gives an empty
      // Enumeration.
      Vector oidList = new Vector();
      sqlBegin();
      try {
        ConnectionContext ctx$ = connCtx;
        if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
        ExecutionContext exe$ = ctx$.getExecutionContext();
        if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
        OidCursor iter$;
        synchronized (exe$) {
          exe$.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 7);
          try {
            RTResultSet resultset = exe$.executeQuery();
            iter$ = new OidCursor(this, resultset);
          }
          finally {
            exe$.releaseStatement();
          }
        }
        // Each row becomes a boxed Long, in the order the result set delivers the rows.
        while (iter$.next()) {
          oidList.add(new Long(iter$.id()));
        }
        iter$.close();
      }
      catch (SQLException ex$) {
        sqlRollbackEnd(ex$, "UserHome.findAll");
        throw sqlToSlmException(ex$);
      }
      sqlCommitEnd();
      return oidList.elements();
  }

  
  /**
   * 
   * @param customer long
   * @return Enumeration
   * @exception SlmException
   */
  public Enumeration findByCustomer(long customer) throws SlmException {
      Vector oidList = new Vector();
      sqlBegin();
      try {
        ConnectionContext ctx$ = connCtx;
        if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
        ExecutionContext exe$ = ctx$.getExecutionContext();
        if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
        OidCursor iter$;
        synchronized (exe$) {
          RTStatement stmt$ =
            exe$.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 2);
          try {
            stmt$.setLong(1, customer);
            RTResultSet resultset = exe$.executeQuery();
            iter$ = new OidCursor(this, resultset);
          }
          finally {
            exe$.releaseStatement();
          }
        }
        while (iter$.next()) {
          oidList.add(new Long(iter$.id()));
        }
        iter$.close();
      }
      catch (SQLException ex$) {
        sqlRollbackEnd(ex$, "UserHome.findByCustomer");
        throw sqlToSlmException(ex$);
      }
      sqlCommitEnd();
      return oidList.elements();
  }

  /**
   * 
   * @param logon String
   * @param customer long
   * @return Enumeration
   * @exception SlmException
   */
  public Enumeration findByLogonName(String logon, long customer)
    throws SlmException {
      Vector oidList = new Vector();
      sqlBegin();
      try {
        ConnectionContext ctx$ = connCtx;
        if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
        ExecutionContext exe$ = ctx$.getExecutionContext();
        if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
        OidCursor iter$;
        synchronized (exe$) {
          RTStatement stmt$ =
            exe$.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 0);
          try {
            // No null check is made on logon here, unlike checkExistence(String, long), which
            // returns early for a null name.
            stmt$.setString(1, logon);
            stmt$.setLong(2, customer);
            RTResultSet resultset = exe$.executeQuery();
            iter$ = new OidCursor(this, resultset);
          }
          finally {
            exe$.releaseStatement();
          }
        }
        while (iter$.next()) {
          oidList.add(new Long(iter$.id()));
        }
        iter$.close();
      }
      catch (SQLException ex$) {
        sqlRollbackEnd(ex$, "UserHome.findByLogonName");
        throw sqlToSlmException(ex$);
      }
      sqlCommitEnd();
      return oidList.elements();
  }

  /**
   * 
   * @param customerOid long
   * @return Enumeration
   * @exception SlmException
   */
  public Enumeration findLoggedByCustomer(long customerOid)
  throws SlmException {
      Vector oidList = new Vector();
      sqlBegin();
      try {
        ConnectionContext ctx$ = connCtx;
        if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
        ExecutionContext exe$ = ctx$.getExecutionContext();
        if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
        OidCursor iter$;
        synchronized (exe$) {
          RTStatement stmt$ =
            exe$.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 3);
          try {
            stmt$.setLong(1, customerOid);
            RTResultSet resultset = exe$.executeQuery();
            iter$ = new OidCursor(this, resultset);
          }
          finally {
            exe$.releaseStatement();
          }
        }
        while (iter$.next()) {
          oidList.add(new Long(iter$.id()));
        }
        iter$.close();
      }
      catch (SQLException ex$) {
        sqlRollbackEnd(ex$, "UserHome.findLoggedByCustomer");
        throw sqlToSlmException(ex$);
      }
      sqlCommitEnd();
      return oidList.elements();
  }


  /**
   * Named-iterator wrapper that exposes only the id column of a result set; the column position is
   * resolved once in the constructor so each id() call reads by index.
   */
  private static class OidCursor
      extends ResultSetIterImpl
      implements NamedIterator {

  private final UserHome home;
  private int idNdx;

  public OidCursor(UserHome home, RTResultSet rs$)
  throws SQLException {
      super(rs$);
      this.home = home;
      // findColumn looks the column up by name, so every query feeding this cursor must return a
      // column called id, in any position.
      idNdx = findColumn("id");
  }

  public long id()
  throws SQLException {
      return super.resultSet.getLongNoNull(idNdx);
  }

  }

} // sqlClass
