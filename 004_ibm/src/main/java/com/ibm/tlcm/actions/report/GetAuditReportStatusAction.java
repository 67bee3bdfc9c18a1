/*
 * Builds status beans for audit reports: either the one report picked with setReportId, or every
 * report of the current customer. When setStatus has been called, the list is further narrowed to
 * one status. The setters must be called before doAction, which converts each report through
 * AuditReportStatusUtility and stores the array returned by getAuditReportInfo.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetAuditReportStatusAction extends AbstractReportAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private AuditReportStatusBean[] auditReportStatuses      = null;

    /**
     * Flags that record whether a setter was called, because 0 is also a legal status or report
     * id.
     */
    private boolean                 statusSelected           = false;

    private int                     status                   = 0;

    private boolean                 reportIdSelected         = false;

    private long                    reportId                 = 0;

    public GetAuditReportStatusAction() {
    }

    public AuditReportStatusBean[] getAuditReportInfo() {
        trace.entry("getAuditReportInfo");
        trace.exit("getAuditReportInfo");
        return auditReportStatuses;
    }

    public void setStatus(int status) {
        trace.entry("setStatus");

        statusSelected = true;
        this.status = status;

        trace.exit("setStatus");
    }

    public void setReportId(long reportId) {
        trace.entry("setReportId");

        reportIdSelected = true;
        this.reportId = reportId;

        trace.exit("setReportId");
    }

    protected void doAction() throws SlmException {
        trace.entry("doAction");

        List reports = null;

        // The selected report is loaded alone and wrapped in a one-element list, so the loop below
        // treats both cases the same way; this relies on load returning the report object.
        if (reportIdSelected) {
            reports = new ArrayList();

            IBMReportBO bo = new IBMReportBO();
            reports.add(bo.load(reportId));
        } else {
            reports = IBMReportBO.findAll(getCustomerId());
        }

        ArrayList statuses = new ArrayList();
        Iterator reportsIter = reports.iterator();
        while (reportsIter.hasNext()) {
            IBMReportBO bo = (IBMReportBO) reportsIter.next();
            AuditReportStatusBean bean = new AuditReportStatusBean();
            AuditReportStatusUtility.fillAuditReportStatusBean(bean, bo);

            // The filter compares the status that was derived on the bean, not a raw field of the
            // report. For example, after setStatus(2), only beans with getStatus() == 2 are kept.
            if (statusSelected == false) {
                statuses.add(bean);
            } else {
                if (bean.getStatus() == status) {
                    statuses.add(bean);
                }
            }
        }

        // Copies the matches into an array; if there are no reports or no matches, the result is a
        // zero-length array, not null.
        auditReportStatuses = new AuditReportStatusBean[statuses.size()];
        for (int i = 0; i < statuses.size(); i++) {
            auditReportStatuses[i] = (AuditReportStatusBean) statuses.get(i);
        }

        trace.exit("doAction");
    }

}
