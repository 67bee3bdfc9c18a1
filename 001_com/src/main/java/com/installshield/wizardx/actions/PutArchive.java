/*
 * At build time, copies every entry of the archive named by jarFile into the installer archive
 * through an AllArchiveFilter; an IOException is logged as an error and the build goes on.
 */
package com.installshield.wizardx.actions;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

public class PutArchive extends WizardAction {
		/**
		 * Path of the archive to include, empty until setJarFile is called.
		 */
		String jarFile = "";
		public PutArchive() {
			super();
		}
		public void build(WizardBuilderSupport support) {
			try {
				support.logEvent(this, "msg2", "Adding " + jarFile + " to the archive.");
				support.putArchive(jarFile, new AllArchiveFilter());
			} catch (IOException e) {
				support.logEvent(this, "err", "A problem occured adding " + jarFile + " to the archive.");
				
			}
		
		}
		public String getJarFile() {
			return jarFile;
		}
		public void setJarFile(String string) {
			jarFile = string;
		}

}
