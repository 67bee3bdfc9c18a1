/*
 * Build-time action that adds a whole archive to the installer being built. The jarFile property
 * is resolved through the wizard services when build runs. The file is then added with an
 * AllArchiveFilter, so all entries are included.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * <p>
 * Questa classe concatena un archivio in un altro&#46;
 * </p> 
 * 
 */

public class PutArchive extends WizardAction implements MessagesInterface{

	String jarFile = "";
	/**
	 * Holds the resolved jarFile path from the last build, used for logging and for the archive
	 * call.
	 */
	String convertedJarFile = "";
	
	/**
	 * Default constructor
	 */
	public PutArchive() {
		super();
	}

	public void build(WizardBuilderSupport support){
		
		convertedJarFile = getWizard().getServices().resolveString(jarFile);
		
		 try {
			support.logEvent(this, "dbg", "Adding " + convertedJarFile + " to the archive.");
			// An IOException here is logged and not rethrown, so the build continues without this
			// archive.
			support.putArchive(convertedJarFile, new AllArchiveFilter());
		} catch (IOException e) {
			support.logEvent(this, "err", "A problem occured adding " + convertedJarFile + " to the archive.");
		}
	}
	
	public void setJarFile(String jarFile){
		
		this.jarFile = jarFile;
	}
	
	public String getJarFile(){
		
		return this.jarFile;	
	}
}
