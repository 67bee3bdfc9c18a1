/*
 * Records which operating system the installer is running on as four boolean bean properties.
 * execute copies the Windows, AIX, Linux and Solaris answers from the InstallOSDetails singleton
 * into the fields and logs them, so the getters give real values only after it has run.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.common.InstallOSDetails;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Custom InstallShield action that determines current platform
 *
 */

public class DeterminePlatformDetails extends WizardAction {
    
    public static final String CR = CopyRight.COPYRIGHT;

    public static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
    public static final String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

    /**
     * All four flags stay false until execute runs; if none of the four checks matches, all remain
     * false after it as well.
     */
    private boolean	winOS = false;
    private boolean	linuxOS = false;
    private boolean	aixOS = false;
    private boolean	solarisOS = false;


    /**
     * Determines the current platform being installed on and returns the values
     *
     * @param wizardEvent
     */
    public void execute( WizardBeanEvent wizardEvent )
    {
        logEvent(this, "dbg", "Start execute()");
		InstallOSDetails osDetails = InstallOSDetails.getInstance();
		winOS   = osDetails.isWindows();
		aixOS   = osDetails.isAIX();
		linuxOS = osDetails.isLinux();
		solarisOS = osDetails.isSolaris();
		logEvent(this, "msg1", "winOS=" + isWinOS() + " aixOS=" + isAixOS() + " linuxOS=" + isLinuxOS() + " solarisOS=" + isSolarisOS());

        logEvent(this, "dbg", "Stop execute()");
    }

	public boolean isAixOS() {
		return aixOS;
	}

	/**
	 * The setters let a flag be set directly, but the next execute overwrites all four from
	 * InstallOSDetails.
	 */
	public void setAixOS(boolean aixOS) {
		this.aixOS = aixOS;
	}

	public boolean isLinuxOS() {
		return linuxOS;
	}

	public void setLinuxOS(boolean linuxOS) {
		this.linuxOS = linuxOS;
	}

	public boolean isSolarisOS() {
		return solarisOS;
	}

	public void setSolarisOS(boolean solarisOS) {
		this.solarisOS = solarisOS;
	}

	public boolean isWinOS() {
		return winOS;
	}

	public void setWinOS(boolean winOS) {
		this.winOS = winOS;
	}
}
