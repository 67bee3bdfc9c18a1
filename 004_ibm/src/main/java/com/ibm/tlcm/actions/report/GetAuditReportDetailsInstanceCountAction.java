/*
 * Counts the instances of one product on one node within the report period, filtered by the given
 * instance filters. The constructor stores the report, product and node ids and the filters.
 * doAction runs the count query, and getInstanceCount reads the stored result afterwards. The
 * reportId and productId fields are inherited, while nodeId is held only in this class.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportDetailsBO;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetAuditReportDetailsInstanceCountAction extends
        AbstractReportDetailsAction {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

    private long nodeId;

    private int instanceCount;

    private AuditReportDetailsInstanceFilters filters;

    public GetAuditReportDetailsInstanceCountAction(long reportId, long productId, long nodeId, AuditReportDetailsInstanceFilters filters) {
        this.reportId = reportId;
        this.productId = productId;
        this.nodeId = nodeId;
        this.filters = filters;
    }

    protected void doAction() throws SlmException {
        trace.entry("doAction");
        initialize();
        // The query reads the inherited reportStartDate and reportEndDate, and it does so only
        // after initialize() has run.
        instanceCount = IBMReportDetailsBO.getProductInstanceCountForNode(productId, nodeId, reportStartDate, reportEndDate, filters);
        trace.exit("doAction");
    }

    public AuditReportDetailsInstanceFilters getFilters() {
        return filters;
    }

    public void setFilters(AuditReportDetailsInstanceFilters filters) {
        this.filters = filters;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Returns 0 until doAction has completed.
     */
    public int getInstanceCount() {
        return instanceCount;
    }

}
