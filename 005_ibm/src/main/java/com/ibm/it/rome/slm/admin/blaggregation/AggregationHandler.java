/*
 * Runs daily usage aggregation. It reads the first day still to aggregate from the control value
 * FIRST_TO_AGGREGATE_DAY and takes today's midnight minus the given number of days as the last
 * day. For each day in that range it runs nine aggregators in a fixed order. Once all nine return,
 * a separate transaction advances FIRST_TO_AGGREGATE_DAY to the next day and resets
 * LAST_AGGREGATE_STEP to "0". Static helpers expose the same control date to callers.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** 
 * Main wrapper class for usage aggregation processing.
 */
public class AggregationHandler 
{	
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved."; 
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
    		AggregationHandler.class);
    
    /**
     * Distinct single-bit values from 0x0001 to 0x0100, each passed as the key of one aggregator.
     */
    static final int STEP_LICENSE_INVENTORY = 0x0001;
    static final int STEP_COMPONENT_INVENTORY = 0x0002;
    static final int STEP_MOVE_DATA = 0x0004;
    static final int STEP_SYNC_LEVEL = 0x0008;
    static final int STEP_LICENSE_USAGE = 0x0010;
    static final int STEP_COMPONENT = 0x0020;
    static final int STEP_UNLICENSED_INVENTORY = 0x0040;
    static final int STEP_UNLICENSED_USAGE = 0x0080;
    static final int STEP_OOCD_NODE_USAGE = 0x0100;
    
    
    /**
     * Runs all aggregation steps for each day still to be aggregated.
     * @param daysNoAggregation number of most recent days left out of aggregation
     */
    public void aggregate(int daysNoAggregation) throws SlmException
    {   
        /*
         * Create a list of AbstractAggregator whose execution record in
         * sequence when triggered
         */
        
    	trace.entry("aggregate");

        // The loop mutates this calendar in place, one day at a time.
        Calendar daysToScan = getFirstDayToScan();
    	trace.trace("Aggregate usage from: " + daysToScan.getTime());

        Calendar lastDaysToScan = getLastDayToScan(daysNoAggregation);
    	trace.trace("Aggregate usage up to: " + lastDaysToScan.getTime());
        
        // The last day is included; if the first day is already after it, nothing runs. E.g. first
        // day the 10th, today the 12th and daysNoAggregation 1 give a last day of the 11th, so the
        // 10th and 11th are scanned.
        for( ; !daysToScan.after(lastDaysToScan); daysToScan.add(Calendar.DAY_OF_MONTH, 1) )
        	{
        	// A fresh DateValue and fresh aggregators are built for each day.
        	DateValue dateValue = new DateValue(daysToScan);
        	AbstractAggregator[] aggregatorList = new AbstractAggregator[9];
        	
        	int key = STEP_LICENSE_INVENTORY;
        	aggregatorList[0] = new LicenseInventoryAggregator(key, dateValue);            
            
            key = STEP_COMPONENT_INVENTORY;
            aggregatorList[1] = new ComponentInventoryAggregator(key, dateValue);
            
            key = STEP_MOVE_DATA;
            aggregatorList[2] = new UsageMoveData(key, dateValue);
            
            key = STEP_SYNC_LEVEL;
            aggregatorList[3] = new SynchLevelAggregator(key, dateValue);
            
            key = STEP_LICENSE_USAGE;
            aggregatorList[4] = new LicenseUsageAggregator(key, dateValue);
            
            key = STEP_COMPONENT;
            aggregatorList[5] = new ComponentUsageAggregator(key, dateValue);
            
            key = STEP_UNLICENSED_INVENTORY;
            aggregatorList[6] =  new UnlicensedComponentInventoryAggregator(key, dateValue);
            
            key = STEP_UNLICENSED_USAGE;
            aggregatorList[7] = new UnlicensedComponentUsageAggregator(key, dateValue);
            
            key = STEP_OOCD_NODE_USAGE;
            aggregatorList[8] = new OOCODAggregator(key, dateValue);
            
            // Runs in array order; an exception from any aggregator leaves the loop before
            // setAggregationComplete, so that day remains the first to aggregate.
            for( int aggregatorIndex = 0; aggregatorIndex < aggregatorList.length; aggregatorIndex++ )
            	{
            	aggregatorList[aggregatorIndex].aggregate();
            	}
            
            // Reached only after all nine aggregators for the day have returned.
            setAggregationComplete(daysToScan);
        	}

    	trace.exit("aggregate");
    }    
    
    public static Date getLastDateWithAggregationData() throws SlmException
    {
    	// java.sql.Date.valueOf throws IllegalArgumentException unless the stored value has the
    	// form yyyy-[m]m-[d]d.
    	Date daysToProcess = java.sql.Date.valueOf(new ControlHandler().getValue("FIRST_TO_AGGREGATE_DAY"));
    	// The result is the stored first-to-aggregate day, passed through SqlUtility.getDbDate.
    	Date slmDate = SqlUtility.getDbDate(new Timestamp(daysToProcess.getTime()));
    	return slmDate;
    }
    
    
    public static Date getLastGUIDateWithAggregationData() throws SlmException
    {
    	Date referenceDate = getLastDateWithAggregationData();
    	// Derived from the same control date through SqlUtility.addTime.
    	Date GUIDate = SqlUtility.addTime(referenceDate, 0, -1, 0);
    	return GUIDate;
    }
    
    
    private static Calendar getFirstDayToScan() throws SlmException
    {
        java.sql.Date daysToProcess = java.sql.Date.valueOf(new ControlHandler().getValue("FIRST_TO_AGGREGATE_DAY"));
        Calendar earlyDay = new GregorianCalendar();
        earlyDay.setTime(daysToProcess);
        return earlyDay;
    }    
    
    

    private Calendar getLastDayToScan(int daysNoAggregation)
    {       
        TimeZone gmtZone = TimeZone.getTimeZone("GMT+0");        
        
        Calendar currentDate = new GregorianCalendar(gmtZone);
        // Year, month and day come from the GMT calendar, but this constructor interprets them at
        // midnight in the default time zone.
        Calendar lastDate = new GregorianCalendar(currentDate.get(currentDate.YEAR),
					      currentDate.get(currentDate.MONTH),
					      currentDate.get(currentDate.DAY_OF_MONTH),
					      0,
					      0,
					      0); // Set to midnight of current day        

        // E.g. a GMT date of the 12th with daysNoAggregation 2 gives midnight of the 10th.
        lastDate.add(Calendar.DAY_OF_MONTH, - daysNoAggregation);        
        return lastDate;    
    }
    
    
    /**
     * Sets the BlAggregation control value to indicate completion for this day.
     * @param calendar the zero-time for this day of aggregation
     */
    private void setAggregationComplete(Calendar calendar) throws SlmException
    {
        Connection con = null;
        try  {
            // Both control values are written on this connection and committed together; on
            // SQLException the work is rolled back and rethrown as SlmException, and the
            // connection is released in every case.
            con = SqlUtility.getDirectConnection(this.getClass().getName());
        
        	DateValue daysToProcess = new DateValue(calendar);
        	trace.trace("Completed aggregation for day: " + daysToProcess.getLastMidNightSqlDate());
        
        	// The midnight after the scanned day becomes the new first day, so a later run resumes
        	// there.
        	ControlHandler.setValue(con, "FIRST_TO_AGGREGATE_DAY", "" + daysToProcess.getNextMidNightSqlDate());
        	ControlHandler.setValue(con, "LAST_AGGREGATE_STEP", "0");
        
        	con.commit();
        } 
        catch(SQLException e) 
        {
        	SqlUtility.rollback(con);
        	SqlUtility.traceSQLException(e, "error when updating control table");
        	throw SqlUtility.sqlToSlmException(e);
        } 
        finally 
        {
        	SqlUtility.releaseConnection(con);
        }
 
    }    
    
}
