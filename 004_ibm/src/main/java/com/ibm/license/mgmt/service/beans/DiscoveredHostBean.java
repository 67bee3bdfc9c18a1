/*
 * Describes one host found by discovery: host name, IP and MAC addresses, three operating-system
 * strings, a time, an accuracy figure, a comment and two int statuses for agent exclusion and
 * installation. Each field is an independent mutable property and none is derived from another.
 */
package com.ibm.license.mgmt.service.beans;

import java.util.Date;

public class DiscoveredHostBean {
    /**
     * Both status fields are plain ints with no range check and read 0 until set.
     */
    private int agentExclusionStatus;
    private int agentInstallationStatus;
    private String comment;
    private String hostName;
    private String ipAddress;
    private String macAddress;
    /**
     * operatingSystem, osNameVersion and osVersion are three separate strings; setting osVersion
     * does not update osNameVersion or the other way round.
     */
    private String operatingSystem;
    private String osNameVersion;
    /**
     * The Date given to setTime is kept and returned by reference, so changing that Date later
     * also changes this host's time; null until set.
     */
    private Date time;
    /**
     * A plain int, 0 until set, with no range check here.
     */
    private int accuracy;
    private String osVersion;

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

    public void setAgentExclusionStatus(int agentExclusionStatus) {
        this.agentExclusionStatus = agentExclusionStatus;
    }

    public void setAgentInstallationStatus(int agentInstallationStatus) {
        this.agentInstallationStatus = agentInstallationStatus;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setOsNameVersion(String osNameVersion) {
        this.osNameVersion = osNameVersion;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
