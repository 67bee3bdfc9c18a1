/*
 * Lists the servers running one product within the report period, narrowed by server filters. The
 * constructor stores the report and product ids and the filters. doAction fills the servers array,
 * and getServers hands it back.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportDetailsBO;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsServerFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetAuditReportDetailsServersAction extends
        AbstractReportDetailsAction {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

    private AuditReportDetailsServerFilters filters;

    private AuditReportDetailsServerBean[] servers;

    public GetAuditReportDetailsServersAction(long reportId, long productId, AuditReportDetailsServerFilters filters) {
        this.productId = productId;
        this.reportId = reportId;
        this.filters = filters;
    }

    protected void doAction() throws SlmException {
        trace.entry("doAction");
        initialize();
        // The period comes from the inherited reportStartDate and reportEndDate, which are read
        // only after initialize().
        servers = IBMReportDetailsBO.getServersForProduct(productId, reportStartDate, reportEndDate, filters);
        trace.exit("doAction");
    }

    public AuditReportDetailsServerFilters getFilters() {
        return filters;
    }

    public void setFilters(AuditReportDetailsServerFilters filters) {
        this.filters = filters;
    }

    /**
     * Returns null until doAction has completed, and after that the stored array itself.
     */
    public AuditReportDetailsServerBean[] getServers() {
        return servers;
    }

}
