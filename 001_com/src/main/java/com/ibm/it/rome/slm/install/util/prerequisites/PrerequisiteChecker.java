/*
 * Runs prerequisite detection for a wizard step and records the results in the static
 * InstalledApplicationServers and InstalledDatabases registries. For each supported id, a factory
 * supplies an OS-specific detector. The detector is wired to the originator bean, the wizard event
 * and the target PrerequisiteInfo, and then searches the given path. Only detectors that report
 * both installed and a supported version are registered. Application servers are all tried, while
 * the database search stops at the first match.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardLog;

/**
 * This class store the installed prerequisite.
 */
public class PrerequisiteChecker extends WizardLog implements MessagesInterface{
	/**
	 * Wizard bean used for logging; it is also handed to every detector as its service originator.
	 */
	private WizardBean originator = null;
	private WizardBeanEvent originatorEvent = null;
	/**
	 * Bean the detectors write their results into. The first constructor uses the same bean for
	 * this and for originator.
	 */
	private PrerequisiteInfo prerequisiteBean = null;
	/**
	 * Holds the detector from the most recent loop iteration; each pass overwrites it.
	 */
	private AbstractPrerequisite prerequisite;

	/**
	 * Constructor which initialize the installed prerequisite.
	 * @param bean
	 * @param evt
	 */
	public PrerequisiteChecker(PrerequisiteInfo bean, WizardBeanEvent evt) {
		this.originator = bean;
		this.originatorEvent = evt;
		this.prerequisiteBean = bean;
	}
	
	/**
	 * Constructor which initialize the installed prerequisite.
	 * @param bean
	 * @param evt
	 * @param target
	 */	
	public PrerequisiteChecker(WizardBean bean, WizardBeanEvent evt, PrerequisiteInfo target) {
		this.originator = bean;
		this.originatorEvent = evt;
		this.prerequisiteBean = target;
	}
	
	/**
	 * This methods try to retrieve the installed application server in the passed path.
	 */
	public void collectApplicationServersInfoFromPath( String initialPath ){
		originator.logEvent(this, "msg2", "Start collectApplicationServersInfoFromPath()");

		// Every id is tried in supportedASList order, and each installed and supported one is
		// registered, so several can be recorded. The registry keys entries by id, so a repeated
		// call replaces the entry for the same id.
		for (int i = 0; i<SupportedApplicationServers.supportedASList.length; i++) {
			prerequisite = ApplicationServerFactory.getOSSpecificSupportedAS(SupportedApplicationServers.supportedASList[i]);
			// The detector gets its originator, event and target before gatherInfoFromPath runs.
			prerequisite.setServiceOriginator(originator);
			prerequisite.setWizardEvent(originatorEvent);
			prerequisite.setTargetBean(prerequisiteBean);
			prerequisite.gatherInfoFromPath( initialPath );
		
			originator.logEvent(this, "msg1", "Application Server: " +  SupportedApplicationServers.supportedASList[i]);
			originator.logEvent(this, "msg1", "Supported: " + prerequisite.isVersionSupported() );
			
			if(prerequisite.isInstalled() && prerequisite.isVersionSupported()){
				InstalledApplicationServers.addAS(new Integer(SupportedApplicationServers.supportedASList[i]), prerequisite);			
			}			
		}		
		originator.logEvent(this, "msg2", "Stop collectApplicationServersInfoFromPath()");		
	}
	
	/**
	 * This methods try to retrieve the installed DB in the passed path.
	 */
	public void collectDatabasesInfoFromPath( String initialPath ){
		originator.logEvent(this, "msg2", "Start collectDatabasesInfo()");
				
		boolean found = false;
		// The !found test ends the search at the first installed and supported database, so at
		// most one database is registered per call.
		for (int i = 0; i<SupportedDatabases.supportedDBList.length && !found; i++) {
			prerequisite = DatabaseFactory.getOSSpecificSupportedDB(SupportedDatabases.supportedDBList[i]);
			prerequisite.setServiceOriginator(originator);
			prerequisite.setWizardEvent(originatorEvent);
			prerequisite.setTargetBean(prerequisiteBean);
			prerequisite.gatherInfoFromPath( initialPath );
			// supportedDBNamesList is read with the same index, so it must be at least as long as
			// supportedDBList.
			originator.logEvent(this, "msg1", "Database: " + SupportedDatabases.supportedDBNamesList[i] +
					", installed: " + prerequisite.isInstalled() +
					", Supported: " + prerequisite.isVersionSupported());
			
			if(prerequisite.isInstalled() && prerequisite.isVersionSupported()){
				InstalledDatabases.addDB( new Integer(SupportedDatabases.supportedDBList[i]), prerequisite );
				found = true;
				originator.logEvent(this, "msg1", "Search terminated successfully");
			}
		}
		originator.logEvent(this, "msg2", "Stop collectDatabasesInfo()");
	}
}
