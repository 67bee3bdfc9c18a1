/*
 * Builds the delta details of one product within one report. The constructor fixes the report id
 * and product id, and setFilters can narrow the server rows. doAction stops if the report is still
 * running or flagged for regeneration. Otherwise it loads the product summary into a
 * ReportDeltaDetailsProductBean, computes new-minus-old changes for cores and PVU, and attaches
 * one server bean per detail row. getDeltaDetailsProduct returns that bean afterwards.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.DeltaReportDetailsBO;
import com.ibm.license.mgmt.admin.bl.report.DeltaReportSummaryBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsProductBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsServerBean;
import com.ibm.license.mgmt.service.filters.DeltaReportDetailsFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.List;

public class RetrieveDeltaDetailsForReportAction extends AbstractAction {

    @SuppressWarnings("unused")
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    
    /**
     * ID of the report delta report details are needed for.
     */
    private long reportId = -1;
    
    /**
     * ID of the product delta report details are needed for.
     */
    private long productId = -1;
    
    /**
     * Information about product will be stored in this bean.
     */
    private ReportDeltaDetailsProductBean deltaDetailsProduct;

    /**
     * Filters.
     */
    private DeltaReportDetailsFilters filters;
    
    /**
     * Constructor.
     * @param reportId IBMReport's id.
     * @param productId Product's id to be analysed.
     */
    public RetrieveDeltaDetailsForReportAction(long reportId, long productId) {
        // The only constructor always replaces the -1 initializers, so both ids come from the
        // caller.
        this.reportId = reportId;
        this.productId = productId;
    }
    
    /**
     * Set the filters.
     * @param filters instance of {@link DeltaReportDetailsFilters} with filters to be applied.
     */
    public void setFilters(DeltaReportDetailsFilters filters) {
        // This call is optional; if it is skipped, filters stays null.
        this.filters = filters;
    }
    
    
    /**
     * deltaDetailsProduct getter.
     * @return bean {@link ReportDeltaDetailsProductBean} with retrieved information.
     */
    public ReportDeltaDetailsProductBean getDeltaDetailsProduct() {
        // Null until doAction has built the bean. A run that fails on the running or regeneration
        // check leaves the field as it was.
        return deltaDetailsProduct;
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        
        IBMReportBO bo = new IBMReportBO();
        // The report is loaded first so that its running state is checked before any delta data is
        // read.
        bo.load(reportId);

        // A report that is still running is rejected with CODIF8010E before any summary or detail
        // data is read.
        if (bo.isRunning()) {
            throw new SlmException("CODIF8010E");
        }
        // Any non-null flag, whatever its value, counts as marked for regeneration, as
        // raiseRegenerationFlag does in MarkReportsForDeltaPregenerationAction, and the call fails
        // with CODIF8110E.
        if (IBMReportBO.selectRegenerationFlag(reportId) != null) {
            throw new SlmException("CODIF8110E");
        }
        
        // Retrieve information about given Product.
        DeltaReportSummaryBO reportSummary = new DeltaReportSummaryBO(); 
        // The summary is keyed by both ids, and they must be set before load is called.
        reportSummary.setReportId(reportId);
        reportSummary.setProductId(productId);
        reportSummary.load();

        // Fill product bean.
        deltaDetailsProduct = new ReportDeltaDetailsProductBean();
        deltaDetailsProduct.setProductId(reportSummary.getProductId());
        deltaDetailsProduct.setProductName(reportSummary.getProductName());
        deltaDetailsProduct.setProductVersion(reportSummary.getProductVersion());
        deltaDetailsProduct.setNewCpuCoresFullCapacity(reportSummary.getNewCPUCoresFullCapacity());
        deltaDetailsProduct.setOldCpuCoresFullCapacity(reportSummary.getOldCPUCoresFullCapacity());
        // The full-capacity change is new minus old. For example, 12 new and 8 old cores give 4,
        // and a drop gives a negative change.
        deltaDetailsProduct.setChangeCpuCoresFullCapacity(reportSummary.getNewCPUCoresFullCapacity() - reportSummary.getOldCPUCoresFullCapacity());
        deltaDetailsProduct.setNewCpuCoresSubCapacity(reportSummary.getNewCPUCoresSubCapacity());
        deltaDetailsProduct.setOldCpuCoresSubCapacity(reportSummary.getOldCPUCoresSubCapacity());
        // Sub-capacity values can be null, so the change is computed only when both values are
        // present. For example, 6 new and null old give a null change, not 6.
        if ((reportSummary.getNewCPUCoresSubCapacity() != null) && (reportSummary.getOldCPUCoresSubCapacity() != null)) {
            deltaDetailsProduct.setChangeCpuCoresSubCapacity(reportSummary.getNewCPUCoresSubCapacity() - reportSummary.getOldCPUCoresSubCapacity());
        } else {
            deltaDetailsProduct.setChangeCpuCoresSubCapacity(null);
        }
        deltaDetailsProduct.setNewPvuFullCapacity(reportSummary.getNewPVUFullCapacity());
        deltaDetailsProduct.setOldPvuFullCapacity(reportSummary.getOldPVUFullCapacity());
        // PVU at full capacity follows the same new-minus-old rule. For example, 1200 new and 1000
        // old give 200.
        deltaDetailsProduct.setChangePvuFullCapacity(reportSummary.getNewPVUFullCapacity() - reportSummary.getOldPVUFullCapacity());
        deltaDetailsProduct.setNewPvuSubCapacity(reportSummary.getNewPVUSubCapacity());
        deltaDetailsProduct.setOldPvuSubCapacity(reportSummary.getOldPVUSubCapacity());
        // The null rule used for sub-capacity cores applies here as well.
        if ((reportSummary.getNewPVUSubCapacity() != null) && (reportSummary.getOldPVUSubCapacity() != null)) {
            deltaDetailsProduct.setChangePvuSubCapacity(reportSummary.getNewPVUSubCapacity() - reportSummary.getOldPVUSubCapacity());
        } else {
            deltaDetailsProduct.setChangePvuSubCapacity(null);
        }
        
        // Retrieve server details for given Product.
        List<DeltaReportDetailsBO> listDetails = DeltaReportDetailsBO.findByReportAndProductIds(reportId, productId, filters);
        // The array is sized to the row count, so an empty result gives the product bean a
        // zero-length array, not null.
        ReportDeltaDetailsServerBean[] servers = new ReportDeltaDetailsServerBean[listDetails.size()];
        for (int i = 0; i < listDetails.size(); i++) {
            // Get next element in the DB list. 
            DeltaReportDetailsBO itemBo = listDetails.get(i);
            
            // Servers keep the order of the query's list.
            servers[i] = createBeanFromBO(itemBo);
        }
        
        deltaDetailsProduct.setServers(servers);

        trace.exit("doAction");
    }
    
    /**
     * Helper method that extract information from DeltaReportDetailsBO and saves it to the bean.
     * @param bo DeltaReportDetailsBO object to get information from.
     * @return Bean with saved information.
     */
    private ReportDeltaDetailsServerBean createBeanFromBO(DeltaReportDetailsBO bo) {
        // Maps one detail row to a server bean using the same change rules as the product level.
        // Full-capacity changes are plain new minus old, and sub-capacity changes are null unless
        // both values are present.
        trace.entry("createBeanFromBO");
        
        ReportDeltaDetailsServerBean bean = new ReportDeltaDetailsServerBean();
        bean.setNodeId(bo.getNodeId());
        // The bean's server id comes from the node tag, while the node id is stored in its own
        // field.
        bean.setServerId(bo.getNodeTag());
        bean.setProcessorType(bo.getProcessorType());
        bean.setProcessorModel(bo.getProcessorModel());
        bean.setProcessorVendor(bo.getProcessorVendor());
        bean.setProcessorBrand(bo.getProcessorBrand());
        bean.setPvuPerCore(bo.getPvuPerCore());
        bean.setNewCpuCoresFullCapacity(bo.getNewCPUCoresFullCapacity());
        bean.setOldCpuCoresFullCapacity(bo.getOldCPUCoresFullCapacity());
        bean.setNewCpuCoresSubCapacity(bo.getNewCPUCoresSubCapacity());
        bean.setOldCpuCoresSubCapacity(bo.getOldCPUCoresSubCapacity());
        // For example, 800 new and 1000 old PVU give a change of -200.
        bean.setChangePvuFullCapacity(bo.getNewPVUFullCapacity() - bo.getOldPVUFullCapacity());
        if ((bo.getNewPVUSubCapacity() != null) && (bo.getOldPVUSubCapacity() != null)) {
            bean.setChangePvuSubCapacity(bo.getNewPVUSubCapacity() - bo.getOldPVUSubCapacity());
        } else {
            bean.setChangePvuSubCapacity(null);
        }

        bean.setChangeCpuCoresFullCapacity(bo.getNewCPUCoresFullCapacity() - bo.getOldCPUCoresFullCapacity());
        if ((bo.getNewCPUCoresSubCapacity() != null) && (bo.getOldCPUCoresSubCapacity() != null)) {
            // For example, 4 new and 2 old sub-capacity cores give 2; if either value is null, the
            // change is null.
            bean.setChangeCpuCoresSubCapacity(bo.getNewCPUCoresSubCapacity() - bo.getOldCPUCoresSubCapacity());
        } else {
            bean.setChangeCpuCoresSubCapacity(null);
        }
        bean.setNewPvuFullCapacity(bo.getNewPVUFullCapacity());
        bean.setOldPvuFullCapacity(bo.getOldPVUFullCapacity());
        bean.setNewPvuSubCapacity(bo.getNewPVUSubCapacity());
        bean.setOldPvuSubCapacity(bo.getOldPVUSubCapacity());
        trace.exit("createBeanFromBO");
        return bean;

    }

}
