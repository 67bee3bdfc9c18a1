/*
 * Bundles the latest audit report statuses with whether notifications are set up, both fixed by
 * the constructor and only read afterward.
 */
package com.ibm.license.mgmt.service.beans;

public class AuditReportsSummaryBean {
    /**
     * The constructor's array reference is kept and returned as is.
     */
    private AuditReportStatusBean[] lastAuditReports;
    private boolean notificationSetUp;

    public AuditReportStatusBean[] getLastAuditReports() {
        return lastAuditReports;
    }

    public boolean isNotificationSetUp() {
        return notificationSetUp;
    }

    public AuditReportsSummaryBean(AuditReportStatusBean[] lastAuditReports, boolean notificationSetUp) {
        this.lastAuditReports = lastAuditReports;
        this.notificationSetUp = notificationSetUp;
    }
}
