/*
 * Detects a DB2 v8 instance on Unix by sourcing the instance's db2profile in a shell and parsing
 * the output of DB2 command-line tools run through execProcess. gatherInfoFromPath takes an
 * instance owner's home directory and checks it with testDb2Profile. It then decides server or
 * client from whether SVCENAME appears in the manager configuration, takes the user from the last
 * path segment, and calls getDB2params to fill version, versionSupported, dftDbPath and dbPort.
 * retrieveDb2InstancePath and findFile are other ways to locate an instance or file. Results live
 * in fields, using "No" where a value is unknown, and storeInfoIntoBean or storeInfoIntoJVM copy
 * them out, so gathering must run first.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.Log;
import com.installshield.wizardx.actions.SearchFileSystemAction;

/**
 * Unix implementation of DB2 Universal Database Entreprise edition v8.
 */
public class Db2Enterprise8 extends AbstractPrerequisite implements MessagesInterface {
    
    //default path under which to search for database instances
    protected String DEFAULT_USERS_HOME_DIRECTORY = "/home";
    
    protected final String PRODUCT_FILE_NAME  = "db2level";
    protected final String DB2ILIST_FILE_NAME = "db2ilist";
    protected final String DB2PROFILE_FILE_NAME = "db2profile";
    protected final String PRODUCT_FILE_REL_PATH = "/bin/";
    
    /**
     * testDb2Profile accepts a profile only when the db2level output begins with this message id.
     */
    protected final String DB2_LEVEL_MESSAGE = "DB21085I";
    
    /**
     * Only checks whether SVCENAME appears at all; COMMAND_FOR_SERVICE below extracts its value
     * after the '='.
     */
    protected final String COMMAND_FOR_NODETYPE = "db2 get dbm cfg | grep 'SVCENAME'";
    protected final String COMMAND_FOR_VERSION  = "db2level | grep 'DB2 v' | cut -d '\"' -f 2";
    protected final String COMMAND_FOR_DFTDBPATH = "db2 get dbm cfg | grep 'DFTDBPATH' | cut -d '=' -f 2";
    protected final String COMMAND_FOR_SERVICE  = "db2 get dbm cfg | grep 'SVCENAME' | cut -d '=' -f 2";
    protected final String COMMAND_FOR_INSTANCE_REG = "db2set DB2INSTANCE";
    protected final String COMMAND_FOR_INSTANCE_ENV = "echo $DB2INSTANCE";
    /**
     * Prefixed to every shell command so the tools answer in the C locale, which the English grep
     * patterns depend on.
     */
    protected final String SET_LANG = "LANG=C";
    
    
    protected boolean serverInstalled = false;
    /**
     * Stays null until a check runs; set to "No" when the install is a client or the port cannot
     * be resolved.
     */
    protected String dbPort = null;
    protected String dbUser = null;
    /**
     * Keeps "No" unless a server install answers the DFTDBPATH query.
     */
    protected String dftDbPath = "No";
    /**
     * Shell prefix that sources a db2profile with its output discarded, so the DB2 commands
     * appended after it run in that instance's environment.
     */
    private String commandForSetProfile = "";
    
    public void gatherInfoFromPath(String installPath){

	String db2Profile = null;

	// Example: installPath "/home/inst1" gives "LANG=C;. '/home/inst1/sqllib/db2profile' >
	// /dev/null ; ". This prefix serves only the node-type query, because getDB2params rebuilds
	// it.
	commandForSetProfile = SET_LANG + ";" + ". " + shellQuote(installPath + "/sqllib/" + DB2PROFILE_FILE_NAME) + " > /dev/null ; " ; //ensure DB commands can be run from command line
	
	wizardBean.logEvent( this, Log.MSG2, "Start gatherInfoFromPath()" );
	
	try {
	    //check it the passed installPath really contains a DB2 instance
	    db2Profile = installPath + "/sqllib/" + DB2PROFILE_FILE_NAME;

	    if ( testDb2Profile(db2Profile) ) {
	        // path is set only after the profile has proved it can run db2level.
	        path = installPath + "/sqllib";
		
		wizardBean.logEvent(this, Log.MSG1, "Checking node type" );
		String nodeType = execProcess(commandForSetProfile + COMMAND_FOR_NODETYPE);
		// A null result, when nothing could be read, is treated the same as a client install.
		if ((nodeType != null) && (nodeType.indexOf("SVCENAME") != -1)) {
		    serverInstalled = true;
		    wizardBean.logEvent(this, Log.MSG1, "DB2 Server found" );
		} else {
		    dbPort = "No";
		    serverInstalled = false;
		    wizardBean.logEvent(this, Log.MSG1, "DB2 Client found" );
		}

		// The user is the last segment of the given path: "/home/inst1" gives "inst1".
		dbUser = installPath.substring(installPath.lastIndexOf("/") + 1);
		
		wizardBean.logEvent(this, Log.MSG1, "DB2 Admin user: " + dbUser );
		
		// installed is set before the parameter queries, so it stays true even if getDB2params
		// later fails to read the version.
		installed = true;
		
		//retrieve DB2 specific parameters
		getDB2params(path);

	    } else {
		wizardBean.logEvent(this, Log.MSG1, installPath + " does not contain a working DB2 instance" );
	    }
	} catch (Exception e) {
	    // Fields set before the exception keep their values, so a partial result may still be
	    // stored.
	    wizardBean.logEvent( this, Log.ERR, "Exception in gatherInfoFromPath(): " + e );
	}
	
	wizardBean.logEvent( this, Log.MSG2, "Stop gatherInfoFromPath()" );

    }
    
    /**
     * Search method through the WizardBeanx infrastructure
     */
    protected String findFile( String fileName, String searchDir ) {
	
	String retVal = null;
	
	wizardBean.logEvent( this, Log.MSG2, "Start findFile()" );
	
	try {

	    //search invocation
	    SearchFileSystemAction fsa = new SearchFileSystemAction();
	    // The action searches recursively under the one directory given and reports the absolute
	    // path of the file it finds.
	    fsa.setBeanId( "searchDB2v8" );
	    fsa.setSearchDirectories(new String[]{ searchDir });
	    fsa.setRecursiveSearch( true );
	    fsa.setSearchName( fileName );
	    fsa.setWizard( wizardEvent.getWizard() );
	    
	    wizardBean.logEvent( this, Log.MSG1, "Searching " + fileName + " in " + searchDir );
	    
	    //call the action
	    fsa.execute( wizardEvent );

	    retVal = fsa.getAbsolutePath();
	    
	    wizardBean.logEvent( this, Log.MSG1, "File absolute path = " + retVal );
		
	    wizardBean.logEvent( this, Log.MSG2, "Stop findFile()" );
	    
	} catch (Exception e) {
	    // On any exception the method returns null, which callers treat as not found.
	    wizardBean.logEvent( this, Log.ERR, "Exception in findFile(): " + e );
	}
	
	return retVal;
    }
    

    protected String retrieveDb2InstancePath( String instListPath, String usersHome) {

	// "No" is the not-found result the method returns on every failure path.
	String retVal = "No", testFileName = null;
	String instance = null;

	wizardBean.logEvent( this, Log.MSG2, "Start retrieveDb2InstancePath()" );
	
	try {
	    //invoke the instance list command
	    instance = execProcess( SET_LANG + ";" + shellQuote(instListPath + "/" + DB2ILIST_FILE_NAME));

	    wizardBean.logEvent( this, Log.MSG1, "First instance: " + instance );
	    
	    // Example: usersHome "/home" and instance "inst1" give "/home/inst1", tested through
	    // "/home/inst1/sqllib/db2profile".
	    retVal = usersHome + "/" + instance;
	    testFileName = retVal + "/sqllib/" + DB2PROFILE_FILE_NAME;

	    wizardBean.logEvent(this, Log.MSG1, "Checking existence of: " + testFileName );
	    
	    if( testDb2Profile(testFileName) ) {
	        wizardBean.logEvent(this, Log.MSG2, "Stop retrieveDb2InstancePath()");
	        // dbUser is changed only when the instance's profile proves it works.
	        dbUser = instance;
		return retVal + "/sqllib" ;
	    } else {
	        wizardBean.logEvent(this, Log.MSG2, "Stop retrieveDb2InstancePath()");
		return "No";
	    }

	} catch( Exception e) {
	    wizardBean.logEvent( this, Log.ERR, "Exception in retrieveDb2InstancePath(): " + e );
	}

	return "No";
    }

    
    /**
     * Test if db2profile is existing and work (DB2 instance tested)
     */
    protected boolean testDb2Profile( String testFileName ) {
	boolean retVal = false;
	
	try {
	    wizardBean.logEvent(this, Log.MSG1, "Testing " + testFileName );

	    // If the file is missing, the method returns false without starting a shell.
	    if ( ServiceProvider.getFileService().fileExists (testFileName) ) {
		// Sources the profile and then runs db2level in the same shell, so success shows the
		// profile actually sets up a working environment.
		String output = execProcess(SET_LANG + " ; . " + shellQuote(testFileName) + " ; " + PRODUCT_FILE_NAME );

		if( output != null && output.startsWith(DB2_LEVEL_MESSAGE) ) {
			retVal = true;
		} else {
			retVal = false;
		}
		
		wizardBean.logEvent(this, Log.MSG1, "testDb2Profile() is " + retVal );
	    } else {
		retVal = false;
	    }
	    
	} catch (Exception e) {
	    wizardBean.logEvent( this, Log.ERR, "Exception in testDb2Profile(): " + e );
	    // Any failure while testing counts as no working instance.
	    retVal = false;
	}
	
	return retVal;
    }

    
    /**
     *	Getting specific DB2 info:
     * 	- Version
     *  - Supported version 
     *  - serverInstalled
     *  - DB2 port
     *  - Default path for new DBs creation 
     */
    protected void getDB2params(String installPath) {
	    
	wizardBean.logEvent(this, Log.MSG2, "Start getDB2params() on " + installPath);

	// Here the argument is already the sqllib directory, so the profile is appended without adding
	// "/sqllib".
	commandForSetProfile = SET_LANG + ";" + ". " + shellQuote(installPath + "/" + DB2PROFILE_FILE_NAME) + " > /dev/null ; " ; //ensure DB commands can be run from command line

	try {
		
	        //get DB2 version
	        wizardBean.logEvent(this, Log.MSG1, "Command for version: " + commandForSetProfile + COMMAND_FOR_VERSION );
	        version = execProcess(commandForSetProfile + COMMAND_FOR_VERSION );

	        if ( version != null ) {
		        //extract version
		        version = version.substring(version.indexOf("v") + 1);
	        
			//check if supported and set versionSupported
			versionSupported = checkVersion( version, getMinSupportedVersion( OSInfo.getInstance().getInterpType() ) );
				
			wizardBean.logEvent(this, Log.MSG1, "DB2 v8 version (" + version + ") supported: " + versionSupported );
		}
		
		// The database path and port are queried only for server installs; client installs keep
		// dftDbPath "No" and the dbPort set earlier.
		if( serverInstalled ) {
			//DB2 database directory path
			String dftDbPathStr = execProcess(commandForSetProfile + COMMAND_FOR_DFTDBPATH );

			if ( dftDbPathStr!=null ) {
				dftDbPath = dftDbPathStr.trim();
			}

			wizardBean.logEvent(this, Log.MSG1, "DB2 database directory path: " + dftDbPath );

			//DB2 port
			wizardBean.logEvent(this, Log.MSG1, "Command for service: " + commandForSetProfile + COMMAND_FOR_SERVICE );
			String service = execProcess(commandForSetProfile + COMMAND_FOR_SERVICE );
			
			if( service != null ) {
				service = service.trim();
				
				//check if a port number is specified instead of a service name
				try {
					// if parsing as int works, we have it
					dbPort = String.valueOf(Integer.parseInt(service));
					wizardBean.logEvent(this, Log.MSG1, "DB2 is not using a named service" );
				} catch (NumberFormatException nfe) {
					
					wizardBean.logEvent(this, Log.MSG1, "DB2 service is " + service );
					
					// A named service is looked up in /etc/services; cutting at '/' leaves "name
					// port" from a line such as "db2c_inst1   50000/tcp".
					dbPort = execProcess("grep " + shellQuote(service) + " /etc/services" + " | cut -d '/' -f 1");
					if (dbPort != null) {
						dbPort = dbPort.trim();
						// Drops everything up to the end of the service name: "db2c_inst1   50000"
						// gives "50000".
						dbPort = dbPort.substring(dbPort.indexOf(service) + service.length()).trim();
					} else {
						dbPort = "No";
						// Without a port the install is reported as not a usable server.
						serverInstalled = false;
						wizardBean.logEvent(this, Log.ERR, "DB2 port not found" );
					}
				}
				wizardBean.logEvent(this, Log.MSG1, "DB2 port: " + dbPort );
			} else {
				dbPort = "No";
				serverInstalled = false;
				wizardBean.logEvent(this, Log.ERR, "DB2 service not found" );
			}
		}
		
		wizardBean.logEvent(this, Log.MSG2, "Stop getDB2params()");
		
	} catch (Exception e) {
		wizardBean.logEvent( this, Log.ERR, "Exception in getDB2Params(): " + e );
	}
    }
	
    
    /**
     * Wraps a value in single quotes so the shell takes it as one literal word
     */
    private static String shellQuote(String value) {
	// Each embedded single quote becomes quote, backslash-quote, quote, closing and reopening the
	// literal: "it's" becomes 'it'\''s'.
	StringBuffer sb = new StringBuffer("'");
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    if (c == '\'') {
		sb.append("'\\''");
	    } else {
		sb.append(c);
	    }
	}
	return sb.append('\'').toString();
    }

    /**
     * Default minimum version for all OSs; to be overridden if needed
     * @param OSType OS type
     * @return minimum supported version
     */
    protected String getMinSupportedVersion( int OSType ) {
	
	//for the moment it is general for all OSs
	String retVal = "8.1.0.7";

	wizardBean.logEvent( this, Log.DBG, "Minimum required version on this platform is: " + retVal );
	
	return retVal;
    }

    /**
     * Store gathered information into inherited targetBean
     */
    public void storeInfoIntoBean() {
	
	wizardBean.logEvent( this, Log.MSG2, "Start storeInfo()" );
	
	
	wizardBean.logEvent( this, Log.MSG1, "Set DB path: " + path);
	// Copies the path and version found during gathering; these are null if no check set them.
	targetBean.setInstallLocation (path);
	
	wizardBean.logEvent( this, Log.MSG1, "Set DB version: " + version );
	targetBean.setVersion (version);
	
	//DB2 specific parameters
	DatabaseInfo b = (DatabaseInfo) targetBean; //cast needed
	
	wizardBean.logEvent( this, Log.MSG1, "DB2 Server installed: " + serverInstalled );
	b.setServerInstalled(serverInstalled);
	
	wizardBean.logEvent( this, Log.MSG1, "Set DB user: " + dbUser );
	b.setUser (dbUser);
	
	wizardBean.logEvent( this, Log.MSG1, "Set DB port: " + dbPort );
	b.setPort (dbPort);
	
	wizardBean.logEvent( this, Log.MSG1, "Set DB default directory: " + dftDbPath );
	b.setDefaultDbPath (dftDbPath);
	
	wizardBean.logEvent( this, Log.MSG2, "Stop storeInfo()" );
	
    }

    public void storeInfoIntoJVM() {
	
	wizardBean.logEvent( this, Log.MSG2, "Start storeInfoIntoJVM()" );
	
	wizardBean.logEvent( this, Log.DBG, "Storing DB path: " + path);
	// Only path, version, user and port are published as JVM properties; the server flag and the
	// default database path are not.
	JVMProperties.setDBPath(path);
	
	wizardBean.logEvent( this, Log.DBG, "Storing DB version: " + version );
	JVMProperties.setDBVersion(version);
	
	wizardBean.logEvent( this, Log.DBG, "Storing DB user: " + dbUser );
	JVMProperties.setDBUser (dbUser);
	
	wizardBean.logEvent( this, Log.DBG, "Storing DB port: " + dbPort );
	JVMProperties.setDBPort (dbPort);
	
	wizardBean.logEvent( this, Log.MSG2, "Stop storeInfoIntoJVM()" );
    }
}
