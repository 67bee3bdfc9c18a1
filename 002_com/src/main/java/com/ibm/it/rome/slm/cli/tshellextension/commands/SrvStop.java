/*
 * Stops the administration or runtime application server by running the platform stop script,
 * optionally with credentials, and judges success from its output. The constructor selects the
 * service and success message and builds the base command. run(userName, password) switches the
 * instance into secure mode, then delegates to run(). run checks the property files, executes the
 * command built by buildCommandArray, waits ten seconds and looks for a stopped or already stopped
 * code in the lowercased output. Both run methods return 0 on success and 1 otherwise.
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
import java.util.StringTokenizer;

public class SrvStop implements ITLMServerCLIDefs {
    //~ Static fields/initializers -------------------------------------------------------
    static final String COPYRIGHT = 
      "(C) Copyright IBM Corporation 2010. " +
      "All rights reserved.";
    //~ Instance fields ------------------------------------------------------------------
    private boolean secureMode = false;
    /**
     * Failure message used without credentials; run(userName, password) replaces it with cantstop.
     */
    private String stopFailureMessage = "cantstopnosecure";
    private String stopSuccessMessage;
    private String statusOfService;
    private String userName;
    private String password;
    private String WASService;
    /**
     * stopCmd is held per instance, so each instance keeps the command for its own server.
     */
    private String stopCmd;
    private TraceHandler.TraceFeeder trace;
    static final String UNKNOWN_STATUS = "UNKNOWN STATUS";
    /**
     * Compared with output lowercased with Locale.US, so the codes must stay lowercase.
     */
    private static final String STOPPED = "admu4000i";
    private static final String ALREADY_STOPPED = "admu0509i";
    //~ Constructors ---------------------------------------------------------------------
    /**
     * Constructor
     *
     * @param serverType 0 for the administration server, 1 for the runtime server
     */
    public SrvStop(int serverType) { 
      trace = new TraceHandler.TraceFeeder(SrvStop.class);
      if (serverType==0) {
          this.WASService = "IBM_TLCM_Administration_Server";
          this.stopSuccessMessage = "stopped";
          }
          else if (serverType==1){
              this.WASService = "IBM_TLCM_Runtime_Server"; 
              this.stopSuccessMessage = "rtstopped";
            }
	    // Needs WASService set above, as the command embeds the service name.
	    initCommands();
	  }
	
    /** 
	 * 
	 * @return int
	 */
    public int run(String userName, 
                   String password) {
          // These settings stay on the instance, so any later run() call also passes the
          // credentials and uses the cantstop message.
          this.secureMode = true;
          this.userName = userName;
          this.password = password;
          stopFailureMessage = "cantstop";
          return run();
      }
    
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
	//authentication stuff is appended as separate arguments in executeCommand
    statusOfService=executeCommand(stopCmd);

    // wait for 10 seconds 
    try {
            Thread.sleep(10000);
    } catch (InterruptedException e)
      {trace.jdata("stopService", "Sleep Interrupted exception");}
    // check the result of the stop command 
    if (statusOfService.indexOf(STOPPED) != -1 || statusOfService.indexOf(ALREADY_STOPPED) != -1 )
     {
        trace.data("run","SUCCESSFULL STOPPED");
        CmdMessagePrinter.printMessage(stopSuccessMessage,this,"run");
        return(0);
     } 
    else {
    trace.data("ERROR After stop status of service= " + statusOfService);
    CmdMessagePrinter.printMessage(stopFailureMessage,this,"run");
    return(1);
    }
    
    }
       
   private String executeCommand(String strCommand) {
       try {
           Process proc = Runtime.getRuntime().exec(buildCommandArray(strCommand));
           ByteArrayOutputStream out = new ByteArrayOutputStream();
           ITLMServerCLITools.waitForProcess(out, proc);
           // the password must not be traced
           String loggedCommand = secureMode
                   ? strCommand + " -username " + userName + " -password ********"
                   : strCommand;
           // The traced command shows the user name but masks the password, while the real
           // arguments come from buildCommandArray.
           trace.jdata("executeCommand","the exit value of command " + loggedCommand+ "is "+proc.exitValue());
           String str = out.toString().toLowerCase(Locale.US);
           trace.jdebug("executeCommand", str);
           return str;
       } catch  (Exception e) {
             // The failure message is printed here and again by run, since UNKNOWN_STATUS matches
             // neither success code.
             CmdMessagePrinter.printMessage(stopFailureMessage,this,"run");
             trace.jerror("executeCommand", e);
             return UNKNOWN_STATUS;
        }
      
   }

   /**
    * Splits the base command into arguments and appends the credentials, if any,
    * as separate arguments.
    */
   private String[] buildCommandArray(String baseCommand) {
       // For example, stopServer.sh IBM_TLCM_Runtime_Server gives 2 tokens; in secure mode the
       // array has 6 entries: script, service, -username, user, -password, password.
       StringTokenizer st = new StringTokenizer(baseCommand);
       // The four extra slots hold the two credential flags and their values.
       String[] cmdArray = new String[st.countTokens() + (secureMode ? 4 : 0)];
       int i = 0;
       while (st.hasMoreTokens()) {
           cmdArray[i++] = st.nextToken();
       }
       if (secureMode) {
           cmdArray[i++] = "-username";
           // String.valueOf turns a null user name or password into the text null instead of
           // failing.
           cmdArray[i++] = String.valueOf(userName);
           cmdArray[i++] = "-password";
           // This is the last slot, so the index is not advanced.
           cmdArray[i] = String.valueOf(password);
       }
       return cmdArray;
   }
    
   /**
           * Prepares command strings for use in each supported OS (Windows and UNIX/Linux)
           */
          private void initCommands() {
                  String osName = System.getProperty("os.name").toLowerCase();
                  trace.jdebug("initCommands", "SrvStop init: os name=" + osName);
              // Any os.name containing win selects the batch script; every other name selects the
              // shell script.
              if (osName.indexOf("win") > -1) {
                      this.stopCmd = new String("stopServer.bat " + this.WASService);
              } else {
                this.stopCmd = new String("stopServer.sh " + this.WASService);
              }
                  trace.jdebug("initCommands", "SrvStop init: stopCmd=" + this.stopCmd);
          }

}
