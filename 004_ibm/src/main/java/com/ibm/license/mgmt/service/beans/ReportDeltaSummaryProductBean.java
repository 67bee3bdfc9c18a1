package com.ibm.license.mgmt.service.beans;

public class ReportDeltaSummaryProductBean {
    private int changePvuFullCapacity;
    private int changePvuSubCapacity;
    private int newPvuFullCapacity;
    private int newPvuSubCapacity;
    private int oldPvuFullCapacity;
    private int oldPvuSubCapacity;
    private long productId;
    private String productName;
    private String productVersion;

    public int getChangePvuFullCapacity() {
        return changePvuFullCapacity;
    }

    public int getChangePvuSubCapacity() {
        return changePvuSubCapacity;
    }

    public void setChangePvuSubCapacity(int changePvuSubCapacity) {
        this.changePvuSubCapacity = changePvuSubCapacity;
    }

    public int getNewPvuFullCapacity() {
        return newPvuFullCapacity;
    }

    public int getNewPvuSubCapacity() {
        return newPvuSubCapacity;
    }

    public int getOldPvuFullCapacity() {
        return oldPvuFullCapacity;
    }

    public int getOldPvuSubCapacity() {
        return oldPvuSubCapacity;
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
}
