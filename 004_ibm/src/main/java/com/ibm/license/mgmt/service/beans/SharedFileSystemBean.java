/*
 * Describes a shared file system: the host name and exported directory, an identifier, a status
 * code, an overscanned flag and optional links to an agent and a parent entry.
 */
package com.ibm.license.mgmt.service.beans;

public class SharedFileSystemBean {
    /**
     * A boxed Long, so it can be null where no agent is set, unlike the primitive id that reads 0.
     */
    private Long agentId;
    private String exportedDirectory;
    private String hostName;
    private long id;
    private boolean overscanned;
    /**
     * Also a boxed Long that stays null until set; the bean does not check that it names an
     * existing entry.
     */
    private Long parentId;
    private int status;

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public String getExportedDirectory() {
        return exportedDirectory;
    }

    public void setExportedDirectory(String exportedDirectory) {
        this.exportedDirectory = exportedDirectory;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isOverscanned() {
        return overscanned;
    }

    public void setOverscanned(boolean overscanned) {
        this.overscanned = overscanned;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
