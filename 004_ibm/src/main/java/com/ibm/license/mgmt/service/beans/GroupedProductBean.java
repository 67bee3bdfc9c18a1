/*
 * Groups several product ids under one product name and version, with a full product name kept as
 * its own string.
 */
package com.ibm.license.mgmt.service.beans;

public class GroupedProductBean {
    /**
     * Stored and returned by reference; null until set.
     */
    private long[] productIds;
    private String productName;
    private String productVersion;
    private String fullProductName;

    public long[] getProductIds() {
        return productIds;
    }

    public void setProductIds(long[] productIds) {
        this.productIds = productIds;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    /**
     * Set on its own; it is not built from productName and productVersion here, so changing those
     * leaves it as it was.
     */
    public void setFullProductName(String fullProductName) {
        this.fullProductName = fullProductName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }
}
