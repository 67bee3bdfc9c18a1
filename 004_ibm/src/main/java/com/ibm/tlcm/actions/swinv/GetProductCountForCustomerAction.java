/*
 * Fetches per-product instance counts for one customer, or only the number of rows, depending on
 * countOnly. setFilters and setCountOnly must be called before doAction to take effect. In count
 * mode only rowCount is set. Otherwise each SWInvProductCountBO is copied into a
 * SoftwareInventoryProductBean with its name, instance count, id, version and full name.
 */
package com.ibm.tlcm.actions.swinv;

import com.ibm.license.mgmt.admin.bl.SWInvProductCountBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.SoftwareInventoryProductBean;
import com.ibm.license.mgmt.service.filters.SoftwareInventoryProductCountFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.List;

public class GetProductCountForCustomerAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private long customerId;
	private SoftwareInventoryProductBean[] productCountForCustomer;
	private SoftwareInventoryProductCountFilters filters = null;
	/**
	 * Stays -1 unless doAction runs with countOnly true, which lets callers tell a fetched count
	 * from none.
	 */
	private int rowCount = -1;
	private boolean countOnly = false;

	public GetProductCountForCustomerAction(long customerId) {
		trace.entry("GetProductCountForCustomerAction(" + customerId + ")");
		this.customerId = customerId;
		trace.exit("GetProductCountForCustomerAction(" + customerId + ")");
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		// The count branch leaves productCountForCustomer untouched, so it stays null on a first
		// run.
		if (countOnly) {
			rowCount = SWInvProductCountBO.getProductCountForCustomer_count(
					customerId, filters);
		} else {
			List productCountForCustomer = SWInvProductCountBO
			.getProductCountForCustomer(customerId, filters);

			// The array matches the list size, so an empty result gives a zero-length array.
			this.productCountForCustomer = new SoftwareInventoryProductBean[productCountForCustomer
			.size()];

			SWInvProductCountBO bo = null;
			for (int i = 0; i < productCountForCustomer.size(); ++i) {
				bo = (SWInvProductCountBO) productCountForCustomer.get(i);

				this.productCountForCustomer[i] = new SoftwareInventoryProductBean();

				this.productCountForCustomer[i].setName(bo.getProductName());
				this.productCountForCustomer[i].setNumberOfInstances(bo
						.getNumberOfInstances());
				this.productCountForCustomer[i].setProductId(bo.getProductId());
				this.productCountForCustomer[i].setVersion(bo
						.getProductVersion());
				
				// The combined name comes from getFullProductName.
				this.productCountForCustomer[i].setNameVersion(bo.getFullProductName());
			}
		}

		trace.exit("doAction");
	}

	/**
	 * @return the productCountForCustomer
	 */
	public SoftwareInventoryProductBean[] getProductCountForCustomer() {
		return productCountForCustomer;
	}

	/**
	 * @return the customerId
	 */
	public long getCustomerId() {
		return customerId;
	}

	public void setFilters(SoftwareInventoryProductCountFilters filters) {
		this.filters = filters;
	}

	/**
	 * @return the row count, or -1 if only the full list was fetched
	 */
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * @param countOnly whether only the row count is fetched
	 */
	public void setCountOnly(boolean countOnly) {
		this.countOnly = countOnly;
	}
}
