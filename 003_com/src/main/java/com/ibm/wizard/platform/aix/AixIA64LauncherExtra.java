/*
 * Launcher extra for AIX IA64 that supplies the shared aixppk verify jar and launcher script and
 * reports the platform id aixppk.ia64.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.product.actions.LauncherExtra;

public class AixIA64LauncherExtra extends LauncherExtra {

	private static final String copyright = "(C) Copyright IBM Corporation 2003.";

	protected String getPlatformLauncherResource() {
		return "aixppk/scriptlauncherstub.sh";

	}

	protected String getVerifyClassResource() {
		return "aixppk/Verify.jar";
	}
	
	
	protected String getPlatformIdImpl(){
		return "aixppk.ia64";
		
	}


}
