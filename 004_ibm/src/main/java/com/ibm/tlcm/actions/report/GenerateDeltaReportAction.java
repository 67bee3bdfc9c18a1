package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.DeltaReportDetailsBO;
import com.ibm.license.mgmt.admin.bl.report.DeltaReportSummaryBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportSummaryProductBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Deletes the stored delta report data for the given report and generates a new
 * set of data based on differences between the given IBM Report and the last
 * Signed Audit Report.
 */
public class GenerateDeltaReportAction extends AbstractReportDeltaAction 
{
    /** The COPYRIGHT string. */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	public GenerateDeltaReportAction(final long reportId) 
	{
		this.reportId = reportId;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void doAction() throws SlmException 
	{
	    trace.entry("doAction");
		long start = System.currentTimeMillis();

		IBMReportBO reportby = new IBMReportBO();
		reportby.load(this.reportId);
		// A report still being generated has incomplete data, so regeneration is refused and the
		// existing delta rows are left as they are.
		if (reportby.isRunning()) 
		{
			throw new SlmException("CODIF8010E");
		}
		
		List<DeltaReportSummaryBO> toPersist = new ArrayList<DeltaReportSummaryBO>();
		
        // Products of the report being regenerated form the "new" side of every comparison.
        List<IBMReportSummaryProductBO> productsNow = IBMReportSummaryProductBO.findAll(this.reportId);
        // The last signed audit report is the baseline. Without one there is nothing to diff
        // against, so the action fails before any stored delta data is touched.
        Long asrId = getLastSignedAuditReportId();
        if (asrId == null) 
        {
        	throw new SlmException("CODIF8095E");
        }
        List<IBMReportSummaryProductBO> productsBefore = 
        	IBMReportSummaryProductBO.findAll(asrId);
        
        // Collects the ids of products which exist in both reports
        Set<Long> productsBeforeIds = new HashSet<Long>();
        for (IBMReportSummaryProductBO aprod: productsNow) 
        {
        	boolean found = false;
        	for (IBMReportSummaryProductBO bprod: productsBefore) 
        	{
        		// Product ids are compared as numbers; a product present in both reports is
        		// recorded in productsBeforeIds so the removal pass below skips it.
        		if (aprod.getProductId() == bprod.getProductId()) 
        		{
        			productsBeforeIds.add(bprod.getProductId());
        			long productId = aprod.getProductId();
        			long bProductId = bprod.getProductId();
        			found = true;
        			
        			// A delta row is written only when the summary capacities differ or, failing
        			// that, when the per-server details differ. Identical products produce no row
        			// at all.
        			if (productsDiffer(aprod, bprod) || 
        			    productsDetailsDiffer(this.reportId, productId, asrId, bProductId, false)) 
        			{
        				toPersist.add(createBean(aprod, bprod));
        			}
        			// Only the first product with a matching id is paired. Any later duplicate in
        			// productsBefore is ignored for this product.
        			break;
        		}
        	}
        	// product added since the last signed report
        	if (!found) 
        	{
        		toPersist.add(createBean(aprod, false));
        	}
        }
        // Add all entries deleted in now
        for (IBMReportSummaryProductBO bprod: productsBefore) 
        {
        	if (!productsBeforeIds.contains(bprod.getProductId())) 
			{
        		toPersist.add(createBean(bprod, true));
			}
        }

		// Persisting happens only after the whole list is built, so an exception thrown during
		// comparison leaves the previously stored delta data unchanged.
		persistDeltaReport(toPersist);
		trace.jlog("doAction", 
		           "Delta reports have been regenerated in: " 
		           + (System.currentTimeMillis() - start) / 1000.0 + " seconds");
		trace.exit("doAction");
	}

	/**
	 * True when any of the four capacity values differs. Values are compared exactly, so -1
	 * against 0 counts as a change.
	 */
	private boolean productsDiffer(final IBMReportSummaryProductBO newProduct, 
                                   final IBMReportSummaryProductBO oldProduct) 
	{
		return (newProduct.getPvuFullCapacity() != oldProduct.getPvuFullCapacity() ||
				newProduct.getPvuSubCapacity() != oldProduct.getPvuSubCapacity() ||
				newProduct.getCpuCoreFullCapacity() != oldProduct.getCpuCoreFullCapacity() ||
				newProduct.getCpuCoreSubCapacity() != oldProduct.getCpuCoreSubCapacity());
	}

	/**
	 * Same four-field check as the summary overload, applied to the detail beans; used only when
	 * compareProductData is true.
	 */
	private boolean productsDiffer(final AuditReportDetailsProductBean newProduct, 
                                   final AuditReportDetailsProductBean oldProduct) 
	{
		return (newProduct.getPvuFullCapacity() != oldProduct.getPvuFullCapacity() ||
				newProduct.getPvuSubCapacity() != oldProduct.getPvuSubCapacity() ||
				newProduct.getCpuCoreFullCapacity() != oldProduct.getCpuCoreFullCapacity() ||
				newProduct.getCpuCoreSubCapacity() != oldProduct.getCpuCoreSubCapacity());
	}

	/**
	 * Compares two reports at product level.
	 * 
	 * @param newRId the report id of the newest report
	 * @param newPId the product id of the newest report
	 * @param oldRId the report id of the older report
	 * @param oldPId the product id of the older report
	 * @param compareProductData a flag which indicates if the product data should be compared
	 * @return true if newProduct is different than oldProduct in either product info or server
	 *         details
	 * @throws SlmException
	 */
	private boolean productsDetailsDiffer(final long newRId, final long newPId, 
	                                      final long oldRId, final long oldPId, 
	                                      final boolean compareProductData) throws SlmException 
	{
	    // A product with no detail bean on one side is compared as an empty bean. Its servers then
	    // count as an empty array, so any server on the other side makes the product differ.
	    trace.entry("productsDetailsDiffer");
	    AuditReportDetailsProductBean newDetailsP = getReportDetailsForProduct(newRId, newPId);
	    if (newDetailsP == null) 
	    {
	    	newDetailsP = new AuditReportDetailsProductBean();
	    }
		AuditReportDetailsProductBean oldDetailsP = getReportDetailsForProduct(oldRId, oldPId);
		if (oldDetailsP == null) 
		{
			oldDetailsP = new AuditReportDetailsProductBean();
		}
		if (compareProductData) 
		{
			boolean productsDiffer = productsDiffer(newDetailsP, oldDetailsP);
			if (productsDiffer) 
			{
				return productsDiffer;
			}
		}

		// A null server array is treated as empty, so two products with no servers do not differ.
		AuditReportDetailsServerBean[] newServers = newDetailsP.getServers();
		if (newServers == null) 
		{
			newServers = new AuditReportDetailsServerBean[0];
		}
		
		AuditReportDetailsServerBean[] oldServers = oldDetailsP.getServers();
		if (oldServers == null) 
		{
			oldServers = new AuditReportDetailsServerBean[0];
		}

		boolean serversDiffer = serversDiffer(newServers, oldServers);
		trace.exit("productsDetailsDiffer");
		return serversDiffer;
    }

	/**
	 * Order-insensitive comparison. Each new server must equal some old server. For example, new
	 * [A, B] against old [B, A] gives false, while new [A, A] against old [A, B] also gives false
	 * because duplicates on the new side are not counted off.
	 */
	private boolean serversDiffer(final AuditReportDetailsServerBean[] newServers, 
                                  final AuditReportDetailsServerBean[] oldServers) 
    {
        trace.entry("serversDiffer");
		final int size = newServers.length;
		
		// Different server counts always differ, which lets the inner loop assume both arrays have
		// the same length.
		if (size != oldServers.length) 
		{
			// if the number of the nodes is different, for sure there are differences
			return true;
		}
		
		for (int i = 0; i < size; i++) 
		{
			AuditReportDetailsServerBean newServer = newServers[i];
			boolean match = false;
			for (int j = 0; j < size; j++) 
			{
				if (!serversDiffer(newServer, oldServers[j])) 
				{
					match = true;
					break;
				}
			}
			if (!match) 
			{
				return true;
			}
		}

        trace.exit("serversDiffer");
		return false;
	}

	/**
	 * 
	 * @param newProduct The data bean for the given product from the most recent 
	 *          IBM Report run.
	 * @param oldProduct The data bean for the given product from the most recent 
	 *          Signed Audit Report.
	 * @return The delta bean holding the new and the old values.
	 */
	private DeltaReportSummaryBO createBean(final IBMReportSummaryProductBO newProduct, 
	                                        final IBMReportSummaryProductBO oldProduct) 
	{
	    // Builds a row for a product present in both reports. The product id is taken from the new
	    // side, which is the same as the old side because of the id match that selects the pair.
	    trace.entry("createBean(IBMReportSummaryProductBO newProduct, " +
			                   "IBMReportSummaryProductBO oldProduct)");
		DeltaReportSummaryBO retval = new DeltaReportSummaryBO();
		retval.setReportId(this.reportId);
		retval.setProductId(newProduct.getProductId());
		retval.setNewPVUFullCapacity(newProduct.getPvuFullCapacity());
		// A stored -1 means "no sub-capacity value" and is written to the delta bean as null
		// rather than as a number.
		retval.setNewPVUSubCapacity(newProduct.getPvuSubCapacity() == -1 ? 
										null : newProduct.getPvuSubCapacity());
		retval.setOldPVUFullCapacity(oldProduct.getPvuFullCapacity());
		retval.setOldPVUSubCapacity(oldProduct.getPvuSubCapacity() == -1 ? 
										null : oldProduct.getPvuSubCapacity());
        retval.setNewCPUCoresFullCapacity(newProduct.getCpuCoreFullCapacity());
        retval.setNewCPUCoresSubCapacity(newProduct.getCpuCoreSubCapacity() == -1 ? 
        									null : newProduct.getCpuCoreSubCapacity());
        retval.setOldCPUCoresFullCapacity(oldProduct.getCpuCoreFullCapacity());
        retval.setOldCPUCoresSubCapacity(oldProduct.getCpuCoreSubCapacity() == -1 ? 
        									null : oldProduct.getCpuCoreSubCapacity());
        trace.exit("createBean(IBMReportSummaryProductBO newProduct, " +
            	   "IBMReportSummaryProductBO oldProduct)");
		return retval;
	}

	/**
	 * Create a DeltaReportSummaryBO for a product present in only one of the
	 * reports. The values of the missing side are set to '0'.
	 * @param product The data bean for the given product from the most recent 
	 *          IBM Report run.
	 * @param removed If it is set to true, parameter product is from the most 
     *      recent Signed Audit Report
	 * @return The delta bean holding the new and the old values.
	 */
	private DeltaReportSummaryBO createBean(final IBMReportSummaryProductBO product, 
											final boolean removed) 
	{
	    // Builds a row for a product present in only one report. The missing side mirrors the
	    // present side's nullness: when the present side has -1 the missing side gets null,
	    // otherwise 0.
	    trace.entry("createBean(IBMReportSummaryProductBO product, " +
		                       "boolean oldProduct)");
		DeltaReportSummaryBO retval = new DeltaReportSummaryBO();
		retval.setReportId(this.reportId);
		retval.setProductId(product.getProductId());
		if (removed) 
		{
		    // the product was removed, so the new values are zero
			retval.setNewPVUFullCapacity(0);
			// Sub-capacity stays null on both sides when the removed product had no sub-capacity
			// value, so a removal is not shown as a drop from a number to 0.
			retval.setNewPVUSubCapacity(product.getPvuSubCapacity() == -1 ? 
											null : Integer.valueOf(0));
			retval.setNewCPUCoresFullCapacity(0);
			retval.setNewCPUCoresSubCapacity(product.getCpuCoreSubCapacity() == -1 ? 
												null : 0);
			retval.setOldPVUFullCapacity(product.getPvuFullCapacity());
			retval.setOldPVUSubCapacity(product.getPvuSubCapacity() == -1 ? 
                    						null : product.getPvuSubCapacity());
			retval.setOldCPUCoresFullCapacity(product.getCpuCoreFullCapacity());
			retval.setOldCPUCoresSubCapacity(product.getCpuCoreSubCapacity() == -1 ?
												null : product.getCpuCoreSubCapacity());
		} 
		else 
		{
            // the product was added, so the old values are zero
			retval.setNewPVUFullCapacity(product.getPvuFullCapacity());
            retval.setNewPVUSubCapacity(product.getPvuSubCapacity() == -1 ? 
                    						null : product.getPvuSubCapacity());
            retval.setNewCPUCoresFullCapacity(product.getCpuCoreFullCapacity());
            retval.setNewCPUCoresSubCapacity(product.getCpuCoreSubCapacity() == -1 ? 
                    							null : product.getCpuCoreSubCapacity());
            retval.setOldPVUFullCapacity(0);
            // Same rule for an added product: the old sub-capacity is 0 only when the new one is
            // an actual value.
            retval.setOldPVUSubCapacity(product.getPvuSubCapacity() == -1 ? null : 0);
            retval.setOldCPUCoresFullCapacity(0);
            retval.setOldCPUCoresSubCapacity(product.getCpuCoreSubCapacity() == -1 ? null : 0);
		}
        trace.exit("createBean(IBMReportSummaryProductBO product, " +
					   "boolean oldProduct)");
		return retval;
	}

	private void persistDeltaReport(final List<DeltaReportSummaryBO> bos) throws SlmException 
	{
		//first delete before bos 
	    List<DeltaReportSummaryBO> beforebos = DeltaReportSummaryBO.findByReportId(this.reportId);
	    DeltaReportSummaryBO.deleteAll(beforebos);
	    DeltaReportDetailsBO.deleteByReportId(this.reportId);
	    DeltaReportSummaryBO.saveAll(bos);
		
        GenerateDeltaReportDetailsAction prevAction = null;
        // Server-level details are regenerated for every product that got a summary row, and only
        // for those. Each call runs inside the caller's transaction through executeNoTransaction.
        for (DeltaReportSummaryBO bo : bos ) 
        {
            GenerateDeltaReportDetailsAction action = 
                new GenerateDeltaReportDetailsAction(bo.getReportId(), bo.getProductId());
            action.executeNoTransaction();
        }
	}

}
