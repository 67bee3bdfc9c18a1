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
	/** Constants of the licence engine's events */
	static final String LICENSE_GRANT = "message.licensegrant";
	static final String LICENSE_REGRANT = "message.licenseregrant";
	static final String LICENSE_OFFLINE_GRANT = "message.licenseofflinegrant";
	static final String LICENSE_OFFLINE_REGRANT = "message.licenseofflineregrant";
	static final String LICENSE_OFFLINE_UPDATE = "message.licenseofflineupdate";
	static final String UNLICENSED_GRANT = "message.unlicensedgrant";
	static final String UNLICENSED_REGRANT = "message.unlicensedregrant";
	static final String UNLICENSED_OFFLINE_GRANT = "message.unlicensedofflinegrant";
	static final String UNLICENSED_OFFLINE_REGRANT = "message.unlicensedofflineregrant";
	static final String UNLICENSED_RELEASE = "message.unlicensedrelease";
	static final String LICENSE_DENY = "message.licensedeny";
	static final String LICENSE_RELEASE = "message.licenserelease";
	static final String LICENSE_CLEANUP = "message.licensecleanup";
}
