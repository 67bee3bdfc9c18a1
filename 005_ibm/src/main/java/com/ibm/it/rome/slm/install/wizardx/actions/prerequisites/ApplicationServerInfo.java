package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.prerequisites.InstalledApplicationServers;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Prerequisite bean for the application server: it fills the installed-server list from a file
 * system path or the registry, then picks the first supported entry.
 */
public class ApplicationServerInfo extends PrerequisiteInfo implements MessagesInterface{
		
	private PrerequisiteChecker prereqChecker = null;
	
	
	public void execute (WizardBeanEvent evt){
		
		logEvent(this, "msg2", "Start execute()");

		super.execute(evt);

		prereqChecker = new PrerequisiteChecker(this, evt);

		/** check if the pre-requisite requires search through the file system of the computer */
		if (!getSearchPath().equalsIgnoreCase("No")) {

			logEvent(this, "msg1", "Starting file system search");

			String pathToSearch = resolveString(getSearchPath());
			prereqChecker.collectApplicationServersInfoFromPath(pathToSearch);
			
				}
		/** otherwise assumes that the pre-requisite has to be found through the registry */
		else if (getVersion().equalsIgnoreCase("No")) {

			logEvent(this, "msg1", "Starting registry search");

			prereqChecker.collectApplicationServersInfo();

		}
		
		// This runs on every path, including when no search ran because both search path and
		// version differ from "No".
		InstalledApplicationServers.selectFirstInstalledSupportedAS();

		/** show the result of the pre-requisite search on the installation logs */
		if (!getVersion().equalsIgnoreCase("No")){
			logResults("IBM WebSphere Application Server");
		}
		logEvent(this, "msg2", "Stop execute()");
	}	


}
