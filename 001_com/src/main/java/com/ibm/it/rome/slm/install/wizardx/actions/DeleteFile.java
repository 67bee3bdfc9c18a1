/*
 * Deletes one file named by a wizard expression through the file service. It logs a warning when
 * the file is absent and an error on a service failure.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class DeleteFile extends WizardAction implements MessagesInterface
{
	private String file = null;

	public DeleteFile()
	{
	}

  public void execute( WizardBeanEvent event)
  {
  	logEvent(this, "msg2", "Start execute()");

  	super.execute( event );

		try
		{
		  FileService fs = (FileService) getService( "fileService" );

		  // The field is overwritten with the resolved path, so getFile then returns the resolved
		  // form and a later execute resolves that string again.
		  file = resolveString(file);
			if (fs.fileExists(file))
			{
				fs.deleteFile(file);
				logEvent(this, "msg1", "Deleted file: " + file);
			}
			else
			{
				logEvent(this, "wrn", "Unable to find file: " + file);
			}
		}
		catch (ServiceException e)
		{
			// Only ServiceException is caught here; other runtime exceptions propagate out of
			// execute.
			logEvent(this, "err", e);
		}

  	logEvent(this, "msg2", "Stop execute()");
  }

	public String getFile()
	{
		return file;
	}
	public void setFile( String file )
	{
		this.file = file;
	}
}
