/*
 * Maps one component row to an object and keeps the two in step through the SQLJ runtime. Each
 * database method opens with sqlBegin, runs numbered statements of one profile on the connection's
 * execution context, and ends with sqlCommitEnd, or with sqlRollbackEnd and an SlmException when
 * an SQLException occurs. load, insert and update store a modification time in lastModified, and
 * update first compares the stored time with it, so an object must be loaded or inserted before it
 * can be updated. Setters only change fields and set isChanged; delete, getChildrens,
 * getOwnedModules and setOwnedModule refuse objects that are not persistent.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

public class Component extends Persistent {
	
	private final static  String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";
	
	
	/**
	 * Only name, version, os, description, vendorOid and parentOid are bound by insert and update
	 * and read by load; category and tivoliName live only in memory.
	 */
	String name;
	String version;
	String os;
	String category;
	String description;
	Long vendorOid;
	Long parentOid;
	String tivoliName;
	
	/**
	 * Leaves every column field null and does not touch isChanged; load fills the fields from a
	 * row.
	 */
	public Component(){
		trace = new TraceHandler.TraceFeeder( this );
	}
	
	/**
	 * Builds a component that is not yet stored: vendorOid defaults to 1, parentOid and tivoliName
	 * are null, category and description are empty, and isChanged is true.
	 */
	public Component(String name, String version, String os) {
		this.name = name;
		this.version = version;
		this.os = os;
		this.category = "";
		this.description = "";
		this.vendorOid = new Long(1);
		this.parentOid = null;
		this.tivoliName = null;
		this.isChanged = true;
		
		trace = new TraceHandler.TraceFeeder( this );
	}
	
	public void delete() throws SlmException
	{
	  final String methodName = "Component.delete";
		// The persistence check throws before sqlBegin, so no transaction is opened for an object
		// that is not persistent.
		if(!isPersistent())
			throw objectNotPersistentSlmException();
		
	  sqlBegin();
		try
		  {
	    if (connCtx == null)
	      RuntimeRefErrors.raise_NULL_CONN_CTX();
	    // Locking the execution context stops another thread that also locks it from registering a
	    // statement between registerStatement and releaseStatement.
	    ExecutionContext _execCtx = connCtx.getExecutionContext();
	    if (_execCtx == null)
	      RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      
		long oid = this.oid;
	    synchronized (_execCtx)
	    {
	      // profile statement 4: delete the component row
	      RTStatement _stmt = _execCtx.registerStatement(connCtx,Component_SJProfileKeys.getKey(0), 4);
	      try
	      {
	        _stmt.setLong(1,oid);
	        _execCtx.executeUpdate();
	      }
	      finally
	      {
	        _execCtx.releaseStatement();
	        // if this method throws an exception, then the "finally" code
	        // will be executed first, then the exception will be thrown again
	      }
	    }
		// Reached only after the delete ran without an SQLException; if it fails, control goes to
		// the catch block and oid keeps its old value.
		this.oid = 0;
		}
		  catch (SQLException e)
		  {
		    sqlRollbackEnd(e, methodName);
		    throw sqlToSlmException(e);
		  }
		sqlCommitEnd();
	}

	public String getCategory() {
		return category;
	}
	
	/**
	 * Runs statement 2 with this oid and collects the id column of each returned row as a Long.
	 * The ids are copied into a Vector and the cursor closed before sqlCommitEnd, so the
	 * Enumeration returned is independent of the result set; it is empty when no rows come back.
	 */
	public Enumeration getChildrens() throws SlmException
	{
	  final String methodName = "Component.getChildrens";
		if(!isPersistent())
			throw objectNotPersistentSlmException();
		
	  Vector tmpOids = new Vector();
	  sqlBegin();
		try
		  {
	    if (connCtx == null)
	      RuntimeRefErrors.raise_NULL_CONN_CTX();
	    ExecutionContext _execCtx = connCtx.getExecutionContext();
	    if (_execCtx == null)
	      RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      
	    NamedIterator iter;
		long oid = this.oid;
	    synchronized (_execCtx)
	    {
	      RTStatement _stmt = _execCtx.registerStatement(connCtx,Component_SJProfileKeys.getKey(0), 2);
	      try
	      {
	        _stmt.setLong(1,oid);
	        RTResultSet _rs = _execCtx.executeQuery();
	        // OidCursor resolves the "id" column by name once, here.
	        iter = new OidCursor(this, _rs);
	      }
	      finally
	      {
	        _execCtx.releaseStatement();
	        // if this method throws an exception, then the "finally" code
	        // will be executed first, then the exception will be thrown again
	      }
	    }
		    while (iter.next())
		      tmpOids.add(new Long(((OidCursor)iter).id()));
		    ((ResultSetIterImpl)iter).close();
		
		  }
		  catch (SQLException e)
		  {
		    sqlRollbackEnd(e, methodName);
		    throw sqlToSlmException(e);
		  }
		  sqlCommitEnd();
		  
		return tmpOids.elements();

	}

	public String getDescription() {
		return description;
	}
	
	public String getName(){
		return name;
	}
	
	public String getOs(){
		return os;
	}
	
	/**
	 * Same steps as getChildrens, but with statement 1; each element is the Long id of one
	 * returned row.
	 */
	public Enumeration getOwnedModules() throws SlmException
	{
	  final String methodName = "Component.getOwnedModules";
		if(!isPersistent())
			throw objectNotPersistentSlmException();
		
	  Vector tmpOids = new Vector();
	  sqlBegin();
		try
		  {
	    if (connCtx == null)
	      RuntimeRefErrors.raise_NULL_CONN_CTX();
	    ExecutionContext _execCtx = connCtx.getExecutionContext();
	    if (_execCtx == null)
	      RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      
	    NamedIterator iter;
		long oid = this.oid;
	    synchronized (_execCtx)
	    {
	      RTStatement _stmt = _execCtx.registerStatement(connCtx,Component_SJProfileKeys.getKey(0), 1);
	      try
	      {
	        _stmt.setLong(1,oid);
	        RTResultSet _rs = _execCtx.executeQuery();
	        iter = new OidCursor(this, _rs);
	      }
	      finally
	      {
	        _execCtx.releaseStatement();
	        // if this method throws an exception, then the "finally" code
	        // will be executed first, then the exception will be thrown again
	      }
	    }
		    while (iter.next())
		      tmpOids.add(new Long(((OidCursor)iter).id()));
		    ((ResultSetIterImpl)iter).close();
		
		  }
		  catch (SQLException e)
		  {
		    sqlRollbackEnd(e, methodName);
		    throw sqlToSlmException(e);
		  }
		  sqlCommitEnd();
		  
		return tmpOids.elements();

	}
	
	public Long getParentOid(){
		return parentOid;
	}
	
	public String getTivoliName() {
		return tivoliName;
	}

	public Long getVendorOid(){
		return vendorOid;
	}
	
	public String getVersion(){
		return version;
	}
	
	/**
	 * Package-private: takes a new oid, inserts the row with statement 5, then reads its
	 * modification time back with statement 6, all in one transaction.
	 */
	void insert() throws SlmException
	{
	  final String methodName = "Component.insert";
	  sqlBegin();
		try
		  {
	    // The oid field is assigned before the insert runs, so if the insert then fails the object
	    // still carries the new oid.
	    oid = getTableOid("adm.component");
	    if (connCtx == null)
	      RuntimeRefErrors.raise_NULL_CONN_CTX();
	    ExecutionContext _execCtx = connCtx.getExecutionContext();
	    if (_execCtx == null)
	      RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      
		// Fields are copied into locals and bound as parameters 1 to 7 in this order.
		long oid = this.oid;
		String name = this.name;
		String version = this.version;
		String os = this.os;
		String description = this.description;
		Long vendorOid = this.vendorOid;
		Long parentOid = this.parentOid;
	    synchronized (_execCtx)
	    {
	      RTStatement _stmt = _execCtx.registerStatement(connCtx,Component_SJProfileKeys.getKey(0), 5);
	      try
	      {
	        _stmt.setLong(1,oid);
	        _stmt.setString(2,name);
	        _stmt.setString(3,version);
	        _stmt.setString(4,os);
	        _stmt.setString(5,description);
	        _stmt.setLongWrapper(6,vendorOid);
	        _stmt.setLongWrapper(7,parentOid);
	        _execCtx.executeUpdate();
	      }
	      finally
	      {
	        _execCtx.releaseStatement();
	        // if this method throws an exception, then the "finally" code
	        // will be executed first, then the exception will be thrown again
	      }
	    }

		    // read back the last modification time of the new row
		    ConnectionContext selectConnCtx = connCtx;
	      if (selectConnCtx == null)
	        RuntimeRefErrors.raise_NULL_CONN_CTX();
	      ExecutionContext selectExecCtx = selectConnCtx.getExecutionContext();
	      if (selectExecCtx == null)
	        RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      
		long selectOid = this.oid;

              RTResultSet _selectResultSet;
              synchronized (selectExecCtx)
              {
                // Statement 6 must yield exactly one row: no row, or a second row, raises an
                // SQLException through RuntimeRefErrors, which the catch block turns into a
                // rollback and an SlmException.
                RTStatement _stmt = selectExecCtx.registerStatement(selectConnCtx,Component_SJProfileKeys.getKey(0), 6);
                try
                {
                  _stmt.setLong(1,selectOid);
                  _selectResultSet = selectExecCtx.executeQuery();
                }
                finally
                {
                  selectExecCtx.releaseStatement();
                  // if this method throws an exception, then the "finally" code
                  // will be executed first, then the exception will be thrown again
                }
              }
              try
              {
                // Checks the result set against the one expected column before any value is read.
                ResultSetIterImpl.checkColumns(_selectResultSet,1);
                if (!_selectResultSet.next())
                {
                  RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
          // lastModified now holds the stored time of the new row, which the next update compares
          // against.
          lastModified = ((RTResultSet)_selectResultSet).getTimestamp(1);
          if (_selectResultSet.next())
            RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
              }
              finally
              {
                _selectResultSet.close();
              }
		  }
		  catch (SQLException e)
		  {
		    sqlRollbackEnd(e, methodName);
		    throw sqlToSlmException(e);
		  }
		sqlCommitEnd();
		  
	}
	
	/**
	 * Reads the row whose oid is the argument, not this.oid, through statement 3, expecting seven
	 * columns in the order assigned below; any object can be loaded with any existing row this
	 * way.
	 */
	public void load(long tmpOid) throws SlmException
	{
	  final String methodName = "Component.load";
	  sqlBegin();
		try
		  {
	    if (connCtx == null)
	      RuntimeRefErrors.raise_NULL_CONN_CTX();
	    ExecutionContext _execCtx = connCtx.getExecutionContext();
	    if (_execCtx == null)
	      RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      
		long oid = tmpOid;

        RTResultSet _selectResultSet;
        synchronized (_execCtx)
        {
          RTStatement _stmt = _execCtx.registerStatement(connCtx,Component_SJProfileKeys.getKey(0), 3);
          try
          {
            _stmt.setLong(1,oid);
            _selectResultSet = _execCtx.executeQuery();
          }
          finally
          {
            _execCtx.releaseStatement();
            // if this method throws an exception, then the "finally" code
            // will be executed first, then the exception will be thrown again
          }
        }
        try
        {
          ResultSetIterImpl.checkColumns(_selectResultSet,7);
          if (!_selectResultSet.next())
          {
            RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
          }
        // Fields are assigned before the check for a second row, so a multi-row error leaves them
        // overwritten while oid keeps its old value.
        name = ((RTResultSet)_selectResultSet).getString(1);
        version = ((RTResultSet)_selectResultSet).getString(2);
        os = ((RTResultSet)_selectResultSet).getString(3);
        description = ((RTResultSet)_selectResultSet).getString(4);
        vendorOid = ((RTResultSet)_selectResultSet).getLongWrapper(5);
        parentOid = ((RTResultSet)_selectResultSet).getLongWrapper(6);
        lastModified = ((RTResultSet)_selectResultSet).getTimestamp(7);
        if (_selectResultSet.next())
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
        }
        finally
        {
          _selectResultSet.close();
        }
	// Set only after the row was read completely, so a failed load leaves oid unchanged.
	this.oid = oid;
		  }
		  catch (SQLException e)
		  {
		    sqlRollbackEnd(e, methodName);
		    throw sqlToSlmException(e);
		  }
		  sqlCommitEnd();
		 		  
	}

	/**
	 * Each field setter only sets isChanged; none of them writes to the database.
	 */
	public void setCategory(String category) {
		this.category = category;
		this.isChanged = true;
	}
	
	public void setDescription(String description) {
		this.description = description;
		this.isChanged = true;
		
	}
	
	public void setName(String name){
		this.name = name;
		this.isChanged = true;
	}
	
	public void setOs(String os){
		this.os = os;
		this.isChanged = true;
	}
	
	/**
	 * Runs statement 0 with this oid as parameter 1 and the module's oid as parameter 2,
	 * committing at once; unlike the field setters it leaves isChanged alone.
	 */
	public void setOwnedModule(long tmpOid) throws SlmException
	{
	  final String methodName = "Component.setOwnedModule";
		if(!isPersistent())
			throw objectNotPersistentSlmException();
		
	  sqlBegin();
		try
		  {
	    if (connCtx == null)
	      RuntimeRefErrors.raise_NULL_CONN_CTX();
	    ExecutionContext _execCtx = connCtx.getExecutionContext();
	    if (_execCtx == null)
	      RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      
		long oid = this.oid;
		long ownedModuleOid = tmpOid;
	    synchronized (_execCtx)
	    {
	      RTStatement _stmt = _execCtx.registerStatement(connCtx,Component_SJProfileKeys.getKey(0), 0);
	      try
	      {
	        _stmt.setLong(1,oid);
	        _stmt.setLong(2,ownedModuleOid);
	        _execCtx.executeUpdate();
	      }
	      finally
	      {
	        _execCtx.releaseStatement();
	        // if this method throws an exception, then the "finally" code
	        // will be executed first, then the exception will be thrown again
	      }
	    }
		  }
		  catch (SQLException e)
		  {
		    sqlRollbackEnd(e, methodName);
		    throw sqlToSlmException(e);
		  }
		sqlCommitEnd();
		  
	}

	/**
	 * The long is boxed because parentOid is bound with setLongWrapper; this setter can give a
	 * parent but cannot set it back to null.
	 */
	public void setParentOid(long tmpOid) {
		this.parentOid = new Long(tmpOid);
		isChanged = true;
	}

	public void setTivoliName(String tivoliName) {
		this.tivoliName = tivoliName;
		isChanged = true;
	}
	
	public void setVendorOid(long tmpOid){
		this.vendorOid = new Long(tmpOid);
		isChanged = true;
	}
	
	public void setVersion(String version){
		this.version = version;
		this.isChanged = true;
	}
	
	/**
	 * Lists only oid, name, version and os, one per line after a header; e.g. oid 7 and name "a"
	 * give "Component (7)" followed by " name    : a" and so on.
	 */
	public String toString(){
		String retValue = "Component (" + oid +")";
		retValue += "\n name    : " + name;
		retValue += "\n version : " + version;
		retValue += "\n os      : " + os;
		return retValue;
	}
	
	/**
	 * Package-private optimistic update in three steps: statement 7 reads the stored time,
	 * statement 8 writes the fields only if that time equals lastModified, and statement 9 reads
	 * the new time back into lastModified.
	 */
	void update() throws SlmException
	{
	  final String methodName = "Component.update";
	  sqlBegin();
		try
		  {
			    if (connCtx == null)
			      RuntimeRefErrors.raise_NULL_CONN_CTX();
			    ExecutionContext _execCtx = connCtx.getExecutionContext();
			    if (_execCtx == null)
			      RuntimeRefErrors.raise_NULL_EXEC_CTX();
			      
				long oid = this.oid;

		          RTResultSet _selectResultSet;
		          synchronized (_execCtx)
		          {
		            RTStatement _stmt = _execCtx.registerStatement(connCtx,Component_SJProfileKeys.getKey(0), 7);
		            try
		            {
		              _stmt.setLong(1,oid);
		              _selectResultSet = _execCtx.executeQuery();
		            }
		            finally
		            {
		              _execCtx.releaseStatement();
		              // if this method throws an exception, then the "finally" code
		              // will be executed first, then the exception will be thrown again
		            }
		          }
		          Timestamp _modifiedTime;
		          try
		          {
		            ResultSetIterImpl.checkColumns(_selectResultSet,1);
		            if (!_selectResultSet.next())
		            {
		              RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
		            }
		          _modifiedTime = ((RTResultSet)_selectResultSet).getTimestamp(1);
		          if (_selectResultSet.next())
		            RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
		          }
		          finally
		          {
		            _selectResultSet.close();
		          }
			// the row was changed since it was read: optimistic locking failure
			if(!_modifiedTime.equals(lastModified)){
				// Commits before throwing so the transaction opened by sqlBegin is ended; a null
				// lastModified also fails the check above, because Timestamp.equals returns false
				// for null.
				sqlCommitEnd();
				throw optimisticLockingSlmException();
			}
			
	    // The connection and execution context are checked again before the second statement.
	    if (connCtx == null)
	      RuntimeRefErrors.raise_NULL_CONN_CTX();
	    ExecutionContext _execCtx2 = connCtx.getExecutionContext();
	    if (_execCtx2 == null)
	      RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      
		String name = this.name;
		String version = this.version;
		String os = this.os;
		String description = this.description;
		Long vendorOid = this.vendorOid;
		Long parentOid = this.parentOid;
		// oid binds last, as parameter 7, after the six field values.
		long updateOid = this.oid;
	    synchronized (_execCtx2)
	    {
	      RTStatement _stmt = _execCtx2.registerStatement(connCtx,Component_SJProfileKeys.getKey(0), 8);
	      try
	      {
	        _stmt.setString(1,name);
	        _stmt.setString(2,version);
	        _stmt.setString(3,os);
	        _stmt.setString(4,description);
	        _stmt.setLongWrapper(5,vendorOid);
	        _stmt.setLongWrapper(6,parentOid);
	        _stmt.setLong(7,updateOid);
	        _execCtx2.executeUpdate();
	      }
	      finally
	      {
	        _execCtx2.releaseStatement();
	        // if this method throws an exception, then the "finally" code
	        // will be executed first, then the exception will be thrown again
	      }
	    }

		    // read back the new last modification time
		    ConnectionContext selectConnCtx = connCtx;
	      if (selectConnCtx == null)
	        RuntimeRefErrors.raise_NULL_CONN_CTX();
	      ExecutionContext selectExecCtx = selectConnCtx.getExecutionContext();
	      if (selectExecCtx == null)
	        RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      
		long selectOid = this.oid;

              RTResultSet _selectResultSet2;
              synchronized (selectExecCtx)
              {
                // Statement 9 reads back the time the update produced, so the next update on this
                // object compares against it and not against the old value.
                RTStatement _stmt = selectExecCtx.registerStatement(selectConnCtx,Component_SJProfileKeys.getKey(0), 9);
                try
                {
                  _stmt.setLong(1,selectOid);
                  _selectResultSet2 = selectExecCtx.executeQuery();
                }
                finally
                {
                  selectExecCtx.releaseStatement();
                  // if this method throws an exception, then the "finally" code
                  // will be executed first, then the exception will be thrown again
                }
              }
              try
              {
                ResultSetIterImpl.checkColumns(_selectResultSet2,1);
                if (!_selectResultSet2.next())
                {
                  RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
          lastModified = ((RTResultSet)_selectResultSet2).getTimestamp(1);
          if (_selectResultSet2.next())
            RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
              }
              finally
              {
                _selectResultSet2.close();
              }
		  }
		  catch (SQLException e)
		  {
		    sqlRollbackEnd(e, methodName);
		    throw sqlToSlmException(e);
		  }
		sqlCommitEnd();
		  
	}

	/**
	 * Minimal named iterator that exposes only the "id" column; its index is resolved by name in
	 * the constructor, so the query must return a column called id.
	 */
	private static class OidCursor extends ResultSetIterImpl implements NamedIterator
	{
	  private final Component owner;
	  private int idNdx;
	  public OidCursor(Component _owner, RTResultSet _resultSet) throws SQLException
	  {
	    super(_resultSet);
	    owner = _owner;
	    idNdx = findColumn("id");
	  }
	  public long id() throws SQLException
	  {
	    // Reads the id as a primitive long at the index found by findColumn.
	    return super.resultSet.getLongNoNull(idNdx);
	  }
	}

}
