package com.ibm.license.mgmt.service.beans;

public class SharedFileSystemBean {
    private String exportedDirectory;
    private String hostName;
    private String id;
    private int status;

    public String getExportedDirectory() {
        return exportedDirectory;
    }

    public String getHostName() {
        return hostName;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
