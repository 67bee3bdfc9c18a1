package com.ibm.it.rome.slm.runtime.event;

/**
 * Resource keys for event message text; each event type pairs one of these with a key in
 * EventNames.
 */
public interface EventMessages
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved."; 

	/** Constant for the agent scan event */
	static final String AGENT_SCAN = "message.agentscan";
	/** Constant for the server start event */
	static final String SERVER_START = "message.serverstart";
	/** Constant for the server stop event */
	static final String SERVER_STOP = "message.serverstop";
	/** Constant for the server plugin event */
	static final String SERVER_PLUGIN = "message.serverplugin";
	/** Constant for the agent inactive event */
	static final String AGENT_INACTIVE= "message.agentinactive";
	/** Constant for the catalog download failure event */
	static final String CATALOG_DOWNLOAD_FAILURE = "message.catalogdownloadfailure";
}
