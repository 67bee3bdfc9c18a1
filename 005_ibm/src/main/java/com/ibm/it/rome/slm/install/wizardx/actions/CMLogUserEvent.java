package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Class delegated to saving user Events in the install log,
 * through the {@link InstallLog} singleton
 *
 */
public class CMLogUserEvent extends 	WizardAction 
										implements MessagesInterface 
{	
	/** 
	 * Saves some installation info in the install log file
	 */
	public void execute(WizardBeanEvent event){
		logEvent( this, "msg2", "Start execute()" );
		
		// Each value is resolved at execution time, so it reflects what the earlier panels stored.
		InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.installLocation", resolveString("$P(tlmt.installLocation)"));
		InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.dbName", resolveString("$W(dbCatalog.dbName)"));
		InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.adminHost", resolveString("$W(dbCatalog.hostName)"));
		InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "userMessages.portNum", resolveString("$W(dbCatalog.portNum)"));		
		
		logEvent( this, "msg2", "Stop execute()" );		
	}
}
