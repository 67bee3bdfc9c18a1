package com.ibm.it.rome.slm.cli.tshellextension;

import com.ibm.it.rome.common.serviceability.CliConfig;
import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.access.InitializationException;
import com.ibm.it.rome.slm.access.ItlmLogManager;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.catalogmanager.trace.CatMgrTraceHandler;
import com.ibm.it.rome.slm.cli.tshell.TShellExtension;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Pdtool;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Viewer;
import com.ibm.it.rome.slm.cli.tshellextension.commands.catman.CatExp;
import com.ibm.it.rome.slm.cli.tshellextension.commands.catman.CatImp;
import com.ibm.it.rome.slm.cli.tshellextension.commands.catman.SWDCatImp;
import com.ibm.it.rome.slm.cli.tshellextension.commands.catman.StatusInfo;
import com.ibm.it.rome.slm.cli.tshellextension.util.CatmanCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.ProcessLocker;
import com.ibm.log.Level;
import com.ibm.log.util.LogUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ITLMCatalogManager extends TShellExtension implements CatmanCLIDefs {

	static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. "	+ "All rights reserved.";

    public static String ITLM_CLI_PATH        = "itlm.clipath";
	public static String EXTENSION_NAME       = "ITLCMCatalogManager";
	public static String EXTENSION_PROMPT     = "ITLCM Catalog Manager";
	private String userName = null;
	private String userPassword = null;
	private static ProcessLocker.LockId clilock = null;

	// Set of the available commands.
	private static final Set	availableCommands = new HashSet();

	static {
		// Names accepted by help(String); a command missing from this set is reported as bad even
		// if a method for it exists, as swdcatimp does.
		availableCommands.add ("catimp");
		availableCommands.add ("catexp");
		availableCommands.add ("statusinfo");
		availableCommands.add ("pdtool");
		availableCommands.add ("viewer");
	}
	
	/**
	 * Constructor.
	 * @throws InitializationException 
	 */
	public ITLMCatalogManager ()  throws InitializationException{
		super();
		
		loggingInitialization();
		CmdMessagePrinter.printMessage("copyright",
			new Object[] { System.getProperty("os.name") },
			this,
			"ITLMCatalogManager"
		);
	}
	
	/**
	 * Constructor for RSH Commands
	 * needs userName and userPassword
	 * @throws InitializationException 
	 */
	public ITLMCatalogManager( String userName, String userPassword )  throws InitializationException{
		this();
		
		this.userName = userName;
		this.userPassword = userPassword;	
	}
	
	/**
	 * This method is called by the super-class and must return the name of the resource-bundle
	 * to be used in the extension.
	 * @return The name of the resource-bundle to be used in the extension.
	 */
	protected String retrieveResourceBundle() { return "catmanCommands"; }
	
	/**
	 * This method is called by the super-class and must return the ID of the extension.
	 * @return The ID of the extension.
	 */
	protected int retrieveExtensionID()	{ return 2; }
	
	/**
	 * This method is called by the super-class and must return the path of
	 * the directory in which the log file is to be stored.
	 * @return The path of the directory in which the log file is to be stored.
	 */
	protected String retrieveLogFileDirPath() {
		
    	CliConfig cfg = null;
    	String log_dir_path = null;
		File dir = null;
        
		try {
			// On any failure to load the "catman" configuration the trace is printed and null is
			// returned as the directory path.
			cfg = CliConfig.getInstance("catman");
        } catch ( Exception e ) {
        	e.printStackTrace();
        	return null;
        }
        
        // Log files go under <logDir>/trace/cli.
        log_dir_path =	cfg.getLogDir()	+ File.separator + "trace"+ File.separator	+ "cli";
        dir = new File (log_dir_path);
        // mkdir creates only the last level, so nothing is created when <logDir>/trace is missing,
        // and its result is not checked.
        if (!dir.exists())
           dir.mkdir();
       	return log_dir_path;
	}
	
	/**
	 * This method is called by the super-class and must return the path of
	 * the directory in which the message-file is stored.
	 * @return The path of the directory in which the message-file is stored.
	 */	
	protected String retrieveMsgFileDirPath() {
		
    	CliConfig cfg = null;
    	String msg_dir_path = null;
		File dir = null;
        
    	try {
			cfg = CliConfig.getInstance("catman");
        } catch ( Exception e ) {
        	e.printStackTrace();
        	return null;
        }
        
        // Message files go under <logDir>/message/cli; the same single-level mkdir rule applies.
        msg_dir_path = cfg.getLogDir()+ File.separator + "message" + File.separator + "cli";
        dir = new File (msg_dir_path);
        if (!dir.exists()) dir.mkdir();
        return msg_dir_path;
	}
		
	/**
	 * This method is called by the super-class and must return the path
	 * of the logging configuration file.
	 * @return The path of the logging configuration-file.
	 */
	protected String retrieveLogConfFilePath() {
		// Comes from the "itlm.clipath" system property, and is null when that property is not
		// set.
		return System.getProperty(ITLM_CLI_PATH);
	}
	
	/**
	 * This method initializes the logging services.
	 */
	protected void loggingInitialization(){

		// Fixed level handed to ItlmLogManager.createInstance; it is not read from configuration.
		int	log_level = 2;	// Default log_level...
		
		CmdMessagePrinter.setMessageBundle(resourceBundleName);
				
		try {
			// Must precede createInstance so that log resources are loaded through the system
			// class loader.
			LogUtil.setDefaultResourceClassLoader(ClassLoader.getSystemClassLoader());
			
			//Initialize the CLI loggers... 
			ItlmLogManager.createInstance(logFileDirPath, msgFileDirPath, logConfFilePath, log_level);
		} catch ( Exception e ) {
			// Failures are printed but not rethrown, so construction carries on without logging.
			e.printStackTrace();
			CmdMessagePrinter.printMessage("common.internalError",
				this.getClass(),
				"loggingInitialization"
			);
		}
	}
	
	/**
	 * Deletes all resources used by the extension.
	 * @return Status code (0 == successful). 
	 */
	public int extensionFinalization() {
  	
	     // Releases the singletons; always returns 0.
	     MessageGenerator.deleteInstance();
	     CatMgrTraceHandler.deleteInstance();
	     LogConfig.deleteInstance();
		return 0;			
	}
	
	/**
	 * Checks that another instance of the CLI is not running.	
	 */
	protected void uniqueCli() throws InitializationException{
		
		//Control that another instance of the CLI is not running.
	    try {
	      // The lock file is named <clipath><SEP>cli. A second running CLI makes engage throw, and
	      // the lock is kept in a static field.
	      clilock = ProcessLocker.engage(System.getProperty(ITLM_CLI_PATH) + ITLMServerCLIDefs.SEP + "cli");
	    } catch (InitializationException ie) {
			System.out.println();
			System.out.println(CmdMessagePrinter.getMessageString("locked"));
			System.out.println();
			// The "locked" message is printed before rethrowing so that the user sees why startup
			// stopped.
			throw ie;
	    }  
	}	
	
	/*** Commands  ***/

	/**
	 * Displays a "how to" use the CLI.
	 * @return Status code (0 == successful).
	 */
	public int help() {
		System.out.println();
		System.out.println(CmdMessagePrinter.getMessageString("help"));
		System.out.println();
		return 0;
	}
	
	/**
	 * Displays the description and syntax of the given command.
	 * @return Status code (0 == successful).
	 */
	public int help(String command_name) {
		if (availableCommands.contains(command_name)) {
			System.out.println();
			System.out.println(CmdMessagePrinter.getMessageString(command_name + ".description"));
			System.out.println(CmdMessagePrinter.getMessageString(command_name + ".syntax"));
			System.out.println();
			return 0;
		} else {
			System.out.println(CmdMessagePrinter.getMessageString("help.badcmd"));
			System.out.println(CmdMessagePrinter.getMessageString("help.syntax"));
			return 1;
		}
	}

	/**
	 * Displays a wrong command error message.
	 * @return A status code; this is always 1.
	 */
	public int issueBadCommandMessage() { 

    	String msg = null;
   	
		// When the "help.badcmd" message cannot be resolved, nothing is printed or logged, but 1
		// is still returned.
		if ((msg = CmdMessagePrinter.getMessageString("help.badcmd")) != null) { 
			System.out.println();
			System.out.println(msg);
			CliLogger.logMessage(Level.ERROR, this.getClass().getName(),
									"issueBadCommandMessage",
						   "help.badcmd", null, extensionID);
			System.out.println();
		}
		
		return 1;
	}
	
	/**
	 * Displays a wrong number of parameters syntax message.
	 * @param methodName The name of the command whose syntax is displayed.
	 * @param className The argument of the wrong number of arguments message.
	 * @return A status code; this is always 1.
	 */
	public int issueSyntaxErrorMessage(String methodName, String className) { 

    	String msg = CmdMessagePrinter.getMessageString("wrongNumberOfArgs", new Object[]{className});
    	String syntax = CmdMessagePrinter.getMessageString(methodName + ".syntax");
   	
		// Prints only when both messages resolve. The log entry reuses the "help.badcmd" key.
		if (syntax != null && msg != null) { 
			System.out.println();
			System.out.println(msg);
			System.out.println(syntax);
			CliLogger.logMessage(Level.ERROR, this.getClass().getName(),"issueSyntaxErrorMessage",
								"help.badcmd", null, extensionID);
			System.out.println();
		}
		
		return 1;
	}

	/**
	 * This method offers access to the viewer function.
	 * @param p Parameters.
	 * @return Status code (0 == successful).
	 */
 	public int viewer(String[] p) {

		Viewer viewer = new Viewer(extensionID, p);
		return viewer.run();
	}
 	
	/**
	 * This method offers access to the "pricing tool" function.
	 * @return Status code (0 == successful).
	 */
 	public int pdtool() {

		Pdtool viewer = new Pdtool(extensionID);
		return viewer.run();
	}  
 	
	/**
	 * This method offers access to the catimp function.
	 * @param p Parameters.
	 * @return Status code (0 == successful).
	 */
 	public int catimp (String p[]) {
 		        
		CatImp impcat = new CatImp(p); 
		return impcat.run(); 
 	}


     /**
	 * This method offers access to the swdcatimp function.
	 * @param p Parameters.
	 * @return Status code (0 == successful).
	 */
 	public int swdcatimp (String p[]) {
 		     
 	
		SWDCatImp impcat = new SWDCatImp(p); 
		return impcat.run(); 
 	}

	/**
	 * This method offers access to the catexp function.
	 * @param p Parameters.
	 * @return Status code (0 == successful).
	 */
 	public int catexp(String p[]) {
	       	
 		CatExp expcat = new CatExp(p); 
		return expcat.run();        
 	}
  	
 /**
  * This method offers access to the statusinfo function.
  * @return Status code (0 == successful).
  */
  public int statusinfo() { 
  	StatusInfo statusInfo = new StatusInfo(); 
  	return statusInfo.run();
  }
}
