/*
 * Holds one row of the agent list that ISharedFileSystemService.getScanningAgents returns for a
 * shared file system. It pairs an agent id with the file system's id, host, exported directory and
 * mount point, plus an int designation code. The fields are set and read without checks.
 */
package com.ibm.license.mgmt.service.beans;

public class AgentScanningSharedFileSystemBean {
    private long agentId;
    /**
     * The designation is a plain int code that this bean neither checks nor interprets.
     */
    private int designation;
    private String exportedDirectory;
    /**
     * The file system id is kept as a long, the same type as the sharedFileSystemId that the
     * service methods take.
     */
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

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setDesignation(int designation) {
        this.designation = designation;
    }

    public void setExportedDirectory(String exportedDirectory) {
        this.exportedDirectory = exportedDirectory;
    }

    public void setFilesystemId(long filesystemId) {
        this.filesystemId = filesystemId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }
}
