package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.util.LinkedList;

/**
 * Simple working queue: a fixed pool of worker threads runs the
 * queued Runnable objects.
 *
 */
public class ItlmWorkingQueue
{
	public static String COPYRIGHT_2006 = "(C) Copyright IBM Corporation 2006. All rights reserved.";	
    /**
     * The workers are started in the constructor, so they wait on the queue before any task
     * exists.
     */
    private final PoolWorker[] threads;
    private final LinkedList queue;    
    private PDLogger logger = null;	
    	    
	/**
	 * Counts queued plus running tasks; guarded by the queue monitor.
	 */
	private int activeThreads = 0;
	private boolean started = false;

    public ItlmWorkingQueue(int nThreads)
    {    	
        queue = new LinkedList();
        threads = new PoolWorker[nThreads];
        for (int i = 0; i < nThreads; i++)
        {
            threads[i] = new PoolWorker();
            threads[i].start();
        }
    }
    /**
     * @commentary Decrements the active thread count 
     * and notifies a thread waiting on the queue
     */
    public void workerEnd()
    {
    	// Called once per finished task, including those that threw, so waitDone can end.
    	synchronized(queue)
    	{
        activeThreads--;
        queue.notifyAll();
    }
    }
    /**
	 * Do not procede until work begins, i.e. until a first task has been queued.
	 **/
	public void waitBegin()
	{
		synchronized(queue)
		{
			while (started == false)
			{
				try
				{
					// Waits on the queue monitor, which execute notifies.
					queue.wait();
				}
				catch (InterruptedException x)
				{
				}
			}
		}
	}
	
    public void complete(boolean waitDone)
    {
    	// Blocks until at least one task has been queued, then optionally until all queued tasks
    	// have finished.
    	waitBegin();
    	if(waitDone)
    	{
    	  waitDone();
    	}
    }
	@Override
	protected void finalize()
	{
		this.reset();

    	for (int j=0; j<threads.length; j++)
    	{
    		threads[j].interrupt();
    	}
    	waitDone();
	}
	
    /**
     * Do not proceed until done this method is intentionally synchronized.
     */
    public synchronized void waitDone()
    {
        // Wait for completion of all entries
    	synchronized(queue)
    	{
    	// Waits on the queue monitor, which workerEnd and reset notify.
    	while (activeThreads > 0)
    	{
            try
    		{
                queue.wait();
    		}
    		catch (InterruptedException x)
    		{
    		}
    	}
    }
    }
    
	/**
	 * Resets the active thread count and notifies a thread waiting on the queue.
	 */
	public void reset()
	{
		synchronized(queue)
		{
		// Forces the count to zero so waiters on completion can stop, regardless of tasks still
		// running.
		activeThreads = 0;
		queue.notifyAll();
		}
	}    
    
    /**
     * @commentary Waits until the queue is not empty, then removes (removeFirst)
     * and returns its first element. Returns null if interrupted while waiting.
     */
	public Runnable getAssignment()
	{
		synchronized(queue)
		{
			// An interrupted wait counts as one finished worker and returns null, so callers must
			// handle null.
			while (queue.isEmpty())
			{
				try
				{
					queue.wait();
				}
				catch(InterruptedException ie)
				{
					// Ops, interrupted while waiting.
					this.workerEnd();
					return null;
				}
			}
			return (Runnable)queue.removeFirst();
		}
	}    

    /**
     * @commentary A new element is added to the end of the queue informing other threads - notify method
     * - that an element is available 
     */
	
	public void execute(Runnable runnable)
	{
		synchronized(queue)
		{
	        queue.addLast(runnable);
			// Every added task raises the count, and workerEnd lowers it when the task ends.
			activeThreads++;
			started = true;
			// notifyAll wakes the workers and any thread waiting for work to begin.
			queue.notifyAll();
        }    
	}
	
	
    /**
     * Worker thread taking Runnable objects from the queue and running them.
     */
    private class PoolWorker extends Thread
    {
    	// The thread has been started at Manager object constructor
        @Override
        public void run()
        {      
        	boolean going = true;
            while (going)
            {
                Runnable r;
                // waits a runnable object to be
                // executed and retrieves that
                synchronized (queue)
                {
                    while (queue.isEmpty())
                    {
                        try
                        {
                            queue.wait();
                        }
                        catch (InterruptedException ignored)
                        {                        	
                            // Clearing the flag does not leave the inner loop; the worker keeps
                            // waiting until a task arrives and runs it before stopping.
                            going = false;
                        }
                    }
                    r = (Runnable) queue.removeFirst();
                }
                
                try
                {                   	
                    r.run();
                }
                catch (RuntimeException e)
                {
                	// Runtime failures of a task are swallowed so the worker survives; they are
                	// only logged when a logger is set.
                	if(logger != null && logger.isLoggable(Level.DEBUG_MIN))
                	{
                		logger.exception(Level.DEBUG_MIN, this, "run", e, " an exception occurred :"+e.getMessage());                	
                	}
                }
                finally
                {
                	workerEnd(); 
                }
            }
        }
    }

}
