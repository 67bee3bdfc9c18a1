package com.ibm.license.mgmt.service.beans;

public class SoftwareInventoryProductBean {
    private int numberOfInstances;
    private String product;
    private long productId;

    public int getNumberOfInstances() {
        return numberOfInstances;
    }

    public String getProduct() {
        return product;
    }

    public long getProductId() {
        return productId;
    }
}
