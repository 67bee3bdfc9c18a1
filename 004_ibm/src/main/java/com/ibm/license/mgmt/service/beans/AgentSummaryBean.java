package com.ibm.license.mgmt.service.beans;

import java.util.Date;

public class AgentSummaryBean {
    private long agentId;
    private int agentStatus;
    private int catalogStatus;
    private Date catalogVersion;
    private String division;
    private Date lastActivity;
    private Date lastSoftwareScan;
    private String networkAddress;
    private String os;

    public long getAgentId() {
        return agentId;
    }

    public int getAgentStatus() {
        return agentStatus;
    }

    public void setAgentStatus(int agentStatus) {
        this.agentStatus = agentStatus;
    }

    public int getCatalogStatus() {
        return catalogStatus;
    }

    public void setCatalogStatus(int catalogStatus) {
        this.catalogStatus = catalogStatus;
    }

    public Date getCatalogVersion() {
        return catalogVersion;
    }

    public String getDivision() {
        return division;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public Date getLastSoftwareScan() {
        return lastSoftwareScan;
    }

    public String getNetworkAddress() {
        return networkAddress;
    }

    public String getOs() {
        return os;
    }
}
