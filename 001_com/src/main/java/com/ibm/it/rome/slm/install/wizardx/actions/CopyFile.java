/*
 * Copies one file from source to target through the wizard file service, resolving both as wizard
 * expressions when execute runs. A missing source is skipped without any log entry.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

public class CopyFile extends WizardAction implements MessagesInterface
{
	private String target = null;
	private String source = null;

	public CopyFile()
	{
	}

  public void execute( WizardBeanEvent event)
  {
  	logEvent(this, "msg2", "Start execute()");

  	super.execute( event );


  	try
  	{
  		// Any exception, including a failed service lookup or copy, is only logged, so the wizard
  		// carries on after a failed copy.
  		FileService fs = (FileService) getService( "fileService" );
  		// Existence is checked on the resolved path, the same string that is then copied.
  		if (fs.fileExists(resolveString(source)))
  			fs.copyFile(resolveString(source), resolveString(target), true);
  	}
  	catch (Exception e)
  	{
			logEvent(this, "err", "Error in the copy file "+source+". "+e);
  	}

		logEvent(this, "msg2", "Stop execute()");

  }

	public String getTarget()
	{
		return target;
	}
	public String getSource()
	{
		return source;
	}
	public void setTarget( String target )
	{
		this.target = target;
	}
	public void setSource( String source )
	{
		this.source = source;
	}
}
