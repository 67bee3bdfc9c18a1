package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

/**
*<p>This wizard bean is used to add a file to the SLM archive</p>
*<p>The input to the wizard bean is the name of a jar file to add to the SLM archive.</p>
 */
public class PutArchive   extends WizardAction  implements MessagesInterface
{
	/**
	 * Name of the jar file to archive
	 */
	String jarFile = "";
	/**
	 * jarFile string but resolved
	 */
	String convertedJarFile = "";

	/** Constructor*/
	public PutArchive() {
		super();
	}
	/**
	 * Puts the file specified in the jarFile variable into the archive
	 */
	public void build(WizardBuilderSupport support ) {
		WizardServices wizardsvcs  = getWizard().getServices();
		convertedJarFile =  wizardsvcs.resolveString(jarFile);
        try{
            // Runs at build time, not install time, so the file is put into the installer archive
            // being built.
            support.logEvent(this, "dbg", "Adding " + convertedJarFile + " to the archive.");
  		    support.putArchive(convertedJarFile, new AllArchiveFilter());
        }catch (IOException ioexcept){
            // A failure to add the file is only logged, and the build goes on without it.
            support.logEvent(this, "err", "A problem occured adding " + convertedJarFile + " to the archive.");
        }
	}
	/**
	 * Setter for the jarFile variable. This is the name of the file which is to be included in the SLM builder jar.
	 * @param file jarFile
	 */
	public void setJarFile(String file) {
		jarFile = file;
	}
	/**
	 * Getter for jarFile
	 * @return the name of the jar file.
	 */
	public String getJarFile() {
		return jarFile;
	}
}
