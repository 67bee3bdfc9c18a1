/*
 * First step of adding non-IBM products: clears the IBM-only mark on the session's procured
 * license, then builds the product selection dialog through the parent step.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

/**
 * The first step for adding non IBM products.
 */
public class ProcureLicensesAddNonIBMProductsFirstAction extends ProcureLicensesAddProductsFirstAction implements StorableAction
{
	/**
	 * @see ControlAction
	 */
	protected void execute() throws CmnException
	{
		// Must come before super.execute(), which reads this flag for IPLA licenses.
		ProcuredLicense.getProcuredLicense(userSession).setIBMProductsOnly(false);
		super.execute();
		tracer.trace("Selected IBM products only.");
	}
}
