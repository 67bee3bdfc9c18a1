package com.ibm.license.mgmt.ui.agent;

/**
 * The user object of an agents table row: the id of the agent that the row shows.
 */
public class AgentBasicInfo {

    /**
     * This is 0 until setAgentId is called.
     */
    private long agentId;

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }
}
