package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder;
import com.ibm.it.rome.slm.runtime.update.InactiveWarning;
import com.ibm.it.rome.slm.runtime.update.UnknownUpdate;
import com.ibm.it.rome.slm.util.TimeManager;

/**
 * Class Slave2Thread.
 * <br>extends {@link java.lang.Thread}</br>
 */
public class Slave2Thread
    extends Thread
{
	//=========================================================================
	// Exported methods
	//=========================================================================
	/**
	 * @return Slave2Thread
	 */
	public static synchronized Slave2Thread
	getInstance(){
		if(slave2Thread == null)
		{
			trace.jlog("getInstance()", "Create a new Slave2Thread");
			slave2Thread = new Slave2Thread();
		}
		return slave2Thread;
	}//getInstance

	/**
	 * @return boolean the thread running status
	 */
	public boolean
	isRunning(){
		return running;
	}//isRunning

	/**
	 * To forcibly terminate the running thread
	 */
	public void
	forceStop(){
		running = false;
		interrupt();
	}//forceStop

    /*(non-Javadoc)
     * Thread.run()
     */
    public void
    run()
    {
    	// Local trace shadows the static one for this method.
    	TraceFeeder trace = new TraceFeeder(
    			Slave2Thread.class);
		trace.jstart("run()", "Slave2Thread thread is starting");
		InactiveWarning inactiveWarning_i = new InactiveWarning();
		UnknownUpdate unknownUpdate = new UnknownUpdate();
		running = true;
		long time, previous = 0;
		while(running)
		{
			// get current time
			time = TimeManager.getTime();
			// A clock moved backwards would leave adminUploadTime far in the future, so it is
			// recomputed from the current time.
			if (time < previous)
			{
				// time has been moved back, adjust next tasks
				trace.jlog("run()", "The system clock has been moved back ...");

				scheduleUpload();
			}//if
			// Compared against the next pass's time to detect backward clock moves.
			previous = time;
			// manage admin upload
			if (time >= adminUploadTime)
			{
				// check if plugged
				if(RuntimeCore.getInstance().isPlugged() && MasterThread.getInstance().areAgentsSent())
				{
					trace.jtrace("run()", "Runtime Server is plugged and Agents has been sent to admin, slave2Thread works");
					inactiveWarning_i.findInactiveAgents();
					// send data if any
					unknownUpdate.sendUnknownModules();

					// calculate next admin upload time

					adminUploadTime = RuntimeThreadGroup.nextTime(AU, baseTime, adminUploadPeriod, time);
				}//if
			}//if
			try
			{
				// Unlike Slave1Thread, this loop always sleeps a minute, so upload times are
				// checked at one-minute granularity.
				sleep(RuntimeThreadGroup.MS_PER_MIN);
			}//try
			catch (InterruptedException e)
			{
				trace.jtrace("run()", "Interrupted while sleeping before next loop");
			}//try catch
		}//while
		trace.jlog("run()", "slave2Thread thread is stopping");
		trace.jstop("run()", "slave2Thread thread is stopping");
    }//run

	//=========================================================================
	/*
	 * Internal methods (without a possible Change History)
	 */
	//=========================================================================
	
	/**
	 * Constructor - default
	 */
	private
	Slave2Thread()
	{
		super(RuntimeThreadGroup.getInstance(), "Slave2Thread");
		// Computes the first upload time before the thread starts.
		scheduleUpload();
		running = true;
	}//Slave2Thread
	
	/**
	 * Schedule the base admin upload time
	 */
	private void
	scheduleUpload() 
	{
		// get properties values
		baseTime = RuntimeThreadGroup.baseTime("runtimeBaseTime");
		// The delta property is added to the base period; both are in minutes converted to ms.
		adminUploadPeriod = RuntimeThreadGroup.delayTime("adminUploadPeriod");
		adminUploadPeriod += RuntimeThreadGroup.delayTime("adminUploadPeriodBaseTimeDelta");
		// calculate next tag time
		long time = TimeManager.getTime();
		// baseTime and period are fixed here; the run loop reuses them for later slots.
		adminUploadTime =
			RuntimeThreadGroup.nextTime(AU, baseTime, adminUploadPeriod, time);
	}//scheduleUpload

	//-------------------------------------------------------------------------
	// Slave2Thread instance
	//-------------------------------------------------------------------------
	private static Slave2Thread slave2Thread = null;
	//-------------------------------------------------------------------------
	// Thread running status
	//-------------------------------------------------------------------------
	private boolean running;

	//-------------------------------------------------------------------------
	// local constants
	//-------------------------------------------------------------------------
	private final static String AU = "AdminUpload";

	//-------------------------------------------------------------------------
	// TraceFeeder object
	//-------------------------------------------------------------------------
	private static final TraceFeeder
		trace = new TraceFeeder(
		Slave2Thread.class);
	
	//-------------------------------------------------------------------------
	// local data
	//-------------------------------------------------------------------------

	// these timings are local to handle a system time change
	private long baseTime;
	/**
	 * Milliseconds; must be non-zero, or nextTime divides by zero.
	 */
	private long adminUploadPeriod;
	/**
	 * Absolute time in ms of the next admin upload; compared with TimeManager.getTime().
	 */
	private long adminUploadTime;
	
}//Slave2Thread
