/*
 * Grants a wizard condition only when the security service reports that the current user has
 * administrator or root rights, and logs the outcome.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

public class AdminWizardBeanCondition extends WizardBeanCondition implements MessagesInterface {

public AdminWizardBeanCondition() { 
	super();
}

public boolean evaluateTrueCondition() {
	boolean isAdmin = false;
	try 
	{
		SecurityService secService;
		secService = (SecurityService) getWizardBean().getWizard().getServices().getService("securityService");
		// If the service lookup throws a ServiceException, this line is skipped and isAdmin stays
		// false, so the condition fails instead of throwing.
		isAdmin = secService.isCurrentUserAdmin();
	}
	catch(ServiceException e)
	{
		logEvent(this, "err", new StringBuffer("Exception, Error getting user: ").append(e).toString());
	}
	
	logEvent(this, "msg1", new StringBuffer("Current user is admin = ").append(isAdmin).toString());
	return isAdmin;
}

public String defaultName() {
	return "Admin Condition";
}

public String describe() {
	String msg = "User must ";
	// evaluate mode 2: condition is negated
	if (getEvaluate() == 2) {
		msg += "not ";
	}
	msg += "have admin/root privileges.";
	return msg;
}

public void build(WizardBuilderSupport support) 
{
	// Declares the security service as required so that the wizard build includes it, which lets
	// the lookup in evaluateTrueCondition find it at run time.
	support.putRequiredService("securityService");
}
}
