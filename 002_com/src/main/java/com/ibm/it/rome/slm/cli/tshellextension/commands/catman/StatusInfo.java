/*
 * Gathers diagnostic files for the catalog manager into a new timestamped folder. The constructor
 * reads the configuration directory from a system property and the log directory from
 * TivoliCommonDir for the catman component. run copies CM_Conf.properties, log.properties, and the
 * .log message and trace logs into separate subfolders. It returns 5 if any copy reports an error,
 * otherwise it prints a success message and returns 0.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands.catman;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.cli.tshellextension.ITLMCatalogManager;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;
import com.ibm.it.rome.slm.trace.TivoliCommonDir;

public class StatusInfo implements ITLMServerCLIDefs
{
	static final String COPYRIGHT = "(C) Copyright Sample Company 2005. All rights reserved.";

	private static final String CATMGR_COMPONENT = "catman";
	private static final String LOGS = ".log";
	private static final String CONF_PROPERTIES = "CM_Conf.properties";
	private static final String LOG_PROPERTIES = "log.properties";
	private String traceLogsSourceDir;
	private String messageLogsSourceDir;
	private String itlmCfgSourceDir;
	private String tivoliCommonDir;
	public static String itlmRootDir;
	private TraceHandler.TraceFeeder trace;
    
	public StatusInfo()
	{
		trace = new TraceHandler.TraceFeeder(StatusInfo.class);
		itlmCfgSourceDir = System.getProperty(ITLMCatalogManager.ITLM_CLI_PATH);   
        
        TivoliCommonDir tcd;
        try 
        {
           // If looking up the common directory throws, the stack trace is printed and
           // tivoliCommonDir stays unset; the two log paths below are still built from it.
           tcd = TivoliCommonDir.getInstance();
           tcd.setComponent(StatusInfo.CATMGR_COMPONENT);
           tivoliCommonDir = tcd.getLogDirectory();
        } 
        catch (Exception e) 
        {
           e.printStackTrace();
        }
        
        traceLogsSourceDir= tivoliCommonDir + SEP + "trace";
        messageLogsSourceDir = tivoliCommonDir + SEP + "message";
	}

	public int run()
	{
		trace.entry("run");

		String tmpInfo = ITLMServerCLITools.getCurrTimeStamp();

		// root of the Tivoli common directory
		String defaultDirname = tivoliCommonDir.substring(0, tivoliCommonDir.indexOf("logs"));
		// The output root is the part of the log directory before its first "logs". For example,
		// "/x/common/logs/catman" gives "/x/common/", then statusinfo/catman/<timestamp> is added.
		defaultDirname = defaultDirname.concat("statusinfo"+SEP+CATMGR_COMPONENT+SEP+tmpInfo);
		trace.jlog("run", "directory of status info: "+defaultDirname);
		String traceLogsDir = defaultDirname + ITLMServerCLIDefs.SEP + "traceLogs";
		String messageLogsDir = defaultDirname + ITLMServerCLIDefs.SEP + "messageLogs";
		String cfgDir = defaultDirname + ITLMServerCLIDefs.SEP + "configuration";
		
		CmdMessagePrinter.printMessage("statusInfo",this,"run");
		
		int status = 0;
		
		trace.jlog("run", "Copying the configuration ...");
		// A true result from FilteredCompleteCopy counts as a failure. All four copies run even if
		// an earlier one fails.
		boolean errConfiguration =ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(itlmCfgSourceDir, cfgDir, CONF_PROPERTIES);
		boolean errLogProperties =ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(itlmCfgSourceDir, cfgDir, LOG_PROPERTIES);
		
		trace.jlog("run", "Copying message logs ...");
		boolean errMsgLog = ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(messageLogsSourceDir, messageLogsDir, LOGS);
		
		trace.jlog("run", "Copying trace logs ...");
		boolean errTraceLog = ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(traceLogsSourceDir, traceLogsDir, LOGS);
		
		// Any failed copy gives status 5 and skips the success message.
		if(errConfiguration || errMsgLog || errTraceLog || errLogProperties){
			status = 5;
			trace.jlog("run", "exiting warning path");
		}
		else
		{
			CmdMessagePrinter.printMessage("successCollect",this,"run");
		}

		trace.exit("run");

		return status;
	}
}
