/*
 * Wraps an agent-delete command for the CLI. The constructor builds the command from the given
 * arguments and passes any construction error up to the caller. run executes it and turns the
 * outcome into a status code: 0 on success, 1 on failure.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.AgentDeleteCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.log.Level;

public class AgentDel implements ITLMServerCLIDefs {   
	
	static final String COPYRIGHT = "(C) Copyright Example Software Co. 2006. All rights reserved.";
	 private AgentDeleteCommand command = null;
	
	public AgentDel(String path[]) throws EdiException {
		
		try { 
			command = new AgentDeleteCommand (path);
		} catch (EdiException ce) { 
			command = null;
			throw ce; 
		} 
	}
	
	
	
	public int run() {
		
	    int returnCode = 1;
	    
	  
	    try { 
		    command.execute(); 
		    returnCode = 0;
		    
		  } catch (EdiException ce) {
			// An EdiException becomes status 1 without printing anything here. Only other
			// exceptions get the generic internal-error message.
			returnCode = 1;
	      } catch (Exception e) {  
	    	returnCode = 1;
	    	EdiBundle.printMessage("edi.InternalError", null, Level.ERROR,
								"AgentDel", "run");
	      } 	

    
	    return returnCode;
	}     
}
