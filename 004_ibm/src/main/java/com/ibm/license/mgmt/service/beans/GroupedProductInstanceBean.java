/*
 * Describes one grouped product instance: its product and bundle by id, name, version and full
 * name, the division, network address and OS strings of where it runs, an agent id, a scope id,
 * and the product inventory ids with their last-modified timestamps. Fields are independent
 * mutable properties, and none of the full names is built from its parts here.
 */
package com.ibm.license.mgmt.service.beans;

import java.sql.Timestamp;

public class GroupedProductInstanceBean {
    private String bundleName;
    private String bundleVersion;
    private String divisionName;
    /**
     * Set separately; changing bundleName or bundleVersion leaves it as it was.
     */
    private String fullBundleName;
    private String fullProductName;
    private String networkAddress;
    private String osName;
    private String osVersion;
    /**
     * prodInvIds and prodInvLastModifiedTimes are set by separate calls, and nothing here keeps
     * their lengths equal or their elements aligned; both arrays are kept and returned by
     * reference, and their Timestamp elements are mutable.
     */
    private long[] prodInvIds;
    private Timestamp[] prodInvLastModifiedTimes;
    private long productId;
    private String productName;
    private String productVersion;
    /**
     * agentId, bundleId and scopeId are longs that read 0 until set.
     */
    private long agentId;
    private long bundleId;
    /**
     * Kept apart from osName and osVersion, so setting those does not change it.
     */
    private String fullOsName;
    private long scopeId;

    public String getBundleName() {
        return bundleName;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getFullBundleName() {
        return fullBundleName;
    }

    public String getFullProductName() {
        return fullProductName;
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

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public long[] getProdInvIds() {
        return prodInvIds;
    }

    public void setProdInvIds(long[] prodInvIds) {
        this.prodInvIds = prodInvIds;
    }

    public Timestamp[] getProdInvLastModifiedTimes() {
        return prodInvLastModifiedTimes;
    }

    public void setProdInvLastModifiedTimes(Timestamp[] prodInvLastModifiedTimes) {
        this.prodInvLastModifiedTimes = prodInvLastModifiedTimes;
    }

    public long getProductId() {
        return productId;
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

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setBundleId(long bundleId) {
        this.bundleId = bundleId;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void setFullBundleName(String fullBundleName) {
        this.fullBundleName = fullBundleName;
    }

    public void setFullOsName(String fullOsName) {
        this.fullOsName = fullOsName;
    }

    public void setFullProductName(String fullProductName) {
        this.fullProductName = fullProductName;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setScopeId(long scopeId) {
        this.scopeId = scopeId;
    }
}
