/*
 * Holds one division's software-scan schedule and state: its id and name, failed agent count,
 * status, a scan frequency with its unit, and several scan dates covering first, previous, last,
 * next and most recent scans and the max scan dates of the first and last scheduled scans. Every
 * value is stored as set; the bean neither computes the next date from the frequency nor checks
 * the dates' order.
 */
package com.ibm.license.mgmt.service.beans;

public class DivisionSoftwareScanBean {
    private long divisionId;
    private String divisionName;
    /**
     * A plain int count, 0 until set.
     */
    private int failedAgents;
    private LocalDate firstScheduledScanMaxScanDate;
    private LocalDate lastScheduledScan;
    private LocalDate lastScheduledScanMaxScanDate;
    /**
     * Null until set; nothing here checks that it falls after lastScheduledScan.
     */
    private LocalDate nextScheduledScan;
    private LocalDate prevScheduledScan;
    private LocalDate recentScan;
    /**
     * Frequency and unit are two separate ints, so a caller changing the schedule has to set both;
     * setting one leaves the other as it was, and both read 0 until set.
     */
    private int scanFrequency;
    private int scanFrequencyUnit;
    private int status;

    public long getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(long divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public int getFailedAgents() {
        return failedAgents;
    }

    public void setFailedAgents(int failedAgents) {
        this.failedAgents = failedAgents;
    }

    public void setFirstScheduledScanMaxScanDate(LocalDate firstScheduledScanMaxScanDate) {
        this.firstScheduledScanMaxScanDate = firstScheduledScanMaxScanDate;
    }

    public LocalDate getLastScheduledScan() {
        return lastScheduledScan;
    }

    public void setLastScheduledScan(LocalDate lastScheduledScan) {
        this.lastScheduledScan = lastScheduledScan;
    }

    public LocalDate getLastScheduledScanMaxScanDate() {
        return lastScheduledScanMaxScanDate;
    }

    public void setLastScheduledScanMaxScanDate(LocalDate lastScheduledScanMaxScanDate) {
        this.lastScheduledScanMaxScanDate = lastScheduledScanMaxScanDate;
    }

    public LocalDate getNextScheduledScan() {
        return nextScheduledScan;
    }

    public void setNextScheduledScan(LocalDate nextScheduledScan) {
        this.nextScheduledScan = nextScheduledScan;
    }

    public void setPrevScheduledScan(LocalDate prevScheduledScan) {
        this.prevScheduledScan = prevScheduledScan;
    }

    public void setRecentScan(LocalDate recentScan) {
        this.recentScan = recentScan;
    }

    public int getScanFrequency() {
        return scanFrequency;
    }

    public void setScanFrequency(int scanFrequency) {
        this.scanFrequency = scanFrequency;
    }

    public int getScanFrequencyUnit() {
        return scanFrequencyUnit;
    }

    public void setScanFrequencyUnit(int scanFrequencyUnit) {
        this.scanFrequencyUnit = scanFrequencyUnit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
