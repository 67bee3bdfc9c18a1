/*
 * Deletes the installed admin and runtime EAR files when the patching component list names them.
 * execute picks which EAR paths apply, deleteEarFile resolves the property reference in the path,
 * and deleteFile removes the file through the wizard file service, logging failures instead of
 * throwing them.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * Beans
 */
public class DeleteOldEars extends WizardAction
{

  /**
   * Properties.
   */
  private String adminEarFile = "$P(SLMRoot.installLocation)"
                              + "/admin/setup/slm_admin.ear";
  private String runtimeEarFile = "$P(SLMRoot.installLocation)"
                              + "/runtime/setup/slm_runtime.ear";
  
  /** 
   * Default constructor.
   */
  public DeleteOldEars()
  {
    super();
  }
  
  public void execute(WizardBeanEvent e)
  { 
    super.execute(e);
    
    if( ActivatePatchingIsmpFeatures.getPatchingL3Components().contains( "admEar" ) ) 
    {
      deleteEarFile( adminEarFile );
    }

    // Any one of the three runtime component names is enough to remove the runtime EAR, and it is
    // deleted at most once per run.
    if( ActivatePatchingIsmpFeatures.getPatchingL3Components().contains( "rtmEar" ) 
            || ActivatePatchingIsmpFeatures.getPatchingL3Components().contains( "rtmEarAgent" )
            || ActivatePatchingIsmpFeatures.getPatchingL3Components().contains( "rtmEarWasAgent" ) ) 
    {
      deleteEarFile( runtimeEarFile );
    }

  }
  
  private void deleteEarFile( String fileName )
  {
    // The path starts with a $P(...) property reference, so it must be resolved before the file
    // service can find the file.
    String fileNameResolved =resolveString( fileName );
    deleteFile( fileNameResolved );
  }

  private void deleteFile( String fileName )
  {
    FileService fs = null;
    try
    {
       fs = (FileService) getService("fileService");
    }
    catch( ServiceException se )
    {
      logEvent( this, "err", "Cannot instantiate FileServices" );
      return;
    }
    
    try
    {
      // A missing file is not an error: nothing is deleted and nothing is logged.
      if( fs.fileExists( fileName ) )
      {
        int status = fs.deleteFile( fileName );
        // A non-zero status from deleteFile counts as a failure, but it is only logged.
        if( status != 0 )
        {
          logEvent( this, "err", "Could not delete original directory.\nSource: " + fileName );
        }
      }
    }
    catch (ServiceException e)
    {
      logEvent( this, "err", "Could not delete original directory.\nSource: " + fileName );
    }
  }


}
