/*
 * Singleton that brings the runtime server up and down. initialize creates the runtime logger and
 * starts five worker threads in a fixed order, with RuntimeCore first. shutdown signals every
 * thread to stop, waits a bounded time for each, and then shuts the logger down. shutdown uses the
 * fields that initialize sets, so initialize must run first.
 */
package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;

public class RuntimeStart 
{
  private static RuntimeStart start = null;
  
  private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(RuntimeStart.class);
  
  /**
   * Set only by initialize; they stay null until it runs.
   */
  private RuntimeCore coreThread;
  private MasterThread masterThread;
  private Slave1Thread slave1Thread;
  private Slave2Thread slave2Thread;
  private UsageUploadThread usageUploadThread;
  private LogHandler log;
  
  public static synchronized RuntimeStart getInstance() 
    {
      
      if (start == null) {
    	System.out.println("Starting Runtime Server");
        trace.jlog("RuntimeStart", "Create a new RuntimeStart");
        
        start = new RuntimeStart();
      }
      
      return start;
    } // getInstance()
  
  public void initialize()
    throws SlmException 
    {
      trace.jstart("initialize", "initialize starting");      
      trace.jlog("initialize", "Setting up the runtime logger ...");
      
      // The logger is set up before any thread starts, so threads can log from their first pass.
      log = LogHandler.getInstance();
      
      trace.jlog("initialize", "Setting up the runtime threads ...");
      
      // RuntimeCore starts first, so its plugged flag exists before MasterThread starts checking
      // it.
      coreThread = RuntimeCore.getInstance();
      coreThread.start();
      
      trace.jlog("initialize", "coreThread starts ...");
      
      masterThread = MasterThread.getInstance();
      masterThread.start();
      
      trace.jlog("initialize", "masterThread starts ...");
      
      slave1Thread = Slave1Thread.getInstance();
      slave1Thread.start();
      
      trace.jlog("initialize", "slave1Thread starts ...");
      
      slave2Thread = Slave2Thread.getInstance();
      slave2Thread.start();

      trace.jlog("initialize", "slave2Thread starts ...");
      
      usageUploadThread = UsageUploadThread.getInstance();
      usageUploadThread.start();
      
      trace.jlog("initialize", "usageUploadThread starts ...");
      trace.jstop("initialize", "initialize ending");

    } // initialize()
  
  public void shutdown()
    throws SlmException 
    {
      System.out.println("Begin runtime server shutdown");
      
      trace.jstart("shutdown", "shutdown");
      
      System.out.println("Shutting down the runtime threads ...");
      trace.jlog("shutdown", "Shutting down the runtime threads ...");
      
      // All stop signals go out before any join, so the threads wind down at the same time instead
      // of one after another.
      coreThread.forceStop();
      masterThread.forceStop();
      slave1Thread.forceStop();
      slave2Thread.forceStop();
      usageUploadThread.forceStop();
      
      try {
        // Each join waits at most 180000 ms, three minutes, so shutdown can take up to fifteen
        // minutes; a thread still running after its wait is left alive.
        coreThread.join(180000);
        masterThread.join(180000);
        slave1Thread.join(180000);
        slave2Thread.join(180000);
        usageUploadThread.join(180000);
        trace.jtrace("shutdown", "joining with runtime threads");
        
      }
      catch (InterruptedException e) {
    	// An interrupt skips the remaining joins, but the logger is still shut down below.
    	System.err.println("Runtime threads terminated abnormally");
        trace.jtrace("shutdown", "Interrupted while joining the runtime threads");
      }
      
      System.out.println("Shutting down the runtime logger ...");
      trace.jlog("shutdown", "Shutting down the runtime logger ...");
      
      // The logger is shut down last, so threads can still log while they stop.
      log.shutdown();
      System.out.println("End runtime server shutdown");
      trace.jstop("shutdown", "shutdown");
      
    } // shutdown()
  
  private RuntimeStart()
    {
    } // RuntimeStart()
} // class
