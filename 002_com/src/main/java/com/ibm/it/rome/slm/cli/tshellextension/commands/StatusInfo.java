/*
 * Gathers a server component's configuration and log files into a new timestamped folder so they
 * can be used for problem determination. The constructor finds the source folders from system
 * properties and from the component's log folder. run() then builds the target folder next to that
 * log folder and copies the five source folders one after another. It returns 5 if any copy
 * reports failure and 0 otherwise.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;
import com.ibm.it.rome.slm.trace.TivoliCommonDir;

/**
 * StatusInfo class allows the collection of ITLM logs and configuration
 * for problem determination.
 */
public class StatusInfo implements ITLMServerCLIDefs {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    private String traceLogsSourceDir;
    private String eventLogsSourceDir;
    private String messageLogsSourceDir;
    private String wasLogsSourceDir;
    private String itlmCfgSourceDir;
    private String tivoliCommonDir;
    public static String itlmRootDir;
    private int compId;
    private String component;
    private TraceHandler.TraceFeeder     trace;


    /**
     * Constructor.
     * Initializes the trace engine.
     * Computes the location of the source directory of the different
     * categories of logs.
     */
    public StatusInfo(int compId) {

        this.compId = compId;
        // A compId of 0 selects "admin" and 1 selects "runtime"; any other value leaves component
        // null, and that null is then passed to TivoliCommonDir and used in the target path.
        if (this.compId == 0) {
            this.component = "admin"; 
        } else if (this.compId == 1) {
            this.component = "runtime";
        }

        trace = new TraceHandler.TraceFeeder(StatusInfo.class);
        // Configuration is read from WEB-INF/conf under the itlm.basepath property; if that
        // property is unset, string concatenation puts the text "null" at the start of the path.
        this.itlmCfgSourceDir = System.getProperty("itlm.basepath") + SEP + "WEB-INF" + SEP + "conf";


        try {
            // The component must be set on the shared TivoliCommonDir instance before
            // getLogDirectory is called, so that the log folder returned is the one for this
            // component.
            TivoliCommonDir.getInstance().setComponent(component);
            this.tivoliCommonDir = TivoliCommonDir.getInstance().getLogDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The trace, event and message sources are subfolders of the component log folder; if the
        // lookup above threw, tivoliCommonDir is still null here.
        this.traceLogsSourceDir = this.tivoliCommonDir + SEP + "trace";
        this.eventLogsSourceDir = this.tivoliCommonDir + SEP + "event";
        this.messageLogsSourceDir = this.tivoliCommonDir + SEP + "message";
        // WAS logs are read from a was folder under itlm.rootpath, not from the log folder.
        this.wasLogsSourceDir = System.getProperty("itlm.rootpath") + SEP + "was";
                
    } // StatusInfo

    
    /**
     * This method starts the logs collection by creating a directory
     * for holding them and then by copying them in dedicated subdirectories.
     */
    public int run() {

        trace.entry("run");
        int ret = 0;

        String currTime = ITLMServerCLITools.getCurrTimeStamp();
        // The target sits beside the log tree: with "/" as SEP, a log folder of /opt/x/logs/admin
        // is cut at "logs" to /opt/x/, giving /opt/x/statusinfo/admin/<timestamp>; a log folder
        // without "logs" makes substring throw StringIndexOutOfBoundsException.
        int idx = this.tivoliCommonDir.indexOf("logs");
        String itlmStatusInfoDir = this.tivoliCommonDir.substring(0,idx).concat("statusinfo" + SEP + this.component + SEP + currTime);
                        
        trace.jlog("run",new StringBuffer().append("directory of status info: ").append(itlmStatusInfoDir ).toString());
       
        String traceLogsTargetDir = itlmStatusInfoDir + SEP + "traceLogs";
        String eventLogsTargetDir = itlmStatusInfoDir + SEP + "eventLogs";
        String messageLogsTargetDir = itlmStatusInfoDir + SEP + "messageLogs";
        String wasLogsTargetDir = itlmStatusInfoDir + SEP + "wasLogs";
        String itlmCfgTargetDir = itlmStatusInfoDir + SEP + "configuration";

        /* warns the client that his request has been recorded */
        CmdMessagePrinter.printMessage("statusInfo", this, "run");
                        
        // Each copy has its own flag, so all five copies run even when an earlier one fails.
        boolean firstCopyFailed = false;
        boolean secondCopyFailed = false;
        boolean thirdCopyFailed = false;
        boolean fourthCopyFailed = false;
        boolean fifthCopyFailed = false;

       
       trace.jlog("run","Copying the configuration ...");
       // The last argument is a filter string: empty for configuration and event logs, ".txt" for
       // WAS logs and ".log" for message and trace logs.
       firstCopyFailed = ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(this.itlmCfgSourceDir,itlmCfgTargetDir,"");

       trace.jlog("run","Copying WAS logs ...");
       secondCopyFailed = ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(this.wasLogsSourceDir,wasLogsTargetDir,".txt");

       trace.jlog("run","Copying event logs ...");
       thirdCopyFailed = ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(this.eventLogsSourceDir,eventLogsTargetDir,"");

       trace.jlog("run","Copying message logs ...");
       fourthCopyFailed = ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(this.messageLogsSourceDir,messageLogsTargetDir,".log");

       trace.jlog("run","Copying trace logs ...");
       fifthCopyFailed = ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(this.traceLogsSourceDir,traceLogsTargetDir,".log");

       
       // The success message is printed only if all five calls return false; otherwise 5 is
       // returned as a warning code.
       if(firstCopyFailed || secondCopyFailed || thirdCopyFailed || fourthCopyFailed || fifthCopyFailed) {
           ret= 5;
           trace.jlog("run","exiting warning path");
       }
       else {
           /* prints that all has been OK */
           CmdMessagePrinter.printMessage("successCollect", this, "run");
       }
        trace.exit("run");
        return ret;

    } //run
    
} // class
