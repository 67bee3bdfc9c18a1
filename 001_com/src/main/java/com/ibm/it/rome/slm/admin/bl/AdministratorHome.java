/*
 * Reads and writes the administrator table through embedded SQLJ statements, all taken from one
 * profile key and each picked by its position number. Each database method follows the same order:
 * sqlBegin from the base class, then register and run a statement on the shared connection context
 * under a lock on its execution context, then read the rows, then sqlCommitEnd. Any SQLException
 * goes to sqlRollbackEnd and is rethrown as the SlmException built by sqlToSlmException. Finders
 * that return several rows copy ids through the private OidCursor into a Vector and return its
 * enumeration. Creation is handed to Administrator.save.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/** 
 * This class manages accesses to the administrator collection (oids, explicit
 * finder and creator methods).
 **/ 
public  class AdministratorHome extends com.ibm.it.rome.slm.admin.bl.Home
{
    static final private String COPYRIGHT = "(C) Copyright Acme Software 2001-2002.  All rights reserved.";
	/** not notified administrator **/
	private static final int NOT_TO_BE_NOTIFIED=0;
	/** notified administrator **/
	private static final int TO_BE_NOTIFIED=1;
	/** 
	 * Constructor method of the class
	 **/	
	public AdministratorHome() {
		super();
		// The trace feeder is bound to this instance; the trace field is inherited, not declared
		// here.
		this.trace = new com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder(this);
	}

	
	/** 
	 * To check if exists an administrator table's row.
	 * @param id Long id of the administrator
	 * @return boolean value: yes or no
	 * @throws SlmException an error has occurred
	 **/
	public  boolean checkExistence(long id) throws SlmException 
	{ 
	  // Returns true when the query yields one row and false when it yields none; more than one
	  // row raises an SQLException, which is rolled back and rethrown.
	  boolean ret=false;		
	 // Opens the unit of work: sqlCommitEnd below runs only on the success path, and
	 // sqlRollbackEnd runs in its place when an SQLException is caught.
	 sqlBegin();
	   int count=0 ;
	   try {
	    long sqlj$idArg = id;
	    
	    {
	      sqlj.runtime.ConnectionContext sqlj$ctx;
	      // A null connection context or execution context is raised as an error, so it ends in
	      // the same rollback and SlmException path as a failed query.
	      if ((sqlj$ctx = connCtx) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
	      }
	      sqlj.runtime.ExecutionContext sqlj$execCtx;
	      if ((sqlj$execCtx = sqlj$ctx.getExecutionContext()) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      }
	      sqlj.runtime.profile.RTResultSet sqlj$rtRs;
	      // The execution context comes from the connection context and can be reached by other
	      // calls, so register, execute and release happen under its lock; releaseStatement sits
	      // in finally so the registration is undone even when the query fails.
	      synchronized (sqlj$execCtx)
	      {
	        // Statement 4 of the profile, bound with the id as its only parameter.
	        sqlj.runtime.profile.RTStatement sqlj$stmt = sqlj$execCtx.registerStatement(sqlj$ctx, AdministratorHome_SJProfileKeys.getKey(0), 4);
	        try
	        {
	          sqlj$stmt.setLong(1, sqlj$idArg);
	          sqlj$rtRs = sqlj$execCtx.executeQuery();
	        }
	        finally
	        {
	          sqlj$execCtx.releaseStatement();
	        }
	      }
	      try
	      {
	        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(sqlj$rtRs, 1);
	        if (sqlj$rtRs.next())
	        {
	         // The column value is read and thrown away; only whether a row came back decides the
	         // result.
	         sqlj$rtRs.getIntNoNull( 1);
	        if (sqlj$rtRs.next())
	        {
	          sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
	        }
	        ret = true;
	        }
	        
	      }
	      finally
	      {
	        // The result set is closed even when the multi-row check throws.
	        sqlj$rtRs.close();
	      }
	    }
	   }catch(java.sql.SQLException sqlException){
	   		sqlRollbackEnd(sqlException,"AdministratorHome.checkExistence");
	   		throw sqlToSlmException(sqlException);
	   }
			sqlCommitEnd();
     
	 return ret;
	}


	/** 
	 * Method for administrator's creation.
	 * @param logonName String identification name
	 * @param name The name of the administrator
	 * @param description String description of the role of the administrator
	 * @return Administrator the administrator object
	 * @throws SlmException an error has occurred
	 **/
	public Administrator create(String logonName, String name, String description) throws SlmException {

		Administrator administrator = null;
		try {
			// The constructor builds the object and save() persists it; the catch passes an
			// SlmException on unchanged, so on failure nothing is returned.
			administrator = new Administrator(logonName, name, description);
			administrator.save();
		}
		catch (SlmException slmException) {
			throw slmException;
		} 
		return administrator;
	}

	
	/** 
	 * Deletes all the administrators.
	 * @return int number of deleted rows
	 * @throws SlmException an error has occurred
	 **/	
	public int deleteAll() throws SlmException {
		
		// This is a private execution context, not the one from connCtx, so the update count read
		// after execution belongs to this delete alone.
		sqlj.runtime.ExecutionContext execCtx = new sqlj.runtime.ExecutionContext();
		
		int res;
		sqlBegin();
			try {
		    
        sqlj.runtime.ConnectionContext sqlj$ctx;
        if ((sqlj$ctx = connCtx) == null)
        {
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
        }
        sqlj.runtime.ExecutionContext sqlj$execCtx;
        if ((sqlj$execCtx = execCtx) == null)
        {
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
        }
        synchronized (sqlj$execCtx)
        {
          // Statement 6 takes no parameters.
          sqlj$execCtx.registerStatement(sqlj$ctx, AdministratorHome_SJProfileKeys.getKey(0), 6);
          try
          {
            sqlj$execCtx.executeUpdate();
          }
          finally
          {
            sqlj$execCtx.releaseStatement();
          }
        }
		}catch(java.sql.SQLException sqlException){
      sqlRollbackEnd(sqlException,"AdministratorHome.deleteAll");
			throw sqlToSlmException(sqlException);
		}
		// Read after the update succeeds and before sqlCommitEnd; with three administrator rows
		// the delete reports 3, and that is returned.
		res = execCtx.getUpdateCount();
			sqlCommitEnd();
		return res;
	}
	
	
	/** 
	 * This function looks for all administrator's id.
	 * @return java.util.Enumeration
	 * @throws SlmException an error has occurred
	 **/	 
	public Enumeration findAll() throws SlmException {
		java.util.Vector oids = new java.util.Vector();
		OidCursor resIter = null;		

        sqlBegin();
        
        try {

	
        sqlj.runtime.ConnectionContext sqlj$ctx;
        if ((sqlj$ctx = connCtx) == null)
        {
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
        }
        sqlj.runtime.ExecutionContext sqlj$execCtx;
        if ((sqlj$execCtx = sqlj$ctx.getExecutionContext()) == null)
        {
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
        }
        synchronized (sqlj$execCtx)
        {
          // Statement 5 takes no parameters; OidCursor wraps its result set while the statement is
          // still registered.
          sqlj$execCtx.registerStatement(sqlj$ctx, AdministratorHome_SJProfileKeys.getKey(0), 5);
          try
          {
            sqlj.runtime.profile.RTResultSet sqlj$rtRs = sqlj$execCtx.executeQuery();
             resIter = new OidCursor( this, sqlj$rtRs);
          }
          finally
          {
            sqlj$execCtx.releaseStatement();
          }
        }
              
		// Each row's id is boxed into a Long; an empty table gives an empty enumeration rather
		// than null.
		while (resIter.next()) {
            oids.add(new Long(resIter.id()));
		}
		resIter.close();
        	
	}catch(java.sql.SQLException sqlException){
        sqlRollbackEnd(sqlException,"AdministratorHome.findAll");
		throw sqlToSlmException(sqlException);
	}
		sqlCommitEnd();
	// The enumeration walks the Vector filled above, so it stays usable after the cursor is closed
	// and the unit of work has ended.
	return oids.elements();
	}


	/** 
	 * Look for administrator for given customer.
	 * @param customerId Long identification number of the customer
	 * @return java.util.Enumeration
	 * @throws SlmException an error has occurred
	 **/	 
	public Enumeration findByCustomer(long customerId) throws SlmException {
		java.util.Vector oids = new java.util.Vector();
        OidCursor resIter = null;		
        sqlBegin();
        try {

	    long sqlj$customerIdArg = customerId;
	    
	    {
	      sqlj.runtime.ConnectionContext sqlj$ctx;
	      if ((sqlj$ctx = connCtx) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
	      }
	      sqlj.runtime.ExecutionContext sqlj$execCtx;
	      if ((sqlj$execCtx = sqlj$ctx.getExecutionContext()) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      }
	      synchronized (sqlj$execCtx)
	      {
	        // Statement 1, bound with the customer id.
	        sqlj.runtime.profile.RTStatement sqlj$stmt = sqlj$execCtx.registerStatement(sqlj$ctx, AdministratorHome_SJProfileKeys.getKey(0), 1);
	        try
	        {
	          sqlj$stmt.setLong(1, sqlj$customerIdArg);
	          sqlj.runtime.profile.RTResultSet sqlj$rtRs = sqlj$execCtx.executeQuery();
	           resIter = new OidCursor( this, sqlj$rtRs);
	        }
	        finally
	        {
	          sqlj$execCtx.releaseStatement();
	        }
	      }
	    }

		while (resIter.next()) {
            oids.add(new Long(resIter.id()));
		}
		
		resIter.close();
        	
	}catch(java.sql.SQLException sqlException){
        sqlRollbackEnd(sqlException,"AdministratorHome.findByCustomer");
		throw sqlToSlmException(sqlException);
	} sqlCommitEnd();

	return oids.elements();
	}

	
	/** 
	 * Look for administrator with the specified logonName.
	 * @param logonName String logon name
	 * @return long
	 * @throws SlmException an error has occurred 
	 **/	
	public long findByLogonName(String logonName) throws SlmException {
	 long ret=0;
	 sqlBegin();
	  	try{

	    String sqlj$logonNameArg = logonName;
	    
	    {
	      sqlj.runtime.ConnectionContext sqlj$ctx;
	      if ((sqlj$ctx = connCtx) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
	      }
	      sqlj.runtime.ExecutionContext sqlj$execCtx;
	      if ((sqlj$execCtx = sqlj$ctx.getExecutionContext()) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      }
	      sqlj.runtime.profile.RTResultSet sqlj$rtRs;
	      synchronized (sqlj$execCtx)
	      {
	        // Statement 0, bound with the logon name.
	        sqlj.runtime.profile.RTStatement sqlj$stmt = sqlj$execCtx.registerStatement(sqlj$ctx, AdministratorHome_SJProfileKeys.getKey(0), 0);
	        try
	        {
	          sqlj$stmt.setString(1, sqlj$logonNameArg);
	          sqlj$rtRs = sqlj$execCtx.executeQuery();
	        }
	        finally
	        {
	          sqlj$execCtx.releaseStatement();
	        }
	      }
	      try
	      {
	        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(sqlj$rtRs, 1);
	        // Zero rows raise an SQLException, and so does a second row, so a missing or repeated
	        // logon name becomes an SlmException. The initial 0 in ret is therefore never returned
	        // as a not-found marker.
	        if (!sqlj$rtRs.next())
	        {
	          sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
	        }
	        ret =  sqlj$rtRs.getLongNoNull( 1);
	        if (sqlj$rtRs.next())
	        {
	          sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
	        }
	        
	      }
	      finally
	      {
	        sqlj$rtRs.close();
	      }
	    }
	    		
	  }catch(java.sql.SQLException sqlException){
	  		sqlRollbackEnd(sqlException,"AdministratorHome.findByLogonName");
            throw sqlToSlmException(sqlException);
	  }
		  sqlCommitEnd();
	   return ret;
	}

	
	/** 
	 * Look for administrator that must be notified.
	 * @param customerId Long identification number of the customer
	 * @return java.util.Enumeration
	 * @throws SlmException an error has occurred 
	 **/	
	public Enumeration findNotificatedByCustomer(long customerId) throws SlmException {
		long custid = customerId;
		OidCursor resIter = null;
		java.util.Vector oids = new java.util.Vector();
		// Overwritten by the flag read in the second query; that query either yields one row or
		// throws.
		int rootNotified=NOT_TO_BE_NOTIFIED;
        sqlBegin();
        try {


	    long sqlj$custidArg = custid;
	    // The second bound parameter is the flag value 1, so the first query returns only this
	    // customer's administrators marked for notification.
	    int sqlj$TO_BE_NOTIFIEDArg = TO_BE_NOTIFIED;
	    
	    {
	      sqlj.runtime.ConnectionContext sqlj$ctx;
	      if ((sqlj$ctx = connCtx) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
	      }
	      sqlj.runtime.ExecutionContext sqlj$execCtx;
	      if ((sqlj$execCtx = sqlj$ctx.getExecutionContext()) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      }
	      synchronized (sqlj$execCtx)
	      {
	        // Statement 2, bound with the customer id and the flag.
	        sqlj.runtime.profile.RTStatement sqlj$stmt = sqlj$execCtx.registerStatement(sqlj$ctx, AdministratorHome_SJProfileKeys.getKey(0), 2);
	        try
	        {
	          sqlj$stmt.setLong(1, sqlj$custidArg);
	          sqlj$stmt.setInt(2, sqlj$TO_BE_NOTIFIEDArg);
	          sqlj.runtime.profile.RTResultSet sqlj$rtRs = sqlj$execCtx.executeQuery();
	           resIter = new OidCursor( this, sqlj$rtRs);
	        }
	        finally
	        {
	          sqlj$execCtx.releaseStatement();
	        }
	      }
	    }
		
		while (resIter.next()) {
            oids.add(new Long(resIter.id()));
		}
		resIter.close();
		}catch(java.sql.SQLException sqlException){
	        // A failure here ends with rollback and rethrow, so the root check below never runs.
	        sqlRollbackEnd(sqlException,"AdministratorHome.findNotificatedByCustomer");
			throw sqlToSlmException(sqlException);
		}
		//aggiunge il root administrator se deve essere notificato      

       try {

	    {
	      sqlj.runtime.ConnectionContext sqlj$ctx;
	      if ((sqlj$ctx = connCtx) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
	      }
	      sqlj.runtime.ExecutionContext sqlj$execCtx;
	      if ((sqlj$execCtx = sqlj$ctx.getExecutionContext()) == null)
	      {
	        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
	      }
	      sqlj.runtime.profile.RTResultSet sqlj$rtRs;
	      synchronized (sqlj$execCtx)
	      {
	        // Statement 3 takes no parameters and must yield exactly one row holding the root
	        // administrator's flag; zero or several rows raise an SQLException.
	        sqlj$execCtx.registerStatement(sqlj$ctx, AdministratorHome_SJProfileKeys.getKey(0), 3);
	        try
	        {
	          sqlj$rtRs = sqlj$execCtx.executeQuery();
	        }
	        finally
	        {
	          sqlj$execCtx.releaseStatement();
	        }
	      }
	      try
	      {
	        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(sqlj$rtRs, 1);
	        if (!sqlj$rtRs.next())
	        {
	          sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
	        } 
	        rootNotified =sqlj$rtRs.getIntNoNull( 1);
	        if (sqlj$rtRs.next())
	        {
	          sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
	        }
	        
	      }
	      finally
	      {
	        sqlj$rtRs.close();
	      }
	    }
	    // Only the value 1 appends the root id 1 after the customer's ids: with customer rows 5
	    // and 7 and flag 1, the enumeration yields 5, 7, 1. The list is not checked for
	    // duplicates, so an id 1 already returned by the first query would appear twice.
	    if (rootNotified == TO_BE_NOTIFIED)
        { 
    	   // oid of the root administrator
    	   oids.add(new Long(1L));
        }
 	}catch(java.sql.SQLException sqlException){
        // The distinct label tells this failure apart from a failure of the first query.
        sqlRollbackEnd(sqlException,"AdministratorHome.findNotificatedByCustomer - ADDING ROOT");
 	  throw sqlToSlmException(sqlException);
	}
	    // Both queries share the unit of work opened at the start, and it is committed only after
	    // both succeed.
	    sqlCommitEnd();
    return oids.elements();
	} 
	
	
	/**
	 * Private Oid Cursor Class that contains the id list of the selected administrators.
	 **/
	private static class OidCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator
  	{	
  		
  		private final AdministratorHome home;
  		
  		
  		private int idNdx;
  		
  		/**
  		 * The position of the id column is looked up once by name, so id() reads by index for each
  		 * row; the query must return a column named id.
  		 */
  		public OidCursor(AdministratorHome home, sqlj.runtime.profile.RTResultSet rs)
    		throws java.sql.SQLException
    	{
      	super(rs);
      	this.home = home; 
      		idNdx = findColumn("id");
  	  	}
      	/** 
      	 * This function return the administrator's id.
      	 * @return long
      	 * @throws SQLException 
      	 **/	 
    	public  long id() throws java.sql.SQLException
    	{
    		// Reads the id of the current row; call it only after next() has returned true.
    		return super.resultSet.getLongNoNull(idNdx);
    	}
  	}
  
		
}
