package com.ibm.itam.camt.install.util;

import com.ibm.itam.camt.install.common.AbstractPreReq;
import com.ibm.itam.camt.install.common.InstallOSDetails;
import com.installshield.wizard.platform.win32.Win32RegistryService;

/**
 * 
 * This class will check the version of DB2 Installed on the computer
 * 
 * For Windows
 * a. registry key used is "SOFTWARE\\IBM\\DB2"
 * b. The "DB2 Path Name" value of that key gives the path of the db2 install.
 * c. Install path + "\bin\db2level" piped through find returns the version line
 * d. The version is the text after "DB2 v" up to the next quote
 * 
 * For Unix
 * a. The install path is /opt/db2/bin/
 * b. "db2level | grep 'DB2 v' | cut -d '"' -f 2" is run from there
 * 
 */

public class DB2PreRequisite extends AbstractPreReq{
	/**
	 * The superclass init is called explicitly here; winRegistry is still null at this point, so
	 * the Windows registry branch does nothing until setWinRegistry is called and init is run
	 * again.
	 */
	public DB2PreRequisite() {
        super.init();
	}

	/**
	 * Only Windows, AIX, Linux and Solaris are handled; on any other platform no default info is
	 * set up.
	 */
	public void init(){
		InstallOSDetails myOSDetails = InstallOSDetails.getInstance();
		if (myOSDetails.isWindows())
			setupDefaultInfoForWindows();
		else if (myOSDetails.isAIX() ||
				 myOSDetails.isLinux() ||
				 myOSDetails.isSolaris()){
			setupDefaultInfoForUnix();
		}
	}
	private void setupDefaultInfoForUnix(){
		String currentPath = DB2_UNIX_DEFAULT_PATH;
		// The command is the bin directory followed by the pipeline, so the default path must keep
		// its trailing slash.
		String tempVersion = currentPath + DB2_VERSION_CMD;
		try{
			String db2Info = processCommand(tempVersion);
			int indexOfDB2 = db2Info.indexOf("DB2 v");
			if (indexOfDB2 != -1){
				setMinVersion("8.2.0");
				setVersion(db2Info.substring(indexOfDB2 + 5).trim());
				setAlreadyInstalled(true);
				checkVersion();
			}else{
				setVersionSupported(false);
				setAlreadyInstalled(false);
			}
		}catch(Exception e){
			//Default is false, but if for any reason, set the flags to false.
			setVersionSupported(false);
			setAlreadyInstalled(false);
		}
	}
	
	public void getDB2InfoForWindow(String regPath){
		String currentPath = regPath;
		// regPath is used as the Windows directory whose system32 holds find.exe; the result is
		// like C:\WINDOWS\system32\find "DB2 v".
		currentPath += "\\system32\\";
		String findCmd = currentPath  + "find \"DB2 v\"";
		String tempCmd = null;
		try{
			// Requires setupDefaultInfoForWindows to have stored the DB2 install path first;
			// otherwise the command is built from whatever default path is set.
			String initDB2Path = getDefaultPath() + "\\bin\\";
			tempCmd = initDB2Path + DB2_PROGRAM_NAME + " | " + findCmd;
			String db2Info = processCommand(tempCmd);
			
			int indexOfDB2 = db2Info.indexOf("DB2 v");
			//If there is a returned string
			if (indexOfDB2 != -1 ){
				// skip past "DB2 v" to the version number
				indexOfDB2 += 5;
				int indexOfDb2End = db2Info.indexOf("\"", indexOfDB2);
				// A line with no closing quote gives an end index of -1, substring throws, and the
				// catch marks DB2 as not installed.
				String version = db2Info.substring(indexOfDB2, indexOfDb2End);
				setVersion(version);
				setAlreadyInstalled(true);
				checkVersion();
			}else{
				setVersionSupported(false);
				setAlreadyInstalled(false);
			}
		}catch(Exception e){
			//Default is false, but if for any reason, set the flags to false.
			setVersionSupported(false);
			setAlreadyInstalled(false);
		}
	}
	private Win32RegistryService getWinRegistry() {
		return winRegistry;
	}

	public void setWinRegistry(Win32RegistryService winRegistry) {
		this.winRegistry = winRegistry;
	}
	private void setupDefaultInfoForWindows(){
		//Check the Registry
		try{
			if (winRegistry != null){
				// registry root 4
				if (winRegistry.keyExists(4, WIN_SERVICE_KEY)){
					setAlreadyInstalled(true);
					String keyPass = WIN_SERVICE_KEY;
					String outPath = winRegistry.getStringValue(4, 
							keyPass, PATH_FOR_DB2, false);
					if (outPath != null){
						setDefaultPath(outPath);
						// The minimum version is set only when an install path is found.
						setMinVersion("8.2.0");
					}else{
						//If it cannot find the path, then it is ok to say it is not install.
						setAlreadyInstalled(false);
					}
				}
				else
				{
					setAlreadyInstalled(false);
				}
			}
		}catch(Exception e){
			//Default is false, but if for any reason, set the flags to false.
			setAlreadyInstalled(false);
		}
	}
	private final String DB2_PROGRAM_NAME="db2level";
	private final String DB2_SQLLIB_NAME="sqllib";
	private final String WIN_SERVICE_KEY = "SOFTWARE\\IBM\\DB2";
	private final String PATH_FOR_DB2 = "DB2 Path Name";
	private final String DB2_VERSION_CMD = "db2level | grep 'DB2 v' | cut -d '\"' -f 2";
	private final String DB2_UNIX_DEFAULT_PATH = "/opt/db2/bin/";
	private Win32RegistryService winRegistry;
}
