/*
 * Detects which supported application servers and databases are present on the machine and records
 * the usable ones in the shared InstalledApplicationServers and InstalledDatabases registries.
 * Each collect method walks a list of supported IDs and asks a factory for the OS-specific
 * prerequisite object. It wires that object to the wizard bean, the event and the target bean,
 * then runs its detection. An object is registered only when it is both installed and of a
 * supported version. Every application server is checked, but the database search stops at the
 * first match; the FromPath variants search under a caller-supplied directory instead of using the
 * platform's own lookup.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardLog;

public class PrerequisiteChecker extends WizardLog implements MessagesInterface
{
	private WizardBeanEvent originatorEvent = null;
	/**
	 * Used for all logging here and handed to each prerequisite as its service originator.
	 */
	private WizardBean originator = null;
	/**
	 * Handed to every prerequisite through setTargetBean.
	 */
	private PrerequisiteInfo prerequisiteBean = null;
	/**
	 * Overwritten on every loop pass, so after a collect call it refers to the last candidate
	 * examined, which is not necessarily one that was registered.
	 */
	private AbstractPrerequisite prerequisite; 
	
	/**
	 * Used when the panel bean itself drives the check: it serves both as the log originator and
	 * as the target bean.
	 */
	public PrerequisiteChecker(PrerequisiteInfo originator, WizardBeanEvent evt) {
		this.originator = originator;
		this.originatorEvent = evt;
		this.prerequisiteBean = originator;
	}
	
	/**
	 * Used when logging and service access go through a different wizard bean than the
	 * PrerequisiteInfo that receives the results.
	 */
	public PrerequisiteChecker(WizardBean originator, WizardBeanEvent evt, PrerequisiteInfo panelBean) {
		this.originator = originator;
		this.originatorEvent = evt;
		this.prerequisiteBean = panelBean;
	}
	
	/**
	 * Checks every entry of supportedASList and does not stop at the first hit, so several servers
	 * may be registered in one call.
	 */
	public void collectApplicationServersInfo() {
		originator.logEvent(this, "msg2", "Start collectApplicationServersInfo()");
		for (int i=0; i < SupportedApplicationServers.supportedASList.length; i++) {
			// A new object is made for each ID, and the three setters run before gatherInfo so
			// that detection has the bean, event and target it uses.
			prerequisite = ApplicationServerFactory.getOSSpecificSupportedAS(SupportedApplicationServers.supportedASList[i]);
			prerequisite.setServiceOriginator(originator);
			prerequisite.setWizardEvent(originatorEvent);
			prerequisite.setTargetBean(prerequisiteBean);
			prerequisite.gatherInfo();
			originator.logEvent(this, "msg1", "Application Server: " + SupportedApplicationServers.supportedASList[i]);
			originator.logEvent(this, "msg1", "Supported: " + prerequisite.isVersionSupported());
			// Both tests are required: a server that is installed but fails the version check is
			// logged and not registered.
			if (prerequisite.isInstalled() && prerequisite.isVersionSupported()) {
				// The boxed list ID is the key, so WEBSPHERE_5 is stored under Integer 1.
				InstalledApplicationServers.addAS(new Integer(SupportedApplicationServers.supportedASList[i]), prerequisite);
			}
		}
		originator.logEvent(this, "msg2", "Stop collectApplicationServersInfo()");
	}
	
	/**
	 * Same flow as collectApplicationServersInfo, but each candidate searches under asPath instead
	 * of using its platform-specific lookup.
	 */
	public void collectApplicationServersInfoFromPath(String asPath) {		
		originator.logEvent(this, "msg2", "Start collectApplicationServersInfoFromPath()");
		for (int i=0; i < SupportedApplicationServers.supportedASList.length; i++) {
			prerequisite = ApplicationServerFactory.getOSSpecificSupportedAS(SupportedApplicationServers.supportedASList[i]);
			prerequisite.setServiceOriginator(originator);
			prerequisite.setWizardEvent(originatorEvent);
			prerequisite.setTargetBean(prerequisiteBean);
			prerequisite.gatherInfoFromPath(asPath);
			originator.logEvent(this, "msg1", "Application Server: " + SupportedApplicationServers.supportedASList[i]);
			originator.logEvent(this, "msg1", "Supported: " + prerequisite.isVersionSupported());
			if (prerequisite.isInstalled() && prerequisite.isVersionSupported()) {
				InstalledApplicationServers.addAS(new Integer(SupportedApplicationServers.supportedASList[i]), prerequisite);
			}
		}
		originator.logEvent(this, "msg2", "Stop collectApplicationServersInfoFromPath()");
	}
	
	/**
	 * Tries databases in supportedDBList order and stops after the first one that is installed and
	 * supported. With the list {8.1, 7.1}, a DB2 8 installation wins and version 7 is never
	 * examined.
	 */
	public void collectDatabasesInfo() {
		originator.logEvent(this, "msg2", "Start collectDatabasesInfo()");
		boolean dbFound = false;
		for (int i=0; (i < SupportedDatabases.supportedDBList.length) && !dbFound; i++) {
			prerequisite = DatabaseFactory.getOSSpecificSupportedDB(SupportedDatabases.supportedDBList[i]);
			prerequisite.setServiceOriginator(originator);
			prerequisite.setWizardEvent(originatorEvent);
			prerequisite.setTargetBean(prerequisiteBean);
			prerequisite.gatherInfo();
			// supportedDBNamesList is read with the same index, so it must stay parallel to
			// supportedDBList in both length and order.
			originator.logEvent(this, "msg1", "Database: " + SupportedDatabases.supportedDBNamesList[i] +
												", installed: " + prerequisite.isInstalled() +
												", Supported: " + prerequisite.isVersionSupported());
			if (prerequisite.isInstalled() && prerequisite.isVersionSupported()) {
				InstalledDatabases.addDB(new Integer(SupportedDatabases.supportedDBList[i]), prerequisite);
				// Ending the loop here leaves at most one database registered per call.
				dbFound = true;
				originator.logEvent(this, "msg1", "Search terminated successfully");
			}
		}
		originator.logEvent(this, "msg2", "Stop collectDatabasesInfo()");
	}
	
	/**
	 * Path-based twin of collectDatabasesInfo with the same first-match rule; dbPath is passed to
	 * each candidate's gatherInfoFromPath.
	 */
	public void collectDatabasesInfoFromPath(String dbPath) {
		originator.logEvent(this, "msg2", "Start collectDatabasesInfo()");
		boolean dbFound = false;
		for (int i=0; (i < SupportedDatabases.supportedDBList.length) && !dbFound; i++) {
			prerequisite = DatabaseFactory.getOSSpecificSupportedDB(SupportedDatabases.supportedDBList[i]);
			prerequisite.setServiceOriginator(originator);
			prerequisite.setWizardEvent(originatorEvent);
			prerequisite.setTargetBean(prerequisiteBean);
			prerequisite.gatherInfoFromPath(dbPath);
			originator.logEvent(this, "msg1", "Database: " + SupportedDatabases.supportedDBNamesList[i] +
												", installed: " + prerequisite.isInstalled() +
												", Supported: " + prerequisite.isVersionSupported());
			if (prerequisite.isInstalled() && prerequisite.isVersionSupported()) {
				InstalledDatabases.addDB(new Integer(SupportedDatabases.supportedDBList[i]), prerequisite);
				dbFound = true;
				originator.logEvent(this, "msg1", "Search terminated successfully");
			}
		}
		originator.logEvent(this, "msg2", "Stop collectDatabasesInfo()");
	}

}
