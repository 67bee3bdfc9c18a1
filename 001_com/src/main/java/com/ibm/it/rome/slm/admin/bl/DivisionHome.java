/*
 * Reads and writes division records through one precompiled SQLJ profile, choosing each query by
 * its statement number. Each query method brackets its statement with sqlBegin, then either
 * sqlCommitEnd or sqlRollbackEnd followed by a conversion to SlmException. The connection context
 * comes from the Home base class. Single-value queries must return exactly one row and one column.
 * List queries read the id column through OidCursor into a Vector and return its Enumeration.
 * findScheduleUpdated also calls isScheduleUpdated for each candidate, which loads the division
 * twice, as of a date and as now, to compare schedules.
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
import sqlj.runtime.NamedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DivisionHome 
	extends Home 
{
	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	public DivisionHome()
	{
		// Each instance gets its own trace feeder, passed this instance, and stores it in the
		// trace field inherited from Home.
		trace = new TraceHandler.TraceFeeder( this );
	}

	/**
	 * Runs profile statement 6 with the oid and reads one integer count. A count of 1 gives true
	 * and 0 gives false; a missing or extra result row is an error rather than false.
	 */
	public boolean checkExistence( long oid )
		throws SlmException
	{
		int count = 0;
		// The transaction starts before the statement runs; success ends in sqlCommitEnd below,
		// and an SQLException ends in sqlRollbackEnd.
		sqlBegin();
		try
		{
			{
				ConnectionContext __ctx = this.connCtx;
				if(__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext __ectx = __ctx.getExecutionContext();
				if(__ectx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
				int _r = 0;
				RTResultSet _result;
				// The execution context is locked from registration through release so that no
				// other thread can bind parameters or run a statement on it in between.
				synchronized(__ectx)
				{
					RTStatement _S = __ectx.registerStatement(__ctx, DivisionHome_SJProfileKeys.getKey(0), 6);
					try
					{
						_S.setLong(1, oid);
						_result = __ectx.executeQuery();
					}
					finally
					{
						// Releasing in finally frees the context for the next statement even when
						// binding or execution fails; the result set stays open and is read after
						// the lock is dropped.
						__ectx.releaseStatement();
					}
				}
				try
				{
					// Enforces select-into rules: exactly one column, and exactly one row, because
					// a second successful next() is also an error.
					ResultSetIterImpl.checkColumns(_result, 1);
					boolean _b0;
					_b0 = _result.next();
					if(_b0 == false) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					_r=_result.getIntNoNull(1);
					_b0 = _result.next();
					if(_b0 != false) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
				}
				finally
				{
					_result.close();
				}
				count = _r;
			}
		}
		catch (SQLException _e)
		{
			// The transaction is rolled back first and tagged with this method's name, then the
			// SQL error is rethrown as SlmException.
			sqlRollbackEnd(_e, "DivisionHome.checkExistence");
			throw sqlToSlmException(_e);
		}
		sqlCommitEnd();
		if ( count > 0 )
			return true;
		else
			return false;
	}


	/**
	 * Runs profile statement 1 with the customer oid and returns the single integer it selects,
	 * for example 0 when the customer has no divisions.
	 */
	public int countByCustomer( long customerOid )
		throws SlmException
	{
		int c = 0;
		sqlBegin();
		try
		{
			{
				ConnectionContext __ctx = this.connCtx;
				if(__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext __ectx = __ctx.getExecutionContext();
				if(__ectx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
				int _r = 0;
				RTResultSet _result;
				synchronized(__ectx)
				{
					RTStatement _S = __ectx.registerStatement(__ctx, DivisionHome_SJProfileKeys.getKey(0), 1);
					try
					{
						_S.setLong(1, customerOid);
						_result = __ectx.executeQuery();
					}
					finally
					{
						__ectx.releaseStatement();
					}
				}
				try
				{
					ResultSetIterImpl.checkColumns(_result, 1);
					boolean _b0;
					_b0 = _result.next();
					if(_b0 == false) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					_r=_result.getIntNoNull(1);
					_b0 = _result.next();
					if(_b0 != false) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
				}
				finally
				{
					_result.close();
				}
				c = _r;
			}
		}
		catch (SQLException _e)
		{
			sqlRollbackEnd(_e, "DivisionHome.countByCustomer");
			throw sqlToSlmException(_e);
		}
		sqlCommitEnd();
		return c;
	}

	/**
	 * Builds the division in memory and persists it through Division.save; no transaction is
	 * opened here, so any failure comes from save itself.
	 */
	public Division create( String name, long customerOid )
		throws SlmException
	{
		Division division = new Division( name, customerOid );

		// Persists the object
		division.save();
				
		return division;

	}

	/**
	 * Runs profile statement 8 and returns how many rows it changed.
	 */
	public int deleteAll()
		throws SlmException
	{
		// A private execution context is used, not the one shared through the connection, so its
		// update count belongs only to this delete and can still be read after the commit.
		ExecutionContext execContext = new ExecutionContext();
		sqlBegin();
		try
		{
			{
				ConnContext __ctx = this.connCtx;
				if(__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext __ectx = execContext;
				if(__ectx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
				synchronized(__ectx)
				{
					__ectx.registerStatement(__ctx, DivisionHome_SJProfileKeys.getKey(0), 8);
					try
					{
						__ectx.executeUpdate();
					}
					finally
					{
						__ectx.releaseStatement();
					}
				}
			}
		}
		catch (SQLException _e)
		{
			sqlRollbackEnd(_e, "DivisionHome.deleteAll");
			throw sqlToSlmException(_e);
		}
		sqlCommitEnd();
		// If the delete removed 3 rows, 3 is returned; 0 means the table was already empty.
		return execContext.getUpdateCount();
	}

	/**
	 * Runs profile statement 7 with no parameters and returns the id of every row as a Long, in
	 * the order the cursor delivers them.
	 */
	public Enumeration findAll()
		throws SlmException
	{
		Vector v = new Vector();
		sqlBegin();
		try
		{
			{
				ConnectionContext __ctx = this.connCtx;
				if(__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext __ectx = __ctx.getExecutionContext();
				if(__ectx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iter = null;
				synchronized(__ectx)
				{
					__ectx.registerStatement(__ctx, DivisionHome_SJProfileKeys.getKey(0), 7);
					try
					{
						RTResultSet _result = __ectx.executeQuery();
						iter = new OidCursor(this, _result);
					}
					finally
					{
						__ectx.releaseStatement();
					}
				}
				// The cursor is drained outside the synchronized block; a failure in next or id
				// skips close and goes to the rollback handler.
				while(((ResultSetIterImpl)iter).next()) {
					v.add(new Long(iter.id()));
				}
				((ResultSetIterImpl)iter).close();
			}
		}
		catch (SQLException _e)
		{
			sqlRollbackEnd(_e, "DivisionHome.findAll");
			throw sqlToSlmException(_e);
		}
		sqlCommitEnd();
		return v.elements();
	}
	
	/**
	 * Finds the list of OID of Divisions that are related with the specified customer.
	 * The list is compound as an enumeration of Long objects 
	 * containing the OID of the objects of type Division that are related 
	 * with the specified customer.
	 * @param		customerOid		The OID of the customer.
	 * @return		The list of OID of objects of type Division.
	 * @throws 		SlmException 	if any error occurs during the search.
	 */
	public Enumeration findByCustomer( long customerOid )
		throws SlmException
	{
		Vector v = new Vector();
		sqlBegin();
		try
		{
			{
				ConnectionContext __ctx = this.connCtx;
				if(__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext __ectx = __ctx.getExecutionContext();
				if(__ectx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iter = null;
				synchronized(__ectx)
				{
					RTStatement _S = __ectx.registerStatement(__ctx, DivisionHome_SJProfileKeys.getKey(0), 2);
					try
					{
						_S.setLong(1, customerOid);
						{
							RTResultSet _result = __ectx.executeQuery();
							iter = new OidCursor(this, _result);
						}
					}
					finally
					{
						__ectx.releaseStatement();
					}
				}
				while(((ResultSetIterImpl)iter).next()) {
					v.add(new Long(iter.id()));
				}
				((ResultSetIterImpl)iter).close();
			}
		}
		catch (SQLException _e)
		{
			sqlRollbackEnd(_e, "DivisionHome.findByCustomer");
			throw sqlToSlmException(_e);
		}
		sqlCommitEnd();
		return v.elements();
	}

	/**
	 * Runs profile statement 0 with the name and customer oid. When no row matches, the result is
	 * a select-into error rather than 0.
	 */
	public long findByNameCustomer( String name, long customerOid )
		throws SlmException
	{
		long oid = 0;
		sqlBegin();
		try
		{
			{
				ConnectionContext __ctx = this.connCtx;
				if(__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext __ectx = __ctx.getExecutionContext();
				if(__ectx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
				long _r = 0;
				RTResultSet _result;
				synchronized(__ectx)
				{
					RTStatement _S = __ectx.registerStatement(__ctx, DivisionHome_SJProfileKeys.getKey(0), 0);
					try
					{
						_S.setString(1, name);
						_S.setLong(2, customerOid);
						_result = __ectx.executeQuery();
					}
					finally
					{
						__ectx.releaseStatement();
					}
				}
				try
				{
					ResultSetIterImpl.checkColumns(_result, 1);
					boolean _b0;
					_b0 = _result.next();
					if(_b0 == false) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					_r=_result.getLongNoNull(1);
					_b0 = _result.next();
					if(_b0 != false) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
				}
				finally
				{
					_result.close();
				}
				oid = _r;
			}
		}
		catch (SQLException _e)
		{
			sqlRollbackEnd(_e, "DivisionHome.findByNameCustomer");
			throw sqlToSlmException(_e);
		}
		sqlCommitEnd();
		return oid;
	}


	/**
	 * Runs profile statement 4 with the customer oid and a timestamp built from fromDate, and
	 * collects the matching ids.
	 */
	public Enumeration findDeletedByCustomer( long customerOid, Date fromDate )
		throws SlmException
	{
		Vector v = new Vector();
		// The date is converted before the transaction starts, so a conversion failure happens
		// before sqlBegin runs.
		Timestamp tstmp = DbUtility.getDbTimestamp( fromDate );
		
		sqlBegin();
		try
		{
			{
				ConnectionContext __ctx = this.connCtx;
				if(__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext __ectx = __ctx.getExecutionContext();
				if(__ectx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iter = null;
				
				synchronized(__ectx)
				{
					RTStatement _S = __ectx.registerStatement(__ctx, DivisionHome_SJProfileKeys.getKey(0), 4);
					try
					{
						_S.setLong(1, customerOid);
						_S.setTimestamp(2, tstmp);
						{
							RTResultSet _result = __ectx.executeQuery();
							iter = new OidCursor(this, _result);
						}
					}
					finally
					{
						__ectx.releaseStatement();
					}
				}
				while(((ResultSetIterImpl)iter).next()) {
					v.add(new Long(iter.id()));
				}
				((ResultSetIterImpl)iter).close();
			}
		}
		catch (SQLException _e)
		{
			sqlRollbackEnd(_e, "DivisionHome.findDeletedByCustomer");
			throw sqlToSlmException(_e);
		}
		sqlCommitEnd();
		return v.elements();
	}

	/**
	 * Runs profile statement 5, bound only to the date, to get candidate ids. It keeps only those
	 * whose schedule differs from its state at fromDate, as checked by isScheduleUpdated.
	 */
	public Enumeration findScheduleUpdated( Date fromDate )
			throws SlmException
		{
			Vector v = new Vector();
			Timestamp tstmp = DbUtility.getDbTimestamp( fromDate );
			
			sqlBegin();
			try
			{
				{
					ConnectionContext __ctx = this.connCtx;
					if(__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
					ExecutionContext __ectx = __ctx.getExecutionContext();
					if(__ectx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
					OidCursor iter = null;
					
					synchronized(__ectx)
					{
						RTStatement _S = __ectx.registerStatement(__ctx, DivisionHome_SJProfileKeys.getKey(0), 5);
						try
						{
							_S.setTimestamp(1, tstmp);
							{
								RTResultSet _result = __ectx.executeQuery();
								iter = new OidCursor(this, _result);
							}
						}
						finally
						{
							__ectx.releaseStatement();
						}
					}
					// While the cursor is still open, each candidate triggers two Division loads.
					// The finally closes the cursor even when one of those loads throws.
					try
					{
						while(((ResultSetIterImpl)iter).next()) {
							long oid = iter.id();
							if ( isScheduleUpdated( oid, fromDate ) )
								v.add(new Long( oid ));
						}
					}
					finally
					{
						((ResultSetIterImpl)iter).close();
					}
				}
			}
			catch (SQLException _e)
			{
				sqlRollbackEnd(_e, "DivisionHome.findScheduleUpdated");
				throw sqlToSlmException(_e);
			}
			catch (SlmException _se)
			{
				sqlRollbackEnd(new SQLException(_se.getMessage()), "DivisionHome.findScheduleUpdated");
				throw _se;
			}
			sqlCommitEnd();
			return v.elements();
		}

	/**
	 * Runs profile statement 3 with the customer oid and a timestamp from fromDate, and returns
	 * the matching ids as Longs.
	 */
	public Enumeration findUpdatedByCustomer( long customerOid, Date fromDate )
		throws SlmException
	{
		Vector v = new Vector();
		Timestamp tstmp = DbUtility.getDbTimestamp( fromDate );

		sqlBegin();
		try
		{
			{
				ConnectionContext __ctx = this.connCtx;
				if(__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
				ExecutionContext __ectx = __ctx.getExecutionContext();
				if(__ectx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
				OidCursor iter = null;
				
				synchronized(__ectx)
				{
					RTStatement _S = __ectx.registerStatement(__ctx, DivisionHome_SJProfileKeys.getKey(0), 3);
					try
					{
						_S.setLong(1, customerOid);
						_S.setTimestamp(2, tstmp);
						{
							RTResultSet _result = __ectx.executeQuery();
							iter = new OidCursor(this, _result);
						}
					}
					finally
					{
						__ectx.releaseStatement();
					}
				}
				while(((ResultSetIterImpl)iter).next()) {
					v.add(new Long(iter.id()));
				}
				((ResultSetIterImpl)iter).close();
			}
		}
		catch (SQLException _e)
		{
			sqlRollbackEnd(_e, "DivisionHome.findUpdatedByCustomer");
			throw sqlToSlmException(_e);
		}
		sqlCommitEnd();
		return v.elements();
	}

	/**
	 * Loads the same division twice, once as of the given date and once in its present state, and
	 * reports whether its schedule differs between the two.
	 */
	public boolean isScheduleUpdated( long oid, Date from )
		throws SlmException
	{

		Division divFrom = new Division();
		divFrom.load( oid, from );

		Division divToday = new Division();
		divToday.load( oid );
		
		Date startDateFrom = divFrom.getConfiguration().getSchedule().start;
		Date startDateToday = divToday.getConfiguration().getSchedule().start;
		short rateTypeFrom = divFrom.getConfiguration().getSchedule().rateType;
		short rateTypeToday = divToday.getConfiguration().getSchedule().rateType;
		int rateValueFrom= divFrom.getConfiguration().getSchedule().rateValue;
		int rateValueToday= divToday.getConfiguration().getSchedule().rateValue;

		// Only an equal start date, rate type and rate value count as unchanged. For example, a
		// rate value of 7 then and 14 now returns true even when the dates match.
		if ( startDateFrom.equals( startDateToday ) &&
			rateTypeFrom == rateTypeToday &&
			rateValueFrom == rateValueToday )
				return false;
		
		return true;
	}

	/**
	 * A named iterator over a result set in which only the id column is read.
	 */
	private static class OidCursor extends ResultSetIterImpl implements NamedIterator
	{
		private final DivisionHome home;
		private int idNdx;

		public OidCursor(DivisionHome home, RTResultSet rs) throws SQLException {
			super(rs);
			this.home = home;
			// The column position is looked up by name once, so id() can read it by index on every
			// row.
			idNdx = findColumn( "id" );
		}

		public long id() throws SQLException {
			return super.resultSet.getLongNoNull(idNdx);
		}
	}
}
