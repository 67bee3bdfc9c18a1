/*
 * Describes a node by an identifier and name set only in the constructor, with an array of agent
 * summaries that can be attached afterwards; equality and hashing use only the identifier and
 * name.
 */
package com.ibm.license.mgmt.service.beans;

public class NodeBean {
    /**
     * Null until setAgentBeans is called; the getter returns the stored array itself, so changes
     * made through it show in the bean.
     */
    private AgentSummaryBean[] agentBeans;
    private long nodeId;
    private String nodeName;

    public NodeBean(long nodeId, String nodeName) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
    }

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

    @Override
    public boolean equals(Object other) {
        // Objects.equals lets two nodes with null names compare equal; the agent array takes no
        // part, so beans that differ only in their agents are equal.
        return other instanceof NodeBean && ((NodeBean) other).nodeId == nodeId
            && java.util.Objects.equals(((NodeBean) other).nodeName, nodeName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(nodeId, nodeName);
    }
}
