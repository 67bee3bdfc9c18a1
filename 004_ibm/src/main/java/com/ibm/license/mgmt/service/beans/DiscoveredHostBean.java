package com.ibm.license.mgmt.service.beans;

import java.util.Date;

public class DiscoveredHostBean {
    private int agentExclusionStatus;
    private int agentInstallationStatus;
    private String comment;
    private String hostName;
    private String ipAddress;
    private String macAddress;
    private String operatingSystem;
    private String osNameVersion;
    private Date time;

    public int getAgentExclusionStatus() {
        return agentExclusionStatus;
    }

    public int getAgentInstallationStatus() {
        return agentInstallationStatus;
    }

    public String getComment() {
        return comment;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public String getOsNameVersion() {
        return osNameVersion;
    }

    public Date getTime() {
        return time;
    }
}
