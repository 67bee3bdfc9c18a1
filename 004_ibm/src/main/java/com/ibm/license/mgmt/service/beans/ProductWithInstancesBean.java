/*
 * Describes a product as found on one agent: the agent and product identifiers, the offering name,
 * division and network address, an included flag, an exclusion reason code and comment, and the
 * names of its instances.
 */
package com.ibm.license.mgmt.service.beans;

public class ProductWithInstancesBean {
    private long agentId;
    private String division;
    private String excludedComment;
    /**
     * A boxed Short that stays null until set, whereas the primitive fields start at 0 and false.
     */
    private Short excludedReason;
    /**
     * Starts false on a new bean; nothing here ties it to excludedReason or excludedComment, so
     * each must be set on its own.
     */
    private boolean included;
    /**
     * Returned as the stored array itself, not a copy.
     */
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

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setExcludedComment(String excludedComment) {
        this.excludedComment = excludedComment;
    }

    public void setExcludedReason(Short excludedReason) {
        this.excludedReason = excludedReason;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public void setNetworkAddress(String networkAddress) {
        this.networkAddress = networkAddress;
    }

    public void setOfferingName(String offeringName) {
        this.offeringName = offeringName;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
