package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * Warns in the log when Windows has queued files under tamvInstallLocation for rename or deletion
 * at the next reboot.
 */
public class InstallAction extends WizardAction
{
	public static final String CR = CopyRight.COPYRIGHT;
	private static final String PENDING_KEY = "SYSTEM\\CurrentControlSet\\Control\\Session Manager";
	private static final String PENDING_KEY_VALUE = "PendingFileRenameOperations";
	private static boolean isWindows = false;
	private String tamvInstallLocation = "";

	public void execute(WizardBeanEvent evt)
	{
		final String operatingSystem = System.getProperty("os.name").toLowerCase();
		// isWindows is computed here but examineWindowsRegistry does not read it.
		isWindows = (operatingSystem.indexOf("windows") >= 0) ? true : false;
		 
		// The return value is ignored; the method always returns true.
		examineWindowsRegistry();
	}

	private boolean examineWindowsRegistry()
	{
		logEvent(this, "msg2", "InstallActions.examineWindowsRegistry called.");
		
		Win32RegistryService win32RegistryService = null;
		SystemUtilService systemUtilService = null;
		
		try
		{
			win32RegistryService = (Win32RegistryService)getService( "win32RegistryService" );
			systemUtilService = (SystemUtilService)getService ("systemUtilService");
			        
			/*
			 * Use the following key to interrogate the Windows Registry when looking for possible problems.
			 * The key's value is a string array.
			 * 

HKEY_LOCAL_MACHINE
    SYSTEM
        CurrentControlSet
            Control
                Session Manager
                    PendingFileRenameOperations = [a MULTI_SZ]


The value of this key is a string containing a null character-delimited list of the files that Windows will attempt to remove at reboot.
Here we are checking each entry in the list to see if it contains a reference to the Common Agent installation path.
This tells us that the file (or one of the files) we used during the installation process is now marked for deletion at the next reboot.
			 * 
			 */
			
			if (win32RegistryService.valueExists(4, PENDING_KEY, PENDING_KEY_VALUE))
			{
				logEvent(this, "msg2", "InstallActions.examineWindowsRegistry has detected a Windows Registry entry for key " + PENDING_KEY_VALUE);
				// Each element of the multi-string value is one path from the pending operations
				// list.
				String [] s = win32RegistryService.getMultiStringValue(4, PENDING_KEY, PENDING_KEY_VALUE);
				for (int i=0 ; i < s.length ; i++)
				{
					// The test is "> 0", so a path that starts with the install location is not
					// reported; with the default empty location indexOf returns 0 and nothing
					// matches.
					if (s[i].indexOf(tamvInstallLocation) > 0)
					{
						logEvent(this, "msg2", "WARNING: The Windows Registry entry HKEY_LOCAL_MACHINE\\" +
								PENDING_KEY + "\\" + PENDING_KEY_VALUE + " has the following entry: " + s[i]);
						logEvent(this, "msg2", "If this key is not removed, the file will be deleted at the next machine reboot, and the Common Agent will be impacted.");
						logEvent(this, "msg2", "InstallActions.examineWindowsRegistry detected this file is marked for deletion at the next reboot: " + s[i]);
					}
				}
			}
			else
			{
				logEvent(this, "msg2", "InstallActions.examineWindowsRegistry has detected no entry in the Windows Registry for key " + PENDING_KEY_VALUE);
			}

		}
		catch (ServiceException serviceException) 
		{
			// A failure reading the registry is only logged and does not stop the install.
			logEvent(this, "err", "Caught an exception trying to interrogate the Windows Registry: " + serviceException);
		}

		return true;
		
	}
	
	public String getTamvInstallLocation()
	{
		return tamvInstallLocation;
	}
	
	public void setTamvInstallLocation(String tamvInstallLocation)
	{
		this.tamvInstallLocation = tamvInstallLocation;
	}
}
