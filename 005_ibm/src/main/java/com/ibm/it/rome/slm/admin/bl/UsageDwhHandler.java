package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Business logic for saving and obtaining usage DWH data
 */
public class UsageDwhHandler
{
	private static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2004. All rights reserved.";


	private static TraceHandler.TraceFeeder trace=new TraceHandler.TraceFeeder(UsageDwhHandler.class);


	public UsageDwhHandler()
	{
	}
	
	
	public void cleanUsage(int retentionDays) throws SlmException
	{
	    trace.entry("cleanUsage");
	    
		// Example: retentionDays 30 on a given day deletes usage rows that ended before midnight
		// 30 days earlier.
		cleanOldRowUsage(getLastDayToScan(retentionDays));
		
		trace.exit("cleanUsage");
	}

    
	/**
	 *  Metodo per ottenere la data di partenza per l'aggregazione di un nuovo TFD
	 */
	public static Date getLastDayWithAggregationData() throws SlmException
	{
		ControlHandler controlHandler=new ControlHandler();
		String date=controlHandler.getValue("FIRST_TO_AGGREGATE_DAY");
		// The control value must be in yyyy-mm-dd form, or valueOf throws
		// IllegalArgumentException.
		Timestamp time=new Timestamp(java.sql.Date.valueOf(date).getTime());
		return SqlUtility.getDbDate(time);
	}	


	/**
	 * Cancellazione dei dati di usage piu' vecchi di <code>minDate</code>.
	 */
	private void cleanOldRowUsage(Calendar minDate) throws SlmException
	{
	    trace.entry("cleanOldRowUsage");
	    
	    // Cleaning current
		DateValue fromDate=new DateValue(minDate);
		
		// Date of the last clean transaction
		ControlHandler controlHandler=new ControlHandler();
		// Same yyyy-mm-dd requirement as above; a missing value makes valueOf fail.
		java.sql.Date lastCleaning=java.sql.Date.valueOf(controlHandler.getValue("LAST_USAGE_HISTORICAL_DAY"));
		trace.log("Clean all usage rows before or equals " + fromDate.lastMidNightTimestamp);

		// Are there rows to delete?
		if (fromDate.lastMidNightSqlDate.compareTo(lastCleaning)> 0)
		{
			// A direct connection is used so batches can be committed and rolled back here
			// independently.
			Connection conn=null;
			PreparedStatement stmtDelete=null;
			PreparedStatement stmtSelect=null;
			ResultSet rs=null;
			try
			{
				// Getting a direct connection so I can rollback
				conn=SqlUtility.getDirectConnection(getClass().getName());
				
				// Clean USAGE_COMP, USAGE_LIC, USAGE_COMP_USER
				trace.trace("Cleaning usage tables...");

				String selectSql="SELECT id FROM adm.usage_comp "
								+ "WHERE end_time < "+SqlUtility.printTimestamp(fromDate.lastMidNightTimestamp);
				trace.data("Clean select statement = "+selectSql);
				
				int count=0;
				final int MIN_ROW_COMMIT=1000;
				// Holds one fetch of at most 100000 ids; setMaxRows below keeps j within this
				// array.
				long[] idToDelete=new long[100*MIN_ROW_COMMIT];
				
				boolean done=false;
				while (!done)
				{
				    // Memory is traced each round because a fetch can hold up to 100000 ids.
				    Runtime runtime=Runtime.getRuntime();
				    long totalMem=(runtime.totalMemory()) / 1024;
				    long freeMem=(runtime.freeMemory()) / 1024 ;

				    trace.trace("totalMemory=" + totalMem + " , " + "freeMemory=" + freeMem);
				    
    				// Selecting rows to delete
				    // set READ_UNCOMMITTED since it's faster and a dirty read could
				    // only include rows to be deleted
				    SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);
    				// Re-selecting after each round picks up what is still left, since earlier
    				// rounds already deleted their ids.
    				stmtSelect=conn.prepareStatement(selectSql);
    				// Must not exceed idToDelete.length or the fill loop overflows the array.
    				stmtSelect.setMaxRows(100*MIN_ROW_COMMIT);
    				rs=stmtSelect.executeQuery();
    				int j=0;
    				while (rs.next())
    				{
    				    idToDelete[j++]=rs.getLong(1);
    				}
    				SqlUtility.closeResultSet(rs);
    				SqlUtility.closeStatement(stmtSelect);
				    // Isolation is restored before deletes so the deletes run with the default
				    // level.
				    SqlUtility.setDefaultTransactionIsolation(conn);
				    
				    // Rows are fetched in chunks of at most 100*MIN_ROW_COMMIT;
				    // when nothing is fetched all old rows have been deleted
				    if (j==0)
				    	done=true;
				    else
				    {
    				    stmtDelete=conn.prepareStatement(SQL_DELETE_BY_ID_USAGE_COMP);
				        
				    	trace.trace("Fetched "+j+" rows to delete");

				    	// Example: j 2500 gives ceil(2.5) = 3 batches of 1000, 1000 and 500 rows.
				    	for (int numBatch=0, numLoops=(int)(Math.ceil((double)j/(double)MIN_ROW_COMMIT)); 
				    			numBatch<numLoops;
				    			numBatch++)
				    	{
    						// lock or wait until the usage tables are free
    						SqlUtility.lockTable(conn, "adm.usage_comp");
    						// All three usage tables are locked each batch, though only
    						// adm.usage_comp is deleted from directly.
    						SqlUtility.lockTable(conn, "adm.usage_lic");
    						SqlUtility.lockTable(conn, "adm.usage_comp_user");
    
    						for (int i=numBatch*MIN_ROW_COMMIT; (i<j) && (i<(numBatch+1)*MIN_ROW_COMMIT); i++)
    						{
    							stmtDelete.setLong(1, idToDelete[i]);
    	
    							SqlUtility.addBatchUpdate(stmtDelete);
    							count++;
    						}
    						
    						SqlUtility.sendBatchUpdate(stmtDelete);
    						
    						// Commit per batch releases the locks and makes each 1000-row batch
    						// permanent even if a later one fails.
    						conn.commit();
    						
    						trace.trace("Deleted " + count + " rows");
    						
    						stmtDelete.clearWarnings();
    					
    	
    						// Pause after each commit so other users of the usage tables can take
    						// the locks.
    						try {Thread.sleep(1000);}
    						catch (InterruptedException iex)
    						{
    							trace.log("InterruptedException thrown during sleep");
    						}
    					}
				    	SqlUtility.closeStatement(stmtDelete);
				    }
				}
				
				// update the control value
				ControlHandler.setValue(conn, "LAST_USAGE_HISTORICAL_DAY", fromDate.lastMidNightSqlDate.toString());
				
				conn.commit();
			}
			catch (SQLException sqlEx)
			{
				trace.log("Exit with error when cleaning up usage tables");
				// Rollback only undoes the uncommitted batch; earlier committed batches stay
				// deleted.
				SqlUtility.rollback(conn);
				throw SqlUtility.sqlToSlmException(sqlEx);
			}
			finally
			{
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmtDelete);
                SqlUtility.closeStatement(stmtSelect);
                // Restores isolation even when the loop aborted between the two settings.
                SqlUtility.setDefaultTransactionIsolation(conn);
                        
		        SqlUtility.releaseConnection(conn);
			}
		}

	    trace.exit("cleanOldRowUsage");
	}

	private static final String SQL_DELETE_BY_ID_USAGE_COMP="DELETE FROM adm.usage_comp WHERE id = ?";

    
	/**
	 *  Metodo per ottenere la data di partenza per l'aggregazione di un nuovo extract
	 */
	private static Calendar getFirstDayToScan() throws SlmException
	{
		ControlHandler controlHandler=new ControlHandler();
		String   firstDate=controlHandler.getValue("FIRST_TO_AGGREGATE_DAY");
		
		java.sql.Date dbDate=java.sql.Date.valueOf(firstDate);

		// Uses the default time zone, so the calendar starts at local midnight of the stored day.
		Calendar cal=new GregorianCalendar();
		cal.setTime(dbDate);

		return cal;
	}
	
	
	/**
	 *  Returns the last midnight moved back by <code>retentionDays</code> days.
	 */
	private Calendar getLastDayToScan(int retentionDays)
	{
		// Starting from now()
		Calendar now=new GregorianCalendar();
		// ...removing TIME part (00:00:000)
		Calendar lastMidNight=new GregorianCalendar(now.get(Calendar.YEAR), // year
		                                            now.get(Calendar.MONTH), // month
		                                            now.get(Calendar.DAY_OF_MONTH), // day of month
		                                            0, // hour of day
		                                            0, // minute
		                                            0 // seconds
		);

		// ... subtracting retentionDay days
		lastMidNight.add(Calendar.DAY_OF_MONTH, -retentionDays);

		// and returning
		return lastMidNight;
	}


	/**
	 * Internal class - valorizza tutte le varianti della data iniziale passata.
	*/	
	private static class DateValue
	{
		Timestamp lastMidNightTimestamp, nextMidNightTimestamp;
		Date gmtLastMidNightDate, gmtNextMidNightDate;
		long gmtLastMidNightMillis, gmtNextMidNightMillis;
		Calendar calendarDate;
		java.sql.Date lastMidNightSqlDate, nextMidNightSqlDate;
		
		DateValue(Calendar calendar)
		{
			// The calendar is kept by reference, so getNextMidNight temporarily changes the
			// caller's calendar.
			this.calendarDate=calendar; // calendarDate is the original givened
			// Computed before the timestamps, which are all derived from these two dates.
			lastMidNightSqlDate=getLastMidNight(calendar);
			nextMidNightSqlDate=getNextMidNight(calendar);
			
			lastMidNightTimestamp=new Timestamp(lastMidNightSqlDate.getTime());
			nextMidNightTimestamp=new Timestamp(nextMidNightSqlDate.getTime());

			gmtLastMidNightDate=SqlUtility.getDbDate(lastMidNightTimestamp);
			gmtNextMidNightDate=SqlUtility.getDbDate(nextMidNightTimestamp);
			gmtLastMidNightMillis=gmtLastMidNightDate.getTime();
			gmtNextMidNightMillis=gmtNextMidNightDate.getTime();
		}
		
		
		/** 
		 * extract the lastMidNight from the calendarDate.
		 */
		private static java.sql.Date getLastMidNight(Calendar cal)
		{
			// Getting rid of TIME info... 
			java.sql.Date sqlDate=new java.sql.Date(cal.getTime().getTime());
			
			// The round trip through the yyyy-mm-dd string drops the time part in the default time
			// zone.
			return java.sql.Date.valueOf(sqlDate.toString());
		}


		/** 
		 * extract the nextMidNight from the calendarDate.
		 */
		private static java.sql.Date getNextMidNight(Calendar cal)
		{
			// moves one day forward, takes the date and restores the calendar
			cal.add(Calendar.DATE, 1);
			java.sql.Date sqlDate=new java.sql.Date(cal.getTime().getTime());
			cal.add(Calendar.DATE, -1);
			
			return java.sql.Date.valueOf(sqlDate.toString());
		}
	};

}
