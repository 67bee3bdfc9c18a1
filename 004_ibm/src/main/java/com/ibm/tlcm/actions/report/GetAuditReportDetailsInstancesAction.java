/*
 * Lists the instances of one product on one node within the report period, narrowed by the given
 * instance filters. The constructor stores the inputs, doAction fills the instances array from the
 * query, and getInstances returns it afterwards. The reportId and productId fields are inherited,
 * while nodeId and the filters live in this class.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportDetailsBO;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetAuditReportDetailsInstancesAction extends
        AbstractReportDetailsAction {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

    private long nodeId;

    private AuditReportDetailsInstanceFilters filters;

    private AuditReportDetailsInstanceBean[] instances;

    public GetAuditReportDetailsInstancesAction(long reportId, long productId, long nodeId, AuditReportDetailsInstanceFilters filters) {
        this.reportId = reportId;
        this.productId = productId;
        this.nodeId = nodeId;
        this.filters = filters;
    }

    protected void doAction() throws SlmException {
        trace.entry("doAction");
        initialize();
        // The period bounds are the inherited reportStartDate and reportEndDate, and they are read
        // only after initialize() has run.
        instances = IBMReportDetailsBO.getProductInstancesForNode(productId, nodeId, reportStartDate, reportEndDate, filters);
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
     * Returns null before doAction runs, and the field itself afterwards, so a caller that changes
     * the array changes this action's result.
     */
    public AuditReportDetailsInstanceBean[] getInstances() {
        return instances;
    }

}
