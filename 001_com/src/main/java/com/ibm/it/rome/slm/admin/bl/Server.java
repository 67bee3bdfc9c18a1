/*
 * Maps one server record (name, address, port, customer oid, encrypted password, force-service
 * code) between an object and the database, on top of the Persistent base class. Setters only
 * change fields in memory and set isChanged. The database work lives in load, insert, update,
 * delete and a few read-only queries. Each of these runs as its own unit: it opens with sqlBegin,
 * ends with sqlCommitEnd, and on SQLException calls sqlRollbackEnd and throws an SlmException.
 * Each statement is looked up by index in the Server_SJProfileKeys profile and bound with the
 * server oid. load and insert set lastModified, and update only writes when the stored timestamp
 * still equals it.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Extends Persistent, which supplies oid, isChanged, lastModified, connCtx, trace and the
 * sqlBegin/sqlCommitEnd/sqlRollbackEnd helpers; none of these are declared in this class.
 */
public  class Server extends Persistent 
{
	
	
private static final java.lang.String COPYRIGHT =
  "(C) Copyright Example Software 2001-2002.  All rights reserved.";

    boolean plugged = false;
    String name;
    String address;
    /**
     * setPassword and the five-argument constructor store EncryptionAlgorithm.encrypt of the text
     * they are given. load copies the stored column unchanged, and checkPassword compares against
     * this field.
     */
    String password;
    /**
     * The first two constructors set this to 80; load, the five-argument constructor and
     * setPortNumber set other values.
     */
    int portNumber;
    long customerOid;
    // force-service code, see ServiceHandler
    String forceService;
    /**
     * Holds the last ServerPars built by getPars; no other method here reads it.
     */
    ServerPars parameters;
    
    /**
     * Builds an empty server with oid 0 and port 80. Unlike the other constructors it leaves
     * isChanged untouched and password null; load later overwrites every stored field.
     */
    public Server () 
    {
    	super();
        oid = 0;
        name = null;
        address = null;
        customerOid = 0;
        portNumber = 80;
        // Every constructor starts forceService at ServiceHandler.negativeForceCode(); only
        // setForceService and load replace it.
        forceService = com.ibm.it.rome.slm.admin.bl.ServiceHandler.negativeForceCode();
        // The feeder is bound to this instance; checkPassword writes its trace lines through it.
        trace = new TraceHandler.TraceFeeder (this);
    }

    /**
     * Sets isChanged as the setters do. The password stays null until setPassword is called, and
     * insert binds whatever the field holds.
     */
    public Server ( String name, String address, long customerOid ) 
    {
    	super();
        oid = 0;
        this.name = name;
        this.address = address;
        this.customerOid = customerOid;
        portNumber = 80;
        forceService = com.ibm.it.rome.slm.admin.bl.ServiceHandler.negativeForceCode();
        isChanged = true;
        trace = new TraceHandler.TraceFeeder (this);
    }

/**
 * The password argument is plain text and is stored only after EncryptionAlgorithm.encrypt. The
 * port is taken as given, with no range check.
 */
public Server(String name, String password, String address, long customerOid, int portNumber) 
	{
	super();
	oid = 0;
	this.name = name;
	this.password = EncryptionAlgorithm.encrypt(password);
	this.address = address;
	this.customerOid = customerOid;
	this.portNumber = portNumber;
	forceService = com.ibm.it.rome.slm.admin.bl.ServiceHandler.negativeForceCode();
	isChanged = true;
	trace = new TraceHandler.TraceFeeder (this);
	}

	/**
	 * Encrypts the candidate the same way setPassword does and compares the result with the stored
	 * field using String.compareTo, returning true only when it gives zero.
	 */
	public boolean checkPassword(String password)
	{
	String comp= EncryptionAlgorithm.encrypt(password);

	// Only fixed messages go to the trace; neither the candidate nor the stored value is written
	// out.
	trace.trace("Encripted passed password");
	trace.trace("Encripted current password");
	
	if (comp.compareTo(this.password)==0) return true;
	return false;
	
	}
    /**
     * Throws before opening a unit if the object is not persistent. Otherwise it runs profile
     * statement 6 with oid as its only parameter and then resets oid to 0.
     */
    public void delete() 
        throws SlmException 
    {
        if ( !isPersistent() )
            throw objectNotPersistentSlmException();
        try {
            sqlBegin();

            { 
                // Every statement block copies the connection and execution contexts first and
                // raises through RuntimeRefErrors if either is null.
                sqlj.runtime.ConnectionContext ctx1 = connCtx;
                if (ctx1 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx1 = ctx1.getExecutionContext();
                if (ictx1 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val1 = oid;
                // Registering, binding, executing and releaseStatement all happen while holding
                // the execution context's monitor, so threads that share this context cannot
                // interleave statements. releaseStatement sits in finally so a failed execute
                // still frees the statement.
                synchronized (ictx1)  { 
                    sqlj.runtime.profile.RTStatement stmt1 = ictx1.registerStatement(ctx1, Server_SJProfileKeys.getKey(0), 6);
                    try { 
                       stmt1.setLong(1, val1);
                       // The affected row count is not examined, so a delete that matches no row
                       // still ends normally and resets oid.
                       ictx1.executeUpdate();
                    } finally { 
                       ictx1.releaseStatement(); 
                    } 
                } 
            } 

            // Reached only when the delete raised no SQLException; on failure oid keeps its value.
            oid = 0;
        } catch (SQLException se) {
            // The rollback comes before the conversion, and the throw skips sqlCommitEnd below.
            sqlRollbackEnd(se, "Server.delete");
            throw this.sqlToSlmException(se);
        }
        
        sqlCommitEnd();
    }

    public String getAddress() 
    {
        return address;
    }

    public long getCustomerOid() 
    {
        return customerOid;
    }

    public String getForceService() 
    {
        return forceService;
    }

    /**
     * Runs profile statement 2 for this oid as a single-row select and converts the Timestamp with
     * DbUtility.getDbDate. Unlike delete it does not check isPersistent first, so an oid of 0 goes
     * to the query as it is.
     */
    public Date getLastServiceDate() 
        throws SlmException 
    {
        Timestamp result = null;
        try {
            sqlBegin();

            { 
                sqlj.runtime.ConnectionContext ctx2 = connCtx;
                if (ctx2 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx2 = ctx2.getExecutionContext();
                if (ictx2 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val2 = oid;
                sqlj.runtime.profile.RTResultSet res10;
                synchronized (ictx2)  { 
                    sqlj.runtime.profile.RTStatement stmt2 = ictx2.registerStatement(ctx2, Server_SJProfileKeys.getKey(0), 2);
                    try { 
                       stmt2.setLong(1, val2);
                       res10 =  ictx2.executeQuery(); 
                    } finally { 
                       ictx2.releaseStatement(); 
                    } 
                } 
                try { 
                    // checkColumns confirms the column count. The two next() calls then demand
                    // exactly one row, raising the no-row or multi-row error otherwise; the
                    // finally block closes the result set either way.
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(res10, 1);
                    
                    if (!res10.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    result =  (java.sql.Timestamp)    res10.getTimestamp(1);
                    if (res10.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } finally { 
                    res10.close();
                } 
            } 

        } catch (SQLException se) {
            sqlRollbackEnd(se, "Server.getLastServiceDate");
            throw this.sqlToSlmException(se);
        }

        sqlCommitEnd();
        // getDbDate receives the raw Timestamp, which is null when the column holds SQL NULL.
        return DbUtility.getDbDate(result);
    }

    /**
     * Same single-row pattern with profile statement 3; the column is read as a nullable Long and
     * unwrapped after the commit.
     */
    public long getLastTransactionId() 
        throws SlmException 
    {
        Long result = null;
        try {
            sqlBegin();

            { 
                sqlj.runtime.ConnectionContext ctx3 = connCtx;
                if (ctx3 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx3 = ctx3.getExecutionContext();
                if (ictx3 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val3 = oid;
                sqlj.runtime.profile.RTResultSet res11;
                synchronized (ictx3)  { 
                    sqlj.runtime.profile.RTStatement stmt3 = ictx3.registerStatement(ctx3, Server_SJProfileKeys.getKey(0), 3);
                    try { 
                       stmt3.setLong(1, val3);
                       res11 =  ictx3.executeQuery(); 
                    } finally { 
                       ictx3.releaseStatement(); 
                    } 
                } 
                try { 
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(res11, 1);
                    
                    if (!res11.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    result =  (Long)    res11.getLongWrapper(1);
                    if (res11.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } finally { 
                    res11.close();
                } 
            } 

        } catch (SQLException se) {
            sqlRollbackEnd(se, "Server.getLastTransactionId");
            throw this.sqlToSlmException(se);
        }

        sqlCommitEnd();
        return result.longValue();
    }

    public String getName() 
    {
        return name;
    }

    /**
     * Requires a persisted object. Profile statement 0 returns three columns, read in the order
     * maxSessions, timeout, size, and every call queries again rather than reusing parameters.
     */
    public ServerPars getPars() 
        throws SlmException 
    {
        long maxSessions = 0;
        long timeout = 0;
        long size = 0;

        if ( !isPersistent() )
            throw objectNotPersistentSlmException();

        try {
            sqlBegin();

            { 
                sqlj.runtime.ConnectionContext ctx4 = connCtx;
                if (ctx4 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx4 = ctx4.getExecutionContext();
                if (ictx4 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val4 = oid;
                sqlj.runtime.profile.RTResultSet res12;
                synchronized (ictx4)  { 
                    sqlj.runtime.profile.RTStatement stmt4 = ictx4.registerStatement(ctx4, Server_SJProfileKeys.getKey(0), 0);
                    try { 
                       stmt4.setLong(1, val4);
                       res12 =  ictx4.executeQuery(); 
                    } finally { 
                       ictx4.releaseStatement(); 
                    } 
                } 
                try { 
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(res12, 3);
                    
                    if (!res12.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    // The NoNull getters raise an error on SQL NULL instead of returning zero, so
                    // all three columns must hold values.
                    maxSessions =  (long)    res12.getLongNoNull(1);
                    timeout =  (long)    res12.getLongNoNull(2);
                    size =  (long)    res12.getLongNoNull(3);
                    if (res12.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } finally { 
                    res12.close();
                } 
            } 

        } catch (SQLException se) {
            sqlRollbackEnd(se, "Server.getPars");
            throw this.sqlToSlmException(se);
        }

        sqlCommitEnd();
        // The cached parameters are replaced only after the commit returns.
        parameters = new ServerPars(maxSessions, timeout, size);
        return parameters;
    }


    public String getPassword()
    {
    return password;
    }
    public int getPortNumber() { return portNumber; }

    /**
     * Runs profile statement 4 for this oid and maps its integer to a boolean with result > 0: 3
     * gives true, while 0 or any negative gives false.
     */
    public boolean hasMadeTransaction() 
        throws SlmException 
    {
        int result = 0;
        try {
            sqlBegin();

            { 
                sqlj.runtime.ConnectionContext ctx5 = connCtx;
                if (ctx5 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx5 = ctx5.getExecutionContext();
                if (ictx5 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val5 = oid;
                sqlj.runtime.profile.RTResultSet res13;
                synchronized (ictx5)  { 
                    sqlj.runtime.profile.RTStatement stmt5 = ictx5.registerStatement(ctx5, Server_SJProfileKeys.getKey(0), 4);
                    try { 
                       stmt5.setLong(1, val5);
                       res13 =  ictx5.executeQuery(); 
                    } finally { 
                       ictx5.releaseStatement(); 
                    } 
                } 
                try { 
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(res13, 1);
                    
                    if (!res13.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    result =  (int)    res13.getIntNoNull(1);
                    if (res13.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } finally { 
                    res13.close();
                } 
            } 

        } catch (SQLException se) {
            sqlRollbackEnd(se, "Server.hasMadeTransaction");
            throw this.sqlToSlmException(se);
        }

        sqlCommitEnd();
        return (result > 0) ? true : false;
    }

    /**
     * Package-private, with no isPersistent check. A fresh oid comes from getTableOid inside the
     * same unit before the row is written, and it stays on the object if the insert then fails.
     */
    void insert() 
        throws SlmException 
    {
        try {
            sqlBegin();
            oid = getTableOid("adm.server");

            { 
                sqlj.runtime.ConnectionContext ctx6 = connCtx;
                if (ctx6 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx6 = ctx6.getExecutionContext();
                if (ictx6 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val6 = oid;
                String val7 = name;
                int val8 = portNumber;
                String val9 = address;
                long val10 = customerOid;
                String val11 = password;
                String val12 = forceService;
                synchronized (ictx6)  { 
                    sqlj.runtime.profile.RTStatement stmt6 = ictx6.registerStatement(ctx6, Server_SJProfileKeys.getKey(0), 7);
                    try { 
                       // Binds oid, name, port, address, customer oid, password and force code in
                       // that order, which must match the placeholders of profile statement 7. The
                       // password is sent exactly as held in the field.
                       stmt6.setLong(1, val6);
                        stmt6.setString(2, val7);
                        stmt6.setInt(3, val8);
                        stmt6.setString(4, val9);
                        stmt6.setLong(5, val10);
                        stmt6.setString(6, val11);
                        stmt6.setString(7, val12);
                       ictx6.executeUpdate();
                    } finally { 
                       ictx6.releaseStatement(); 
                    } 
                } 
            } 

            { 
                // Reads the stored timestamp back with statement 8 into lastModified, which gives
                // update its baseline for the timestamp check.
                sqlj.runtime.ConnectionContext ctx7 = connCtx;
                if (ctx7 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx7 = ctx7.getExecutionContext();
                if (ictx7 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val13 = oid;
                sqlj.runtime.profile.RTResultSet res14;
                synchronized (ictx7)  { 
                    sqlj.runtime.profile.RTStatement stmt7 = ictx7.registerStatement(ctx7, Server_SJProfileKeys.getKey(0), 8);
                    try { 
                       stmt7.setLong(1, val13);
                       res14 =  ictx7.executeQuery(); 
                    } finally { 
                       ictx7.releaseStatement(); 
                    } 
                } 
                try { 
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(res14, 1);
                    
                    if (!res14.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    lastModified =  (java.sql.Timestamp)    res14.getTimestamp(1);
                    if (res14.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } finally { 
                    res14.close();
                } 
            } 

        } catch (SQLException se) {
            sqlRollbackEnd(se, "Server.insert");
            throw this.sqlToSlmException(se);
        }

        sqlCommitEnd();
    }

    /**
     * Requires a persisted object and runs profile statement 1. Any non-zero integer, negatives
     * included, returns true, and the plugged field is neither read nor set.
     */
    public boolean isPlugged() 
        throws SlmException 
    {

        if ( !isPersistent() )
            throw objectNotPersistentSlmException();

        int result = 0;
        try {
            sqlBegin();

            { 
                sqlj.runtime.ConnectionContext ctx8 = connCtx;
                if (ctx8 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx8 = ctx8.getExecutionContext();
                if (ictx8 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val14 = oid;
                sqlj.runtime.profile.RTResultSet res15;
                synchronized (ictx8)  { 
                    sqlj.runtime.profile.RTStatement stmt8 = ictx8.registerStatement(ctx8, Server_SJProfileKeys.getKey(0), 1);
                    try { 
                       stmt8.setLong(1, val14);
                       res15 =  ictx8.executeQuery(); 
                    } finally { 
                       ictx8.releaseStatement(); 
                    } 
                } 
                try { 
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(res15, 1);
                    
                    if (!res15.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    result =  (int)    res15.getIntNoNull(1);
                    if (res15.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } finally { 
                    res15.close();
                } 
            } 

        } catch (SQLException se) {
            sqlRollbackEnd(se, "Server.isPlugged");
            throw this.sqlToSlmException(se);
        }

        sqlCommitEnd();
        return (result == 0) ? false : true;
    }

    /**
     * Fills the object from the row keyed by serverOid using profile statement 5. It reads seven
     * columns in the order name, address, port, customer oid, password, force code, last modified.
     * isChanged is not cleared here.
     */
    public void load( long serverOid) 
        throws SlmException 
    {
        try {
            sqlBegin();

            { 
                sqlj.runtime.ConnectionContext ctx9 = connCtx;
                if (ctx9 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx9 = ctx9.getExecutionContext();
                if (ictx9 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val15 = serverOid;
                sqlj.runtime.profile.RTResultSet res16;
                synchronized (ictx9)  { 
                    sqlj.runtime.profile.RTStatement stmt9 = ictx9.registerStatement(ctx9, Server_SJProfileKeys.getKey(0), 5);
                    try { 
                       stmt9.setLong(1, val15);
                       res16 =  ictx9.executeQuery(); 
                    } finally { 
                       ictx9.releaseStatement(); 
                    } 
                } 
                try { 
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(res16, 7);
                    
                    if (!res16.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    name =  (java.lang.String)    res16.getString(1);
                    address =  (java.lang.String)    res16.getString(2);
                    portNumber =  (int)    res16.getIntNoNull(3);
                    customerOid =  (long)    res16.getLongNoNull(4);
                    // The stored password is copied unchanged; passing this value to setPassword
                    // would encrypt it a second time.
                    password =  (java.lang.String)    res16.getString(5);
                    forceService =  (java.lang.String)    res16.getString(6);
                    lastModified =  (java.sql.Timestamp)    res16.getTimestamp(7);
                    if (res16.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } finally { 
                    res16.close();
                } 
            } 

            // oid is set only after the read succeeds. The other fields are assigned as they are
            // read, so a multi-row error leaves them overwritten while oid keeps its old value.
            oid = serverOid;

        } catch (SQLException se) {
            sqlRollbackEnd(se, "Server.load");
            throw this.sqlToSlmException(se);
        }

        sqlCommitEnd();
    }

    /**
     * Like every setter, this changes memory and sets isChanged; the database sees the change only
     * when insert or update runs.
     */
    public void setAddress( String address ) 
    {
        this.address = address;
        this.isChanged = true;
    }

    public void setCustomerOid( long customerOid ) 
    {
        this.customerOid = customerOid;
        this.isChanged = true;
    }

    public void setForceService( String forceService ) 
    {
        // The code is stored in upper case, so "ab" becomes "AB". A null argument throws
        // NullPointerException from toUpperCase before isChanged is set.
        this.forceService = forceService.toUpperCase();
        this.isChanged = true;
    }

    public void setName( String name ) 
    {
        this.name = name;
        this.isChanged = true;
    }
    
    /**
     * Takes plain text and stores its encrypted form, so pass the clear value, not one obtained
     * from getPassword or load.
     */
    public void setPassword ( String password)
    {
    String oldpassword= EncryptionAlgorithm.encrypt(password);
	this.password = oldpassword;
 	this.isChanged = true;
    	
}
    public void setPortNumber(int portNumber) 
    {
        this.portNumber = portNumber;
        this.isChanged = true;
    }
    
    /**
     * Returns four lines: "Server (7)" followed by the name, address and port lines for an object
     * with oid 7. Password, customer oid and force code are left out.
     */
    public String toString() 
    {
        String ret;
        ret = new StringBuffer("Server (").append(oid).append(")").toString();
        ret = new StringBuffer(String.valueOf(ret)).append("\n name        : ").append(name).toString();
        ret = new StringBuffer(String.valueOf(ret)).append("\n address     : ").append(address).toString();
        ret = new StringBuffer(String.valueOf(ret)).append("\n port number : ").append(portNumber).toString();
        
        return ret;
    }

    /**
     * Package-private write guarded by the timestamp, all within one unit. It reads the stored
     * timestamp with statement 9 and writes every column with statement 10 only if that timestamp
     * equals lastModified. It then rereads the timestamp with statement 11.
     */
    void update() 
        throws SlmException 
    {
        try {
        	sqlBegin();
        
        Timestamp lmod = null;
            { 
                sqlj.runtime.ConnectionContext ctx10 = connCtx;
			if (ctx10 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx10 = ctx10.getExecutionContext();
			if (ictx10 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long oid17 = oid;
                sqlj.runtime.profile.RTResultSet res17;
			synchronized (ictx10) { 
                    sqlj.runtime.profile.RTStatement stmt10 = ictx10.registerStatement(ctx10, Server_SJProfileKeys.getKey(0), 9);
                    try { 
                       stmt10.setLong(1, oid17);
                       res17 = ictx10.executeQuery(); 
                    } finally { 
                       ictx10.releaseStatement(); 
                    } 
                } 
				try { 
                     sqlj.runtime.ref.ResultSetIterImpl.checkColumns(res17, 1);
				
				if (!res17.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                     lmod = (java.sql.Timestamp) res17.getTimestamp(1);
				if (res17.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } finally { 
                       res17.close();
                } 
            } 
			
			// the row changed since it was read
			if (lmod.equals(lastModified) == false) {
                sqlCommitEnd();
				throw optimisticLockingSlmException();
			}
			
            { 
                sqlj.runtime.ConnectionContext ctx11 = connCtx;
			if (ctx11 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx11 = ctx11.getExecutionContext();
			if (ictx11 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				String val16 = name;
				String val17 = address;
				int val18 = portNumber;
				String val19 = password;
				String val20 = forceService;
				long val21 = customerOid;
				long val22 = oid;
                
			synchronized (ictx11) { 
                    sqlj.runtime.profile.RTStatement stmt11 = ictx11.registerStatement(ctx11, Server_SJProfileKeys.getKey(0), 10);
                    try { 
                        // The bind order differs from insert: name, address, port, password, force
                        // code, customer oid, and finally oid as the key. It must match statement
                        // 10.
                        stmt11.setString(1, val16);
                        stmt11.setString(2, val17);
                        stmt11.setInt(3, val18);
                        stmt11.setString(4, val19);
                        stmt11.setString(5, val20);
                        stmt11.setLong(6, val21);
                        stmt11.setLong(7, val22);
                       // The update count is not examined; the timestamp select above already
                       // required exactly one row for this oid.
                       ictx11.executeUpdate();
                    } finally { 
                       ictx11.releaseStatement(); 
                    } 
                } 
            } 

            { 
                sqlj.runtime.ConnectionContext ctx12 = connCtx;
                if (ctx12 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext ictx12 = ctx12.getExecutionContext();
                if (ictx12 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long val23 = oid;
                sqlj.runtime.profile.RTResultSet res18;
                synchronized (ictx12)  { 
                    sqlj.runtime.profile.RTStatement stmt12 = ictx12.registerStatement(ctx12, Server_SJProfileKeys.getKey(0), 11);
                    try { 
                       stmt12.setLong(1, val23);
                       res18 =  ictx12.executeQuery(); 
                    } finally { 
                       ictx12.releaseStatement(); 
                    } 
                } 
                try { 
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(res18, 1);
                    
                    if (!res18.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    // Refreshing lastModified keeps the object in step with the row, so a later
                    // update from this same object passes the check.
                    lastModified =  (java.sql.Timestamp)    res18.getTimestamp(1);
                    if (res18.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } finally { 
                    res18.close();
                } 
            } 

        } catch (SQLException se) {
            sqlRollbackEnd(se, "Server.update");
            throw this.sqlToSlmException(se);
        }

        sqlCommitEnd();
    }
}
