/*
 * Lists the products in a customer's infrastructure with their full- and sub-capacity CPU core and
 * PVU figures. doAction either stores a filtered count in rowCount or fetches
 * AnalyzeCapacityProductBO records and copies each one, in query order, into an
 * AuditReportSummaryProductBean via translateBoToBean. No first-not-signed date is looked up here,
 * so both queries depend only on the customer id and the filters. Filters and count mode must be
 * set before doAction runs.
 */
package com.ibm.tlcm.actions.ancap;

import com.ibm.license.mgmt.admin.bl.ancap.AnalyzeCapacityProductBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.service.filters.AnalyzeCapacityProductsFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractCustomerSpecificAction;

/**
 * this action returns all Products in customer's Infrastructure
 * 
 * 
 */
public class GetProductsInInfrastructureAction extends
		AbstractCustomerSpecificAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * products info
	 */
	private AuditReportSummaryProductBean[] productsInInfrastructure;

	/**
	 * filters
	 */
	private AnalyzeCapacityProductsFilters filters = null;

	/**
	 * Filtered row count
	 */
	private int rowCount = -1;

	/**
	 * When true, doAction fills only rowCount and does not assign productsInInfrastructure.
	 */
	private boolean countOnly = false;

	/**
	 * c-tor
	 * 
	 * @param customerId
	 */
	public GetProductsInInfrastructureAction(long customerId) {

		trace.entry("GetProductsInInfrastructureAction");
		// The customer id goes through the inherited setter rather than a direct field assignment;
		// doAction later reads the inherited customerId field.
		this.setCustomerId(customerId);
		trace.exit("GetProductsInInfrastructureAction");
	}

	/**
	 * action logic
	 * 
	 * @see com.ibm.tlcm.actions.AbstractCustomerSpecificAction#doAction()
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		if (countOnly) {
			// Count-only run: productsInInfrastructure stays null if no list run has happened
			// before.
			rowCount = AnalyzeCapacityProductBO.getProducts_count(customerId,
					filters);
		} else {
			AnalyzeCapacityProductBO[] products = AnalyzeCapacityProductBO
					.getProducts(customerId, filters);

			// One bean slot per BO; an empty result gives a zero-length array, not null.
			productsInInfrastructure = new AuditReportSummaryProductBean[products.length];

			for (int i = 0; i < products.length; i++) {
				productsInInfrastructure[i] = translateBoToBean(products[i]);
			}
		}

		trace.exit("doAction");

	}

	/**
	 * translates bo to bean.
	 */
	private AuditReportSummaryProductBean translateBoToBean(
			AnalyzeCapacityProductBO productBo) {

		trace.entry("translateBoToBean");

		AuditReportSummaryProductBean res = new AuditReportSummaryProductBean();

		res.setProductId(productBo.getProductId());
		res.setProductName(productBo.getProductName());
		res.setProductVersion(productBo.getProductVersion());
		res.setCpuCoreFullCapacity(productBo.getCpuCoreFullCapacity());
		res.setCpuCoreSubCapacity(productBo.getCpuCoreSubCapacity());
		res.setPvuFullCapacity(productBo.getPvuFullCapacity());
		res.setPvuSubCapacity(productBo.getPvuSubCapacity());
		// Default-rule savings and the default-bundling and aggregation flags are copied as they
		// are; this method recomputes no figure.
		res.setDefaultRuleSavingFull(productBo.getDefaultRuleSavingFull());
		res.setDefaultRuleSavingSub(productBo.getDefaultRuleSavingSub());
		res.setHasInstancesAssignedByDefaultBundling(productBo.hasInstancesAssignedByDefaultBundling());
		res.setAggregationPending(productBo.isAggregationPending()); 

		trace.exit("translateBoToBean");

		return res;
	}

	public AuditReportSummaryProductBean[] getProductsInInfrastructure() {
		return productsInInfrastructure;
	}

	/**
	 * sets the filters.
	 * 
	 * @param filters
	 */
	public void setFilters(AnalyzeCapacityProductsFilters filters) {
		this.filters = filters;
	}

	/**
	 * Getter to the rowCount field.
	 * 
	 * @return - the row count
	 */
	public int getRowCount() {
		// Returns -1 unless a count-only doAction has run.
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
