/*
 * Runs a configurable command line from the wizard; command and arguments are bean properties
 * whose text goes through resolveString before use. execute() reads the OS from OSInfo and then
 * calls execScript(). That method does nothing for a blank command, makes the command executable
 * on Unix, joins the resolved command with its resolved arguments, writes the line into a
 * temporary wrapper script and runs the wrapper through sh or cmd.exe. A non-zero exit status or
 * any I/O or interruption error becomes a WizardException that execute() logs with the summary
 * message key; the wrapper is deleted only after a successful run.
 */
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

public class SlmCommandExec extends WizardAction 
{
	public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private static final String EXEC_FILE_NAME    = "commandExec";
	private static final String WINDOWS_EXTENSION = ".bat";
	private static final String UNIX_EXTENSION    = ".sh";
	private static final String BLANK_STRING      = "";

	private boolean isUnix = false;
	private String onFailSummaryMessageKey = ""; 
	private OSInfo osInfo = null;
	/**
	 * With this default, execScript() returns without running anything until a command is set.
	 */
	protected String command = BLANK_STRING;
	/**
	 * Each argument is resolved on its own and appended after a single space, unquoted.
	 */
	protected String[] arguments = new String[0];


	/**
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(evt);
		
		try
		{
			osInfo = OSInfo.getInstance();
		    // isUnix must be set before execScript(), which chooses chmod, quoting and the shell
		    // from it.
		    isUnix = !osInfo.isWindows();
		    execScript();

		} 
		catch(WizardException e)
		{
			logEvent(this, "err", "Unable to execute the script command : " + e);
		    InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());
		}
		
		logEvent(this, "msg2", "Stop execute()");
	}
	
	/**
	 * Adds double quotes around input with no escaping; used for the Windows command and the
	 * wrapper path.
	 */
	public static String encloseInQuotes(String input)
  {
        StringBuffer sb = new StringBuffer("\"");
        sb.append(input);
        sb.append("\"");
      return sb.toString();
  }
  	
   public void execScript() throws WizardException
   {
       // Only a command that is empty or all whitespace skips the run; a null command throws
       // NullPointerException from trim().
       if ( command.trim().equalsIgnoreCase(BLANK_STRING) ) {
    	   logEvent(this, "dbg", "the bean does not contain any command to execute, no action will be performed.");
    	   return;
       }
       // Change the permission of the script	
       if(isUnix)
       {  	 
           try 
           {
               // The resolved command string is chmod-ed, the same one that is run below.
               Process chmodProcess = Runtime.getRuntime().exec("chmod a+rx " + resolveString(command));
               chmodProcess.waitFor();	 
           } catch(IOException e)
           {
               throw new WizardException(200, "Unable to change the script " +
                       		"permission; an IO Exception occurred : " + e);
           } catch(InterruptedException ex)
           {
               throw new WizardException(200, "Unable to change the script " +
	                "permission, the process was interrupted : " + ex);  
           }
       }    
       
       // On Windows only the command is quoted, so a path with spaces stays one token. For
       // example, a command resolving to C:\a b\run.bat with arguments {"-v","1"} gives "C:\a
       // b\run.bat" -v 1; on Unix the same parts give the bare path followed by -v 1.
       StringBuffer sb = new StringBuffer(isUnix ? resolveString(command) : encloseInQuotes(resolveString(command)));
       for (int i = 0; i < arguments.length; i++) {
    	   sb.append(" " + resolveString(arguments[i]));
       }
       String fullCommand = sb.toString();
       logEvent(this, "msg2", "The command to execute is : " + fullCommand);
       
       // Creation of a supporting script containing the command that should be executed
       String wrapperFile = createWrappedCommandFile(fullCommand);
       if(wrapperFile == null)
           throw new WizardException(200, "operation interrupted when creating the file." );
       
       Process process = null;
       
       // cmd.exe gets the quoted wrapper path, while sh -c gets the bare path.
       String[] windowsCmds = new String[] {"cmd.exe", "/c", encloseInQuotes(wrapperFile)};	   
       String[] unixCmds = new String[] {"sh", "-c", wrapperFile};

       String[] cmds = ( isUnix ? unixCmds : windowsCmds);
       try
       {
           process = Runtime.getRuntime().exec(cmds);   
           new ProcessOutputReader(process.getInputStream(), new StringBuffer()).start();
           new ProcessOutputReader(process.getErrorStream(), new StringBuffer()).start();
           // Output is read and discarded meanwhile, so a command that writes a lot cannot fill
           // the pipe and block waitFor().
           process.waitFor();
           if (process.exitValue() != 0)
           {
        	   throw new WizardException(200, "An error occurred while executing the " +
       		" script: ");
           }
       } catch(IOException e)
       {
           throw new WizardException(200, "Unable to change exec script permission an IO Exception occurred : " + e);  	  
       } catch(InterruptedException ex)
       {
           throw new WizardException(200, "Unable to change exec script permission, the process was interrupted : " + ex);	  
       }

       (new File(wrapperFile)).delete();
   }

  
  private final String createWrappedCommandFile(String command) throws WizardException 
  { 
      // the string containing the line that will be executed
	  // in the file
      String line = command;
      
      if(command == null) {
	      throw new WizardException(200, "Unable to create null command ");	  
      }    
      String tmpDir = resolveString("$V(tmpDir)");

      // FileName is osTmpDir/commandExecNNN.xxx where xxx = .bat or .sh
      // and NNN is a unique suffix chosen when the file is created
      // osTmpDir is a path provided by resolving the $V(tmpDir) command
      String fileName = null;
           
      BufferedOutputStream bos = null;
	   try 
	   {
		// createTempFile picks the unique part of the name and throws IOException if tmpDir does
		// not exist or cannot be written.
		File fileToCreate = File.createTempFile(EXEC_FILE_NAME, (isUnix ? UNIX_EXTENSION : WINDOWS_EXTENSION), new File(tmpDir));
		fileName = fileToCreate.getPath();
		bos = new BufferedOutputStream(new FileOutputStream(fileToCreate));
		if(!isUnix)	     	
		{
		   bos.write("@echo off".getBytes());
		   bos.write((System.getProperty("line.separator")).getBytes());
		}
		bos.write(line.getBytes());
		if(!isUnix)	     		
		{
		   bos.write((System.getProperty("line.separator")).getBytes());
		   bos.write("exit %ERRORLEVEL%".getBytes());
		}
		 	   	
	   } 
	   catch(IOException e)
       {
    	 throw new WizardException(200, "Unable to create auxiliary exec script: " + e);
       }
       finally
       {
           // Closed in finally, so the stream is released even when a write fails.
           FileUtils.closeStream(bos);
       }
           
 	  // Change the permission of the script	 	  
      if(isUnix)
      {  	 
     	  try 
     	  {
        	// The call waits so the owner's rwx is in place before execScript() starts sh on the
        	// wrapper.
        	Process chmodProcess = Runtime.getRuntime().exec("chmod u+rwx " + fileName);
   			chmodProcess.waitFor();	     	
     	  }catch(IOException e)
          {
        	 throw new WizardException(200, "Unable to change exec script " +
        	 		"permission an IO Exception occurred : " + e);
          } catch(InterruptedException ex)
          {
        	throw new WizardException(200, "Unable to change exec script" +
        	 		" permission, the process was interrupted : " + ex);  
          }
      }

      
	  return fileName;
  }
  

  /**
   * Getter Method for this property. 
   * <br>
   *
   * @see #setOnFailSummaryMessageKey
   * @return String
   */
  public String getOnFailSummaryMessageKey() {
	return onFailSummaryMessageKey;
  }
  
  /**
   * Setter Method for this property. 
   * <br>
   *
   * @see #getOnFailSummaryMessageKey
   * @param s String
   */
  public void setOnFailSummaryMessageKey(String s) {
	onFailSummaryMessageKey = s;
  }

  
  /**
   * <code>command</code> property
   */
  public String getCommand() {
      return command;
  }
  
  /**
   * The value is resolved on each run, not here; a null command makes execScript() throw
   * NullPointerException.
   */
  public void setCommand(String command) {
      this.command = command;
  }
  
  /**
   * <code>arguments</code> property
   */
  public String[] getArguments() {
      return arguments;
  }
  
  /**
   * The array is stored as given; a null array makes execScript() throw NullPointerException when
   * it reads its length.
   */
  public void setArguments(String[] arguments) {
      this.arguments = arguments;
  }
}
