/*
 * Detects a DB2 version 7 install on Windows and fills the inherited fields installed, path,
 * version, versionSupported, serverInstalled, dftDbPath, dbPort and dbUser. gatherInfo takes the
 * install path from the registry, while gatherInfoFromPath derives it from where db2level.exe is
 * found under a given directory. Both then hand the path to getDb2ParamsWin, which runs db2cmd
 * commands piped through the system find tool, parses their output and maps the DB2 service name
 * to a port through the Windows services file. Any exception is logged and marks the product as
 * not installed.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class Db2Enterprise7Win extends Db2Enterprise7 implements MessagesInterface
  {
	//Windows only
	private final String KEY = "SOFTWARE\\IBM\\DB2";
	private final String VALUE_PATH ="DB2 Path Name";	
	private final String PRODUCT_FILE_REL_PATH_WIN = "\\bin\\";
	private final String WIN_EXE = ".exe";
	private final String SERVICES_FILE_WIN = "\\system32\\drivers\\etc\\services";	
		
	/**
	 * Windows Specific Implementation
	 *
	 */
	public void gatherInfoFromPath(String searchPath)
	{
		String line = null;		
				
		wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPathWin()");								
		try
		{
			// try to find db2 main executable under the given path
			line = findFile("db2level"+WIN_EXE, searchPath);			
			if (line != null)
			{	
				wizardBean.logEvent(this, "msg1", "File search returned " +line);
				line = line.toLowerCase();
				wizardBean.logEvent(this, "dbg", "Normalized path is " +line);	
				// retrieve the db2 path by cropping db2level path	
				path = line.substring(0, line.indexOf(PRODUCT_FILE_REL_PATH_WIN));
			    installed=true;
			    getDb2ParamsWin(path);
			}		
			else
			{
				// file search has not been successful
				wizardBean.logEvent(this, "wrn", "File search was unsuccessful");
				installed = false;
				versionSupported = false;
				wizardBean.logEvent(this, "msg1", "DB2 v.7 NOT found in " + searchPath);
			}
		}
		catch (Exception e)
		{	
			installed = false;
			versionSupported = false;
			wizardBean.logEvent(this, "err", "Exception in gatherInfoFromPathWin(): "+e);
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPathWin()");								
	}
		
	/**
	 * Gather info about DB2 v.7
	 *
	 */
	public void gatherInfo()
	{
		wizardBean.logEvent(this, "msg2", "Start gatherInfo()");							
		try
		{
			//examine the registry to determine whether a supported version of DB2 is installed
			if ( getWin32RegistryService().keyExists(4, KEY ) )
			{
				installed=true;
			    // A key with no path value is treated as not installed, so every flag is reset in
			    // the else branch.
			    path = getWin32RegistryService().getStringValue(4, KEY, VALUE_PATH, false);
			    wizardBean.logEvent(this, "msg1", "IBM DB2 found in registry");				    
				if (path!=null)
				{										
					// retrieve all other parameters
					getDb2ParamsWin(path);					
				}
				else
				{
					//at this point some problem has occurred
					installed = false;
					serverInstalled = false;
					versionSupported = false;
					wizardBean.logEvent(this, "msg1", "IBM DB2 install location not found" );
				}
			}
			else
			{
				//DB2 is not installed, or checks are negative anyway
				wizardBean.logEvent(this, "msg1", "IBM DB2 NOT v.7 found in registry");
				installed = false;
				serverInstalled = false;
				versionSupported = false;
			}			
		}			
		catch (Exception e)
		{
			installed = false;
			wizardBean.logEvent(this, "err", "Exception in gatherInfo(): "+e);
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");								
	}
	
	/**
	 * Retrieve DB2 parameters by running the relative commands
	 * @param db2Path DB2 path
	 */
	private void getDb2ParamsWin(String db2Path)
	{	
		String line = null;	
		
		try
		{	
			String SYSTEM_DIR = wizardBean.getServices().resolveString("$E(SYSTEMROOT)");
			wizardBean.logEvent(this, "msg1", "System root dir is: " +SYSTEM_DIR);
			// The find tool is named by its full quoted path under the system root, so a system
			// root containing spaces still forms one command token.
			String CMD_GET_VERSION_WIN = "db2cmd /c /i db2level | \"" +SYSTEM_DIR+"\\system32\\" + "find\" \"DB2 v\"";		
			String CMD_GET_DFT_DB_PATH_WIN = "db2cmd /c /i db2 get dbm cfg | \"" + SYSTEM_DIR+"\\system32\\"+ "find\" \"DFTDBPATH\"";
			String CMD_GET_DB2_PORT_WIN = "db2cmd /c /i db2 get dbm cfg | \"" + SYSTEM_DIR+"\\system32\\" + "find\" \"SVCENAME\"";						
			
			wizardBean.logEvent(this, "msg1", "DB2 Command path is " +db2Path);						
			/*--------------------------------------
			 * Get DB2 version
			 *-------------------------------------- */
			wizardBean.logEvent(this, "msg1", "Getting DB2 version");	
			// A null result from execProcess makes indexOf throw, which the catch at the end
			// handles by clearing installed and versionSupported.
			version = execProcess(CMD_GET_VERSION_WIN);						
			int startIndex = version.indexOf("DB2 v");		
			// When "DB2 v" is absent, serverInstalled, dftDbPath and dbPort are left as they were.
			if (startIndex != -1) 			
			{
				startIndex += 5;
				version = version.substring(startIndex, version.indexOf("\"", startIndex));
				wizardBean.logEvent(this, "msg1", "Version to check = " + version);
				
				// general check				
				if (version.startsWith("7"))
				{	
		        	versionSupported = checkVersion(version);
				}	
				else
				{
					versionSupported = false;
				}
				wizardBean.logEvent(this, "msg1", "DB2 v.7 version (" + version + ") supported: " + versionSupported);				
				/*--------------------------------------
				 * Get DB2 Service name serviceNameLine
				 *-------------------------------------- */
				wizardBean.logEvent(this, "msg1", "Getting DB2 service name");					
				String serviceNameLine = execProcess(CMD_GET_DB2_PORT_WIN);
				// A server is assumed whenever the database manager configuration prints a
				// SVCENAME line, and that same line is parsed for the port below.
				if (serviceNameLine != null && serviceNameLine.indexOf("SVCENAME") != -1 ) // service found
				{						
					serverInstalled = true;
					wizardBean.logEvent(this, "msg1", "DB2 v.7 Server is installed");
				}
				else
				{		
					serverInstalled = false;
					wizardBean.logEvent(this, "msg1", "DB2 v.7 Client is installed");
				}											
											
				// dbUser is set to "No" on every run that reaches this point, whether or not a
				// server is found.
				dbUser = "No";						
				if (serverInstalled)			
				{	
					//---------------------------------------------------------------
					// Get DB2 dft path 
					//---------------------------------------------------------------											
					line = execProcess(CMD_GET_DFT_DB_PATH_WIN);
					if (line!=null)
					{
						// The first colon is taken as the drive separator, and the cut starts one
						// character earlier to keep the drive letter: "... (DFTDBPATH) = C:"
						// becomes "C:\". A colon at index 0 or 1 yields "No".
						int ind=line.indexOf(":");
						if ((ind-1) > 0)
						{
							dftDbPath=line.substring(ind-1)+"\\";
						}
						else
						{
							dftDbPath= "No";
						}
						dftDbPath = dftDbPath.trim();				
					}
					//---------------------------------------------------------------
					// Get DB2 port
					//---------------------------------------------------------------
					wizardBean.logEvent(this, "msg1", "Retrieving DB2 port");						
					// Everything after '=' is the service name, for example "(SVCENAME) = db2cDB2"
					// gives "db2cDB2". That name, not a number, is looked up in the services file.
					String servicename = serviceNameLine.substring(serviceNameLine.indexOf('=') + 1).trim();
					wizardBean.logEvent(this, "dbg", "Parsing file: " + SYSTEM_DIR + SERVICES_FILE_WIN);
					FileParseUtility ftc = new FileParseUtility(SYSTEM_DIR + SERVICES_FILE_WIN);
					dbPort = ftc.findServicePort(servicename);
					if (dbPort != null)
					{ 
						wizardBean.logEvent(this, "msg1", "DB2 service (" + servicename + ") port: " + dbPort);
					}
					else
					{
						dbPort = "No";
						wizardBean.logEvent(this, "err", "DB2 port not found");
					} // END - Get DB2 port
				}
				else
				{
					dbPort = "No";	
				}
			} // end if (startIndex != -1))			
		}
		catch (Exception e)
		{			
			// path and serverInstalled keep whatever values they had when the exception struck.
			installed = false;
			versionSupported = false;
			wizardBean.logEvent(this, "err", "Exception in getDb2ParamsWin(): "+e);			
		}
	} // end getDb2ParamsWin
	
	/**
	 * Utility method to get a Windows Registry Service
	 * @return Win32RegistryService.
	 */
	private Win32RegistryService getWin32RegistryService()
	{
		wizardBean.logEvent(this, "msg2", "Start getWin32RegistryService()");
		Win32RegistryService registryService = null;

		try
		{
			// The service is looked up by name on every call, and a ServiceException yields null.
			registryService = (Win32RegistryService) wizardBean.getServices().getService( "win32RegistryService" );
		}
		catch (ServiceException e)
		{
			wizardBean.logEvent(this, "err", "ServiceException: " + e);
		}
		
		wizardBean.logEvent(this, "msg2", "Stop getWin32RegistryService()");			
		return registryService;	
	}	

  }
