/*
 * Carries server status: a server version, a build version, a database name and an install path;
 * only the two versions can be read back through getters.
 */
package com.ibm.license.mgmt.service.beans;

public class ServerInfoStatusBean {
    private String buildVer;
    private String dbName;
    private String installPath;
    /**
     * Kept apart from buildVer; the class does not combine them.
     */
    private String serverVer;

    public String getBuildVer() {
        return buildVer;
    }

    public void setBuildVer(String buildVer) {
        this.buildVer = buildVer;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public String getServerVer() {
        return serverVer;
    }

    public void setServerVer(String serverVer) {
        this.serverVer = serverVer;
    }
}
