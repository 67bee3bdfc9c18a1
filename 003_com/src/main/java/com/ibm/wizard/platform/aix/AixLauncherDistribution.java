/*
 * Describes the AIX launcher distribution for POWER machines, built on the common Unix
 * distribution with output file name setupaix. It supplies the keys, the aixppk verify jar and
 * launcher script, and the OS properties targets must match. Compatibility is 5 when
 * AixPlatformTools.isCompatible() holds, else 0, and the pre-launch condition comes from
 * AixShellScriptExtensions.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.wizard.platform.common.distribution.AbstractUnixDistribution;

import java.util.Properties;

public class AixLauncherDistribution extends AbstractUnixDistribution {

	private static final String copyright = "(C) Copyright IBM Corporation 2003.";

	public AixLauncherDistribution() {
		setFileName("setupaix");
	}

	public static final String KEY = "aix_launcher";

	protected String getDistributionKey() {
		return KEY;
	}

	protected String getJVMKeyImpl() {
		return "aix_power";
	}

	protected String getVerifyClassResource() {
		return "aixppk/Verify.jar";
	}

	protected String getPlatformLauncherResource() {
		return "aixppk/scriptlauncherstub.sh";
	}

	protected Properties getOSCompatibilityPropertiesImpl() {
		
		Properties mods = new Properties();

		mods.put("os.name", "AIX");
		mods.put("os.version", "" );
		// Three architecture names joined by "|"; POWER_RS and POWER_PC are the same names the
		// IA64 distribution rejects.
		mods.put("os.arch", "POWER_RS|POWER_PC|ppc");
		mods.put("os.chmod", "true");
		return mods;
	}

	public int getSystemCompatibility() {
		
		int returnableComp = 0;

		if (AixPlatformTools.isCompatible()) {
			returnableComp = 5;
		}

		AixPlatformTools.aixDebugLog(128, "getSystemCompatibility in FileService returning: " + returnableComp);
		return returnableComp;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// method to provide the pre launch condition for the top level installer
	//////////////////////////////////////////////////////////////////////////////
	protected String getPreLaunchCondition() {
		return AixShellScriptExtensions.getPreLaunchCondition();
	}

}
