/*
 * Wizard bean condition that is true when the current user has administrator or root rights, as
 * reported by the wizard's security service. build declares that service as required, and describe
 * words its text to match whether the condition is negated.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

public class AdminWizardBeanCondition extends WizardBeanCondition implements MessagesInterface {

	/**
	 * Constructor.
	 */
	public AdminWizardBeanCondition() {
	}
	/**
	 * Method that defines the condition.
	 * It checks if the user is the administrator user.
	 */
    public boolean evaluateTrueCondition() {
        // Stays false if the security service cannot be obtained, so a lookup failure is treated
        // as a non-admin user.
        boolean isAdmin = false;

        try {
        	// Retrieve the SecurityService
            SecurityService secserv = (SecurityService)getWizardBean().getWizard().getServices().getService("securityService");
            // check if we are admin
            isAdmin = secserv.isCurrentUserAdmin(); 
            } catch (ServiceException se) {
                logEvent(this, "err", "Exception, Error getting user: " + se);
            }
            logEvent(this, "msg1", "Current user is admin = " + isAdmin);
            return isAdmin;
            }
            
    public String defaultName () {
        return "Admin Condition";
    }

    public String describe () {
        // Example: with evaluate mode 2 the text reads "User must not have admin/root privileges."
        String ret = "User must ";
        // 2: the condition is negated
        if (this.getEvaluate() == 2)
            ret += "not ";
        ret += "have admin/root privileges.";
        return ret;
    }

    public void build(WizardBuilderSupport support) {
        support.putRequiredService("securityService");
    }
}
