/*
 * Wizard action whose execute creates an InstallInit, calls its init, and keeps it in a property.
 * Its build step packs the jars that code needs into the installer.
 */
package com.ibm.itam.camt.install.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.util.InstallInit;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

public class InstallInitAction extends WizardAction {
	private final static String CLASS_NAME = "InstallInitAction";
	private final static String COPYRIGHT = CopyRight.COPYRIGHT;
	
	private InstallInit myItccmInstall;

	/**
	 * Execute Method
	 */
	public void execute(WizardBeanEvent wea) {
		
		myItccmInstall = new InstallInit();
		myItccmInstall.init();
	}

	
	/**
	 * Build Method. The putArchive calls make code and data available to the
	 * builder so it can be used in the install wizard.
	 * 
	 * @param support
	 *            the builder
	 */
	public void build(WizardBuilderSupport support) {
        super.build( support );
		// ITAM_DIR is resolved at build time, so the three jar paths point into the build tree and
		// not the target machine.
		String ITAM_DIR = resolveString("$A(ITAM_DIR)");
		String INST_JAR = ITAM_DIR + "/build.out/lib/instcommon.jar";
		String LOG_JAR = ITAM_DIR + "/Install/log.jar";
		String COMMON_JAR = ITAM_DIR + "/build.out/lib/common.jar";

		try {
			
			// AllArchiveFilter adds every entry of each jar. An IOException on any jar is logged
			// as an error and not rethrown, and the jars after it are skipped.
			support.putArchive(INST_JAR, new AllArchiveFilter());
			support.putArchive(LOG_JAR, new AllArchiveFilter());
			support.putArchive(COMMON_JAR, new AllArchiveFilter());
			
		} catch (IOException e) {
			support.logEvent(this, "err", e.toString());
		}
	}

	public InstallInit getMyItccmInstall() {
		return myItccmInstall;
	}

	public void setMyItccmInstall(InstallInit myItccmInstall) {
		this.myItccmInstall = myItccmInstall;
	}
}//end:class
