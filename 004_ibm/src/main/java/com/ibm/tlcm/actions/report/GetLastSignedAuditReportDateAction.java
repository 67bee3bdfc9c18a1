/*
 * Finds the current customer's last signed report and keeps the end of its period as the last
 * signed date.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

public class GetLastSignedAuditReportDateAction extends
        AbstractReportAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private Date lastSignedReportDate = null;

    public GetLastSignedAuditReportDateAction() {
    }

    public Date getLastSignedReportDate() {
        return lastSignedReportDate;
    }

    protected void doAction() throws SlmException {
        // Uses getCustomerId(), since this class sets no customer id of its own.
        IBMReportBO bo = IBMReportBO.getLastSignedReport(getCustomerId());
        // When the customer has no signed report, the date stays null, and callers must handle
        // that.
        if (bo != null) {
            lastSignedReportDate = bo.getPeriodEnd();
        }
    }
}
