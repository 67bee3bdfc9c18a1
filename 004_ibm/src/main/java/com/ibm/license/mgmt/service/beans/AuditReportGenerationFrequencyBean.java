package com.ibm.license.mgmt.service.beans;

import java.util.Date;

/**
 * How often audit reports are generated: the unit saved in the database, how many units one
 * period lasts, and the day the first period starts.
 */
public class AuditReportGenerationFrequencyBean {

    private final String reportingFrequency;

    /**
     * With a factor of 3, one period spans three of the units named in reportingFrequency.
     */
    private final int multiplicationFactor;

    /**
     * The final field fixes the reference, not the date. Date is mutable, so a caller changing it
     * afterwards changes this bean.
     */
    private final Date reportingStartDate;

    public AuditReportGenerationFrequencyBean(String reportingFrequency, int multiplicationFactor, Date reportingStartDate) {
        this.reportingFrequency = reportingFrequency;
        this.multiplicationFactor = multiplicationFactor;
        this.reportingStartDate = reportingStartDate;
    }

    public String getReportingFrequency() {
        return reportingFrequency;
    }

    public int getMultiplicationFactor() {
        return multiplicationFactor;
    }

    public Date getReportingStartDate() {
        return reportingStartDate;
    }
}
