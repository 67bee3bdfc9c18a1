package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.prerequisites.InstalledDatabases;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Prerequisite bean for the database: it fills the installed-database list from a file system path
 * or the registry, then picks the first supported entry.
 */
public class DatabaseInfo extends PrerequisiteInfo implements MessagesInterface{
		
	private PrerequisiteChecker prereqChecker = null;

	/**
	 * The server flag, port, user and default path are only read and written through accessors
	 * here; execute() never sets them.
	 */
	private boolean serverInstalled = false;
	private String port = null;
	private String user = null;
	
	private String defaultDbPath = null;
	
	public void execute (WizardBeanEvent evt){
			
		logEvent(this, "msg2", "Start execute()");

		super.execute(evt);

		prereqChecker = new PrerequisiteChecker(this, evt);

		/** check if the pre-requisite requires search through the file system of the computer */
		if (!getSearchPath().equalsIgnoreCase("No")) {

			logEvent(this, "msg1", "Starting file system search");

			// The search path may hold variables, so it is resolved before the file system is
			// scanned.
			String pathToSearch = resolveString(getSearchPath());
			prereqChecker.collectDatabasesInfoFromPath(pathToSearch);
			
				}
		/** otherwise assumes that the pre-requisite has to be found through the registry */
		else if (getVersion().equalsIgnoreCase("No")) {

			logEvent(this, "msg1", "Starting registry search");

			prereqChecker.collectDatabasesInfo();

		}
		
		// This runs even when no search ran, so it picks from whatever the list already holds.
		InstalledDatabases.selectFirstInstalledSupportedDB();

		/** show the result of the pre-requisite search on the installation logs */
		if (!getVersion().equalsIgnoreCase("No")){
			logResults("IBM DB2 Universal Database");
		}
		

		logEvent(this, "msg2", "Stop execute()");

	}

	public String getPort() {
		return port;
	}

	public String getUser() {
		return user;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}
	public boolean isServerInstalled() {
		return serverInstalled;
	}
	public void setServerInstalled(boolean serverInstalled) {
		this.serverInstalled = serverInstalled;
	}
	/**
	 * @return Returns the defaultDbPath.
	 */
	public String getDefaultDbPath() {
		return defaultDbPath;
	}
	/**
	 * @param defaultDbPath The defaultDbPath to set.
	 */
	public void setDefaultDbPath(String defaultDbPath) {
		this.defaultDbPath = defaultDbPath;
	}
}
