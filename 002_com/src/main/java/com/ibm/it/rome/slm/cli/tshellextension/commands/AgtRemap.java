/*
 * Runs an agent-remapping import from a single file for the CLI. The constructor stores the path
 * and loads a resource bundle. run strips surrounding quotes and resolves a relative path against
 * the CLI root. It then points the error-report directory at the file's folder and executes an
 * import command on the resolved path. Finally it prints the import statistics and returns 0 on
 * success or 1 on any failure.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentRemapping;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.ImportCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.log.Level;

import java.io.File;
import java.util.ResourceBundle;

public class AgtRemap  implements ITLMServerCLIDefs  {   

	static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. All rights reserved.";
	private static final String fileSep = File.separator;
	private static final String CLIPATH = "cli" + fileSep; 
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgtRemap.class);
	
	private int   componentId;
	private String fileToBeImported;
	private ResourceBundle  resourceBundle;
	private ImportCommand command;
	
	public static String errorReportDirectory = null;

	/**
	 * Constructor
	 */
	public AgtRemap(int componentId, String resourceBundlePackage, String path) {
		
		trace.entry("AgtRemap");
		
		this.componentId = componentId;
		fileToBeImported = path;
		this.resourceBundle = ResourceBundle.getBundle(resourceBundlePackage);
		
		trace.exit("AgtRemap"); 
	}
	
		
	public int run() {

		trace.entry("run");

		int  returnCode = 1;
		
		// Strips one pair of enclosing double quotes, so "\"maps/remap.xml\"" becomes
		// maps/remap.xml before any path checks.
		if( fileToBeImported.startsWith ("\"") && fileToBeImported.endsWith ("\"")) 
			fileToBeImported = fileToBeImported.substring(1, fileToBeImported.length() - 1);
				
	    File ficfile = new File(fileToBeImported);
	    String importPath = fileToBeImported;
	    
	    // Utilizzo una logica analoga a quella di itlmCli per stabilire il path dei file, rispetto ai quali
	    // verranno calcolati i path dei file di remapping.
	    if(!ficfile.isAbsolute()){	    
	    	// A relative path is joined directly after the CLI root and the "cli" folder. For
	    	// example, data/remap.xml becomes cliRoot + "cli" + separator + "data/remap.xml".
	    	importPath = SlmRoot.getInstance().getCliRoot() + CLIPATH + fileToBeImported;
    	}
		
		// Error reports go to the folder that holds the resolved import file.
		AgentRemapping.setErrReportingDir(new File(importPath).getParent().toString());
		
		String filepath[] = new String[1];
	     filepath[0] = importPath;

		// Set up the command from the arguments, execute it and print the statistics.
		try { 

		    command = new ImportCommand(filepath);

		    command.execute(); 
			returnCode = 0;

		} catch (EdiException ce) {	
			// Only an EdiException is traced. Other exceptions instead print the generic
			// internal-error message.
			returnCode = 1;
			trace.jerror("run", ce);
		} catch( Exception oe) {  
			returnCode = 1;
			EdiBundle.printMessage("edi.InternalError", null, Level.ERROR,
									"ImpBundle", "run");
		} 
		finally {
		  // Statistics are printed whenever the command object was built, even if execute failed.
		  if (command != null) 
			  command.printStatistics();
		}
			   	    
		trace.exit("run");
		
	    return returnCode;
	}     


}
