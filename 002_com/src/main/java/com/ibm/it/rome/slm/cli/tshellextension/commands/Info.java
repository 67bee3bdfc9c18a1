/*
 * Prints three labelled lines to standard output: a fixed version string, the install path from
 * SlmRoot and the database name from SlmSystem. Labels come from the resource bundle named by the
 * caller. If any lookup or print throws, a properties error is printed and logged instead, and run
 * still returns 0.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

import java.util.ResourceBundle;

/**
 * <p>Description: Info on the ITLM Instance.</p>
 */

public class Info implements ITLMServerCLIDefs {
	
	static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2010. All rights reserved.";
	
	private ResourceBundle commandBundle;
	private TraceHandler.TraceFeeder trace;
	private static final String PROPERTIES_ERROR = "propertiesLoadError";
	private static final String VERSION = "slmVersion";
	private static final String INSTALL_PATH= "installPath";
	private static final String DBNAME= "dbName";
	private String confDirPath;
    private int componentId;
	
	public Info(int pComponentId, String pResourceBundle){
		componentId = pComponentId;
		trace = new TraceHandler.TraceFeeder (Info.class);
		// Used only as the log location argument of CliLogger.logMessage on the error path.
		confDirPath = SlmRoot.getInstance().getConfFileLocation();
		commandBundle = ResourceBundle.getBundle(pResourceBundle);
		
	}
	/**
	 * Returns 0 in every case, so the exit code never reports a failed lookup.
	 */
	public int run(){
		
		  trace.entry("Info.run()");
		  
		 
		  try{
		  	trace.data("InfoService initializing resources ");
			
			//retrieve install path
			String installPath = SlmRoot.getInstance().getInstallPath();
			//retrieve version info
			String version = "2.3";
			
			trace.data("InfoService loading database name from property file ");
			SlmSystem slm = SlmSystem.getInstance();
			// get the name of the DB
			String dbName = slm.getDbProperty("dbName");
			// display the info to the user
			System.out.println(commandBundle.getString(VERSION)
								+ "   : " + version);
			System.out.println(commandBundle.getString(INSTALL_PATH) 
								+ "  : " + installPath);
            System.out.println(commandBundle.getString(DBNAME) 
            					+ " : " + dbName);
			}
			catch(Exception e){
				System.out.println(commandBundle.getString(PROPERTIES_ERROR));
				// Lines already printed before the exception stay on the console; only the error
				// message follows them.
				CliLogger.logMessage(Level.ERROR,this,"doExecute",PROPERTIES_ERROR,null,componentId,confDirPath);
			}
			trace.exit("Info.run()");

			return 0;
	}

}
