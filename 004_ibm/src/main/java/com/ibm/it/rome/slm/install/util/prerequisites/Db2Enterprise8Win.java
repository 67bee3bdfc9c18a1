/*
 * Detects a DB2 installation on Windows and fills the inherited state: path, installed, version,
 * versionSupported, majorVersion, serverInstalled, dftDbPath and dbPort. gatherInfoFromPath finds
 * db2level.exe under a search directory, while gatherInfo reads the install directory from the
 * registry through getWin32RegistryService. Both hand that directory to getDb2ParamsWin, which
 * runs db2level and db2 get dbm cfg through db2cmd and parses their filtered output. The server
 * port then comes from the Windows services file via FileParseUtility. Exceptions are caught and
 * logged, and leave installed false instead of propagating.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class Db2Enterprise8Win extends Db2Enterprise8 implements MessagesInterface {

	/**
	 * Registry key under the local machine hive whose presence marks DB2 as installed; VALUE_PATH
	 * names the string value that holds the install directory.
	 */
	private final String KEY              = "SOFTWARE\\IBM\\DB2";
	private final String VALUE_PATH       = "DB2 Path Name";
	/**
	 * Bin folder wrapped in separators: appended to the install directory to reach db2cmd.exe, and
	 * searched for in a found db2level path to cut that path back to the install directory.
	 */
	private final String PRODUCT_FILE_REL_PATH_WIN = "\\bin\\";
	private final String WIN_EXE = ".exe";

	/**
	 * Appended to the system root to reach the services file that maps service names to ports.
	 */
	private final String SERVICES_FILE_WIN = "\\system32\\drivers\\etc\\services";


	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.util.prerequisites.Db2Enterprise8#gatherInfoFromPath(java.lang.String)
	 */
	public void gatherInfoFromPath(String searchPath) 
	{
		String fullPath = null;
		wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPathWin()"); 
		try 
		{
			// A null result from findFile is treated as DB2 not being under searchPath.
			fullPath = findFile("db2level"+WIN_EXE, searchPath);
			if (fullPath != null)
			{
				wizardBean.logEvent(this, "msg1", "File search returned " + fullPath);   
				// Lowercasing lets the lowercase bin marker match however the folder is cased, so
				// c:\SQLLIB\BIN\db2level.exe is cut to c:\sqllib, and the stored install path is
				// lowercase.
				String path = fullPath.toLowerCase();
				wizardBean.logEvent(this, "dbg", "Normalized path is " + path);
				path = path.substring(0,path.indexOf(PRODUCT_FILE_REL_PATH_WIN));
				super.path = path; 
				// installed is set before getDb2ParamsWin, so that method's catch can clear it
				// again if probing fails.
				installed  = true;
				getDb2ParamsWin(path);
			}
			else 
			{
				wizardBean.logEvent(this, "wrn", "File search was unsuccessful");  
				installed          = false;
		   		versionSupported   = false;
		   		wizardBean.logEvent(this, "msg1", "DB2 v.8 NOT found in " + searchPath);  				
				
			}
		}
		catch (Exception e) 
		{
			installed          = false;
	   		versionSupported   = false;
			wizardBean.logEvent(this, "err", "Exception in gatherInfoFromPathWin(): " + e);  
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPathWin()"); 		
	}


	/* (non-Javadoc)
     * @see com.ibm.it.rome.slm.install.util.prerequisites.Db2Enterprise8#gatherInfo()
     */
	public void gatherInfo() 
	{
		wizardBean.logEvent(this, "msg2", "Start gatherInfo()"); 
		try 
		{
		   // 4 selects the local machine registry hive
		   if (getWin32RegistryService().keyExists(4, KEY)) 
		   {
		   	   installed = true;
		   	   // A null value means the key exists but no directory is recorded, and DB2 is then
		   	   // reported as not installed.
		   	   path = getWin32RegistryService().getStringValue(4, KEY,
		   	   		   									   VALUE_PATH, false);
		   	   wizardBean.logEvent(this, "msg1", "IBM DB2 found in registry"); 				   	   
		   	   if (path != null) 
		   	   {
		   	   		getDb2ParamsWin(path);
		       }
		   	   else 
		   	   {
		   	   	   installed          = false;
		   	   	   serverInstalled    = false;
		   	   	   versionSupported   = false;
		   	   	   wizardBean.logEvent(this, "msg1", "IBM DB2 install location not found"); 				   	   	   
		   	   }
		   }
		   else 
		   {
				wizardBean.logEvent(this, "msg1", "IBM DB2 NOT v.8 found in registry");
				installed          = false;
		   		serverInstalled    = false;
		   		versionSupported   = false;
						   	   
		   }    

		} 
		catch (Exception e) 
		{
			// Only installed is cleared here; versionSupported and serverInstalled keep whatever
			// values they had.
			installed = false;
			wizardBean.logEvent(this, "err", "Exception in gatherInfo(): " + e);  
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfo()"); 		
	}



	/**
	 * @param path - the DB2 command path.
	 */
	private void getDb2ParamsWin(String path)  
	{
		String line = null;
		try 
		{
			// Resolved through the wizard services and used both for the full path of find.exe and
			// for the services file.
			String systemRoot = wizardBean.getServices().resolveString("$E(SYSTEMROOT)");
			wizardBean.logEvent(this, "msg1", "System root dir is: " + systemRoot);  				   
		
			// find is called by its full path under %SYSTEMROOT%\system32, so no other find on the
			// PATH can take its place. db2cmd is run from the found install; cmd /c drops the first
			// and last quote of a command that starts with one, so each is wrapped in one more pair.
			String db2CmdExe        = "\"\"" + path + PRODUCT_FILE_REL_PATH_WIN + "db2cmd" + WIN_EXE + "\"";
			String db2Cmd           = db2CmdExe + " /c /i db2level | \"" + systemRoot + "\\system32\\" + "find\" \"DB2 v\"\"";
			String db2DbDirCmd      = db2CmdExe + " /c /i db2 get dbm cfg | \"" + systemRoot + "\\system32\\" + "find\" \"DFTDBPATH\"\"";
			String db2ServiceNameCmd= db2CmdExe + " /c /i db2 get dbm cfg | \"" + systemRoot + "\\system32\\" + "find\" \"SVCENAME\"\"";			

			wizardBean.logEvent(this, "msg1", "DB2 Command path is " + path);  
			wizardBean.logEvent(this, "msg1", "Getting DB2 version");  
			version = execProcess(db2Cmd);
			int offset = version.indexOf("DB2 v");
			offset += "DB2 v".length();
			if (offset != -1) 
			{
				version = version.substring(offset, version.indexOf("\"",offset));
				versionSupported = checkVersion(version, getMinSupportedVersion(0));
				wizardBean.logEvent(this, "msg1", "DB2 version (" + version + ") supported: " + versionSupported);  							
				majorVersion = version.substring(0,1);
				wizardBean.logEvent(this, "msg1", "DB2 majorVersion: " + majorVersion);  			

				wizardBean.logEvent(this, "msg1", "Getting DB2 service name");  
				String db2ServiceName = execProcess(db2ServiceNameCmd);
				// A SVCENAME line in the database manager configuration marks a server install;
				// without one the install counts as client only, and neither dftDbPath nor the
				// port is read.
				if (db2ServiceName != null && db2ServiceName.indexOf("SVCENAME") != -1) 
				{
					serverInstalled = true;
					wizardBean.logEvent(this, "msg1", "DB2 v.8 Server is installed");  
				}
				else 
				{
					serverInstalled = false;
					wizardBean.logEvent(this, "msg1", "DB2 v.8 Client is installed");  				
				}

				// dbUser is set to No whenever the version text is found.
				dbUser = "No";
				if (serverInstalled) 
				{
					line = execProcess(db2DbDirCmd);
					if (line != null) 
					{
						// For a line ending in = C: the character before the colon is the drive
						// letter, so the result is C: plus a backslash, C:\; with no colon the
						// index is -2, and the path becomes No.
						int index = line.indexOf(":") - 1;
						if (index > 0) 
						{
							line = line.substring(index) + "\\";
						}
						else 
						{
							line = "No";
						}						
						dftDbPath = line.trim();
					}

					wizardBean.logEvent(this, "msg1", "Retrieving DB2 port");
					// A line such as TCP/IP Service name (SVCENAME) = db2c_DB2 yields db2c_DB2
					// after the '=' and trimming, and that name is then looked up in the services
					// file.
					int startOffset  = db2ServiceName.indexOf((int)'=') + 1; 
					db2ServiceName = db2ServiceName.substring(startOffset);
					db2ServiceName = db2ServiceName.trim();
					wizardBean.logEvent(this, "msg1", "Parsing file: " + systemRoot + SERVICES_FILE_WIN);  
					FileParseUtility fp = new FileParseUtility(systemRoot+SERVICES_FILE_WIN);
					// findServicePort returns null when the name is absent, which is recorded as
					// No.
					dbPort = fp.findServicePort(db2ServiceName);
					if (dbPort != null) 
					{
						wizardBean.logEvent(this, "msg1", "DB2 service (" + db2ServiceName + ") port: " + dbPort);  
					}
					else 
					{
						dbPort = "No";
						wizardBean.logEvent(this, "err", "DB2 port not found");  					
					}
							
				}
				else 
				{
					dbPort = "No";
				}
			}

		}
		catch (Exception e) 
		{
			installed          = false;
	   		versionSupported   = false;
			wizardBean.logEvent(this, "err", "Exception in getDb2ParamsWin(): " + e);  
		}
	}
	
	/**
	 * Returns null when the service can't be obtained; gatherInfo then fails on keyExists, and its
	 * catch marks DB2 as not installed.
	 */
	private Win32RegistryService getWin32RegistryService() 
	{
	   wizardBean.logEvent(this, "msg2", "Start getWin32RegistryService()"); 	
	   Win32RegistryService win32RegistryService = null;
	   try 
	   {
		   win32RegistryService = (Win32RegistryService)wizardBean.getServices().
		   														getService("win32RegistryService");
	   } 
	   catch (ServiceException e) 
	   {
		   wizardBean.logEvent(this, "err", "ServiceException: " + e);  
	   }

	   wizardBean.logEvent(this, "msg2", "Stop getWin32RegistryService()"); 	   
	   return win32RegistryService;
	}	

}
