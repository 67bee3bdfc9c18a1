package com.syrerio.cmismp.product.actions;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Installs a TMR Server on the local Win32 system launching silently
 * the IS setup.
 *
 */
public class CMIExecTMRSetup extends ExecTMRSetup implements Executable
{
  public static final String CR_02 = 
   "Licensed Materials - Property of Acme Software\n" +
   "5724-C06\n" +
   "(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Acme Software\n\n";

   /**
    *  Updates the uninstall registry entries when requested and checks
    *  whether a reboot is needed.
    *  @return 3 if a reboot is needed, 0 otherwise.
    */
   public int postExec() 
   {
	int    rc            = 0;

	// Only touch the registry when the uninstall.registry.update property asks for it.
	if("true".equals(System.getProperty("uninstall.registry.update"))) {
		
		/*
		 * Point the uninstall entry at the Configuration Manager
		 * name and its uninstall script.
		 */

		boolean b2 = replaceWin32RegistryKey("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\{401AA1EE-B1CD-11D5-8076-0004ACD747C0}","DisplayName","Tivoli Configuration Manager 4.2.2");

		// The uninstall command is quoted so an install location with spaces stays one path.
		boolean b3 = replaceWin32RegistryKey("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\{401AA1EE-B1CD-11D5-8076-0004ACD747C0}","UninstallString",'"'+System.getProperty("installLocation")+"\\cmserver\\cmuninst.bat"+'"');

		// Registry failures only warn; they never change the return code.
		if(!b2 || !b3) {
		logEvent(this, "wrn", "Uninstall: some problem in changing registry values!");
		}
	}

	// Return 3 asks the caller for a reboot; otherwise 0.
	if (checkNeedsReboot()){
		logEvent(this, "dbg", "postExec: Looks Like a Reboot is needed now !!");
		rc = 3;
	}

	// This also logs after the reboot branch, since that branch does not return.
	logEvent(this, "dbg", "postExec: Looks Like a Reboot is not needed.");

      return rc;

   }
	

	/**
	 * Replaces a string value by deleting it and writing it again; returns false when the key is
	 * missing or any step throws.
	 */
	private boolean replaceWin32RegistryKey (String regKey, String regValueName, String regValue) {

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
				// If the delete succeeds but the write throws, the value stays removed and the
				// result is false.
				wrs.deleteValue(hivenum,regKey,regValueName,false);
				logEvent(this, "dbg", "Replacing Key: "+regKey+':'+regValueName+" will have this value - "+regValue);
				wrs.setStringValue(hivenum,regKey,regValueName,false,regValue);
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
