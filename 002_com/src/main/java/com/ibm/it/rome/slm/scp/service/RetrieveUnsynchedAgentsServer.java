/*
 * Returns the IDs of agents reported as unsynchronized by the RetrieveUnsynchedAgents business
 * service. The request carries one token followed by the closing tag. After the end check, the
 * service runs under the authenticated runtime and each agent ID it yields is written as one line
 * of a "codes" table. A failed run still returns an empty codes table. A malformed end gives SCP
 * code 3 and any exception gives code 2.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.RetrieveUnsynchedAgents;
import com.ibm.it.rome.slm.scp.SCPerror;

import java.io.IOException;
import java.util.Enumeration;

public class RetrieveUnsynchedAgentsServer extends ServiceSkeleton {
    
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";
    	
    /**
     * As a static field named trace, it hides any trace field inherited from ServiceSkeleton, so
     * every trace call in this class goes to a feeder created for this class.
     */
    private final static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(RetrieveUnsynchedAgentsServer.class);
    
    public RetrieveUnsynchedAgentsServer() {
        super("RetrieveUnsynchedAgents");
    }
    
    /**
     * Returns the SCP code placed in the reply; the business service's own code is sent alongside
     * as the service code.
     */
    public int doProcess() {
        trace.entry("doProcess()");
        int scpReturnCode = 0;
        int serviceReturnCode = 0;
        String errorString = null;

        try {
            // Fetching Dummy token 
            String agentIDStr = getLine();

            // The one line read is not examined; only the end tag is checked, and a bad one stops
            // before the business service runs.
            if(!isWellEndedRequest()) {
                trace.jdebug("doProcess()", "Wrong end request : value {0}", getLastString());
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode,
                        serviceReturnCode,
                        SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            
            // Executing Business Logic
            boolean res;
            RetrieveUnsynchedAgents businessLogic = new RetrieveUnsynchedAgents(getAuthenticatedRuntime());
            res = businessLogic.execute();
            serviceReturnCode = businessLogic.getReturnCode();

            trace.trace("Check Agent Synch executed with scp return code={0} service return code={1}",
                          new Object[] {Integer.toString(scpReturnCode), 
                                           Integer.toString(serviceReturnCode)});
            
            // The response always gets a codes table: empty on failure, filled otherwise.
            if (!res) {
                sendDummyResponse();
            }else {
            Enumeration agents = businessLogic.getUnsynchedAgents();
            
            openTable("codes");
            
            Long agentId;
            while (agents.hasMoreElements()) {
                // Each element is cast to Long; anything else throws ClassCastException, which
                // ends in code 2 after the table was already opened.
                agentId = (Long)agents.nextElement();
                putLine(agentId.longValue());
            }
            closeTable("codes");
            }

            closeResponseContent(scpReturnCode,
                    serviceReturnCode,
                    SCPerror.getMessage(scpReturnCode));
            trace.exit("doProcess()");
        }
        
        catch (Exception e) {
            trace.error(e);
            scpReturnCode = 2;
            closeResponseContent(scpReturnCode,
                    serviceReturnCode,
                    SCPerror.getMessage(scpReturnCode) + "/" + e);
        }
        return scpReturnCode;
    }
    
    /**
     * An IOException is only logged, so doProcess still closes the response afterwards.
     */
    protected void sendDummyResponse() {
        try {
            sendEmptyTable("codes");
        } catch (IOException e) {
            trace.error(e);
        }
    }
}
