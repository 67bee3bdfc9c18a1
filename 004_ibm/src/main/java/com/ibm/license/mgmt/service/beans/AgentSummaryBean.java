/*
 * Holds one agent's summary for display: status codes, catalog version, division, last activity
 * and scan times, network address and operating system. Most fields have a setter and a getter,
 * and the operating system is exposed only through the combined getOs.
 */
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
    /**
     * Kept apart from catalogStatus and catalogVersion, and set only through its own setter.
     */
    private boolean catalogUpToDate;
    private String osName;
    private String osVersion;
    private String server;
    private long serverId;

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

    /**
     * Joins name and version with one space, for example "Linux" and "5" give "Linux 5". A null
     * version yields the name alone, so a caller that knows only the name can leave the version
     * unset.
     */
    public String getOs() {
        return osVersion == null ? osName : osName + " " + osVersion;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setCatalogUpToDate(boolean catalogUpToDate) {
        this.catalogUpToDate = catalogUpToDate;
    }

    public void setCatalogVersion(Date catalogVersion) {
        this.catalogVersion = catalogVersion;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setLastActivity(Date lastActivity) {
        this.lastActivity = lastActivity;
    }

    public void setLastSoftwareScan(Date lastSoftwareScan) {
        this.lastSoftwareScan = lastSoftwareScan;
    }

    public void setNetworkAddress(String networkAddress) {
        this.networkAddress = networkAddress;
    }

    /**
     * The name and the version are stored separately and are read back only through getOs.
     */
    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
}
