package com.ibm.it.rome.slm.admin.dto;

import java.sql.Timestamp;

/**
 * This class holds the hardware scan properties of a specific Agent.
 */

public class HWScanProperties {

    /**
     * Primitive long, so an agent that was never set reads as 0 rather than null.
     */
    private long agentId;

    private String agentHostname;
    private String agentVersion;
    /**
     * Stored and returned by reference; changing the Timestamp outside also changes this object.
     */
    private Timestamp lastScanTime;
       
    /**
     * Defaults to 0 when unset, the same as HWScanConfProperties.divisionId.
     */
    private long divisionId;
    private String divisionName;
    /**
     * A Timestamp here but a Date in HWScanConfProperties; copying between the two beans needs a
     * conversion one way.
     */
    private Timestamp scanStartDate;
       
    /**
     * Kept as raw ints, like the configuration bean, with no check on range or on how the two rate
     * fields relate.
     */
    private int scanRateType;
    private int scanRateValue;
       
    private String customerName;

    /**
    * Gets the agentID.
    * @return Returns a long
    */
    public long getAgentId() {
        return this.agentId;
    }

    /**
     * Sets the agentID.
     * @param agentID The agentID to set
     */
    public void setAgentId(long agentID) {
        this.agentId = agentID;
    }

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
    * @return Returns a Timestamp
    */
    public Timestamp getScanStartDate() {
        return this.scanStartDate;
    }

    /**
     * Sets the scanStartDate.
     * @param startTime The scanStartDate to set
     */
    public void setScanStartDate(Timestamp startTime) {
        this.scanStartDate = startTime;
    }


   /**
    * Gets the agentHostname.
    * @return String
    */
    public String getAgentHostname() {
        return this.agentHostname;
    }

    /**
     * Sets the agentHostname.
     * @param hostname The agentHostname to set
     */
    public void setAgentHostname(String hostname) {
        this.agentHostname = hostname;
    }


     /**
    * Gets the lastScanTime.
    * @return Returns a Timestamp
    */
    public Timestamp getLastScanTime() {
        return this.lastScanTime;
    }

    /**
     * Sets the lastScanTime.
     * @param scanTime The lastScanTime to set
     */
    public void setLastScanTime(Timestamp scanTime) {
        this.lastScanTime = scanTime;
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
     * Plain accessors for customer name and agent version; either may be null if never set.
     */
    public String getCustomerName() {
        return this.customerName;
    }
    
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    
    public String getAgentVersion() {
        return this.agentVersion;
    }
    
    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

}
