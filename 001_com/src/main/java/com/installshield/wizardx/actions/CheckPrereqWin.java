package com.installshield.wizardx.actions;

import com.ibm.it.rome.slm.install.util.SetProperty;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;

/**
 * Windows version of the prerequisite check: reads the DB2 and WebSphere install paths from the
 * registry through win32RegistryService.
 */
public class CheckPrereqWin extends WizardAction {

	private SetProperty prop = null;
	private String checkNumber;

	public void build(WizardBuilderSupport builder) {
		builder.putRequiredService("win32RegistryService");
	}

	/**
	* This method is executed when the rule is fired.
	* @param evt com.installshield.wizard.WizardBeanEvent
	*/
	public void execute(final WizardBeanEvent evt) {
		super.execute(evt);

	    	prop = new SetProperty();

		if (getCheckNumber().equals("1")) {                  	// going to webSphere and/or to db2
			getWSInstalled();					// Marks the WebSphere versions that are not installed
			// Unlike the AIX check, index 0 here is used directly as the dbInstalled entry.
			getDBAllInfo(0);   					// Returns dbPath and sets DB2 values
		} else {
			// going from web server
			getWSAllInfo(Integer.parseInt( System.getProperty("webSphere.version")) );
		}
	}

	/**
	 * checkNumber is the flag: "1" checks the installed prerequisites, any other value reads the WebSphere details
	 * @return		java.lang.String
	 */
	public java.lang.String getCheckNumber() {
		return checkNumber;
	}

	private void getDBAllInfo(int i) {

		try {
			Win32RegistryService wapi = (Win32RegistryService) getService("win32RegistryService");
			prop.dbPath = wapi.getStringValue(4, "SOFTWARE\\IBM\\DB2", "DB2 Path Name", false);

			// An empty value and an exception both mean DB2 is not installed; both set dbVersion
			// and dbPath to "No".
			if (prop.dbPath.equals("")) {                         // no dbPath entry got prop.dbPath is "" (the db has not been installed).
				prop.dbVersion = "No";
				prop.dbPath = "No";
			} else {
				prop.dbVersion = prop.dbInstalled[i];
			}

		} catch (Exception ex7) {
			prop.dbVersion = "No";               // no dbPath entry found, so the db has not been installed.
			prop.dbPath = "No";
		}

		prop.setDBAllInfo();
	}

	private void getWSAllInfo(int j) {

		try {
		    	Win32RegistryService wapiws = (Win32RegistryService) getService("win32RegistryService");

			// Each registry key name is the wsInstalled entry for version j, so j must be a valid
			// index into wsInstalled.
			prop.wsPath = wapiws.getStringValue(4, "SOFTWARE\\IBM\\WebSphere Application Server\\" + prop.wsInstalled[j], "APPSERVER_ROOT", false);
			prop.wsJvm = wapiws.getStringValue(4, "SOFTWARE\\IBM\\WebSphere Application Server\\" + prop.wsInstalled[j], "ncf.jvm.classpath", false);

			prop.wsVersion = prop.wsInstalled[j];
			// Takes the drive letter and colon, for example "C:" from "C:\WebSphere\AppServer"; a
			// path shorter than two characters throws, which is logged.
			prop.wsDrive = prop.wsPath.substring(0,2);

		} catch (Exception exws) {
			logEvent(this, "err", "Exception: " + exws);
		}

		prop.setWSAllInfo();
	}

	private void getWSInstalled() {

		String[] insta = prop.wsInstalled;

		for (int i = 0; i < insta.length; i++) {
			try {
				Win32RegistryService wapi = (Win32RegistryService) getService("win32RegistryService");
				// checks the registry
				String value = wapi.getStringValue(4, "SOFTWARE\\IBM\\WebSphere Application Server\\" + prop.wsInstalled[i], "APPSERVER_ROOT", false);

				// A version whose APPSERVER_ROOT value is empty or unreadable is marked "No".
				if (value.equals("")) {
					insta[i] = "No";
				}
			} catch (Exception ex9) {
				insta[i] = "No";
			}
		}

		prop.setWSInstalled(insta);
	}

	/**
	 * Sets the checkNumber flag: "1" checks the installed prerequisites, any other value reads the WebSphere details
	 * @param newCheckNumber		java.lang.String
	 */
	public void setCheckNumber(java.lang.String newCheckNumber) {
		checkNumber = newCheckNumber;
	}
}
