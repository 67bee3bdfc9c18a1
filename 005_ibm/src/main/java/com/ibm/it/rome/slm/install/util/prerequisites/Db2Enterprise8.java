/*
 * Detects a DB2 version 8 installation on a Unix host by running shell commands, and records its
 * location, version level, whether a server is present, its administrator user, its port and its
 * default database directory. Subclasses implement gatherInfo() with platform package queries and
 * then go through retrieveDb2InstancePath() and getDB2params(); gatherInfoFromPath() is the other
 * entry point, for when an instance home directory is already known. Every DB2 command is prefixed
 * by commandForSetProfile, which sources the instance's db2profile, so that prefix must be built
 * before such commands run. Results stay in shared fields until storeInfoIntoBean() or
 * storeInfoIntoJVM() copies them out, and "No" marks a value that was not found.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizardx.actions.SearchFileSystemAction;

/**
 * This class gives access to the installed DB2 Enterprise Edition 8 resource
 *
 */
public abstract class Db2Enterprise8 extends AbstractPrerequisite implements MessagesInterface {
    
    /**
     * Base directory holding instance home directories; retrieveDb2InstancePath() appends the
     * instance name to it, giving for example /home/db2inst1.
     */
    protected String DEFAULT_USERS_HOME_DIRECTORY = "/home";
    protected final String PRODUCT_FILE_NAME = "db2level";
    protected final String DB2ILIST_FILE_NAME = "db2ilist";
    protected final String DB2PROFILE_FILE_NAME = "db2profile";
    protected final String PRODUCT_FILE_REL_PATH = "/bin/";
    /**
     * Message identifier that db2level output must start with for testDb2Profile() to accept a
     * profile.
     */
    protected final String DB2_LEVEL_MESSAGE = "DB21085I";
    protected final String COMMAND_FOR_NODETYPE = "db2 get dbm cfg | grep 'SVCENAME'";            // outputs if there is only a client or also a server
    protected final String COMMAND_FOR_VERSION = "db2level | grep 'DB2 v' | cut -d '\"' -f 2";
    protected final String COMMAND_FOR_DFTDBPATH = "db2 get dbm cfg | grep 'DFTDBPATH' | cut -d '=' -f 2";
    /**
     * The value after '=' may be a plain port number or a service name; getDB2params() resolves
     * the second case through /etc/services.
     */
    protected final String COMMAND_FOR_SERVICE = "db2 get dbm cfg | grep 'SVCENAME' | cut -d '=' -f 2";
    protected final String COMMAND_FOR_INSTANCE_REG = "db2set DB2INSTANCE";
    protected final String COMMAND_FOR_INSTANCE_ENV = "echo $DB2INSTANCE";
    
    /**
     * Set by the node-type check or by a subclass package query, and cleared again by
     * getDB2params() when no port can be resolved.
     */
    protected boolean serverInstalled = false;
    protected String dbPort = null;
    protected String dbUser = null;
    /**
     * Stays "No" when no server is found or the DFTDBPATH query returns null.
     */
    protected String dftDbPath = "No";
    
    /**
     * Shell prefix that sources a db2profile and sends its output to /dev/null, so only the output
     * of the command that follows is captured; gatherInfoFromPath() and getDB2params() rebuild it
     * for the profile they work on.
     */
    private String commandForSetProfile = "";
    
    public abstract void gatherInfo();
    
    /**
     * Inspects an instance home given directly, for example /home/db2inst1. If its
     * sqllib/db2profile passes testDb2Profile(), path becomes /home/db2inst1/sqllib and installed
     * is set, and getDB2params() then reads the rest. Any exception is logged, and the fields
     * already set keep their values.
     */
    public void gatherInfoFromPath(String dbHome) {
        // Must be built before the node-type query below, which needs the profile environment to
        // run the db2 command.
        commandForSetProfile = new StringBuffer().append(". ").append(shellQuote(new StringBuffer().append(dbHome).append("/sqllib/").append(DB2PROFILE_FILE_NAME).toString())).append(" > /dev/null ; ").toString();
        wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPath()");
        try {
            if (testDb2Profile(new StringBuffer().append(dbHome).append("/sqllib/").append(DB2PROFILE_FILE_NAME).toString())) {
                path = new StringBuffer().append(dbHome).append("/sqllib").toString();
                wizardBean.logEvent(this, "msg1", "Checking node type");
                String nodeTypeOutput = execProcess(new StringBuffer().append(commandForSetProfile).append(COMMAND_FOR_NODETYPE).toString());
                // A null result, or output with no SVCENAME entry in the manager configuration, is
                // treated as a client-only installation.
                if ((nodeTypeOutput == null) || (nodeTypeOutput.indexOf("SVCENAME") == -1)) {                                // it's an Administration Client
                    dbPort = "No";                                                                // nullify it as there is no server installed
                    serverInstalled = false;
                    wizardBean.logEvent(this, "msg1", "DB2 Client found");
                }
                else {                                            // it's a Server
                    serverInstalled = true;
                    wizardBean.logEvent(this, "msg1", "DB2 Server found");
                }
                
                // Takes the last path segment, so /home/db2inst1 gives db2inst1; a trailing slash
                // would give an empty user.
                dbUser = dbHome.substring((dbHome.lastIndexOf("/") + 1));
                wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 Admin user: ").append(dbUser).toString());
                installed = true;
                // getDB2params() reads serverInstalled, so the node-type decision above has to
                // come first.
                getDB2params(path);
            }
            else {
                wizardBean.logEvent(this, "msg1", new StringBuffer().append(dbHome).append(" does not contain a working DB2 instance").toString());
            }
        }
        catch (Exception e) {
            wizardBean.logEvent(this, "err", new StringBuffer().append("Exception in gatherInfoFromPath(): ").append(e).toString());
        }
        wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPath()");
    }
    
    /**
     * Searches searchDir recursively for fileName with the wizard's file-system search action and
     * returns the absolute path it reports, or null when an exception is logged.
     */
    protected String findFile(String fileName, String searchDir) {
        SearchFileSystemAction sfa = null;
        String absolutePath = null;
        wizardBean.logEvent(this, "msg2", "Start findFile()");
        try {
            sfa = new SearchFileSystemAction();
            sfa.setBeanId("searchDB2v8");
            sfa.setSearchDirectories(new String[] {searchDir});
            sfa.setRecursiveSearch(true);
            sfa.setSearchName(fileName);
            sfa.setWizard(wizardEvent.getWizard());
            wizardBean.logEvent(this, "msg1", new StringBuffer().append("Searching ").append(fileName).append(" in ").append(searchDir).toString());
            sfa.execute(wizardEvent);
            absolutePath = sfa.getAbsolutePath();
            wizardBean.logEvent(this, "msg1", new StringBuffer().append("File absolute path = ").append(absolutePath).toString());
            wizardBean.logEvent(this, "msg2", "Stop findFile()");
        }
        catch (Exception e) {
            wizardBean.logEvent(this, "err", new StringBuffer().append("Exception in findFile(): ").append(e).toString());
        }
        return absolutePath;
    }
    
    /**
     * Runs db2ilist from binDir and uses its output as the instance name. With output db2inst1 and
     * base /home it checks /home/db2inst1/sqllib/db2profile; if that passes, it sets dbUser and
     * returns /home/db2inst1/sqllib. Otherwise, and on any exception, it returns "No" and leaves
     * dbUser unchanged.
     */
    protected String retrieveDb2InstancePath(String binDir, String instanceBaseDir) {
        String instancePath = null;
        String firstInstance = "";
        
        wizardBean.logEvent(this, "msg2", "Start retrieveDb2InstancePath()");
        try {
            firstInstance = execProcess(shellQuote(new StringBuffer().append(binDir).append("/").append(DB2ILIST_FILE_NAME).toString()));
            wizardBean.logEvent(this, "msg1", new StringBuffer().append("First instance: ").append(firstInstance).toString());
            instancePath = new StringBuffer().append(instanceBaseDir).append("/").append(firstInstance).toString();
            
            wizardBean.logEvent(this, "msg1", new StringBuffer().append("Checking existence of: ").append(instancePath).append("/sqllib/").append(DB2PROFILE_FILE_NAME).toString());
            if (testDb2Profile(new StringBuffer().append(instancePath).append("/sqllib/").append(DB2PROFILE_FILE_NAME).toString())) {
                wizardBean.logEvent(this, "msg2", "Stop retrieveDb2InstancePath()");
                dbUser = firstInstance;
                return new StringBuffer().append(instancePath).append("/sqllib").toString();
            }
            else {
                wizardBean.logEvent(this, "msg2", "Stop retrieveDb2InstancePath()");
                return "No";
            }
        }
        catch (Exception e) {
            wizardBean.logEvent(this, "err", new StringBuffer().append("Exception in retrieveDb2InstancePath(): ").append(e).toString());
            return "No";
        }
    }
    
    /**
     * True only when the profile file exists and sourcing it and then running db2level gives
     * output starting with DB21085I; a missing file, null output or an exception gives false.
     */
    protected boolean testDb2Profile(String profilePath) {
        String levelOutput = null;
        boolean found = false;
        
        try {
            wizardBean.logEvent(this, "msg1", new StringBuffer().append("Testing ").append(profilePath).toString());
            if (ServiceProvider.getFileService().fileExists(profilePath)) {
                levelOutput = execProcess(new StringBuffer().append(". ").append(shellQuote(profilePath)).append(" ; ").append(PRODUCT_FILE_NAME).toString());
                found = ((levelOutput != null) && (levelOutput.startsWith(DB2_LEVEL_MESSAGE)));
                wizardBean.logEvent(this, "msg1", new StringBuffer().append("testDb2Profile() is ").append(found).toString());
            }
            return found;
        }
        catch (Exception e) {
            wizardBean.logEvent(this, "err", new StringBuffer().append("Exception in testDb2Profile(): ").append(e).toString());
            return false;
        }
    }
    
    /**
     * dbHome is the sqllib directory here, so the profile is dbHome/db2profile. The version is
     * always queried, while the database path and port are queried only when serverInstalled is
     * true. A port that cannot be resolved sets dbPort to "No" and clears serverInstalled, so
     * callers should read that flag only after this call.
     */
    protected void getDB2params(String dbHome) {
        String svcOutput = null;
        
        wizardBean.logEvent(this, "msg2", new StringBuffer().append("Start getDB2params() on ").append(dbHome).toString());
        commandForSetProfile = new StringBuffer().append(". ").append(shellQuote(new StringBuffer().append(dbHome).append("/").append(DB2PROFILE_FILE_NAME).toString())).append(" > /dev/null ; ").toString();
        
        try {
            wizardBean.logEvent(this, "msg1", new StringBuffer().append("Command for version: ").append(commandForSetProfile).append(COMMAND_FOR_VERSION).toString());
            version = execProcess(new StringBuffer().append(commandForSetProfile).append(COMMAND_FOR_VERSION).toString());
            if (version != null) {
                version = version.substring(version.indexOf("v") + 1);
                versionSupported = checkVersion(version, getMinSupportedVersion(OSInfo.getInstance().getInterpType()));
                wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 v8 version (").append(version).append(") supported: ").append(versionSupported).toString());
            }
            
            if (serverInstalled) {
                String dftDbPathOutput = execProcess(new StringBuffer().append(commandForSetProfile).append(COMMAND_FOR_DFTDBPATH).toString());
                if (dftDbPathOutput != null) {
                    dftDbPath = dftDbPathOutput.trim();
                }
                wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 database directory path: ").append(dftDbPath).toString());
                
                wizardBean.logEvent(this, "msg1", new StringBuffer().append("Command for service: ").append(commandForSetProfile).append(COMMAND_FOR_SERVICE).toString());
                svcOutput = execProcess(new StringBuffer().append(commandForSetProfile).append(COMMAND_FOR_SERVICE).toString());
                if (svcOutput != null) {
                    svcOutput = svcOutput.trim();
                    try {
                        // Integer.parseInt accepts only a plain number such as 50000, which
                        // becomes the port; a service name throws NumberFormatException and is
                        // resolved in the catch.
                        dbPort = String.valueOf(Integer.parseInt(svcOutput));
                        wizardBean.logEvent(this, "msg1", "DB2 is not using a named service");
                    }
                    catch (NumberFormatException nfe) {
                        wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 service is ").append(svcOutput).toString());
                        // Looks the service name up in /etc/services and keeps the text before the
                        // first '/', so the line db2c_db2inst1 50000/tcp gives db2c_db2inst1
                        // 50000.
                        dbPort = execProcess(new StringBuffer().append("grep ").append(shellQuote(svcOutput)).append(" /etc/services").append(" | cut -d '/' -f 1").toString());
                        if (dbPort != null) {
                            dbPort = dbPort.trim();
                            // With svcOutput db2c_db2inst1 the tail is ' 50000', which the next
                            // trim turns into 50000.
                            dbPort = dbPort.substring(dbPort.indexOf(svcOutput) + svcOutput.length());            // the port is the "tail" following the service name
                            dbPort = dbPort.trim();
                        }
                        else {
                            dbPort = "No";
                            serverInstalled = false;
                            wizardBean.logEvent(this, "err", "DB2 port not found");
                        }
                    }
                    wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 port: ").append(dbPort).toString());
                }
                else {
                    dbPort = "No";
                    serverInstalled = false;
                    wizardBean.logEvent(this, "err", "DB2 service not found");
                }
            }
            wizardBean.logEvent(this, "msg2", "Stop getDB2params()");
        }
        catch (Exception e) {
            wizardBean.logEvent(this, "err", new StringBuffer().append("Exception in getDB2Params(): ").append(e).toString());
        }
    }
    
    /**
     * Wraps value in single quotes and turns each embedded quote into '\'' (close the quote, add
     * an escaped quote, reopen), so a'b becomes 'a'\''b' and a path containing spaces stays one
     * shell word.
     */
    private static String shellQuote(String value) {
        StringBuffer quoted = new StringBuffer("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                quoted.append("'\\''");
            }
            else {
                quoted.append(c);
            }
        }
        return quoted.append("'").toString();
    }
    
    protected String getMinSupportedVersion(int interpType) {
        String minVersion = "8.1.0.0";
        String alternateVersion = "8.1.0.40";
        String result = minVersion;
        
        switch (interpType) {
            case 4:
                // a specific Linux distribution requires a higher fix level
                result = (OSInfo.getInstance().getLinuxDistrType() == 3) ? alternateVersion : minVersion;
                break;
        }
        
        wizardBean.logEvent(this, "dbg", new StringBuffer().append("Minimum required version on this platform is: ").append(result).toString());
        return result;
    }
    
    /**
     * Sets path and version through the targetBean field's own type, then casts that field to
     * DatabaseInfo for the server flag, user, port and default database path; the local variable
     * shadows the field.
     */
    public void storeInfoIntoBean() {
        DatabaseInfo targetBean = null;
        wizardBean.logEvent(this, "msg2", "Start storeInfo()");
        
        wizardBean.logEvent(this, "msg1", new StringBuffer().append("Set DB path: ").append(path).toString());
        this.targetBean.setInstallLocation(path);
        
        wizardBean.logEvent(this, "msg1", new StringBuffer().append("Set DB version: ").append(version).toString());
        this.targetBean.setVersion(version);
        
        targetBean = (DatabaseInfo)this.targetBean;
        
        wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 Server installed: ").append(serverInstalled).toString());
        targetBean.setServerInstalled(serverInstalled);
        
        wizardBean.logEvent(this, "msg1", new StringBuffer().append("Set DB user: ").append(dbUser).toString());
        targetBean.setUser(dbUser);
        
        wizardBean.logEvent(this, "msg1", new StringBuffer().append("Set DB port: ").append(dbPort).toString());
        targetBean.setPort(dbPort);
        
        wizardBean.logEvent(this, "msg1", new StringBuffer().append("Set DB default directory: ").append(dftDbPath).toString());
        targetBean.setDefaultDbPath(dftDbPath);
        
        wizardBean.logEvent(this, "msg2", "Stop storeInfo()");
    }
    
    /**
     * Publishes path, version, user and port through JVMProperties; the server flag and the
     * default database path are not stored here.
     */
    public void storeInfoIntoJVM() {
        wizardBean.logEvent(this, "msg2", "Start storeInfoIntoJVM()");
        
        wizardBean.logEvent(this, "dbg", new StringBuffer().append("Storing DB path: ").append(path).toString());
        JVMProperties.setDBPath(path); // the DB Path
        
        wizardBean.logEvent(this, "dbg", new StringBuffer().append("Storing DB version: ").append(version).toString());
        JVMProperties.setDBVersion(version); // the DB version
        
        wizardBean.logEvent(this, "dbg", new StringBuffer().append("Storing DB user: ").append(dbUser).toString());
        JVMProperties.setDBUser(dbUser); // the DB User for administration
        
        wizardBean.logEvent(this, "dbg", new StringBuffer().append("Storing DB port: ").append(dbPort).toString());
        JVMProperties.setDBPort(dbPort); // the DB port
        
        
        wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoJVM()");
    }
}
