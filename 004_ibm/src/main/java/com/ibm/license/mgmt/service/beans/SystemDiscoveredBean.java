/*
 * Describes a discovered system by host name, IP address and operating system, with a comment and
 * an exclusion status.
 */
package com.ibm.license.mgmt.service.beans;

public class SystemDiscoveredBean {
    private String comment;
    /**
     * Read only through isExcluded, which reduces the int to a boolean.
     */
    private int exclusionStatus;
    private String hostName;
    private String ipAddress;
    private String operatingSystem;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * True only when the status is exactly 1; 0, 2 or any other value reads as not excluded.
     */
    public boolean isExcluded() {
        return exclusionStatus == 1;
    }

    public void setExclusionStatus(int exclusionStatus) {
        this.exclusionStatus = exclusionStatus;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }
}
