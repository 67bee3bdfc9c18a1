/*
 * Backs up the paths of each L3 component chosen for patching, then lets a subclass remove the
 * originals. execute calls the subclass initialize to fill the static map from L3 component name
 * to a comma-separated path list. It copies every distinct path of every component in
 * ActivatePatchingIsmpFeatures' list under the backup directory and patch name. It calls
 * deleteFile or deleteDir on the same paths only if no error was recorded. inError is shared by
 * all steps, and the first failure stops both loops.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract  class BackupL3ComponentsImpl extends WizardAction
{
	/**
	 * Static, so each initialize replaces the one map for all subclasses. Values are unresolved
	 * path expressions separated by commas.
	 */
	protected static HashMap l3DirForBackupRelationship;
	
	/**
	 * execute does not reset this; callers read it afterwards to see the first failure.
	 */
	protected int inError=NO_ERROR;
    public static final int NO_ERROR=0;
    public static final int ERROR_COPYING=1;
    public static final int ERROR_DELETING=2;
    
    public void execute(WizardBeanEvent wBE)
	{
		logEvent(this,"msg2","Start execute()");
		initialize();
		executeCopy();
		if (inError == BackupL3ComponentsImpl.NO_ERROR)
			deleteFiles();
		logEvent(this,"msg2","Stop execute()");
	}
    
    protected abstract void initialize();
    
    protected abstract void deleteFile(String fileName);
    
    protected abstract void deleteDir(String dirName);
    
	
	private void executeCopy()
	{
	  // Must be filled by ActivatePatchingIsmpFeatures earlier in the same run; an empty list
	  // copies nothing.
	  List patchingComponentslist=ActivatePatchingIsmpFeatures.getPatchingL3Components();
	  List copiedDirs=new ArrayList(); 
	  String rootDestDir = resolveString("$W(backupDirectoryPanel.backupDir)");
	  logEvent(this,"dbg","Root Destination directory "+rootDestDir);
	  int length=patchingComponentslist.size();
	  for (int ii=0;ii<length && inError == BackupL3ComponentsImpl.NO_ERROR ;ii++)
	  {
	  	String currentComponent=(String)patchingComponentslist.get(ii);
	    String [] dirs=StringToArrayTokenizer.convert((String)l3DirForBackupRelationship.get(currentComponent),",");
	    int max=dirs.length;
	    for (int i=0;i<max && inError == BackupL3ComponentsImpl.NO_ERROR ;i++)
	    {
	      // A path shared by several components is copied only once.
	      if (copiedDirs.contains(dirs[i]) == false)
	      {
	        copiedDirs.add(dirs[i]);
	        // Keeps what follows the first ')' of the unresolved expression. Example: root C:/bk,
	        // patch P1 and entry $P(x.installLocation)/lib give the destination C:/bk/P1/lib; an
	        // entry ending in ')' gives C:/bk/P1.
	        String component=dirs[i].substring( dirs[i].indexOf(')') + 1 );
				
	        String destPath = rootDestDir + "/" + PatchProperties.getInstance().getPatchName() + component;
		    String srcPath = resolveString(dirs[i]); 
			File currentFile=new File(srcPath);
			// Decided on the resolved path; a path that does not exist is treated as a file.
			if (currentFile.isDirectory())
	          backupDir(srcPath,destPath);
			else
		      backupFile(srcPath,destPath);
	     }//if copy already executed 
	    }//for
	   }//for
	  }
	
	private void deleteFiles()
	{
	  List patchingComponentslist=ActivatePatchingIsmpFeatures.getPatchingL3Components();
	  List deletedDirs=new ArrayList();
	  int length=patchingComponentslist.size();
	  for (int ii=0;ii<length && inError == BackupL3ComponentsImpl.NO_ERROR ;ii++)
      {
        String currentComponent=(String)patchingComponentslist.get(ii);
        String [] dirs=StringToArrayTokenizer.convert((String)l3DirForBackupRelationship.get(currentComponent),",");
        int max=dirs.length;
        for (int i=0;i<max && inError == BackupL3ComponentsImpl.NO_ERROR ;i++)
	    {
		  // Deduplicated like the copy loop, so each path gets one delete call.
		  if (deletedDirs.contains(dirs[i]) == false)
	      {
			deletedDirs.add(dirs[i]);
            String path = resolveString(dirs[i]); 
            File currentFile=new File(path);
			if (currentFile.isDirectory())
	          deleteDir(path);
			else
			  deleteFile(path);
		  }//if delete already executed
	    }//for directories to delete
      }//for components
	}
	
	private void backupDir(String srcPath, String dstPath)
	{
		FileService fs = null;
		try
		{
			fs = (FileService)getService( "fileService" );
		}
		catch ( ServiceException se )
		{
			logEvent( this, "err", "Cannot instantiate FileServices");
			inError = BackupL3ComponentsImpl.ERROR_COPYING;
			return;
		}
		try
	    {
	        // Creates the destination only if it is missing. copyDirectory failures surface only
	        // as a ServiceException, while copyFile also has its return code checked.
	        if (fs.fileExists(dstPath)==false)
	             fs.createDirectoryReturnNew(dstPath);
	    }
		catch ( ServiceException se )
		{
		     logEvent( this, "err", "Cannot create the required directory"+dstPath);
		     inError = BackupL3ComponentsImpl.ERROR_COPYING;
		     return;
		} 
	   	try
	    {
	        fs.copyDirectory(srcPath,dstPath,true,true);
	    } 
	    catch ( ServiceException se )
	    {
	        logEvent( this, "err", "Could not copy original dir.\nSource: "+srcPath+"\nTarget: "+dstPath);
	        inError = BackupL3ComponentsImpl.ERROR_COPYING;
	        return;
	    }
				
	}
	
	
	
	
	private void backupFile(String srcPath, String dstPath)
	{
		FileService fs = null;
		try
		{
			fs = (FileService)getService( "fileService" );
		}
		catch ( ServiceException se )
		{
			logEvent( this, "err", "Cannot instantiate FileServices");
			inError = BackupL3ComponentsImpl.ERROR_COPYING;
			return;
		}
		//get the name of the directory that will hold the file
		String dir=dstPath;
		// destPath always contains '/', so this is its parent. Example: C:/bk/P1/bin/a.jar gives
		// C:/bk/P1/bin.
		dir=dir.substring(0,dir.lastIndexOf('/'));
		try
	    {
	        if (fs.fileExists(dir)==false)
	             fs.createDirectoryReturnNew(dir);
	    }
		catch ( ServiceException se )
		{
		     logEvent( this, "err", "Cannot create the required directory"+dir);
		     inError = BackupL3ComponentsImpl.ERROR_COPYING;
		     return;
		} 
	   	try
	    {
	        // A nonzero return code counts as a failed copy.
	        if (fs.copyFile(srcPath,dstPath,true) != 0)
	        {
				logEvent( this, "err", "Could not copy original dir.\nSource: "+srcPath+"\nTarget: "+dstPath);
		   	    inError = BackupL3ComponentsImpl.ERROR_COPYING;
				return;	
	        }
	    } 
	    catch ( ServiceException se )
	    {
	        logEvent( this, "err", "Could not copy original dir.\nSource: "+srcPath+"\nTarget: "+dstPath);
	        inError = BackupL3ComponentsImpl.ERROR_COPYING;
	        return;
	    }
				
	}
	
	public int getInError()
	{
		return inError;
	}
	
	public void setInError(int inError)
	{
		this.inError = inError;
	}
	
}
