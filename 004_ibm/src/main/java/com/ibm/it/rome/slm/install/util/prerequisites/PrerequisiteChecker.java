/*
 * Probes the supported application servers and databases under a start directory, in the order of
 * their supported lists, and records the first candidate that is both installed and of a supported
 * version. Each candidate comes from the OS-specific factory, is given the originator bean, wizard
 * event and target PrerequisiteInfo, and then runs gatherInfoFromPath. A match is registered in
 * InstalledApplicationServers or InstalledDatabases; the select methods of InstalledDatabases
 * later store a database's data into the bean and the JVM properties. The prerequisite field is
 * shared by both loops and holds the last candidate probed.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardLog;

public class PrerequisiteChecker extends WizardLog implements MessagesInterface {
	/**
	 * Set once by a constructor and passed to every candidate; originator also does this class's
	 * own logging.
	 */
	private WizardBeanEvent originatorEvent = null;
	private WizardBean      originator      = null;
	private PrerequisiteInfo    prerequisiteBean      = null;
	private AbstractPrerequisite prerequisite;
	
	/**
	 * @param prerequisiteBean - the prerequisite bean.
	 */
	public PrerequisiteChecker(PrerequisiteInfo prerequisiteBean,
									 WizardBeanEvent event) {
		super();
		// In this form the prerequisite bean also serves as the originator for logging and
		// services.
		originator      = prerequisiteBean;
		originatorEvent = event;
		this.prerequisiteBean = prerequisiteBean;
	}

	/**
	 * @param wizBean - the generic wizBean.
	 */
	public PrerequisiteChecker(WizardBean wizBean,
									 WizardBeanEvent event, PrerequisiteInfo prerequisiteBean) {
		super();
		originator      = wizBean;
		originatorEvent = event;	
		this.prerequisiteBean = prerequisiteBean;	
	}
	

	
	/**
	 * @param startPath - the search start path
	 */
	public void collectApplicationServersInfoFromPath(String startPath) 
	{
		originator.logEvent(this, "msg2", "Start collectApplicationServersInfoFromPath()");

		for (int i = 0; i < SupportedApplicationServers.supportedASList.length; i++)
		{
			prerequisite = ApplicationServerFactory.getOSSpecificSupportedAS(
																SupportedApplicationServers.supportedASList[i]);
			// Each candidate is given the originator, event and target bean before
			// gatherInfoFromPath runs.
			prerequisite.setServiceOriginator(originator);
			prerequisite.setWizardEvent(originatorEvent);
			prerequisite.setTargetBean(prerequisiteBean);
			prerequisite.gatherInfoFromPath( startPath );
			originator.logEvent(this, "msg1", "Application Server: " + 
					SupportedApplicationServers.supportedASList[i]);
			originator.logEvent(this, "msg1", "Supported: " + prerequisite.isVersionSupported()); 
			// Only the first installed and supported server is registered; break ends the search,
			// so later entries in the list are not probed.
			if (prerequisite.isInstalled() && prerequisite.isVersionSupported()) 
			{
				InstalledApplicationServers.addAS(new Integer(SupportedApplicationServers.supportedASList[i]),prerequisite);
				break;
			}
		}
		
		originator.logEvent(this, "msg2", "Stop collectApplicationServersInfoFromPath()");
	}	

	
	/**
	 * Find DB info 
	 */
	public void collectDatabasesInfoFromPath(String startPath) {
		originator.logEvent(this, "msg2", "Start collectDatabasesInfo()");
		boolean found = false;
		// The found flag stops the loop after the first installed and supported database, as break
		// does in the server loop; if none qualify, nothing is added.
		for (int i = 0; i < SupportedDatabases.supportedDBList.length && !found ; i++)
		{
			prerequisite = DatabaseFactory.getOSSpecificSupportedDB(
																SupportedDatabases.supportedDBList[i]);
			prerequisite.setServiceOriginator(originator);
			prerequisite.setWizardEvent(originatorEvent);
			prerequisite.setTargetBean(prerequisiteBean);
			prerequisite.gatherInfoFromPath( startPath );
			originator.logEvent(this, "msg1", "Database: " + SupportedDatabases.supportedDBNamesList[i] +
				", installed: " + prerequisite.isInstalled() + ", Supported: " + prerequisite.isVersionSupported()); 
			if (prerequisite.isInstalled() && prerequisite.isVersionSupported())	
			{
				// The key is the database type from the supported list, the same key that selectDB
				// and selectFirstInstalledSupportedDB look up.
				InstalledDatabases.addDB(new Integer(SupportedDatabases.supportedDBList[i]),prerequisite);
				found = true;
				originator.logEvent(this, "msg1", "Search terminated successfully");
			}
		}		

		originator.logEvent(this, "msg2", "Stop collectDatabasesInfo()");
	}	
}
