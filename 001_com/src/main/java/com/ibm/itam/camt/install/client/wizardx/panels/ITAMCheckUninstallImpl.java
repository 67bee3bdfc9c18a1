/*
 * Checkbox states that ITAMCheckUninstall reads from its panel implementation in queryExit, one
 * for each feature, plus a call that disables listeners.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardPanelImpl;

public interface ITAMCheckUninstallImpl extends WizardPanelImpl {
	public static final String CR = CopyRight.COPYRIGHT;
	public boolean getMainUICheckbox();
	public boolean getAdminToolCheckbox();
	public boolean getCustToolCheckbox();
	public boolean getImportCliCheckbox();
	public boolean getMigToolCheckbox();
	public boolean getCcmComponentCheckbox();
	public void disableListeners();
}
