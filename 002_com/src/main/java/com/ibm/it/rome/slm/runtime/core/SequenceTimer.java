/*
 * Hands out an increasing long counter kept in the RTM.CONTROL row named by CONTROL_NAME, so
 * values keep rising across restarts. The constructor, run once through getInstance, reads the
 * stored value, jumps it forward by SAVE_INTERVAL and writes the jump back before any value is
 * returned. getTime then increments the in-memory counter and writes to the table only when the
 * new value is a multiple of SAVE_INTERVAL, so the database is touched once per thousand calls.
 */
package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Class SequenceTimer.
 */
public class SequenceTimer
{
	//-------------------------------------------------------------------------
	// Copyright
	//-------------------------------------------------------------------------
	static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	//=========================================================================
	// Exported methods
	//=========================================================================
	public static synchronized SequenceTimer
	getInstance () throws SlmException
	{
		// Synchronized so two first callers cannot both read and bump the stored row.
		if(timer == null)
			timer = new SequenceTimer();
		return timer;
	}//getInstance

	/**
	 * Synchronized so the save check and the increment see the same time and no two callers
	 * receive the same value.
	 */
	public synchronized long
	getTime () throws SlmException
	{
		Transaction tran = null;
		Statement stmt = null;
		// Saves the value about to be returned: with time 6999, time+1 is 7000, so 7000 is written
		// and then returned; the next save waits until 8000.
		if((time + 1) % SAVE_INTERVAL == 0)
			try
			{
				tran = new Transaction();
				stmt = tran.getConnection().createStatement();
				String sql =
					"update RTM.CONTROL "+
					"set VALUE='" + (time+1) + "' " +
					"where NAME='" + CONTROL_NAME + "'";
				trace.debug(sql);
				// Exactly one row must change; zero means the control row is missing.
				if(stmt.executeUpdate(sql) != 1)
					throw new SQLException("Cannot store sequence value");
				stmt.close();
				tran.commit();
			}
			catch(SQLException sqle)
			{
				if(tran != null)
					tran.rollback();
				SQLExceptionTracer.notifySQLException(sqle, trace);
			}
			finally
			{
				Transaction.endTransaction(tran);
			}
		trace.data("Generating new point in time: {0}", (time+1));
		return ++time;
	}//getTime

	//=========================================================================
	// Internal methods (without a possible Change History)
	//=========================================================================

	private
	SequenceTimer () throws SlmException
	{
		//-----------------------------------------------------------------------------
		//     D A T A     E L E M E N T S     D E F I N I T I O N                 
		//-----------------------------------------------------------------------------
		Transaction tran = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			// Created before any database work so the catch block has a tracer if the query fails.
			trace = new TraceFeeder(this);
			tran = new Transaction();
			stmt = tran.getConnection().createStatement();
			rs = stmt.executeQuery(
				"select VALUE " +
				"from RTM.CONTROL " +
				"where NAME='" + CONTROL_NAME + "'");
			// At most SAVE_INTERVAL calls separate two saves, so starting at the stored value plus
			// SAVE_INTERVAL passes every value handed out since it was stored: stored 7000 gives
			// 8000, above the 7999 that could have been returned.
			if(rs.next())
				time = rs.getLong("VALUE") + SAVE_INTERVAL;
			else
				throw new SQLException("Cannot initialize sequence timer");
			rs.close();
			String sql =
					"update RTM.CONTROL "+
					"set VALUE='" + time + "' " +
					"where NAME='" + CONTROL_NAME + "'";
			trace.debug(sql);
			// The bumped value is written back at once, so a second restart before any save jumps
			// again rather than reusing the same range.
			if(stmt.executeUpdate(sql) != 1)
				throw new SQLException("Cannot store sequence value");
			stmt.close();
			tran.commit();
			trace.data("Sequence timer initialized: {0}", time);
		}
		catch(SQLException sqle)
		{
			// notifySQLException throws, so no instance is created and a later call retries.
			if(tran != null)
				tran.rollback();
			SQLExceptionTracer.notifySQLException(sqle, trace);
		}
		finally
		{
			Transaction.endTransaction(tran);
		}
	}//SequenceTimer

	//-------------------------------------------------------------------------
	// Object static instance
	//-------------------------------------------------------------------------
	private static SequenceTimer timer = null;

	//-------------------------------------------------------------------------
	// Internal constants
	//-------------------------------------------------------------------------
	private static final long SAVE_INTERVAL = 1000;
	/**
	 * NAME key of the RTM.CONTROL row that holds the counter.
	 */
	private static final String CONTROL_NAME = "$sequenceTimer$";
	
	//-------------------------------------------------------------------------
	// TraceFeeder object
	//-------------------------------------------------------------------------
	private TraceFeeder trace;
	//-------------------------------------------------------------------------
	// Private data members
	//-------------------------------------------------------------------------
	private long time = 0;
}//SequenceTimer
