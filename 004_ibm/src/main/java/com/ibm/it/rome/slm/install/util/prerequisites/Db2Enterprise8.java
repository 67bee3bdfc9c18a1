/*
 * Detects a DB2 instance under a user's home directory on a Unix-like system and collects its
 * location, version, administrator user, server or client mode, port and default database path.
 * gatherInfoFromPath first proves the instance works by sourcing its db2profile and running
 * db2level (testDb2Profile). It then probes the database manager configuration through the
 * inherited shell helper and hands off to getDB2params for the version and port. Each probe
 * sources the profile with LANG=C first, so the output comes in the C locale that the grep
 * patterns expect. Results stay in fields until storeInfoIntoBean or storeInfoIntoJVM copies them
 * out.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizardx.actions.SearchFileSystemAction;

/**
 * This object checks an installed DB2 prerequisite and extracts its information from the local system.
 */

public class Db2Enterprise8 extends AbstractPrerequisite implements MessagesInterface {

    protected String DEFAULT_USERS_HOME_DIRECTORY = "/home";

    protected final String PRODUCT_FILE_NAME = "db2level";
    protected final String DB2ILIST_FILE_NAME = "db2ilist";
    protected final String DB2PROFILE_FILE_NAME = "db2profile";
    protected final String PRODUCT_FILE_REL_PATH = "/bin/";

    protected final String DB2_LEVEL_MESSAGE = "DB21085I";

    /**
     * The output contains SVCENAME only when the dbm cfg lists that parameter, which
     * gatherInfoFromPath takes as the sign of a server install.
     */
    protected final String COMMAND_FOR_NODETYPE = "db2 get dbm cfg | grep 'SVCENAME'";
    protected final String COMMAND_FOR_VERSION = "db2level | grep 'DB2 v' | cut -d '\"' -f 2";
    protected final String COMMAND_FOR_DFTDBPATH = "db2 get dbm cfg | grep 'DFTDBPATH' | cut -d '=' -f 2";
    protected final String COMMAND_FOR_SERVICE = "db2 get dbm cfg | grep 'SVCENAME' | cut -d '=' -f 2"; // TCP port
                                                                                                       // service or
                                                                                                       // numeric IP
                                                                                                       // port
    protected final String COMMAND_FOR_INSTANCE_REG = "db2set DB2INSTANCE";
    protected final String COMMAND_FOR_INSTANCE_ENV = "echo $DB2INSTANCE";

    protected final String SET_LANG = "LANG=C";

    /**
     * Decides whether getDB2params looks up the port and default database path; it is cleared
     * again when no port can be found.
     */
    protected boolean serverInstalled = false;

    /**
     * 'No' marks a value that could not be found; dbPort stays null until gathering runs.
     */
    protected String dbPort = null;
    protected String dbUser = null;
    protected String dftDbPath = "No";

    /**
     * Profile-sourcing prefix shared by the probe commands; getDB2params rebuilds it from its own
     * path argument before using it.
     */
    private String commandForSetProfile = "";

    // /////////////////////////////////////////////////////////////////////
    // gatherInfo() methods
    // /////////////////////////////////////////////////////////////////////

    /**
     * Checks the given path for an installed DB2 instance.
     */
    public void gatherInfoFromPath(String startPath) {

        // other commands
        String commandForSetProfile = "";

        // For startPath "/home/db2inst1" this yields "LANG=C;. /home/db2inst1/sqllib/db2profile >
        // /dev/null ; ", which sets up the instance environment and hides the profile's own output
        // before each probe.
        commandForSetProfile = SET_LANG + ";" + ". " + startPath + "/sqllib/" + DB2PROFILE_FILE_NAME + " > /dev/null ; ";
        this.commandForSetProfile = commandForSetProfile;

        wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPath()");
 

        try {
            // Nothing else runs unless sourcing the profile and calling db2level succeeds, so a
            // directory without a working instance leaves installed false.
            if (testDb2Profile(startPath + "/sqllib/" + DB2PROFILE_FILE_NAME)) {

                path = startPath + "/sqllib";

                wizardBean.logEvent(this, "msg1", "Checking node type");
                String cmdResult = execProcess(commandForSetProfile + COMMAND_FOR_NODETYPE);
                // A null result counts as a client, so a failed probe leads to client mode with
                // port 'No'.
                if ((cmdResult != null) && (cmdResult.indexOf("SVCENAME") != -1)) {
                    serverInstalled = true;
                    wizardBean.logEvent(this, "msg1", "DB2 Server found");
                } else {
                    dbPort = "No";
                    serverInstalled = false;
                    wizardBean.logEvent(this, "msg1", "DB2 Client found");
                }

                // extract Administrator username from file path

                if (startPath.endsWith("/")) {
                    cmdResult = startPath.substring(0, startPath.length() - 1);
                    dbUser = cmdResult.substring(cmdResult.lastIndexOf("/") + 1);
                } else
                    dbUser = startPath.substring(startPath.lastIndexOf("/") + 1);
                wizardBean.logEvent(this, "msg1", "DB2 Admin user: " + dbUser);

                // installed is set before the version and port lookups, so it stays true even if
                // those lookups fail.
                installed = true;
                getDB2params(path);

            } else {

                wizardBean.logEvent(this, "msg1", startPath + " does not contain a working DB2 instance");
            }

        } catch (Exception ex) {
            wizardBean.logEvent(this, "err", "Exception in gatherInfoFromPath(): " + ex);
        }

        wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPath()");
    }

    /**
     * Runs a recursive file system search through the wizard's search action and returns the
     * matched absolute path, or null if the search throws; wizardEvent must already be set.
     */
    protected String findFile(String filename, String startPath) {
        String foundPath = null;

        wizardBean.logEvent(this, "msg2", "Start findFile()");

        // execute the file system search
        try {
            SearchFileSystemAction search = new SearchFileSystemAction();
            search.setBeanId("searchDB2v8");
            String[] searchPaths = { startPath };
            search.setSearchDirectories(searchPaths);
            search.setRecursiveSearch(true);
            search.setSearchName(filename);
            search.setWizard(wizardEvent.getWizard());
            wizardBean.logEvent(this, "msg1","Searching "+filename+" in "+startPath);
            search.execute(wizardEvent);
            foundPath = search.getAbsolutePath();
            wizardBean.logEvent(this, "msg1", "File absolute path = " + foundPath);
            wizardBean.logEvent(this, "msg2", "Stop findFile()");
        } catch (Exception ex) {
            wizardBean.logEvent(this, "err", "Exception in findFile(): " + ex);
        }

        return foundPath;
    }

    protected String retrieveDb2InstancePath(String startPath, String userPath) {

        wizardBean.logEvent(this, "msg2", "Start retrieveDb2InstancePath()");

        try {
            // The first output line of db2ilist is taken as the instance name, and the instance is
            // expected directly under userPath, for example "/home" plus "/db2inst1".
            String instanceName = execProcess(SET_LANG + ";" + startPath + "/" + DB2ILIST_FILE_NAME);
            wizardBean.logEvent(this, "msg1", "First instance: " + instanceName);
            String instanceFullPath = userPath + "/" + instanceName;

            wizardBean.logEvent(this, "msg1", "Checking existence of: " + instanceFullPath + "/sqllib/" + DB2PROFILE_FILE_NAME);
            if (testDb2Profile(instanceFullPath + "/sqllib/" + DB2PROFILE_FILE_NAME)) {
                wizardBean.logEvent(this, "msg2", "Stop retrieveDb2InstancePath()");
                dbUser = instanceName;
                // On success the instance name becomes the admin user; 'No' is returned when the
                // profile test fails or anything throws.
                return instanceFullPath + "/sqllib";
            } else {
                wizardBean.logEvent(this, "msg2", "Stop retrieveDb2InstancePath()");
                return "No";
            }
        } catch (Exception ex) {
            wizardBean.logEvent(this, "err", "Exception in retrieveDb2InstancePath(): " + ex);
            return "No";
        }

    }

    protected boolean testDb2Profile(String path) {
        boolean result = false;

        try {

            wizardBean.logEvent(this, "msg1", "Testing " + path);
            if (ServiceProvider.getFileService().fileExists(path)) {
                String output = execProcess(SET_LANG + " ; . " + path + " ; " + PRODUCT_FILE_NAME);
                // A working instance's db2level output starts with message id DB21085I; a missing
                // file, no output or any exception gives false.
                result = (output != null) && output.startsWith(DB2_LEVEL_MESSAGE) ? true : false;
                wizardBean.logEvent(this, "msg1", "testDb2Profile() is " + result);

            }
        } catch (Exception ex) {
            wizardBean.logEvent(this, "err", "Exception in testDb2Profile(): " + ex);

        }

        return result;
    }

    protected void getDB2params(String path) {

        // other local variables
        String cmdResult = "";

        wizardBean.logEvent(this, "msg2", "Start getDB2params() on " + path);
        // Rebuilt from path, which already ends in /sqllib, so the profile is sourced from
        // path/db2profile.
        commandForSetProfile = SET_LANG + ";" + ". " + path + "/" + DB2PROFILE_FILE_NAME + " > /dev/null ; ";

        try {
            wizardBean.logEvent(this, "msg1", "Command for version: " + commandForSetProfile + COMMAND_FOR_VERSION);
            version = execProcess(commandForSetProfile + COMMAND_FOR_VERSION);
            if (version != null) {
                version = version.substring(version.indexOf("v") + 1);
                // The minimum depends on the platform type; a version that starts with another
                // digit is decided by checkVersion's major-9 rule.
                versionSupported = checkVersion(version, getMinSupportedVersion(OSInfo.getInstance().getInterpType()));
                wizardBean.logEvent(this, "msg1", "DB2 version (" + version + ") supported: " + versionSupported);
                majorVersion = version.substring(0, 1);
                wizardBean.logEvent(this, "msg1", "DB2 majorVersion: " + majorVersion);
            }

                // The port and default database path are looked up only for a server; a client
                // keeps dftDbPath and dbPort as 'No'.
                if (serverInstalled) {

                    cmdResult = execProcess(commandForSetProfile + COMMAND_FOR_DFTDBPATH);
                    if (cmdResult != null) this.dftDbPath = cmdResult.trim();
                    wizardBean.logEvent(this, "msg1", "DB2 database directory path: " + dftDbPath);

                    wizardBean.logEvent(this, "msg1","Command for service: "+commandForSetProfile + COMMAND_FOR_SERVICE);
                    String cmdResult2 = execProcess(commandForSetProfile + COMMAND_FOR_SERVICE);
                    cmdResult = cmdResult2.trim();
                    if (cmdResult != null) {
                        String service = cmdResult;
                        try {
                            // A numeric SVCENAME such as "50000" is used directly as the port; a
                            // service name falls through to the catch branch.
                            int p = Integer.parseInt(service);
                            wizardBean.logEvent(this, "msg1", "DB2 is not using a named service");
                            this.dbPort = String.valueOf(p);
                        } catch (NumberFormatException e) { // TCP service; get
                                                            // corresponding
                                                            // port
                            wizardBean.logEvent(this, "msg1", "DB2 service is " + service);
                            // For a service name like "db2c_db2inst1", the first matching
                            // /etc/services line "db2c_db2inst1 50000/tcp" is cut at '/' to
                            // "db2c_db2inst1 50000", and the text after the name, "50000", becomes
                            // the port.
                            cmdResult = execProcess("grep '" + service + "' /etc/services | cut -d '/' -f 1");
                            if (cmdResult != null) {
                                cmdResult = cmdResult.trim();
                                this.dbPort = cmdResult.substring(cmdResult.indexOf(service) + service.length()).trim();
                            } else {
                                // Without a port, the instance is no longer reported as a server.
                                this.dbPort = "No";
                                serverInstalled = false;
                                wizardBean.logEvent(this, "err", "DB2 port not found");
                            }
                        }
                        wizardBean.logEvent(this, "msg1", "DB2 port: " + dbPort);
                    } else {
                        this.dbPort = "No";
                        serverInstalled = false;
                        wizardBean.logEvent(this, "err", "DB2 service not found");
                    }
                }
            

            wizardBean.logEvent(this, "msg2", "Stop getDB2params()");

        } catch (Exception ex) {
            wizardBean.logEvent(this, "err", "Exception in getDB2Params(): " + ex);
        }
    }

    protected String getMinSupportedVersion(int interType) {

        String result = "8.1.0.73";

        // 1 = Linux, 0 = Windows
        if (interType == 1) {
            result = "8.1.1.73";
        } else if (interType == 0) {
            result = "8.1.7.912";
        }

        wizardBean.logEvent(this, "dbg", "Minimum required version on this platform is: " + result);
        return result;
    }

    // /////////////////////////////////////////////////////////////////////
    // storeInfo() methods
    // /////////////////////////////////////////////////////////////////////

    public void storeInfoIntoBean() {

        wizardBean.logEvent(this, "msg2", "Start storeInfo()");

        wizardBean.logEvent(this, "msg1", "Set DB path: " + path);
			targetBean.setInstallLocation(path);
		wizardBean.logEvent(this, "msg1", "Set DB version: " + version);
			targetBean.setVersion(version);
        wizardBean.logEvent(this, "msg1", "Set DB majorVersion: " + majorVersion);
			targetBean.setMajorVersion(majorVersion);
		
		 // targetBean must be a DatabaseInfo here, otherwise the cast throws after the generic
		 // fields have already been set.
		 DatabaseInfo dbtargetBean = (DatabaseInfo) targetBean;
		 wizardBean.logEvent(this, "msg1", "DB2 Server installed: " + serverInstalled);
			 dbtargetBean.setServerInstalled(serverInstalled);
		 wizardBean.logEvent(this, "msg1", "Set DB user: " + dbUser);
			 dbtargetBean.setUser(dbUser);
		 wizardBean.logEvent(this, "msg1", "Set DB port: " + dbPort);

			dbtargetBean.setPort(dbPort);
		 wizardBean.logEvent(this, "msg1", "Set DB default directory: " + dftDbPath);

			dbtargetBean.setDefaultDbPath(dftDbPath);

		wizardBean.logEvent(this, "msg2", "Stop storeInfo()");

    }

    /**
     * Only path, version, user and port are published as JVM properties; the server flag, major
     * version and default database path are not.
     */
    public void storeInfoIntoJVM() {

        wizardBean.logEvent(this, "msg2", "Start storeInfoIntoJVM()");

        wizardBean.logEvent(this, "dbg", "Storing DB path: " + path);
        JVMProperties.setDBPath(path);
        wizardBean.logEvent(this, "dbg", "Storing DB version: " + version);
        JVMProperties.setDBVersion(version);
        wizardBean.logEvent(this, "dbg", "Storing DB user: " + dbUser);
        JVMProperties.setDBUser(dbUser);
        wizardBean.logEvent(this, "dbg", "Storing DB port: " + dbPort);
        JVMProperties.setDBPort(dbPort);

        wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoJVM()");
    }

}
