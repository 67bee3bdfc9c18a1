package com.ibm.license.mgmt.service.beans;

public class AnalyzeCapacityClassifyInstancesBean {
    private long agentId;
    private boolean aggregationPending;
    private String[] componentNames;
    private String[] componentVersions;
    private String division;
    private String networkAddress;
    private boolean unconfirmedOfferingInstances;

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setAggregationPending(boolean aggregationPending) {
        this.aggregationPending = aggregationPending;
    }

    public String[] getComponentNames() {
        return componentNames;
    }

    public void setComponentNames(String[] componentNames) {
        this.componentNames = componentNames;
    }

    public String[] getComponentVersions() {
        return componentVersions;
    }

    public void setComponentVersions(String[] componentVersions) {
        this.componentVersions = componentVersions;
    }

    public String getDivision() {
        return division;
    }

    public String getNetworkAddress() {
        return networkAddress;
    }

    public void setUnconfirmedOfferingInstances(boolean unconfirmedOfferingInstances) {
        this.unconfirmedOfferingInstances = unconfirmedOfferingInstances;
    }
}
