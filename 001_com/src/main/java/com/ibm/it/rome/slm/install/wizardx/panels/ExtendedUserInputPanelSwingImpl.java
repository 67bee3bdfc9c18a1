package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputPanelSwingImpl;

/**
 * This class extends the class UserInputPanelSwingImpl.
 * 
 */
public class ExtendedUserInputPanelSwingImpl extends UserInputPanelSwingImpl implements MessagesInterface{
	public ExtendedUserInputPanelSwingImpl() {
		super();
	}

	/**
	 * In this method we need to put the UserInputPanelSwingImpl class.
	 */
	public void build(WizardBuilderSupport support)
	{
		// Base building runs first, and a failure to add the class is only logged, so the build
		// carries on.
		super.build(support);
		try {
			// The base Swing implementation class is added too, so it is bundled along with this
			// subclass.
			support.putClass("com.installshield.wizardx.panels.UserInputPanelSwingImpl");
		} catch (Exception e) {
			support.logEvent(this, "err","Unable to build "+getClass().getName());
		}
	}
}
