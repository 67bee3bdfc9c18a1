/*
 * Runs a configured command with its arguments through a temporary wrapper script and reports
 * failure through the install log. execute records whether the platform is Windows, then calls
 * execScript. execScript resolves the command and arguments with resolveString, joins them into
 * one command line, and has createWrappedCommandFile write that line into a .bat or .sh file in
 * the wizard temp directory. It then runs the file with cmd.exe or sh, reads and discards the
 * output, and checks the exit code. Every failure surfaces as a WizardException, which execute
 * catches and logs with the configured message key, so execute itself returns normally.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.log.Level;
import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;

import com.syrerio.cmismp.util.ProcessOutputReader;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SlmCommandExec extends WizardAction{
	
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    private final static String EXEC_FILE_NAME = "commandExec";
    private final static String WINDOWS_EXTENSION = ".bat";
    private final static String UNIX_EXTENSION = ".sh";
    private final static String BLANK_STRING = "";
    
    /**
     * Set by execute before execScript runs; if execScript is called on its own, the default false
     * makes it take the Windows path.
     */
    private boolean isUnix = false;
    /**
     * Message key that execute logs at ERROR level when execScript throws; it is blank unless set.
     */
    private String onFailSummaryMessageKey = BLANK_STRING;
    private OSInfo osInfo = null;
	
	/**
     * command to be executed.
     */
	protected String command = BLANK_STRING;
	
	/**
     * command arguments.
     */
	protected String[] arguments = new String[0];
    
    
	
    /**
     * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, Log.MSG2, "Start execute()");

        // Runs the base action's processing before the OS check and the script run.
        super.execute(event);
        
        try {
	        osInfo = OSInfo.getInstance();
	        // Any platform that is not Windows is treated as Unix: chmod, a .sh wrapper and sh -c.
	        isUnix = !osInfo.isWindows();
        	
	        execScript();
	        
        } catch (WizardException e) {
            logEvent(this, Log.ERROR, "Unable to execute the script command : " + e);
            // Only the logging happens here; the exception is not rethrown, so the wizard goes on
            // after a failed command.
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.getOnFailSummaryMessageKey());
        }
        logEvent(this, Log.MSG2, "Stop execute()");        
    }
    
    /**
     * Encloses the input string in quotes.
     *
     */
    public static String encloseInQuotes(String aStr){
    	// Wraps the text in double quotes without escaping anything inside it; for example, C:\a
    	// b\run.bat becomes "C:\a b\run.bat".
    	StringBuffer retBuf = new StringBuffer("\"");
    	retBuf.append(aStr);
    	retBuf.append("\"");
		return retBuf.toString();
    }	
    
    /**
	 * executes the requested command.
     *
     */
    public void execScript() throws WizardException{
    	
            // After trim, equalsIgnoreCase against the blank string is simply an emptiness test.
            if (command.trim().equalsIgnoreCase(BLANK_STRING)){			
                logEvent(this, Log.DBG, "the bean does not contain any command to " +
                        "execute, no action will be performed.");
                return;
            }
            
            // On Unix the target command must be readable and executable before the wrapper can
            // call it, and waitFor makes the chmod finish first.
            if ( isUnix ){
                try {
                    // The resolved command string is chmod-ed, the same one that is run below.
                    Runtime.getRuntime().exec("chmod a+rx "+resolveString(command)).waitFor();
                }  catch (IOException e) {
                    throw new WizardException(200,
                            "Unable to change the script permission; an IO Exception occurred : " + e );
                } catch (InterruptedException e) {
                    throw new WizardException(
                            200,
                            "Unable to change the script permission, the process was interrupted : " + e );
                }
            }
            
            // Only the Windows form is quoted, so that cmd reads a path with spaces as one token.
            // For example, a command resolving to C:\a b\run.bat with arguments {"-v"} gives "C:\a
            // b\run.bat" -v, while on Unix /opt/x/run.sh with {"-v"} gives /opt/x/run.sh -v.
            StringBuffer cmdBuf = new StringBuffer(isUnix ? resolveString(command) : encloseInQuotes(resolveString(command)));
      
            for (int i = 0 ; i < arguments.length; i++){
            	cmdBuf.append(" " + resolveString(arguments[i]));
            }
            
          String execString = cmdBuf.toString();
            
	     logEvent(this, Log.MSG2, "The command to execute is : " + execString);
	        
	     // The full command line becomes the body of the wrapper script; createWrappedCommandFile
	     // returns its path or throws.
	     String commandFilePath = createWrappedCommandFile(execString);
	        
	     if (commandFilePath == null){
	        throw new WizardException(200,
	           "operation interrupted when creating the file." );
	     }
	        
	     // cmd.exe /c gets the quoted wrapper path, because the temp directory may contain spaces.
	     String[] WIN_EXEC = new String[3];
	     WIN_EXEC[0] = "cmd.exe";
	     WIN_EXEC[1] = "/c";
	     WIN_EXEC[2] = encloseInQuotes(commandFilePath);
	     
	     // sh -c treats the path as a command to run, which works because createWrappedCommandFile
	     // has already set u+rx on the file.
	     String[] UNIX_EXEC = new String[3];
	     UNIX_EXEC[0] = "sh";
	     UNIX_EXEC[1] = "-c";
	     UNIX_EXEC[2] = commandFilePath;
	        
	     String[] exec = WIN_EXEC;
	        
	     if(isUnix)
	        exec = UNIX_EXEC;

	     Process process = null;
	        
	     try {
	        process = Runtime.getRuntime().exec(exec);
	        // Both streams are drained on their own threads; the collected text goes into
	        // throwaway buffers.
	        new ProcessOutputReader(process.getInputStream(), new StringBuffer()).start();
	        new ProcessOutputReader(process.getErrorStream(), new StringBuffer()).start();
	           
                 // The process output is read and discarded meanwhile, so a script that writes
                 // more than the pipe buffer holds cannot block.
                 process.waitFor();
	                 
	            // On Windows the wrapper ends with exit %ERRORLEVEL%, so this is the wrapped
	            // command's exit code; on Unix sh returns the status of the last command in the
	            // file.
	            if (process.exitValue() != 0){
	                throw new WizardException(
	                200,
	                "An error occurred while executing the " +
	                " script: "  );
	            }
	            
	    } catch (IOException e) {
	            // These two handlers wrap failures in starting the wrapper process or in waiting
	            // for it, whatever their message text says.
	            throw new WizardException(
	                    200,
	                    "Unable to change exec script permission " +
	                    "an IO Exception occurred : "+e
	            );
	    } catch (InterruptedException e) {
	            throw new WizardException(
	                200,
	                "Unable to change exec script permission, " +
	                "the process was interrupted : "+e
	            );
	        }
	        
	        // The wrapper file is removed only on this success path; any exception above leaves
	        // the file in the temp directory.
	        new File(commandFilePath).delete();
    }
    
    /*
     * Write the command to a file;
     * for Windows it writes a file .bat, for UNIX a file .sh.
     * Performs:
     * - say file name, write file, chmod if UNIX.
     * @param anInputCommand the command to write into the created file.
     * @throws WizardException if the command is null or the file cannot be created.
     * @return the created file path. 
     */
    private final String createWrappedCommandFile(String anInputCommand) throws WizardException {
        if ( anInputCommand == null )
            throw new WizardException(
                200,
                "Unable to create null command "
            );
        
        String command = anInputCommand;
        // The file name is fixed, so each run writes to the same path, such as
        // <temp>/commandExec.sh or <temp>\commandExec.bat, and overwrites the previous script.
        String finalDir = resolveString("$D(temp)");
        
        String execFileName = 
            finalDir + 
            File.separatorChar + 
            EXEC_FILE_NAME + 
            (isUnix ? UNIX_EXTENSION : WINDOWS_EXTENSION);
        
        File execFile = new File(execFileName);
        
        BufferedOutputStream output = null;
        
        try {
            output = new BufferedOutputStream( new FileOutputStream( execFile ) );
            // On Windows the batch file starts with @echo off, so cmd does not echo the command
            // line into the output.
            if ( !isUnix ){
                output.write( "@echo off".getBytes() );
                output.write( System.getProperty("line.separator").getBytes() );
            }
            
            // Written with the platform default charset; on Unix the file holds only this command
            // line.
            output.write(command.getBytes());
            
            if ( !isUnix ){
                output.write( System.getProperty("line.separator").getBytes() );
                // Ends the batch with the wrapped command's error level, so execScript's
                // exit-value check sees the command's own result.
                output.write( "exit %ERRORLEVEL%".getBytes() );
            }
        } catch (IOException e) {
            throw new WizardException(
                    200,
                    "Unable to create auxiliary exec script: " +e
            );
        } finally {
            // Runs in finally, so the stream is closed even when a write fails.
            FileUtils.closeStream( output );
        }
        
        //if it is on UNIX we have to change the permission previously to exec the file:
        if ( isUnix ){
            try {
            	// Only the owner gets read and execute rights, which is enough for sh -c to run
            	// the file as the installing user.
            	Runtime.getRuntime().exec("chmod u+rx "+execFileName).waitFor();
            }  catch (IOException e) {
            	throw new WizardException(
                		200,
                		"Unable to change exec script permission " +
                        "an IO Exception occurred : "+e
                );
            } catch (InterruptedException e) {
                throw new WizardException(
                        200,
                        "Unable to change exec script permission, " +
                        "the process was interrupted : "+e
                );
            }
        }
        
        return execFileName;
    }    
	
	/**
	 * @return Returns the onFailSummaryMessageKey.
	 */
	public String getOnFailSummaryMessageKey() {
		return onFailSummaryMessageKey;
	}
	/**
	 * @param onFailSummaryMessageKey The onFailSummaryMessageKey to set.
	 */
	public void setOnFailSummaryMessageKey(String onFailSummaryMessageKey) {
		this.onFailSummaryMessageKey = onFailSummaryMessageKey;
	}
    
	
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	
	
	/**
	 * @return Returns the arguments.
	 */
	public String[] getArguments() {
		return arguments;
	}
	
	/**
	 * @param arguments The arguments to set.
	 */
	public void setArguments(String[] arguments) {
		this.arguments = arguments;
	}
}
