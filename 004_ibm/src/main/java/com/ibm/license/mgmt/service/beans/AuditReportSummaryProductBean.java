/*
 * Summarizes one product in an audit report: its id, name and version, full- and sub-capacity core
 * and PVU figures, the savings from the default rule for each capacity kind, and flags on
 * aggregation, exclusion, default bundling and sub-capacity eligibility. It stores what callers
 * set and computes nothing, so the savings are neither subtracted from nor checked against the
 * totals here.
 */
package com.ibm.license.mgmt.service.beans;

public class AuditReportSummaryProductBean {
    /** The rows are read from the aggregation output (adm.pvu_usage, or the report made of it): its data is there. */
    private boolean aggregationDataAvailable = true;
    /**
     * Starts false and changes only through setAggregationPending; it is independent of
     * aggregationDataAvailable, so both can read true at once.
     */
    private boolean aggregationPending;
    private boolean allInstancesExcluded;
    private int cpuCoreFullCapacity;
    private int cpuCoreSubCapacity;
    /**
     * Two separate ints, one per capacity kind, each 0 until set; nothing here keeps them
     * non-negative or tied to the PVU totals.
     */
    private int defaultRuleSavingFull;
    private int defaultRuleSavingSub;
    /**
     * Starts false and changes only through its setter, independent of allInstancesExcluded.
     */
    private boolean hasInstancesAssignedByDefaultBundling;
    private long productId;
    private String productName;
    private String productVersion;
    /**
     * Nothing here keeps pvuSubCapacity at or below this value.
     */
    private int pvuFullCapacity;
    private int pvuSubCapacity;
    private long reportId;
    private boolean subcapacityIneligible;

    public boolean isAggregationDataAvailable() {
        return aggregationDataAvailable;
    }

    public boolean isAggregationPending() {
        return aggregationPending;
    }

    /**
     * Named without the is prefix, so JavaBeans introspection does not pair it with
     * setAllInstancesExcluded as a property reader, and code must call it by this exact name.
     */
    public boolean allInstancesExcluded() {
        return allInstancesExcluded;
    }

    public void setAllInstancesExcluded(boolean allInstancesExcluded) {
        this.allInstancesExcluded = allInstancesExcluded;
    }

    public int getCpuCoreFullCapacity() {
        return cpuCoreFullCapacity;
    }

    public void setCpuCoreFullCapacity(int cpuCoreFullCapacity) {
        this.cpuCoreFullCapacity = cpuCoreFullCapacity;
    }

    public int getCpuCoreSubCapacity() {
        return cpuCoreSubCapacity;
    }

    public void setCpuCoreSubCapacity(int cpuCoreSubCapacity) {
        this.cpuCoreSubCapacity = cpuCoreSubCapacity;
    }

    public int getDefaultRuleSavingFull() {
        return defaultRuleSavingFull;
    }

    public int getDefaultRuleSavingSub() {
        return defaultRuleSavingSub;
    }

    public boolean isHasInstancesAssignedByDefaultBundling() {
        return hasInstancesAssignedByDefaultBundling;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public int getPvuFullCapacity() {
        return pvuFullCapacity;
    }

    public void setPvuFullCapacity(int pvuFullCapacity) {
        this.pvuFullCapacity = pvuFullCapacity;
    }

    public int getPvuSubCapacity() {
        return pvuSubCapacity;
    }

    public void setPvuSubCapacity(int pvuSubCapacity) {
        this.pvuSubCapacity = pvuSubCapacity;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public boolean isSubcapacityIneligible() {
        return subcapacityIneligible;
    }

    public void setAggregationPending(boolean aggregationPending) {
        this.aggregationPending = aggregationPending;
    }

    public void setDefaultRuleSavingFull(int defaultRuleSavingFull) {
        this.defaultRuleSavingFull = defaultRuleSavingFull;
    }

    public void setDefaultRuleSavingSub(int defaultRuleSavingSub) {
        this.defaultRuleSavingSub = defaultRuleSavingSub;
    }

    public void setHasInstancesAssignedByDefaultBundling(boolean hasInstancesAssignedByDefaultBundling) {
        this.hasInstancesAssignedByDefaultBundling = hasInstancesAssignedByDefaultBundling;
    }
}
