/*
 * Creates the file at the resolved target path through the installer file service. Any failure is
 * logged rather than stopping the wizard.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

/**
 * Creates an ASCII file at the target path.
 */
public class CreateFile extends WizardAction implements MessagesInterface {

	private String target = null;

	public CreateFile() {
		super();
	}

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);

		try {
			FileService fileService;
			// These are passed as the lines of the new file, and both are empty.
			String[] asciiFileLines = {"", ""};
			fileService = (FileService) getService("fileService");
			fileService.createAsciiFile(resolveString(target), asciiFileLines);
		} catch (Exception wse) {
			// The logged name is the target value before resolution.
			logEvent(this, "err", "Error creating " + target + ". " + wse);
		}
		logEvent(this, "msg2", "Stop execute()");
	}

	public String getTarget() {
		return target;
	}


	public void setTarget(String target) {
		this.target = target;
	}

}
