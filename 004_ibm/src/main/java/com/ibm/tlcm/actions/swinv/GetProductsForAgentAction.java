/*
 * Lists the products found on one agent as ProductBean objects. The agent id is fixed at
 * construction. doAction copies each SWInvProductNameBO's name, version, full name and remote flag
 * into a new array. getProductsForAgent returns null before doAction has run.
 */
package com.ibm.tlcm.actions.swinv;

import com.ibm.license.mgmt.admin.bl.SWInvProductNameBO;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.List;

public class GetProductsForAgentAction extends AbstractAction {

	private long agentId;

	private ProductBean[] productsForAgent;

	public GetProductsForAgentAction(long agentId) {
		trace.entry("GetProductsForAgentAction(" + agentId + ")");
		this.agentId = agentId;
		trace.exit("GetProductsForAgentAction(" + agentId + ")");
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		// The lookup takes only the agent id and applies no filters.
		List productsForAgent = SWInvProductNameBO
				.getProductsForAgent(agentId);

		// The array length equals the list size, so no products gives an empty array.
		this.productsForAgent = new ProductBean[productsForAgent.size()];

		SWInvProductNameBO bo = null;
		for (int i = 0; i < productsForAgent.size(); ++i) {
			// Each element must be an SWInvProductNameBO, or the cast throws ClassCastException.
			bo = (SWInvProductNameBO) productsForAgent.get(i);

			this.productsForAgent[i] = new ProductBean();
			this.productsForAgent[i].setProductName(bo.getProductName());
			this.productsForAgent[i].setProductVersion(bo.getProductVersion());
			this.productsForAgent[i].setFullProductName(bo.getFullProductName());
			this.productsForAgent[i].setRemote(bo.isRemote());
		}

		trace.exit("doAction");
	}

	/**
	 * @return the productsForAgent
	 */
	public ProductBean[] getProductsForAgent() {
		return productsForAgent;
	}

}
