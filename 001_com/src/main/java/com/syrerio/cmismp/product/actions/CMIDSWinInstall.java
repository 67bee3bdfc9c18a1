/*
 * After the Windows install runs, postExec removes the DisplayName value from one fixed uninstall
 * registry key, but only when the uninstall.registry.update system property is exactly "true". It
 * returns 0 in every case, so a failed removal only produces a warning in the log.
 * deleteWin32RegistryKey does the registry work through the installer's Win32RegistryService.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.ExceptionHelper;

public class CMIDSWinInstall extends DSWinInstall implements Executable {
    
    public static final String CR_02 = 
    "Licensed Materials - Property of Acme Software\n" +
    "5724-C06\n" +
    "(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software\n\n";

    public int postExec() {
    
       int                  rc                = 0;

       logEvent(this, "dbg", "CMIDSWinInstall postExec enter");
	// Only touch the registry when the uninstall.registry.update property asks for it.

	if ("true".equals(System.getProperty("uninstall.registry.update"))) {
		
		/*
		 * Remove the display name of the uninstall entry.
		 */
		
		logEvent(this, "dbg", "Updating DSWIN Registry Value");

		boolean deleted = deleteWin32RegistryKey("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\{4A1D14B0-AEB2-11D5-8073-0004ACD747C0}", "DisplayName");
		
		if(deleted == false) { logEvent(this, "wrn", "Uninstall: some problem in changing registry values!");}
		
	}

       logEvent(this, "dbg", "CMIDSWinInstall postExec exit");

       return rc;

    }
	


	/**
	 * Returns true only when the key exists and deleteValue returns normally; a missing key, a
	 * ServiceException (logged after unwrapping) or any other Throwable yields false. The same
	 * hive number 4 is used for both the existence check and the delete.
	 */
	private boolean deleteWin32RegistryKey (String regKey, String regValueName){
	boolean successful = false;     

	int hivenum = 4;

	logEvent(this, "dbg", "Loading the Win32RegistryService");

	try {
	try {
		Win32RegistryService wrs =(Win32RegistryService)getService("win32RegistryService");

		if(wrs.keyExists(hivenum,regKey) == false) { 
			logEvent(this, "dbg", "Key: "+regKey+" does not exist");
			successful = false;
		} else { 
			logEvent(this, "dbg", "Deleting Value: "+regValueName+" from Key: "+regKey);
			wrs.deleteValue(hivenum,regKey,regValueName,false);
			successful = true;
		}
	} catch (ServiceException se) {
		Throwable th = ExceptionHelper.unwrap(se);			
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
		successful = false;
	}
	} catch (Throwable t) {
		// Any other failure is ignored.
	}
	return successful;
	}

}
