/*
 * Queries the adm.component table over SQLJ and returns a yes/no answer, a deleted-row count or an
 * Enumeration of Long ids. The query methods all follow one sequence. They call sqlBegin, then run
 * one statement picked by profile key 0 and a statement number, holding the execution context's
 * lock. They read the rows and call sqlCommitEnd. On SQLException they call sqlRollbackEnd with a
 * label and throw what sqlToSlmException returns. The private OidCursor turns each id result set
 * into a long reader, while create hands its work to Component without running SQL here.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Provides searches on the <code>Component</code> class.
 *
 */

public class ComponentHome extends Home
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

	/**
	 * Binds a trace feeder for this instance into the inherited trace field.
	 */
	public ComponentHome() 
	{
		trace = new TraceHandler.TraceFeeder(this);
	}
	
	/**
	 * Returns whether count(*) for the id is above zero: a count of 1 or more gives true, and a
	 * count of 0 gives false.
	 */
	public boolean checkExistence(long componentId_) 
		throws SlmException
	{
		// Step 1.)
		sqlBegin(); 
		
		// Step 2.)
		int count = 0;
		try
		{
			// select count(*) into :(count) 
			//   from adm.component 
			//     where id = :(componentId_)
			
			{
				
				// The SQL is not built here: registerStatement looks it up by profile key and
				// statement number 6, and the comment above shows its text.
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();		
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				// Registering, binding and executing run under the execution context's monitor so
				// another thread on the same context cannot interleave a statement; the finally
				// releases the registration even when binding or execution throws.
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ComponentHome_SJProfileKeys.getKey(0), 6);
					try {
						
						pstmt_.setLong(1, componentId_);
					
						resultSet_ = ec_.executeQuery();
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				try {
					// Enforces SELECT INTO rules: the result must have exactly one column and one
					// row, and either a missing row or a second row raises a SQLJ runtime error.
					ResultSetIterImpl.checkColumns(resultSet_, 1);
					if (resultSet_.next()) {
						
						
						// count(*) always yields a number, so the NoNull getter fits here.
						count = resultSet_.getIntNoNull(1);
					} else sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					if (resultSet_.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
					
				} finally {
					// Closed in finally so the result set is released even when a row check
					// raises.
					resultSet_.close();
				}
			}
			
		}
		// Step 3.)
		catch(SQLException sqle) 
		{ 
			// Pairs with sqlBegin on the failure path, as sqlCommitEnd does on success, and runs
			// before the exception leaves the method.
			sqlRollbackEnd(sqle, "checkExistence"); 
			throw sqlToSlmException( sqle );      
		}
		// Step 4.)
		sqlCommitEnd();
		// Step 5.)
		if (count > 0) return true;
		// Step 6.)
		else return false;
	}
	
	/*****************************************************************************/
	
	// Creates and saves a new persistent entity in the DB
	public Component create
		(String name_, String version_, String targetOS_)
		throws SlmException
	{
		// No transaction is opened here; if save throws, the SlmException propagates and the new
		// object is not returned.
		Component aComp = null;
		
		aComp = new Component (name_, version_, targetOS_);      
		aComp.save();
		return aComp;
	}
	
	/*****************************************************************************/
	
	/**
	 * Deletes all Components from the Database
	 */
	public int deleteAll ()
		throws SlmException
	{
		// A private ExecutionContext, not the connection's shared one, means no other statement
		// can overwrite this delete's update count before getUpdateCount reads it at the end.
		ExecutionContext ec = new ExecutionContext();
		
		sqlBegin();        
		try
		{
			//delete from adm.component
			
			{
				
				ConnContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ec;
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				
				synchronized (ec_) {
					// Statement number 8 takes no parameters, so the returned statement handle is
					// not kept.
					ec_.registerStatement(ctx_, ComponentHome_SJProfileKeys.getKey(0), 8);
					try {
						ec_.executeUpdate();
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				
			}
			
		}
		catch(SQLException sqle)   
		{    
			sqlRollbackEnd(sqle, "ComponentHome.deleteAll");
			throw sqlToSlmException( sqle );
		}
		sqlCommitEnd();
		// Rows removed by the delete, for example 12 when the table held 12 components and 0 when
		// it was already empty.
		return ec.getUpdateCount();
	}
	
	/*****************************************************************************/
	
	public Enumeration findAll ()
		throws SlmException
	{
		// Collects ids as Long objects; with no rows the caller gets an empty Enumeration, not
		// null.
		Vector v_ = new Vector();
		
		sqlBegin();        
		try
		{
			// select 
			//	id
			// into 
			//	:(oid)
			// from 
			//	adm.component
			
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iterator_ = null;
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				synchronized (ec_) {
					ec_.registerStatement(ctx_, ComponentHome_SJProfileKeys.getKey(0), 7);
					try {
						resultSet_ = ec_.executeQuery();
						// The cursor is built inside the lock, so the id column position is
						// resolved before the statement is released; rows are then read outside
						// the lock.
						iterator_ = new OidCursor(this, resultSet_);
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				// Ids are added in the order the query returns them; no sorting happens here.
				while (iterator_.next()) {
					
					v_.add(new Long (iterator_.id()));
				}    
				iterator_.close();
				
			}
			
		}
		catch(SQLException sqle)   
		{
			sqlRollbackEnd(sqle, "ComponentHome.findAll");
			throw sqlToSlmException( sqle );
		}
		sqlCommitEnd();
		// The Enumeration walks a Vector that is local to this call, so other calls cannot change
		// it.
		return v_.elements();
	}
	
	/*****************************************************************************/
	
	/**
	 * Searches for all Components by name
	 * @return an Enumeration of Oids of found Components
	 */
	public Enumeration findByName (String name_)
		throws SlmException
	{
		// A null name_ binds SQL NULL, which an equality test never matches, so the result is then
		// empty.
		Vector v_ = new Vector();
		
		sqlBegin();        
		try
		{
			// select 
			//   id
			// into 
			//   :(oid)
			// from 
			//   adm.component
			// where
			//   name = :(name_)
			
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iterator_ = null;
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ComponentHome_SJProfileKeys.getKey(0), 0);
					try {
						
						// Parameter 1 is the only placeholder, the name in the where clause.
						pstmt_.setString(1, name_);
					
						resultSet_ = ec_.executeQuery();
						iterator_ = new OidCursor(this, resultSet_);
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				while (iterator_.next()) {
					
					v_.add(new Long (iterator_.id()));
				}    
				iterator_.close();
				
			}
			
		}
		catch(SQLException sqle)   
		{
			sqlRollbackEnd(sqle, "ComponentHome.findByName"); 
			throw sqlToSlmException( sqle );                  
		}
		sqlCommitEnd();
		return v_.elements();
	}
	
	/*****************************************************************************/
	
	/**
	 * Searches for all Components by name + version
	 * @return an Enumeration of Oids of found Components
	 */
	public Enumeration findByNameVersion (String name_, String version_)
		throws SlmException
	{
		Vector v_ = new Vector();
		
		sqlBegin();        
		try
		{
			// select 
			//   id
			// into 
			//   :(oid)
			// from 
			//   adm.component
			// where
			//   name = :(name_) and version = :(version_)
			
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iterator_ = null;
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ComponentHome_SJProfileKeys.getKey(0), 2);
					try {
						
						// Placeholder 1 is name and 2 is version, and a row must match both.
						pstmt_.setString(1, name_);
						pstmt_.setString(2, version_);
					
						resultSet_ = ec_.executeQuery();
						iterator_ = new OidCursor(this, resultSet_);
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				while (iterator_.next()) {
					
					v_.add(new Long (iterator_.id()));
				}    
				iterator_.close();
				
			}
			
		}
		catch(SQLException sqle)   
		{
			sqlRollbackEnd(sqle, "ComponentHome.findByNameVersion"); 
			throw sqlToSlmException( sqle );                  
		}
		sqlCommitEnd();
		return v_.elements();
	}
	
	/*****************************************************************************/
	
	/**
	 * Searches for all Components by their operating systems
	 * @return an Enumeration of Oids of found Components
	 */
	public Enumeration findByOs (String os_)
		throws SlmException
	{
		// Returns ids whose targetOS equals os_ exactly, as the database compares it.
		Vector v_ = new Vector();
		
		sqlBegin();        
		try
		{
			// select 
			//   id
			// into 
			//   :(oid)
			// from 
			//   adm.component
			// where
			//   targetOS = :(os_)
			
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iterator_ = null;
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ComponentHome_SJProfileKeys.getKey(0), 3);
					try {
						
						// Binds the only placeholder, the operating system value.
						pstmt_.setString(1, os_);
					
						resultSet_ = ec_.executeQuery();
						iterator_ = new OidCursor(this, resultSet_);
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				while (iterator_.next()) {
					v_.add(new Long (iterator_.id()));
				}    
				iterator_.close();
				
			}
			
		}
		catch(SQLException sqle)   
		{
			sqlRollbackEnd(sqle, "ComponentHome.findByOs"); 
			throw sqlToSlmException( sqle );                  
		}
		sqlCommitEnd();
		return v_.elements();
	}
	
	/*****************************************************************************/
	
	public Enumeration findByVendor(long vendorId) throws SlmException
	{
		// Returns ids of components whose vendorId equals the argument; a vendor with no
		// components gives an empty Enumeration.
		Vector v_ = new Vector();
		
		sqlBegin();        
		try
		{
			// select 
			//   id
			// into 
			//   :(oid)
			// from 
			//   adm.component
			// where
			//   vendorId = :(vendorId)
			
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iterator_ = null;
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ComponentHome_SJProfileKeys.getKey(0), 1);
					try {
						
						// Bound as a long to match the vendorId placeholder.
						pstmt_.setLong(1, vendorId);
					
						resultSet_ = ec_.executeQuery();
						iterator_ = new OidCursor(this, resultSet_);
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				while (iterator_.next()) {
					
					v_.add(new Long (iterator_.id()));
				}    
				iterator_.close();
				
			}
			
		}
		catch(SQLException sqle)   
		{
			sqlRollbackEnd(sqle, "ComponentHome.findByVendor");
			throw sqlToSlmException( sqle );
		}
		sqlCommitEnd();
		return v_.elements();
	 }
	
	/*****************************************************************************/
	 
	/**
	 * Searches for all Components updated by a Catalog Update
	 * @return an Enumeration of Oids of found Components
	 */
	public Enumeration findUpdated() 
		throws SlmException
	{
		Vector v_ = new Vector();
		// Same text as ControlHandler.CATALOG_INSTALL; rows whose ctlgState holds this value are
		// returned.
		String status = "CATALOG_INSTALL";
		 
		sqlBegin();        
		try
		{
			// select 
			//   id
			// into 
			//   :(oid)
			//from 
			//    adm.component
			// where
			//   ctlgState = :(status)
			
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iterator_ = null;
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ComponentHome_SJProfileKeys.getKey(0), 4);
					try {
						
						// The state is sent as a bound parameter rather than written into the SQL.
						pstmt_.setString(1, status);
					
						resultSet_ = ec_.executeQuery();
						iterator_ = new OidCursor(this, resultSet_);
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				while (iterator_.next()) {
					v_.add(new Long (iterator_.id()));
				}    
				iterator_.close();
				
			}
		 
		}
		catch(SQLException sqle)   
		{
			sqlRollbackEnd(sqle, "ComponentHome.findUpdated");
			throw sqlToSlmException( sqle );
		}
		sqlCommitEnd();
		return v_.elements();
	}
	 
	 /*****************************************************************************/
	 
	 /**
	  * Searches for all Components updated after a given timestamp
	  * @return an Enumeration of Oids of found Components 
	  */
	 public Enumeration findUpdated(Date dtstamp_) throws SlmException
	 {
		Vector v_ = new Vector();
		// Converted before sqlBegin so the query binds a java.sql.Timestamp.
		Timestamp sqlTs = DbUtility.getDbTimestamp(dtstamp_);
	 
		sqlBegin();        
		try
		{
			// select 
			//   id
			// into 
			//   :(oid)
			//from 
			//    adm.component
			// where
			//   ctlgUpdate > :(sqlTs)
			
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iterator_ = null;
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ComponentHome_SJProfileKeys.getKey(0), 5);
					try {
						
						// The comparison is strict: with a stamp of 10:00, a row whose ctlgUpdate
						// is exactly 10:00 is left out and one at 10:01 is returned.
						pstmt_.setTimestamp(1, sqlTs);
					
						resultSet_ = ec_.executeQuery();
						iterator_ = new OidCursor(this, resultSet_);
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				while (iterator_.next()) {
					
					v_.add(new Long (iterator_.id()));
				}    
				iterator_.close();
				
			}
			
		}
		catch(SQLException sqle)   
		{
			// The label differs from the no-argument findUpdated so the two overloads can be told
			// apart.
			sqlRollbackEnd(sqle, "ComponentHome.findUpdated - after last update");
			throw sqlToSlmException( sqle );
		}
		sqlCommitEnd();
		return v_.elements();
	 }
	 
	/**
	 * A minimal named iterator over one id column: the constructor finds the column position by
	 * name once, and id() reads that position from the current row, so callers must call next()
	 * first.
	 */
	private static class OidCursor extends ResultSetIterImpl
			implements sqlj.runtime.NamedIterator {
		private final ComponentHome home;
		private int idNdx;

		public OidCursor(ComponentHome home, sqlj.runtime.profile.RTResultSet resultSet)
				throws SQLException {
			super(resultSet);
			this.home = home;
			// findColumn fails with SQLException if the result has no column named id, and that
			// surfaces through the caller's catch block.
			this.idNdx = super.findColumn("id");
		}
		public long id() throws SQLException { return super.resultSet.getLongNoNull(this.idNdx); }
	}
}
