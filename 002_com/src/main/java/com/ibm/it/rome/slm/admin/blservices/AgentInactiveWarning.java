/*
 * Marks agents as inactive on behalf of a calling server, accepting either one agent set through
 * setAgent or the inherited agents list. executeService picks the path by which of the two is
 * present. It rejects the request when both or neither are given, since then the caller's runtime
 * cannot be told apart. For each agent, checkAgent looks up the server the agent belongs to, and
 * only agents that belong to this server are passed to markInactive. A result code is stored at
 * each agent's position, and an internal error replaces that code if marking fails.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

public class AgentInactiveWarning extends AgentService {

    static final String COPYRIGHT =
        "(C) Copyright Acme Widgets 2010. All rights reserved.";

    private Long agent11;
    private AgentHome agentHome;

    public AgentInactiveWarning(Server server) {
        super(server, 4, "agent inactive warning");
    }


    protected boolean executeService() {

        trace.entry("executeService");

        // A fresh AgentHome is created on every call, so execute21, execute11 and checkAgent all
        // share this one instance.
        agentHome = new AgentHome();

        try {
        	// A null single agent means the list form is expected. A non-null one requires the
        	// list to be absent.
        	if (agent11 == null){
        		if (agents == null) {
        			setInternalErrorReturnCode("Cannot determine calling server version - all lists null", null);
        			return false;
        		}
        		execute21();
        	} else {
        		if (agents != null) {
        			setInternalErrorReturnCode("Cannot determine calling server version - all lists NOT null", null);
        			return false;
        		}
        		execute11();
        	}

        } catch (SlmException e) {
            setInternalErrorReturnCode("Internal error checking agents", e);
            return false;
        }

        trace.exit("executeService");
        return true;
    }

    public void setAgent(Long agent) {
        this.agent11 = agent;
    }

    private void execute21() throws SlmException {

        trace.trace("Runtime 2.1 requested service");

        // Both calls run once, before the loop, so every agent in the list is checked after this
        // server-wide step.
        initialize();
        agentHome.markActivityByServer(serverId, 1);

        long agentId;
        int returnCode;

        for (int i=0; i<agents.size(); i++) {

            agentId = ((Long)agents.get(i)).longValue();

            returnCode = checkAgent(agentId);
            // Codes are stored by loop index, so code i always belongs to the i-th agent in the
            // list.
            setReturnCode(i, returnCode);

            if (returnCode == 0) {
                try {
                    agentHome.markInactive(agentId);
                } catch (SlmException e) {
                    String msg = new StringBuffer("Internal error marking agent as inactive ")
                                                .append(agentId)
                                                .toString();
                    // A failed mark overwrites this agent's code with an internal error and moves
                    // on, so one failure does not stop the remaining agents.
                    setInternalErrorReturnCode(msg, e, i);
                    continue;
                }
            }
            trace.trace(new StringBuffer("This agent seems to be effectively inactive: ")
                                         .append(agentId).toString());
        }
    }

    //this part working only against 1.1 runtime
    private void execute11() throws SlmException {

        trace.trace("Runtime 1.1 requested service");

        // Only one code slot is needed because this path handles a single agent.
        returnCodes = new int[1];
        int returnCode = checkAgent(agent11);
        setReturnCode(0, returnCode);

        if (returnCode == 0) {
            try {
                agentHome.markInactive(agent11);
            } catch (SlmException e) {
                String msg = new StringBuffer("Internal error marking agent as inactive ")
                                              .append(agent11.longValue())
                                              .toString();

                setInternalErrorReturnCode(msg, e, 0);
                return;
            }
        }
        trace.trace(new StringBuffer("This agent seems to be effectively inactive: ")
                                     .append(agent11.longValue()).toString());
    }


    private int checkAgent(long agentId) throws SlmException {

        Long agentServerId;
        int returnCode = 0;

        // A null result means the agent is not known at all.
        agentServerId = agentHome.retrieveServer(agentId);

        if (agentServerId == null) {
            trace.trace(new StringBuffer("Unknown agent: ").append(agentId).toString());
            return -1;
        }
        // For example, an agent recorded on server 7, checked while serverId is 5, is logged as a
        // warning and gets -503.
        if (agentServerId.longValue() != serverId) {
            trace.log(new StringBuffer("WARNING: Agent ").append(agentId)
                                            .append(" is plugged on server ")
                                            .append(agentServerId.longValue())
                                            .append(" instead of ").append(serverId)
                                            .toString());
            // agent plugged on a different server
            return -503;
        }
        return returnCode;
    }
}
