/*
 * Checks that a requesting agent exists and belongs to the division it names, then loads the
 * server record identified by the serverID control value so the caller can read it through
 * getServer. Callers set both IDs, call execute, then read getReturnCode and getServer. The work
 * runs in one transaction that is committed on success and ended on every path.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.transaction.Transaction;

public class DownloadTopology
{
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
    private Transaction t = null;
    /**
     * Its serverID control value, parsed as a long, picks the server that execute returns.
     */
    private ControlManager control;
    private SlmSystem system;

    private long agentID;
    private long divisionID;

    private int returnCode; // 0 ok, -1 unknown agent, -999 internal failure

    /**
     * Null until a request reaches loadServer.
     */
    private Server server;

    public DownloadTopology()
    {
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

    public Server getServer()
    {
        return server;
    }

    public boolean execute()
    {
        trace.entry("execute");
        trace.trace("Starting download topology service");
        trace.data("Request received from agent {0}", this.agentID);
        trace.data("Division specified: {0}", this.divisionID);

        boolean result = executeService();

        trace.exit("execute");
        return result;

    }

    private boolean executeService()
    {
        try {
            t = new Transaction();
            AgentHandler hl = new AgentHandler(t);
            ServerHandler sh = new ServerHandler(t);

            hl.bindLinks(false);
            Agent ag = hl.loadAgent(agentID);

            // Both checks share code -1: a known agent in division 3 that asks with division 5 is
            // refused in the same way as an unknown ID.
            if (ag == null || divisionID != ag.getDivisionID()) {
                trace.trace("Agent unknown or tied to a different division");
                returnCode = -1;
                t.rollback();
                return false;
            }

            trace.trace("Request accepted: retrieving topology");
            returnCode = 0;

            // The control value is a string and is parsed to the server's numeric ID.
            server = sh.loadServer(Long.parseLong(control
                                                  .getControl("serverID")));

            t.commit();
            return true;

        } catch (SlmException se) {

            Transaction.rollbackTransaction(t);
            returnCode = -999;
            return false;

        } finally {

            // Ends the transaction after commit, rollback or an early return alike.
            Transaction.endTransaction(t);

        }
    }
}
