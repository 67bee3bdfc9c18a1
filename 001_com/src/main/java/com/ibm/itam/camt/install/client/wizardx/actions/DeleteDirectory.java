/*
 * Deletes the directory named by the directory property at once and records success in the deleted
 * property for other beans to read. Only the bean with id deleteMetadataDir treats that property
 * as relative to the user's home directory; every other bean uses the resolved value as given.
 * Missing paths, plain files and exceptions are logged rather than halting the install.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * Custom Install action that deletes a directory
 */

public class DeleteDirectory extends WizardAction {

	// Directory name
	private String directory = "";  

	// Was the directory deleted?
	private boolean deleted;


	public void execute(WizardBeanEvent wizardEvent) {
		String curDir = "";
		// Reset first so a repeated run does not report an earlier deletion.
		setDeleted(false);

		String userDir = resolveString( directory );
		String beanId = getBeanId();
		logEvent(this, "dbg", "beanId " + beanId);
		if (beanId.equals("deleteMetadataDir")) {
			// For example, user.home of /home/u and a resolved directory of data give
			// /home/u/data.
			curDir = System.getProperty("user.home") + File.separator + userDir;
		} else {
			curDir = userDir; 
		}
		try {
			FileService fs  = (FileService) getService( "fileService" );
			boolean retval  = fs.fileExists( curDir );
			if (!retval) {
				logEvent(this, "dbg", "Directory " + curDir + " does not exist" );
			} else {
				retval = fs.isDirectory( curDir );
				if (retval) {
					fs.deleteDirectory(curDir, false, true);
					// Set only after deleteDirectory returns without throwing, so an exception
					// leaves deleted false.
					setDeleted(true);
					logEvent(this, "dbg", "Directory " + curDir + " deleted" );
				} else {
					logEvent(this, "err", "Unable to delete " + curDir + " since it is a file");
				}
			}
		} catch (Exception ex) {
			// Not allowing the exception to halt install process
			logEvent(this, "err", ex.getMessage() );
		}        
	}

	public void build(WizardBuilderSupport support) {
		super.build(support);
		// An empty property is only logged; the build still goes on and registers the service.
		if (directory.equals("")) {
			logEvent(this, "err", "Directory property must be specified");
		}
		support.putRequiredService("fileService");
	}

	public boolean isDeleted() {
		return this.deleted;
	}

	public void setDeleted(boolean b) {
		this.deleted = b;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String string) {
		directory = string;
	}

}
