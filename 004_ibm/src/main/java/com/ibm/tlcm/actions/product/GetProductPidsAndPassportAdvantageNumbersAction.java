/*
 * Loads the product details for one product id and copies its Passport Advantage numbers, PIDs and
 * details into a new ProductDetailsBean. The id comes from the constructor and can be replaced
 * through setProductId before doAction. getProductPidsAndPassportAdvantageNumbers returns null
 * until doAction has run. Unlike the other product actions, this one extends AbstractAction
 * directly and has no customer scope.
 */
package com.ibm.tlcm.actions.product;

import com.ibm.license.mgmt.admin.bl.ProductDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductDetailsBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public class GetProductPidsAndPassportAdvantageNumbersAction extends
		AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private long productId;
	private ProductDetailsBean productPidsAndPassportAdvantageNumbers;

	public GetProductPidsAndPassportAdvantageNumbersAction(long productID) {
		this.productId = productID;
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		ProductDetailsBO productDetailsBO = new ProductDetailsBO();
		productDetailsBO.load(productId);
		// Creates a fresh bean on each run, so a bean already taken from the getter is not changed
		// by a later doAction.
		productPidsAndPassportAdvantageNumbers = new ProductDetailsBean();
		productPidsAndPassportAdvantageNumbers
				.setPassportAdvantageNumbers(productDetailsBO
						.getPassportAdvantageNumbers());
		productPidsAndPassportAdvantageNumbers
				.setPids(productDetailsBO.getPids());
		productPidsAndPassportAdvantageNumbers
				.setProductDetails(productDetailsBO.getProductDetails());
		trace.exit("doAction");
	}

	public ProductDetailsBean getProductPidsAndPassportAdvantageNumbers() {
		return productPidsAndPassportAdvantageNumbers;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

}
