/*
 * Panel user interface contract: reports the six component checkbox states and lets the panel
 * switch off its listeners once the input is accepted.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardPanelImpl;

public interface ITAMClientComponentImpl extends WizardPanelImpl {

	public static final String		CR	= CopyRight.COPYRIGHT;

	public boolean getMainUICheckbox();
	public boolean getAdminToolCheckbox();
	public boolean getCustToolCheckbox();
	public boolean getImportCliCheckbox();
	public boolean getMigToolCheckbox();
	public void disableListeners();

	boolean getCcmComponentCheckbox();
	

}
