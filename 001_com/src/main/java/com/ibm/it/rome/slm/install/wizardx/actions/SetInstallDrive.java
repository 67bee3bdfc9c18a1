package com.ibm.it.rome.slm.install.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This class sets the install.drive JVM property
 * from the installation directory.
 */
public class SetInstallDrive extends WizardAction {
	/** Install directory */
	private String installDir = "$P(SLMRoot.installLocation)";

	/**
	 * Executes the action: extracts the installation drive from the install directory
	 * @param wizard The wizard bean event
	 */
	public void execute(WizardBeanEvent wizard) {
        try {
			logEvent(this,"msg2","Start execute()");
		
			String resolvedInstallDir =	resolveString(installDir);					
			//Extract Drive letter
			String instDrive = resolvedInstallDir.substring(0,2);		
			logEvent(this,"msg1","Installation drive: " + instDrive);			
			System.setProperty("install.drive",instDrive);
			logEvent(this,"msg2","Stop execute()");
        } catch (Exception uh) {
			// Any failure is logged and install.drive is left unset.
			logEvent(this,"err","Exception Unknown installation drive " + uh);			

		}
	}

	/**
	 * Getter for the install directory
	 * @return installation directory
	 */
	public String getInstallDir() {
		return installDir;
	}

	/**
	 * Setter for the install location
	 * @param install Installation directory
	 */
	public void setInstallDir(String install) {
		this.installDir = install;
	}
}
