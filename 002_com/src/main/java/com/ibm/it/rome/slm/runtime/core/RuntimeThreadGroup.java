package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class RuntimeThreadGroup.
 * <br>extends {@link java.lang.ThreadGroup}</br>
 */
public class RuntimeThreadGroup
	extends ThreadGroup
{
	// Copyright
	static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2005. All rights reserved.";

	/**
	 * A minute in milliseconds
	 */
	public final static long 
	MS_PER_MIN = 60 * 1000L;

	/**
	 * A hour in milliseconds
	 */
	public final static long 
	MS_PER_HOUR = 60 * MS_PER_MIN;
	//-------------------------------------------------------------------------
	// Constructor - default
	//-------------------------------------------------------------------------
	public 
	RuntimeThreadGroup()
	{
		// Every runtime worker thread is created in this group, so uncaught exceptions from any of
		// them reach uncaughtException below.
		super("RuntimeServices");
	}//RuntimeThreadGroup

	//=========================================================================
	// Exported methods
	//=========================================================================
	/**
	 * @return RuntimeThreadGroup the singleton instance of the RuntimeThreadGroup.
	 */
	public static synchronized RuntimeThreadGroup 
	getInstance(){
		// Lazy creation under the class lock, so concurrent callers always share the one group
		// instance.
		if(runtimeThreadGroup == null)
		{
			trace.jtrace("RuntimeThreadGroup", "Create a new RuntimeThreadGroup");
			runtimeThreadGroup = new RuntimeThreadGroup();
		}//if 
		return runtimeThreadGroup;
	}//getInstance

	/**
	 * @param thread the thread which generated the exception
	 * @param throwable the exception
	 */
	public void
	uncaughtException(Thread thread,
					  Throwable throwable)
	{
		//UncaughtExceptionHandler
		trace.jtrace("uncaughtException", "uncaught exception in a thread of this group");
		System.err.println("AN UNCAUGHT EXCEPTION HAS OCCURRED: "
							+ throwable.getMessage());
		System.err.println("FROM THREAD: "
							+ thread.getName());
		
		trace.jlog("uncaughtException", "AN UNCAUGHT EXCEPTION HAS OCCURRED: "
							+ throwable.getMessage());
		trace.jlog("uncaughtException", "FROM THREAD : "
							+ thread.getName());		

		trace.jerror("uncaughtException", throwable);
		// Checked and runtime exceptions rerun the thread's body; Errors and other Throwables halt
		// the server instead.
		if(throwable instanceof Exception){
			trace.jlog("uncaughtException", "try to respwan thread: " + thread.getName());
			System.out.println("uncaughtException try to respwan thread: " + thread.getName());
			// run() is called directly on the current (dying) thread, not via start(), so the loop
			// executes again on this same thread.
			try {
				thread.run();
			} catch (Throwable rerunThrowable) {
				uncaughtException(thread, rerunThrowable);
			}
		}else{
			trace.jlog("uncaughtException", "try to halt the server");
			System.out.println("uncaughtException try to halt the server");
			// Reached only for non-Exception throwables such as Errors.
			SlmInit.halt(this);
		}
	}//uncaughtException

	/**
	 * @param propertyName the base time property name.
	 * @return long the time offset.
	 */
	static long 
	baseTime(String propertyName) 
	{
		try {
			String time = SlmSystem.getInstance().getProperty(propertyName);
			// Italian SHORT format reads day/month/year with a 24-hour clock, so "1/1/2000" is the
			// first of January and the property must read as hours and minutes.
			DateFormat baseFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.ITALY);
			// The property supplies the time of day; ".00" appends the seconds field. The result
			// is that time on 1/1/2000 in the default time zone.
			java.util.Date baseDate = baseFormat.parse("1/1/2000 " + time + ".00");
			return baseDate.getTime();
		} catch (ParseException e) {
			// An unparsable time yields 0, so schedules are then anchored at the epoch.
			return 0;
		}//try catch
	}//baseTime
	
	/**
	 * @param propertyName delay property name.
	 * @return long the delay time in ms.
	 */
	static long 
	delayTime(String propertyName) 
	{
		// The property is in minutes; e.g. "90" gives 5,400,000 ms. A missing or non-numeric value
		// throws NumberFormatException.
		return Long.parseLong(SlmSystem.getInstance().getProperty(propertyName)) * MS_PER_MIN;
	}//delayTime
		
	/**
	 * @param taskName the task name.
	 * @param baseTime base time of the scheduler.
	 * @param period loop period.
	 * @param now the current time.
	 * @return long the next time the schedule should execute.
	 */
	static long 
	nextTime(String taskName,
			 long baseTime,
			 long period,
			 long now)
	{
		// Smallest base + k*period strictly after now. E.g. base 0, period 60, now 130:
		// (130/60+1)*60 = 180. A period of 0 throws ArithmeticException.
		long nextTime = ((now - baseTime) / (period) + 1) * period + baseTime;
		// Only periods that are whole multiples of two or three hours get the daylight-saving
		// shift, keeping their slots on the same wall-clock hour.
		if ((period % (2 * MS_PER_HOUR)) == 0 || (period % (3 * MS_PER_HOUR)) == 0) {
			nextTime -= correctDayLightTime(nextTime);
			// Shifting back an hour can land before now; one more period keeps the result in the
			// future.
			if (nextTime < now) {
				nextTime += period;
			}//if
		}//if
		Object[] args = { taskName, new java.util.Date(nextTime) };
		trace.jdata("nextTime()", "Next scheduled time for {0} task is {1}", args);
		return nextTime;		
	}//nextTime

	/**
	 * @param time the time
	 * @return long the time offset 0 or 1 hours
	 */
	static long 
	correctDayLightTime(long time) 
	{
		TimeZone tz = TimeZone.getDefault();
		Date firstLoop = new Date(time);
		// Returns one hour only when the zone observes daylight saving and the given instant falls
		// inside it.
		if (tz.useDaylightTime() && tz.inDaylightTime(firstLoop)) {
			return RuntimeThreadGroup.MS_PER_HOUR;
		}
		return 0;
	}//correctDayLightTime

	//=========================================================================
	/*
	 * Internal methods (without a possible Change History)
	 */
	//=========================================================================
	

	//-------------------------------------------------------------------------
	// RuntimeThreadGroup instance
	//-------------------------------------------------------------------------
	private static RuntimeThreadGroup runtimeThreadGroup = null;
	
	//-------------------------------------------------------------------------
	// TraceFeeder object
	//-------------------------------------------------------------------------
	private static final TraceFeeder
		trace = new TraceFeeder(
		RuntimeThreadGroup.class);
}//RuntimeThreadGroup
