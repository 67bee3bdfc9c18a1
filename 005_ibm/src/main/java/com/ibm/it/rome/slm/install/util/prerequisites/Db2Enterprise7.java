/*
 * Shared DB2 version 7 detection for Unix: platform subclasses locate an instance, then
 * getDB2params queries it through shell commands for version, port and default database path. Each
 * execProcess call starts a new shell, so every DB2 query is prefixed with commandForSetProfile,
 * which sources the instance's db2profile first. testDb2Profile decides whether an instance is
 * usable before anything is read from it. gatherInfoFromPath handles an already known location and
 * sets the server or client flag before getDB2params, because port and database path are read only
 * for servers. The store methods then copy the results into the DatabaseInfo bean or the JVM
 * properties.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizardx.actions.SearchFileSystemAction;

public abstract class Db2Enterprise7 extends AbstractPrerequisite implements MessagesInterface {
  protected final String MIN_DB2V7_VERSION = "7.1.0.88";
  /**
   * Parent directory of instance owners' homes; retrieveDb2InstancePath expects each instance home
   * directly under it.
   */
  protected String DEFAULT_USERS_HOME_DIRECTORY = "/home";
  
  protected final String PRODUCT_FILE_NAME   = "db2level";
  protected final String DB2ILIST_FILE_NAME  = "db2ilist";
  protected final String DB2PROFILE_FILE_NAME  = "db2profile";
  
  protected final String PRODUCT_FILE_REL_PATH   = "/bin/";
    
  /**
   * Message ID that db2level output starts with when the DB2 environment works; testDb2Profile
   * treats any other first line as failure.
   */
  protected final String DB2_LEVEL_MESSAGE = "DB21085I";

  protected final String COMMAND_FOR_NODETYPE  = "db2 get dbm cfg | grep 'SVCENAME'";

  /**
   * Keeps the fourth double-quote-delimited field of the db2level line containing "DB2 v";
   * getDB2params then trims it to the text after the first "v".
   */
  protected final String COMMAND_FOR_VERSION = "db2level | grep 'DB2 v' | cut -d '\"' -f 4";
  protected final String COMMAND_FOR_DFTDBPATH = "db2 get dbm cfg | grep 'DFTDBPATH' | cut -d '=' -f 2";
  protected final String COMMAND_FOR_SERVICE = "db2 get dbm cfg | grep 'SVCENAME' | cut -d '=' -f 2";
  protected final String COMMAND_FOR_INSTANCE_REG = "db2set DB2INSTANCE";
  protected final String COMMAND_FOR_INSTANCE_ENV = "echo $DB2INSTANCE";
  
  protected boolean serverInstalled = false;
  /**
   * dbPort and dftDbPath use "No" to mean not available; dbPort becomes "No" for clients and
   * whenever the port cannot be resolved.
   */
  protected String  dbPort          = null;
  protected String  dbUser          = null;
  protected String  dftDbPath       = "No";
  
  /**
   * Prefix that sources db2profile with its output discarded, so the commands after it in the same
   * shell see the instance environment; rebuilt for each instance examined.
   */
  private   String commandForSetProfile="";
public Db2Enterprise7() {
  super();
}
/**
 * Method called when the DB2 product has been found, retrieves the needed information
 * about the install location and alse the local configuration. 
 * @param basePath java.lang.String
 */
public void gatherInfoFromPath(String basePath) {
  String output = null;

  commandForSetProfile = ". " + quoteForShell(basePath + "/sqllib/" + DB2PROFILE_FILE_NAME) + " > /dev/null ; ";
  
  wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPath()");
  try {
    if (testDb2Profile(basePath + "/sqllib/" + DB2PROFILE_FILE_NAME)) {
      this.path = basePath + "/sqllib";

      wizardBean.logEvent(this, "msg1", "Checking node type");
      output = execProcess(commandForSetProfile + COMMAND_FOR_NODETYPE);
      // A client has no SVCENAME entry in its database manager configuration, so a missing line or
      // missing output marks a client, and no port is looked up.
      if (output == null || output.indexOf("SVCENAME") == -1) {
        //this is a client
        dbPort = "No";
        serverInstalled = false;
        wizardBean.logEvent(this, "msg1", "DB2 Client found");
      }
      else {
        serverInstalled = true;
        wizardBean.logEvent(this, "msg1", "DB2 Server found");
      }
      
      // The instance owner is the last path segment, e.g. "/home/db2inst1" gives "db2inst1".
      this.dbUser = basePath.substring(basePath.lastIndexOf("/")+1);
      wizardBean.logEvent(this, "msg1", "DB2 Admin user: " + this.dbUser);
      
      installed   = true;
      // Called only after serverInstalled is set, since getDB2params reads the port and database
      // path only for servers.
      getDB2params(this.path);
    }
    else {
      wizardBean.logEvent(this, "msg1", basePath + " does not contain a working DB2 instance");
    }
  }
  catch(Exception e) {
    wizardBean.logEvent(this, "err", "Exception in gatherInfoFromPath(): " + e);
  }
  wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPath()");
}
protected String findFile(String fileName, String searchDir ) {
	String foundFilePath = null;
  wizardBean.logEvent(this, "msg2", "Start findFile()");
	try {
		// The recursive search uses the wizard from wizardEvent, so setWizardEvent must be called
		// first; the result stays null if the search throws.
		SearchFileSystemAction searchService = new SearchFileSystemAction();
		searchService.setBeanId("searchDB2v7");
		searchService.setSearchDirectories( new String[] { searchDir });
		searchService.setRecursiveSearch( true );
		searchService.setSearchName( fileName );
		searchService.setWizard( wizardEvent.getWizard() );
    wizardBean.logEvent(this, "msg1", "Searching " + fileName + " in " + searchDir );
		searchService.execute( wizardEvent );
		foundFilePath = searchService.getAbsolutePath();
		wizardBean.logEvent(this, "msg1", "SearchBean path = " + foundFilePath);
    wizardBean.logEvent(this, "msg2", "Stop findFile()");
		return foundFilePath;
	}
	catch ( Exception e ) {
		wizardBean.logEvent(this, "err", "Exception in findFile(): " + e);
		return foundFilePath;
	}
}
protected boolean checkVersion(String currentVersion) {
  // Only 7.x versions qualify, and among them VersionTokenizer must not rank the version below
  // MIN_DB2V7_VERSION.
  if ( currentVersion.startsWith("7") ) {
    if ( new VersionTokenizer(currentVersion).isLowerThan(new VersionTokenizer(MIN_DB2V7_VERSION)) ) {
      return false;
    }
    else {
      return true;
    }
  }
  else {
    return false;
  }
}
/**
 * Finds the first DB2 instance listed by db2ilist and checks that its profile
 * works; returns the instance sqllib path or "No".
 */
protected String retrieveDb2InstancePath(String db2Bin, String userHome) {
  wizardBean.logEvent(this, "msg2", "Start retrieveDb2InstancePath()");
  try {
    String db2Instances = null;
    
    String path1stIstance   = "";
    
    // Only the first line of db2ilist output is kept, so the first listed instance is the one
    // examined; its home is taken as userHome/instanceName, e.g. "/home" and "db2inst1" give
    // "/home/db2inst1".
    db2Instances = execProcess(quoteForShell(db2Bin + "/" + DB2ILIST_FILE_NAME));
    wizardBean.logEvent(this, "msg1", "First instance: " + db2Instances);
    path1stIstance = userHome + "/" + db2Instances;
    
    //check if it exists
    wizardBean.logEvent(this, "msg1", "Checking existence of: " + path1stIstance + "/sqllib/" + DB2PROFILE_FILE_NAME);
    if (testDb2Profile(path1stIstance + "/sqllib/" + DB2PROFILE_FILE_NAME)) {
      wizardBean.logEvent(this, "msg2", "Stop retrieveDb2InstancePath()");
      // dbUser is set only when the instance profile has been shown to work.
      dbUser = db2Instances;
      return path1stIstance + "/sqllib";
    }
    else { // "0 instance directory found"
      wizardBean.logEvent(this, "msg2", "Stop retrieveDb2InstancePath()");
      return "No";
    }
  }
  catch(Exception e) {
    wizardBean.logEvent(this, "err", "Exception in retrieveDb2InstancePath(): " + e);
    return "No";
  }
  
}
/**
 * Checks that the given db2profile exists and that sourcing it lets db2level run.
 * @return boolean
 * @param db2Profile java.lang.String
 */
protected boolean testDb2Profile(String db2Profile) {
  boolean  result = false;
  String   output = null;
  try { 
    wizardBean.logEvent(this, "msg1", "Testing " + db2Profile);
  
    if (ServiceProvider.getFileService().fileExists(db2Profile)) {
      //verify db2level message
      output = execProcess(". " +  quoteForShell(db2Profile) + " ; " + PRODUCT_FILE_NAME);
      result = (output != null && output.startsWith(DB2_LEVEL_MESSAGE));
  
      wizardBean.logEvent(this, "msg1", "testDb2Profile() is " + result);
    }
    return result;
  }
  catch(Exception e) {
    wizardBean.logEvent(this, "err", "Exception in testDb2Profile(): " + e);
    return false;
  }
  
}
/**
 * Reads version, default database path and port of the DB2 instance.
 * @param instanceDir java.lang.String
 */
protected void getDB2params(String instanceDir) {
  String output = null;

  wizardBean.logEvent(this, "msg2", "Start getDB2params() on " + instanceDir);
  commandForSetProfile = ". " + quoteForShell(instanceDir + "/" + DB2PROFILE_FILE_NAME) + " > /dev/null ; ";
  
  try {
    wizardBean.logEvent(this, "msg1", "Command for version: " + commandForSetProfile+COMMAND_FOR_VERSION);
    version = execProcess(commandForSetProfile + COMMAND_FOR_VERSION);
    if (version != null) {
      version = version.substring(version.indexOf("v")+1);
      if (version.startsWith("7")) {
        versionSupported = checkVersion(version);
      }
      else {
        versionSupported = false;
      }
      wizardBean.logEvent(this, "msg1", "DB2 v7 version (" + version + ") supported: " + versionSupported);
    }

    if (serverInstalled)  {
      output = execProcess(commandForSetProfile + COMMAND_FOR_DFTDBPATH);
      if (output != null) {
        dftDbPath = output.trim();
      }
      wizardBean.logEvent(this, "msg1", "DB2 database directory path: " + dftDbPath);
     
      wizardBean.logEvent(this, "msg1", "Command for service: " + commandForSetProfile+COMMAND_FOR_SERVICE);
      output = execProcess(commandForSetProfile + COMMAND_FOR_SERVICE);
      if (output != null) {
        output = output.trim();
        try {
          //getting port
          dbPort = String.valueOf(Integer.parseInt(output)); //as string
          wizardBean.logEvent(this, "msg1", "DB2 is not using a named service");
        }
        catch(NumberFormatException nfe) {
          // if a port # could not be retrieved directly try to get the service name 
          wizardBean.logEvent(this, "msg1", "DB2 service is " + output);
          // The service name is looked up in /etc/services, and cutting at "/" leaves, e.g.,
          // "db2cdb2inst1   50000"; the trimmed text after the name is the port "50000".
          dbPort = execProcess("grep " +  quoteForShell(output) + " /etc/services" + 
                                " | cut -d '/' -f 1");
          if (dbPort != null) //grep found
            dbPort = dbPort.substring(dbPort.indexOf(output)+output.length()).trim();
          else {
            dbPort = "No";
            // Without a port the instance cannot serve as a database server, so the server flag is
            // cleared.
            serverInstalled = false;
            wizardBean.logEvent(this, "err", "DB2 port not found");
          }
          
        }
        wizardBean.logEvent(this, "msg1", "DB2 port: " + dbPort);
      }
      else {
        dbPort = "No";
        serverInstalled = false;
        wizardBean.logEvent(this, "err", "DB2 service not found");
      }
    }
    
    wizardBean.logEvent(this, "msg2", "Stop getDB2params()");
  }
  catch(Exception e) {
    wizardBean.logEvent(this, "err", "Exception in getDB2Params(): " + e);
  }
}
/**
 * Wraps the value in single quotes so the shell takes it literally; each embedded quote becomes
 * '\'' (close, escaped quote, reopen), e.g. a'b becomes 'a'\''b'.
 */
private static String quoteForShell(String value) {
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
  return quoted.append('\'').toString();
}
public void storeInfoIntoBean() {
	wizardBean.logEvent(this, "msg2", "Start storeInfo()");
  wizardBean.logEvent(this, "msg1", "Set DB path: " + this.path);
  targetBean.setInstallLocation(this.path);
  wizardBean.logEvent(this, "msg1", "Set DB version: " + this.version);
  targetBean.setVersion(version);
  // targetBean must be a DatabaseInfo here, or the cast throws ClassCastException.
  DatabaseInfo dbBean = (DatabaseInfo)targetBean;
  wizardBean.logEvent(this, "msg1", "DB2 Server installed: " + this.serverInstalled);
  dbBean.setServerInstalled(serverInstalled);
  wizardBean.logEvent(this, "msg1", "Set DB user: " + dbUser);
  dbBean.setUser(dbUser);
  wizardBean.logEvent(this, "msg1", "Set DB port: " + this.dbPort);
  dbBean.setPort(this.dbPort);
  wizardBean.logEvent(this, "msg1", "Set DB default directory: " + this.dftDbPath);
  dbBean.setDefaultDbPath(this.dftDbPath);
  wizardBean.logEvent(this, "msg2", "Stop storeInfo()");
}
public void storeInfoIntoJVM() {
  wizardBean.logEvent(this, "msg2", "Start storeInfoIntoJVM()");
  wizardBean.logEvent(this, "dbg", "Storing DB path: " + this.path);
  // Unlike storeInfoIntoBean, this does not store the server flag or the default database path.
  JVMProperties.setDBPath(this.path);
  wizardBean.logEvent(this, "dbg", "Storing DB version: " + this.version);
  JVMProperties.setDBVersion(this.version);
  wizardBean.logEvent(this, "dbg", "Storing DB user: " + this.dbUser);
  JVMProperties.setDBUser(this.dbUser);
  wizardBean.logEvent(this, "dbg", "Storing DB port: " + this.dbPort);
  JVMProperties.setDBPort(this.dbPort);
  wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoJVM()");
}
}
