package com.syrerio.cmismp.services;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.ProcessOutputReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * This service allows you to run software distribution command line commands. 
 * This service takes care of setting up environment for CLI.
 *
 */
public class SWDCLIService extends AbstractCustomService 
{
    public static final String NAME = "SWDCLIService";
	public static final String COPYRIGHT =
"Licensed Materials - Property of IBM\n" +
"5724-C06\n" +
"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
+ "\n\n";

    // Instance variables

    // directory where CLI is run from and where it is located
    private File cliDirectory;

    // CLI runner
    private CLIExecutor cli;
    private OSInfo os; 
    
    // Pattern to signal that the output before it is not necessary
    private static final String SEP_STRING = "abcdefghijk";
	
    public String getName() { return NAME; }

    /**
     * A null directory is accepted here, but any later command then fails with an IOException.
     */
    public void registerCliDirectory(File directory) {
        cliDirectory = directory;
    }
    
    /**
     * Execute a command.
     * @param wcmd command
     * @param stdOut stdout
     * @param stdErr stderr
     */
    public void runCommand(String wcmd,
              StringBuffer stdOut,
              StringBuffer stdErr) throws IOException, InterruptedException, WCmdFailedException {
        runCommand(wcmd, stdOut, stdErr, null);
    }
    
    /**
     * Execute a command.
     * @param wcmd command
     */
    public void runCommand(String wcmd,
              StringBuffer stdOut,
              StringBuffer stdErr,
              String stdIn) throws IOException, InterruptedException, WCmdFailedException {
        List list = new ArrayList();
        list.add(wcmd);
        runCommand(list, stdOut, stdErr, stdIn);
    }

    /**
     * Execute a list of commands.
     * @param wcmdList list of commands
     */
    public void runCommand(List wcmdList,
              StringBuffer stdOut,
              StringBuffer stdErr) throws IOException, InterruptedException, WCmdFailedException {
        runCommand(wcmdList, stdOut, stdErr, null);
    }
    
    /**
     * Test the use of SWD software distribution cli
     */
    public void testSWDCLI(
        StringBuffer stdOut,
        StringBuffer stdErr) throws IOException, InterruptedException, WCmdFailedException {
            
        if (cliDirectory == null) {
            throw new IOException("CLI directory is not set");
        }
        if (!cliDirectory.exists()) {
            throw new IOException("CLI directory does not exist: " + cliDirectory);
        }

        File setupFile = null;
        String[] testCmd = new String[2];
        if (getOS().isWindows()) {
            // On Windows "call" is used so that control returns after the batch script, letting
            // the next command run in the same environment.
            testCmd[0] = "call \"" + cliDirectory.toString() + "/swd_env.bat\"";
            setupFile = new File(cliDirectory.toString() + "/swd_env.bat"); 
        } else {
            testCmd[0] = ". \"" + cliDirectory.toString() + "/swd_env.sh\"";
            setupFile = new File(cliDirectory.toString() + "/swd_env.sh"); 
        }
        
        if(!setupFile.exists()){
            throw new IOException("swd_env does not exist: " + setupFile);      
        }
        
        testCmd[1] = "wdlssp";
            
        // This runs wdlssp after the environment script. Any non-zero exit, including warning
        // codes, counts as failure here, unlike in runCommand.
        int testExitValue = getCLI().runCLI(testCmd, cliDirectory, stdOut, stdErr);
        
        if (testExitValue != 0){
            throw new IOException("software distirbution command line does not work properly");
        }
            

    }

    /**
     * Execute a list of commands.
     * Each item in the wcmdList is a separate command line.
     * @param wcmdList list of commands
     * @param stdOut stdout
     * @param stdErr stderr
     * @param stdIn stdin
     */
    public void runCommand(List wcmdList,
              StringBuffer stdOut,
              StringBuffer stdErr,
              String stdIn) throws IOException, InterruptedException, WCmdFailedException {
        
        if (cliDirectory == null) {
            throw new IOException("CLI directory is not set");
        }
        if (!cliDirectory.exists()) {
            throw new IOException("CLI directory does not exist: " + cliDirectory);
        }

        File setupFile = null;
        // Slot 0 sources the environment script and slot 1 echoes the separator, so the caller's
        // commands start at index 2. For 3 commands the array holds 5 entries.
        String[] cmds = new String[wcmdList.size() + 2];
        if (getOS().isWindows()) {
            cmds[0] = "call \"" + cliDirectory.toString() + "/swd_env.bat\"";
            setupFile = new File(cliDirectory.toString() + "/swd_env.bat"); 
        } else {
            cmds[0] = ". \"" + cliDirectory.toString() + "/swd_env.sh\"";
            setupFile = new File(cliDirectory.toString() + "/swd_env.sh"); 
        }
        
        if(!setupFile.exists()){
            throw new IOException("setup_env does not exist: " + setupFile);            
        }
        
            
        // add separator string which allows us later to separate command's
        // output from rest of the stdout.
        cmds[1] = "echo " + SEP_STRING;
        
        int i = 2;
        for (Iterator it = wcmdList.iterator(); it.hasNext(); i++) {
            cmds[i] = (String)it.next();
        }
        
        logEvent(this, "dbg", "CLI command to execute: " + Arrays.asList(cmds));
	    if((stdIn != null) && (stdIn.length() > 0)) {
        	logEvent(this, "dbg", "CLI stdin: " + stdIn);
        }
        
        // This overload passes stdin through. testSWDCLI uses the overload without stdin, and
        // neither call sets a separator, so its stdout is not trimmed.
        int exitValue = getCLI().runCLI(cmds, cliDirectory, stdOut, stdErr, stdIn);

        logEvent(this, "dbg", "CLI returned exit value: " + exitValue);
        logEvent(this, "dbg", "CLI returned stdout: " + stdOut.toString());
        logEvent(this, "dbg", "CLI returned stderr: " + stdErr.toString());

        // remove unnecessary stuff from stdout
        String sepPattern = SEP_STRING + System.getProperty("line.separator");
        logEvent(this, "dbg", "Separator pattern: \"" + sepPattern + "\"");
        // Only the first occurrence counts. If a command also prints the marker, everything after
        // the first one is kept. If the marker is not found, stdout is left unchanged.
        int index = stdOut.toString().indexOf(sepPattern);
        if (index >= 0) {
            // This deletes through the end of the line separator. With "\n" as the separator, "env
            // junk\nabcdefghijk\nresult" becomes "result".
            stdOut.delete(0, index + sepPattern.length());
            logEvent(this, "dbg", "CLI modified stdout: " + stdOut.toString());
        }

        // Exit codes 1 to 7 only log a warning and return normally. Zero passes silently, and
        // negative values or 8 and above throw.
        if (exitValue > 0 && exitValue < 8) {
            logEvent(this, "wrn", "Run command returned a WARNING exit code (1-7)"); 
        }
        else if (exitValue < 0 || exitValue >= 8) {
            logEvent(this, "err", "Run command returned an ERROR exit code (>=8)"); 
            throw new WCmdFailedException(exitValue, stdErr.toString());
        }
    }


    public void build( ServiceImplementorDef serviceDef,
                       ServiceBuilderSupport serviceSupport,
                       WizardServices services ) {

        super.build(serviceDef, serviceSupport, services);

        try {
            // Each helper class is registered with the builder so it is packaged along with the
            // service.
            serviceSupport.putClass(WCmdFailedException.class.getName());
            serviceSupport.putClass(CLIExecutor.class.getName());
            serviceSupport.putClass(ProcessOutputReader.class.getName());
            serviceSupport.putClass(OSInfo.class.getName());

        } catch (IOException ex)
        {
            serviceSupport.logEvent(this,"err",
                "Unable to build " + getClass().getName() + "\nError: " + ex.getMessage());
        }

	}
    
 
    // Private methods
    
    private CLIExecutor getCLI() {
        // This is created lazily because it needs the OS info, which is itself lazy and logs on
        // first use.
        if (cli == null) {
            cli = new CLIExecutor(getOS());
        }
    
        return cli;
    }
    
    private OSInfo getOS() {
        if (os == null) {
            os  = new OSInfo();
            logEvent( this, "dbg", "OS type: " + os); 
        }
    
        return os;
    }

}
