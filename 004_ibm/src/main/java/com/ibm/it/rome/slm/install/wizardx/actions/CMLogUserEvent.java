/*
 * Logs the user's installation choices at INFO level in the install log: the resolved install
 * location, then the database catalog host name, then its port. Each message uses a userMessages
 * key and sits between start and stop trace events.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Log the install location, Admin Host and Port number.
 */
public class CMLogUserEvent extends WizardAction implements MessagesInterface {

	public static final String CR = "(C) Copyright Example Vendor Inc. 2003-2005. All rights reserved.";

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		// resolveString expands the $P and $W placeholders when the action runs, so the logged
		// values are the ones current at that moment.
		InstallLog.getInstance().logMessage(Level.INFO, this, "execute",
				"userMessages.installLocation", resolveString("$P(tlmt.installLocation)"));
		InstallLog.getInstance().logMessage(Level.INFO, this, "execute",
				"userMessages.adminHost", resolveString("$W(dbCatalog.hostName)"));
		InstallLog.getInstance().logMessage(Level.INFO, this, "execute",
				"userMessages.portNum", resolveString("$W(dbCatalog.portNum)"));
		logEvent(this, "msg2", "Stop execute()");
	}
}
