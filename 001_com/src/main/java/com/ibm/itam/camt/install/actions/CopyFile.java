/*
 * Wizard action that copies one file from source to destination, with both paths passed through
 * the wizard's string resolution. It first creates the destination's parent directory when that is
 * not already a directory. An optional caption is shown as the status text while it runs.
 */
package com.ibm.itam.camt.install.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class CopyFile extends WizardAction {
	private static final String CR = CopyRight.COPYRIGHT;
	private String caption = ""; // Optional status caption.

	private String source = "";
	private String destination = "";
	
	public String getCaption() {
		return caption;
	}
	
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getDestination() {
		return destination;
	}
	
	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	@Override
	public void execute(WizardBeanEvent wea) {
			RunnableWizardBeanState rs = getState();
			// The caption is shown only when it is non-empty, and it is resolved first so any
			// wizard variables in it are expanded.
			if (null != caption && caption.length() > 0) {

				rs.setStatusDescription(resolveString(caption));
			}
			// These checks only log. Execution goes on to the copy even when source or destination
			// is null or blank.
			if (source == null || destination == null) {
				logEvent(this, "dbg",
				"The source and destination properties, cannot be empty.");
			} else {
				if (source.trim().equals("")) {
					logEvent(this, "dbg", "The source cannot be empty.");
				}
				
				if (destination.trim().equals("")) {
					logEvent(this, "dbg", "The destination cannot be empty.");
				}
			}
			
			try {
				resolveString(source);
				String resolvedDestination = resolveString(destination);
				
				// The parent is taken from the resolved path, so variables in the destination are
				// expanded before the directory check.
				String parent = new File(resolvedDestination).getParent();
				
				FileService service = (FileService)getService ("fileService");
				if (!service.isDirectory(parent)) {
					service.createDirectory(parent);
				}
				
				logEvent(this, "dbg", "copying source=" + source + " to destination=" + destination);
				service.copyFile(resolveString(source), resolveString(destination), true);
			}catch (ServiceException e) {
				logEvent(this, "wrn", "Failed to copy log file" + source + " with exception:" + e.toString());
			}
	}
	
	@Override
	public void build(WizardBuilderSupport support) {
		support.putRequiredService("fileService");
	}
}
