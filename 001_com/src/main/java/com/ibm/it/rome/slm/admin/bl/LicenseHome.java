package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

public class LicenseHome extends Home {
  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  "
      + "All rights reserved.";
  /**
   * Creo l'oggetto e ne inizializzo il trace feeder per ottenere il tracciamento
   */
  public LicenseHome() {
    // The trace feeder is bound to this instance and is used by the trace calls in the find and
    // update checks.
    trace = new TraceHandler.TraceFeeder(this);
  }

  // Return boolean
  public boolean checkExistence(long used_parm_id) throws SlmException {
    // Counts matching rows with a single-row SELECT INTO and reports whether the count is
    // positive.
    int count = 0;

    sqlBegin();
    try {
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      RTResultSet resultSet;
      long hostId = used_parm_id;
      // Statement registration, binding, execution and release are serialized on the shared
      // execution context. The result set is read after release, outside the lock.
      synchronized (execCtx) {
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 12);
        try {
          stmt.setLong(1, hostId);

          // execute SQL statement
          resultSet = execCtx.executeQuery();
        }
        finally {
          execCtx.releaseStatement();
        }
      }
      // SELECT INTO semantics: exactly one row is required. Zero rows or more than one row raise
      // an error, which becomes SQLException and rolls back.
      try {
        ResultSetIterImpl.checkColumns(resultSet, 1);
        if (!resultSet.next()) {
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        // assign host expressions to variables
        count = resultSet.getIntNoNull(1);

        if (resultSet.next()) {
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
        }
      }
      finally {
        // Closed in finally so the cursor is released even when the row-count checks raise.
        resultSet.close();
      }
    }
    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.checkExistence failed");
      // The rollback runs before the translated exception is thrown. On this path sqlCommitEnd is
      // never reached.
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    // success
    return count > 0;
  }

  // Return boolean
  public boolean checkExistence(long used_parm_id, Date used_parm_time) throws SlmException {
    // Same existence check as above but as of a point in time. The one timestamp is bound to two
    // placeholders and both must carry the same value.
    int count = 0;
    Timestamp p_timestamp = DbUtility.getDbTimestamp(used_parm_time);

    sqlBegin();
    try {
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      RTResultSet resultSet;
      long hostId = used_parm_id;
      Timestamp hostTime1 = p_timestamp;
      Timestamp hostTime2 = p_timestamp;
      synchronized (execCtx) {
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 0);
        try {
          stmt.setLong(1, hostId);
          stmt.setTimestamp(2, hostTime1);
          stmt.setTimestamp(3, hostTime2);

          // execute SQL statement
          resultSet = execCtx.executeQuery();
        }
        finally {
          execCtx.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(resultSet, 1);
        if (!resultSet.next()) {
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        // assign host expressions to variables
        count = resultSet.getIntNoNull(1);

        if (resultSet.next()) {
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
        }
      }
      finally {
        resultSet.close();
      }
    }
    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.checkExistence historical failed");
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    // success
    return count > 0;
  }

  // Return License
  public License create(
    String name
  , long entitlement_id
  , int capacity
  , int capacity_type
  ) throws SlmException {  
    // The License constructor builds the object and save() persists it. The returned instance has
    // already been saved, or save() has thrown.
    License a_License = null;
    
    a_License = new License(name, entitlement_id, capacity, capacity_type);
    a_License.save();
     
    // success
    return a_License;
  }

  // Return int
  public int deleteAll() throws SlmException {
    // A fresh ExecutionContext is used, not the connection's shared one. That way getUpdateCount
    // below reads the count of this delete only.
    ExecutionContext m_executionContext = null;
    m_executionContext = new ExecutionContext();

    sqlBegin();
    try {
      // check connection context != null
      ConnContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }

      // check execution context != null
      ExecutionContext execCtx = m_executionContext;
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      synchronized (execCtx) {
        // register SQL statement
        execCtx.registerStatement(connCtx, LicenseHome_SJProfileKeys.getKey(0), 14);
        try {
          // execute the SQL statement
          execCtx.executeUpdate();
        }

        finally {
          execCtx.releaseStatement();
        }
      }
    }
    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.deleteAll");
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    // The update count is read after the commit. It still reflects the delete, because it is kept
    // on the private execution context.
    int to_return = m_executionContext.getUpdateCount();
    return to_return;
  }

  // Return boolean
  public boolean deletedByEntitlementTime(long used_parm_id, Date used_parm_time) throws SlmException {
    int count = 0;
    Timestamp p_timestamp = DbUtility.getDbTimestamp(used_parm_time);

    sqlBegin();
    try {
      // Returns true as soon as the count query finds at least one row, and commits early on that
      // path because the shared commit below is reached only when the count is zero.
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      RTResultSet resultSet;
      long hostId = used_parm_id;
      Timestamp hostTime = p_timestamp;
      synchronized (execCtx) {
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 7);
        try {
          stmt.setLong(1, hostId);
          stmt.setTimestamp(2, hostTime);

          // execute SQL statement
          resultSet = execCtx.executeQuery();
        }
        finally {
          execCtx.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(resultSet, 1);
        if (!resultSet.next()) {
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        // assign host expressions to variables
        count = resultSet.getIntNoNull(1);

        if (resultSet.next()) {
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
        }
      }
      finally {
        resultSet.close();
      }

      // A positive count ends the transaction here and returns, so the commit after the try block
      // runs only on the false path. Each path ends the transaction exactly once.
      if (count > 0) {
        sqlCommitEnd();
        trace.trace("License deleted since " + used_parm_time + "  - entitlement:"
            + used_parm_id);
        return true;
      }

    }

    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.deletedByEntitlementTime");
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    return false;
  }

  // Return Enumeration
  public Enumeration findAll() throws SlmException {
    // Collects every license ID. An empty table gives an empty enumeration, not null.
    Vector v = new Vector();

    sqlBegin();
    try {
      // check connection context != null
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }

      // check execution context != null
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      OidCursor iter;
      synchronized (execCtx) {

        // register SQL statement
        execCtx.registerStatement(connCtx, LicenseHome_SJProfileKeys.getKey(0), 13);
        try {
          // execute the SQL statement
          RTResultSet resultSet = execCtx.executeQuery();

          // copy the output into an instance of the result set iterator class
          iter = new OidCursor(this, resultSet);
        }
        finally {
          execCtx.releaseStatement();
        }
      }

      // assign the result to the return value
      while (iter.next()) {
        v.add(new Long(iter.id()));
      }
      // Closed only on the normal path. On SQLException the rollback follows instead.
      iter.close();
    }
    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.findAll");
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    // success
    return v.elements();
  }

  // Return Enumeration
  public Enumeration findByComponentCustomer(long component_ID_parm, long customer_ID_parm) throws SlmException {
    Vector v = new Vector();

    sqlBegin();
    try {
      // check connection context != null
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }

      // check execution context != null
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      long hostComponentId = component_ID_parm;
      long hostCustomerId = customer_ID_parm;
      OidCursor iter;
      synchronized (execCtx) {
        // register SQL statement with RTStatement object
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 9);
        try {
          // register input parameters
          stmt.setLong(1, hostComponentId);
          stmt.setLong(2, hostCustomerId);

          // execute the SQL statement
          RTResultSet resultSet = execCtx.executeQuery();

          // copy the output into an instance of the result set iterator class
          iter = new OidCursor(this, resultSet);
        }
        finally {
          execCtx.releaseStatement();
        }
      }

      // assign the result to the return value
      while (iter.next()) {
        v.add(new Long(iter.id()));
      }
      iter.close();
    }
    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.findByComponentCustomer");
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    // success
    return v.elements();
  }

  // Return Enumeration
  public Enumeration findByComponentCustomerType(
    long component_ID_parm
  , long customer_ID_parm
  , int capacity_type_parm
  ) throws SlmException {
    Vector v = new Vector();

    sqlBegin();
    try {
      // check connection context != null
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }

      // check execution context != null
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      long hostComponentId = component_ID_parm;
      long hostCustomerId = customer_ID_parm;
      int hostCapacityType = capacity_type_parm;
      OidCursor iter;
      synchronized (execCtx) {
        // register SQL statement with RTStatement object
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 10);
        try {
          // register input parameters
          stmt.setLong(1, hostComponentId);
          stmt.setLong(2, hostCustomerId);
          stmt.setInt(3, hostCapacityType);

          // execute the SQL statement
          RTResultSet resultSet = execCtx.executeQuery();

          // copy the output into an instance of the result set iterator class
          iter = new OidCursor(this, resultSet);
        }
        finally {
          execCtx.releaseStatement();
        }
      }

      // assign the result to the return value
      while (iter.next()) {
        v.add(new Long(iter.id()));
      }
      iter.close();
    }
    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.findByComponentCustomerType");
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    // success
    return v.elements();
  }

  // Return Enumeration
  public Enumeration findByCustomer(long used_parm_id) throws SlmException {
    Vector v = new Vector();

    sqlBegin();
    try {
      // check connection context != null
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }

      // check execution context != null
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      long hostId = used_parm_id;
      OidCursor iter;
      synchronized (execCtx) {
        // register SQL statement with RTStatement object
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 8);
        try {
          // register input parameters
          stmt.setLong(1, hostId);

          // execute the SQL statement
          RTResultSet resultSet = execCtx.executeQuery();

          // copy the output into an instance of the result set iterator class
          iter = new OidCursor(this, resultSet);
        }
        finally {
          execCtx.releaseStatement();
        }
      }

      // assign the result to the return value
      while (iter.next()) {
        v.add(new Long(iter.id()));
      }
      iter.close();
    }
    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.findByCustomer");
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    // success
    return v.elements();
  }

  // Return Enumeration
  public Enumeration findByEntitlement(long used_parm_id) throws SlmException {
    Vector v = new Vector();

    sqlBegin();
    try {
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }

      // check execution context != null
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      long hostId = used_parm_id;
      OidCursor iter;
      synchronized (execCtx) {
        // register SQL statement with RTStatement object
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 1);
        try {
          // register input parameters
          stmt.setLong(1, hostId);

          // execute the SQL statement
          RTResultSet resultSet = execCtx.executeQuery();

          // copy the output into an instance of the result set iterator class
          iter = new OidCursor(this, resultSet);
        }
        finally {
          execCtx.releaseStatement();
        }
      }

      // assign the result to the return value
      while (iter.next()) {
        v.add(new Long(iter.id()));
      }
      iter.close();
    }
    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.findByEntitlement");
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    // success
    return v.elements();
  }

  // Return int[]
  public int[] findCapacityTypeByComponentCustomer(
    long component_ID_parm
  , long customer_ID_parm
  ) throws SlmException {
    // Builds the distinct set of capacity types for a component and customer, and makes sure the
    // configured default type is always included.
    List l = new ArrayList();
    // set when the query already returned the default capacity type
    boolean exist = false;

    int i;
    int[] capacityType;

    // capacity type always present in the result
    int defaultType = Integer.parseInt(SlmSystem.getInstance().getProperty(
        "defaultCapacityType"));

    sqlBegin();
    try {
      // check connection context != null
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }

      // check execution context != null
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      long hostComponentId = component_ID_parm;
      long hostCustomerId = customer_ID_parm;
      CapacityTypeCursor iter;
      synchronized (execCtx) {
        // register SQL statement with RTStatement object
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 11);
        try {
          // register input parameters
          stmt.setLong(1, hostComponentId);
          stmt.setLong(2, hostCustomerId);

          // execute the SQL statement
          RTResultSet resultSet = execCtx.executeQuery();

          // copy the output into an instance of the result set iterator class
          iter = new CapacityTypeCursor(this, resultSet);
        }
        finally {
          execCtx.releaseStatement();
        }
      }

      // assign the result to the return value
      while (iter.next()) {
        i = iter.capacity_type();
        // Records whether the query already returned the default, so the step below does not add
        // it a second time.
        if (i == defaultType) {
          exist = true;
        }
        l.add(new Integer(i));
      }
      iter.close();
    }
    catch (SQLException ex) {
      // rollback transaction
      sqlRollbackEnd(ex, "LicenseHome.findByComponentCustomerType");
      throw sqlToSlmException(ex);
    }
    // commit transaction
    sqlCommitEnd();

    // Appends the default after the queried values when it is absent. For example, with default 1
    // and query rows 2,5 the result is [2,5,1]; with rows 1,3 it stays [1,3]. So the array is
    // never empty.
    if (!exist) {
      l.add(new Integer(defaultType));
    }
    capacityType = new int[l.size()];
    for (i = 0; i < l.size(); i++) {
      capacityType[i] = ((Integer) l.get(i)).intValue();
    }

    return capacityType;
  }

  /**
   * Restituisce l'elenco degli ID di entitlement che contengono le licenze indicate in input (IDs)
   * 
   * @param ids Vector degli IDs di licenza
   * @return l'enumeration degli ID entitlement
   */
  public Enumeration findEntitlements(Vector ids) throws SlmException {
    // Returns the distinct entitlement IDs owning the given license IDs, read through plain JDBC
    // rather than the SQLJ profile.
    String query = null;

    Vector entitlements = new Vector();
    // Null or empty input returns null, not an empty enumeration. Callers must check for null.
    // This also keeps an empty IN clause from being built.
    if (ids == null || ids.size() == 0) {
      return null;
    }

    // The IN list comes from DbUtility.buildInClause over ids and is concatenated into the SQL
    // text.
    query = "SELECT DISTINCT entitlement_id FROM adm.license_h WHERE id"
        + DbUtility.buildInClause(ids);
    sqlJDBCBegin();
    try {
      Statement statement = conn.createStatement();
      ResultSet rs = statement.executeQuery(query);
      while (rs.next()) {
        entitlements.add(new Long(rs.getLong(1)));
      }
      rs.close();
      statement.close();
    }
    catch (SQLException ex) {
      sqlJDBCRollbackEnd(ex, "LicenseHome.findEntitlements");
      throw sqlToSlmException(ex);
    }
    sqlJDBCCommitEnd();
    return entitlements.elements();
  }

  /**
   * Restituisce l'enumeration di IDs delle licenze che sono state modificate a partire da una certa
   * data.
   * 
   * @param dtime data dalla quale vengono recuperate le licenze modificate
   * @return l'enumeration di IDs di licenza
   */
  public Enumeration findUpdated(Date dtime) throws SlmException {
    // Collects license IDs changed since dtime in three steps that share one transaction: license
    // parameters, user links, then target links. The transaction starts at the first step and is
    // committed only after the last one.
    String cursorLicHrel = null;
    String cursorLicTHrel = null;
    Vector updated = new Vector();
    Timestamp p_timestamp = DbUtility.getDbTimestamp(dtime);

    //--------------------------------------------------
    // Find the changed LICENSES PARAMETER
    //--------------------------------------------------
    trace.trace("Searching licenses updated since " + dtime);
    // The second and third steps reuse the transaction opened here through conn and do not call
    // sqlBegin again. Any failure rolls back the whole search.
    sqlBegin();
    try {
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      Timestamp hostTime1 = p_timestamp;
      Timestamp hostTime2 = p_timestamp;
      OidCursor iter;
      synchronized (execCtx) {
        // register SQL statement with RTStatement object
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 2);
        try {
          // register input parameters
          stmt.setTimestamp(1, hostTime1);
          stmt.setTimestamp(2, hostTime2);

          // execute the SQL statement
          RTResultSet resultSet = execCtx.executeQuery();

          // copy the output into an instance of the result set iterator class
          iter = new OidCursor(this, resultSet);
        }
        finally {
          execCtx.releaseStatement();
        }
      }

      // assign the result to the return value
      while (iter.next()) {
        updated.add(new Long(iter.id()));
      }
      iter.close();
    }
    catch (SQLException ex) {
      sqlRollbackEnd(ex, "LicenseHome.findUpdated. License parameters checking");
      throw sqlToSlmException(ex);
    }

    //--------------------------------------------------
    // Find USERS linked to the changed LICENSES
    //--------------------------------------------------
    cursorLicHrel = "SELECT DISTINCT license_id FROM adm.lic_user_hrel"
        + " WHERE (start_time > '" + p_timestamp.toString()
        + "' OR (end_time > '" + p_timestamp.toString()
        + "' AND end_time < '9999-12-31-00.00.00.000000'))";
    // IDs already collected are left out with NOT IN, so the enumeration holds no duplicates
    // across steps. The clause is added only when the list is non-empty, so an empty IN list is
    // never built.
    if (updated.size() > 0) {
      cursorLicHrel += " AND license_id NOT"
          + DbUtility.buildInClause(updated);
    }

    try {

      Statement statement = conn.createStatement();
      ResultSet rs = statement.executeQuery(cursorLicHrel);
      while (rs.next()) {
        updated.add(new Long(rs.getLong(1)));
      }
      rs.close();
      statement.close();

    }
    catch (SQLException ex1) {
      // SQL state 02000 means no data found
      if (!"02000".equals(ex1.getSQLState())) {
        sqlRollbackEnd(ex1, "LicenseHome.findUpdated - users checking");
        throw sqlToSlmException(ex1);
      }
    }

    //--------------------------------------------------
    // Find TARGETS linked to the changed LICENSES
    //--------------------------------------------------
    cursorLicTHrel = "SELECT DISTINCT license_id FROM adm.lic_target_h"
        + " WHERE (start_time > '" + p_timestamp.toString()
        + "' OR (end_time > '" + p_timestamp.toString()
        + "' AND end_time < '9999-12-31-00.00.00.000000'))";
    // This exclusion list also holds the IDs found by the user-link step. For example, if step one
    // gives {4} and step two gives {7}, this query excludes both 4 and 7.
    if (updated.size() > 0) {
      cursorLicTHrel += " AND license_id NOT"
          + DbUtility.buildInClause(updated);
    }

    try {

      Statement statement = conn.createStatement();
      ResultSet rs = statement.executeQuery(cursorLicTHrel);
      while (rs.next()) {
        updated.add(new Long(rs.getLong(1)));
      }
      rs.close();
      statement.close();

    }
    catch (SQLException ex1) {
      // SQL state 02000 means no data found
      if (!"02000".equals(ex1.getSQLState())) {
        sqlRollbackEnd(ex1, "LicenseHome.findUpdated - targets checking");
        throw sqlToSlmException(ex1);
      }
    }
    // One commit closes the transaction for all three steps. It runs only if no step rethrew.
    sqlCommitEnd();
    return updated.elements();
  }

  // Return boolean
  public boolean updatedByEntitlement(long used_parm_id, Date used_parm_time) throws SlmException {
    // Checks four sources of change in a fixed order: license properties, user links, user-link
    // properties, then target links. It stops at the first source with a positive count, commits,
    // and returns true.
    int count;
    Timestamp p_timestamp = DbUtility.getDbTimestamp(used_parm_time);

    //--------------------------------------------------
    // Find the changed LICENSE PROPERTIES
    //--------------------------------------------------
    sqlBegin();
    try {
      count = 0;
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      RTResultSet resultSet;
      long hostId = used_parm_id;
      Timestamp hostTime = p_timestamp;
      synchronized (execCtx) {
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 3);
        try {
          stmt.setLong(1, hostId);
          stmt.setTimestamp(2, hostTime);

          // execute SQL statement
          resultSet = execCtx.executeQuery();
        }
        finally {
          execCtx.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(resultSet, 1);
        if (!resultSet.next()) {
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        // assign host expressions to variables
        count = resultSet.getIntNoNull(1);

        if (resultSet.next()) {
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
        }
      }
      finally {
        resultSet.close();
      }

      if (count > 0) {
        sqlCommitEnd();
        trace.trace("Found license updated by properties since " + used_parm_time
            + "  - entitlement:" + used_parm_id);
        return true;
      }

    }
    catch (SQLException ex) {
      sqlRollbackEnd(ex, "LicenseHome.updatedByEntitlement. License properties");
      throw sqlToSlmException(ex);
    }

    //--------------------------------------------------
    // Find the changed USERS-LICENSES LINK
    //--------------------------------------------------
    try {
      count = 0;
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      RTResultSet resultSet;
      long hostId = used_parm_id;
      Timestamp hostTime1 = p_timestamp;
      Timestamp hostTime2 = p_timestamp;
      synchronized (execCtx) {
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 4);
        try {
          stmt.setLong(1, hostId);
          stmt.setTimestamp(2, hostTime1);
          stmt.setTimestamp(3, hostTime2);

          // execute SQL statement
          resultSet = execCtx.executeQuery();
        }
        finally {
          execCtx.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(resultSet, 1);
        if (!resultSet.next()) {
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        // assign host expressions to variables
        count = resultSet.getIntNoNull(1);

        if (resultSet.next()) {
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
        }
      }
      finally {
        resultSet.close();
      }

      if (count > 0) {
        sqlCommitEnd();
        trace.trace("Found license updated (users links modified) since " + used_parm_time
            + "  - entitlement:" + used_parm_id);
        return true;
      }

    }
    catch (SQLException ex) {
      sqlRollbackEnd(ex, "LicenseHome.updatedByEntitlement. License users");
      throw sqlToSlmException(ex);
    }

    //--------------------------------------------------
    // Find the changed USERS-LICENSES PROPERTIES
    //--------------------------------------------------
    try {
      count = 0;
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      RTResultSet resultSet;
      long hostId = used_parm_id;
      Timestamp hostTime = p_timestamp;
      synchronized (execCtx) {
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 5);
        try {
          stmt.setLong(1, hostId);
          stmt.setTimestamp(2, hostTime);

          // execute SQL statement
          resultSet = execCtx.executeQuery();
        }
        finally {
          execCtx.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(resultSet, 1);
        if (!resultSet.next()) {
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        // assign host expressions to variables
        count = resultSet.getIntNoNull(1);

        if (resultSet.next()) {
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
        }
      }
      finally {
        resultSet.close();
      }

      if (count > 0) {
        sqlCommitEnd();
        trace.trace("Found license updated (users linked properties modified) since "
            + used_parm_time
            + "  - entitlement:"
            + used_parm_id);
        return true;
      }

    }
    catch (SQLException ex) {
      sqlRollbackEnd(ex, "LicenseHome.updatedByEntitlement. License users update");
      throw sqlToSlmException(ex);
    }

    //--------------------------------------------------
    // Find the changed TARGETS-LICENSES LINK
    //--------------------------------------------------
    try {
      count = 0;
      ConnectionContext connCtx = this.connCtx;
      if (connCtx == null) {
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      }
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null) {
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      }

      // set up parameters/input host expressions
      RTResultSet resultSet;
      long hostId = used_parm_id;
      Timestamp hostTime1 = p_timestamp;
      Timestamp hostTime2 = p_timestamp;
      synchronized (execCtx) {
        RTStatement stmt = execCtx.registerStatement(connCtx,
            LicenseHome_SJProfileKeys.getKey(0), 6);
        try {
          stmt.setLong(1, hostId);
          stmt.setTimestamp(2, hostTime1);
          stmt.setTimestamp(3, hostTime2);

          // execute SQL statement
          resultSet = execCtx.executeQuery();
        }
        finally {
          execCtx.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(resultSet, 1);
        if (!resultSet.next()) {
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        // assign host expressions to variables
        count = resultSet.getIntNoNull(1);

        if (resultSet.next()) {
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
        }
      }
      finally {
        resultSet.close();
      }

      if (count > 0) {
        sqlCommitEnd();
        return true;
      }

    }
    catch (SQLException ex) {
      sqlRollbackEnd(ex, "LicenseHome.updatedByEntitlement. License targets");
      // The trace call here runs only on the failure path, after the rollback and before the
      // exception is rethrown.
      trace.trace("Found license updated (targets links modified) since " + used_parm_time
          + "  - entitlement:" + used_parm_id);
      throw sqlToSlmException(ex);
    }
    // Reached only when all four counts were zero. This commit ends the transaction that was
    // opened once at the start.
    sqlCommitEnd();

    return false;
  }

  // Class OidCursor
  private static class OidCursor extends ResultSetIterImpl implements
      NamedIterator {
    private final LicenseHome home;

    public OidCursor(LicenseHome home, RTResultSet resultSet)
        throws SQLException {
      super(resultSet);
      this.home = home;

      // check columns for accessor `id'
      this.idNdx = findColumn("id");
    }

    private int idNdx;

    // Return long
    public long id() throws SQLException {
      // getLongNoNull raises on a SQL NULL instead of returning 0, so a null ID is never returned
      // as zero.
      return resultSet.getLongNoNull(idNdx);
    }
  }

  // Class CapacityTypeCursor
  private static class CapacityTypeCursor extends ResultSetIterImpl implements
      NamedIterator {
    private final LicenseHome home;

    public CapacityTypeCursor(LicenseHome home, RTResultSet resultSet)
        throws SQLException {
      super(resultSet);
      this.home = home;

      // check columns for accessor `capacity_type'
      this.capacity_typeNdx = findColumn("capacity_type");
    }

    private int capacity_typeNdx;

    // Return int
    public int capacity_type() throws SQLException {
      // A SQL NULL capacity type raises rather than being read as 0. Otherwise it could be
      // mistaken for a real type value.
      return resultSet.getIntNoNull(capacity_typeNdx);
    }
  }
}
