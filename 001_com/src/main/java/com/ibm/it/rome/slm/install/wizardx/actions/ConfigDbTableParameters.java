/*
 * Computes database-table values that other wizard beans read through the getters after execute
 * has run. It produces a fresh admin UUID and its hash when the admin database component is
 * active, and decides whether the runtime should be registered.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.util.UuidGenerator;
import com.ibm.it.rome.slm.install.wizardx.conditions.AlreadyInstalledCondition;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class ConfigDbTableParameters extends WizardAction implements MessagesInterface
{
	public static final String CR ="(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	private String runtimeAddress ="";
	private boolean registerRuntime = false;
	private String	adminUuid = "";
	private String	encryptAdminUuid = "";

	public static final String DEFAULT_RTM_ADDRESS="$W(localhost.fullHostname)";

	public void execute( WizardBeanEvent event )
	{
		logEvent(this, "msg2", "Start execute()");

		super.execute( event );

		// Reset on every run so a repeated execute never returns values from an earlier pass.
		adminUuid = "";
		encryptAdminUuid = "";
		registerRuntime = false;

		// Boolean parsing yields true only for "true" in any letter case; any other resolved text
		// counts as inactive.
		boolean isAdminActive = new Boolean(resolveString("$P(admin.active)")).booleanValue();
		boolean isRuntimeActive = new Boolean(resolveString("$P(runtime.active)")).booleanValue();
		boolean isAdminDBActive = new Boolean(resolveString("$P(adminDB.active)")).booleanValue();

		// Without an active admin database, both UUID fields stay empty strings.
		if (isAdminDBActive)
		{
			adminUuid = UuidGenerator.generateUuid();
			encryptAdminUuid = EncryptionAlgorithm.md5HashHexString(adminUuid);
		}
		
		boolean isAdminInstalled = false;
        AlreadyInstalledCondition condition = new AlreadyInstalledCondition();
        condition.setCheckVersion("0");
        AlreadyInstalledCondition installCondition = (AlreadyInstalledCondition) condition;
        installCondition.setWizardBean(this);
        
        installCondition.setBeanID("admin");
        
        // The admin component counts as present either when it is active in this run or when this
        // condition reports an existing "admin" install.
        if (condition.evaluateTrueCondition()){
        	isAdminInstalled = true;
        }


		// Example: with runtime active and admin not active but already installed, registerRuntime
		// becomes true; with runtime inactive it is false whatever the admin state.
		if((isRuntimeActive) && (isAdminActive || isAdminInstalled))
		{
			registerRuntime = true;
			// The stored address is the unresolved $W expression, and getRuntimeAddress returns
			// that text as is.
			runtimeAddress = DEFAULT_RTM_ADDRESS;
		}
		else
		{
			registerRuntime = false;
		}

		logEvent(this, "msg2", "Stop execute()");
	}
	
	public boolean getRegisterRuntime()
	{
		return registerRuntime;
	}

	public String getEncryptAdminUuid()
	{
		return encryptAdminUuid;
	}

	public String getAdminUuid()
	{
		return adminUuid;
	}

	public String getRuntimeAddress()
	{
		return runtimeAddress;
	}
}
