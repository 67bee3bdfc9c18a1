/*
 * Extends the wizard panel contract with the values a database-selection panel must expose: type,
 * version, host and port fields, the home field, the remote flag, and listener removal.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.installshield.wizard.WizardPanelImpl;

public interface CmDbTypeImpl extends WizardPanelImpl {
	public final String CR =
		"(C) Copyright Sample Software Ltd 2001-2005. All rights reserved.";

	public abstract String getCmDbVersion();
	public abstract String getCmDbType();
	public abstract String getDbHostField();
	public abstract String getDbPortField();
	public abstract String getOraHomeField();
	public abstract boolean getCmDbRemote();
	public abstract void disableListeners();
	

}
