/*
 * Reads and updates single rows of the name/value table adm.control, keyed by name. The instance
 * methods run SQLJ statements from profile key 0 of ControlHandler_SJProfileKeys. They wrap each
 * statement in the inherited sqlBegin and sqlCommitEnd pair, and they turn a SQLException into an
 * SlmException after sqlRollbackEnd. The two static methods use plain JDBC on a Connection the
 * caller supplies and neither commit nor roll back, so the caller keeps control of that
 * transaction. None of the methods inserts rows, so each name must already exist in the table.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Provides access to static parameters in the database.
 *
 */

public class ControlHandler extends Handler
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	
	public static final String LAST_USAGE_HWM_SCAN_TIME = "LAST_USAGE_HWM_SCAN_TIME";
	public static final String LAST_USAGE_HISTORICAL_DAY = "LAST_USAGE_HISTORICAL_DAY";
	public static final String LAST_CLEAN_USAGE_TIME = "LAST_CLEAN_USAGE_TIME";
	public static final String LAST_SERVERS_WAKE_UP_TIME = "LAST_SERVERS_WAKE_UP_TIME";
	public static final String DATABASE_VERSION = "DATABASE_VERSION";	
	public static final String CATALOG_UPDATE = "CATALOG_UPDATE"; 
	public static final String CATALOG_INSTALL = "CATALOG_INSTALL";
	public static final String DB_CREATION = "DB_CREATION";
	public static final String ADMIN_ID = "ADMIN_ID"; 


	/**
	 * Binds a trace feeder for this instance into the inherited trace field.
	 */
	public ControlHandler() {
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Reads the named row's value as a Timestamp and turns it into a Date with DbUtility.getDbDate
	 * only after the commit; a missing row or duplicate rows raise a SQLJ error that reaches the
	 * caller as SlmException.
	 */
	public Date getDateTime(String name_) throws SlmException
	{
		Timestamp ts = null;

		sqlBegin();
		try 
		{
			// SELECT value INTO :(ts)
			// FROM    adm.control
			// WHERE name = :(name_)
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();		
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ControlHandler_SJProfileKeys.getKey(0), 1);
					try {
						
						pstmt_.setString(1, name_);
					
						resultSet_ = ec_.executeQuery();
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				try {
					// One column and exactly one row are required, and a second row with the same
					// name is an error.
					ResultSetIterImpl.checkColumns(resultSet_, 1);
					if (resultSet_.next()) {
						
						
						ts = resultSet_.getTimestamp(1);
					} else sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					if (resultSet_.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
					
				} finally {
					resultSet_.close();
				}
			}
			 
		}
		catch (SQLException sqle) 
		{ 
			sqlRollbackEnd(sqle, "ControlHandler.getDateTime"); 
			throw sqlToSlmException(sqle); 
		}
		sqlCommitEnd();
		return DbUtility.getDbDate(ts);
	}
	
	/******************************************************************************/

	public String getValue(String name_) throws SlmException
	{
		String v = null;

		sqlBegin();
		try 
		{
			//	SELECT Value INTO :(v)
			//	FROM    adm.control
			//  WHERE Name = :(name_)
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();		
				sqlj.runtime.profile.RTResultSet resultSet_ = null;
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ControlHandler_SJProfileKeys.getKey(0), 0);
					try {
						
						pstmt_.setString(1, name_);
					
						resultSet_ = ec_.executeQuery();
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				try {
					ResultSetIterImpl.checkColumns(resultSet_, 1);
					if (resultSet_.next()) {
						
						
						v = resultSet_.getString(1);
					} else sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					if (resultSet_.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
					
				} finally {
					resultSet_.close();
				}
			}
		}
		catch(SQLException sqle) 
		{ 
			sqlRollbackEnd(sqle, "ControlHandler.getValue");
			throw sqlToSlmException( sqle );
		}
		sqlCommitEnd();
		return v;
	}
	
	
	/******************************************************************************/
	
	public static String getValue(Connection conn_, String name) throws SQLException
	{
		String value = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// The name is bound to a placeholder rather than concatenated into the SQL text.
		stmt = conn_.prepareStatement("SELECT value from adm.control where name = ?");
        stmt.setString(1, name);
        rs = stmt.executeQuery();
		if (rs.next())
			value = rs.getString("value");

		rs.close();
        stmt.close();

		return value;
	}

	
	/******************************************************************************/

 	public void setCurrentTimestamp(String name_) throws SlmException
	 {
		sqlBegin();
		try 
		{
			//    UPDATE adm.control
			//    SET Value = current timestamp
			//    WHERE Name= :(name_)
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ControlHandler_SJProfileKeys.getKey(0), 4);
					try {
						
						pstmt_.setString(1, name_);
					
						ec_.executeUpdate();
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				
			}
		}
		catch(SQLException sqle) 
		{ 
			sqlRollbackEnd(sqle, "ControlHandler.setCurrentTimestamp");
			throw sqlToSlmException( sqle );
		}
		sqlCommitEnd();
	}
	
	/******************************************************************************/

 	public void setDateTime(String name_, Date value_) throws SlmException
	 {
	 	// Converted before sqlBegin, outside the try block.
	 	Timestamp ts = DbUtility.getDbTimestamp(value_);
		
	 	sqlBegin();
		try 
		{
			//    UPDATE adm.control
			//    SET Value = :(ts)
			//    WHERE Name= :(name_)
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ControlHandler_SJProfileKeys.getKey(0), 3);
					try {
						
						// Parameter 1 is the new value and parameter 2 the name, in the same order
						// as the SET and WHERE placeholders.
						pstmt_.setTimestamp(1, ts);
						
						pstmt_.setString(2, name_);
					
						ec_.executeUpdate();
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				
			}
		}
		catch(SQLException sqle) 
		{
			sqlRollbackEnd(sqle, "ControlHandler.setDateTime"); 
			throw sqlToSlmException( sqle ); 
		}
	
		sqlCommitEnd();
	}


	/******************************************************************************/
	 
	public void setValue(String name_, String value_) throws SlmException
	{ 
		sqlBegin();
		try 
		{
			//	UPDATE adm.control
			//	SET Value= :(value_)
			//	WHERE Name= :(name_)
			{
				
				ConnectionContext ctx_ = this.connCtx;
				if (ctx_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext ec_ = ctx_.getExecutionContext();
				if (ec_ == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				
				synchronized (ec_) {
					sqlj.runtime.profile.RTStatement pstmt_ = ec_.registerStatement(ctx_, ControlHandler_SJProfileKeys.getKey(0), 2);
					try {
						
						pstmt_.setString(1, value_);
						
						pstmt_.setString(2, name_);
					
						ec_.executeUpdate();
					} finally { 
						ec_.releaseStatement(); 
					}
				}
				
			}	
		}
		catch(SQLException sqle) 
		{ 
			sqlRollbackEnd(sqle, "ControlHandler.setValue");
			throw sqlToSlmException( sqle );
		}

		sqlCommitEnd();
	}

	/******************************************************************************/

	public static void setValue(Connection conn_, String name, String value) throws SQLException
	{
		PreparedStatement stmt = null;
		
		stmt = conn_.prepareStatement("UPDATE adm.control set value = ? where name = ?");
		stmt.setString(1, value);
		stmt.setString(2, name); //important the sequence....
		
		stmt.executeUpdate();
		stmt.close();
	}
}
