/*
 * Wizard condition that is true unless the root product bean reports install status 5, which the
 * code comments call failed. Each evaluation logs the value it returns.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.wizard.WizardBeanCondition;

public class InstallStatusCondition extends WizardBeanCondition implements MessagesInterface {

	public boolean evaluateTrueCondition() {
		// Starts false, so only status 5 leaves it false; status 3, for example, gives true.
		boolean returnedValue = false;

		//Retrieve the root bean
		GenericSoftwareObject root = (GenericSoftwareObject) BeanProvider.getRoot();

		// 5 is the failed install status
		if( root.getInstallStatus() != 5 )
			returnedValue = true;

		logEvent(this, "msg1", "InstallStatusCondition Return Value = " + returnedValue);

		return ( returnedValue );
	}

	public String defaultName() {
		return "Check Install Action Failed";
	}

	public String describe() {
		return "Sample condition that checks the status of product tree.";
	}
}
