/*
 * Windows variant of the DB2 v8 check, which finds an install either through the DB2 registry key
 * (gatherInfo) or by a recursive search for db2level.exe under a given directory
 * (gatherInfoFromPath, using the inherited findFile). Both routes then call getDb2ParamsWin, which
 * runs DB2 commands through db2cmd.exe to read the version, server or client type, default
 * database drive and service name. The port is resolved through the Windows services file. Results
 * land in the inherited fields that storeInfoIntoBean and storeInfoIntoJVM publish; dbUser is
 * always "No" here.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.Log;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

/**
 * Windows implementation of DB2 Universal Database Entreprise edition v8.
 */
public class Db2Enterprise8Win extends Db2Enterprise8 implements MessagesInterface {
    
    /**
     * Registry subkey whose presence signals a DB2 install; its VALUE_PATH value holds the install
     * directory.
     */
    private final String KEY = "SOFTWARE\\IBM\\DB2";
    private final String VALUE_PATH = "DB2 Path Name";
    private final String PRODUCT_FILE_REL_PATH_WIN = "\\bin\\";
    private final String WIN_EXE = ".exe";
    private final String SERVICES_FILE_WIN = "\\system32\\drivers\\etc\\services";
    
    public void gatherInfoFromPath(String installPath){

	wizardBean.logEvent( this, Log.MSG2, "Start gatherInfoFromPathWin()" );

		String filePath = null;
	try {
		//search for the file
		filePath = findFile(PRODUCT_FILE_NAME + WIN_EXE, installPath);
		
		//get the install path
		if ( filePath != null ) {
			
			wizardBean.logEvent(this, Log.MSG1, "File search returned " + filePath );
			
			//lower case the path
			filePath = filePath.toLowerCase();
			wizardBean.logEvent( this, Log.DBG, "Normalized path is " + filePath );
			
			// Keeps everything before the first "\bin\": "c:\sqllib\bin\db2level.exe" gives
			// "c:\sqllib".
			path = filePath.substring(0, filePath.indexOf(PRODUCT_FILE_REL_PATH_WIN));
			installed = true;
			
			//retrieve DB2 specific parameters
			getDb2ParamsWin(path);
		
		} else {
			wizardBean.logEvent( this, Log.WRN, "File search was unsuccessful");
			installed = false;
			versionSupported = false;
		    wizardBean.logEvent(this, Log.MSG1, "DB2 v.8 NOT found in " + installPath );
		}		
	} catch (Exception e) {
		  installed = false;
		  versionSupported = false;
		  wizardBean.logEvent( this, Log.ERR, "Exception in gatherInfoFromPathWin(): " + e );
	}
	
	wizardBean.logEvent( this, Log.MSG2, "Stop gatherInfoFromPathWin()" );
    }
    
    
    public void gatherInfo() {

	wizardBean.logEvent( this, Log.MSG2, "Start gatherInfo()" );
	
	//setup a registry service
	
	try  {
		if(getWin32RegistryService().keyExists(4, KEY))  {
			installed = true;
			//read the path from the registry
			path = getWin32RegistryService().getStringValue(4, KEY, VALUE_PATH, false);
			wizardBean.logEvent(this, Log.MSG1, "IBM DB2 found in registry");
			
			if(path != null) {
				//retrieve DB2 specific parameters
				getDb2ParamsWin(path);
			} else {
				installed = false;
				serverInstalled = false;
				versionSupported = false;
				wizardBean.logEvent(this, Log.MSG1, "IBM DB2 install location not found");
			}
		} else {
		    wizardBean.logEvent(this, Log.MSG1, "IBM DB2 NOT v.8 found in registry");
		    installed = false;
		    serverInstalled = false;
		    versionSupported = false;
		}	
	} catch (Exception e) {
		installed = false;
		// Only installed is reset here; serverInstalled and versionSupported keep whatever values
		// were set before the exception.
		wizardBean.logEvent( this, Log.ERR, "Exception in gatherInfo(): " + e );
	}
	
	wizardBean.logEvent( this, Log.MSG2, "Stop gatherInfo()" );
    }
    
    
    private void getDb2ParamsWin( String filePath ) {
	    
	String serviceString, winDir = null, DFTDBPATH = null;

	try {
		//getting windows directory
		winDir = wizardBean.getServices().resolveString("$E(SYSTEMROOT)");
		wizardBean.logEvent( this, Log.MSG1, "System root dir is: " + winDir );
		
		// db2cmd is run from the found install; cmd /c drops the first and last quote of a
		// command that starts with one, so each is wrapped in one more pair.
		String db2cmd = "\"\"" + filePath + PRODUCT_FILE_REL_PATH_WIN + "db2cmd" + WIN_EXE + "\"";
		// Pipes db2level through find.exe so that only the line containing "DB2 v" comes back.
		String versionCommand = db2cmd + " /c /i db2level | \"" + winDir + "\\system32\\" + "find" + "\" \"DB2 v\"\"";
		String dftDbPathCommand = db2cmd + " /c /i db2 get dbm cfg | \"" + winDir + "\\system32\\" + "find" + "\" \"DFTDBPATH\"\"";
		String serviceCommand = db2cmd + " /c /i db2 get dbm cfg | \"" + winDir + "\\system32\\" + "find" + "\" \"SVCENAME\"\"";
		
		wizardBean.logEvent( this, Log.MSG1, "DB2 Command path is " + filePath );
			
		//get DB2 version
		wizardBean.logEvent( this, Log.MSG1, "Getting DB2 version");
		version = execProcess(versionCommand);
		int startVersion = version.indexOf("DB2 v") + 5;
		if ( startVersion != -1) {
			// Takes the text between "DB2 v" and the next double quote: a line containing "DB2
			// v8.2.0" followed by a quote gives "8.2.0".
			version = version.substring( startVersion, version.indexOf("\"", startVersion) );
			
			//check if supported
			versionSupported = checkVersion( version, getMinSupportedVersion(0) );
				
			wizardBean.logEvent(this, Log.MSG1, "DB2 v.8 version (" + version + ") supported: " + versionSupported );
			
			//DB2 service name
			wizardBean.logEvent( this, Log.MSG1, "Getting DB2 service name");
			serviceString = execProcess(serviceCommand);
			
			// Finding SVCENAME in the manager configuration is what marks a server install, as on
			// Unix.
			if( serviceString!=null && serviceString.indexOf("SVCENAME")!=-1) {
			    serverInstalled = true;
			    wizardBean.logEvent( this, Log.MSG1, "DB2 v.8 Server is installed");
			} else {
			    serverInstalled = false;
			    wizardBean.logEvent( this, Log.MSG1, "DB2 v.8 Client is installed");
			}
			
			// No instance user is derived on Windows, so the not-found value is stored.
			dbUser = "No";
			
			//if it's a server install, retrieve all specific parameters
			if( serverInstalled ) {	
			
				//DB2 database directory path
				DFTDBPATH = execProcess(dftDbPathCommand);
				
				if( DFTDBPATH!= null ) {
					//get the disk letter where the DB2 directory is located
					String rootDir = "";
					// Points at the character before the first colon, taken to be the drive
					// letter: a line ending "= C:" gives "C:\".
					int dbLetterIndex = DFTDBPATH.indexOf(":") - 1;
					
					if (dbLetterIndex > 0) {
						rootDir = DFTDBPATH.substring(dbLetterIndex) + "\\";
					} else {
						rootDir = "No";
					}
					
					dftDbPath = rootDir.trim();
				}

				wizardBean.logEvent( this, Log.MSG1, "Retrieving DB2 port" );

				//DB2 port					
				serviceString = serviceString.substring(serviceString.indexOf('=') + 1).trim();

				wizardBean.logEvent( this, Log.MSG1, "Parsing file: " + winDir + SERVICES_FILE_WIN );
				
				FileParseUtility fpu = new FileParseUtility( winDir + SERVICES_FILE_WIN );
				// The port is looked up by service name in the Windows services file; a null
				// result is replaced by "No".
				dbPort = fpu.findServicePort(serviceString);
			
				if (dbPort!= null ) {
				    wizardBean.logEvent( this, Log.MSG1, "DB2 service (" + serviceString + ") port: " + dbPort );
				} else {
				    dbPort = "No";
				    wizardBean.logEvent(this, Log.ERR, "DB2 port not found");
				}
			} else {
				dbPort = "No";
			}
		}
	} catch (Exception e) {
		    // A failure anywhere in the queries marks DB2 as not installed and not supported,
		    // whatever the earlier steps had found.
		    installed = false;
		    versionSupported = false;
		    wizardBean.logEvent( this, Log.ERR, "Exception in getDb2ParamsWin(): " + e );
	}
    }

    private Win32RegistryService getWin32RegistryService() {
	    
	wizardBean.logEvent( this, Log.MSG2, "Start getWin32RegistryService()" );
	Win32RegistryService retVal = null;
	
	try  {
		// Returns null when the service lookup throws ServiceException; the error is only logged.
		retVal = (Win32RegistryService)wizardBean.getServices().getService("win32RegistryService");
	} catch (ServiceException exSer) {
		wizardBean.logEvent( this, Log.ERR, "ServiceException: " + exSer);
	}
	wizardBean.logEvent( this, Log.MSG2, "Stop getWin32RegistryService()" );
	return retVal;
    }
}
