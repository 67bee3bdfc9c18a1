/*
 * Holds one license in memory and copies it to and from the database through SQLJ statements run
 * on the inherited connection context. The constructors build an unsaved object. insert() assigns
 * a new oid, looks up the component and customer oids from the entitlement, writes the license row
 * and its target and user relation rows, then reads back the last-modified stamp. load() fills
 * every field from the current rows, or from the rows in force at a snapshot time, and update()
 * writes changes only if the stored last-modified stamp still matches the one held here. Each
 * database method runs between sqlBegin() and sqlCommitEnd(), and on an SQLException it rolls back
 * and rethrows it as an SlmException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class License
    extends Persistent
{
  // Copyright Notice
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

  //Member variable
  String description;
  /**
   * Written and read as a plain int; the CAPACITY_TYPE_* constants below list its documented
   * values.
   */
  int capacityType;

  boolean hardStop;
  int multiInstance;
  Date startDate;
  Date expirationDate;
  int quantity;
  /**
   * insert() and update() compare this with TARGET_CUSTOMER to decide whether the targets array is
   * written as relation rows.
   */
  int targetType;
  int threshold;
  /**
   * Key used by insert() to look up componentOid and customerOid; setEntitlementOid() refuses a
   * different value once the object is persistent.
   */
  long entitlementOid;
  /**
   * No setter exists; this and customerOid are filled only from the database, by insert() and
   * load().
   */
  long componentOid;
  long customerOid;
  /**
   * Null until set or loaded; load() always leaves a non-null array, which is empty when no
   * relation rows exist.
   */
  long[] targets;
  long[] users;
  //end member variable

//--------------------------------------------------------
  public License()
  {
    // The no-arg constructor leaves targetType at 0, which matches no TARGET_* constant, so a
    // later insert() writes any targets it is given.
    trace = new TraceHandler.TraceFeeder(this);
  }

//--------------------------------------------------------
  public License(String description, long entitlementOid, int quantity, int capacityType)
  {
    this.description = description;
    this.entitlementOid = entitlementOid;
    this.quantity = quantity;
    this.capacityType = capacityType;

    // Together with the two values below, this builds a fixed distant expiration; Calendar months
    // count from zero, so month 11 is the twelfth month.
    int year = 9999;
    int month = 11;
    int day = 31;

    Calendar cal = new GregorianCalendar(year, month, day, 0, 0, 0);
    // Setting the zone before getTime() computes the instant makes the fields count as midnight
    // GMT rather than local midnight.
    cal.setTimeZone(TimeZone.getTimeZone("GMT"));

    // The start date defaults to the moment of construction.
    startDate = new Date();
    expirationDate = (Date) cal.getTime();
    // With TARGET_CUSTOMER as the default, insert() writes no target relations unless
    // setTargetType() changes it.
    targetType = License.TARGET_CUSTOMER;

    // Marks the new object as having unsaved data.
    isChanged = true;

    trace = new TraceHandler.TraceFeeder(this);
  }

//--------------------------------------------------------
  public void delete()
    throws SlmException
  {
    // Deleting an object that was never saved or loaded is refused before any transaction begins.
    if(!isPersistent()) throw objectNotPersistentSlmException();

    sqlBegin();

    try
    {
      //removal of the license
{
  // Each SQLJ block first checks that the connection and execution contexts exist and raises a
  // runtime error if either is null.
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  ;
  // Locking the execution context keeps register, bind, execute and release of this statement from
  // interleaving with another thread that uses the same context.
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 6);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      // Releasing in finally frees the registered statement even when the execution throws.
      __sJT_execCtx.releaseStatement();
    }
  }
};

      // Clearing oid only after the statement succeeds means that a failed delete leaves this
      // object still pointing at its row.
      oid = 0;
    }
    catch(SQLException e)
    {
      // The rollback ends the transaction opened by sqlBegin() before the error is passed on as an
      // SlmException.
      sqlRollbackEnd(e, "License.delete");
      throw sqlToSlmException(e);
    }

    // The commit is reached only when no SQLException was thrown.
    sqlCommitEnd();
  }

//--------------------------------------------------------
  public int getCapacityType()
  {
    return capacityType;
  }

//--------------------------------------------------------
  public long getComponentOid()
  {
    return componentOid;
  }

//--------------------------------------------------------
  public long getCustomerOid()
  {
    return customerOid;
  }

//--------------------------------------------------------
  public String getDescription()
  {
    return description;
  }

//--------------------------------------------------------
  public long getEntitlementOid()
  {
    return entitlementOid;
  }

//--------------------------------------------------------
  public Date getExpirationDate()
  {
    return expirationDate;
  }

//--------------------------------------------------------
  public boolean getHardStop()
  {
    return hardStop;
  }

//--------------------------------------------------------
  public int getMultiInstance()
  {
    return multiInstance;
  }

//--------------------------------------------------------
  public int getQuantity()
  {
    return quantity;
  }

//--------------------------------------------------------
  public Date getStartDate()
  {
    return startDate;
  }

//--------------------------------------------------------
  public int getTargetType()
  {
    return targetType;
  }

//--------------------------------------------------------
  public long[] getTargets()
  {
    // Returns the field's own array, so a caller that edits it changes what insert() or update()
    // will write without setting isChanged.
    return targets;
  }

//--------------------------------------------------------
  public int getThreshold()
  {
    return threshold;
  }

//--------------------------------------------------------
  public long[] getUsers()
  {
    // Returns the field's own array, as getTargets() does.
    return users;
  }

//--------------------------------------------------------
  void insert()
    throws SlmException
  {
    // Both dates are converted before the transaction starts, so a failed conversion never leaves
    // a transaction open.
    Timestamp ts_startDate = DbUtility.getDbTimestamp(startDate);
    Timestamp ts_expDate = DbUtility.getDbTimestamp(expirationDate);

    sqlBegin();

    try
    {
        // The new oid is taken before any row is written, because the license row and every
        // relation row below are keyed by it.
        oid = getTableOid( "adm.license" );

      //relations with component and customer

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  // The lookup is bound only to entitlementOid; the two columns it returns become componentOid and
  // customerOid.
  long __sJT_1ox = entitlementOid;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 7);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  try
  {
    // Checks that the result has the two expected columns before anything is read.
    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 2);
    // A select-into needs exactly one row: no row here, for example an entitlementOid with no
    // match, raises an error that reaches the catch below as an SQLException.
    if (!__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
    componentOid = __sJT_rtRs.getLongNoNull (1);
    customerOid = __sJT_rtRs.getLongNoNull (2);
    // A second matching row is also an error, so an ambiguous entitlement is never read as a
    // single component and customer.
    if (__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
  }
  finally
  {
    // The result set is closed in finally, whether or not the row checks raise.
    __sJT_rtRs.close();
  }
}
;

      //insert of the license

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  // The thirteen values are copied into locals in the same order as the parameter indexes below;
  // adding a column means keeping both lists and the statement aligned.
  long __sJT_1ox = oid;
  String __sJT_2ox = description;
  int __sJT_3ox = capacityType;
  boolean __sJT_4ox = hardStop;
  int __sJT_5ox = multiInstance;
  Timestamp __sJT_6ox = ts_startDate;
  Timestamp __sJT_7ox = ts_expDate;
  int __sJT_8ox = quantity;
  int __sJT_9ox = targetType;
  int __sJT_10ox = threshold;
  long __sJT_11ox = entitlementOid;
  long __sJT_12ox = componentOid;
  long __sJT_13ox = customerOid;
  ;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 8);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_stmt.setString (2, __sJT_2ox);
      __sJT_stmt.setInt (3, __sJT_3ox);
      __sJT_stmt.setBoolean (4, __sJT_4ox);
      __sJT_stmt.setInt (5, __sJT_5ox);
      __sJT_stmt.setTimestamp (6, __sJT_6ox);
      __sJT_stmt.setTimestamp (7, __sJT_7ox);
      __sJT_stmt.setInt (8, __sJT_8ox);
      __sJT_stmt.setInt (9, __sJT_9ox);
      __sJT_stmt.setInt (10, __sJT_10ox);
      __sJT_stmt.setLong (11, __sJT_11ox);
      __sJT_stmt.setLong (12, __sJT_12ox);
      __sJT_stmt.setLong (13, __sJT_13ox);
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}
;

      //relations with target and user
      if( targets != null && targets.length != 0 && targetType != License.TARGET_CUSTOMER )
      {
        // Targets are written only when the array is non-empty and targetType is not
        // TARGET_CUSTOMER; for example, targets {5, 9} with TARGET_NODE write two rows pairing oid
        // with 5 and 9, and the same array with TARGET_CUSTOMER writes none.
        for (int i = 0; i < targets.length; i++)
        {
            long targetOid = targets[i];

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  long __sJT_2ox = targetOid;
  ;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 9);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_stmt.setLong (2, __sJT_2ox);
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}
;
        }
      }

      // User relations are written whenever the array is non-empty, whatever the targetType.
      if( users != null && users.length != 0 )
      {
        for (int i = 0; i < users.length; i++)
        {
            long userOid = users[i];

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  long __sJT_2ox = userOid;
  ;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 10);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_stmt.setLong (2, __sJT_2ox);
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}
;
        }
      }

      //get last modified date

{
  // The stamp is read back after all writes, so the lastModified held here is the one update()
  // will later compare against.
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 11);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  try
  {
    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 1);
    if (!__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
    lastModified = __sJT_rtRs.getTimestamp (1);
    if (__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
  }
  finally
  {
    __sJT_rtRs.close();
  }
}
;

    }
    catch(SQLException e)
    {
      // Any failure in the lookup, the license insert or a relation insert rolls back the whole
      // insert, so no partial license stays behind.
      sqlRollbackEnd(e, "License.insert");
      throw sqlToSlmException(e);
    }

    // The commit runs only after the license row, its relation rows and the lastModified read-back
    // have all succeeded.
    sqlCommitEnd();
  }

//--------------------------------------------------------
  public void load(long oid)
    throws SlmException
  {
    // One list gathers target ids and is then cleared and reused for user ids.
    Vector ls = new Vector();
    // The dates are read as raw timestamps first and converted to Date after the row is read.
    Timestamp sd = null, ed = null;

    sqlBegin();

    try
    {
      //read of the license

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 3);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  try
  {
    // The current-row query must return exactly thirteen columns, in the order assigned below.
    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 13);
    if (!__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
    description = __sJT_rtRs.getString (1);
    capacityType = __sJT_rtRs.getIntNoNull (2);
    hardStop = __sJT_rtRs.getBooleanNoNull (3);
    multiInstance = __sJT_rtRs.getIntNoNull (4);
    sd = __sJT_rtRs.getTimestamp (5);
    ed = __sJT_rtRs.getTimestamp (6);
    quantity = __sJT_rtRs.getIntNoNull (7);
    threshold = __sJT_rtRs.getIntNoNull (8);
    targetType = __sJT_rtRs.getIntNoNull (9);
    entitlementOid = __sJT_rtRs.getLongNoNull (10);
    componentOid = __sJT_rtRs.getLongNoNull (11);
    customerOid = __sJT_rtRs.getLongNoNull (12);
    // lastModified is refreshed here so that an update() after this load compares against the row
    // as it was just read.
    lastModified = __sJT_rtRs.getTimestamp (13);
    if (__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
  }
  finally
  {
    __sJT_rtRs.close();
  }
}
;

      // Both dates go through DbUtility.getDbDate, the counterpart of the getDbTimestamp
      // conversion used when writing.
      startDate = DbUtility.getDbDate(sd);
      expirationDate = DbUtility.getDbDate(ed);

      //get targets
        OidCursor targetIt;
{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 4);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  // The cursor finds the "id" column by name, so it does not depend on column order in the
  // relation query.
  targetIt = new OidCursor(this, __sJT_rtRs);
}
;
        // Each id is boxed into a Long because the Vector holds objects; the array below unboxes
        // them in the same order.
        while(targetIt.next())
          ls.add(new Long(targetIt.id()));
        // Closing the cursor before the next query frees its result set.
        targetIt.close();
      // With no relation rows the list is empty and targets becomes a zero-length array rather
      // than null.
      targets = new long[ls.size()];
      for(int i=0; i<ls.size(); i++)
        targets[i] = ((Long)ls.elementAt(i)).longValue();

      // Clearing the list stops target ids from ending up in the users array.
      ls.clear();

      //get users
        OidCursor userIt;
{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 5);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  userIt = new OidCursor(this, __sJT_rtRs);
}
;
        while(userIt.next())
          ls.add(new Long(userIt.id()));
        userIt.close();
      users = new long[ls.size()];
      for(int i=0; i<ls.size(); i++)
        users[i] = ((Long)ls.elementAt(i)).longValue();

      // oid is assigned last, so a load that fails keeps the previous oid even though some fields
      // may already have been overwritten.
      this.oid = oid;
    }
    catch(SQLException e)
    {
      sqlRollbackEnd(e, "License.load");
      throw sqlToSlmException(e);
    }

    sqlCommitEnd();
  }

//--------------------------------------------------------
  public void load(long oid, Date snapshot)
    throws SlmException
  {
    Vector ls = new Vector();
    // The snapshot is converted once and then bound to every query in this method.
    Timestamp sd = null, ed = null, ts_snapshot = DbUtility.getDbTimestamp(snapshot);

    sqlBegin();

    try
    {
      //read of the license as it was at the snapshot time

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  // The snapshot time is bound twice, as parameters 2 and 3, in this query and in both relation
  // queries below.
  Timestamp __sJT_2ox = ts_snapshot;
  Timestamp __sJT_3ox = ts_snapshot;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 0);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_stmt.setTimestamp (2, __sJT_2ox);
      __sJT_stmt.setTimestamp (3, __sJT_3ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  try
  {
    // Unlike the current-row query, this one returns twelve columns and no last-modified stamp, so
    // lastModified keeps whatever value it held before this call.
    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 12);
    if (!__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
    description = __sJT_rtRs.getString (1);
    capacityType = __sJT_rtRs.getIntNoNull (2);
    hardStop = __sJT_rtRs.getBooleanNoNull (3);
    multiInstance = __sJT_rtRs.getIntNoNull (4);
    sd = __sJT_rtRs.getTimestamp (5);
    ed = __sJT_rtRs.getTimestamp (6);
    quantity = __sJT_rtRs.getIntNoNull (7);
    threshold = __sJT_rtRs.getIntNoNull (8);
    targetType = __sJT_rtRs.getIntNoNull (9);
    entitlementOid = __sJT_rtRs.getLongNoNull (10);
    componentOid = __sJT_rtRs.getLongNoNull (11);
    customerOid = __sJT_rtRs.getLongNoNull (12);
    if (__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
  }
  finally
  {
    __sJT_rtRs.close();
  }
}
;

      startDate = DbUtility.getDbDate(sd);
      expirationDate = DbUtility.getDbDate(ed);

      //get targets
        OidCursor targetIt;
{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  Timestamp __sJT_2ox = ts_snapshot;
  Timestamp __sJT_3ox = ts_snapshot;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 1);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_stmt.setTimestamp (2, __sJT_2ox);
      __sJT_stmt.setTimestamp (3, __sJT_3ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  // Target ids come from the relation rows selected for the same oid and snapshot time.
  targetIt = new OidCursor(this, __sJT_rtRs);
}
;
        while(targetIt.next())
          ls.add(new Long(targetIt.id()));
        targetIt.close();
      targets = new long[ls.size()];
      for(int i=0; i<ls.size(); i++)
        targets[i] = ((Long)ls.elementAt(i)).longValue();

      // The list is cleared between targets and users, as in the current-time load.
      ls.clear();

      //get users
        OidCursor userIt;
{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  Timestamp __sJT_2ox = ts_snapshot;
  Timestamp __sJT_3ox = ts_snapshot;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 2);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_stmt.setTimestamp (2, __sJT_2ox);
      __sJT_stmt.setTimestamp (3, __sJT_3ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  userIt = new OidCursor(this, __sJT_rtRs);
}
;
        while(userIt.next())
          ls.add(new Long(userIt.id()));
        userIt.close();
      users = new long[ls.size()];
      for(int i=0; i<ls.size(); i++)
        users[i] = ((Long)ls.elementAt(i)).longValue();

      // As in load(long), oid is set only after every query has succeeded.
      this.oid = oid;
    }
    catch(SQLException e)
    {
      // A distinct label keeps failures of the snapshot load apart from those of the current load
      // in the rollback trace.
      sqlRollbackEnd(e, "License.load historical");
      throw sqlToSlmException(e);
    }

    sqlCommitEnd();
  }

//--------------------------------------------------------
  public void setCapacityType(int capacityType)
  {
    // Each setter marks the object as changed as well as storing the value.
    this.capacityType = capacityType;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setDescription(String description)
  {
    this.description = description;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setEntitlementOid(long entitlementOid)
    throws SlmException
  {
    // Once persistent, the entitlement may be set again only to the same value; any different
    // value is refused with a business error before the field is touched.
    if(isPersistent() & entitlementOid != this.entitlementOid)
      throw businessErrorSlmException();

    this.entitlementOid = entitlementOid;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setExpirationDate(Date expirationDate)
  {
    this.expirationDate = expirationDate;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setHardStop(boolean hardStop)
  {
    this.hardStop = hardStop;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setMultiInstance(int multiInstance)
  {
    this.multiInstance = multiInstance;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setQuantity(int quantity)
  {
    this.quantity = quantity;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setTargetType(int targetType)
  {
    this.targetType = targetType;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setTargets(long[] targets)
  {
    // The array is stored as given, with no copy, so later changes made by the caller show up in
    // the next insert or update.
    this.targets = targets;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setThreshold(int threshold)
  {
    this.threshold = threshold;
    isChanged = true;
  }

//--------------------------------------------------------
  public void setUsers(long[] users)
  {
    // Stored as given, as in setTargets().
    this.users = users;
    isChanged = true;
  }

//--------------------------------------------------------
  public String toString()
  {
    String out;

    // Only oid, description, capacityType and hardStop are shown; dates, counts and relations are
    // left out.
    out = "License (" + oid + ")";
    out += "\n description  : " + description;
    out += "\n capacityType : " + capacityType;
    out += "\n hardStop     : " + hardStop;

    return out;
  }

//--------------------------------------------------------
  void update()
    throws SlmException
  {
    // The consistency check, the row update and the relation rewrites all share this one
    // transaction.
    sqlBegin();

    try
    {
      //check of consistency
      Timestamp ts = null;

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 12);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  try
  {
    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 1);
    if (!__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
    // The stamp now stored for this oid is read inside the same transaction that will write the
    // row.
    ts = __sJT_rtRs.getTimestamp (1);
    if (__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
  }
  finally
  {
    __sJT_rtRs.close();
  }
}
;
        // If another writer changed the row after this object was loaded or saved, the stamps
        // differ and nothing is written.
        if(!ts.equals(lastModified))
        {
          // The transaction is ended before the optimistic-locking error is thrown, because
          // nothing has been written yet.
          sqlCommitEnd();
          throw optimisticLockingSlmException();
        }

      // Dates are converted only after the consistency check has passed.
      Timestamp sd = DbUtility.getDbTimestamp(startDate);
      Timestamp ed = DbUtility.getDbTimestamp(expirationDate);

      //update of the license

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  // oid is bound last, as parameter 10, after the nine updated values.
  String __sJT_1ox = description;
  int __sJT_2ox = capacityType;
  boolean __sJT_3ox = hardStop;
  int __sJT_4ox = multiInstance;
  Timestamp __sJT_5ox = sd;
  Timestamp __sJT_6ox = ed;
  int __sJT_7ox = quantity;
  int __sJT_8ox = targetType;
  int __sJT_9ox = threshold;
  long __sJT_10ox = oid;
  ;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 13);
    try
    {
      __sJT_stmt.setString (1, __sJT_1ox);
      __sJT_stmt.setInt (2, __sJT_2ox);
      __sJT_stmt.setBoolean (3, __sJT_3ox);
      __sJT_stmt.setInt (4, __sJT_4ox);
      __sJT_stmt.setTimestamp (5, __sJT_5ox);
      __sJT_stmt.setTimestamp (6, __sJT_6ox);
      __sJT_stmt.setInt (7, __sJT_7ox);
      __sJT_stmt.setInt (8, __sJT_8ox);
      __sJT_stmt.setInt (9, __sJT_9ox);
      __sJT_stmt.setLong (10, __sJT_10ox);
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}
;

      //update of the target
      try
      {
{
  // This statement is bound only to oid; its error label calls it a target deletion, and the
  // target rows are then written afresh from the current array.
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  ;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 14);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}
;
      }
      catch(SQLException e)
      {
        // The inner catch rolls back and throws an SlmException, which the outer catch for
        // SQLException does not catch, so the rollback happens only once.
        sqlRollbackEnd(e, "License.update - target deletion");
        throw sqlToSlmException(e);
      }
      // The same rule as in insert(): targets are rewritten only when the array is non-empty and
      // targetType is not TARGET_CUSTOMER, so switching to TARGET_CUSTOMER leaves none rewritten
      // after the step above.
      if( targets != null && targets.length != 0 && targetType != License.TARGET_CUSTOMER )
      {
        for (int i = 0; i < targets.length; i++)
        {
            long targetOid = targets[i];

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  long __sJT_2ox = targetOid;
  ;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 15);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_stmt.setLong (2, __sJT_2ox);
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}
;
        }
      }

      //update of user
      try
      {
{
  // The same clear-then-rewrite pattern is used for the user relations, keyed only by oid.
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  ;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 16);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}
;
      }
      catch(SQLException e)
      {
        // As with targets, this rollback happens once and the SlmException passes the outer catch.
        sqlRollbackEnd(e, "License.setUsers - users deletion");
        throw sqlToSlmException(e);
      }
      // An empty or null users array leaves no user rows rewritten after the step above.
      if( users != null && users.length != 0 )
      {
        for (int i = 0; i < users.length; i++)
        {
            long userOid = users[i];

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  long __sJT_2ox = userOid;
  ;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 17);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_stmt.setLong (2, __sJT_2ox);
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}
;
        }
      }

      //refresh last modified

{
  sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
  if (__sJT_connCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
  sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null)
    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  long __sJT_1ox = oid;
  ;
  sqlj.runtime.profile.RTResultSet __sJT_rtRs;
  synchronized (__sJT_execCtx)
  {
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, License_SJProfileKeys.getKey(0), 18);
    try
    {
      __sJT_stmt.setLong (1, __sJT_1ox);
      __sJT_rtRs = __sJT_execCtx.executeQuery();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
  try
  {
    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 1);
    if (!__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
    // The new stamp replaces the held one, so a second update() on this same object passes the
    // consistency check.
    lastModified = __sJT_rtRs.getTimestamp (1);
    if (__sJT_rtRs.next())
      sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
  }
  finally
  {
    __sJT_rtRs.close();
  }
}
;
    }
    catch(SQLException e)
    {
      // An SQLException from the row update, a relation insert or the stamp refresh rolls back
      // every step of this update.
      sqlRollbackEnd(e, "License.update");
      throw sqlToSlmException(e);
    }

    // The commit runs only after the check, the row update, both relation rewrites and the refresh
    // have all succeeded.
    sqlCommitEnd();
  }

// target type list
  public static final int TARGET_CUSTOMER = 1;
  /**
   * Target types run from 1 to 4, so the default int value 0 matches none of them.
   */
  public static final int TARGET_DIVISIONS = 2;
  public static final int TARGET_NODE = 3;
  public static final int TARGET_AGENT = 4;

//multiInstance is of type...
  public static final int MULTI_INSTANCE_NO = 0;
  /**
   * Multi-instance values start at 0, unlike the target types.
   */
  public static final int MULTI_INSTANCE_USER = 1;
  public static final int MULTI_INSTANCE_GRUOP = 2;
  public static final int MULTI_INSTANCE_NODE = 3;

//capacityType is of type...
  public static final int CAPACITY_TYPE_USER = 0;
  /**
   * Capacity types also start at 0, with 0 as CAPACITY_TYPE_USER.
   */
  public static final int CAPACITY_TYPE_MEMORY = 1;
  public static final int CAPACITY_TYPE_PROCESSOR_ON_LINE = 2;
  public static final int CAPACITY_TYPE_PROCESSOR_CONF = 3;
  public static final int CAPACITY_TYPE_DISKS = 4;

// The iterator and its iterator implementation class(es)
  private static class OidCursor 
    extends ResultSetIterImpl
    implements NamedIterator
  {
      // fields for column positions
      private int idNdx;
      /**
       * The License that opened this cursor, stored when the cursor is built.
       */
      private final License enclosingLicense;

      /**
       * The column index is looked up once by name, so each id() call reads it directly.
       */
      public OidCursor(License enclosingLicense, RTResultSet result) throws SQLException {
          super(result);
          this.enclosingLicense = enclosingLicense;
          this.idNdx = findColumn("id");
      }
    
    /**
     * Reads the id of the current row; call it only after next() has returned true.
     */
    public long id() throws SQLException {
        return super.resultSet.getLongNoNull(idNdx);
    }
  }
}
