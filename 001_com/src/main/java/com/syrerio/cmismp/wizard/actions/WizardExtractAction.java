/*
 * Packs named files as resources at build time and writes them into a target directory at install
 * time. build resolves the source directory and adds each listed file found there as a resource,
 * keyed by its trimmed name. execute resolves the target directory, creates it if it is absent,
 * and writes each resource to the same name under it. The file list, directories and overwrite
 * flag must be set before build and execute run, and isSuccessful reports whether the last execute
 * got through the whole list.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/*
 * Enhanced File Extract Action.
 */
public class WizardExtractAction extends WizardAction {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp"
			+ "\n5724-C06"
			+ "\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved."
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n\n";

	private String sourceDirectory = null;
	private String targetDirectory = null;
	/**
	 * Entries are trimmed before use, and blank entries are skipped in both build and execute.
	 */
	private String[] files = new String[0];
	private boolean overwrite = false;
	private boolean successful = false;

	public boolean isSuccessful() {
		return successful;
	}

	public void execute(WizardBeanEvent event) {

		this.successful = false;
		InputStream is = null;
		// Declared outside the loop so that finally can close streams left open when a copy throws
		// partway through.
		OutputStream os = null;
		
		try {
			logEvent(this, "dbg", "Started Extracting...");
			// The path is resolved first and canonized afterwards, so variables in the property
			// are expanded before it is normalized.
			String targetDir = FileUtils.canonizePath(resolveString(getTargetDirectory()));
			checkTargetDirectory(targetDir);

			String fn = null;
			File f = null;
			URL url = null;

			for (int i = 0; i < files.length; i++) {
				// For example, the entry " lib/a.jar " becomes targetDir + separator + "lib/a.jar"
				// and is read from the resource "lib/a.jar".
				if (files[i].trim().length() > 0) {
					fn = targetDir + File.separator + files[i].trim();
					f = new File(fn);
					url = getServices().getResource(files[i].trim());
					// An existing file is left untouched unless overwrite is true, and a skipped
					// file still lets the run count as successful.
					if (f.exists() && !overwrite) {
						logEvent(this, "dbg", "Did Not Extract File: " + fn + " Already exist.");
						continue;
					}
					is = url.openStream();
					os = new FileOutputStream(f);
					int size = FileUtils.copy(is, os);
					logEvent(this, "dbg", "Extracted File: " + fn + " Size: " + size);
					// release this file's streams before the next one is opened
					is.close();
					is = null;
					os.close();
					os = null;
				}
			}
			// Set only after the whole loop finishes. An exception on any file stops the remaining
			// files and leaves this false.
			this.successful = true;
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		} finally {
			logEvent(this, "dbg", "Ended Extracting.");
			// These are non-null only when an exception interrupted a copy, because the loop sets
			// them to null after closing them.
			if (is != null) {
				try {
					is.close();
				} catch (Exception ie) {
					ie.getMessage();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Exception ie) {
					ie.getMessage();
				}
			}
		}

	}

	/**
	 * Build-time method called to perform any build-time operations for this bean.
	 */
	public void build(WizardBuilderSupport builder) {

		super.build(builder);
		try {

			// add necessary classes, custom services, etc. to the builder
			builder.putClass("com.syrerio.cmismp.util.ExceptionHelper");

			// Declares fileService as a service the installed wizard requires.
			builder.putRequiredService("fileService");

			String sourceDir = FileUtils.canonizePath(resolveString(getSourceDirectory()));
			String fn = null;
			File f = null;

			for (int i = 0; i < files.length; i++) {
				if (files[i].trim().length() > 0) {
					fn = sourceDir + File.separator + files[i].trim();
					f = new File(fn);
					// Only regular files are packed. A missing path or a directory is logged as a
					// warning and skipped.
					if (f.exists() && f.isFile()) {
						builder.putResource(fn, files[i].trim());
					} else {
						builder.logEvent(this, "wrn", "File: " + fn + " NOT found.");
					}
				}
			}
		} catch (Exception e) {
			builder.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	}

	private void checkTargetDirectory(String tDir) throws IOException {

		File f = new File(tDir);
		// The directory is created only when it is absent, and an existing one is used as it is.
		if (!f.exists()) {
			logEvent(this, "dbg", "Creating Direcotry: " + tDir);
			FileUtils.createDirs(f);
		} else {
			logEvent(this, "dbg", "Target Direcotry Exists: " + tDir);
		}

	}

	public void setSourceDirectory(String dir) {
		sourceDirectory = dir;
	}

	public String getSourceDirectory() {
		return sourceDirectory;
	}

	public String[] getFiles() {
		return files;
	}

	public void setFiles(String[] files) {
		this.files = files;
	}

	public void setTargetDirectory(String dir) {
		targetDirectory = dir;
	}

	public String getTargetDirectory() {
		return targetDirectory;
	}

	public void setOverwrite(boolean owr) {
		overwrite = owr;
	}

	public boolean getOverwrite() {
		return overwrite;
	}
}
