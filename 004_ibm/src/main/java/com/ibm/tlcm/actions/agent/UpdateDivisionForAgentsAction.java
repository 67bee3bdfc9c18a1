/*
 * Moves the agents in the inherited agentIds into one division. After setDivisionID, doAction
 * passes the ids and the division id to AgentBO.updateDivisionForAgents in a single call.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.system.SlmException;

public class UpdateDivisionForAgentsAction extends AbstractAgentConfAction {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001,2008. All rights reserved.";
    /**
     * Stays 0 unless setDivisionID is called, and is passed on as is.
     */
    private long divisionID = 0;

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        AgentBO.updateDivisionForAgents(agentIds, divisionID);
        trace.exit("doAction");
    }
    
    public void setDivisionID(long divisionID){
        this.divisionID = divisionID;
    }
}
