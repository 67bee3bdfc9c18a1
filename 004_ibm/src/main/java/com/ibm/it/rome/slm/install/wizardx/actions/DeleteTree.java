/*
 * Sets the wizard's progress title and status from the resolved title and description. It then
 * deletes the directory at the resolved startingPoint through the installer file service, if that
 * path exists. Failures are logged with the resolved path and do not stop the wizard.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

/**
 * Deletes the directory tree rooted at the starting point.
 */
public class DeleteTree extends WizardAction implements MessagesInterface {

	private String startingPoint;

	/**
	 * Both default to a single space and are resolved before use as the progress title and status
	 * text.
	 */
	private String description = " ";

	private String title = " ";

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		RunnableWizardBeanState rbstate = getState();
		rbstate.setTitle(resolveString(title));
		rbstate.setStatusDescription(resolveString(description));
		try {
			FileService fileService;
			fileService = (FileService) getService("fileService");
			// startingPoint is resolved separately for the existence check, the deletion and the
			// error message.
			if (fileService.fileExists(resolveString(getStartingPoint()))) {
				fileService.deleteDirectory(resolveString(getStartingPoint()), false, true);
			}
			// This stop entry is inside the try, so a failed deletion logs only the error and no
			// stop event.
			logEvent(this, "msg2", "Stop execute()");
		} catch (Exception wse) {
			logEvent(this, "err", "Unable to delete " + resolveString(getStartingPoint())
					+ ". \n The file could be in use." + wse);
		}
	}

	public String getStartingPoint() {
		return this.startingPoint;
	}

	public void setStartingPoint(String startingPoint) {
		this.startingPoint = startingPoint;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
