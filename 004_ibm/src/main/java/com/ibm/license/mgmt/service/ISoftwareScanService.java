/*
 * Declares the scan queries and scan scheduling for divisions, each of which can fail with
 * ServiceException. A customer-wide summary, one division's status, and per-agent scan reports
 * with a matching _count are read by id.
 */
package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.AgentScanReportBean;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.service.beans.SoftwareScansSummaryBean;
import com.ibm.license.mgmt.service.filters.AgentScanReportFilters;

/**
 * The business service of the software scans of the divisions (scan groups).
 */
public interface ISoftwareScanService {

    SoftwareScansSummaryBean getSoftwareScansSummary(long customerId) throws ServiceException;

    DivisionSoftwareScanBean getDivisionScanStatus(long divisionId) throws ServiceException;

    AgentScanReportBean[] getAgentsScanReport(long divisionId, AgentScanReportFilters filters) throws ServiceException;

    int getAgentsScanReport_count(long divisionId, AgentScanReportFilters filters) throws ServiceException;

    /**
     * The start is the LocalDate type from the beans package, not java.time, and both frequency
     * and its unit are plain int codes.
     */
    void setScanSchedule(long divisionId, LocalDate startDate, int frequency, int frequencyUnit) throws ServiceException;
}
