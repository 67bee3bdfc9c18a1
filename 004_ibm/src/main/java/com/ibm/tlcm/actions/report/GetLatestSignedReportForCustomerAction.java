package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Converts the customer's last signed report into a status bean through AuditReportStatusUtility.
 * The customer id comes from the constructor.
 */
public class GetLatestSignedReportForCustomerAction extends
        AbstractReportAction {

    static final String     COPYRIGHT = Copyright.COPYRIGHT_2007;

    private AuditReportStatusBean latestSignedReport;

    public GetLatestSignedReportForCustomerAction(long customerId) {
        this.customerId = customerId;
    }

    protected void doAction() throws SlmException {
        trace.entry("doAction");

        IBMReportBO bo = IBMReportBO.getLastSignedReport(customerId);

        // When there is no signed report, no bean is built and getLatestSignedReport returns null.
        if (bo != null) {
            latestSignedReport = new AuditReportStatusBean();
            AuditReportStatusUtility.fillAuditReportStatusBean(latestSignedReport, bo);
        }
        trace.exit("doAction");
    }

    public AuditReportStatusBean getLatestSignedReport() {
        return latestSignedReport;
    }
}
