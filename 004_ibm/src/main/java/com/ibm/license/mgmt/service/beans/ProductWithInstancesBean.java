package com.ibm.license.mgmt.service.beans;

public class ProductWithInstancesBean {
    private long agentId;
    private String division;
    private String excludedComment;
    private Short excludedReason;
    private boolean included;
    private String[] instancesNames;
    private String networkAddress;
    private String offeringName;
    private long productId;

    public long getAgentId() {
        return agentId;
    }

    public String getDivision() {
        return division;
    }

    public String getExcludedComment() {
        return excludedComment;
    }

    public Short getExcludedReason() {
        return excludedReason;
    }

    public boolean isIncluded() {
        return included;
    }

    public String[] getInstancesNames() {
        return instancesNames;
    }

    public void setInstancesNames(String[] instancesNames) {
        this.instancesNames = instancesNames;
    }

    public String getNetworkAddress() {
        return networkAddress;
    }

    public String getOfferingName() {
        return offeringName;
    }

    public long getProductId() {
        return productId;
    }
}
