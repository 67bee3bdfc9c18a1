package com.ibm.license.mgmt.service.beans;

public class AgentScanningSharedFileSystemBean {
    private long agentId;
    private int designation;
    private String exportedDirectory;
    private long filesystemId;
    private String hostName;
    private String mountPoint;

    public long getAgentId() {
        return agentId;
    }

    public int getDesignation() {
        return designation;
    }

    public String getExportedDirectory() {
        return exportedDirectory;
    }

    public long getFilesystemId() {
        return filesystemId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getMountPoint() {
        return mountPoint;
    }
}
