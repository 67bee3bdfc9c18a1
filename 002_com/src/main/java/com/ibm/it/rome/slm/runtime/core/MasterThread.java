/*
 * Singleton background thread, run in the runtime thread group, that once a minute asks
 * AgentUpdate to send plugged agents, but only while RuntimeCore reports it is plugged. It stores
 * the result of each send in the agentsSent flag, which RuntimeCore reads through areAgentsSent
 * before it resolves unsynchronized agents. forceStop ends the loop from another thread.
 */
package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.update.AgentUpdate;

public class MasterThread extends Thread 
{
  static final String COPYRIGHT  = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
  private static MasterThread masterThread = null;
  private boolean agentsSent = false;
  private boolean running    = true;
  
  private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MasterThread.class);

  private MasterThread()
    {
      super(RuntimeThreadGroup.getInstance(), "MasterThread");
    } // MasterThread()

  /**
   * Synchronized so that concurrent first callers share one instance; a Thread object can be
   * started only once, so every caller must use this same instance.
   */
  public static synchronized MasterThread getInstance() 
    {
      if (masterThread == null) {
        trace.jlog("getInstance()", "Create a new MasterThread");
        masterThread = new MasterThread();
      }
      return masterThread;
    } // getInstance()
  
  public boolean isRunning() 
    {
      return running;
    } // isRunning()
  
  /**
   * Clearing the flag alone would let the loop sleep up to a minute more; the interrupt cuts the
   * sleep short so the loop sees the cleared flag at once.
   */
  public void forceStop() 
    {
      this.running = false;
      
      interrupt();
    } // forceStop()
  

  public synchronized void setAgentsSent(boolean agentsSent) {
	this.agentsSent = agentsSent;
}
  
  public synchronized boolean areAgentsSent() {
    return agentsSent;
  } //areAgentsSent

  
  public void run() 
    {
      trace.jstart("run()", "MasterThread thread is starting");
	  
      this.running = true;      
      
      AgentUpdate au = new AgentUpdate();
      
      while (this.running) {
        
		   //Send plugged agents only if RuntimeCore is plugged 
           if (RuntimeCore.getInstance().isPlugged())
           {
		       //Send plugged agents
			   trace.jtrace("run()", "Runtime Server is plugged, masterThread works");
			   // Overwritten on each plugged pass; on passes where the runtime is not plugged the
			   // flag keeps its previous value.
			   agentsSent = au.sendPluggedAgents();
           }
        
        
        try {
          sleep (60000);
        }
        catch (InterruptedException e) {
          trace.jtrace("run()", "Interrupted while sleeping before next loop");
        }
      } // loop
      
       trace.jlog("run()", "MasterThread thread is stopping");
       trace.jstop("run()", "MasterThread thread is stopping");
    } // run()
} // class
