/*
 * Carries one product's entry in an audit report's details: its ids, name and version, full- and
 * sub-capacity CPU core and PVU figures, a product details bean, and the servers behind the
 * figures as an array of server beans. Each field is a plain mutable property read and written
 * through its getter and setter, and nothing is computed or checked here, so callers must fill
 * every figure themselves.
 */
package com.ibm.license.mgmt.service.beans;

public class AuditReportDetailsProductBean {
    private int cpuCoreFullCapacity;
    /**
     * Nothing here keeps the sub-capacity count at or below the full-capacity one; like every int
     * field in this bean it reads 0 until set.
     */
    private int cpuCoreSubCapacity;
    private String name;
    private String pid;
    /**
     * Null until set.
     */
    private ProductDetailsBean productDetails;
    private long productId;
    private int pvuFullCapacity;
    private int pvuSubCapacity;
    private long reportId;
    /**
     * The setter keeps the caller's array and the getter returns that same reference, so an
     * element replaced through either is seen by everyone holding this bean; null until set.
     */
    private AuditReportDetailsServerBean[] servers;
    private String version;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public ProductDetailsBean getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetailsBean productDetails) {
        this.productDetails = productDetails;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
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

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public AuditReportDetailsServerBean[] getServers() {
        return servers;
    }

    public void setServers(AuditReportDetailsServerBean[] servers) {
        this.servers = servers;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
