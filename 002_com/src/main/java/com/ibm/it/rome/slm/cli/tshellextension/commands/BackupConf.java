package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;

import java.io.File;

/**
 * This is ITLM CLI's tool command, used to backup the base
 * configuration directory to somewhere else.
 */
public class BackupConf implements ITLMServerCLIDefs {
	
    static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. "    + "All rights reserved.";
    private String itlmCfgSourceDir, itlmCfgDestDir;
    private int compID; //0 admin, 1 runtime 
    private TraceHandler.TraceFeeder trace;
	private String resBundle;
    
    /**
     * Back-up configuration will be stored in the directory you specify,
     * or in the default one for the component if none is given.
     * @param componentID Indicates whether it's Admin(0) or Runtime(1).
     * @param backupDir The absolute path of the back-up directory, or null.
     * @param resourceBundleName CmdMessagePrinter's resource bundle name.
     */
    public BackupConf(int componentID, String backupDir, String resourceBundleName) {
    	compID = componentID;
   		trace = new TraceHandler.TraceFeeder(BackupConf.class);
    	resBundle = resourceBundleName;
        // The source is <itlm.basepath>/WEB-INF/conf, read from system properties each time an
        // instance is built.
        itlmCfgSourceDir = System.getProperty("itlm.basepath") + SEP + "WEB-INF" + SEP + "conf";
        
        // With no directory given, the default depends on the component. Any compID other than 0
        // or 1 leaves the destination null, and run() then fails on new File(null).
        if (backupDir == null) {
        	if (compID == 0) itlmCfgDestDir = System.getProperty("itlm.rootpath") + SEP + "AdminBackupConf";
        	else if (compID == 1) itlmCfgDestDir = System.getProperty("itlm.rootpath") + SEP + "RuntimeBackupConf";
        } else {
        	//This means back-up dir is specified
        	if (backupDir.startsWith("\"") && backupDir.endsWith("\"")) 
        		backupDir = backupDir.substring(1, backupDir.length() - 1);

        	itlmCfgDestDir = backupDir;
        }
    }
    
    
    /**
     * Performs the back-up of the needed files to specified directory.
     * @return Status code (0 == successful).
     */
    public int run() {
        	
    	trace.entry("BackupConf.run()");
        // Is ITLM CFG dir readable?
        File itlmCfgDir = new File(itlmCfgSourceDir);
        // Returns 1 when the source is missing or unreadable.
        if (!itlmCfgDir.exists() || !itlmCfgDir.canRead()) {
        	trace.data("Source config dir does not exist or cannot be read. Aborting...");
        	CmdMessagePrinter.printMessage("someErr", this, "run");
            //Back-up process not done
        	CmdMessagePrinter.printMessage("backupError", this, "run");
            return 1;
        }
        
        // Check back-up dir, create it if it doesn't exist.
        File destDir = new File(itlmCfgDestDir);
        // A relative destination is rejected with code 4 before any directory is created.
        if (!destDir.isAbsolute()) {
        	trace.data("Back-up dir is not an absolute path: " + itlmCfgDestDir);
    		 // Unable to create directory...
    		CmdMessagePrinter.printMessage("errorCreatingDirectory", new Object[] {destDir.toString()}, this, "run");
    		//Back-up process not done
    		CmdMessagePrinter.printMessage("backupError", this, "run");
    		return 4;
        }
        
        // An existing directory that is not writable also reaches mkdirs, which returns false for
        // it, so it ends with code 4.
        if (!destDir.exists() || !destDir.canWrite()) {
        	trace.data("Back-up dir does not exist or cannot be read. Creating...");
        	if (!destDir.mkdirs()) {
        		// Unable to create directory...
        		CmdMessagePrinter.printMessage("errorCreatingDirectory", new Object[] {destDir.toString()}, this, "run");
        		//Back-up process not done
        		CmdMessagePrinter.printMessage("backupError", this, "run");
        		return 4;
        	}
        }
        
        // All here can be filtered, no problem performing full complete copy
        trace.data("Backing-up ITLM server configuration...");
        // A true result from the copy means failure. It returns 1 without a message, and the trace
        // exit is skipped.
        if (ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(itlmCfgSourceDir, itlmCfgDestDir, ""))
        	return 1;
        
        //Setting directory as read accessible.
        int permErr;
        trace.data("Giving permissions to ITLM config dir...");
        permErr = ITLMServerCLITools.givePermissions(itlmCfgDestDir, resBundle);
        // Only a result of 1 is treated as a permission failure; any other value falls through to
        // success.
        if (permErr == 1) {
        	CmdMessagePrinter.printMessage("permissionError", this, "run");
        	CmdMessagePrinter.printMessage("backupError", this, "run");
        	return permErr;
        }
        
    	CmdMessagePrinter.printMessage("backupSuccess", this, "run"); 
    	trace.exit("BackupConf.run()");
    	return 0;
    }
    
}
