package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

public class DeleteTree extends WizardAction implements MessagesInterface
{
	/**
	 * The title and description default to a single space rather than an empty string.
	 */
	private String description = " ";
	private String title = " ";

  // The root of the tree

	private String startingPoint;

  public DeleteTree()
  {
  }

  /**
   * Executes the wizard bean.
   */
  public void execute( WizardBeanEvent event )
  {
     logEvent(this, "msg2", "Start execute()");

     super.execute( event );

		 RunnableWizardBeanState state = getState();
     // The title and status text are shown to the user before the delete starts.
     state.setTitle(resolveString(title));
     state.setStatusDescription(resolveString(description));

		 try
		 {
	    	FileService fs = (FileService) getService( "fileService" );
  			if (fs.fileExists(resolveString(getStartingPoint())))
  			{
			 	  // The tree is deleted only when the root exists. The two flags are passed to the
			 	  // file service unchanged.
			 	  fs.deleteDirectory(resolveString(getStartingPoint()), false, true);
  			}

  			// This end marker is logged only on success; on a failure only the error line is
  			// logged.
  			logEvent(this, "msg2", "Stop execute()");
		 }
     catch (Exception se)
     {
				// A failure is only logged and does not stop the wizard; a file in use is
				// suggested as the likely cause.
				logEvent(this, "err", "Unable to delete "+ resolveString(getStartingPoint())+". \n The file could be in use."+se);
     }
  }

  /** Returns the starting point for the delete operation. */

  public String getStartingPoint()
  {
    return startingPoint;
  }

  /** Sets the starting point for the delete operation. */

  public void setStartingPoint( String newStartingPoint )
  {
    startingPoint = newStartingPoint;
  }

  /** Sets the description text for this file operation, which is displayed in
    * the wizard during the operation. */

  public void setDescription( String desc )
  {
    description = desc;
  }

  /** Returns the description text for this file operation. This text is passed to
    * the state object. */

  public String getDescription()
  {
    return description;
  }

  /** Returns the title for this file operation. */

  public String getTitle()
  {
    return title;
  }

  /** Sets the title for this file operation. */

  public void setTitle( String title )
  {
    this.title = title;
  }

}
