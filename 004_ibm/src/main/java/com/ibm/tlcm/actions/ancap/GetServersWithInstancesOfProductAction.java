package com.ibm.tlcm.actions.ancap;

import com.ibm.license.mgmt.admin.bl.ancap.AnalyzeCapacityServerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.filters.ServerWithInstancesOfProductFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractCustomerSpecificAction;

/**
 * this action returns all servers that have instances of specific product.
 * 
 * 
 */

public class GetServersWithInstancesOfProductAction extends
		AbstractCustomerSpecificAction {

	/**
	 * Product ID
	 */
	private long productId;
	
	/**
	 * Filtered row count
	 */
	private int rowCount = -1;
	
	/**
	 * filters
	 */
	private ServerWithInstancesOfProductFilters filters = null;
	
	/**
	 * Servers with instances.
	 */
	private AuditReportDetailsServerBean[] serversWithInstancesOfProduct = null;

	/**
	 * Declared after the instance fields here, unlike in the sibling actions. This has no effect
	 * on behaviour.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * When true, doAction fills only rowCount and leaves serversWithInstancesOfProduct null or at
	 * its previous value.
	 */
	private boolean countOnly = false;
	
	/**
	 * c-tor
	 * 
	 * @param customerId
	 * @param productId
	 */
	public GetServersWithInstancesOfProductAction(long customerId,
			long productId) {

		trace.entry("GetServersWithInstancesOfProductAction");
		this.customerId = customerId;
		this.productId = productId;

		trace.exit("GetServersWithInstancesOfProductAction");
	}

	/**
	 * Runs either the count query or the full query with the same customer, product and filters,
	 * never both.
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		if (countOnly) {
			// Keeps the same filters as getServers so that paging counts match the listed rows.
			rowCount = AnalyzeCapacityServerBO.getServers_count(customerId,
					productId, filters);
		} else {
			// get the BO
			AnalyzeCapacityServerBO[] serversWithInstancesOfProduct_bo = AnalyzeCapacityServerBO
					.getServers(customerId, productId, filters);

			// set the returning array.
			this.serversWithInstancesOfProduct = new AuditReportDetailsServerBean[serversWithInstancesOfProduct_bo.length];

			// transform each server on the infrastructure from BO to bean.
			for (int i = 0; i < serversWithInstancesOfProduct_bo.length; i++) {

				// Each bean sits at the same index as its BO, so order is kept and there is no
				// deduplication.
				this.serversWithInstancesOfProduct[i] = translateBoToBean(serversWithInstancesOfProduct_bo[i]);
			}
		}

		trace.exit("doAction");

	}

	/**
	 * do the translation from BO to bean
	 * 
	 * @param bo_server -
	 *            the server's business object
	 * @return the returning bean
	 */
	private AuditReportDetailsServerBean translateBoToBean(
			AnalyzeCapacityServerBO bo_server) {

		trace.entry("translateBoToBean");

		AuditReportDetailsServerBean resultBean = new AuditReportDetailsServerBean();

		// Both the node id and the server id are copied because they are separate identifiers on
		// the bean.
		resultBean.setNodeId(bo_server.getNodeId());
		resultBean.setServerId(bo_server.getServerId());
		resultBean.setProcessorBrand(bo_server.getProcessorBrand());
		resultBean.setProcessorModel(bo_server.getProcessorModel());
		resultBean.setProcessorType(bo_server.getProcessorType());
		resultBean.setProcessorVendor(bo_server.getProcessorVendor());

		// Full and sub capacity figures are copied for both cores and PVUs, along with PVU per
		// core.
		resultBean
				.setCpuCoresFullCapacity(bo_server.getCpuCoresFullCapacity());
		resultBean
				.setCpuCoresSubCapacity(bo_server.getCpuCoresSubCapacity());
		resultBean.setPvuFullCapacity(bo_server.getPvuFullCapacity());
		resultBean.setPvuSubCapacity(bo_server.getPvuSubCapacity());

		resultBean
				.setNumberOfInstances(bo_server.getNumberOfInstances());
		resultBean.setHasInstancesAssignedByDefaultBundling(bo_server.hasInstancesAssignedByDefaultBundling());
		resultBean.setAggregationPending(bo_server.isAggregationPending());
		// The flag comes from the BO's allInstancesExcluded, not from an isX-named getter.
		resultBean.setAllInstancesExcluded(bo_server.allInstancesExcluded());
		resultBean.setPvuPerCore(bo_server.getPvuPerCore());

		trace.exit("translateBoToBean");

		return resultBean;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	/**
	 * Null until a non-count run completes.
	 */
	public AuditReportDetailsServerBean[] getServersWithInstancesOfProduct() {
		return serversWithInstancesOfProduct;
	}

	/**
	 * sets the filters.
	 * 
	 * @param filters
	 */
	public void setFilters(ServerWithInstancesOfProductFilters filters) {
		this.filters = filters;
	}

	/**
	 * Getter to the rowCount field.
	 * 
	 * @return - the row count
	 */
	public int getRowCount() {
		// Stays -1 until a count-only run has happened.
		return rowCount;
	}

	/**
	 * Setter to the countOnly field.
	 * 
	 * @param countOnly -
	 *            if TRUE, will make this action count-only.
	 */
	public void setCountOnly(boolean countOnly) {
		this.countOnly = countOnly;
	}
}
