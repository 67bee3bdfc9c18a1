/*
 * Produces the dashboard summary for the current customer: the status beans of up to three latest
 * reports, plus a flag that says whether any report notifications exist. The reports are sorted in
 * their natural order and then read from the end. Each picked report is converted through
 * AuditReportStatusUtility before both parts are wrapped in an AuditReportsSummaryBean.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.AuditReportsSummaryBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetAuditReportsSummaryAction extends AbstractReportAction {

    static final String        COPYRIGHT                  = Copyright.COPYRIGHT_2007;

    /**
     * Upper bound on how many reports go into the summary.
     */
    private static final int   NUMBER_OF_REPORTS_TO_RETURN = 3;

    private AuditReportsSummaryBean summaryResult = null;

    public GetAuditReportsSummaryAction() {
    }

    protected void doAction() throws SlmException {
        List reports;

        reports = IBMReportBO.findAll(getCustomerId());

        // Take up to NUMBER_OF_REPORTS_TO_RETURN reports from the end of the sorted list
        Collections.sort(reports);
        List reportsToProcess = new ArrayList();
        // Reads backwards from the last element, so the order is reversed. With five reports it
        // takes indices 4, 3 and 2; with two reports it takes 1 and 0; with none the loop does not
        // run.
        for (int i=0; i < reports.size() && i < NUMBER_OF_REPORTS_TO_RETURN; i++) {
        	reportsToProcess.add(reports.get((reports.size()-i)-1));
        }

        boolean hasNotifications = false;
        List notifications = NotificationBO.getAllNotifications(getCustomerId(), NotificationBO.NotificationType.REPORT.getNumericValue());
        // The flag is true when at least one notification of the report type exists for the
        // customer.
        if (notifications.size() > 0) {
            hasNotifications = true;
        }
        
        AuditReportStatusBean[] reportSummaryBeans = new AuditReportStatusBean[reportsToProcess.size()];
        for (int i = 0; i < reportsToProcess.size(); i++) {
        	IBMReportBO bo = (IBMReportBO)reportsToProcess.get(i);
        	reportSummaryBeans[i] = new AuditReportStatusBean();
        	AuditReportStatusUtility.fillAuditReportStatusBean(reportSummaryBeans[i], bo);
        }

        summaryResult = new AuditReportsSummaryBean(reportSummaryBeans, hasNotifications);
    }

    /**
     * Returns null until doAction has completed.
     */
    public AuditReportsSummaryBean getAuditReportsSummaryBean() {
        trace.entry("getAuditReportsSummaryBean");
        trace.exit("getAuditReportsSummaryBean");
        return summaryResult;
    }
}
