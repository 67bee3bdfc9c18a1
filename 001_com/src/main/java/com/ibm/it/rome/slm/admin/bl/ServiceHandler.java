package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTStatement;

public class ServiceHandler extends Handler {
private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

/**
 * No-arg constructor
 */
public ServiceHandler() {
	trace = new TraceHandler.TraceFeeder(this);
}

/**
 * Deletes the entries of the service table that were inserted
 * more than the given number of days ago.
 * The entries are evaluated with the inserted field.
 * 
 * @param days age in days of the entries to delete
 */
public void deleteOld(int days) throws SlmException {

	int ret = 0;


	String sql;
	String sqlOperation;
	int toDelete = 0;
	
	// Cutoff is measured in UTC, since CURRENT TIMEZONE is subtracted, so the age is compared with
	// a UTC insert time; e.g. days=30 keeps the last 30 days. days is pasted into the SQL text, so
	// a negative value moves the cutoff into the future.
	sql = "SELECT COUNT(*) FROM adm.service WHERE inserted <  " +
			"(TIMESTAMP(CURRENT TIMESTAMP - CURRENT TIMEZONE) - "+days+" DAYS)";
		
	// Same predicate as the count so that the delete touches exactly the rows that were counted.
	sqlOperation = "DELETE FROM adm.service WHERE inserted <  " +
		"(TIMESTAMP(CURRENT TIMESTAMP - CURRENT TIMEZONE) - "+days+" DAYS)";

	trace.trace("Select "+sql+" delete "+sqlOperation);

	sqlJDBCBegin();
	try {
		toDelete = sqlExecuteQueryInt(sql);
		trace.trace("Found to delete "+toDelete);
		// The delete runs only when the count finds rows, so an empty table costs one query and no
		// write.
		if (toDelete>0)sqlExecuteStatement(sqlOperation);
	} catch (SQLException e1) {
		// SQLSTATE 02000 means no row was found; it counts as an empty result and is not an error.
		if ("02000".equals(e1.getSQLState())) {
			/* No entries found to delete*/
			sqlJDBCRollbackEnd(e1,"Servicehandler.deleteOld - no found whene deleting");
			return;
		}
		else {
			sqlJDBCRollbackEnd(e1,"Servicehandler.deleteOld - internal error");
			throw sqlToSlmException(e1);
		}
	}
	// Reached only when no exception was thrown; every error path above has already ended the
	// transaction with a rollback.
	sqlJDBCCommitEnd();

}
/** number of incremental services */
public static final int INCREMENTAL_SERVICES_NUMBER = 3;
/**
 * Helper method giving a force code which marks none of the
 * incremental services to be forced
 * 
 * @return java.lang.String Force code with every service
 * not to be forced
 */
public static final String negativeForceCode() {
	// A force code has one character per incremental service, so its length always equals
	// INCREMENTAL_SERVICES_NUMBER; e.g. with 3 this returns "NNN".
	char forceCode[] = new char[INCREMENTAL_SERVICES_NUMBER];
	for (int i=0;i<forceCode.length;i++)
		forceCode[i] = NOT_TO_BE_FORCED;
	return new String(forceCode);
}
/**
 * Helper method giving a force code which marks all the
 * incremental services to be forced
 * 
 * @return java.lang.String Force code with every service
 * to be forced
 */
public static final String positiveForceCode() {
	// With 3 services this returns "YYY".
	char forceCode[] = new char[INCREMENTAL_SERVICES_NUMBER];
	for (int i=0;i<forceCode.length;i++)
		forceCode[i] = TO_BE_FORCED;
	return new String(forceCode);
}
/**
 * Tells whether the service was called after the given date,
 * optionally restricted to the given servers.
 * 
 * @param serviceId long
 * @param serverIds long[]
 * @param last java.util.Date
 * @return true if at least one call was found
 */
public boolean serviceCalled(long serviceId, long[] serverIds, Date last)
	throws SlmException {

	int count = 0;

	// The date goes through the database timestamp conversion before being inlined as a quoted
	// literal, so the text matches the column format.
	Timestamp lastCall = DbUtility.getDbTimestamp(last);

	String sql = "SELECT COUNT(*) FROM adm.service WHERE inserted > '"+lastCall.toString()+"' AND "+
			"service_id = "+serviceId;
	// A null or empty server array means no server filter, so calls from any server count.
	if (serverIds!=null && serverIds.length>0) {
		sql+=" " +
			"AND server_id "+
			DbUtility.buildInClause(serverIds);
	}
	
	
	sqlJDBCBegin();
	try {
		count =  sqlExecuteQueryInt(sql);
	} catch (SQLException e1) {
		// No row found is read as "not called" and gives false, not an exception.
		if ("02000".equals(e1.getSQLState())) {
			/* Service not found */
			sqlJDBCRollbackEnd(e1,"Servicehandler.serviceCalled - service not found");
			return false;
		}
		else {
			sqlJDBCRollbackEnd(e1,"Servicehandler.serviceCalled - internal error?");
			throw sqlToSlmException(e1);
		}
	}
	sqlJDBCCommitEnd();
	if (count > 0)
		return true;
	else 
		return false;
}
/** logical to be forced */
public static final char TO_BE_FORCED = 'Y';
/** logical not to be forced */
public static final char NOT_TO_BE_FORCED = 'N';
/**
 * 
 * @param serviceId long
 * @param serverId long
 * @param forceCode java.lang.String
 */
public void updateService(long serviceId, long serverId, String forceCode) throws SlmException {
	// Update with service id, server id and force code, bound in that order; statement 0 of the
	// profile.
	sqlBegin();
	try {
    {
      ConnectionContext __cCtx = null;
      ExecutionContext __eCtx = null;
      
    		__cCtx = this.connCtx;
        if (__cCtx == null) { RuntimeRefErrors.raise_NULL_CONN_CTX(); }     
        __eCtx = __cCtx.getExecutionContext(); 
        if (__eCtx == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); } 
        long _serviceId = serviceId;
        long _serverId = serverId;
        String _forceCode = forceCode;
        // The execution context is shared, so register, execute and release must run under its
        // lock, one statement at a time.
        synchronized (__eCtx) { 
          RTStatement _stmt = __eCtx.registerStatement(__cCtx, ServiceHandler_SJProfileKeys.getKey(0),0);
          try {
             _stmt.setLong(1,_serviceId); 
             _stmt.setLong(2,_serverId); 
             _stmt.setString(3,_forceCode); 
            __eCtx.executeUpdate();
          }
          finally {
            // Released even on failure so the context can take the next statement.
            __eCtx.releaseStatement();
          }
         }
      } 
    }
    catch(SQLException __ex) {
      sqlRollbackEnd(__ex,"Servicehandler.updateService");
      throw sqlToSlmException(__ex);
    }
  sqlCommitEnd();
}
}
