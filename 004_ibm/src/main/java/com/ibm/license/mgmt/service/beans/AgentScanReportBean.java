package com.ibm.license.mgmt.service.beans;

public class AgentScanReportBean {
    private long agentId;
    private String networkAddress;
    private String operatingSystem;
    private int scanState;
    private String serverId;

    public long getAgentId() {
        return agentId;
    }

    public String getNetworkAddress() {
        return networkAddress;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public int getScanState() {
        return scanState;
    }

    public String getServerId() {
        return serverId;
    }
}
