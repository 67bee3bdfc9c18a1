/*
 * Wizard action that searches the file system for installed database servers unless the search
 * path property is "No", compared case-insensitively. It resolves the search path, lets
 * PrerequisiteChecker collect database information from it, and has the static InstalledDatabases
 * holder select the first installed supported database. If the version property is not "No", it
 * logs the product name, version and install location. It also exposes the port, user, default
 * database path and server-installed flag as bean properties.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.prerequisites.InstalledDatabases;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanEvent;

public class DatabaseInfo extends PrerequisiteInfo implements MessagesInterface{
	
	//Reference to database prerequisites checker
	private PrerequisiteChecker prereqChecker = null;
	
	/**
	 * This flag and the three strings below are assigned in this class only through their setters;
	 * port, user and defaultDbPath stay null until set.
	 */
	private boolean serverInstalled = false;
	private String port = null;
	private String user = null;
	private String defaultDbPath = null;

	public void execute(WizardBeanEvent event){
	    logEvent(this, Log.MSG2, "Start execute()");
	    
	    // The search path must be set before execute, because a null value fails on this
	    // comparison.
	    if (!(getSearchPath().equalsIgnoreCase("No"))){
		
	        super.execute(event);

	        //Instantiate a new prerequisite checker
			prereqChecker = new PrerequisiteChecker(this, event);
			
		    logEvent(this, Log.MSG1, "Starting file system search");

		    // Variables in the configured path are resolved before the search.
		    String searchPathResolved = resolveString(getSearchPath());
		    prereqChecker.collectDatabasesInfoFromPath(searchPathResolved);

		    //Select the first installed occurrence of the supported DBMS version (high priority)
		    InstalledDatabases.selectFirstInstalledSupportedDB();
		    
		    // The version must be non-null here, and a value of "No" suppresses the result log.
		    if (!getVersion().equalsIgnoreCase("No"))
		        logResults("IBM DB2 Universal Database");
	    }
	    logEvent(this, Log.MSG2, "Stop execute()");
	}

    public String getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }

    public void setPort(String string) {
        port = string;
    }

    public void setUser(String string) {
        user = string;
    }

    public boolean isServerInstalled() {
        return serverInstalled;
    }

    public void setServerInstalled(boolean b) {
        serverInstalled = b;
    }

    public String getDefaultDbPath() {
        return defaultDbPath;
    }

    public void setDefaultDbPath(String string) {
        defaultDbPath = string;
    }

}
