package com.ibm.itam.camt.install.client.wizardx.panels;

import com.installshield.wizard.WizardPanelImpl;

/**
 * Contract between the panel bean and its user interface implementation, giving the bean access to
 * the checkbox states.
 */
public interface ITAMClientProductImpl extends WizardPanelImpl {

	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	/**
	 * return product Version
	 * @return String
	 */
	String getProductVersion();
    
	/**
	  * return CamtProductCheckBox
	  * @return boolean
	  */
    boolean getCamtProductCheckbox();
    
    /**
	  * return CcmProductCheckBox
	  * @return boolean
	  */
    boolean getCcmProductCheckbox();
    
	/**
	 * Disable Listeners if back is pressed.
	 */
	void disableListeners();

}
