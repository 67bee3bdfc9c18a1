/*
 * Wizard action that records whether the user running the installer has administrator rights, as
 * the string "true" or "false" in its isUserAdmin property.
 */
package com.ibm.itam.camt.install.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

public class AdminUserAction extends WizardAction {

	private final static String CLASS_NAME = "AdminUserAction";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	
	private String isUserAdmin = "";
	
	
	public String getIsUserAdmin() {
		return isUserAdmin;
	}

	public void setIsUserAdmin(String isUserAdmin) {
		this.isUserAdmin = isUserAdmin;
	}

	public void execute(WizardBeanEvent wea) {

		logEvent(this, "dbg", "Start execute()");
	
		// Check to see whether or not the current user is an administrator or not.
		 boolean isAdmin = false;
		// A ServiceException from getting or querying the security service leaves isAdmin false,
		// so a failure reads the same as a non-admin user.
		try {
			SecurityService securityService = (SecurityService)getService( "securityService" );
			isAdmin = securityService.isCurrentUserAdmin();
		} catch (ServiceException e) {
			// If not admin then will have a ServiceException, so can ignore.
		}
		
		setIsUserAdmin(new Boolean(isAdmin).toString());
		logEvent(this, "msg1", "adminuser=" + getIsUserAdmin());
		logEvent(this, "dbg", "Start execute()");
	}
	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		// Declaring the service here lets the builder include it, so the getService call in
		// execute can find it.
		support.putRequiredService( "securityService" );
	}
	
}
