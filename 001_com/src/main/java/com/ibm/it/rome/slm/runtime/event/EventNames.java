/*
 * Holds the resource-bundle keys for event display names, looked up through LogHandler.getResource
 * when an event is built.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * Events names keys
 */
public interface EventNames {

	/**
	 * Each constant mirrors the EventMessages constant of the same name with the prefix "name." in
	 * place of "message.", so the two interfaces must be kept in step.
	 */
	public static final String LICENSE_GRANT 		= "name.licensegrant";
	public static final String LICENSE_DENY 		= "name.licensedeny";
	public static final String LICENSE_CHECK 		= "name.licensecheck";
	public static final String LICENSE_RELEASE 		= "name.licenserelease";
	public static final String THRESHOLD_EXCEEDING 	= "name.thresholdexceeding";
	public static final String ENROLLMENT_EXCEEDING = "name.enrollmentexceeding";
	public static final String CACHE_UPDATE 		= "name.cacheupdate";
	public static final String LICENSE_CLEANUP 		= "name.licensecleanup";
	public static final String INVENTORY_UPDATE 	= "name.inventoryupdate";
	/**
	 * AgentScan uses this key for its name.
	 */
	public static final String AGENT_SCAN 			= "name.agentscan";
	public static final String LOGON_ACCEPTED 		= "name.logonaccepted";
	public static final String LOGON_DENIED 		= "name.logondenied";
	public static final String LOGOFF 				= "name.logoff";
	public static final String SESSION_EXPIRED 		= "name.sessionexpired";
	public static final String SERVER_START 		= "name.serverstart";
	public static final String SERVER_STOP 			= "name.serverstop";
	public static final String SERVER_PLUGIN 		= "name.serverplugin";
	public static final String AGENT_PLUGIN 		= "name.agentplugin";
	/**
	 * AgentInactive uses this key; a key missing from the bundle yields a null name rather than an
	 * error.
	 */
	public static final String AGENT_INACTIVE 		= "name.agentinactive";
	public static final String ENTITLEMENT_DOWNLOAD = "name.entitlementdownload";
	public static final String TOPOLOGY_DOWNLOAD 	= "name.topologydownload";
	public static final String CATALOG_DOWNLOAD 	= "name.catalogdownload";
	public static final String AGENT_UPLOAD 		= "name.agentupload";
	public static final String INVENTORY_UPLOAD 	= "name.inventoryupload";
	public static final String USAGE_UPLOAD 		= "name.usageupload";
	/**
	 * The text shown for each name depends only on the loaded bundle, so wording changes belong
	 * there and not here.
	 */
	public static final String WAKEUP_REQUEST 		= "name.wakeuprequest";
}
