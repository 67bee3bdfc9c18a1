package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public abstract class AbstractReportDeltaAction extends AbstractAction {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /** Actual report ID of the report that have to be compared with last signed one */
    protected long reportId;
    
    /**
     * Returns report ID of the last signed audit report
     * 
     * @return - report ID of the last signed audit report
     * @throws SlmException
     */
    protected Long getLastSignedAuditReportId() throws SlmException {
        // The actual report is loaded only to find its customer, whose last signed report is then
        // looked up.
        trace.entry("getLastSignedAuditReportId");
        
        // get the actual audit report
        IBMReportBO actualIBMReportBO = new IBMReportBO();
        actualIBMReportBO.load(reportId);
        
        // get the last signed audit report (previous)
        IBMReportBO lastSignedIBMReportBO = IBMReportBO.getLastSignedReport(actualIBMReportBO.getCustomerId());
        // Returns null when the customer has no signed report yet; in that case trace.exit is not
        // recorded.
        if (lastSignedIBMReportBO == null)
            return null;
        trace.exit("getLastSignedAuditReportId");
        return lastSignedIBMReportBO.getReportId();

    }
    
    /**
     * Return details (details for each server) for specified report id and for specified product id 
     * 
     * @param reportId - audit report id 
     * @param productId - product id
     * @return - details (details for each server) for specified report id and for specified product id 
     * @throws SlmException - if there is error during transaction with DB 
     */
    protected AuditReportDetailsProductBean getReportDetailsForProduct(long reportId, long productId) throws SlmException {
        trace.entry("getReportDetailsForProduct");
        
        IBMReportBO ibmReportBO = new IBMReportBO();
        ibmReportBO.load(reportId);
        
        // Details are selected by the product and the loaded report's period begin and end, not by
        // the report id itself.
        AuditReportDetailsProductBean auditReportDetailsProductBean = IBMReportDetailsBO.getAuditReportProductDetails(productId, ibmReportBO.getPeriodBegin(), ibmReportBO.getPeriodEnd());
        trace.exit("getReportDetailsForProduct");
        return auditReportDetailsProductBean;
    }

    /**
     * Detects if two servers have some difference in parameters
     * 
     * @param fromServerDetails - first AuditReportDetailsServerBean for comparision
     * @param toServerDetails - second AuditReportDetailsServerBean for comparision
     * @return - true if node id, PVU or CPU core values differ
     */
    protected boolean serversDiffer(AuditReportDetailsServerBean fromServerDetails, AuditReportDetailsServerBean toServerDetails) {

        // Compares with != on the getter results, which is value comparison for primitive types;
        // any one differing field makes the servers differ.
        return fromServerDetails.getNodeId() != toServerDetails.getNodeId() || fromServerDetails.getPvuFullCapacity() != toServerDetails.getPvuFullCapacity()
                || fromServerDetails.getPvuSubCapacity() != toServerDetails.getPvuSubCapacity()
                || fromServerDetails.getCpuCoresFullCapacity() != toServerDetails.getCpuCoresFullCapacity()
                || fromServerDetails.getCpuCoresSubCapacity() != toServerDetails.getCpuCoresSubCapacity();
    }
    
    /**
     * @return Returns the reportId.
     */
    public long getReportId() {
        return reportId;
    }

    /**
     * @param reportId The reportId to set.
     */
    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

}
