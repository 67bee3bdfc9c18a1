/*
 * Maps the first L3 component to the path in catmanDir for the shared backup routine. After a copy
 * with no errors, a mapped path that is a file is deleted through the wizard file service, while a
 * directory is kept.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.catman.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.BackupL3ComponentsImpl;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.HashMap;

public class BackupL3ComponentsCatMan extends BackupL3ComponentsImpl
{
	/**
	 * Has nothing after ')', so the backup lands directly in rootDir/patchName. setCatmanDir can
	 * add a subpath or a comma-separated list, which the base class splits.
	 */
	private String catmanDir="$P(tlmt.installLocation)";
	
	protected void initialize()
	{
		String [] vect= PatchProperties.getInstance().getL3Components();
		// Overwrites the static map shared with every other backup action.
		l3DirForBackupRelationship= new HashMap(vect.length);
		String key=vect[0];

	    l3DirForBackupRelationship.put(key,catmanDir);
	    
	}
	
	public String getCatmanDir()
	{
		return catmanDir;
	}

	public void setCatmanDir(String catmanDir)
	{
		this.catmanDir = catmanDir;
	}
	
	protected void deleteFile(String fileName)
	{
 	     FileService fs = null;
           try
           {
                  fs = (FileService)getService( "fileService" );
           }
           catch ( ServiceException se )
           {                  
                  logEvent( this, "err", "Cannot instantiate FileServices");
                  inError = BackupL3ComponentsCatMan.ERROR_DELETING;
                  return;
           }
           try
           {
                  // A nonzero return from the file service counts as a failure. Setting inError
                  // also stops the base class from visiting any further paths.
                  if (fs.deleteFile(fileName) != 0)
                  {
                         logEvent( this, "err", "Could not delete original directory.\nSource: "+fileName);
                         inError = BackupL3ComponentsCatMan.ERROR_DELETING;
                         return;
                  }
           }
           catch ( ServiceException se )
           {
                  logEvent( this, "err", "Could not delete original directory.\nSource: "+fileName);
                  inError = BackupL3ComponentsCatMan.ERROR_DELETING;
                  return;
           }
	}
	
	protected void deleteDir(String dirName)
	{
	  //no directory deletion
	}
}
