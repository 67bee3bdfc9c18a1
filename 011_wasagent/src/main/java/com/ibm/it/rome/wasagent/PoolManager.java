package com.ibm.it.rome.wasagent;

import com.ibm.it.rome.wasagent.kb.KnowledgeBase;
import com.ibm.it.rome.wasagent.kb.ManagedProcess;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimerTask;

/**
 * This class keeps the Agent in synch with the external reality,
 * starting or stopping processes.
 *
 */
public class PoolManager extends TimerTask {
    
    public static final long JOIN_TIME_LIMIT = 1000;
    
    // The logger
    private PDLogger logger;
    
    // The process group
    protected Set group = null;
    
    // The KB
    protected KnowledgeBase kb = null;
    
    public PoolManager() {
		logger = WASAgentLogger.getTraceLogger();
		group = new HashSet();
		kb = WASAgent.getKnowledgeBase();
    }
    
    /**
     * The timer thread is renamed on every run. Catching Throwable keeps an exception from
     * cancelling the Timer that runs this task.
     */
    public void run() {
	Thread.currentThread().setName("PoolManager");
		try {
			Set curList = kb.getProcesses();
			/*
			 * Let's check if some member of the set has been removed
			 */
			Iterator i = group.iterator();
			
			// Processes no longer reported by the knowledge base are stopped and dropped from the
			// group. Matching relies on ManagedProcess equality.
			while(i.hasNext()) {
				ManagedProcess p = (ManagedProcess)i.next();
			    if (!curList.contains(p)) {
					p.stopThread();
					i.remove();
	    		}
			}
			/*
			 * Let's check if some new member have been added
			 */
			Iterator ii = curList.iterator();
			// Processes that are new to the group are added and started exactly once.
			while (ii.hasNext()) {
			    ManagedProcess p = (ManagedProcess)ii.next();
			    if (!group.contains(p)) {
					/*
					 * Add and start the process
					 */
					group.add(p);
					p.start();
		    	}
			}
		} catch (Throwable anyEx) {
			logger.text(Level.WARN, this, "uncaughtException", "The PoolManager has an uncaught exception: " +
		    anyEx.getMessage());
		}
    }
    
    /**
     * Waits up to JOIN_TIME_LIMIT ms for each process, so shutdown can take about one second per
     * process. Interrupts are ignored, and the group is not cleared.
     */
    public void shutdown() {
		Iterator i = group.iterator();
		while (i.hasNext()) {
			ManagedProcess p = (ManagedProcess)i.next();
			p.stopThread();
			try {
			    p.join(JOIN_TIME_LIMIT);
			} catch (InterruptedException e) {	    
		    
			}
		}
    }
}
