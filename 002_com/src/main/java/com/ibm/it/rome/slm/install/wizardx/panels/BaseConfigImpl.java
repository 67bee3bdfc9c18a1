package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.wizard.WizardPanelImpl;

/**
 * BaseConfigImpl interface
 */
public interface BaseConfigImpl extends WizardPanelImpl
{
    /**
     * Interface fields are implicitly public static final, so every panel implementing this
     * interface inherits this constant. As a compile-time constant it is copied into the classes
     * that read it, so they must be recompiled when it changes.
     */
    public static final String CR = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	/**
	 * Returns the value specified in the Password text field of the User Settinsg tab
	 * @return <code>java.lang.String</code>
	 */
	String getItlmPwdField();

	/**
	 * Returns the value specified in the Confirm Password text field of the User Settinsg tab
	 * @return <code>java.lang.String</code>
	 */
	String getItlmConfirmPwdField();

	/**
	 * Returns the status of the Specify security checkbox
	 * @return <code>boolean</code>
	 */
	boolean getSpecifySecurityCheckbox();

	/**
	 * Returns the value specified in the Customer Name text field
	 * @return <code>java.lang.String</code>
	 */
	String getCustomerNameField();

	/**
	 * Returns the value specified in the Runtime Server Name text field
	 * @return <code>java.lang.String</code>
	 */
	String getRuntimeNameField();

	/**
	 * Returns the value specified in the Host Name text field
	 * @return <code>java.lang.String</code>
	 */
	String getAdminHostField();

	/**
	 * Returns the value specified in the Port Number text field
	 * @return <code>java.lang.String</code>
	 */
	String getPortField();

	/**
	 * Disables the listeners of the panel fields
	 */
	void disableListeners();
}
