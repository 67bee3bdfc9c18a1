/*
 * Records the resolved $P(tlmt.installLocation) value in the installation log at INFO level under
 * the userMessages.installLocation key, between start and stop events.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.catman.maintenance;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class CMLogUserEventPatch extends WizardAction implements MessagesInterface 
{
	public void execute(WizardBeanEvent event)
	{
		logEvent(this,"msg2","Start execute()");
		InstallLog.getInstance().logMessage(Level.INFO,this,"execute","userMessages.installLocation",resolveString("$P(tlmt.installLocation)"));
		logEvent(this,"msg2","Stop execute()");
	}
}
