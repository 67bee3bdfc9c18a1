package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

/**
 * Solaris counterpart of the Linux check, using pkginfo and pkgchk in place of rpm.
 */
public class Db2Enterprise7Solaris extends Db2Enterprise7 implements MessagesInterface
{
	//Solaris Only!
	private final String COMMAND_FOR_PRODUCT_CLIENT = "pkginfo -l db2cliv71 | grep PKGINST";
	private final String COMMAND_FOR_PRODUCT_SERVER = "pkginfo -l db2engn71 | grep PKGINST";
	/**
	 * The path comes from the server package, db2engn71, even when only the client is installed;
	 * cut keeps the text after the first ':' of the first /bin entry.
	 */
	private final String COMMAND_FOR_PATH = "pkgchk -l db2engn71 | grep /bin | head -n 1 | cut -d ':' -f 2";

	public void gatherInfo()
	{
		String line = null;
		String info = "";

		wizardBean.logEvent(this, "msg2", "Start gatherInfo()");								
		try
		{
			//query the package database to determine if DB2 is installed
			wizardBean.logEvent(this, "msg1", "Searching for DB2 v7 Client");						
			line = execProcess(COMMAND_FOR_PRODUCT_CLIENT);
			if (line != null)
			{
				//Installation detected (1/2)
				installed = true;
				wizardBean.logEvent(this, "msg1", "Client was found; now searching for Server");
				// check for the server				
				line = execProcess(COMMAND_FOR_PRODUCT_SERVER);				
				if (line != null)
				{
					//Server was found (2/2)
					serverInstalled = true;
				}
				// retrieve installation path
				line = execProcess(COMMAND_FOR_PATH);
				// Used as it is, with no trimming, so any spaces that cut left in place are passed
				// on to retrieveDb2InstancePath.
				info = line;
				wizardBean.logEvent(this, "msg1", "DB2 v7 binaries location: " + info);
				path = retrieveDb2InstancePath(info, DEFAULT_USERS_HOME_DIRECTORY);
				if ( (path != null) && (!path.equalsIgnoreCase("No")) ) // db2 instance was found
				{		
					//at this point we can find a valid path to the product
					wizardBean.logEvent(this, "msg1", "DB2 v7 install location: " + path);					
					getDB2params(path); 
				}
				else
				{
					wizardBean.logEvent(this, "msg1", "DB2 v7 install location not found");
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
			// Unlike the Linux version, this leaves installed as it was, so a failure after the
			// client check still reports DB2 as installed.
			wizardBean.logEvent(this, "err", "Exception in gatherInfo(): "+e);
		}		
	}
}
