/*
 * Records the result of deleting one agent: its id, hostname and an int deletion status, each
 * filled through its setter.
 */
package com.ibm.license.mgmt.service.beans;

public class DeleteAgentStatusBean {
    private long agentID;
    private int deletionStatus;
    private String hostname;

    public void setAgentID(long agentID) {
        this.agentID = agentID;
    }

    public void setDeletionStatus(int deletionStatus) {
        this.deletionStatus = deletionStatus;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
}
