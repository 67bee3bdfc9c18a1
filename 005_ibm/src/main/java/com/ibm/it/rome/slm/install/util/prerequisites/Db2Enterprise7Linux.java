package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

/**
 * Finds DB2 v7 on Linux by querying the rpm database; each command's output is treated as present
 * when execProcess returns non-null.
 */
public class Db2Enterprise7Linux extends Db2Enterprise7 implements MessagesInterface
  {
	//Linux only
	private final String COMMAND_FOR_PRODUCT_CLIENT = "rpm -qa | grep db2cliv7";
	/**
	 * Looked for only after the client package is found, so a server without the client is never
	 * detected.
	 */
	private final String COMMAND_FOR_PRODUCT_SERVER = "rpm -qa | grep db2engn7";
	private final String COMMAND_FOR_PATH = "rpm -ql $(rpm -qa | grep db2cliv7) | grep db2level";
	
	/**
	 * Gather info about DB2 v 7
	 *
	 */
	public void gatherInfo()
	{
		String line = null;
		String info = "";		
		
		wizardBean.logEvent(this, "msg2", "Start gatherInfo()");								
		try
		{
			//query the package manager to determine whether DB2 is installed
			wizardBean.logEvent(this, "msg1", "Searching for DB2 v7 Client");						
			//start client control
			line = execProcess(COMMAND_FOR_PRODUCT_CLIENT);
			if (line != null)
			{
				//at this point we know that DB2 is installed
				installed = true;
				wizardBean.logEvent(this, "msg1", "Client was found; now searching for Server");
				// execute the command to search for server component
				line = execProcess(COMMAND_FOR_PRODUCT_SERVER);
				if (line != null)
				{					
					//server package found - so the server is installed
					serverInstalled = true;
					wizardBean.logEvent(this, "msg1", "DB2 Server found");
				}
				// now get the db2 path
				line = execProcess(COMMAND_FOR_PATH);				
				// indexOf returns -1 when the output has no "/db2level", and substring(0,-1) then
				// throws; a null line throws here too. Either way the catch below resets installed
				// to false.
				int ind = line.indexOf("/db2level");
				// Keeps the directory in front of the db2level binary, for example
				// "/usr/IBMdb2/V7.1/bin/db2level" gives "/usr/IBMdb2/V7.1/bin".
				info = line.substring(0,ind);
				wizardBean.logEvent(this, "dbg", "DB2 v7 binaries location: " + info);
				path = retrieveDb2InstancePath(info, DEFAULT_USERS_HOME_DIRECTORY);							
				// The literal "No" is the marker for "not found", compared without case, so it
				// must never be used as a real path.
				if ( (path != null) && (!path.equalsIgnoreCase("No")) ) // db2 instance was found
				{		
					//at this point we can find a valid path to the product
					wizardBean.logEvent(this, "msg1", "DB2 v7 install location: " + path);
					// retrieve all parameters
					getDB2params(path); 
				}
				else
				{
					// DB2 instance not found, anyway set this param to No	
					path="No";
				}				
			}
			else
			{
				//DB2 is not installed, or checks are negative anyway
				installed = false;
				serverInstalled = false;			
				versionSupported = false;
				wizardBean.logEvent(this, "msg1", "DB2 v7 not found in registry");
			}
			wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
		}
		catch (Exception e)
		{			
			// Only installed is reset here, so serverInstalled and versionSupported keep whatever
			// was set before the failure.
			wizardBean.logEvent(this, "err", "Exception in gatherInfo(): " + e);			
			installed = false;			
		}		
	}		
  }
