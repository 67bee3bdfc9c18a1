package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

/**
 * Objective of this action is to copy a file to the target path.
 * The parent directory of the target, taken up to its last '/', is created
 * when missing. Nothing is copied if the source does not exist.
 */
public class CopyFile extends WizardAction implements MessagesInterface 
{

	private String target = null; // cannot be relative path 
	private String source = null; // cannot be relative path
	private boolean isInError = false;

	public CopyFile() {
		super();
	}

	public void execute(WizardBeanEvent wizardBeanEvent) 
	{
		logEvent( this, "msg2", "Start execute()" );
		super.execute(wizardBeanEvent);
		try{
			FileService fileService = (FileService) this.getService("fileService");
			// The parent is taken up to the last '/', so a target without '/' makes substring(0,
			// -1) throw and the copy is reported as an error.
			String sTmpWRK_targetPath=resolveString(target).substring(0,resolveString(target).lastIndexOf('/'));
			if(!fileService.fileExists(sTmpWRK_targetPath)){
				fileService.createDirectoryReturnNew(sTmpWRK_targetPath);
			}
			// A missing source is not an error; isInError stays false and nothing is copied.
			if(fileService.fileExists(resolveString(source))){
				fileService.copyFile(resolveString(source),resolveString(target), true);
			}
		}
		catch(Exception e) {
			// The flag is set only here and is never cleared on a later successful run unless
			// setInError is called.
			this.isInError = true;
			logEvent( this, "err", "Error in the copy file " + source + ". " + e);			
	}
		logEvent( this, "msg2", "Stop execute()" );
	}

	public String getTarget() 
	{
	return this.target;
	}

	public String getSource() 
	{
		return this.source;
	}

	public void setTarget(String string) 
	{
		this.target = string;
	}

	public void setSource(String string) 
	{
		this.source = string;
	}

	public boolean isInError() {
		return isInError;
	}

	public void setInError(boolean b) {
		isInError = b;
	}

}
