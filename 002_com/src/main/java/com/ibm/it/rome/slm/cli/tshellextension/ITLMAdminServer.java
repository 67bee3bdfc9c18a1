package com.ibm.it.rome.slm.cli.tshellextension;

import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;
import com.ibm.it.rome.slm.access.InitializationException;
import com.ibm.it.rome.slm.access.ItlmLogManager;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.cli.tshell.TShellExtension;
import com.ibm.it.rome.slm.cli.tshellextension.commands.AgtRemap;
import com.ibm.it.rome.slm.cli.tshellextension.commands.BackupConf;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ConvertCertificate;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Csv2xml;
import com.ibm.it.rome.slm.cli.tshellextension.commands.DBPasswd;
import com.ibm.it.rome.slm.admin.edi.Edi;
import com.ibm.it.rome.slm.admin.edi.commands.EeImportCommand;
import com.ibm.it.rome.slm.admin.edi.commands.ExportCommand;
import com.ibm.it.rome.slm.admin.edi.commands.ImportCommand;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ExpMap;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ExportAgentId;
import com.ibm.it.rome.slm.cli.tshellextension.commands.GenerateAgentId;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ImpCat;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ImpMap;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Info;
import com.ibm.it.rome.slm.cli.tshellextension.commands.KeyStoreUpdate;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Logreload;
import com.ibm.it.rome.slm.cli.tshellextension.commands.MigrateCat;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Pdtool;
import com.ibm.it.rome.slm.cli.tshellextension.commands.PurgeDatabase;
import com.ibm.it.rome.slm.cli.tshellextension.commands.RestoreConf;
import com.ibm.it.rome.slm.cli.tshellextension.commands.SrvStart;
import com.ibm.it.rome.slm.cli.tshellextension.commands.SrvStop;
import com.ibm.it.rome.slm.cli.tshellextension.commands.StatusInfo;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Viewer;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Xml2csv;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.ProcessLocker;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.trace.SlmTraceHandler;
import com.ibm.log.Level;
import com.ibm.log.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Description:
 * ITLM admin server CLI.<br>
 */
public class ITLMAdminServer 
extends TShellExtension 
implements ITLMServerCLIDefs 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	public static String EXTENSION_NAME = "ITLMAdminServer";
	public static String EXTENSION_PROMPT = "ITLM Admin Server";
	  
	/**
	 * Set only by the two-argument constructor; the no-argument constructor leaves both null.
	 */
	private String userName     = null,
	               userPassword = null;
	/**
	 * Static, so the lock taken by uniqueCli is kept for the process and shared by every instance.
	 */
	private static ProcessLocker.LockId clilock = null;
	
	private final String BUILD_DATE = "20060626";

	// Set containing all the available commands
	private static final Set availableCommands = new HashSet();
	
	// Initialize the Set of available commands
	static {
		availableCommands.add("agtremap");
		availableCommands.add("backupconf");
		availableCommands.add("csv2xml");
		availableCommands.add("dataexp");
		availableCommands.add("dataimp");
		availableCommands.add("dbpasswd");
		availableCommands.add("eeimport");
		availableCommands.add("expmap");
		availableCommands.add("generateagentid");
		availableCommands.add("exportagentid");
		availableCommands.add("convertcertificate");
		availableCommands.add("impmap");
		availableCommands.add("impcat");
		availableCommands.add("migcat");
		availableCommands.add("info");
		availableCommands.add("kstoreupdate");
		availableCommands.add("logreload");
		availableCommands.add("pdtool");
		availableCommands.add("purgedatabase");
		availableCommands.add("restoreconf");
		availableCommands.add("srvstart");
		availableCommands.add("srvstop");
		availableCommands.add("statusinfo");
		availableCommands.add("viewer");
		availableCommands.add("xml2csv");
	}
	
	public ITLMAdminServer() throws InitializationException {
		// Logging comes first so that message printing and trace output are ready before
		// properties load and the banner prints.
		loggingInitialization();
	    
		SlmSystem.getInstance().loadProperties();
		CmdMessagePrinter.printMessage("copyright", 
		                               new Object[]{System.getProperty("os.name")}, 
		                               this, 
		                               "ITLMAdminServer");
	}
	
	/**
	 * Same start-up sequence as the no-argument constructor, but it also keeps the given name and
	 * password in the instance fields.
	 */
	public ITLMAdminServer(String name, String pw) throws InitializationException {
		loggingInitialization();
	    
		SlmSystem.getInstance().loadProperties();
		userName = name;
		userPassword = pw;
		CmdMessagePrinter.printMessage("copyright", 
		                               new Object[]{System.getProperty("os.name")}, 
		                               this, 
		                               "ITLMAdminServer");
	}

	protected void uniqueCli() throws InitializationException {
		try{	    
	    // The path is the itlm.rootpath system property joined by SEP to "cli"; if the property is
	    // unset, the string starts with "null".
	    String clilockpath = System.getProperty("itlm.rootpath") + SEP + 
	                         "cli";
	    
			clilock = ProcessLocker.engage(clilockpath);
	    
		}catch(InitializationException ex){
	    // The "locked" message is printed before the exception is rethrown, so the caller still
	    // sees the failure and can stop start-up.
	    CmdMessagePrinter.printMessage("locked", this, "ITLMAdminServer");
			throw ex;
		}
	}

	protected String retrieveResourceBundle() {
		return "adminCommands";
	}
	
	protected int retrieveExtensionID() {
		return 0;
	}
	
	protected String retrieveLogFileDirPath() {
	  // The log location is concatenated directly with "trace", so it must already end with a
	  // separator for the path to be well formed.
	  String logdir = SlmRoot.getInstance().getLogFileLocation() +
	                  "trace" + 
	                  File.separator + 
	                  "cli";
	  
	  File d = new File(logdir);
	  // mkdir creates only the final "cli" level, so the "trace" parent must already exist for the
	  // directory to be created here.
	  if( ! d.exists() ){
	    d.mkdir();
	  }
	  
	  return logdir;
	}
	
	protected String retrieveMsgFileDirPath() {
	  // Mirrors retrieveLogFileDirPath but under "message"; it has the same trailing-separator and
	  // existing-parent requirements.
	  String msgDir = SlmRoot.getInstance().getLogFileLocation() +
	  				"message" +
	  				File.separator + 
	  				"cli";
	  File d = new File(msgDir);
	  
	  if (! d.exists()) 
	      d.mkdir();
	  	  
	  return msgDir;
	}
	
	protected String retrieveLogConfFilePath() {
		return SlmRoot.getInstance().getConfFileLocation();
	}
	
	protected void loggingInitialization() throws InitializationException {		
		// Uses the inherited resourceBundleName, which must be set before this runs because every
		// later message lookup depends on it.
		CmdMessagePrinter.setMessageBundle(resourceBundleName);
		
	    // Initialize the ItlmLogManager object
	    try {
	        // Lets the logging library load its resources through the system class loader.
	        LogUtil.setDefaultResourceClassLoader(ClassLoader.getSystemClassLoader());
	        
	        // Reads the inherited log directory, message directory and configuration path fields;
	        // the final 0 is the same extension ID that retrieveExtensionID returns.
	        ItlmLogManager.createInstance(logFileDirPath, msgFileDirPath,
	                                      logConfFilePath, 0);
	        
	        // Initialize FFDC
	        ItlmLogManager.initFFDC(0, null);
	        // The database layer traces through the logging handler
	        LoggingHandler.getInstance().initExternal(
	            ItlmLogManager.getInstance().getTraceLogger(),
	            ItlmLogManager.getInstance().getMessageLogger());
	    } catch (Exception e) {
	        // Only an InitializationException aborts construction; any other exception gets a
	        // stack trace and an internal-error message, and construction continues with whatever
	        // logging state resulted.
	        if (e instanceof InitializationException) {
	            CmdMessagePrinter.printMessage("tshell.traceerr", this, "loggingInitialization");
	            throw (InitializationException)e;
	        } else {
	            e.printStackTrace();
	            CmdMessagePrinter.printMessage("edi.InternalError", this, "loggingInitialization");
	        }
	    }
	    
	    // Check if there was some problem with trace/msg logging initialisation
	    if(ItlmLogManager.traceLevelDefaulted || ItlmLogManager.traceFileBytesDefaulted ||
	       ItlmLogManager.traceMaxFilesDefaulted || ItlmLogManager.messageFileBytesDefaulted ||
	       ItlmLogManager.messageMaxFilesDefaulted)
	    {
	        CmdMessagePrinter.printMessage("logInitWarning", this, "ITLMAdminServer"); 
	    }
	}
	
	/**
	 * Deletes the message, trace and log-config singletons and always returns 0.
	 */
	public int extensionFinalization() {
		MessageGenerator.deleteInstance();
		SlmTraceHandler.deleteInstance();
		LogConfig.deleteInstance();
		
		return 0;
	}

	public int help() {
		System.out.println();
		System.out.println(CmdMessagePrinter.getMessageString("help"));
		System.out.println();
		
		return 0;
	};

	public int help(String commandName) {
		// For a known name such as "impmap", it prints the bundle entries "impmap.description" and
		// "impmap.syntax" and returns 0; an unknown name prints the generic bad-command and
		// help-syntax text and returns 1.
		if(availableCommands.contains(commandName)) {
			System.out.println();
			System.out.println(CmdMessagePrinter.getMessageString(commandName + ".description"));
			System.out.println(CmdMessagePrinter.getMessageString(commandName + ".syntax"));
			System.out.println();
			
			return 0;
		}
		else {
			System.out.println(CmdMessagePrinter.getMessageString("help.badcmd"));
			System.out.println(CmdMessagePrinter.getMessageString("help.syntax"));
			
			return 1;
		}
	}
	
	public int issueBadCommandMessage() {
		
		String msg = null;
		
		// Print the bad command message 
		msg = CmdMessagePrinter.getMessageString("help.badcmd");
		
		// If the bundle has no "help.badcmd" entry, nothing is printed or logged, yet the method
		// still returns 1.
		if (msg != null) {
			System.out.println();
			System.out.println(msg);
			
			CliLogger.logMessage(Level.ERROR, getClass().getName(), 
			        "issueBadCommandMessage", "help.badcmd", null, extensionID);
			
			System.out.println();
			
		}
		return 1;
	}

	public int issueSyntaxErrorMessage(String commandName, String errorMessage) {
		
		String msg = null, syntax = null;
		
		// Get the error message
		msg = CmdMessagePrinter.getMessageString("edi.WrongNumberOfArguments", 
		                                         new Object[] { errorMessage });
		
		// Get the syntax message 
		syntax = CmdMessagePrinter.getMessageString(commandName + ".syntax");
		
		// Output and the error log entry appear only when both the error text and the command's
		// syntax entry are found; the log entry uses the "help.badcmd" key, not the syntax-error
		// text.
		if ((syntax != null) && (msg != null)) {
			System.out.println();
			System.out.println(msg);
			System.out.println(syntax);
			
			CliLogger.logMessage(Level.ERROR, getClass().getName(), 
			        "issueSyntaxErrorMessage", "help.badcmd", null, extensionID);
			
			System.out.println();
		}
		return 1;
	}
	
	/**
	 * Prints the BUILD_DATE field and returns 0.
	 */
	public int DAMMELA() {
		System.out.println("Build date: " + BUILD_DATE);
		return 0;
	}
	
	public int statusinfo() {
	    return (new StatusInfo(extensionID)).run();
	}
	
	public int srvstart() {
	    return (new SrvStart(extensionID)).run();
	}
	
	public int srvstop() {
	    return (new SrvStop(extensionID)).run();
	}
	
	/**
	 * Passes both arguments through to the stop command.
	 */
	public int srvstop(String s1, String s2) {
	    return (new SrvStop(extensionID)).run(s1,s2);
	}
	
	public int backupconf() {		
	    return (new BackupConf(extensionID, null, resourceBundleName)).run();
	}
	
	public int restoreconf() { 	    
	    return (new RestoreConf(extensionID).run());
	}
	
	public int dataimp(String[] args) {
	    // Starts at 1, so an EdiException, which is caught with no message printed here, makes the
	    // method return 1.
	    int status = 1;
	    
	    try{
	        status = Edi.run(new ImportCommand(args));
	        
	    }catch(EdiException ex){	
	    }
	    
	    return status;
	}
	
	public int dataexp(String[] args) { 
	  // Same pattern as dataimp: 1 is returned when the export raises an EdiException.
	  int status = 1;
	  
	  try{
	      status = Edi.run(new ExportCommand(args));
	      
	  }catch(EdiException ex){	
	  }
	  
	  return status;
	}
	
	
	public int xml2csv(String[] args) {
	  // Only EdiException is caught; the conversion's status is returned otherwise, and 1 after
	  // that exception.
	  int status = 1;
	  
	    try{
	        status = (new Xml2csv(args)).run();
	    
	    }catch(EdiException ex){
	    }
	  
	    return status;
	}
	
	
	public int csv2xml(String[] args) {
	  // Reverse of xml2csv, with the same status rule: 1 after an EdiException.
	  int status = 1;
	  
	    try{
	        status = (new Csv2xml(args)).run();
	    
	    }catch(EdiException ex){
	    }
	  
	    return status;
	}
	
	public int viewer(String[] commandTokens) {
	    return (new Viewer(extensionID, commandTokens)).run();
	}
	
	public int pdtool() {
        return (new Pdtool(extensionID)).run();
	}
	
	public int info() {
	    return (new Info(extensionID, resourceBundleName)).run();
	}
	
	public int dbpasswd() {
	    return (new DBPasswd(extensionID, resourceBundleName)).run();
	}
	
	
	public int logreload(String[] commandTokens) { 
	    return ((new Logreload(extensionID, resourceBundleName, commandTokens)).run());
	}
	
	/**
	 * IOException is not caught here and reaches the caller of the command method.
	 */
	public int impcat(String importedFileName) throws IOException {
	    return ((new ImpCat(extensionID, resourceBundleName, importedFileName)).run());
	}
	
	public int migcat(String importedCatalogs) throws IOException {
	    return ((new MigrateCat(extensionID, resourceBundleName, importedCatalogs)).run());
	}
	
	public int impmap(String importFileName) {		
	    return (new ImpMap(extensionID, resourceBundleName, importFileName).run());
	}
	
	public int expmap(String[] commandTokens) { 	    
	    // Unlike the other commands, it is built without the extension ID.
	    return ( new ExpMap(resourceBundleName, commandTokens).run());
	}
	
	public int kstoreupdate() {
	    return ((new KeyStoreUpdate(extensionID, resourceBundleName)).run());
	}
	
	public int eeimport(String[] commandTokens) { 	    
	    // The third command routed through Edi.run; an EdiException gives status 1.
	    int status = 1;
	    
	    try {
	        status = Edi.run(new EeImportCommand(commandTokens));
	    } catch(EdiException ex) { }
	    
	    return status;
	}
	
	public int agtremap(String inputFile) {
	    return (new AgtRemap(extensionID, resourceBundleName, inputFile)).run();
	}
	
	public int generateagentid(String[] commandTokens) {
	    // The initial 1 is always overwritten by run(); nothing is caught, so any exception from
	    // the command reaches the caller.
	    int status = 1;
	
        status = (new GenerateAgentId(commandTokens)).run();
		
	    return status;
	}
	
	public int exportagentid(String[] commandTokens) {
	    int status = 1;
	
        status = (new ExportAgentId(commandTokens)).run();
		
		return status;
		}
	public int convertcertificate(String[] commandTokens) {
		int status = 1;
		
		// As with generateagentid, the status is whatever run() returns.
		status = (new ConvertCertificate(commandTokens)).run();
		
		return status;
	}
	
	/**
	 * Uses the five-argument DBPasswd form, so the new user ID, password and driver are supplied
	 * directly instead of coming from the no-argument dbpasswd path.
	 */
	public int cvtdbpasswd(String newUserid, String newPassword, String driver) {
	    return ((new DBPasswd(extensionID,resourceBundleName,newUserid,newPassword,driver)).run());
	}
	
	public int purgedatabase(String[] commandTokens) {
	    // The command tokens are passed through unchanged.
	    return (new PurgeDatabase(commandTokens)).run();
	}
}
