package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.CommandHandler;
import com.ibm.it.rome.slm.admin.bl.CommandInfo;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class DownloadCommands extends BlService {
	private static final String COPYRIGHT =
		"(C) Copyright Example Software 2001-2002.  All rights reserved.";

	public DownloadCommands(Server server) {
		super(server, 6, "download commands");
	}

	/**
	 * The commands are handed out by download, once execute has registered the service call.
	 */
	protected boolean executeService() {
		return true;
	}

	/*
	 * download in list<commandinfo> command_type
	 */
	public List download(int commandType) {
		trace.trace("Download Commands service in progress... ");
		
		//if an error occurred, return
		Vector result = new Vector();
		if (getReturnCode() != 0) {
			return null;
		}
		//if commandtype is runtime 
		
		if (commandType == 0) {
			result = (Vector) downloadRuntimeCommands();
			
		} else {//if commandtype is agent 
			AgentHome ah = new AgentHome();
			//retrieve all the agents installed in the server
			Enumeration ea = null;
			try {
				// Code 2002 means the server has no agents: null is returned but the error code
				// stays 0. Other errors set -999.
				ea = ah.findByCustomerServer(customerId, serverId);
			} catch (SlmException se) {
				// 2002: no agent found for this server
				if ("CODDB2002E".equals(se.getErrorCode())) {
					trace.trace("This server has no agents plugged!");
				} else {
					setReturnCode(-999);
				}
				return null;
			}
			//pick an agent a time
			while (ea.hasMoreElements()) {
				long agentId = ((Long) ea.nextElement()).longValue();
				//store all the commands for the agent
				List agentCommands = downloadAgentCommands(agentId);
				if (agentCommands == null) {
					return null;
				}
				result.addAll(agentCommands);
			}
		}
		trace.trace("Download Commands service completed");
		return result;
	}
	
	/** downloadAgentCommands() 
		return all the commands directly addressed to the agent idAgent
	*/
	private List downloadAgentCommands(long idAgent) {

		CommandHandler ch = new CommandHandler();
		Vector agentCom = new Vector();
		CommandInfo agentComToBeConf = null;
		Vector wConf = null;
		try {
			// Code 2002 means there are none, and the step is skipped without an error; any other
			// code sets -999 and returns null.
			wConf = ch.getWithoutConfCommands(1, idAgent);
			} catch (SlmException se) {
				if (!"CODDB2002E".equals(se.getErrorCode())) {
					setReturnCode(-999);
					return null;
				}
				wConf = null;
			}

			try {
				agentComToBeConf = ch.getWithConfCommand(1, idAgent);
			} catch (SlmException se) {
				trace.trace("Agent to be confirmed command retrieving failed with code: ({0})", se.getErrorCode());
				if (!"CODDB2002E".equals(se.getErrorCode())) {
					setReturnCode(-999);
					return null;
				}
				agentComToBeConf = null;
			}
			// The command that needs confirmation comes first, followed by the ones that do not.
			if (agentComToBeConf != null) {
				//If there is no command to be confirmed it is null
				agentCom.add(agentComToBeConf);
			}
			if (wConf != null) {
				agentCom.addAll(wConf);
			}
		
		return agentCom;
	}
	/** downloadRuntimeCommands() 
		return all the runtime commands in the server serverId
	*/
	private List downloadRuntimeCommands() {

		CommandHandler ch = new CommandHandler();
		Vector runtimeCom = new Vector();
		CommandInfo runtimeComToBeConf = null;
		Vector wConf = null;

		try {
			wConf = ch.getWithoutConfCommands(0, serverId);
		} catch (SlmException se) {
			if (!"CODDB2002E".equals(se.getErrorCode())) {
				setReturnCode(-999);
				return null;
			}
			wConf = null;
		}

		try {
			runtimeComToBeConf = ch.getWithConfCommand(0, serverId);
		} catch (SlmException se) {
			trace.trace("Server to be confirmed command retrieving failed with code: ({0})", se.getErrorCode());
			if (!"CODDB2002E".equals(se.getErrorCode())) {
				setReturnCode(-999);
				return null;
			}
			runtimeComToBeConf = null;
		}
		//put the commands to be confirmed where they belong
		if (wConf != null) {
			runtimeCom.addAll(0, wConf);
		}
		if (runtimeComToBeConf != null) {
			//If there is no command to be confirmed it is null
			runtimeCom.add(0, runtimeComToBeConf);
		}
		return runtimeCom;
	}

}
