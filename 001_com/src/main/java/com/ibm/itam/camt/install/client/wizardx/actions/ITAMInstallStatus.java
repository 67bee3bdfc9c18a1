/*
 * Reads the install status of the product root in /product.xml through the product service. When
 * the status is 5, it exits the wizard and then the JVM with code 0. build declares the product
 * service as required.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

public class ITAMInstallStatus extends WizardAction
{
	private static final String CR = CopyRight.COPYRIGHT;

	boolean retVal = false;
	/**
	 * Stays 0 when the service lookup fails, so the exit branch is skipped.
	 */
	int status;

	public void execute(WizardBeanEvent evt)
	{
		try
		{
			ProductService ps = (ProductService) getServices().getService("productService");

			status = ((GenericSoftwareObject) ps.getSoftwareObjectTree("/product.xml").getRoot()).getInstallStatus();
		}
		catch (ServiceException ex3)
		{
			logEvent(this, "msg1", "ServiceException - " + ex3.toString());
		}
		logEvent(this, "msg1", "InstallStatus=" + status);
		// 5 is the installed status of the product
		if (status == 5)
		{
			logEvent(this, "msg1", "Exiting ....");
			getWizard().exit(0);
			// Ends the JVM with code 0 after the wizard's own exit call.
			System.exit(0);
		}
	}

	public void build(WizardBuilderSupport builder)
	{
		super.build(builder);
		builder.putRequiredService("productService");
	}
}
