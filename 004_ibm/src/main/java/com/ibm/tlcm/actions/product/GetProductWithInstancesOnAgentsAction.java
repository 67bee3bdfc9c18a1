/*
 * Fetches the inventory rows for products installed on the given agent oids within customerOid,
 * narrowed by the optional filters, and groups them into one bean per product and agent with their
 * instance names. Set agentsOids, filters and customerOid before doAction; getProductsInfo returns
 * null until then. An SlmException from the query leaves doAction with productsInfo unchanged.
 */
package com.ibm.tlcm.actions.product;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductWithInstancesBean;
import com.ibm.license.mgmt.service.filters.ClassifiedInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

public class GetProductWithInstancesOnAgentsAction
		extends AbstractProductAction
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private long[] agentsOids;
	private ClassifiedInstanceFilters filters = null;
	private ProductWithInstancesBean[] productsInfo;

	@Override
	protected void doAction() throws SlmException
	{
		trace.entry("doAction");
		//We are expecting an exception to leave the action!!!!
		List<ProductInventoryDetailsBO> products = ProductInventoryDetailsBO.findAllInstancesOfProductsForAgents(
		                                                                                                         agentsOids,
		                                                                                                         customerOid,
		                                                                                                         filters);
		// Rows for the same product on the same agent collapse into one bean whose instance names
		// include all of them.
		productsInfo = createBeansFromBOs(products);
		trace.exit("doAction");
	}

	public ProductWithInstancesBean[] getProductsInfo()
	{
		return productsInfo;
	}

	public void setAgentsOids(long[] agentOids)
	{
		this.agentsOids = agentOids;
	}

	public void setFilters(ClassifiedInstanceFilters filter) {
		this.filters = filter;
	}
}
