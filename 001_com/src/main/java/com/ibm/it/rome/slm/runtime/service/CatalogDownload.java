/*
 * Streams catalog components and modules to an agent across several calls that share one
 * transaction and the runtime lock held between them. start takes the lock, checks the agent and
 * opens two result sets filtered by the given download time, the modules also by the agent's OS
 * name; callers then pull items with getComponent and getModule until they return null, and finish
 * with end, which commits or rolls back and releases the lock. A failed read rolls back, releases
 * the lock and sets rollback, after which the getters return null and end returns -999 without
 * releasing again.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.core.SequenceTimer;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

public class  CatalogDownload
{
    private           Transaction             t =            null;
    private           ComponentHandler        hComponent;
    private           ModuleHandler           hModule;
    private           AgentHandler            hAgent;

    private           long                    downloadTime;
    private           String                  osName;
    private           ResultIterator          components;
    private           ResultIterator          modules;
    private           long                    currentTime;

    private           TraceHandler.TraceFeeder trace =       new TraceHandler.TraceFeeder(this);
    private           ConcurrentLock          lock =         RuntimeCore.getInstance().getConcurrentLock();

    /**
     * Set once a failed read has already rolled back, ended the transaction and released the lock;
     * end and the getters test it first so that cleanup is not repeated.
     */
    private           boolean                 rollback;


    /**
     * Commits when commit is true, otherwise rolls back; returns 0, or -999 when the commit fails
     * or a read already failed. Its finally block ends the transaction and releases the lock, so
     * it belongs after a start that returned 0.
     */
    public int end(boolean commit)
    {
        if (rollback)
            return -999;
        try
        {
            if (commit)
                t.commit();
            else
                t.rollback();
            return 0;
        }
        catch (SlmException  ex)
        {
            if (t != null)
                t.rollback();
            return -999;
        }
        finally
        {
            if (t != null)
                t.end();
            lock.releaseShared();
        }
    }


    public Component getComponent()
    {
        if (rollback)
            return null;
        try
        {
            Component              c;


            // A null return means either the result set is exhausted or a read failed; rollback
            // distinguishes the two.
            if (components.hasNext()) {
                c =  (Component)components.next();
                trace.data(   "Sending component {0}", c );
                return c;
            }
            else
                return null;
        }
        catch (SlmException  ex)
        {
            if (t != null)
                t.rollback();
            Transaction.endTransaction(t);
            lock.releaseShared();
            rollback =      true;
            return null;
        }
    }


    /**
     * Returns the sequence timer value taken in start, not the downloadTime argument passed to it.
     */
    public long getDownloadTime()
    {
        return currentTime;
    }


    public Module getModule()
    {
        if (rollback)
            return null;
        try
        {
            Module                 m;


            if (modules.hasNext()) {
                m =  (Module)modules.next();
                trace.data(   "Sending module {0}", m );
                return m;
            }
            else
                return null;
        }
        catch (SlmException  ex)
        {
            if (t != null)
                t.rollback();
            Transaction.endTransaction(t);
            lock.releaseShared();
            rollback =      true;
            return null;
        }
    }


    public int start(long agent_id, long downloadTime)
    {
        // Trace our behavior
        trace.data(   "Downloading catalog to agent {0}", agent_id );


        // Request a shared lock on the system
        try {
            lock.requestShared( true );
        }
        catch(InterruptedException  ex) {
            trace.debug( "Thread interrupted while waiting for shared lock");
            return -999;
        }


        try
        {
            Agent                   agent;
            long                    current_time;


            // Retrieve the current time
            current_time =   SequenceTimer.getInstance().getTime();


            // Prepare for transaction
            t =            new Transaction();
            hAgent =       new AgentHandler( t );
            hComponent =   new ComponentHandler( t );
            hModule =      new ModuleHandler( t );
            hAgent.bindLinks( false );


            // Verify agent existence
            agent =         hAgent.loadAgent( agent_id );
            // All cleanup is done here before returning -1, so unlike the success path no later
            // end call is needed.
            if (agent == null) {
                trace.debug(  "Agent {0} unknown", agent_id );
                t.rollback();
                Transaction.endTransaction(t);
                lock.releaseShared();
                return -1;
            }
            trace.data(   "Found known agent {0}", agent );
            this.downloadTime =  downloadTime;
            osName =             agent.getOsName();


            // Retrieve result sets
            trace.trace(  "Retrieving components ...");
            // Both result sets are filtered by the last download time, the modules also by the
            // agent's OS name.
            components =  hComponent.loadRuntimeComponents( downloadTime );
            trace.trace(  "Retrieving modules ...");
            modules =     hModule.loadRuntimeModules( downloadTime, osName );
            // On success start returns with the lock still held and the transaction open; they are
            // released by end or by a failing getter.
            currentTime =   current_time;
            rollback =      false;
            return 0;
        }
        catch (SlmException  ex)
        {
            if (t != null)
                t.rollback();
            Transaction.endTransaction(t);
            lock.releaseShared();
            return -999;
        }
    }
}
