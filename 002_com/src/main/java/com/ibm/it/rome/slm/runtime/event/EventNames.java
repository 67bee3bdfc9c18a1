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
	/** Constants of the licence engine's events */
	static final String LICENSE_GRANT = "name.licensegrant";
	static final String LICENSE_REGRANT = "name.licenseregrant";
	static final String LICENSE_OFFLINE_GRANT = "name.licenseofflinegrant";
	static final String LICENSE_OFFLINE_REGRANT = "name.licenseofflineregrant";
	static final String LICENSE_OFFLINE_UPDATE = "name.licenseofflineupdate";
	static final String UNLICENSED_GRANT = "name.unlicensedgrant";
	static final String UNLICENSED_REGRANT = "name.unlicensedregrant";
	static final String UNLICENSED_OFFLINE_GRANT = "name.unlicensedofflinegrant";
	static final String UNLICENSED_OFFLINE_REGRANT = "name.unlicensedofflineregrant";
	static final String UNLICENSED_RELEASE = "name.unlicensedrelease";
	static final String LICENSE_DENY = "name.licensedeny";
	static final String LICENSE_RELEASE = "name.licenserelease";
	static final String LICENSE_CLEANUP = "name.licensecleanup";
}
