package com.ibm.it.rome.slm.runtime.event;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * List of the messages of the events that are logged.
 */
public interface EventMessages {

	/**
	 * COPYRIGHT statement
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2001;


	/**
	 * Scan phase message of an Scan event.
	 */
	public static final String AGENT_SCAN            = "message.agentscan";

	/**
	 * Server start message of an Server Start event.
	 */
	public static final String SERVER_START          = "message.serverstart";

	/**
	 * Server stop message of an Server Stop event.
	 */
	public static final String SERVER_STOP           = "message.serverstop";

	/**
	 * Plug-in message of an Server Plug-in event.
	 */
	public static final String SERVER_PLUGIN         = "message.serverplugin";

	/**
	 * Inactive message of an Agent Inactive event.
	 */
	public static final String AGENT_INACTIVE        = "message.agentinactive";

	/**
	 * Catalog download failure message of an Catalog Download event.
	 */
	public static final String CATALOG_DOWNLOAD_FAILURE = "message.catalogdownloadfailure";

}
