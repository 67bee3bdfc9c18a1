package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.ExtendedExecWizardAction;
import com.ibm.log.Level;
import com.installshield.util.ProcessExec;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * -----------------------------------------------------------------
 * 
 * This class is the wizardAction that runs the agent installer command.
 * It waits for the result trace file creation, then parses the file
 * and checks the return code value.
 * -----------------------------------------------------------------
 */
public class RunAgentInstaller extends ExtendedExecWizardAction
{
 
  public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  private String imagesDir = "";
  private int successCode = 0;
  private String onWarningMessageKey = "";
  private String resultFileName = "slmrc";  // default value
  private ProcessExec processExec = null;
  /**
   * The loop sleeps one second per attempt, so the default allows up to 600000 seconds.
   */
  private long waitForLogFile = 600000L;    // number of one-second polls for the logfile
  private static final int REBOOT_NEEDED = 30;
  private static final String UNIX_SEPARATOR = "/";

  
  /**
   * Performs the execution of the action
   */
  public void execute(WizardBeanEvent event) 
  {
    // Checked twice: before the installer runs, and again after it because running it can log an
    // error.
    if(InstallLog.getInstance().isError()) {
      logEvent(this,"dbg","The execute action will not be performed since some errors occurred in some previous action");
      return;
    }
    
    // before anything else, execute the parent method which runs the command
    super.execute(event);
    
    if(InstallLog.getInstance().isError()) {
      logEvent(this,"dbg","The execute action will not be performed since some errors occurred when running installagent");
      return;
    } 
    logEvent(this,"msg2","Start execute()");
    
    final String command = resolveString(this.command);
    // The result file is looked for in the folder of the resolved command, which must contain a
    // "/", otherwise substring throws.
    final String imagesDir = command.substring(0, command.lastIndexOf(UNIX_SEPARATOR));
    logEvent(this,"dbg","image dir: " + imagesDir);

    final String logFileName = imagesDir.concat(File.separator).concat(resultFileName);
    
    try{
      waitForLogFile(logFileName);
      parseReturnCodeFromFile(logFileName);
    } catch(WizardException we) {
      logEvent(this,"err",we);
      InstallLog.getInstance().logMessage(Level.ERROR,this,"execute",getOnFailSummaryMessageKey());
    }
  }

  /**
   * Waits for the creation and population of the RC file.
   * @param logFileName
   * @throws WizardException
   */
  protected void waitForLogFile(final String logFileName) throws WizardException 
  {
    logEvent(this,"dbg","waitForLogFile(): Entry");
    
    FileService fs = (FileService)null;
    
    try {
      fs = (FileService)this.getService("fileService");
    } catch( ServiceException se ) {
      throw new WizardException(200, se);
    }
    
    // Poll once a second, up to waitForLogFile times
    boolean fileExists = false;
    
    logEvent(this,"dbg","looking for the file : " + logFileName);
    
    int i = 0;
    // Checks for the file only after each one-second sleep, so even a file that already exists is
    // found at the earliest after one second.
    while(i < waitForLogFile) { 
      try {
        Thread.sleep(1000);
        // Only the file's existence is checked, not that it has been written yet.
        if(fs.fileExists(logFileName)){
          fileExists = true;
          break;
        }
      } catch( InterruptedException ie ) {
        throw new WizardException(200, ie);
      } catch(ServiceException se) {
        throw new WizardException(200, se);
      }
      i = i + 1;
    }
        
    if(!fileExists){
      logEvent(this,"dbg","waitForLogFile(): Timed Out while waiting for log file");
      throw new WizardException(200,"Timed Out while waiting for log file " + logFileName);
    }
    
    logEvent(this,"dbg","waitForLogFile(): Result file found");
  }

  
  /* Parse the content of the return file retrieving the process return code */
  protected void parseReturnCodeFromFile(final String rcFileName) throws WizardException 
  {
    logEvent(this,"msg1","parseReturnCodeFromFile(): entering the method");  
    FileReader fileReader = null;
    BufferedReader inBuf = null;
    int returnCode = 0;
    String rcString = "";

    try {
      fileReader = new FileReader(rcFileName);
      inBuf = new BufferedReader(fileReader);
      // Only the first line is read; an empty file is reported as a failure. The reader is not
      // closed here.
      rcString = inBuf.readLine();
      if (rcString == null) {
        throw new WizardException(200, "empty result file " + rcFileName);
      }
      rcString = rcString.trim();
    } catch(IOException ioe) {
      throw new WizardException(200,"unable to find the result file" + ioe);
    }
    
    // Text that is not a number throws an unchecked NumberFormatException, which the catch in
    // execute does not handle.
    returnCode = Integer.parseInt(rcString);
    if(returnCode == successCode) {
      logEvent(this,"dbg","Installation Succesfully completed: ");
    } 
    else if(returnCode == REBOOT_NEEDED) {
         logEvent(this,"dbg","a reboot is needed on the machine");
         InstallLog.getInstance().logMessage(Level.WARN,this,"execute",getOnWarningMessageKey());
    } 
    else {
      // Any other code is reported with the message key "slmrc.<code>", for example "slmrc.12".
      InstallLog.getInstance().logMessage(Level.ERROR,this,"parseReturnCodeFromFile","slmrc." + Integer.toString(returnCode), Integer.toString(returnCode));
      throw new WizardException(200,"Unable to find success string in the log file: " + rcFileName);
    }
  }
 
  public int getSuccessCode()
  {
    return successCode;
  }

  
  public long getWaitForLogFile()
  {
    return waitForLogFile;
  }

  /**
   * @param resultFileName The resultFileName to set.
   */
  public void setResultFileName(String resultFileName)
  {
    this.resultFileName = resultFileName;
  }

  /**
   * @param successCode The successCode to set.
   */
  public void setSuccessCode(int successCode)
  {
    this.successCode = successCode;
  }
  
  /**
   * @param waitForLogFile The waitForLogFile to set.
   */
  public void setWaitForLogFile(long waitForLogFile)
  {
    this.waitForLogFile = waitForLogFile;
  }

  /**
   * @return the resultFileName
   */
  public String getResultFileName() {
    return resultFileName;
  }

  /**
   * @return the onWarningMessageKey
   */
  public String getOnWarningMessageKey() {
    return onWarningMessageKey;
  }

  /**
   * @param onWarningMessageKey the onWarningMessageKey to set
   */
  public void setOnWarningMessageKey(String onWarningMessageKey) {
    this.onWarningMessageKey = onWarningMessageKey;
  }  
}
