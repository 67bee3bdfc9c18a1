/*
 * Runs one background loop in the runtime thread group that pushes five kinds of pending data
 * while the runtime core reports it is plugged and the master thread has sent its agents. Each
 * pass calls every updater's sendData; if any of them reports sending data, the next pass starts
 * at once, and only a pass that sent nothing sleeps for a minute. forceStop clears the running
 * flag and interrupts the sleep, so the loop ends after its current pass.
 */
package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder;
import com.ibm.it.rome.slm.runtime.update.InventoryUpdate;
import com.ibm.it.rome.slm.runtime.update.MeasureUpdate;
import com.ibm.it.rome.slm.runtime.update.MessageUpdate;
import com.ibm.it.rome.slm.runtime.update.RegistryScanUpdate;
import com.ibm.it.rome.slm.runtime.update.VMHierarchyUpdate;

/**
 * Class Slave1Thread.
 * <br>extends {@link java.lang.Thread}</br>
 */
public class Slave1Thread
    extends Thread
{
	// Copyright
	static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2010. All rights reserved.";

	//=========================================================================
	// Exported methods
	//=========================================================================
	/**
	 * @return Slave1Thread
	 */
	public static synchronized Slave1Thread
	getInstance(){
		// getInstance only builds the thread; the caller must start it.
		if(slave1Thread == null)
		{
			trace.jlog("getInstance()", "Create a new Slave1Thread");
			slave1Thread = new Slave1Thread();
		}//if
		return slave1Thread;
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
		// The interrupt cuts a one-minute sleep short so the cleared flag is seen without waiting.
		interrupt();
	}//forceStop

    /*(non-Javadoc)
     * Thread.run()
     */
    public void
    run()
    {
		trace.jstart("run()", "Slave1Thread thread is starting");
		// The updaters are created once per run and reused on every pass.
		InventoryUpdate inventory_i = new InventoryUpdate();
		VMHierarchyUpdate vmHierarchyUpdate = new VMHierarchyUpdate();
		MeasureUpdate measureUpdate = new MeasureUpdate();
		MessageUpdate messageUpdate = new MessageUpdate();
		RegistryScanUpdate registryScanUpdate = new RegistryScanUpdate();
		running = true;
		while(running)
		{
			// reset flag
			boolean isHierarchySent = false;
			boolean isMeasureSent = false;
			boolean isInventorySent = false;
			boolean isMessageSent = false;
			boolean isRegistriesScanSent = false;
			// check if plugged
			if (RuntimeCore.getInstance().isPlugged() && MasterThread.getInstance().areAgentsSent())
			{
				trace.jtrace("run()", "Runtime Server is plugged and Agents has been sent to admin, slave1Thread works");
				// Each result is stored separately, so all five updaters run on every pass even
				// when an earlier one sent data.
				isHierarchySent = vmHierarchyUpdate.sendData();
				isMeasureSent = measureUpdate.sendData();
				isInventorySent = inventory_i.sendData();
				isMessageSent = messageUpdate.sendData();
				isRegistriesScanSent = registryScanUpdate.sendData();
			}//if
			// if nothing updated go to sleep
			if ((isHierarchySent == false) &&
				(isMeasureSent == false) &&
					(isInventorySent == false) && (isMessageSent == false) && (isRegistriesScanSent == false))
			{
				// Reached only when all five flags are false, including when unplugged: if
				// measureUpdate alone returns true, the next pass starts without sleeping.
				try
				{
					sleep(RuntimeThreadGroup.MS_PER_MIN);
				}//try
				catch (InterruptedException e)
				{
					// Interruption only ends the sleep; the loop re-checks running and goes on
					// unless forceStop cleared it.
					trace.jtrace("run()", "Interrupted while sleeping before next loop");
				}//try catch
			}//if
		}//while
		trace.jlog("run()", "Slave1Thread thread is stopping");
		trace.jstop("run()", "Slave1Thread thread is stopping");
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
	Slave1Thread()
	{
		// Joining the RuntimeThreadGroup routes throwables that escape run to its
		// uncaughtException, which calls run again on this thread for an Exception and halts the
		// server otherwise.
		super(RuntimeThreadGroup.getInstance(), "Slave1Thread");
	}//Slave1Thread

	//-------------------------------------------------------------------------
	// Slave1Thread instance
	//-------------------------------------------------------------------------
	private static Slave1Thread slave1Thread = null;
	//-------------------------------------------------------------------------
	// Thread running status
	//-------------------------------------------------------------------------
	private boolean running = true;
	//-------------------------------------------------------------------------
	// TraceFeeder object
	//-------------------------------------------------------------------------
	private static final TraceFeeder
	trace = new TraceFeeder(
	Slave1Thread.class);
}//Slave1Thread
