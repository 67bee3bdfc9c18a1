package com.ibm.it.rome.slm.scp;

/**
 * Holds the organization name and agent ID taken from a client certificate. It is immutable once
 * built.
 */
public class ScpClientCertificateInfo {

    private String organizationName;
    private long agentId;

    public ScpClientCertificateInfo(String organizationName, long agentId) {
        this.organizationName = organizationName;
        this.agentId = agentId;
    }

    public long getAgentId() {
        return agentId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String toString() {
        return "{Organization Name=" + organizationName + ",AgentId=" + agentId + "}";
    }
}
