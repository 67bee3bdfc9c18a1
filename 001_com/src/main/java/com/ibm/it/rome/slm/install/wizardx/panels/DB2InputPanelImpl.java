package com.ibm.it.rome.slm.install.wizardx.panels;

/**
 * Supplies the raw field values that the DB2 panel reads and validates.
 */
public interface DB2InputPanelImpl
{

	String getdb2_instLoc();
	String getdb2_userName();
	String getdb2_password();
	String getdb2_confirmPassword();
	String getdb2_port();
	
}
