/*
 * Returns the per-product summary rows of one audit report as beans. doAction loads the report
 * chosen with setReportId, rejects a running report or a period with no aggregation output, and
 * then converts every summary product row. The caller must therefore call setReportId before
 * doAction.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportSummaryProductBO;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.Iterator;
import java.util.List;

public class GetAuditReportSummaryProductsAction extends AbstractAction {

    static final String                     COPYRIGHT                   = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

    private long                            reportId;

    private AuditReportSummaryProductBean[] auditReportSummaryProducts  = null;

    public void setReportId(long reportId) {
        trace.entry("setReportId");
        trace.exit("setReportId");
        this.reportId = reportId;
    }

    /**
     * Copies the capacity, PVU and default-rule saving values plus the product identity from one
     * summary row. The report id is taken from this action rather than from the row.
     */
    private void fillBean(
            AuditReportSummaryProductBean bean,
            IBMReportSummaryProductBO bo) {
        trace.entry("fillBean");
        bean.setReportId(reportId);
        bean.setCpuCoreFullCapacity(bo.getCpuCoreFullCapacity());
        bean.setCpuCoreSubCapacity(bo.getCpuCoreSubCapacity());
        bean.setProductId(bo.getProductId());
        bean.setProductName(bo.getProductName());
        bean.setProductVersion(bo.getProductVersion());
        bean.setPvuFullCapacity(bo.getPvuFullCapacity());
        bean.setPvuSubCapacity(bo.getPvuSubCapacity());
        bean.setDefaultRuleSavingFull(bo.getDefaultRuleSavingFull());
        bean.setDefaultRuleSavingSub(bo.getDefaultRuleSavingSub());
        trace.exit("fillBean");
    }

    protected void doAction() throws SlmException {
        trace.entry("doAction");
        
        IBMReportBO bo = new IBMReportBO();
        bo.load(reportId);

        // A running report fails with CODIF8010E, and missing aggregation output for the period
        // start fails with CODIF8118E; in either case the result array stays null.
        if (bo.isRunning()) {
            throw new SlmException("CODIF8010E");
        }

        // Check if is present the aggregation output for selected period
        if (!IBMReportBO.isAggregationOutputPresentInDB(bo.getPeriodBegin())) {
            throw new SlmException("CODIF8118E");
        }
        
        int i = 0;
        List list = IBMReportSummaryProductBO.findAll(reportId);
        auditReportSummaryProducts = new AuditReportSummaryProductBean[list.size()];
        // The index i advances together with the iterator, so a list of three rows fills slots 0,
        // 1 and 2 of an array sized to match the list.
        for (Iterator iter = list.iterator(); iter.hasNext(); i++) {
            IBMReportSummaryProductBO productBo = (IBMReportSummaryProductBO) iter.next();
            auditReportSummaryProducts[i] = new AuditReportSummaryProductBean();
            fillBean(auditReportSummaryProducts[i],  productBo);
        }
        trace.exit("doAction");
    }

    /**
     * Returns null until doAction succeeds, and an empty array when the report has no summary
     * rows.
     */
    public AuditReportSummaryProductBean[] getAuditReportSummaryProducts() {
        trace.entry("getAuditReportSummaryProducts");
        trace.exit("getAuditReportSummaryProducts");
        return auditReportSummaryProducts;
    }

}
