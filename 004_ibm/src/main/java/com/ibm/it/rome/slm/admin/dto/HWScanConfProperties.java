package com.ibm.it.rome.slm.admin.dto;

import java.util.Date;

/**
 * This class holds the hardware scan configuration properties.
 */

public class HWScanConfProperties {

    private String customerName;

    /**
     * A primitive, so an unset division reads as 0 rather than null; callers cannot tell "not set"
     * from an id of 0.
     */
    private long divisionId;
    private String divisionName;

    /**
     * The same Date instance is stored and returned, so a caller changing it afterwards also
     * changes this object's value.
     */
    private Date scanStartDate;
    /**
     * Held as a plain int with no range check here; its meaning comes from whoever reads it, and
     * nothing in this class ties it to scanRateValue.
     */
    private int scanRateType;
    private int scanRateValue;
    /**
     * Primitive int, so it defaults to 0 until setScanVirtualValue is called.
     */
    private int scanVirtualValue;

    /**
    * Gets the divisionName.
    * @return Returns a String
    */
    public String getDivisionName() {
        return this.divisionName;
    }

    /**
     * Sets the divisionName.
     * @param division The divisionName to set
     */
    public void setDivisionName(String division) {
        this.divisionName = division;
    }

    /**
     * Returns the divisionId.
     * @return long
     */
    public long getDivisionId() {
        return divisionId;
    }

    /**
     * Sets the divisionId.
     * @param divisionId The divisionId to set
     */
    public void setDivisionId(long divisionId) {
        this.divisionId = divisionId;
    }

    /**
    * Gets the scanStartDate.
    * @return Returns a Date
    */
    public Date getScanStartDate() {
        return this.scanStartDate;
    }

    /**
     * Sets the scanStartDate.
     * @param startTime The scanStartDate to set
     */
    public void setScanStartDate(Date startTime) {
        this.scanStartDate = startTime;
    }

    /**
         * Returns the scanRateType.
         * @return int
         */
    public int getScanRateType() {
        return this.scanRateType;
    }

    /**
     * Sets the scanRateType.
     * @param rateType The scanRateType to set
     */
    public void setScanRateType(int rateType) {
        this.scanRateType = rateType;
    }

    /**
     * Returns the scanRateValue.
     * @return int
     */
    public int getScanRateValue() {
        return this.scanRateValue;
    }

    /**
     * Sets the scanRateValue.
     * @param rateValue The scanRateValue to set.
     */
    public void setScanRateValue(int rateValue) {
        this.scanRateValue = rateValue;
    }

    /**
     * Returns the scanVirtualValue.
     * @return int
     */
    public int getScanVirtualValue() {
        return this.scanVirtualValue;
    }

    /**
     * Sets the scanVirtualValue.
     * @param virtualValue The scanVirtualValue to set.
     */
    public void setScanVirtualValue(int virtualValue) {
        this.scanVirtualValue = virtualValue;
    }

    /**
     * Returns the customerName.
     * @return String
     */
    public String getCustomerName() {
        return this.customerName;
    }

    /**
     * Sets the customerName.
     * @param customerName The customerName to set.
     */
    public void setCustomerName(String customerName) {
      this.customerName = customerName;
    }

}
