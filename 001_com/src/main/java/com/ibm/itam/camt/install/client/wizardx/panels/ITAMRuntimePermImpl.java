package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardPanelImpl;

/**
 * This is the UI contract for ITAMRuntimePerm. The panel reads the selections through these
 * methods when the user leaves the panel.
 */
public interface ITAMRuntimePermImpl extends WizardPanelImpl 
{
    public static final String CR = CopyRight.COPYRIGHT;
    
	// Runtime Option to install for all user or current user
	public abstract boolean isCurrentUser();
	public abstract boolean isAllUser();
	public abstract boolean isViewReadme();
    public abstract boolean isStartMainUI();
	
	/**
	 * Disables the UI listeners
	 */
	public abstract void disableListeners();
}
