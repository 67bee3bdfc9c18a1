package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.wizard.WizardBeanCondition;

public class InstallStatusCondition extends WizardBeanCondition implements MessagesInterface {

public InstallStatusCondition() {
	super();
}

/**
 * True unless the root product bean reports install status 5, the error status.
 */
public boolean evaluateTrueCondition() {
	boolean retVal = false;
	
	// Retrieving the bean corresponding to the root of the product tree.
	GenericSoftwareObject gso = ((GenericSoftwareObject)BeanProvider.getRoot());
	// Checking if the status of the install actions executed is "error" (5).
	if(gso.getInstallStatus() != 5) 
	{
		retVal = true;
	}
	
	logEvent(this, "msg1", new StringBuffer("InstallStatusCondition").append(" Return Value = ").append(retVal).toString());
	return retVal;
}

public String defaultName(){
	return "Check Install Action Failed";
}

public String describe(){
	return "Sample condition that checks the status of product tree.";
}
}
