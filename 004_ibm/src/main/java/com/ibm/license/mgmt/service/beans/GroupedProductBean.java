package com.ibm.license.mgmt.service.beans;

public class GroupedProductBean {
    private long[] productIds;
    private String productName;
    private String productVersion;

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
}
