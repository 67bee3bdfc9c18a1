/*
 * Applies the outcome that a server reports for a command it was given. upload loads the command
 * by id into the shared command field and checks that a command aimed at a server comes from that
 * same server. A failed command goes to CommandHandler's failure management. A successful one must
 * be in status 1 or 3; its action code then picks changeDivision, changeNode or deactiveAgent.
 * Each problem sets the return code, and upload stops at the first one.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.CommandHandler;
import com.ibm.it.rome.slm.admin.bl.CommandInfo;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.CommandCodes;
import com.ibm.it.rome.slm.system.SlmException;

public class UploadCommandResults extends BlService implements CommandCodes {
	private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
	
	/**
	 * upload sets this before calling changeDivision or changeNode, which read the target id and
	 * parameters from it, so they must run only after a successful lookup.
	 */
	private CommandInfo command;
	
	public UploadCommandResults(Server server){
		super(server, 7, "upload command results");
		}

	/**
	 * The results are taken by upload, once execute has registered the service call.
	 */
	protected boolean executeService() {
		return true;
	}

	/**
	 * Loads the agent named by the command's target id, sets its division to the first command
	 * parameter parsed as a long, and saves it. The load error code CODDB2002E sets -503, and any
	 * other load or save error sets -999. upload reads the return code after the switch.
	 */
	private void changeDivision(){
		trace.trace("Change division command in execution");

		long commandId = command.getCommandId();
		long agentId;
		Long divisionId;
		Agent agent = new Agent();

		agentId = command.getTargetId();
		try {
			agent.load(agentId);
		}
		catch (SlmException slme){
			if ("CODDB2002E".equals(slme.getErrorCode())) {
				trace.trace("Not existing agent to apply command");
				setReturnCode(-503);
				return;
			} else {
				trace.trace("Internal error caused by agent retrieving");
				setReturnCode(-999);
				return;
			}
		}

		// The first parameter must be a decimal long string.
		divisionId = new Long(command.getParameters()[0]);
		if (divisionId == null) {
			trace.trace("You cannot change division to a null one!");
			setReturnCode(-503);
			return;
			}
			
		agent.setDivisionOid(divisionId);
		
		try {
			agent.save();
		}
		catch (SlmException slme){
			trace.trace("Internal error caused by agent saving");
			setReturnCode(-999);
			return;
		}
	}
	
	/**
	 * Follows the same steps as changeDivision, but stores the parsed first parameter as the
	 * agent's node id.
	 */
	private void changeNode(){
		trace.trace("Change node command in execution");

		long commandId = command.getCommandId();
		long agentId;
		Long nodeId;
		Agent agent = new Agent();

		agentId = command.getTargetId();
		try {
			agent.load(agentId);
		}
		catch (SlmException slme){
			if ("CODDB2002E".equals(slme.getErrorCode())) {
				trace.trace("Not existing agent to apply command");
				setReturnCode(-503);
				return;
			} else {
				trace.trace("Internal error caused by agent retrieving");
				setReturnCode(-999);
				return;
			}
		}

		nodeId = new Long(command.getParameters()[0]);
		if (nodeId == null) {
			trace.trace("You cannot change division to a null one!");
			setReturnCode(-503);
			return;
			}
			
		agent.setNodeOid(nodeId);
		
		try {
			agent.save();
		}
		catch (SlmException slme){
			trace.trace("Internal error caused by agent saving");
			setReturnCode(-999);
			return;
		}
	}	

	private void deactiveAgent() {
	}

	public void upload(long commandId, boolean success, String[] results)
	{
		int issueStatus;
    	trace.trace("Upload command results service in progress...");     		

		CommandHandler commandHandler = new CommandHandler();
		Number[] symbols = new Number[2];

			// A nonzero code already set by the base class ends the upload before the lookup.
			if (getReturnCode() != 0)
				return;

		try {
			command = commandHandler.getByOid(commandId);
		}
    	catch (SlmException slme){
     		// CODDB2002E from the lookup sets -504, and every other lookup error sets -999.
     		if ("CODDB2002E".equals(slme.getErrorCode()))	         	
	     		setReturnCode(-504);
			else
				setReturnCode(-999);
			return;
		}
		
		// For target type 0 the target id must equal this server's id. Other target types skip
		// this check.
		if (command.getTargetType() == 0 && serverId != command.getTargetId()) {
				setReturnCode(-503);
			trace.trace("Server not expected to send command results");
			return;
			}
			
		// In case of command unsuccessful, just update its status
		if (!success){
    		// A failed command only goes through the handler's failure management. No action runs
    		// and its status is not checked.
    		try 
    		{
    			commandHandler.commandFailureManagement(commandId);    		   		
    		}
    		catch (SlmException slme) 
    		{
    			setReturnCode(-999);    			
    			return;
    		}
 			// The status shown in the trace is the fixed number 2, not a value read back from the
 			// handler.
 			symbols[0] = new Long(commandId);
    		symbols[1] = new Integer(2);
  			trace.data("Just put the " + symbols[0] + " command in the " + symbols[1] + " status");    		
    		return;
		}
		

		// Else, command executions
		
		// Before even validating results, check if the command can be get back again

		try{
			// Only statuses 1 and 3 continue. issueStatus is set here or the method returns, so
			// the completion test below always has a value.
			issueStatus = commandHandler.checkStatus(commandId);
			if (issueStatus != 1 && issueStatus != 3) {
				trace.trace("Wait or failed command.. Unable to upload results for these types of commands");
				setReturnCode(-503);
				return;
				}
		}
		catch (SlmException slme){
			if ("CODDB2102E".equals(slme.getErrorCode())) {
				trace.trace("Not to be confirmed command cannot receive results");
				setReturnCode(-503);
				return;
			} else {
				trace.trace("Internal error checking the command state");
				setReturnCode(-999);
				return;
			}
		}
				
		// Then, perform what the command asked to do.
		// ***Here insert all the code related to upload results of commands***
		switch (command.getAction()){
			// Actions 1 to 3 are agent commands and need target type 1. Any other action code
			// falls to the empty default and changes nothing.
			case 1:
				if (command.getTargetType() != 1) {
					trace.trace("You cannot apply an agent command to a runtime!");
					setReturnCode(-503);
					return;
					}
				changeDivision();
				break;
			case 2:
				if (command.getTargetType() != 1) {
					trace.trace("You cannot apply an agent command to a runtime!");
					setReturnCode(-503);
					return;
					}
				changeNode();
				break;
			case 3:
				if (command.getTargetType() != 1) {
					trace.trace("You cannot apply an agent command to a runtime!");
					setReturnCode(-503);
					return;
					}
				deactiveAgent();
				break;				
			// *** Others operations to be inserted here
			default:
		}
		
		// An action that failed leaves its code set, so completion is skipped.
		if (getReturnCode() != 0)
			return;
		
		// If we have not to be confirmed, please delete the command
		if (issueStatus == 1 && results == null) {
			try {
				commandHandler.manageCompletion(commandId, null);
			}
			catch (SlmException slme){
				trace.trace("Internal error occurred during command deletion");
				setReturnCode(-999);
				return;
			}
		}
		trace.trace("Upload command results service completed");
	}
}
