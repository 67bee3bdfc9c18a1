package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;

import java.io.File;

/**
 * This command will restore the conf dir.
 */
public class RestoreConf implements ITLMServerCLIDefs
{
	/**
	 * Copyright message
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String itlmCfgSourceDir;
	private String itlmCfgDestDir;

	private int compID;
	
	private TraceHandler.TraceFeeder trace;

	/** The bundle of the permission messages: the admin commands', unless the caller names one. */
	private String resBundle = "adminCommands";
	
/**
 * RestoreConf class constructor
 */
public RestoreConf (int paramCompID)
{
	compID = paramCompID;

	trace = new TraceHandler.TraceFeeder(RestoreConf.class);
	
	// 0: admin component, 1: runtime component
	if (compID == 0)
		itlmCfgSourceDir = System.getProperty("itlm.rootpath") + SEP + "AdminBackupConf";
	else if (compID == 1)
		itlmCfgSourceDir = System.getProperty("itlm.rootpath") + SEP + "RuntimeBackupConf";
	
	itlmCfgDestDir = System.getProperty("itlm.basepath") + SEP + "WEB-INF" + SEP + "conf";
}

/**
 * Restores from the given back-up folder; with null, from the component's default one, as
 * BackupConf writes it.
 */
public RestoreConf (int paramCompID, String backupDir, String resourceBundleName)
{
	this(paramCompID);
	resBundle = resourceBundleName;
	if (backupDir != null)
	{
		if (backupDir.startsWith("\"") && backupDir.endsWith("\""))
			backupDir = backupDir.substring(1, backupDir.length() - 1);
		itlmCfgSourceDir = backupDir;
	}
}


/**
 * Runs the command operation
 * @return The command operation return code.
 */
public int run ()
{
	// Return code:
	// 3: the back-up source or destination dir does not exist or cannot be accessed
	// 1: restored but cannot give permissions to restored files
	// 0: success
	
	 trace.entry("RestoreConf.run()");
	
	// Check for source and destination directories
	File src_dir = new File(itlmCfgSourceDir);
	if (!src_dir.exists() || !src_dir.canRead())
	{
		 trace.data("Back-up dir does not exist or cannot be read. Aborting...");
		 CmdMessagePrinter.printMessage("restoreError", this, "run");
		 return 3;
	}
	
	File dst_dir = new File(itlmCfgDestDir);
	if (!dst_dir.exists() || !dst_dir.canWrite())
	{
		 trace.data("Back-up destination dir does not exist or cannot be read. Aborting...");
		 CmdMessagePrinter.printMessage("restoreError", this, "run");
		 return 3;
	}
		
	// Restore back-up config dir
	trace.data("Restoring config dir...");
	// The copy's outcome is not checked, so a partial copy still proceeds to the permission step.
	ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(itlmCfgSourceDir, itlmCfgDestDir, "");
		
	// Give permissions to restored files
	 trace.data("Giving permissions to restored config dir...");
	int permissionError = ITLMServerCLITools.givePermissions(itlmCfgDestDir, resBundle);
	if (permissionError == 1)
	{
		// It was not possible to give permissions to some of the restored files
 		CmdMessagePrinter.printMessage("permissionError", this, "run");
 		CmdMessagePrinter.printMessage("restoreError", this, "run");
		// Here the files are already restored, yet restoreError is still printed, with return code
		// 1.
		return permissionError;
	}
	
 	CmdMessagePrinter.printMessage("restoreSuccess", this, "run");
 	trace.exit("RestoreConf.run()");
 	
	return 0;
}

}
