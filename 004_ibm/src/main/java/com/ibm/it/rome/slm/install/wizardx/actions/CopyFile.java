/*
 * Copies the resolved source path to the resolved target path through the installer file service,
 * but only when the source exists. A missing source is skipped without any log entry.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

public class CopyFile extends WizardAction implements MessagesInterface {

	private String target = null;

	private String source = null;

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		try {
			FileService fileService;
			fileService = (FileService) getService("fileService");
			if (fileService.fileExists(resolveString(this.source))) {
				fileService.copyFile(resolveString(source), resolveString(target), true);
			}
		} catch (Exception wse) {
			// Any failure is logged as an error that shows the unresolved source value, and the
			// wizard continues.
			logEvent(this, "err", "Error in the copy file " + source + ". " + wse);
		}
		logEvent(this, "msg2", "Stop execute()");
	}


	public String getTarget() {
		return target;
	}


	public String getSource() {
		return source;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
