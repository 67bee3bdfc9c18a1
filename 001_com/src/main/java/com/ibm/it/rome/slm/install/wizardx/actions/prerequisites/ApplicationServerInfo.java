/*
 * Searches for an application server only when the search path is not "No". The path's wizard
 * variables are resolved, a PrerequisiteChecker gathers server data from that path, and
 * InstalledApplicationServers then picks the first installed supported server. A found message is
 * logged unless the version reads "No".
 */
package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.prerequisites.InstalledApplicationServers;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Bean which is used to search WebSphere Application Server
 */
public class ApplicationServerInfo extends PrerequisiteInfo implements MessagesInterface{

    private PrerequisiteChecker prereqChecker=null;

    public ApplicationServerInfo(){
        super();
    }

    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        // The test ignores case, so "no" or "NO" also skips the whole search and all logging of
        // results.
        if (!getSearchPath().equalsIgnoreCase("No")){
            super.execute(event);
            prereqChecker = new PrerequisiteChecker(this, event);
            logEvent(this, "msg1", "Starting file system search");
            String resPath = resolveString(getSearchPath());
            prereqChecker.collectApplicationServersInfoFromPath(resPath);
            InstalledApplicationServers.selectFirstInstalledSupportedAS();
            if (!getVersion().equalsIgnoreCase("No"))
                logResults("IBM WebSphere Application Server");
        }
        logEvent(this, "msg2", "Stop execute()");
    }
}
