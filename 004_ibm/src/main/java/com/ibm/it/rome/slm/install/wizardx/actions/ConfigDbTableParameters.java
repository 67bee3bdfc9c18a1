package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.UuidGenerator;
import com.ibm.it.rome.slm.install.wizardx.conditions.AlreadyInstalledCondition;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Initialize the parameters for the runtime table:
 * <br>runtime address
 * <br>whether the runtime has to be registered
 * <br>Admin uuid and its encoded form
 */
public class ConfigDbTableParameters extends WizardAction implements MessagesInterface {

	public static final String CR = "(C) Copyright Example Vendor Inc. 2001-2005. All rights reserved.";

	// default value (RTM address)
	public static final String DEFAULT_RTM_ADDRESS = "$W(localhost.fullHostname)";

	// runtime values
	private String runtimeAddress = "";
	private boolean registerRuntime = false;
	private String adminUuid = "";
	private String encryptAdminUuid = "";

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		// The uuid values and the registration flag are reset at the start of each run.
		// runtimeAddress is not reset.
		super.execute(event);
		adminUuid = "";
		encryptAdminUuid = "";
		registerRuntime = false;
		
		// Boolean.valueOf is true only for "true" in any letter case. Any other or unresolved
		// value counts as false.
		boolean adminChecked = Boolean.valueOf(resolveString("$P(admin.active)")).booleanValue();
		boolean runtimeChecked = Boolean.valueOf(resolveString("$P(runtime.active)")).booleanValue();
		boolean adminDbChecked = Boolean.valueOf(resolveString("$P(adminDB.active)")).booleanValue();
        
		if (adminDbChecked) {
			// A new uuid is made only when the admin database feature is selected. Otherwise both
			// uuid outputs stay "".
			adminUuid = UuidGenerator.generateUuid();
			encryptAdminUuid = EncryptionAlgorithm.md5HashHexString(adminUuid);
		}
        
		boolean alreadyupdated = false;
		// check if the admin was already installed
		AlreadyInstalledCondition condition = new AlreadyInstalledCondition();
		// set the admin version to check
		condition.setCheckVersion("0");
		condition.setWizardBean(this);
		// set the ID of the feature admin
		condition.setBeanID("admin");
		if (condition.evaluateTrueCondition())
		{
			alreadyupdated = true;
		}
		// The runtime is registered only when it is selected and the admin is either selected now
		// or already installed.
		if (runtimeChecked && (adminChecked ||alreadyupdated))
		{
			registerRuntime = true;
			// The address is stored still unresolved, as the $W(localhost.fullHostname)
			// expression.
			runtimeAddress = DEFAULT_RTM_ADDRESS;
		}
		logEvent(this, "msg2", "Stop execute()");
	}

	public boolean getRegisterRuntime() {
		return registerRuntime;
	}

	public String getEncryptAdminUuid() {
		return encryptAdminUuid;
	}

	public String getAdminUuid() {
		return adminUuid;
	}

	public String getRuntimeAddress() {
		return runtimeAddress;
	}

}
