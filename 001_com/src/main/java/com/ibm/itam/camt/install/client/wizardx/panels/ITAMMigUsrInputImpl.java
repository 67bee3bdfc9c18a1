package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardPanelImpl;

/**
 * UI contract the ITAMMigUsrInput bean reads its credentials through.
 */
public interface ITAMMigUsrInputImpl extends WizardPanelImpl {

	public static final String CR = CopyRight.COPYRIGHT;
	

	/**
	 * Gets the value inserted by the user as server username
	 * 
	 * @return username value
	 */
	public String getUser();

	/**
	 * Gets the value inserted by the user as server password
	 * 
	 * @return password value
	 */
	public String getPassword();
	
	/**
	 * Disables the event listeners
	 */
	public void disableListeners();
	

}
