package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.core.InventoryBuilderTask;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.TimeManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * entry point for the aggregation process
 */
public class AggregationHandler {

	/** for the copyright notice */
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";

	
	//*** STEPS ***///
	
	/** First step to perform during aggregation process */
	static final int STEP_MOVE_MEASURE_DATA 		= 1;
	
	/** Inventory pre-aggregation step */ 
	static final int STEP_INVENTORY_PREAGGREGATION 	= 2;
	
	/** Usage pre-aggregation step */
	static final int STEP_USAGE_PREAGGREGATION 		= 4;
	
	/** Step for moving inventory data */
	static final int STEP_MOVE__INVENTORY_DATA 		= 8;
	
	/** Step for license inventory aggregation */
	static final int STEP_LICENSE_INVENTORY			= 16;
	
	/** Step for licensed component inventory aggregation */
	static final int STEP_COMPONENT_INVENTORY		= 32;
	
	/** Step for moving usage data */
	static final int STEP_MOVE_DATA 		  		= 64;
	
	/** Step for license usage aggregation */
	static final int STEP_LICENSE_USAGE				= 128;
	
	/** Step for licensed component usage aggregation */
	static final int STEP_COMPONENT 				= 256;
	
	/** Step for unlicensed component inventory aggregation */
	static final int STEP_UNLICENSED_INVENTORY		= 512;
	
	/** Step for unlicensed component usage aggregation */
	static final int STEP_UNLICENSED_USAGE			= 1024;

	
	//*** TRACE ***///

	/** trace */
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AggregationHandler.class);

	private final static TimeZone TZ = TimeZone.getTimeZone("UTC");
    private final static Calendar GMT_CAL = new GregorianCalendar(TZ);

    
	/** empty constructor */
	public AggregationHandler() {
	}

	/**
	 * Start the aggregation process. 
	 * Aggregates a range of days.  
	 *
	 * @param daysToStepBack how many days before the current day the aggregation should stop. 0 means we aggregate up to the current day.
	 * @throws SlmException if the aggregation fails
	 */
	public void aggregate(int daysToStepBack) throws SlmException {
		trace.entry("aggregate");
		long start = System.currentTimeMillis();

		DateValue[] daysToAggregate = getDaysToAggregate(daysToStepBack);
                ControlHandler ch = new ControlHandler();
		//
        //  get the last time inventory was run.
        //
        Date lastInventoryExecTime = ch.getDateTime("LAST_INVENTORY_EXEC_TIME");
        
        // The inventory builder runs only when at least one day is pending, so a run with nothing
        // to aggregate does not touch inventory.
        if (0 != daysToAggregate.length) {
        	/*
	         * Create and execute inventory builder task
         	 */
        	InventoryBuilderTask _inventoryBuilder = new InventoryBuilderTask();
        
        	//execute inventory builder task
        	_inventoryBuilder.run();
        
        	trace.jlog("aggregate", "AGGREGATION : Inventory Builder Task - STARTED TIME: " +
                    SqlUtility.formatDate(new Date(start)) + ", END TIME: " +
                    SqlUtility.formatDate(new Date(System.currentTimeMillis())));
        }
        
        //
        //  get the last time inventory was run. This value may have changed if
        //	the inventory builder task was run above.
        //  Based on the old and new inventory exec time we can figure out if the
        //	days that are supposed to be aggregated should actually be aggregated or not.
        //
        Date newInventoryExecTime = ch.getDateTime("LAST_INVENTORY_EXEC_TIME");
        
        trace.jdebug("aggregate", "Last inventory exec time " +
                SqlUtility.formatDate(lastInventoryExecTime));
        trace.jdebug("aggregate", "New inventory exec time " +
                SqlUtility.formatDate(newInventoryExecTime));
        
        //iterate for each day to aggregate
        for (int i = 0; i < daysToAggregate.length; i++) {
                DateValue currDay = daysToAggregate[i];
                
				//
				// check if this day will yet be run. If the inventory hasn't been done yet
				// for this day, aggregation for the day will be skipped.
				//
				if ((newInventoryExecTime.after(lastInventoryExecTime)) || (
						currDay.getGmtNextMidNightMillis() <=
		                lastInventoryExecTime.getTime())) {
					
					trace.jlog("aggregate", "Aggregating day: " + currDay);

			        //reload cache
			        CacheLoader _cacheLoader = new CacheLoader(currDay);
			        
			        //load topology and license details
			        _cacheLoader.loadTopologyAndLicense();
			        
			        //call move data method to create current day aggregation
			        MeasureMoveData moveData = new MeasureMoveData(STEP_MOVE_MEASURE_DATA, currDay);
			        moveData.aggregate();
			        
			        //load last days measurement data in cache
			        _cacheLoader.loadMeasure();
				
					//
					// define aggregation tasks
					//
					AbstractAggregator[] aggregators = new AbstractAggregator[]
					{
							new InventoryPreAggregationStep(STEP_INVENTORY_PREAGGREGATION, currDay),
							new UsagePreAggregationStep(STEP_USAGE_PREAGGREGATION, currDay),
							new InventoryMoveData(STEP_MOVE__INVENTORY_DATA, currDay),
							new LicenseInventoryAggregator(STEP_LICENSE_INVENTORY, currDay),
							new ComponentInventoryAggregator(STEP_COMPONENT_INVENTORY, currDay),
							new UsageMoveData(STEP_MOVE_DATA, currDay),
							new LicenseUsageAggregator(STEP_LICENSE_USAGE, currDay),
							new ComponentUsageAggregator(STEP_COMPONENT, currDay), 
							new UnlicensedComponentInventoryAggregator(STEP_UNLICENSED_INVENTORY, currDay),
							new UnlicensedComponentUsageAggregator(STEP_UNLICENSED_USAGE, currDay)
					};
					
					//
					// execute aggregation tasks
					//
					for (int j = 0; j < aggregators.length; j++) {
						// The aggregators run in array order and any failure stops the whole run.
						// The step values double (1, 2, 4 … 1024), so each step is a distinct bit.
						aggregators[j].run();
						trace.jlog("aggregate", "AGGREGATION (day: " + currDay + ") - " + aggregators[j].getClass().getName() + ": STARTED TIME = " + 
								SqlUtility.formatDate(new Date(aggregators[j].getAggregationStartTime())) + ",  END TIME = " + 
								SqlUtility.formatDate(new Date(aggregators[j].getAggregationEndTime())));	
					}
					
					//set last day computed
					setAggregationComplete(currDay);
					
					//
					// print execution summary
					//
					for (int j = 0; j < aggregators.length; j++) {
						trace.jlog("aggregate", "AGGREGATION SUMMARY (day: " + currDay + ") - " + aggregators[j].getClass().getName() + ": STARTED TIME = " + 
								SqlUtility.formatDate(new Date(aggregators[j].getAggregationStartTime())) + ",  END TIME = " + 
								SqlUtility.formatDate(new Date(aggregators[j].getAggregationEndTime())));	
					}
				}else{
					trace.jlog("aggregate", "Aggregation for day " + currDay + " will not occur since inventory for that day was not built yet");
				}
		}
		
		trace.jlog("aggregate", "AGGREGATION - STARTED TIME = " + 
				SqlUtility.formatDate(new Date(start)) + ", END TIME = " + 
				SqlUtility.formatDate(new Date(System.currentTimeMillis())));

		trace.exit("aggregate");
	}

	/**
	 * get the last aggregated day
	 *
	 * @return a date, the last aggregated day. The full day (with a time of 2:00)
	 * @throws SlmException if throws an exception
	 */
	public static Date getLastDateWithAggregationData() throws SlmException {
		return new ControlHandler().getDay("FIRST_TO_AGGREGATE_DAY");
	}
	
	/**
	* Get the date to display in the GUI that
	 * corresponds to the last aggregated day. 1 hour is subtracted from the aggregation day
	 *
	 * @return a date, the last aggregated day
	 * @throws SlmException if throws an exception
	 */
	public static Date getLastGUIDateWithAggregationData() throws SlmException {
		// One hour is subtracted from the stored day, so a day stored at 02:00 is shown as 01:00.
		return SqlUtility.addTime(getLastDateWithAggregationData(), 0, -1, 0);
	}
	
	/**
	 * Computes the days to aggregate, starting from the first day still to aggregate
	 * as stored in the control table up to the current day minus daysBack.
	 * @param daysBack  the number of days back from current day to stop aggregating (i.e. last aggregated day will be [currday-days back]) 
	 * @return the days to aggregate, empty if there is nothing to aggregate
	 */
	private static DateValue[] getDaysToAggregate(int daysBack) throws SlmException {
		Date lastDate = new ControlHandler().getDay("FIRST_TO_AGGREGATE_DAY");

		// The GMT calendar is cloned each time because the shared static instance is mutable and
		// must not be changed here.
		Calendar firstCal = (Calendar)GMT_CAL.clone();
		firstCal.setTimeInMillis(lastDate.getTime());
		
		Calendar lastCal = (Calendar)GMT_CAL.clone();
        lastCal.setTimeInMillis(TimeManager.getDate().getTime());
		// For daysBack = 0 the range ends today; for daysBack = 2 it ends two days before today. A
		// negative value extends the range into the future.
		lastCal.add(Calendar.DAY_OF_YEAR, -daysBack);
		
		//set all to 2 o'clock
		fillCalendar(firstCal);		
		// Both ends are normalised to 02:00 UTC so the loop compares whole days. For example,
		// first = 3rd and last = 5th gives 3 days; first after last gives an empty array.
		fillCalendar(lastCal);
		
		trace.jtrace("getDaysToAggregate", "first day to aggregate: " + SqlUtility.formatDay(firstCal.getTime()));
		trace.jtrace("getDaysToAggregate", "last day to aggregate: " + SqlUtility.formatDay(lastCal.getTime()));
		
		List days = new ArrayList(1);
		
		// The bound is inclusive: the last day is aggregated too.
		while (!firstCal.after(lastCal)){
			days.add(new DateValue(firstCal));
			//next day
			firstCal.add(Calendar.DAY_OF_MONTH, 1);
		}

		return (DateValue[])days.toArray(new DateValue[0]);
	}
	private static void fillCalendar(Calendar cal){
		cal.set(Calendar.HOUR_OF_DAY, 2);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}
	
	/**
	 * update current aggregation day: set the first day to aggregate to the day after the given one
	 */
	protected void setAggregationComplete(DateValue date) throws SlmException{
		Connection con = null;
		try{
			con = SqlUtility.getDirectConnection(getClass().getName());
			trace.jtrace("setAggregationComplete", "Completed aggregation for day: " + date);
			// FIRST_TO_AGGREGATE_DAY and LAST_AGGREGATE_STEP are written in one transaction, so
			// either both change or neither does.
			ControlHandler.setValue(con, "FIRST_TO_AGGREGATE_DAY", "" + SqlUtility.formatDay(date.getGmtNextDaySqlDate()));
			ControlHandler.setValue(con, "LAST_AGGREGATE_STEP", "0");
			con.commit();
		}
		catch(SQLException e){
			// On SQL failure the control update is rolled back and the exception is rethrown as
			// SlmException, so the day stays pending.
			SqlUtility.rollback(con);
			SqlUtility.traceSQLException(e, "error when updating control table");
			throw SqlUtility.sqlToSlmException(e);
		}
		finally{
			SqlUtility.releaseConnection(con);
		}		
	}
	
	/*************************** Utility ***********************************************/

}
