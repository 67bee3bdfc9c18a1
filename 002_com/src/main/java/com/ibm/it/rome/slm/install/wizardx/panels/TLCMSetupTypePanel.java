package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.product.wizardbeans.SetupTypePanel;

/**
 * TLCMSetupTypePanel
 */
public class TLCMSetupTypePanel extends SetupTypePanel
{
	/**
	 * Subclass only adds this constant; all behaviour is inherited from SetupTypePanel.
	 */
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005, 2009. All rights reserved.";
}
