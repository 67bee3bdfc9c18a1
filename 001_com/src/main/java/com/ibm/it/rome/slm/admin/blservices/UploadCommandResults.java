package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.CommandHandler;
import com.ibm.it.rome.slm.admin.bl.CommandInfo;
import com.ibm.it.rome.slm.system.CommandCodes;
import com.ibm.it.rome.slm.system.SlmException;

public class UploadCommandResults extends BlService implements CommandCodes {
	private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
	
	private CommandInfo command;
	
	public UploadCommandResults(long invokerId, String systemId){
		super();
		setErrorCode(0);

		short serviceCode = 7;
		String service = new String("upload command results");
		
		trace=new TraceHandler.TraceFeeder(this);
		setErrorCode(serverValidation(invokerId, systemId, serviceCode, service));
		trace.data("Server validated with error code: " + getErrorCode());

		}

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
				setErrorCode(-503);
				return;
			} else {
				trace.trace("Internal error caused by agent retrieving");
				setErrorCode(-999);
				return;
			}
		}

		divisionId = new Long(command.getParameters()[0]);
		if (divisionId == null) {
			trace.trace("You cannot change division to a null one!");
			setErrorCode(-503);
			return;
			}
			
		agent.setDivisionOid(divisionId);
		
		try {
			agent.save();
		}
		catch (SlmException slme){
			trace.trace("Internal error caused by agent saving");
			setErrorCode(-999);
			return;
		}
	}
	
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
				setErrorCode(-503);
				return;
			} else {
				trace.trace("Internal error caused by agent retrieving");
				setErrorCode(-999);
				return;
			}
		}

		nodeId = new Long(command.getParameters()[0]);
		if (nodeId == null) {
			trace.trace("You cannot change division to a null one!");
			setErrorCode(-503);
			return;
			}
			
		agent.setNodeOid(nodeId);
		
		try {
			agent.save();
		}
		catch (SlmException slme){
			trace.trace("Internal error caused by agent saving");
			setErrorCode(-999);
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

			if (getErrorCode() != 0)
				return;

		try {
			command = commandHandler.getByOid(commandId);
		}
    	catch (SlmException slme){
     		if ("CODDB2002E".equals(slme.getErrorCode()))	         	
	     		setErrorCode(-504);
			else
				setErrorCode(-999);
			return;
		}
		
		if (command.getTargetType() == 0 && serverId != command.getTargetId()) {
				setErrorCode(-503);
			trace.trace("Server not expected to send command results");
			return;
			}
			
		// In case of command unsuccessful, just update its status
		if (!success){
    		try 
    		{
    			commandHandler.commandFailureManagement(commandId);    		   		
    		}
    		catch (SlmException slme) 
    		{
    			setErrorCode(-999);    			
    			return;
    		}
 			symbols[0] = new Long(commandId);
    		symbols[1] = new Integer(2);
  			trace.data("Just put the " + symbols[0] + " command in the " + symbols[1] + " status");    		
    		return;
		}
		

		// Else, command executions
		
		// Before even validating results, check if the command can be get back again

		try{
			issueStatus = commandHandler.checkStatus(commandId);
			if (issueStatus != 1 && issueStatus != 3) {
				trace.trace("Wait or failed command.. Unable to upload results for these types of commands");
				setErrorCode(-503);
				return;
				}
		}
		catch (SlmException slme){
			if ("CODDB2102E".equals(slme.getErrorCode())) {
				trace.trace("Not to be confirmed command cannot receive results");
				setErrorCode(-503);
				return;
			} else {
				trace.trace("Internal error checking the command state");
				setErrorCode(-999);
				return;
			}
		}
				
		// Then, perform what the command asked to do.
		// ***Here insert all the code related to upload results of commands***
		switch (command.getAction()){
			case 1:
				if (command.getTargetType() != 1) {
					trace.trace("You cannot apply an agent command to a runtime!");
					setErrorCode(-503);
					return;
					}
				changeDivision();
				break;
			case 2:
				if (command.getTargetType() != 1) {
					trace.trace("You cannot apply an agent command to a runtime!");
					setErrorCode(-503);
					return;
					}
				changeNode();
				break;
			case 3:
				if (command.getTargetType() != 1) {
					trace.trace("You cannot apply an agent command to a runtime!");
					setErrorCode(-503);
					return;
					}
				deactiveAgent();
				break;				
			// *** Others operations to be inserted here
			default:
		}
		
		// If we have not to be confirmed, please delete the command
		if (issueStatus == 1 && results == null) {
			try {
				commandHandler.manageCompletion(commandId, null);
			}
			catch (SlmException slme){
				trace.trace("Internal error occurred during command deletion");
				setErrorCode(-999);
				return;
			}
		}
		trace.trace("Upload command results service completed");
	}
}
