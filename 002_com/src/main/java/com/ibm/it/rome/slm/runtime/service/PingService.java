/*
 * Records that an agent is alive by writing the current time as its alive time in one transaction.
 * The caller constructs it with the agent ID and calls execute.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.util.TimeManager;

/**
 * Service used by the agents to refresh their 'alive time' at every ping.
 *
 */
public class PingService {
    static final String COPYRIGHT =
            "(C) Copyright Sample Software Ltd. 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(PingService.class);
    private long agentID;
    /**
     * Never assigned after initialisation, so getReturnCode reports 0.
     */
    private int returnCode = 0;

    public PingService(long agentID) {
        super();
        this.agentID = agentID;
    }

    public boolean execute() {
        // Trace level 7 guards only the start and stop messages; the agent ID is traced on every
        // call.
        if ( trace.isTraceable( 7 ) ) {
            trace.jstart( "execute()", "start of ping service" );
        }
        trace.jdata( "execute()", "Ping agent {0} ", this.agentID );

        Transaction t = null;

        try {
            t = new Transaction();
            AgentHandler ah = new AgentHandler(t);
            // Updates the alive time by agent ID directly, without loading the agent row first.
            ah.updateAliveTime(agentID, TimeManager.getTime());
            t.commit();
        } catch (SlmException e) {
            // The failure is rolled back and traced; the result of execute and the return code
            // stay the same.
            Transaction.rollbackTransaction(t);
            trace.jerror( "execute()", e );
        } finally {
            Transaction.endTransaction(t);
        }
        if ( trace.isTraceable( 7 ) ) {
            trace.jstop( "execute()", "ping service completed" );
        }
        return true;
    }

    public int getReturnCode() {
        return returnCode;
    }

}
