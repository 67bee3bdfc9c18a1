/*
 * Gives an agent the servers it may contact, split into servers of its own division and all
 * others. execute takes a shared lock with a timeout, opens a transaction, and checks that the
 * agent exists and belongs to the stated division. It then puts the primary server, whose ID comes
 * from the control entry serverID, first in the division list, and sorts every other server by
 * whether the division links to it. The transaction commits, or rolls back on a data error, and a
 * finally block releases the lock once it is held.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.List;

public class DownloadTopology {

    private TraceHandler.TraceFeeder trace;

    private ConcurrentLock lock;

    private Transaction t = null;

    private long agentID;

    private long divisionID;

    /**
     * The primary server when it is found, followed by division-linked servers in scan order;
     * execute appends to this list and does not clear it.
     */
    private List divisionServers;

    /**
     * Servers that are neither the primary server nor linked to the agent's division.
     */
    private List enterpriseServers;

    /**
     * 0 once the agent is accepted, -1 for an unknown agent or a division mismatch, -506 when the
     * lock is not obtained in time, and -999 on interruption or a data error.
     */
    private int returnCode;

    private SlmSystem system;

    /**
     * Source of the primary server ID through the serverID control entry.
     */
    private ControlManager control;

    public DownloadTopology ()
    {
        trace = new TraceHandler.TraceFeeder(this);
        lock = RuntimeCore.getInstance().getConcurrentLock();
        divisionServers = new ArrayList();
        enterpriseServers = new ArrayList();
        system = SlmSystem.getInstance();
        control = ControlManager.getInstance();
    }

    public void setAgentID(long agentID)
    {
        this.agentID = agentID;
    }

    public void setDivisionID(long divisionID)
    {
        this.divisionID = divisionID;
    }

    public int getReturnCode()
    {
        return returnCode;
    }

    public List getDivisionServers()
    {
        return divisionServers;
    }

    public List getEnterpriseServers()
    {
        return enterpriseServers;
    }

    // ***** service execution ***** //

    public boolean execute()
    {
        trace.entry("execute");
        trace.trace("Starting download topology service");
        trace.data("Request received from agent {0}", agentID);
        trace.data("Division specified: {0}", divisionID);

        // call the real service
        boolean execute = executeService();

        trace.exit("execute");
        return execute;
    }

    /* --- Private Methods --- */

    private boolean executeService()
    {
        // *** request shared lock ***

        try
        {
            String property = system.getProperty("lockTimeout");
            // lockTimeout is read as seconds and converted to milliseconds for the wait.
            if (!lock.requestShared(Long.parseLong(property) * 1000L))
            {
                trace.trace("Service denied: lock is not available");
                returnCode = -506;
                return false;
            }
        }
        catch (InterruptedException ex)
        {
            trace.debug("Thread interrupted while waiting for shared lock");
            returnCode = -999;
            return false;
        }

        try {

            // create transaction and handlers
            t = new Transaction();
            AgentHandler hAgent = new AgentHandler(t);
            ServerHandler hServer = new ServerHandler(t);
            DivisionHandler hDivision = new DivisionHandler(t);

            // bind agent
            hAgent.bindLinks(false);

            // load agent
            Agent agent = hAgent.loadAgent(agentID);
            // The -1 return sits inside the try block, so the finally block still releases the
            // lock.
            if (agent==null || divisionID!=agent.getDivisionID())
            {
                trace.trace("Agent unknown or tied to a different division");
                returnCode = -1;
                t.rollback();
                return false;
            }
            else
            {
                trace.trace("Request accepted: retrieving topology");
                returnCode = 0;
            }

            // load division

            Division division = hDivision.loadDivision(divisionID);

            // load primary server

            long primaryServerID = Long.parseLong(control.getControl("serverID"));
            // When no server has this ID, the server is left out, but the scan below still skips
            // that ID.
            Server primaryServer = hServer.loadServer(primaryServerID);
            if (primaryServer!=null)
            {
                trace.data("Primary server is: {0}", primaryServer);
                divisionServers.add(primaryServer);
            }

            // scan all the servers and divide them into local and remote ones
            ResultIterator servers = hServer.loadAllServers();
            while(servers.hasNext())
            {
                Server server = (Server)servers.next();

                // Skipping the primary server keeps it from appearing twice.
                if (server.getID()==primaryServerID)
                    continue;

                // Servers linked to the agent's division go to divisionServers; every other server
                // goes to enterpriseServers.
                if (division.hasLinkedServer(server.getID()))
                {
                    trace.data("Found server in the agent division: {0}", server);
                    divisionServers.add(server);
                }
                else
                {
                    trace.data("Found server out of the agent division: {0}", server);
                    enterpriseServers.add(server);
                }
            }
            // The iterator is closed after the full scan and before the commit.
            servers.close();

            t.commit();
        }
        catch (SlmException ex) {
            try {
                if (t!=null)
                    t.rollback();
            } catch (SlmException ex1) {
            }
            // Both lists may already hold servers added before the error.
            returnCode = -999;
            return false;
        }
        finally
        {
            // release the shared lock
            lock.releaseShared();
        }

        return true;
    }

}
