package com.ibm.it.rome.slm.runtime.event;

/**
 * Resource keys for event names; the resolved name also becomes the mail subject.
 */
public interface EventNames
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved."; 

	/** Constant for the agent scan event */
	static final String AGENT_SCAN = "name.agentscan";
	/** Constant for the server start event */
	static final String SERVER_START = "name.serverstart";
	/** Constant for the server stop event */
	static final String SERVER_STOP = "name.serverstop";
	/** Constant for the server plugin event */
	static final String SERVER_PLUGIN = "name.serverplugin";
	/** Constant for the agent inactive event */
	static final String AGENT_INACTIVE = "name.agentinactive";
	/** Constant for the catalog download event */
	static final String CATALOG_DOWNLOAD = "name.catalogdownload";
}
