package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.wizard.WizardBeanCondition;

/**
 *
 * Sample condition that checks the status of product tree and evaluates
 * to TRUE if the status is not FAILED
 */
public class InstallStatusCondition extends WizardBeanCondition implements MessagesInterface {

	/**
	 * Constructor.
	 */
	public InstallStatusCondition() {
	}
	/*
	 * (non-Javadoc)
	 * @see com.installshield.wizard.WizardBeanCondition#evaluateTrueCondition()
	 */
	public boolean evaluateTrueCondition() {

		// Install status 5 is treated as failed. Every other status returns true, which hides the
		// restart panel.
		boolean toHideRestartPanel = false;		
		// Retrieves the current software object.
		GenericSoftwareObject o = (GenericSoftwareObject)BeanProvider.getRoot();
		// If the status is not failed (5) then set the return value to true.
		if (!(o.getInstallStatus() == 5))
			toHideRestartPanel = true;
		logEvent(this, "msg1", "InstallStatusCondition Return Value = " + toHideRestartPanel);
		return toHideRestartPanel;
	}


	/*
	 * (non-Javadoc)
	 * @see com.installshield.wizard.WizardBean#defaultName()
	 */
	public String defaultName () {
		return "Check Install Action Failed";
	}

    public String describe () {
        return "Sample condition that checks the status of product tree.";
    }
}
