package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.NodeBO;
import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.service.beans.NodeBean;
import com.ibm.license.mgmt.service.filters.ServerWithAgentsFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups the node rows returned for a customer into one NodeBean per node, each carrying all of
 * that node's agents.
 */
public class GetAllNodesAction extends AbstractAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private long customerOid;
	private ServerWithAgentsFilters filters = null;
	private NodeBean[] nodesList = null;

	/**
	 * Gets customer OID
	 */
	public long getCustomerOid() {
		return customerOid;
	}

	/**
	 * Gets all the nodes
	 */
	public NodeBean[] getNodesList() {
		return nodesList;
	}

	/**
	 * Sets customer OID
	 * 
	 * @param customerOid Customer OID
	 */
	public void setCustomerOid(long customerOid) {
		this.customerOid = customerOid;
	}

	/**
	 * Loads NodeBeans from NodeBOs
	 * 
	 * @param nodeBOs
	 * 			List of Node Business Objects
	 */
	private void createBeansFromBOs(List<NodeBO> nodeBOs) {
		// LinkedHashMap keeps nodes in the order the query first returned them; grouping relies on
		// NodeBean equality and hashing over the constructor fields.
		final Map<NodeBean, List<AgentSummaryBean>> nodeBeans =
			new LinkedHashMap<NodeBean, List<AgentSummaryBean>>();
		for (final NodeBO nodeBO : nodeBOs) {
			final NodeBean nodeBean = new NodeBean(nodeBO.getOid(), nodeBO.getTag());
			final AgentSummaryBean agentBean = new AgentSummaryBean();
			agentBean.setAgentId(nodeBO.getAgentId());
			agentBean.setNetworkAddress(nodeBO.getAgentName());
			List<AgentSummaryBean> agents = null;
			// A node with several agents arrives as several rows; e.g. three rows for one node
			// give one NodeBean with three AgentSummaryBeans.
			if ((agents = nodeBeans.get(nodeBean)) == null) {
				agents = new ArrayList<AgentSummaryBean>();
				agents.add(agentBean);
				nodeBeans.put(nodeBean, agents);
			} else {
				agents.add(agentBean);
			}
		}
		for (final NodeBean nodeBean : nodeBeans.keySet()) {
			final List<AgentSummaryBean> agents = nodeBeans.get(nodeBean);
			// Agents are attached only after grouping, so the key's state does not change while it
			// sits in the map.
			nodeBean.setAgentBeans(agents.toArray(new AgentSummaryBean[agents.size()]));
		}
		final Set<NodeBean> groups = nodeBeans.keySet();
		// An empty query result leaves nodesList as an empty array rather than null.
		nodesList = groups.toArray(new NodeBean[groups.size()]);
	}

	/**
	 * Creates NodeBeans with agent information and stores them into
	 * <code>nodesList</code> field.
	 * Filters the list of retrieved objects
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		createBeansFromBOs(NodeBO.findAllNodesWithAgentsAndWithPVUProducts(customerOid, filters));

		trace.exit("doAction");
	}

	/**
	 * Sets the filters for the list of retrieved objects
	 * 
	 * @param filters
	 * 			ServerWithAgentsFilters instance representing the filter fields set
	 */
	public void setFilters(ServerWithAgentsFilters filters) {
		this.filters = filters;
	}
}
