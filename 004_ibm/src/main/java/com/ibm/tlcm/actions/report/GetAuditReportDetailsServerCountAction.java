/*
 * Counts the servers on which one product appears within the report period, narrowed by server
 * filters. Unlike the instance actions, it takes no node id. The constructor stores the inputs,
 * doAction runs the count, and getServerCount returns it.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportDetailsBO;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsServerFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetAuditReportDetailsServerCountAction extends
        AbstractReportDetailsAction {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

    private AuditReportDetailsServerFilters filters;

    private int serverCount;

    public GetAuditReportDetailsServerCountAction(long reportId, long productId, AuditReportDetailsServerFilters filters) {
        this.reportId = reportId;
        this.productId = productId;
        this.filters = filters;
    }

    protected void doAction() throws SlmException {
        trace.entry("doAction");
        initialize();
        // The count uses the inherited reportStartDate and reportEndDate, which are read after
        // initialize() has run.
        serverCount = IBMReportDetailsBO.getServerCountForProduct(productId, reportStartDate, reportEndDate, filters);
        trace.exit("doAction");
    }

    /**
     * Returns 0 until doAction has completed.
     */
    public int getServerCount() {
        return serverCount;
    }

    public AuditReportDetailsServerFilters getFilters() {
        return filters;
    }

    public void setFilters(AuditReportDetailsServerFilters filters) {
        this.filters = filters;
    }

}
