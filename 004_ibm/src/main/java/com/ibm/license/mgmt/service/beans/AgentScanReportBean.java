/*
 * Holds one row of an agent scan report as returned by ISoftwareScanService.getAgentsScanReport.
 * It has plain getters and setters with no checks, and the scan state is kept as an int code.
 */
package com.ibm.license.mgmt.service.beans;

public class AgentScanReportBean {
    private long agentId;
    private String networkAddress;
    private String operatingSystem;
    private int scanState;
    /**
     * The server id is a String here, while AgentSummaryBean keeps its serverId as a long.
     */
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

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setNetworkAddress(String networkAddress) {
        this.networkAddress = networkAddress;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setScanState(int scanState) {
        this.scanState = scanState;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
