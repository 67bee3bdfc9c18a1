/*
 * Summarises one inventory product: its identifier, a display string kept in product, and an
 * instance count.
 */
package com.ibm.license.mgmt.service.beans;

public class SoftwareInventoryProductBean {
    private int numberOfInstances;
    private String product;
    private long productId;
    /**
     * name and version have setters but no getters here.
     */
    private String name;
    private String version;

    public int getNumberOfInstances() {
        return numberOfInstances;
    }

    public String getProduct() {
        return product;
    }

    public long getProductId() {
        return productId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Writes the product field, which getProduct returns; setName and setVersion store separate
     * fields and do not change it.
     */
    public void setNameVersion(String nameVersion) {
        this.product = nameVersion;
    }

    public void setNumberOfInstances(int numberOfInstances) {
        this.numberOfInstances = numberOfInstances;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
