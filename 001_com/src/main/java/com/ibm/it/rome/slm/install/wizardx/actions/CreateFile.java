/*
 * Creates an ASCII file at the resolved target path through the wizard file service, logging
 * instead of propagating any error so the wizard continues.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

public class CreateFile extends WizardAction implements MessagesInterface
{
	private String target = null;

	public CreateFile()
	{
	}

  public void execute( WizardBeanEvent event)
  {
  	logEvent(this, "msg2", "Start execute()");

  	super.execute( event );

		try
		{
			// The file is written with these two empty strings as its contents.
			String[] contents = { "", "" };
			FileService fs = (FileService) getService( "fileService" );
			// create file
			fs.createAsciiFile(resolveString(target), contents);
		}
		catch (Exception e)
		{
			// The log shows the target as configured, before resolution.
			logEvent(this, "err", "Error creating "+target+". "+e);
		}

		logEvent(this, "msg2", "Stop execute()");
  }

	public String getTarget()
	{
		return target;
	}
	public void setTarget( String target )
	{
		this.target = target;
	}
}
