package com.ibm.it.rome.slm.install.wizardx.panels;

/** This class define the signatures of public methods of its implementor. */
public interface DBInstallImpl extends com.installshield.wizard.WizardPanelImpl {
	
	/** get db admin user name field.<br> */
	public String getDbAdminUserField();
	
	/** get port number field.<br> */
	public String getPortNumberField();
	
	/** get host name field.<br> */
	public String getHostNameField();	
	
}
