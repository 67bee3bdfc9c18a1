package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;

import java.io.File;

/**
 * Replaces the backUpDirName/patchName directory with a new empty one and sets inError when that
 * fails.
 */
public class CreateBackUpDirectory extends WizardAction {

	private String patchName = "";
	private String backUpDirName = "";
	private char slash = File.separatorChar;
	private boolean inError = false;

	/**
	 * This method is executed when the rule is fired.
	 * @param evt com.installshield.wizard.WizardBeanEvent
	 */
	public void execute(final WizardBeanEvent evt) {

		super.execute(evt);
		// Reset on every run so the flag reflects only this run.
		inError = false;

		// Creates backup directory
		String backUpSubDir = resolveString(backUpDirName) + slash + resolveString(patchName);

		try {
			File directory=new File(backUpSubDir);

			// remove old back up directory
			if(directory.exists()){
				// An existing backup directory is removed with all its contents first, so the new
				// directory starts empty; a file that cannot be removed throws and leaves inError
				// set.
				removeDirectory(backUpSubDir);
			}

			// create new back up directory
			if(!directory.mkdirs()){
				inError = true;
				logEvent(this, "err", "Unable to create back up directory: " + backUpSubDir);
			}

		} catch(Exception e) {
			inError = true;
			logEvent(this, "err", "Unable to create back up directory: " + backUpSubDir);
		}
	}

	/**
	 * Returns backUpDirName
	 * @return java.lang.String
	 */
	public String getBackUpDirName() {

		return backUpDirName;
	}


	/**
	 * Returns inError
	 * @return boolean
	 */
	public boolean getInError() {
		return inError;
	}

	/**
	 * Returns patchName
	 * @return java.lang.String
	 */
	public String getPatchName() {
		return patchName;
	}

	/**
	 *  Recursively deletes the dirName directory
	 *  together with its content
	 */
	private void removeDirectory(String dirName) throws WizardException {

		int fileNum = 0;

		if (dirName==null || dirName.length()==0) {
			return;
		}

		File dir = new File(dirName);

		// list() returns null when the path is not a directory or cannot be read; the length
		// access then throws, which execute() catches and treats as an error.
		String dirItems[] = dir.list();
		fileNum = dirItems.length;
		String currentItem = null;

		for (int i=0; i < fileNum; i++) {
			currentItem = dirName + slash +  dirItems[i];
			File currentFile = new File(currentItem);

			// Files are deleted first and subdirectories are emptied recursively, because delete()
			// removes only empty directories.
			if ( ! currentFile.isDirectory()) {
				boolean deleteResult = currentFile.delete();

				// delete the current file
				if ( ! deleteResult )

					throw new WizardException(500, "Could not remove " + currentItem);
			} else {
				// delete recursively
				removeDirectory(currentItem);
			}
		}

		// delete the directory
		boolean deleteResult = dir.delete();

		if ( ! deleteResult )

			throw new WizardException(500, "Could not remove " + dirName);
	}

	/**
	 * Sets backUpDirName
	 * @param newBackUpDirName java.lang.String
	 */
	public void setBackUpDirName(java.lang.String newBackUpDirName) {

		backUpDirName = newBackUpDirName;
	}

	/**
	 * Sets inError
	 */
	public void setInError( boolean newInError) {

		inError = newInError;
	}

	/**
	 * Sets patchName
	 * @param newPatchName java.lang.String
	 */
	public void setPatchName(java.lang.String newPatchName) {

		patchName = newPatchName;
	}
}
