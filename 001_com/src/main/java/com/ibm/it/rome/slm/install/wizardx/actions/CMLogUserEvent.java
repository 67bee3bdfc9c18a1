/*
 * Records the installation choices in the install log when the wizard runs this action. It writes
 * the install location and the database catalog's host name and port at INFO level, each under a
 * userMessages key, with each value resolved from its wizard expression.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class CMLogUserEvent extends WizardAction implements MessagesInterface
{
	public static final String CR = "(C) Copyright Example Vendor 2003-2005. All rights reserved.";

	public CMLogUserEvent()
	{
	}

  public void execute( WizardBeanEvent event)
  {
		logEvent(this, "msg2", "Start execute()");

      // Each value is resolved when execute runs, not when the action is built, so it reflects the
      // wizard state at that moment.
      InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.installLocation", resolveString("$P(tlmt.installLocation)"));
      InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.adminHost", resolveString("$W(dbCatalog.hostName)"));
      InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.portNum", resolveString("$W(dbCatalog.portNum)"));
      
      logEvent(this, "msg2", "Stop execute()");
  }

}
