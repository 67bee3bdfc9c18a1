/*
 * Wizard action that searches the file system for installed application servers unless the search
 * path property is "No", compared case-insensitively. It resolves the search path, lets
 * PrerequisiteChecker collect server information from it, and has the static
 * InstalledApplicationServers holder select the first installed supported server. If the version
 * property is not "No", it logs the product name, version and install location through logResults.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.prerequisites.InstalledApplicationServers;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanEvent;

public class ApplicationServerInfo extends PrerequisiteInfo implements MessagesInterface{
	
	//Reference to prerequisites checker
	private PrerequisiteChecker prereqChecker = null;

	public void execute(WizardBeanEvent event) {
	    logEvent(this, Log.MSG2, "Start execute()");
	    
	    // The search path must be set before execute, because a null value fails on this
	    // comparison.
	    if (!(getSearchPath().equalsIgnoreCase("No"))){
		
	        super.execute(event);
	
		    // Instantiate a new prerequisite checker
			prereqChecker = new PrerequisiteChecker(this, event);
			
		    logEvent(this, Log.MSG1, "Starting file system search");
	
		    // Variables in the configured path are resolved before the search.
		    String searchPathResolved = resolveString(getSearchPath());
		    prereqChecker.collectApplicationServersInfoFromPath(searchPathResolved);
	
		    //Select the first installed occurrence of the supported AS version (high priority)
		    InstalledApplicationServers.selectFirstInstalledSupportedAS();
		    
		    // logResults reads getVersion and getInstallLocation from the base class, so it logs
		    // whatever those properties hold at this point.
		    if (!(getVersion().equalsIgnoreCase("No")))
		        logResults("IBM WebSphere Application Server");
	    }
	    logEvent(this, Log.MSG2, "Stop execute()");
	}

}
