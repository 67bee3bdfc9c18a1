/*
 * First step of adding IBM products: marks the session's procured license as IBM-only, then builds
 * the product selection dialog through the parent step.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

/**
 * The first step for adding IBM products.
 */
public class ProcureLicensesAddIBMProductsFirstAction extends ProcureLicensesAddProductsFirstAction implements StorableAction
{
	/**
	 * @see ControlAction
	 */
	protected void execute() throws CmnException
	{
		// Must come before super.execute(), which reads this flag for IPLA licenses.
		ProcuredLicense.getProcuredLicense(userSession).setIBMProductsOnly(true);
		super.execute();
		tracer.trace("Selected IBM products only.");
	}
}
