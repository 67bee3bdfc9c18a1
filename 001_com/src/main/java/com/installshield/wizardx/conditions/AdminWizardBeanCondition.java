package com.installshield.wizardx.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

/**
 * Wizard condition requiring administrative or root privileges to evaluate true.
 * @see SecurityService#isCurrentUserAdmin()
 */
public class AdminWizardBeanCondition extends WizardBeanCondition {

    /**
     * Prepares builder to assist in creating wizard bean instance.  These methods
     * should be called automatically when the wizard bean is added to a product tree.
     * @param support the builder assistant to be prepared
     */
    public void build(WizardBuilderSupport support) {
		// The service must be declared at build time, because evaluateTrueCondition looks it up by
		// this same name at run time.
		support.putRequiredService("securityService");
    }

    /**
     * Gets the default name for this bean, which will be the name of this bean instance
     * the first time it is dragged into any tree.
     * @return the default name for this bean
     */
    public String defaultName() {
        return "Admin Condition";
    }

    /**
     * Describes how the wizard bean instance is configured.  This method should be
     * overridden to display valuable information about the bean's current state.
     * <p>
     * This is the text that will appear in the textbox below the bean tree.
     * @return a description of how the bean is configured
     */
    public String describe() {
		String description = "User must ";
		
		int applicationOption = getEvaluate();
		// An evaluate option of 2 makes the description read as the negated rule, so only this one
		// value inserts "not".
		if (applicationOption == 2) {
			description += "not ";
		}
		
		description += "have administrative/root privileges.";
		
		return description;
    }

    /**
     * Invoked to determine whether or not the condition should be true.  If all of
     * the wizard bean's conditions are true, the wizard bean will be displayed.
     * @return whether the condition is true
     */
    public boolean evaluateTrueCondition() {
		// Starts false, so a failed service lookup makes the condition fail rather than grant the
		// admin requirement.
		boolean isAdmin = false;
		
		try {
			SecurityService service = (SecurityService)getWizardBean().getWizard().getServices().getService("securityService");
			
			isAdmin = service.isCurrentUserAdmin();
		}
		catch (ServiceException sx) {
			// The error is logged and not rethrown, and the method then returns false.
			logEvent(this, "err", "Error getting user: " + sx);
		}

		return isAdmin;
    }

}
