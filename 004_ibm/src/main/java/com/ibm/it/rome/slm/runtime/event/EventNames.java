package com.ibm.it.rome.slm.runtime.event;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * List of the names of the events that are logged.
 */
public interface EventNames {

	/**
	 * COPYRIGHT statement
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2001;


	/**
	 * Scan event name.
	 */
	public static final String AGENT_SCAN     = "name.agentscan";

	/**
	 * Server start event name.
	 */
	public static final String SERVER_START   = "name.serverstart";

	/**
	 * Server stop event name.
	 */
	public static final String SERVER_STOP    = "name.serverstop";

	/**
	 * Plug-in event name.
	 */
	public static final String SERVER_PLUGIN  = "name.serverplugin";

	/**
	 * Inactive event name.
	 */
	public static final String AGENT_INACTIVE = "name.agentinactive";

	/**
	 * Catalog download event name.
	 */
	public static final String CATALOG_DOWNLOAD = "name.catalogdownload";

}
