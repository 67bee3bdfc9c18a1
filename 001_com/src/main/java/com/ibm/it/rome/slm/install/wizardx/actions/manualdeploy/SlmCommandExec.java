package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;

import com.syrerio.cmismp.util.ProcessOutputReader;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wizard action that runs a configured command with its arguments by writing them into a wrapper
 * script and running it through the platform shell; failures are logged, not rethrown.
 */
public class SlmCommandExec extends WizardAction {
    public final static String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private final static String EXEC_FILE_NAME="commandExec";
    private final static String WINDOWS_EXTENSION=".bat";
    private final static String UNIX_EXTENSION=".sh";
    private final static String BLANK_STRING="";
    private boolean isUnix=false;
    private String onFailSummaryMessageKey=BLANK_STRING;

  private OSInfo osInfo=null;
  
    // BEAN: Main set of properties
    /* NON localized string */
    protected String command=BLANK_STRING;
    protected String [] arguments= new String[]{};
    
    
  /**
   * Errors from the script run are caught here, so the wizard always goes on; only the error log
   * and the failure summary key record the failure.
   */
  public void execute(WizardBeanEvent event) {     
    logEvent(this, "msg2","Start execute()");
    super.execute( event );     
        try{
          osInfo=OSInfo.getInstance();
          isUnix=!osInfo.isWindows();
          execScript();
          
    }
    catch(WizardException e){
      logEvent(this,"err", "Unable to execute the script command : " + e);
      InstallLog.getInstance().logMessage(Level.ERROR, this,"execute",this.getOnFailSummaryMessageKey());
    }
    
        
        logEvent(this, "msg2","Stop execute()");
   
  } // execute
  
    /**
     * Wraps the value in double quotes with no escaping, so a value already holding quotes keeps
     * them. For example, C:\a b.bat becomes "C:\a b.bat".
     */
    public static String encloseInQuotes(String command){
		StringBuffer sb=new StringBuffer("\"");
		sb.append(command);
		sb.append("\"");
		return sb.toString();
	}
  /*
   * executes a OS command
   * the command is wrapped into a file and executes using system calls
   */
    
  public void execScript() throws WizardException{
      // A command made only of blanks counts as none, and nothing is run. A null command throws
      // NullPointerException here.
      if (this.command.trim().equalsIgnoreCase(BLANK_STRING)){
          logEvent( this, "dbg","the bean does not contain any command to execute, no action will be performed." );
          return;  
      }  // null command ...
      // used for the chmod
      Process proc=null;
      // Change permission to the command before running it...
      if (isUnix){
          try{
           // This chmod runs on the resolved command text. Its exit code
           // is never checked, so a failed chmod goes unnoticed.
           proc= Runtime.getRuntime( ).exec("chmod a+rx "+resolveString(command));
           proc.waitFor();
          }
          catch (IOException e){
               throw new WizardException(200, "Unable to change the script permission; an IO Exception occurred : " + e  );
          } // Handle IOE error
          catch (InterruptedException ie){
              throw new WizardException(200,"Unable to change the script permission, the process was interrupted : " + ie );
          } // Handle Interrupted execution
          
      } // change permission...
      
      // The command and each argument are resolved separately and joined with single spaces. For
      // example, "run.sh" with {"-a","x"} gives "run.sh -a x".
      StringBuffer commandtoExec=new StringBuffer(isUnix? resolveString(command) : encloseInQuotes(resolveString(command)));
      for (int i=0; i<arguments.length; i++){
          commandtoExec.append(" "+resolveString(arguments[i]));
      }
       String commandResult=commandtoExec.toString();
   // write string into a file -> exec the file
   logEvent( this, "msg2","The command to execute is : "+ commandResult);
   // A failure while writing throws a WizardException, so the null check below only guards against
   // a null return.
   String fileName=createWrappedCommandFile(commandResult);
   if (fileName==null)
        throw new WizardException(200,"operation interrupted when creating the file.");
   // Try to exec the command
   String [] comWin= { "cmd.exe", "/c", encloseInQuotes(fileName)};
   String [] comUnix = { "sh", "-c", fileName};
   String [] execArgs=(isUnix? comUnix:comWin);
   proc=null;
   try{
      proc=Runtime.getRuntime( ).exec(execArgs);
      new ProcessOutputReader(proc.getInputStream(), new StringBuffer()).start();
      new ProcessOutputReader(proc.getErrorStream(), new StringBuffer()).start();
      // waitFor blocks until the script ends. Its output streams are read and discarded meanwhile,
      // so a script that writes a lot cannot fill the pipe and stall.
      proc.waitFor();
     int retCode=proc.exitValue();
     // The .bat wrapper ends with exit %ERRORLEVEL%, so a failing command gives a nonzero code
     // here on Windows too.
     if (retCode!=0){
          throw new WizardException(200,"An error occurred while executing the  script: ");
      }
  }
  catch (IOException e){
          throw new WizardException(200, "Unable to change exec script permission an IO Exception occurred : " + e  );
  } // Handle IOE error
  catch (InterruptedException ie){
      throw new WizardException(200,"Unable to change exec script permission, the process was interrupted : " + ie );
  } // Handle Interrupted execution
   
   // The execution is ok -> delete the file
   File commandFile=new File(fileName);
   commandFile.delete();
   return;
  }   // ExecScript



  // Create a file containing the operation to be performed
  private final String createWrappedCommandFile(String command) throws WizardException{        
        if (command==null)
            throw new WizardException(200,"Unable to create null command ");
        File tempFile=null;
      String fullCommand=command;
      String sourcePath=resolveString( "$D(temp)" );
      // Each run gets a new file with a unique name, for example <temp>/commandExec12345.sh.
      String fileName=null;
      // from here on the file exists: write the command into it
      BufferedOutputStream bos=null;
      try{
        tempFile = File.createTempFile(EXEC_FILE_NAME, (isUnix? UNIX_EXTENSION : WINDOWS_EXTENSION), new File(sourcePath));
        fileName=tempFile.getPath();
        bos=new BufferedOutputStream(new FileOutputStream(tempFile));
        if (!isUnix){
			// Windows script layout: @echo off, then the quoted command, then exit %ERRORLEVEL% to
			// pass the command's result back to cmd.exe.
			bos.write( "@echo off".getBytes() );
			bos.write(System.getProperty("line.separator").getBytes());
			// On Windows the command was already quoted on its own, apart from its arguments.
			fullCommand=command;
		}
		// getBytes uses the platform default charset, so characters outside it may not come
		// through unchanged.
		bos.write( fullCommand.getBytes() );
		if (!isUnix){
			bos.write(System.getProperty("line.separator").getBytes());
			bos.write( "exit %ERRORLEVEL%".getBytes() );
		}
        
      }
      catch(IOException ioE){
            throw new WizardException(200,"Unable to create auxiliary exec script: " +ioE);
      }// write error
      finally{  FileUtils.closeStream(bos);}

      // Change permission to the Unix Command file before running it...
      if (isUnix){
          try{
           // sh -c runs the path as a program, so the wrapper must be executable first.
           Process proc= Runtime.getRuntime( ).exec("chmod u+rx "+fileName);
           proc.waitFor();
             
          }
          catch (IOException e){
              throw new WizardException(200, "Unable to change exec script permission an IO Exception occurred : " + e  );
          } // Handle IOE error
          catch (InterruptedException ie){
              throw new WizardException(200,"Unable to change exec script permission, the process was interrupted : " + ie );
          } // Handle Interrupted execution
          
      } // change permission...

      
        // returns the file name
        return fileName;
  }// CreateWrapper

    /**
     * Gets the key of the summary message logged on failure.
     *
     * @return String
     */ 
  public String getOnFailSummaryMessageKey() {
    return onFailSummaryMessageKey;
  }
  /**
   * sets the key of the summary message logged on failure
   * 
   * @param key
   */
  public void setOnFailSummaryMessageKey(String key) {
    this.onFailSummaryMessageKey=key;
  }  

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String [] getArguments() {
        return arguments;
    }

    public void setArguments(String [] args) {
         arguments = args;
    }

}
