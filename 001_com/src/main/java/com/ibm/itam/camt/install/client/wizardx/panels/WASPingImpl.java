package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardPanelImpl;

/*******************************************************************************
Methods for WASPingImpl
void setWasHostField(String)	Set wasHost
String getWasHostField()	Gets wasHostName entered into the wasHostField
String getPortField()	Get port name entered into the port field
String getContextNameField()	Gets contextName entered into the contextNameField
void disableListeners()	Disable listeners
*******************************************************************************/
public interface WASPingImpl extends WizardPanelImpl {

	public static final String CR = CopyRight.COPYRIGHT;
    
	String getWasHostField();
	String getPortField();
	String getContextNameField();

	void setWasHostField(String wasHostName);
	
	void disableListeners();
}
