package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * Wizard action that copies each name in a comma-separated list from a source directory to a
 * destination directory. Directories and names may carry wizard placeholders, resolved at run
 * time.
 */
public class CopyFileWizardAction extends WizardAction
{
  private String fileList = "";
  private String sourceDir = "";
  private String destinationDir = "";
  
  /**
   * Default constructor.
   */  
  public CopyFileWizardAction()
	{

	}

  /**
   * Action's logic.
   *
   * @param WizardBeanEvent The Wizard Bean Event.
   */  
  public void execute(WizardBeanEvent e)
	{
	  super.execute(e);
      logEvent(this, "msg2", "Start execute()");
	  copyFiles(fileList);
      logEvent(this, "msg2", "Stop execute()");
	}
  
  /** 
   * Copy files from files list; base source directory and base destination directory are used too..
   * 
   * @param String fileList 
   */
  private void copyFiles(String fileList)
  {
    logEvent( this, "msg2", "Start copyFiles()" );
    
    String sourceDirRes = resolveString( sourceDir );
    String destinationDirRes = resolveString( destinationDir );
    
    String sourceFile = "";
    String destFile = "";
    
    // Names are split on commas; each one becomes a separate copy, in list order.
    String[] files = StringToArrayTokenizer.convert( fileList, "," );
    logEvent( this, "dbg", "copying " + files.length + " files." );
    
    for( int i = 0, sizei = files.length; i < sizei; i++ )
    {
      // The name is resolved for both the source and the destination paths.
      sourceFile = sourceDirRes + File.separator + resolveString( files[i] );
      destFile = destinationDirRes + File.separator + resolveString( files[i] );

      logEvent( this, "dbg", "copy file = " + sourceFile + " to file " + destFile );
      // A failure on one file is logged inside backupFile and does not stop the remaining copies.
      backupFile( sourceFile, destFile );
    }  
    logEvent( this, "msg2", "Stop copyFiles()" );
  }

  /**
   * Copies the from file to the to file, if the from file exists.
   * 
   * @param String from
   * @param String to
   */
  private void backupFile( String from, String to )
  {
    logEvent( this, "msg2", "Start backupFile()" );
    FileService fs = null;
    try
    {
      fs = (FileService) getService( "fileService" );
      // A missing source file is skipped without any log entry, so absent files are never an
      // error.
      if( fs.fileExists( from ) )
      {
        // The true flag is passed through to the file service on every copy.
        fs.copyFile( from, to, true );
      }      
    }
    catch( Exception e )
    {
      logEvent( this, "err", "Error in the copy file " + from + ". " + e );
    }
    logEvent( this, "msg2", "Stop backupFile()" );
  }
  
	/**
	 * Sets the file list to be backed up.
	 *
	 * @param <code>String</code> The file list to be backed up.
	 */
	public void setFileList( String value )
	{
    fileList = value;
	}

	/**
	 * Returns the file list.
	 *
	 * @return <code>String</code> The file list
	 */
	public String getFileList()
	{
    return fileList;
	}

  /**
   * Returns the destinationDir property value.
   *
   * @return String the destinationDir property value.
   */
  public String getDestinationDir()
  {
    return destinationDir;
  }

  /**
   * Returns the sourceDir property value.
   *
   * @return String the sourceDir property value.
   */
  public String getSourceDir()
  {
    return sourceDir;
  }

  /**
   * Sets the destinationDir property value.
   *
   * @param  String value The String the value of destinationDir.
   */
  public void setDestinationDir(String value)
  {
    destinationDir = value;
  }

  /**
   * Sets the sourceDir property value.
   *
   * @param  String value The String the value of sourceDir.
   */
  public void setSourceDir(String value)
  {
    sourceDir = value;
  }

}
