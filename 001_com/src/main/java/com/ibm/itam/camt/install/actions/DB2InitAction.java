/*
 * On Windows, detects an existing DB2 installation through the registry and reports the result in
 * system properties. itccm.db2install becomes NO for an installed supported version, UNSUPPORTED
 * for an installed unsupported one, and YES when none is found. In the first two cases
 * itccm.db2path and itccm.db2port are set as well. On other platforms no property is set.
 */
package com.ibm.itam.camt.install.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.common.InstallOSDetails;
import com.ibm.itam.camt.install.util.DB2PreRequisite;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class DB2InitAction extends WizardAction {
	private final static String CLASS_NAME = "DB2InitAction";
	private final static String COPYRIGHT = CopyRight.COPYRIGHT;

	/**
	 * Execute Method
	 */
	public void execute(WizardBeanEvent wea) {
		
		// SYSTEMROOT is read from the environment here and passed to the Windows lookup below.
		String installSystemRoot = getServices().resolveString("$E(SYSTEMROOT)");
		
		DB2PreRequisite myDB = new DB2PreRequisite();
		if (InstallOSDetails.getInstance().isWindows()) {
			Win32RegistryService rService = null;
			try {
				rService = (Win32RegistryService)getService("win32RegistryService");
			}
			catch(ServiceException se) {
				// Without the registry service the action returns without setting any property.
				return;
			}
			myDB.setWinRegistry(rService);
			myDB.init();
			myDB.getDB2InfoForWindow(installSystemRoot);
			if (myDB.isAlreadyInstalled() && myDB.isVersionSupported()) {
				System.setProperty ( "itccm.db2install", "NO" );
				System.setProperty ( "itccm.db2path", myDB.getPath() );
				System.setProperty ( "itccm.db2port", myDB.getPort() );
			}
			else if (myDB.isAlreadyInstalled() && !myDB.isVersionSupported()) {
				System.setProperty ( "itccm.db2install", "UNSUPPORTED" );
				System.setProperty ( "itccm.db2path", myDB.getPath() );
				System.setProperty ( "itccm.db2port", myDB.getPort() );
			}
			else if (!myDB.isAlreadyInstalled()) {
				System.setProperty("itccm.db2install", "YES"); 
			}
		}
	}//end:execute
	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		// Declaring the registry service lets the builder include it, so getService in execute can
		// obtain it.
		support.putRequiredService("win32RegistryService");
	}

}//end:class
