/*
 * Summarises, for one product identified by id, name and version, the old, new and change PVU
 * values at full and sub capacity; ReportDeltaDetailsProductBean extends it with core counts and
 * servers. Values are stored as given, with no arithmetic between them.
 */
package com.ibm.license.mgmt.service.beans;

public class ReportDeltaSummaryProductBean {
    /**
     * A primitive int that reads 0 until set; unlike it, the sub-capacity values are boxed and can
     * be null.
     */
    private int changePvuFullCapacity;
    /**
     * Not computed from old and new; with oldPvuSubCapacity 50 and newPvuSubCapacity 30 the caller
     * must set -20 itself, or leave it null.
     */
    private Integer changePvuSubCapacity;
    private int newPvuFullCapacity;
    private Integer newPvuSubCapacity;
    private int oldPvuFullCapacity;
    private Integer oldPvuSubCapacity;
    /**
     * A primitive long, so a new bean reports product 0 until setProductId is called.
     */
    private long productId;
    private String productName;
    /**
     * Set separately from productName; nothing joins the two.
     */
    private String productVersion;

    public int getChangePvuFullCapacity() {
        return changePvuFullCapacity;
    }

    public Integer getChangePvuSubCapacity() {
        return changePvuSubCapacity;
    }

    public void setChangePvuSubCapacity(Integer changePvuSubCapacity) {
        this.changePvuSubCapacity = changePvuSubCapacity;
    }

    public int getNewPvuFullCapacity() {
        return newPvuFullCapacity;
    }

    public Integer getNewPvuSubCapacity() {
        return newPvuSubCapacity;
    }

    public int getOldPvuFullCapacity() {
        return oldPvuFullCapacity;
    }

    public Integer getOldPvuSubCapacity() {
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

    public void setChangePvuFullCapacity(int changePvuFullCapacity) {
        this.changePvuFullCapacity = changePvuFullCapacity;
    }

    public void setNewPvuFullCapacity(int newPvuFullCapacity) {
        this.newPvuFullCapacity = newPvuFullCapacity;
    }

    public void setNewPvuSubCapacity(Integer newPvuSubCapacity) {
        this.newPvuSubCapacity = newPvuSubCapacity;
    }

    public void setOldPvuFullCapacity(int oldPvuFullCapacity) {
        this.oldPvuFullCapacity = oldPvuFullCapacity;
    }

    public void setOldPvuSubCapacity(Integer oldPvuSubCapacity) {
        this.oldPvuSubCapacity = oldPvuSubCapacity;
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
}
