/*
 * Holds one server's row within a product's audit report details: processor brand, model, type and
 * vendor, PVU per core, full- and sub-capacity core and PVU totals, the instance count and the
 * instances themselves, plus flags on aggregation, exclusion, default bundling and sub-capacity
 * eligibility. Every value is stored as given and nothing is derived, so the totals are not
 * recomputed from pvuPerCore and the instance count is not taken from the array.
 */
package com.ibm.license.mgmt.service.beans;

public class AuditReportDetailsServerBean {
    /** The rows are read from the aggregation output (adm.pvu_usage, or the report made of it): its data is there. */
    private boolean aggregationDataAvailable = true;
    /**
     * Starts false and changes only through setAggregationPending.
     */
    private boolean aggregationPending;
    private boolean allInstancesExcluded;
    private int cpuCoresFullCapacity;
    private int cpuCoresSubCapacity;
    private boolean hasInstancesAssignedByDefaultBundling;
    /**
     * Stored and returned by reference, so changing an element through the returned array changes
     * this bean's instances too; null until set.
     */
    private AuditReportDetailsInstanceBean[] instances;
    private long nodeId;
    /**
     * Set on its own; nothing here keeps it equal to instances.length, and it stays 0 if only the
     * array is set.
     */
    private int numberOfInstances;
    private String processorBrand;
    private long processorId;
    private String processorModel;
    private String processorType;
    private String processorVendor;
    private int pvuFullCapacity;
    /**
     * A long while the PVU totals are ints; nothing here multiplies it by a core count, so a
     * caller computing a total, e.g. 4 cores times 100 per core giving 400, must narrow the result
     * to int itself before calling setPvuFullCapacity or setPvuSubCapacity.
     */
    private long pvuPerCore;
    private int pvuSubCapacity;
    private String serverId;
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

    public int getCpuCoresFullCapacity() {
        return cpuCoresFullCapacity;
    }

    public void setCpuCoresFullCapacity(int cpuCoresFullCapacity) {
        this.cpuCoresFullCapacity = cpuCoresFullCapacity;
    }

    public int getCpuCoresSubCapacity() {
        return cpuCoresSubCapacity;
    }

    public void setCpuCoresSubCapacity(int cpuCoresSubCapacity) {
        this.cpuCoresSubCapacity = cpuCoresSubCapacity;
    }

    public boolean isHasInstancesAssignedByDefaultBundling() {
        return hasInstancesAssignedByDefaultBundling;
    }

    public AuditReportDetailsInstanceBean[] getInstances() {
        return instances;
    }

    public void setInstances(AuditReportDetailsInstanceBean[] instances) {
        this.instances = instances;
    }

    public long getNodeId() {
        return nodeId;
    }

    public int getNumberOfInstances() {
        return numberOfInstances;
    }

    public String getProcessorBrand() {
        return processorBrand;
    }

    public void setProcessorBrand(String processorBrand) {
        this.processorBrand = processorBrand;
    }

    public long getProcessorId() {
        return processorId;
    }

    public String getProcessorModel() {
        return processorModel;
    }

    public void setProcessorModel(String processorModel) {
        this.processorModel = processorModel;
    }

    public String getProcessorType() {
        return processorType;
    }

    public void setProcessorType(String processorType) {
        this.processorType = processorType;
    }

    public String getProcessorVendor() {
        return processorVendor;
    }

    public void setProcessorVendor(String processorVendor) {
        this.processorVendor = processorVendor;
    }

    public int getPvuFullCapacity() {
        return pvuFullCapacity;
    }

    public void setPvuFullCapacity(int pvuFullCapacity) {
        this.pvuFullCapacity = pvuFullCapacity;
    }

    public long getPvuPerCore() {
        return pvuPerCore;
    }

    public void setPvuPerCore(long pvuPerCore) {
        this.pvuPerCore = pvuPerCore;
    }

    public int getPvuSubCapacity() {
        return pvuSubCapacity;
    }

    public void setPvuSubCapacity(int pvuSubCapacity) {
        this.pvuSubCapacity = pvuSubCapacity;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public boolean isSubcapacityIneligible() {
        return subcapacityIneligible;
    }

    public void setAggregationPending(boolean aggregationPending) {
        this.aggregationPending = aggregationPending;
    }

    public void setHasInstancesAssignedByDefaultBundling(boolean hasInstancesAssignedByDefaultBundling) {
        this.hasInstancesAssignedByDefaultBundling = hasInstancesAssignedByDefaultBundling;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setNumberOfInstances(int numberOfInstances) {
        this.numberOfInstances = numberOfInstances;
    }

    public void setProcessorId(long processorId) {
        this.processorId = processorId;
    }
}
