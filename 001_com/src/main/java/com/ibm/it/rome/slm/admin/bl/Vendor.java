/*
 * Stores a name per object in a database row keyed by oid, with lastModified holding the row's
 * timestamp for optimistic locking. load reads name and timestamp for a given oid, and insert
 * takes a new oid from getTableOid, writes the row and reads back its timestamp. update rereads
 * the stored timestamp and refuses to write if it differs from lastModified, then writes the name
 * and refreshes lastModified; delete removes a persistent object's row. Each operation runs
 * between sqlBegin and sqlCommitEnd, with SQLExceptions sent to sqlRollbackEnd and rethrown as
 * SlmException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

public class Vendor extends Persistent {

  private static final String COPYRIGHT =
  "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

  /**
   * Package-visible and null until a constructor, setName or load supplies it; insert and update
   * bind it as is, including null.
   */
  String     name  = null;

  // Public methods ------------------------------------------------------------

  /**
   * Constructor
   */
  public Vendor() {
    super();
    trace = new TraceHandler.TraceFeeder(this);
  }

  /**
   * Constructor
   * @param name String
   */
  public Vendor(String name) {
    super();
    this.name = name;
    // A vendor built with a name starts flagged as changed, whereas the no-argument constructor
    // leaves isChanged as Persistent sets it.
    this.isChanged = true;
    trace = new TraceHandler.TraceFeeder(this);
  }

  public void delete() throws  SlmException  {

        // Deleting an object that is not persistent is an error rather than a no-op: the exception
        // is thrown without touching the database.
        if( isPersistent() )  {

              sqlBegin();
              try {
                ConnectionContext ctx$ = connCtx;
                if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                ExecutionContext exe$ = ctx$.getExecutionContext();
                if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long id_adm_vendor$ = oid;
                synchronized (exe$) {
                  RTStatement stmt$ = exe$.registerStatement(ctx$,
                  Vendor_SJProfileKeys.getKey(0), 1);
                  try {
                    stmt$.setLong(1, id_adm_vendor$);
                    exe$.executeUpdate();
                  }
                  finally {
                    exe$.releaseStatement();
                  }
                }
                // Cleared only after executeUpdate returns, so a failed delete keeps the old oid.
                oid = 0L;
              }
              catch (SQLException ex$) {
                sqlRollbackEnd(ex$, "Vendor.delete");
                throw sqlToSlmException(ex$);
              }
              sqlCommitEnd();

          }  else  {
              throw objectNotPersistentSlmException();
          }
  }

  /**
   * Returns the name
   * @return String
   */
  public String getName() {
    return name;
  }

  /**
   * Statement position 2 writes the row and position 3 reads back one timestamp, both in one unit
   * of work, so lastModified is set before any later update compares against it.
   */
  void insert() throws SlmException {

        sqlBegin();
        try {

          // genera il prossimo oid della tabella
          oid = getTableOid("adm.vendor");

          // inserisce la riga
          long id_adm_vendor$ = oid;
          String tx_name$ = name;
          ConnectionContext ctx$ = connCtx;
          if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
          ExecutionContext exe$ = ctx$.getExecutionContext();
          if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
          synchronized (exe$) {
            RTStatement stmt$ = exe$.registerStatement(ctx$,
            Vendor_SJProfileKeys.getKey(0), 2);
            try {
              stmt$.setLong(1, id_adm_vendor$);
              stmt$.setString(2, tx_name$);
              exe$.executeUpdate();
            }
            finally {
              exe$.releaseStatement();
            }
          }

          // ritorna in lastModified il momento dell'inserimento (serve anche per
          // l'optimistic locking future)
          ctx$ = connCtx;
          if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
          exe$ = ctx$.getExecutionContext();
          if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
          id_adm_vendor$ = oid;
          RTResultSet resultset;
          synchronized (exe$) {
            RTStatement stmt$ = exe$.registerStatement(ctx$,
            Vendor_SJProfileKeys.getKey(0), 3);
            try {
              stmt$.setLong(1, id_adm_vendor$);
              resultset = exe$.executeQuery();
            }
            finally {
              exe$.releaseStatement();
            }
          }
          try {
            ResultSetIterImpl.checkColumns(resultset, 1);
            if (!resultset.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            // Replaces any earlier lastModified with the value just read; update compares against
            // this value before writing.
            lastModified = resultset.getTimestamp(1);
            if (resultset.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
          }
          finally {
            resultset.close();
          }
        }
        catch (SQLException ex$) {
          sqlRollbackEnd(ex$, "Vendor.insert");
          throw sqlToSlmException(ex$);
        }
        sqlCommitEnd();

  }

  /**
   * Carica i dati del fornitore.
   * @param oid
   * @exception SlmException if vendor not found or error on DBMS.
   */
  public void load(long oid) throws SlmException {

        sqlBegin();
        try {
          ConnectionContext ctx$ = connCtx;
          if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
          ExecutionContext exe$ = ctx$.getExecutionContext();
          if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
          // The parameter oid shadows the field, so the lookup binds the argument, and the field
          // takes that value only after the row has been read successfully.
          long oid$ = oid;
          RTResultSet resultset;
          synchronized (exe$) {
            RTStatement stmt$ = exe$.registerStatement(ctx$,
            Vendor_SJProfileKeys.getKey(0), 0);
            try {
              stmt$.setLong(1, oid$);
              resultset = exe$.executeQuery();
            }
            finally {
              exe$.releaseStatement();
            }
          }
          try {
            // Two columns are read in order as name then lastModified; an oid with no row raises
            // the no-row error and ends in SlmException.
            ResultSetIterImpl.checkColumns(resultset, 2);
            if (!resultset.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            name = resultset.getString(1);
            lastModified = resultset.getTimestamp(2);
            if (resultset.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
          }
          finally {
              resultset.close();
          }
          // imposta l'oid come quello passato

          this.oid = oid;

        }
        catch (SQLException ex$) {
          sqlRollbackEnd(ex$, "Vendor.load");
          throw sqlToSlmException(ex$);
        }
        sqlCommitEnd();

  }

  /**
   * Sets the name
   * @param value String
   */
  public void setName(String value) {
    name = value;
    isChanged = true;
  }

  /**
   * Return data inside object for debug
   * @return java.lang.String
   */
  public String toString()
  {
    // e.g. oid 42 with name "Acme" yields "Vendor (42)", a newline, then " Name  :Acme".
    String tmp = "Vendor ("+oid+")";
    return tmp +
    "\n Name  :"   + name;
  }

  void update() throws  SlmException   {

        // Position 4 reads the stored timestamp, position 5 writes the name, and position 6
        // rereads the timestamp, all in one unit of work.
        sqlBegin();
        try {
          // Filled by the one-row read; if the row is gone the no-row error fires first, so the
          // comparison below never sees an unread value.
          Timestamp somgettimestamp$1 = null;
          ConnectionContext ctx$ = connCtx;
          if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
          ExecutionContext exe$ = ctx$.getExecutionContext();
          if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
          long oid$ = oid;
          RTResultSet resultset;
          synchronized (exe$) {
            RTStatement stmt$ = exe$.registerStatement(ctx$,
            Vendor_SJProfileKeys.getKey(0), 4);
            try {
              stmt$.setLong(1, oid$);
              resultset = exe$.executeQuery();
            }
            finally {
              exe$.releaseStatement();
            }
          }
          try {
            ResultSetIterImpl.checkColumns(resultset, 1);
            if (!resultset.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            somgettimestamp$1 = resultset.getTimestamp(1);
            if (resultset.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
          }
          finally {
            resultset.close();
          }
          // Compared with lastModified from the last load, insert or update; if another writer
          // changed the row since then, the stored value differs and nothing is written.
          Timestamp gettimestamp$1 = somgettimestamp$1;

          // controllo di optimistic locking
          if (!gettimestamp$1.equals(lastModified))  {
                // l'ultima l.m. di quest'oggetto non coincide
                // con quella presente nel DBMS --> qualcuno ha
                // gia' modificato l'oggetto e quindi non posso farlo

                sqlCommitEnd();
                // This throw skips the closing sqlCommitEnd at the end of the method, so the unit
                // of work begun by sqlBegin is ended here first; no write has happened yet.
                throw optimisticLockingSlmException();
          }

          // update della riga
          ctx$ = connCtx;
          if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
          exe$ = ctx$.getExecutionContext();
          if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
          String tx_name$ = name;
          long id_adm_vendor$ = oid;
          synchronized (exe$) {
            RTStatement stmt$ = exe$.registerStatement(ctx$,
            Vendor_SJProfileKeys.getKey(0), 5);
            try {
              stmt$.setString(1, tx_name$);
              stmt$.setLong(2, id_adm_vendor$);
              exe$.executeUpdate();
            }
            finally {
              exe$.releaseStatement();
            }
          }

          // ritorna in lastModified il momento della modifica
          ctx$ = connCtx;
          if (ctx$ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
          exe$ = ctx$.getExecutionContext();
          if (exe$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
          long id_adm_vendor$1 = oid;
          synchronized (exe$) {
            RTStatement stmt$ = exe$.registerStatement(ctx$,
            Vendor_SJProfileKeys.getKey(0), 6);
            try {
              stmt$.setLong(1, id_adm_vendor$1);
              resultset = exe$.executeQuery();
            }
            finally {
              exe$.releaseStatement();
            }
          }
          try {
            ResultSetIterImpl.checkColumns(resultset, 1);
            if (!resultset.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            // Refreshing lastModified keeps the object usable for another update; without it, the
            // next update would compare the new stored timestamp with the old one and report its
            // own change as a conflict.
            lastModified = resultset.getTimestamp(1);
            if (resultset.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
          }
          finally {
            resultset.close();
          }
        }
        catch (SQLException ex$) {
          sqlRollbackEnd(ex$, "Vendor.update");
          throw sqlToSlmException(ex$);
        }
        sqlCommitEnd();

  }

} // sqlClass
