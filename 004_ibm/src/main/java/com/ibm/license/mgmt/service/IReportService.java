/*
 * Declares the audit report operations, each of which can fail with ServiceException. It covers
 * listing, creating, deleting, signing and exporting a customer's reports, reading a report's
 * per-product details and deltas, and reading or changing the generation schedule and finalization
 * settings. A customer is given either as a numeric id or as a name through paired overloads. Each
 * filtered detail query has a matching _count method that takes the same report, product and
 * filter arguments.
 */
package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.AuditReportDescriptionBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.beans.AuditReportGenerationFrequencyBean;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportsSummaryBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsProductBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaSummaryProductBean;
import com.ibm.license.mgmt.service.beans.ReportSummaryBean;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsInstanceFilters;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsServerFilters;
import com.ibm.license.mgmt.service.filters.DeltaReportDetailsFilters;
import java.util.Date;

/**
 * The business service of ReportService; see its implementation in the impl package.
 */
public interface IReportService {

    /**
     * Lists a customer's audit reports by numeric id. The overload below does the same by customer
     * name, and creation, deletion and export are paired the same way.
     */
    AuditReportStatusBean[] getAllAuditReports(long customerId) throws ServiceException;

    AuditReportStatusBean[] getAllAuditReports(String customerName) throws ServiceException;

    /**
     * Narrows the list to the reports whose status equals the given plain int code.
     */
    AuditReportStatusBean[] getAuditReportsByStatus(long customerId, int status) throws ServiceException;

    AuditReportStatusBean getAuditReportById(long reportId) throws ServiceException;

    /**
     * Creates a report for the period from startDate to endDate and returns a long.
     */
    long createAuditReport(Date startDate, Date endDate, long customerId) throws ServiceException;

    long createAuditReport(Date startDate, Date endDate, String customerName) throws ServiceException;

    void deleteAuditReport(long reportId) throws ServiceException;

    /**
     * Deletes by period and customer name instead of by report id, so a caller needs no report id
     * to remove a report.
     */
    void deleteAuditReport(Date periodStart, Date periodEnd, String customerName) throws ServiceException;

    Date getLastSignedAuditReportDate(long customerId) throws ServiceException;

    WorkStatusBean getSignAuditReportStatus(String workId) throws ServiceException;

    /**
     * Records an approver name and comments along with the report and customer ids, and returns a
     * String. getSignAuditReportStatus above takes a String work id.
     */
    String signAuditReport(long reportId, long customerId, String approverName, String approverComments) throws ServiceException;

    AuditReportGenerationFrequencyBean getReportingFrequency(long customerId) throws ServiceException;

    Date getLatestReportGenerationDate(long customerId) throws ServiceException;

    void setLatestReportGenerationDate(Date latestReportGenerationDate, long customerId) throws ServiceException;

    Date getFirstNotSignedDate(long customerId) throws ServiceException;

    Date[] getNextReportGenerationPeriod(long customerId) throws ServiceException;

    int getReportFinalizationDelay(long customerId) throws ServiceException;

    int getReportFinalizationGracePeriod(long customerId) throws ServiceException;

    /**
     * The two values are read by separate getters but written here in one call. The argument order
     * puts the delay before the grace period, the reverse of the method name, so callers must not
     * swap them.
     */
    void setReportFinalizationGracePeriodAndDelay(long customerId, int finalizationDelay, int gracePeriod) throws ServiceException;

    AuditReportSummaryProductBean[] getAuditReportSummaryProducts(long reportId) throws ServiceException;

    Date getPVUTableVersionForReport(long reportId) throws ServiceException;

    Date getSWCatalogVersionForReport(long reportId) throws ServiceException;

    /**
     * Reschedules generation from startDate, with the period length given as numberOfPeriods of
     * the unit named by the units string.
     */
    void reschedleReportGeneration(long customerId, Date startDate, int numberOfPeriods, String units) throws ServiceException;

    byte[] exportAuditReport(Date periodFrom, Date periodTo, String customerName) throws ServiceException;

    byte[] exportAuditReport(long reportId, long customerId) throws ServiceException;

    AuditReportDetailsProductBean getAuditReportProductById(long reportId, long productId) throws ServiceException;

    /**
     * Takes two report ids, a current one and a previous one, and returns a single
     * ReportSummaryBean for the pair.
     */
    ReportSummaryBean getReportSummary(long currentReportId, long previousReportId) throws ServiceException;

    Date[] getSuccessiveReportGenerationPeriod(long customerId) throws ServiceException;

    ReportDeltaSummaryProductBean[] getAuditReportDeltaSummary(long reportId) throws ServiceException;

    AuditReportsSummaryBean getAuditReportsSummary(long customerId) throws ServiceException;

    /**
     * This overload takes no filters; the overload below and its count take a
     * DeltaReportDetailsFilters.
     */
    ReportDeltaDetailsProductBean getAuditReportDeltaDetails(long reportId, long productId) throws ServiceException;

    ReportDeltaDetailsProductBean getAuditReportDeltaDetails(long reportId, long productId, DeltaReportDetailsFilters filters) throws ServiceException;

    /**
     * Unlike every other _count method here, this one returns a long rather than an int.
     */
    long getAuditReportDeltaDetails_count(long reportId, long productId, DeltaReportDetailsFilters filters) throws ServiceException;

    AuditReportStatusBean getLatestSignedReport(long customerId) throws ServiceException;

    /**
     * Only this details query and its count also take the customer id; the server queries below
     * take only report and product ids.
     */
    AuditReportDetailsInstanceBean[] getAuditReportDetailsInstances(long reportId, long productId, long customerId, AuditReportDetailsInstanceFilters filters) throws ServiceException;

    int getAuditReportDetailsInstances_count(long reportId, long productId, long customerId, AuditReportDetailsInstanceFilters filters) throws ServiceException;

    AuditReportDetailsServerBean[] getAuditReportDetailsServers(long reportId, long productId, AuditReportDetailsServerFilters auditServerBeanFilters) throws ServiceException;

    int getAuditReportDetailsServers_count(long reportId, long productId, AuditReportDetailsServerFilters auditServerBeanFilters) throws ServiceException;

    /**
     * The returned bean has fields for the same three system counts, the PVU table version and the
     * catalog version, which the single-value methods here return one at a time.
     */
    AuditReportDescriptionBean getAuditReportDescription(long reportId) throws ServiceException;

    int getNumberOfDiscoveredSystemsForReport(long reportId) throws ServiceException;

    int getNumberOfExcludedDiscoveredSystemsForReport(long reportId) throws ServiceException;

    int getNumberOfSystemsWithoutAgentsForReport(long reportId) throws ServiceException;
}
