/*
 * Holds one agent's row for classifying instances in capacity analysis: agent id, division,
 * network address, operating system, the component names and versions found there, and the
 * inclusion, exclusion and pending-aggregation flags. Many fields have only a setter in this
 * class.
 */
package com.ibm.license.mgmt.service.beans;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;

public class AnalyzeCapacityClassifyInstancesBean {
    private long agentId;
    private boolean aggregationPending;
    /**
     * The names and versions are two separate arrays. The bean does not check that their lengths
     * match, so any pairing by index is up to the code that fills them.
     */
    private String[] componentNames;
    private String[] componentVersions;
    private String division;
    private String networkAddress;
    private boolean unconfirmedOfferingInstances;
    private String exclusionComment;
    /**
     * The exclusion reason uses the ExclusionReason type from the aggregation properties package,
     * and exclusionComment holds free text next to it.
     */
    private ExclusionReason exclusionReason;
    private boolean included;
    private String osName;
    private String osVersion;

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

    /**
     * Stores the caller's array itself, so later changes to that array show through
     * getComponentNames; the same holds for the versions.
     */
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

    public void setDivision(String division) {
        this.division = division;
    }

    public void setExclusionComment(String exclusionComment) {
        this.exclusionComment = exclusionComment;
    }

    public void setExclusionReason(ExclusionReason exclusionReason) {
        this.exclusionReason = exclusionReason;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public void setNetworkAddress(String networkAddress) {
        this.networkAddress = networkAddress;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
