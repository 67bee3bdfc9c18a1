/*
 * Searches for a database only when the search path is not "No". The path's wizard variables are
 * resolved, a PrerequisiteChecker gathers database data from that path, and InstalledDatabases
 * then picks the first installed supported database. A found message is logged unless the version
 * reads "No". The bean also holds the port, user, default database path and a server-installed
 * flag.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.prerequisites.InstalledDatabases;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Bean which is used for searching DB2.
 * It has got new attributes since the search concerns not only
 * the existence of DB2 but also the configuration
 */
public class DatabaseInfo extends PrerequisiteInfo implements MessagesInterface{

    /**
     * Built anew on each run that searches; stays null when the search path is "No".
     */
    private PrerequisiteChecker prereqChecker=null;
    /**
     * These four start as false or null and change only through their setters; execute itself
     * never assigns them.
     */
    private boolean serverInstalled=false;
    private String port=null;
    private String user=null;
    private String defaultDbPath=null;

    public DatabaseInfo(){
        super();
    }

    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        if (!getSearchPath().equalsIgnoreCase("No")){
            super.execute(event);
            prereqChecker = new PrerequisiteChecker(this, event);
            logEvent(this, "msg1", "Starting file system search");
            String resPath = resolveString(getSearchPath());
            prereqChecker.collectDatabasesInfoFromPath(resPath);
            // Selection comes after collection so it can pick among the databases just gathered
            // from the resolved path.
            InstalledDatabases.selectFirstInstalledSupportedDB();
            // A version of "No", in any case, suppresses the found message.
            if (!getVersion().equalsIgnoreCase("No"))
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

    public String getDefaultDbPath() {
        return defaultDbPath;
    }

    public void setDefaultDbPath(String defaultDbPath) {
        this.defaultDbPath = defaultDbPath;
    }
}
