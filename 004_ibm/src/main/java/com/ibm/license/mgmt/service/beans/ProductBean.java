/*
 * Describes one product by identifier, short name, version and full name, with a remote flag and
 * an array of its installed instances attached through setInstances.
 */
package com.ibm.license.mgmt.service.beans;

public class ProductBean {
    /**
     * Set separately from productName and productVersion; nothing here builds it from them.
     */
    private String fullProductName;
    /**
     * Null until setInstances is called; getInstances returns the stored array itself, so callers
     * that change its elements change the bean.
     */
    private ProductInstanceBean[] instances;
    private long productId;
    private String productName;
    private String productVersion;
    private boolean remote;

    public String getFullProductName() {
        return fullProductName;
    }

    public ProductInstanceBean[] getInstances() {
        return instances;
    }

    public void setInstances(ProductInstanceBean[] instances) {
        this.instances = instances;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setFullProductName(String fullProductName) {
        this.fullProductName = fullProductName;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }
}
