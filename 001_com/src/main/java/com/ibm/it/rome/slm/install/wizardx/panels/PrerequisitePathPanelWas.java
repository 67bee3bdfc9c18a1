package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * <p>Description: Collect the data needed to search for WebSphere </p>
 */

public class PrerequisitePathPanelWas
		extends PrerequisitePathPanel {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Template type 1 writes the template placeholder for both values; any other type writes the
	 * current answers.
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int templateType) {
		OptionsTemplateEntry[] entries = new OptionsTemplateEntry[2];
		String templateValueStr = this.getOptionsFileTemplateValueStr();
		// The value is quoted so paths with spaces survive in the options file.
		String op =
				(templateType == 1) ?
				templateValueStr : Boolean.toString(isPrerequisiteInstalled());
		entries[0] =
				new OptionsTemplateEntry(
				ConsumeTLMNLSResources.getSTRString("asPathPanel.search"),
				" ",
				"-W " + this.getBeanId() + ".prerequisiteInstalled=" + "\"" +
				op + "\"");
		String lo =
				(templateType == 1) ?
				templateValueStr : getLocationPath();
		entries[1] =
				new OptionsTemplateEntry(
				ConsumeTLMNLSResources.getSTRString("asPathPanel.browse"),
				" ",
				"-W " + this.getBeanId() + ".locationPath=" + "\"" +
				lo + "\"");
		return entries;




	}

	/**
	 * Checks whether the given directory contains a WebSphere installation.
	 *
	 * @param userPath String
	 * @return boolean
	 * @throws ServiceException
	 */

	protected boolean evaluateDirectory(String userPath) throws
			ServiceException {
		// presence verified by looking for the file <DIR>/properties/version/platform.websphere

		// must verify that the user path passed in input is valid
		// the result of this check must be returned true if the check is successful
		// false otherwise
		FileService fs = (FileService)getService("fileService");

		// check if it's  a directory first
		if (!fs.isDirectory(userPath)) {
			logEvent(this, "msg1",
					 "User provided a path that is not a directory " +
					 userPath);
			return false;
		}
		// A separator is appended only if missing, so "C:\WAS\" and "C:\WAS" both give
		// "C:\WAS\properties\version\platform.websphere".
		StringBuffer checkFilePath = new StringBuffer(userPath);
		if (!userPath.endsWith(File.separator)) {
			checkFilePath.append(File.separator);
		}
		checkFilePath.append("properties");
		checkFilePath.append(File.separator);
		checkFilePath.append("version");
		checkFilePath.append(File.separator);
		checkFilePath.append("platform.websphere");

		// check for the version file
		logEvent(this, "msg1",
				 "Checking WAS presence by looking for " + checkFilePath);
		// The directory counts as a WebSphere install only if this version marker file exists; the
		// directory itself existing is not enough.
		if (!fs.fileExists(checkFilePath.toString())) {
			logEvent(this, "msg1", "File not found - check failed");
			return false;
		}
		else {
			logEvent(this, "msg1", "Check successfull");
			return true;
		}

	} // end evaluateDirectory

}
