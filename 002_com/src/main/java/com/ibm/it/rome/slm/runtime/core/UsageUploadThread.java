package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder;
import com.ibm.it.rome.slm.runtime.update.UsageUpdate;

/**
 * Class UsageUploadThread.
 * <br>extends {@link java.lang.Thread}</br>
 */
public class UsageUploadThread
    extends Thread
{
	// Copyright
	static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2005. All rights reserved.";

	//=========================================================================
	// Exported methods
	//=========================================================================
	/**
	 * @return UsageUploadThread
	 */
	public static synchronized UsageUploadThread
	getInstance(){
		if(usageUploadThread == null)
		{
			trace.jlog("getInstance()", "Create a new UsageUploadThread");
			usageUploadThread = new UsageUploadThread();
		}//if
		return usageUploadThread;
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
		// The flag is cleared before interrupting, so the loop exits after waking.
		running = false;
		interrupt();
	}//forceStop

    /*(non-Javadoc)
     * Thread.run()
     */
    public void
    run()
    {
		trace.jstart("run()", "UsageUploadThread thread is starting");
		UsageUpdate usageUpdate_i = new UsageUpdate();
		// Overrides any earlier forceStop made before the thread started.
		running = true;
		while(running)
		{
			// reset flag
			boolean isUsageSent = false;
			// check if plugged
			if (RuntimeCore.getInstance().isPlugged())
			{
				trace.jtrace("run()", "Runtime Server is plugged, UsageUploadThread works");
				isUsageSent = usageUpdate_i.sendData();
			}//if
			// if nothing updated go to sleep
			if (isUsageSent == false)
			{
				try
				{
					// Idle polling interval of one minute; an interrupt only shortens it.
					sleep(RuntimeThreadGroup.MS_PER_MIN);
				}//try
				catch (InterruptedException e)
				{
					trace.jtrace("run()", "Interrupted while sleeping before next loop");
				}//try catch
			}//if
		}//while
		trace.jlog("run()", "UsageUploadThread thread is stopping");
		trace.jstop("run()", "UsageUploadThread thread is stopping");
    }//run

	//=========================================================================
	/*
	 * Internal methods (without a possible Change History)
	 */
	//=========================================================================
	/*
	 * Constructor - default
	 */
	private
	UsageUploadThread()
	{
		// Belongs to the runtime group, whose handler reruns it after an Exception.
		super(RuntimeThreadGroup.getInstance(), "UsageUploadThread");
	}//UsageUploadThread

	//-------------------------------------------------------------------------
	// UsageUploadThread instance
	//-------------------------------------------------------------------------
	private static UsageUploadThread usageUploadThread = null;
	//-------------------------------------------------------------------------
	// Thread running status
	//-------------------------------------------------------------------------
	private boolean running = true;
	//-------------------------------------------------------------------------
	// TraceFeeder object
	//-------------------------------------------------------------------------
	private static final TraceFeeder
	trace = new TraceFeeder(
	UsageUploadThread.class);
}//UsageUploadThread
