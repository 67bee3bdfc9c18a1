/*
 * Lists the component instances of one product on one node, with one
 * AuditReportDetailsInstanceBean per BO and no merging. doAction first runs
 * GetFirstNotSignedDateAction outside a transaction for a cut-off date. Depending on countOnly, it
 * then either stores a count in rowCount or fetches AnalyzeCapacityInstanceBO records for the
 * customer, product and node and copies each one through translateBoToBean. Filters and count mode
 * must be set before doAction runs, and the result not produced by a run keeps its previous value.
 */
package com.ibm.tlcm.actions.ancap;

import com.ibm.license.mgmt.admin.bl.ancap.AnalyzeCapacityInstanceBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.filters.ProductInstancesOnServerFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractCustomerSpecificAction;
import com.ibm.tlcm.actions.report.GetFirstNotSignedDateAction;

/**
 * this action returns the instances of component on server
 * 
 */

public class GetInstancesOfComponentsOnServerAction extends
		AbstractCustomerSpecificAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * product id
	 */
	private long productId;

	/**
	 * node id
	 */
	private long nodeId;

	/**
	 * result
	 */
	private AuditReportDetailsInstanceBean[] instancesOfComponentsOnServer;
	
	/**
	 * filters
	 */
	private ProductInstancesOnServerFilters filters = null;
	
	/**
	 * Filtered row count
	 */
	private int rowCount = -1;
	
	/**
	 * If true, doAction fills only rowCount and leaves instancesOfComponentsOnServer as it was.
	 */
	private boolean countOnly = false;

	/**
	 * c-tor
	 * 
	 * @param customerId
	 * @param productId
	 * @param nodeId
	 */
	public GetInstancesOfComponentsOnServerAction(long customerId, long productId,
			long nodeId) {
		trace.entry("GetInstancesOfComponentsOnServerAction");

		this.customerId = customerId;
		this.productId = productId;
		this.nodeId = nodeId;

		trace.exit("GetInstancesOfComponentsOnServerAction");
	}

	/**
	 * action flow.
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		GetFirstNotSignedDateAction dateAction = new GetFirstNotSignedDateAction(
				customerId);
		// The first-not-signed date from this lookup is the cut-off passed to both instance
		// queries below.
		dateAction.executeNoTransaction();

		if (countOnly) {
			// nodeId is a single long here, not an array of agent ids, so this calls a different
			// overload of getInstances_count than the classify-instances action.
			rowCount = AnalyzeCapacityInstanceBO.getInstances_count(
					customerId, productId, nodeId, dateAction
							.getFirstNotSignedDate(), filters);
		} else {
			AnalyzeCapacityInstanceBO[] instances = AnalyzeCapacityInstanceBO
					.getInstances(customerId, productId, nodeId, dateAction
							.getFirstNotSignedDate(), filters);

			// The array is sized to the BO count, so the i-th bean matches the i-th BO in the
			// order the query returned them.
			instancesOfComponentsOnServer = new AuditReportDetailsInstanceBean[instances.length];

			for (int i = 0; i < instances.length; i++) {
				instancesOfComponentsOnServer[i] = translateBoToBean(instances[i]);
			}
		}
		trace.exit("doAction");
	}

	/**
	 * Copies fields one to one, including the per-instance product inventory ids and their
	 * last-modified times, which the merged per-agent beans do not carry.
	 */
	private AuditReportDetailsInstanceBean translateBoToBean(
			AnalyzeCapacityInstanceBO instanceBo) {

		trace.entry("translateBoToBean(AnalyzeCapacityInstanceBO bo)");

		AuditReportDetailsInstanceBean res = new AuditReportDetailsInstanceBean();

		res.setAgentId(instanceBo.getAgentId());
		res.setNetworkAddress(instanceBo.getNetworkAddress());
		res.setDivision(instanceBo.getDivision());
		res.setComponentName(instanceBo.getComponentName());
		res.setComponentVersion(instanceBo.getComponentVersion());
		res.setComponentId(instanceBo.getComponentId());
		res.setExclusionComment(instanceBo.getExclusionComment());
		res.setExclusionReason(instanceBo.getExclusionReason());
		res.setOsName(instanceBo.getOsName());
		res.setOsVersion(instanceBo.getOsVersion());
		res.setIncluded(instanceBo.isIncluded());
		res.setDefaultRuleApplied(instanceBo.isDefaultRuleApplied());
		res.setProdInvIds(instanceBo.getProdInvIds());
		res.setProdInvLastModifiedTimes(instanceBo.getLastModifiedTimes());
		res.setAggregationPending(instanceBo.isAggregationPending()); 

		trace.exit("translateBoToBean(AnalyzeCapacityInstanceBO bo)");

		return res;
	}

	public AuditReportDetailsInstanceBean[] getInstancesOfComponentsOnServer() {

		return instancesOfComponentsOnServer;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public void setFilters(ProductInstancesOnServerFilters filters) {
		this.filters = filters;
	}

	/**
	 * Getter to the rowCount field.
	 * @return - the row count
	 */
	public int getRowCount() {
		// This stays -1 until a count-only run has set it.
		return rowCount;
	}

	/**
	 * Setter to the countOnly field.
	 * @param countOnly - if TRUE, will make this action count-only.
	 */
	public void setCountOnly(boolean countOnly) {
		this.countOnly = countOnly;
	}
}
