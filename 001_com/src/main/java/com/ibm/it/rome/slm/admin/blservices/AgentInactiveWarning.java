package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Runs when an agent cannot be running for any reason. It checks that the
 * agent exists and that the calling server owns it.
 */

public class AgentInactiveWarning extends BlService {
	private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2002.  All rights reserved.";

	/**
	 * Validation runs in the constructor, so a failed server check leaves a non-zero error code
	 * that makes verify() return without doing anything.
	 */
	public AgentInactiveWarning(long serverId, String password) {
		super();
		setErrorCode(0);
		String serviceName = new String("agent inactive warning");
		trace = new TraceHandler.TraceFeeder(this);
		setErrorCode(serverValidation(serverId, password, 4, serviceName));
		trace.data("Server validated with error code: " + getErrorCode());
	}

	/*
	 * verify( in oid agentid)
	 */
	public void verify(long agentId) {
		trace.trace("Agent Inactive Warning service in progress...");
		Agent ag = new Agent();
		//load the agent
		if (getErrorCode() != 0) {
			return;
		}
		try {
			AgentHome aa = new AgentHome();
			// An unknown agent is reported as -1 before load() is tried, so load() is reached only
			// for an id that exists.
			if (!aa.checkExistence(agentId)) {
				trace.trace("Unknown agent");
				setErrorCode(-1);
				return;
			}
			ag.load(agentId);
		} catch (SlmException se) {
			trace.trace("Internal error retrieving agent information");
			setErrorCode(-999);
			return;
		}
		//server owns the agent ?
		if (ag.getServerOid() != serverId) {
			trace.trace("The server " + serverId + " is not the agent " + agentId + " owner.");
			setErrorCode(-503);
			return;
		}
		setErrorCode(0);
		trace.trace("Agent Inactive Warning service completed.");
	}

}
