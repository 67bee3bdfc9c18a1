/*
 * Runs the customer queries and updates for the admin layer: existence checks by id or name,
 * lookup of an id by name, listing ids for all customers or for one administrator, bulk delete,
 * and creation through Customer. Every query method follows the same path: sqlBegin, then the
 * inherited connCtx and its execution context, register one statement of the shared profile by
 * index, bind parameters, execute and read the result, then sqlCommitEnd. Any SQLException goes to
 * sqlRollbackEnd with a label and is rethrown as an SlmException. Multi-row results are read
 * through the nested OidCursor into a Vector of Long ids.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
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
 * A home logic for Customer.
 */
public class CustomerHome extends Home {
	private final static String COPYRIGHT = 
			"(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

public CustomerHome() {
	super();

	// Sets the inherited trace field to a feeder bound to this instance.
	trace = new TraceHandler.TraceFeeder(this);
}

	/**
 * Returns true if a customer with the given id exists.
 */
public boolean checkExistence(long customerId) throws SlmException   { 
	int cnt = 0;

	sqlBegin();

	try {
		{
  ConnectionContext   _Ctx;
  ExecutionContext    _ExecCtx;
  long                id = customerId;
  {
    _Ctx = connCtx;
    // A missing connection context or execution context raises an SQL error before any statement
    // is registered.
    if (_Ctx == null)
      RuntimeRefErrors.raise_NULL_CONN_CTX();
    _ExecCtx = _Ctx.getExecutionContext();
    if (_ExecCtx == null)
      RuntimeRefErrors.raise_NULL_EXEC_CTX();
    RTResultSet _Result = null;
    // Registration, binding and execution happen under the execution context's lock, and
    // releaseStatement runs in finally so the context is freed even when binding or execution
    // fails.
    synchronized(_ExecCtx)
    {
      // Statement 3 of profile key 0 takes the id as its single parameter and returns one count
      // column.
      RTStatement _Stmt = _ExecCtx.registerStatement(_Ctx, CustomerHome_SJProfileKeys.getKey(0), 3);
      try
      {
        _Stmt.setLong(1, id);
        _Result = _ExecCtx.executeQuery();
      }
      finally
      {
        _ExecCtx.releaseStatement();
      }
    }
    try
    {
      // Select-into rules: exactly one column and exactly one row; zero rows or a second row raise
      // an SQL error, and the result set is closed in finally either way.
      ResultSetIterImpl.checkColumns(_Result, 1);
      if (!_Result.next())
        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
// getIntNoNull rejects a SQL NULL rather than reading it as 0.
cnt = _Result.getIntNoNull(1);
      if (_Result.next())
        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
    }
    finally
    {
      ((RTResultSet) _Result).close();
    }
  }
}

	} catch (SQLException e) {
		// Rollback runs before conversion, so the transaction is ended before the SlmException
		// leaves the method.
		sqlRollbackEnd(e, "CustomerHome.checkExistence - id");
		throw sqlToSlmException(e);
	}

	sqlCommitEnd();
	
	// Any positive count means found: a count of 1 or 3 gives true, 0 gives false.
	if (cnt > 0) {
		return true;
	} else {
		return false;
	}
}
	/**
 * Returns true if a customer with the given name exists.
 */
public boolean checkExistence(String name) throws SlmException   { 
	int cnt = 0;

	sqlBegin();

	try {
		{
  ConnectionContext   _Ctx;
  ExecutionContext    _ExecCtx;
  String              s = name;
  {
    _Ctx = connCtx;
    if (_Ctx == null)
      RuntimeRefErrors.raise_NULL_CONN_CTX();
    _ExecCtx = _Ctx.getExecutionContext();
    if (_ExecCtx == null)
      RuntimeRefErrors.raise_NULL_EXEC_CTX();
    RTResultSet _Result = null;
    synchronized(_ExecCtx)
    {
      // Same shape as the id check, but statement 0 binds the name as a string.
      RTStatement _Stmt = _ExecCtx.registerStatement(_Ctx, CustomerHome_SJProfileKeys.getKey(0), 0);
      try
      {
        _Stmt.setString(1, s);
        _Result = _ExecCtx.executeQuery();
      }
      finally
      {
        _ExecCtx.releaseStatement();
      }
    }
    try
    {
      ResultSetIterImpl.checkColumns(_Result, 1);
      if (!_Result.next())
        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
cnt = _Result.getIntNoNull(1);
      if (_Result.next())
        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
    }
    finally
    {
      ((RTResultSet) _Result).close();
    }
  }
}

	} catch (SQLException e) {
		sqlRollbackEnd(e, "CustomerHome.checkExistence - name");
		throw sqlToSlmException(e);
	}

	sqlCommitEnd();
	
	if (cnt > 0) {
		return true;
	} else {
		return false;
	}
}
/**
 * Creates and saves a new customer with the given name.
 */
public Customer create(String customerName) throws SlmException {
	Customer obj = null;

	// The Customer is built from the name alone and saved before it is returned; any SlmException
	// from save propagates and no object is returned.
	obj = new Customer(customerName);

	obj.save();

	return obj;
}
/**
 * Deletes all customers and returns the number of deleted rows.
 */
public int deleteAll () throws SlmException {
	ExecutionContext execContext;

	// A fresh ExecutionContext is used instead of the connection's own, so its update count
	// belongs to this delete alone and can still be read after commit.
	execContext = new ExecutionContext();
	sqlBegin();

	try {
		{
  ConnectionContext   _Ctx;
  ExecutionContext    _ExecCtx;
  {
    _Ctx = connCtx;
    if (_Ctx == null)
      RuntimeRefErrors.raise_NULL_CONN_CTX();
    _ExecCtx = execContext;
    if (_ExecCtx == null)
      RuntimeRefErrors.raise_NULL_EXEC_CTX();
    synchronized(_ExecCtx)
    {
      _ExecCtx.registerStatement(_Ctx, CustomerHome_SJProfileKeys.getKey(0), 5);
      try
      {
        _ExecCtx.executeUpdate();
      }
      finally
      {
        _ExecCtx.releaseStatement();
      }
    }
  }
}

	} catch (SQLException e) {
		sqlRollbackEnd(e, "CustomerHome.deletAll");
		throw sqlToSlmException(e);
	}

	sqlCommitEnd();
	
	// Rows affected by statement 5; with seven customers stored this returns 7.
	return execContext.getUpdateCount();
}
/**
 * Returns the ids of all customers.
 */
public Enumeration findAll() throws SlmException  {
	Vector tempIds = new Vector();

	sqlBegin();

	try {
		{
  ConnectionContext   _Ctx;
  ExecutionContext    _ExecCtx;
  OidCursor           cursor;
  {
    _Ctx = connCtx;
    if (_Ctx == null)
      RuntimeRefErrors.raise_NULL_CONN_CTX();
    _ExecCtx = _Ctx.getExecutionContext();
    if (_ExecCtx == null)
      RuntimeRefErrors.raise_NULL_EXEC_CTX();
    RTResultSet _Result = null;
    synchronized(_ExecCtx)
    {
      _ExecCtx.registerStatement(_Ctx, CustomerHome_SJProfileKeys.getKey(0), 4);
      try
      {
        _Result = _ExecCtx.executeQuery();
        // The result set is wrapped in an OidCursor, which looks up the id column by name once.
        cursor = new OidCursor(this, _Result);
      }
      finally
      {
        _ExecCtx.releaseStatement();
      }
    }
  }

		// Each row's id is boxed into the Vector, and the cursor is closed after the last row.
		while (cursor.next()) {
			tempIds.add(new Long(cursor.id()));
		}
		cursor.close();
		}
	} catch (SQLException e) {
		sqlRollbackEnd(e, "CustomerHome.findAll");
		throw sqlToSlmException(e);
	}

	sqlCommitEnd();
		
	// The enumeration walks ids already copied into the Vector, so callers hold no open cursor
	// after the commit.
	return tempIds.elements();
}
/**
 * Returns the ids of the customers of the given administrator.
 */
public Enumeration findByAdministrator(long administratorId) throws SlmException {
	Vector tempIds = new Vector();

	// administrator 1 gets all customers
	if (administratorId == 1)
		return findAll();

	// For any other id, statement 1 binds the administrator id and the rows go through the same
	// cursor loop as findAll.
	sqlBegin();

	try {
		{
  ConnectionContext   _Ctx;
  ExecutionContext    _ExecCtx;
  OidCursor           cursor;
  {
    _Ctx = connCtx;
    if (_Ctx == null)
      RuntimeRefErrors.raise_NULL_CONN_CTX();
    _ExecCtx = _Ctx.getExecutionContext();
    if (_ExecCtx == null)
      RuntimeRefErrors.raise_NULL_EXEC_CTX();
    RTResultSet _Result = null;
    synchronized(_ExecCtx)
    {
      RTStatement _Stmt = _ExecCtx.registerStatement(_Ctx, CustomerHome_SJProfileKeys.getKey(0), 1);
      try
      {
        _Stmt.setLong(1, administratorId);
        _Result = _ExecCtx.executeQuery();
        cursor = new OidCursor(this, _Result);
      }
      finally
      {
        _ExecCtx.releaseStatement();
      }
    }
  }

		while (cursor.next()) {
			tempIds.add(new Long(cursor.id()));
		}
		cursor.close();
		}
	} catch (SQLException e) {
		sqlRollbackEnd(e, "CustomerHome.findByAdministrator");
		throw sqlToSlmException(e);
	}

	sqlCommitEnd();
	
	return tempIds.elements();
}
/**
 * Returns the id of the customer with the given name.
 */
public long findByName(String name) throws SlmException{
	long PK = 0;
	
	sqlBegin();
	try {
		{
  ConnectionContext   _Ctx;
  ExecutionContext    _ExecCtx;
  String              s = name;
  {
    _Ctx = connCtx;
    if (_Ctx == null)
      RuntimeRefErrors.raise_NULL_CONN_CTX();
    _ExecCtx = _Ctx.getExecutionContext();
    if (_ExecCtx == null)
      RuntimeRefErrors.raise_NULL_EXEC_CTX();
    RTResultSet _Result = null;
    synchronized(_ExecCtx)
    {
      RTStatement _Stmt = _ExecCtx.registerStatement(_Ctx, CustomerHome_SJProfileKeys.getKey(0), 2);
      try
      {
        _Stmt.setString(1, s);
        _Result = _ExecCtx.executeQuery();
      }
      finally
      {
        _ExecCtx.releaseStatement();
      }
    }
    try
    {
      ResultSetIterImpl.checkColumns(_Result, 1);
      if (!_Result.next())
        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
// An unknown name does not yield 0: the zero-row case raises an SQL error that becomes an
// SlmException, so checkExistence(String) is the way to test first.
PK = _Result.getLongNoNull(1);
      if (_Result.next())
        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
    }
    finally
    {
      ((RTResultSet) _Result).close();
    }
  }
}

		
	} catch (SQLException e) {
		sqlRollbackEnd(e, "CustomerHome.findByNameName (" + name + ")");
		throw sqlToSlmException(e);
	}

	sqlCommitEnd();
	
	return PK;
}

/**    SJ iterator over customer ids.    */
      private static class OidCursor extends ResultSetIterImpl implements NamedIterator {
		private final CustomerHome home;
		private int idIndex;

		public OidCursor(CustomerHome home, RTResultSet result) throws SQLException {
			super(result);
			this.home = home;
			// findColumn resolves the id column's position once, so id() reads by index for every
			// row.
			idIndex = findColumn("id");
			
		}
		public long id() throws SQLException {
			// getLongNoNull rejects a NULL id instead of returning 0.
			return super.resultSet.getLongNoNull(idIndex);
		}

      }
}
