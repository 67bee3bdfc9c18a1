/*
 * Loads one report by id and then builds the product details for that report's period. It refuses
 * to do so while the report is still running, or when no aggregation output exists for the period
 * start. The result bean is stamped with the report id and exposed through getAuditReportProduct.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportDetailsBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public class GetAuditReportProductByIdAction extends AbstractAction {

    protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this.getClass());

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

    private AuditReportDetailsProductBean auditReportProduct;

    private long reportId;

    private long productId;

    public GetAuditReportProductByIdAction(long reportId, long productId) {
        trace.entry("GetAuditReportProductByIdAction constructor");
        this.reportId = reportId;
        this.productId = productId;
        trace.exit("GetAuditReportProductByIdAction constructor");
    }

    protected void doAction() throws SlmException {
        trace.entry("doAction");

        IBMReportBO bo = new IBMReportBO();
        // The period bounds used below come from this loaded report, not from the caller.
        bo.load(reportId);

        // A report that is still running is rejected with CODIF8010E before any details are read.
        if (bo.isRunning()) {
            throw new SlmException("CODIF8010E");
        }

        // Check if is present the aggregation output for selected period
        if (!IBMReportBO.isAggregationOutputPresentInDB(bo.getPeriodBegin())) {
            throw new SlmException("CODIF8118E");
        }

        auditReportProduct = IBMReportDetailsBO.getAuditReportProductDetails(productId, bo.getPeriodBegin(), bo.getPeriodEnd());

        // The details query takes only the product and dates, so the report id is set on the bean
        // afterwards.
        auditReportProduct.setReportId(reportId);

        trace.exit("doAction");
    }

    public long getProductId() {
        return productId;
    }

    public long getReportId() {
        return reportId;
    }

    public AuditReportDetailsProductBean getAuditReportProduct() {
        return auditReportProduct;
    }

}
