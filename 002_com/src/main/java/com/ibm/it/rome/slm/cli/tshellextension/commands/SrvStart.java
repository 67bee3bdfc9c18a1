/*
 * Starts the administration or runtime application server by running the platform start script,
 * and judges success from the script's output. The constructor picks the service name and message
 * keys from the server type, then builds the command in initCommands. run checks the property
 * files, executes the command and waits ten seconds. It then looks for a started or already
 * running message code in the lowercased output, returning 0 on success and 1 otherwise.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.access.InitializationException;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;
import com.ibm.it.rome.slm.cli.tshellextension.util.PropsFiles;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class SrvStart implements ITLMServerCLIDefs {
    //~ Static fields/initializers -------------------------------------------------------
    static final String COPYRIGHT = 
      "(C) Copyright IBM Corporation 2010. " +
      "All rights reserved.";
    //~ Instance fields ------------------------------------------------------------------
    private String startCmd;
    private String WASService;
    private int return_code = 0;
    private String statusOfService;
    private String successMessage;
    private String failureMessage;
    private TraceHandler.TraceFeeder trace;
    static final String UNKNOWN_STATUS = "UNKNOWN STATUS";
    /**
     * Matched against output lowercased with Locale.US, so these codes must stay lowercase.
     */
    private static final String STARTED = "admu3000i";
    private static final String ALREADY_RUNNING = "admu3027e";
    
    //~ Constructors ---------------------------------------------------------------------
    /**
     * Constructor
     *
     * @param serverType 0 for the administration server, 1 for the runtime server
     */
    public SrvStart(int serverType) { 
      trace = new TraceHandler.TraceFeeder(SrvStart.class);
      if (serverType==0) {
        this.WASService = new String("IBM_TLCM_Administration_Server");
        this.successMessage = "startSuccess"; 
        this.failureMessage = "startFailed";
      }
      else if (serverType==1){
        this.WASService = new String("IBM_TLCM_Runtime_Server");  
        this.successMessage = "rtstartSuccess"; 
        this.failureMessage = "rtstartFailed";
      }  
	    // Must follow the choice of service name, since the command string embeds it.
	    initCommands();
	  }
	
    //~ Methods --------------------------------------------------------------------------
	
	/** 
	 * 
	 * @return int
	 */
	public int run () {
		trace.entry("run");
		//check if the properties files exist
		try {
		  PropsFiles.checkExistence();
		  trace.data("PropsFiles.checkExistence SUCCESS");	
		} catch (InitializationException ie) {
		  trace.jerror("run", ie);
		  CmdMessagePrinter.printMessage("tshell.traceerr",this,"run");
		  return 1;
		}
		// Runtime.exec splits this single string on whitespace into the script and the service
		// name.
		statusOfService= executeCommand(startCmd);
	
		trace.data("run", "exit from loop query status after start command with= " + statusOfService);
		// wait for 10 seconds 
		try {
				// The wait comes after the script has returned; the status checked below is the
				// output already captured.
				Thread.sleep(10000);
		} catch ( InterruptedException ie)
		  {trace.jdata("stopService", "Sleep Interrupted exception");	} 
		
		// check the result of the start list command 
		if (statusOfService.indexOf(STARTED) != -1  || statusOfService.indexOf(ALREADY_RUNNING) != -1 )
		 {
			trace.data("run", "SUCCESSFULL START status=" + statusOfService);
			CmdMessagePrinter.printMessage(successMessage,this,"run");
			return(0);
		 } 
		else {
		trace.data("ERROR After start status of service= " + statusOfService);
		CmdMessagePrinter.printMessage(failureMessage,this,"run");
		return(1);
		}
	   
	}
       
   private String executeCommand(String strCommand) {
       try {
           Process proc = Runtime.getRuntime().exec(strCommand);
           ByteArrayOutputStream out = new ByteArrayOutputStream();
           ITLMServerCLITools.waitForProcess(out, proc);
           trace.jdata("executeCommand","the exit value of command " + strCommand+ "is "+proc.exitValue());
           String str = out.toString().toLowerCase(Locale.US);
           trace.debug(strCommand + "output: ", str);
           return str;
       } catch  (Exception e) {
              
              // On an exec or wait failure the failure message is printed here, and run prints it
              // again because UNKNOWN_STATUS contains neither success code.
              CmdMessagePrinter.printMessage(failureMessage,this,"run");
              return_code = 1;
              return UNKNOWN_STATUS;
        }
      
   }
    
   /**
           * Prepares command strings for use in each supported OS (Windows and UNIX/Linux)
           */
          private void initCommands() {
                  String osName = System.getProperty("os.name").toLowerCase();
                  trace.jdebug("initCommands", "SrvStart init: os name=" + osName);
              // Any os.name containing win selects the batch script; every other name selects the
              // shell script.
              if (osName.indexOf("win") > -1) {
                      this.startCmd = new String("startServer.bat " + this.WASService);
              } else {
                this.startCmd = new String("startServer.sh " + this.WASService);
              }
                  trace.jdebug("initCommands", "SrvStart init: startCmd=" + this.startCmd);
          }

}
