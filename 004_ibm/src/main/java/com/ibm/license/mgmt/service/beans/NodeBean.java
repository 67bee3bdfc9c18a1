package com.ibm.license.mgmt.service.beans;

public class NodeBean {
    private AgentSummaryBean[] agentBeans;
    private long nodeId;
    private String nodeName;

    public AgentSummaryBean[] getAgentBeans() {
        return agentBeans;
    }

    public void setAgentBeans(AgentSummaryBean[] agentBeans) {
        this.agentBeans = agentBeans;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }
}
