/*
 * Validates any response file passed on the wizard command line before installation goes on. Each
 * "-options" argument, matched ignoring case, names a file. checkFile confirms the file exists
 * through the file service, then gives it, with the uninstalling flag and the installer type, to
 * OptionFileValidator. A missing file, a failed validation or any exception ends both the wizard
 * and the JVM with code 1001.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.OptionFileValidator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class CheckCLIArgs extends WizardAction implements MessagesInterface {

	public static final String CR = "(C) Copyright Example Vendor Inc. 2005. All rights reserved.";

	/**
	 * Both are passed unchanged to OptionFileValidator and default to "server" and false.
	 */
	public String installer = "server";
	public boolean uninstalling = false;

	public void build(WizardBuilderSupport builder) {
		// Registers the file service that getService("fileService") looks up in checkFile.
		builder.putRequiredService("fileService");
	}

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		String[] cliArgs = getWizard().getCommandLineArgs();
		for (int i = 0; i < cliArgs.length; i++) {
			if (cliArgs[i].equalsIgnoreCase("-options")) {
				// The pre-increment points index at the argument after "-options" and makes the
				// loop skip it, so a file name is never read as a flag.
				checkFile(cliArgs, ++i);
			}
		}
		logEvent(this, "msg2", "Stop execute()");
	}

	private void checkFile(String[] cliArgs, int index) {

		try {
			FileService fs = (FileService) getService("fileService");
			// When the file exists, the empty branch just falls through. Otherwise the thrown
			// ServiceException is caught just below, its message is logged and the process exits.
			if (cliArgs.length >= index && (fs.fileExists(cliArgs[index]))) {
			} else {
				throw new ServiceException(315,
						"Could not find the Response file: " + cliArgs[index]);
			}
		} catch (Exception e) {
			logEvent(this, "err", e.getMessage());
			getWizard().exit(1001);
			System.exit(1001);
		}

		OptionFileValidator validator = new OptionFileValidator(cliArgs[index], uninstalling,
				installer);

		try {
			if (!validator.validate()) {
				logEvent(this, "err", "Option file has not been validated");
				getWizard().exit(1001);
				System.exit(1001);
			} else {
				logEvent(this, "msg2", "Option file is existing and valid");
			}
		} catch (Exception e) {
			logEvent(this, "err", "Option file has not been validated due to an Exception" + e);
			getWizard().exit(1001);
			System.exit(1001);
		}
	}

	public String getInstaller() {
		return installer;
	}

	public void setInstaller(String installer) {
		this.installer = installer;
	}

	public boolean isUninstalling() {
		return uninstalling;
	}

	public void setUninstalling(boolean uninstalling) {
		this.uninstalling = uninstalling;
	}
}
