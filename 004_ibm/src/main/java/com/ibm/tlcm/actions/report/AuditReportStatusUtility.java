/*
 * Copies an IBMReportBO's id, period bounds, signature date, approver and comment into an
 * AuditReportStatusBean. Dates are stored as epoch milliseconds. It then sets a single numeric
 * status, chosen by checking report conditions in a fixed priority order. The only state is the
 * static trace feeder.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Auxiliary class 
 */
public class AuditReportStatusUtility {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static TraceHandler.TraceFeeder trace =
            new TraceHandler.TraceFeeder(AuditReportStatusUtility.class);

    /**
     * This method set status of Audit Report
     * 
     * @param auditReportStatusBean -
     *            bean that you are going to fill
     * @param ibmReportBO -
     *            business object of corresponding report
     * @throws SlmException
     */
    static void fillAuditReportStatusBean(
            AuditReportStatusBean auditReportStatusBean, IBMReportBO ibmReportBO)
            throws SlmException {

        trace.entry("fillAuditReportStatusBean");
        auditReportStatusBean.setReportId(ibmReportBO.getReportId());

        // A null date is skipped, which leaves the bean's existing value for that field untouched.
        if (ibmReportBO.getPeriodBegin() != null) {
            auditReportStatusBean.setPeriodBegin(ibmReportBO.getPeriodBegin()
                    .getTime());
        }

        if (ibmReportBO.getPeriodEnd() != null) {
            auditReportStatusBean
                    .setPeriodEnd(ibmReportBO.getPeriodEnd().getTime());
        }

        if (ibmReportBO.getSignatureDate() != null) {
            auditReportStatusBean.setSignatureDate(ibmReportBO
                    .getSignatureDate().getTime());
        }

        auditReportStatusBean.setApprover(ibmReportBO.getApprover());
        auditReportStatusBean.setComment(ibmReportBO.getComment());
        /* Report status is calculated */
        if (ibmReportBO.isSigned())
            auditReportStatusBean
                    .setStatus(1);
        else if (ibmReportBO.isRunning()) {
            // The first matching condition wins. A signed report gets 1 even if it is also
            // running, and a running report gets 6 before its view-only state is checked.
            auditReportStatusBean
                    .setStatus(6);
        } else if (ibmReportBO.isViewOnly())
            auditReportStatusBean
                    .setStatus(3);
        else if (!ibmReportBO.isContiguousReport()) {
            auditReportStatusBean
                    .setStatus(4);
        } else if (!ibmReportBO.isPreviousReportSigned()) {
            // This branch is reached only for a report that is unsigned, not running, not
            // view-only and contiguous.
            auditReportStatusBean
                    .setStatus(5);
        } else if(ibmReportBO.isWaiting()){
        	auditReportStatusBean
            .setStatus(7);
        } else {
            // Status 2 is the fallback once every earlier condition has failed, including the
            // waiting check.
            auditReportStatusBean
                    .setStatus(2);
        }
        trace.exit("fillAuditReportStatusBean");
    }
}
