/*
 * Holds one product instance row in an audit report's details. The row carries the agent and its
 * division, the component name and version, network and IP address, operating system, activity and
 * scan times, the partition, inclusion and exclusion state, and the ids and last-modified times of
 * the underlying inventory records. toGroupedProductInstanceBean turns the row into the shape of
 * the grouped instance tables. The fields are plain and are set without checks.
 */
package com.ibm.license.mgmt.service.beans;

import java.sql.Timestamp;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import java.util.Date;
/**
 * IReportService.getAuditReportDetailsInstances returns these rows in an array.
 */
public class AuditReportDetailsInstanceBean {
    private long agentId;
    private String componentName;
    private String componentVersion;
    private boolean defaultRuleApplied;
    private String division;
    private long divisionId;
    private String exclusionComment;
    /**
     * The exclusion reason comes from the aggregation properties package, exclusionComment carries
     * free text, and included records whether the instance counts.
     */
    private ExclusionReason exclusionReason;
    private boolean included;
    private String ipAddress;
    /**
     * The time fields are java.util.Date, while the last-modified times further down are
     * java.sql.Timestamp, a subclass of Date.
     */
    private Date lastAgentActivity;
    private Date lastSoftwareScan;
    private String networkAddress;
    private String osName;
    private String osVersion;
    /**
     * The partition id is a boxed Long, so it can be null where no partition applies, unlike the
     * primitive ids.
     */
    private Long partitionId;
    /**
     * The inventory ids and prodInvLastModifiedTimes are two separate arrays with no length check
     * between them.
     */
    private long[] prodInvIds;
    private boolean aggregationPending;
    private long componentId;
    private Timestamp[] prodInvLastModifiedTimes;

    public long getAgentId() {
        return agentId;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getComponentVersion() {
        return componentVersion;
    }

    /**
     * Reports whether the default rule decided this instance, as set by setDefaultRuleApplied.
     */
    public boolean isDefaultRuleApplied() {
        return defaultRuleApplied;
    }

    public String getDivision() {
        return division;
    }

    public long getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(long divisionId) {
        this.divisionId = divisionId;
    }

    public String getExclusionComment() {
        return exclusionComment;
    }

    public void setExclusionComment(String exclusionComment) {
        this.exclusionComment = exclusionComment;
    }

    public ExclusionReason getExclusionReason() {
        return exclusionReason;
    }

    public void setExclusionReason(ExclusionReason exclusionReason) {
        this.exclusionReason = exclusionReason;
    }

    public boolean isIncluded() {
        return included;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Date getLastAgentActivity() {
        return lastAgentActivity;
    }

    public void setLastAgentActivity(Date lastAgentActivity) {
        this.lastAgentActivity = lastAgentActivity;
    }

    public Date getLastSoftwareScan() {
        return lastSoftwareScan;
    }

    public void setLastSoftwareScan(Date lastSoftwareScan) {
        this.lastSoftwareScan = lastSoftwareScan;
    }

    public String getNetworkAddress() {
        return networkAddress;
    }

    public void setNetworkAddress(String networkAddress) {
        this.networkAddress = networkAddress;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public Long getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(Long partitionId) {
        this.partitionId = partitionId;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it also change the bean.
     */
    public long[] getProdInvIds() {
        return prodInvIds;
    }

    /** The instance as a row of the grouped instance tables: the component is the product. */
    public GroupedProductInstanceBean toGroupedProductInstanceBean() {
        // Builds a new grouped bean on each call, so changing the result leaves this row
        // untouched.
        GroupedProductInstanceBean bean = new GroupedProductInstanceBean();
        bean.setNetworkAddress(networkAddress);
        bean.setOsName(osName);
        bean.setOsVersion(osVersion);
        // The ids array is passed on as the same reference, so this row and the grouped bean share
        // it.
        bean.setProdInvIds(prodInvIds);
        // The division name moves into divisionName, and the component name and version move into
        // the product fields on the next lines.
        bean.setDivisionName(division);
        bean.setProductName(componentName);
        bean.setProductVersion(componentVersion);
        // Only seven fields carry over. Agent id, IP address, dates, partition, inclusion and
        // exclusion state, and the last-modified times are dropped.
        return bean;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setAggregationPending(boolean aggregationPending) {
        this.aggregationPending = aggregationPending;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setComponentVersion(String componentVersion) {
        this.componentVersion = componentVersion;
    }

    public void setDefaultRuleApplied(boolean defaultRuleApplied) {
        this.defaultRuleApplied = defaultRuleApplied;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Stores the caller's array as is; the setter for prodInvLastModifiedTimes below does the same
     * with its Timestamp array.
     */
    public void setProdInvIds(long[] prodInvIds) {
        this.prodInvIds = prodInvIds;
    }

    public void setProdInvLastModifiedTimes(Timestamp[] prodInvLastModifiedTimes) {
        this.prodInvLastModifiedTimes = prodInvLastModifiedTimes;
    }
}
