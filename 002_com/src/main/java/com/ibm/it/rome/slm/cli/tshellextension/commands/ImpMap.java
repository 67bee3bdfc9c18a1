/*
 * Resolves the mapping file name given on the command line and hands it to ImportCommand, which
 * does the actual import. The constructor stores the raw name and loads the message bundle. run
 * strips surrounding quotes, then turns a relative name into an absolute one under the cli folder
 * of the CLI root. It then executes the command and prints its statistics whether or not it
 * succeeded. run returns 0 on success and 1 on any failure.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.ImportCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.log.Level;

import java.io.File;
import java.util.ResourceBundle;

/**
 * <p>Description: Imports a mapping file into the DB
 * the functionality is same as EDI</p>
 */
public class ImpMap implements ITLMServerCLIDefs {
	
	static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2005. All rights reserved.";
	
	private static final String fileSep = File.separator;
	private static final String CLIPATH = "cli"+fileSep;
	
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ImpMap.class);
	
	private int componentId;
	private String fileToBeImported;
	private ResourceBundle resourceBundle;
	private ImportCommand command;
	
	public ImpMap(int componentId, String resourceBundle, String inpFile){
		trace.entry("ImpMap");
		this.componentId = componentId;
		//initialize and store the values passed in
		fileToBeImported = inpFile;
		//store the resourceBundle for message retrieval
		this.resourceBundle = ResourceBundle.getBundle(resourceBundle);
		trace.exit("ImpMap");
	}
	
	public int run(){
		trace.entry("run");
		
		// Stays 1 unless execute returns normally, so every caught exception ends as exit code 1.
		int returnCode = 1;
	
		        
        
        // strip off the double quotes        
        if (fileToBeImported.startsWith("\"") && fileToBeImported.endsWith("\"")) {
        	// Only a name that both starts and ends with a quote is stripped, e.g. "map.xml" with
        	// quotes becomes map.xml; a lone leading quote is kept.
        	fileToBeImported = fileToBeImported.substring(1, fileToBeImported.length() - 1);
        }
             
		//get the absolute path if it is a relative path
    	  File file = new File(fileToBeImported);
    	  String completeFilename;

    	  if (!file.isAbsolute()) {
    	  	// Relative names resolve against the CLI root plus the cli folder, not the working
    	  	// directory, e.g. map.xml becomes the CLI root, then cli, a separator and map.xml.
    	  	completeFilename = SlmRoot.getInstance().getCliRoot()+CLIPATH+
    	  			fileToBeImported;
    	  } else {
    	  	completeFilename = fileToBeImported;
    	  }
    	  String sArgs[] = {completeFilename};

		try
        {
            command = new ImportCommand(sArgs);
	          
            command.execute();
            // Reached only when execute throws nothing.
            returnCode = 0;
        }
        catch(EdiException ediException)
        {	
        	trace.jerror("run", ediException);
        }
        catch(Exception e)
        {        
        	EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, "ImpBundle", "run");	
        } finally {
			// command is still null if the ImportCommand constructor threw, so statistics are
			// printed only once a command exists, after success or failure alike.
			if (command != null) {
				command.printStatistics();
			}
        }
        trace.exit("run");	
        return returnCode;
    }
}
