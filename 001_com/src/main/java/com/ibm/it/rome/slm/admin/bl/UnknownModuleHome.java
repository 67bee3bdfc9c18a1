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
 * Home for the UnknownModule persistent class; every query runs between sqlBegin and either
 * sqlCommitEnd or sqlRollbackEnd, and SQL failures leave as SlmException.
 */
public class UnknownModuleHome extends Home {

    private static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2002.  All rights reserved.";

	public UnknownModuleHome() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}

	// Checks whether an unknown module with the given id exists
	public boolean checkExistence(long par_id) throws SlmException {
	 // Holds the COUNT result; only a positive count means the module exists.
	 int cnt = 0;
		
		 String method_ID = "UnknownModuleHome.checkExistence";

		sqlBegin();
	 
		{
		ConnectionContext connCtx__;
		ExecutionContext execCtx__;
		RTResultSet iter__;
		
		try {
		  connCtx__ = this.connCtx;
		  if(connCtx__ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
		  execCtx__ = connCtx__.getExecutionContext();
		  if(execCtx__ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

		  // The execution context is shared through the connection context, so statement
		  // registration and execution are serialized on it.
		  synchronized(execCtx__) {
		    // Statement 1 of the profile takes the id as its only parameter; the index must match
		    // the profile entry.
		    RTStatement stmt__ = execCtx__.registerStatement(connCtx__, UnknownModuleHome_SJProfileKeys.getKey(0), 1);
			try {        
		      stmt__.setLong(1, par_id);
		      // The statement is released in finally even if binding or execution throws, so the
		      // shared context is not left holding it.
		      iter__ = execCtx__.executeQuery();
			}
			finally { execCtx__.releaseStatement(); }		  
		  }
		  // Exactly one row with one count column is expected
		  try {
			  ResultSetIterImpl.checkColumns(iter__, 1);
			  // A COUNT query always yields one row, so no row or a second row is reported as an
			  // SQL error and rolls back.
			  if(!iter__.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
			  cnt = iter__.getIntNoNull(1);
			  if(iter__.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
		  }
		  finally { iter__.close(); }
		}
		catch(SQLException se__) { sqlRollbackEnd(se__, method_ID);
		                                   // The transaction is rolled back before the exception
		                                   // is converted, so the caller never sees an open
		                                   // transaction after a failure.
		                                   throw sqlToSlmException(se__);  }
		} 
		      		
		// Commit happens only after the iterator is closed, so the read completes inside the
		// transaction.
		sqlCommitEnd();
		 
		if (cnt > 0)
		return true;
		
		else
		return false;
	 
	}

	// Checks whether an unknown module with the given name, type and key exists
	public boolean checkExistence(String par_filter, long par_type, String par_key) throws SlmException {
	
	int cnt = 0;
		
	 String method_ID = "UnknownModuleHome.checkExistence";

		sqlBegin();
	 
		{
		ConnectionContext connCtx__;
		ExecutionContext execCtx__;
		RTResultSet iter__;
		
		try {
		  connCtx__ = this.connCtx;
		  if(connCtx__ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
		  execCtx__ = connCtx__.getExecutionContext();
		  if(execCtx__ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

		  synchronized(execCtx__) {
		    // Statement 0 binds filter, type and key in this order; reordering the setters breaks
		    // the query.
		    RTStatement stmt__ = execCtx__.registerStatement(connCtx__, UnknownModuleHome_SJProfileKeys.getKey(0), 0);
			try {        
		      stmt__.setString(1, par_filter);
		      stmt__.setLong(2, par_type);
		      stmt__.setString(3, par_key);
		      iter__ = execCtx__.executeQuery();
			}
			finally { execCtx__.releaseStatement(); }		  
		  }
		  // Exactly one row with one count column is expected
		  try {
			  ResultSetIterImpl.checkColumns(iter__, 1);
			  if(!iter__.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
			  cnt = iter__.getIntNoNull(1);
			  if(iter__.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
		  }
		  finally { iter__.close(); }
		}
		catch(SQLException se__) { sqlRollbackEnd(se__, method_ID);
		                                   throw sqlToSlmException(se__);  }
		} 
					
	  	 sqlCommitEnd();
		
		if (cnt > 0) {
		return true;
		}
		else {
		return false;
		}
	 
	}

  
  // Creates and saves a new UnknownModule
  public UnknownModule create(String par_rel_number, long par_data_source, long par_customer, String par_xml) throws SlmException 
	{ 
	UnknownModule obj = null;
	  
	obj = new UnknownModule(par_rel_number, par_data_source, par_customer, par_xml);
	// Creation persists immediately, so a failure in save propagates and no unsaved object is
	// returned.
	obj.save(); // the save method is called by the UnknownModule object
      	
	return obj;
  
  }
  
	/**
	 * Method deleteAll.
	 * Deletes all the records and returns the number of deleted rows.
	 */
	public int deleteAll() throws SlmException
	{
		// A private execution context is used here so the update count read after commit belongs
		// only to this delete.
		ExecutionContext ctx = new ExecutionContext();
		sqlBegin();
		{
		ConnContext connCtx__;

		try {
		  connCtx__ = this.connCtx;
		  if(connCtx__ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
		  ExecutionContext ectx__ = ctx;
		  if(ectx__ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

		  synchronized(ectx__) {
		    // Statement 3 of the profile is the unconditional delete.
		    ectx__.registerStatement(connCtx__, UnknownModuleHome_SJProfileKeys.getKey(0), 3);
			try {        
		      ectx__.executeUpdate();
			}
			
			finally { ectx__.releaseStatement(); }		  
		  }
		}
		catch(SQLException e__) { sqlRollbackEnd(e__, "UnknownModuleHome.deleteAll");
		                            throw sqlToSlmException(e__); } } 
		
		sqlCommitEnd();
		
		// Returns the row count of the delete; zero when the table was already empty.
		return ctx.getUpdateCount();
	}
	
	/**
	 * Returns an enumeration of the ids (as Long) of all the records of the persistent object class:
	 * <i>UnknownModule</i>.
	 */
	public Enumeration findAll() throws SlmException
	{
			
		String method_ID = "UnknownModuleHome.findAll";
		// Vector v e' lo scopo di contenere una lista di Long dei singoli ID.
		Vector v = new Vector();
		// The cursor is built inside the synchronized block but read after it, so the id column
		// lookup happens while the statement is still registered.
		OidCursor cursor = null;

		sqlBegin();
			
		{
		ConnectionContext connCtx__;
		ExecutionContext execCtx__;
		RTResultSet rs__;
		
		try {
		  connCtx__ = this.connCtx;
		  if(connCtx__ == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
		  execCtx__ = connCtx__.getExecutionContext();
		  if(execCtx__ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

		  synchronized(execCtx__) {
		    // Statement 2 selects the ids of all records.
		    execCtx__.registerStatement(connCtx__, UnknownModuleHome_SJProfileKeys.getKey(0), 2);
			try {        
		      rs__ = execCtx__.executeQuery();
		      cursor = new OidCursor(this, rs__);
			}
			finally { execCtx__.releaseStatement(); }		  
		  }
		}
		catch(SQLException e__) { sqlRollbackEnd(e__, method_ID);
		throw sqlToSlmException(e__); } } 
			
		try 
		{
			
			// The method <i>next</i> of the class SQLJ Cursor (com.ibm.it.rome.slm.admin.bl.UnknownModuleHome.OidCursor)
			while (cursor.next()) 
			{
				long id = cursor.id();
				// Ids are boxed because Vector holds only objects; an empty table yields an empty
				// enumeration.
				Long id_long = new Long(id);
				
				// Inserts an Long (that represent an ID) to a Vector
				v.add(id_long);
				
			}
		
			// The cursor is closed only on normal completion; on SQLException the transaction is
			// rolled back instead.
			cursor.close();
		
		}
		catch(SQLException ee__) { sqlRollbackEnd(ee__, method_ID);
			throw sqlToSlmException(ee__); } 
			 
		
			sqlCommitEnd();
    	
		// The method "elements()" of Class Vector returns an enumeration of the components of this vector.	 
		return v.elements();
			
	}
  
	
		// Named iterator over a ResultSet object, with the column accessed by name: id().
		private static class OidCursor extends ResultSetIterImpl implements NamedIterator
		{
				private final UnknownModuleHome ths;
			
				// Index of the "id" column
				private int idIndex;

				public OidCursor(UnknownModuleHome home, RTResultSet rs__) throws SQLException {
				
				super(rs__);

				ths = home;
				
				idIndex = findColumn("id");
			}

			
			public long id() throws SQLException {

				// A NULL id raises an error rather than returning zero.
				return resultSet.getLongNoNull(idIndex);

			}

	}
	
}
