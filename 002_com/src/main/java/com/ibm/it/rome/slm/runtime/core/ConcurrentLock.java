package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.util.TimeManager;

/**
 * Implements a reader-writer lock policy
 */
public class ConcurrentLock 
{
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  
  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
  
  private boolean reserved = false;
  private int shared = 0;

  /**
   * Request a shared access.
   * 
   * @param timeout The time to wait
   * 
   * @return true if the lock has been granted
   * @throws InterruptedException
   */
  public boolean requestShared(long timeout) throws InterruptedException
  {
    long start = TimeManager.getTime();
    boolean granted = false;
    
    // Polls once a second, so the real wait may go past timeout by up to a second; a timeout of 0
    // or less never tries at all and returns false.
    while (!granted && (TimeManager.getTime() - start) < timeout)
    {
      synchronized(this)
      {
        // Shared access is refused as soon as a writer has reserved, even while older readers are
        // still active, so a waiting writer is not starved.
        if (!reserved)
        {
          shared ++;
          granted = true;
          trace.trace("Shared lock granted (total shared: {0})", shared);
        }
      }
      
      if(!granted)
      {
        Thread.sleep(1000);
      }
    }
    
    return granted;
  }
  
  /**
   * Request a shared access.
   * 
   * @param waitForever true to force waiting for the access until it is granted (to protect
   *                    critical operations)
   *                    
   * @return true if the lock has been granted
   * @throws InterruptedException
   */
  public boolean requestShared(boolean waitForever) throws InterruptedException
  {
    boolean granted = false;
    
    while(!granted)
    {
      synchronized(this)
      {
        if (!reserved)
        {
          shared ++;
          granted = true;
          trace.trace("Shared lock granted (total shared: {0})", shared);
        }
      }
      
      if(!granted)
      {
        if(!waitForever)
        {
          return false;
        }
        else
        {
          Thread.sleep(1000);
        }
      }
    }
    
    return true;
  }
  
  /**
   * Request a reserved (write) access.
   * 
   * @param waitForever true if the function should block the thread upon lock until it is granted 
   * 
   * @return true if the reserved access has been granted
   * @throws InterruptedException
   */
  public boolean requestReserved(boolean waitForever) throws InterruptedException
  {
    boolean reservationAccepted = false;
    
    // grant the reservation
    while(!reservationAccepted)
    {
      synchronized(this)
      {
        if (!reserved)
        {
          reserved = true;
          reservationAccepted = true;
          trace.log("Reservation accepted ...");
        }
      }
      
      if(!reservationAccepted)
      {
        if(!waitForever)
        {
          return false;
        }
        else
        {
          Thread.sleep(1000); // waiting to getreserved access
        }
      }
    }
    
    // reservation accepted; grant access as soon as the shared
    // acceses finish
    boolean interrupted = waitForever == false && shared != 0;
    // shared is read here outside synchronized, so a change made by another thread might not be
    // seen right away.
    while(shared!=0 && !interrupted)
    {
      try
      {
        Thread.sleep(1000); // waiting for shared access to finish
      }
      catch (InterruptedException e)
      {
        interrupted = true;
      }
    }
    
    if (interrupted)
    {
      // Dropping the reservation lets blocked readers in again; an interrupted forever-wait then
      // reports the interrupt to the caller.
      reserved = false;
      
      if(waitForever == true)
        throw new InterruptedException();
      else
        return false;
    }
    else
    {
      trace.log("... reserved lock granted");
      return true;
    }
  }
  
  /**
   * Release the shared access granted by a call to requestShared
   */
  public void releaseShared()
  {
    synchronized(this)
    {
      // Calls must balance requestShared; an extra release drives the count negative and
      // requestReserved would never see it return to zero.
      shared --;
      trace.trace("Shared lock released (total shared: {0})", shared);
    }
  }
  
  /**
   * Release the reserved access granted by a call to requestReserved
   */
  public void releaseReserved()
  {
    synchronized(this)
    {
      reserved = false;
      trace.log("Reserved lock released");
    }
  }
}
