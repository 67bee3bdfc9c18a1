/*
 * Builds the classify-instances rows for one product: one bean per agent, carrying every component
 * name and version found on that agent. doAction first runs GetFirstNotSignedDateAction outside a
 * transaction to get a cut-off date. It then either counts matching instances into rowCount or
 * fetches AnalyzeCapacityInstanceBO records and merges them per agent through
 * convertToListOfBeans. setFilters and setCountOnly take effect only if called before doAction. In
 * count mode instances is not assigned, and in list mode rowCount keeps its previous value, which
 * starts at -1.
 */
package com.ibm.tlcm.actions.ancap;

import com.ibm.license.mgmt.admin.bl.ancap.AnalyzeCapacityInstanceBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AnalyzeCapacityClassifyInstancesBean;
import com.ibm.license.mgmt.service.filters.AnalyzeCapacityClassifyInstancesFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractCustomerSpecificAction;
import com.ibm.tlcm.actions.report.GetFirstNotSignedDateAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This action returns the instances of component on server that are supposed to
 * appear on classify instances pane of classify/define products in
 * environment.
 * 
 * 
 */
public class GetInstancesForClassifyInstancesAction extends
		AbstractCustomerSpecificAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * ProductID
	 */
	private long productId;

	/**
	 * ServerID's
	 */
	private long[] agentIds;

	/**
	 * The resulting beans of the instances.
	 */
	private AnalyzeCapacityClassifyInstancesBean[] instances;

	/**
	 * filters
	 */
	private AnalyzeCapacityClassifyInstancesFilters filters = null;

	/**
	 * Filtered row count
	 */
	private int rowCount = -1;

	/**
	 * When true, doAction fills only rowCount and leaves instances as it was; the default is a
	 * full list run.
	 */
	private boolean countOnly = false;

	/**
	 * c-tor
	 * 
	 * @param customerId
	 * @param productId
	 * @param agentIds
	 */
	public GetInstancesForClassifyInstancesAction(long customerId, long productId,
			long[] agentIds) {

		trace.entry("GetInstancesForClassifyInstancesAction");

		this.customerId = customerId;
		this.productId = productId;
		this.agentIds = agentIds;

		trace.exit("GetInstancesForClassifyInstancesAction");
	}

	/**
	 * action logic.
	 * 
	 * @see com.ibm.tlcm.actions.AbstractCustomerSpecificAction#doAction()
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		GetFirstNotSignedDateAction dateAction = new GetFirstNotSignedDateAction(
				customerId);
		// The date from this lookup is the cut-off passed to both the count and the fetch queries
		// below.
		dateAction.executeNoTransaction();

		if (countOnly) {
			// Count mode passes the same customer, product, agents, date and filters as the fetch
			// in the else branch.
			rowCount = AnalyzeCapacityInstanceBO.getInstances_count(
					customerId, productId, agentIds, dateAction
							.getFirstNotSignedDate(), filters);
		} else {
			AnalyzeCapacityInstanceBO[] boInstances = AnalyzeCapacityInstanceBO
					.getInstances(customerId, productId, agentIds, dateAction
							.getFirstNotSignedDate(), filters);

			// turn array to list of beans.
			List<AnalyzeCapacityClassifyInstancesBean> listOfBeans = convertToListOfBeans(boInstances);

			// turn the list to array of beans
			instances = new AnalyzeCapacityClassifyInstancesBean[listOfBeans
					.size()];
			// The list fits the presized array exactly, so toArray fills that array and returns
			// it.
			instances = listOfBeans
					.toArray(instances);
		}

		trace.exit("doAction");
	}

	/**
	 * Convert array of BO's to list of beans after deleting duplications.
	 * 
	 * @param boInstances
	 *            BO's array.
	 * @return list of beans without duplications
	 */
	private List<AnalyzeCapacityClassifyInstancesBean> convertToListOfBeans(
			AnalyzeCapacityInstanceBO[] boInstances) {

		List<AnalyzeCapacityClassifyInstancesBean> listAsRes = new ArrayList<AnalyzeCapacityClassifyInstancesBean>();

		ArrayList names = null;
		ArrayList versions = null;

		// LinkedHashMap keeps agents in first-seen order, matching the order of beans in
		// listAsRes. For each agent the two maps hold name and version lists that stay aligned by
		// index.
		HashMap<Long, ArrayList> agentIdToNames = new LinkedHashMap<Long, ArrayList>();
		HashMap<Long, ArrayList> agentIdToVersions = new LinkedHashMap<Long, ArrayList>();

		for (int i = 0; i < boInstances.length; i++) {

			AnalyzeCapacityInstanceBO boInst = boInstances[i];

			long agentId = boInst.getAgentId();

			// First BO seen for an agent: its server-level fields (division, inclusion, exclusion,
			// address, OS) come from this BO only. Later BOs for the same agent add only a
			// component name and version. Example: BOs for agent 7 with components A then B give
			// one bean whose names are [A, B].
			if (!agentIdToNames.containsKey(agentId)) {
				AnalyzeCapacityClassifyInstancesBean bean = new AnalyzeCapacityClassifyInstancesBean();

				names = new ArrayList();
				versions = new ArrayList();

				bean.setAgentId(agentId);
				bean.setDivision(boInst.getDivision());
				bean.setIncluded(boInst.isIncluded());
				bean.setExclusionComment(boInst.getExclusionComment());
				bean.setExclusionReason(boInst.getExclusionReason());
				bean.setNetworkAddress(boInst.getNetworkAddress());
				bean.setOsName(boInst.getOsName());
				bean.setOsVersion(boInst.getOsVersion());
				
				// Flags are set only from this first BO, so a later BO for the same agent with the
				// default rule applied or aggregation pending does not change the bean.
				if (boInst.isDefaultRuleApplied()) {
					bean.setUnconfirmedOfferingInstances(true);
				}
				
				if (boInst.isAggregationPending()) {
					bean.setAggregationPending(true);
				}

				names.add(boInst.getComponentName());
				versions.add(boInst.getComponentVersion());

				agentIdToNames.put(agentId, names);
				agentIdToVersions.put(agentId, versions);

				listAsRes.add(bean);

			} else {

				// Repeated agent: append to the lists created for it, so the i-th name and the
				// i-th version come from the same BO.
				names = agentIdToNames.get(agentId);
				versions = agentIdToVersions.get(agentId);

				names.add(boInst.getComponentName());
				versions.add(boInst.getComponentVersion());

			}
		}

		// add the data to the beans
		for (AnalyzeCapacityClassifyInstancesBean bean : listAsRes) {

			// The second pass runs after all BOs are seen, because an agent's lists can keep
			// growing until its last BO.
			long agentId = bean.getAgentId();

			bean.setComponentNames((String[]) agentIdToNames.get(agentId).toArray(
					new String[agentIdToNames.get(agentId).size()]));
			bean.setComponentVersions((String[]) agentIdToVersions.get(agentId).toArray(
					new String[agentIdToVersions.get(agentId).size()]));

		}

		// An empty BO array gives an empty list, so instances becomes a zero-length array rather
		// than null.
		return listAsRes;
	}

	public long[] getAgentIds() {
		return agentIds;
	}

	public void setAgentIds(long[] agentIds) {
		this.agentIds = agentIds;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public AnalyzeCapacityClassifyInstancesBean[] getInstances() {
		return instances;
	}

	/**
	 * sets the filters.
	 * @param filters
	 */
	public void setFilters(AnalyzeCapacityClassifyInstancesFilters filters) {
		this.filters = filters;
	}

	public int getRowCount() {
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
