package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardLog;

/**
 * Initiates the process of gathering the information about installed software.
 * Interacts with the TargetBean to store the information.
 */
public class PrerequisiteChecker extends WizardLog implements MessagesInterface {
    
    private WizardBeanEvent originatorEvent = null; //services resource
    private WizardBean originator = null;
    private PrerequisiteInfo prerequisiteBean = null;

    private AbstractPrerequisite prerequisite = null;
    
    public PrerequisiteChecker(PrerequisiteInfo parent, WizardBeanEvent event) {
	this.originator = parent;
	this.originatorEvent = event;
	this.prerequisiteBean = parent;
    }
    
    public PrerequisiteChecker(WizardBean parent, WizardBeanEvent event, PrerequisiteInfo b) {
	this.originator = parent;
	this.originatorEvent = event;
	this.prerequisiteBean = b;
    }

    /**
     * Executes checks for all supported Application Servers from the given location
     */
    public void collectApplicationServersInfoFromPath(String basePath) {
	
	originator.logEvent(this, Log.MSG2, "Start collectApplicationServersInfoFromPath()");
	
	// Every listed application server is checked and every installed supported one is registered,
	// unlike databases where the first match ends the search.
	for (int i=0; i < SupportedApplicationServers.supportedASList.length; i++) {
	    //get an instance of the proper OS-specific implementation of the current supported AS
	    prerequisite = ApplicationServerFactory.getOSSpecificSupportedAS(SupportedApplicationServers.supportedASList[i]);
	    prerequisite.setServiceOriginator( originator );
	    prerequisite.setWizardEvent( originatorEvent );
	    prerequisite.setTargetBean( prerequisiteBean );

	    //start the checks
	    prerequisite.gatherInfoFromPath(basePath);

	    originator.logEvent(this, Log.MSG1, "Application Server: " + SupportedApplicationServers.supportedASList[i]);
	    originator.logEvent(this, Log.MSG1, "Supported: " + prerequisite.isVersionSupported());

	    //gather the results
	    if ( prerequisite.isInstalled() && prerequisite.isVersionSupported() ) {
	    	InstalledApplicationServers.addAS( new Integer(SupportedApplicationServers.supportedASList[i]), prerequisite );
	    }
	}
    
	originator.logEvent(this, Log.MSG2, "Stop collectApplicationServersInfoFromPath()");

    }
    
    /**
     * Executes checks for all supported Databases from the given location
     */
    public void collectDatabasesInfoFromPath(String basePath) {
	
	boolean done = false;

	originator.logEvent(this, Log.MSG2, "Start collectDatabasesInfo()");
	
	// Stops at the first installed and supported database, so list order sets the priority.
	for (int i=0; i < SupportedDatabases.supportedDBList.length && !done; i++) {
	    //get an instance of the proper OS-specific implementation of the current supported DB
	    prerequisite = DatabaseFactory.getOSSpecificSupportedDB(SupportedDatabases.supportedDBList[i]);
	    prerequisite.setServiceOriginator( originator );
	    prerequisite.setWizardEvent( originatorEvent );
	    prerequisite.setTargetBean( prerequisiteBean );
	    
	    //start the checks
	    prerequisite.gatherInfoFromPath(basePath);

	    // supportedDBNamesList must line up index for index with supportedDBList, or the log names
	    // the wrong database.
	    originator.logEvent(this, Log.MSG1, "Database: " + SupportedDatabases.supportedDBNamesList[i]
	    									 					+ ", installed: "+prerequisite.isInstalled()
	    									 					+ ", Supported: "+prerequisite.isVersionSupported());

	    //gather the results
	    if ( prerequisite.isInstalled() && prerequisite.isVersionSupported() ) {
		InstalledDatabases.addDB( new Integer(SupportedDatabases.supportedDBList[i]), prerequisite );
		done = true;
	    	originator.logEvent(this, Log.MSG1, "Search terminated successfully");
	    }
	}
    
	originator.logEvent(this, Log.MSG2, "Stop collectDatabasesInfo()");

    }
}
