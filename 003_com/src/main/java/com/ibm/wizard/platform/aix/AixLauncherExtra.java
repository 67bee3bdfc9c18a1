/*
 * Launcher extra for AIX POWER machines that reports platform id aixppk and the aixppk verify jar
 * and launcher script. It adds two classes to the built product and takes its pre-launch condition
 * from AixShellScriptExtensions.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.platform.common.launcher.AbstractLauncherExtra;

import java.io.IOException;

public class AixLauncherExtra extends AbstractLauncherExtra {

	private static final String copyright = "(C) Copyright IBM Corporation 2003.";

	protected String getPlatformLauncherResource() {
		return "aixppk/scriptlauncherstub.sh";
	}

	protected String getVerifyClassResource() {
			return "aixppk/Verify.jar";
	}

	protected String getPlatformIdImpl() {
			return "aixppk";
	}


	public void build(ProductBuilderSupport builder) {
		super.build(builder);

		try {
			// These classes are added after the parent build. An IOException is logged as an "err"
			// event, not thrown, and it skips the second putClass if the first one fails.
			builder.putClass(AbstractLauncherExtra.class.getName());
			builder.putClass(AixShellScriptExtensions.class.getName());
		} catch (IOException ioe) {
			builder.logEvent(this, "err", ioe);
		}
	}
	protected String getPreLaunchCondition() {
		return AixShellScriptExtensions.getPreLaunchCondition();
	}
	
}
