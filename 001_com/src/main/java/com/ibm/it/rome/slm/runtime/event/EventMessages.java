/*
 * Holds the resource-bundle keys for event messages; an event constructor passes one of them to
 * LogHandler.getResource to fill its message text.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * Events messages keys
 */
public interface EventMessages {

	/**
	 * Each key here pairs with the same-named key in EventNames, which differs only in its "name."
	 * prefix, so a new event type needs an entry in both and a matching line in the bundle.
	 */
	public static final String LICENSE_GRANT 		= "message.licensegrant";
	public static final String LICENSE_DENY 		= "message.licensedeny";
	public static final String LICENSE_CHECK 		= "message.licensecheck";
	public static final String LICENSE_RELEASE 		= "message.licenserelease";
	public static final String THRESHOLD_EXCEEDING 	= "message.thresholdexceeding";
	public static final String ENROLLMENT_EXCEEDING = "message.enrollmentexceeding";
	public static final String CACHE_UPDATE 		= "message.cacheupdate";
	public static final String LICENSE_CLEANUP 		= "message.licensecleanup";
	public static final String INVENTORY_UPDATE 	= "message.inventoryupdate";
	/**
	 * AgentScan uses this key; if the bundle lacks it, getResource returns null and the event's
	 * message is null.
	 */
	public static final String AGENT_SCAN 			= "message.agentscan";
	public static final String LOGON_ACCEPTED 		= "message.logonaccepted";
	public static final String LOGON_DENIED 		= "message.logondenied";
	public static final String LOGOFF 				= "message.logoff";
	public static final String SESSION_EXPIRED 		= "message.sessionexpired";
	public static final String SERVER_START 		= "message.serverstart";
	public static final String SERVER_STOP 			= "message.serverstop";
	public static final String SERVER_PLUGIN 		= "message.serverplugin";
	public static final String AGENT_PLUGIN 		= "message.agentplugin";
	/**
	 * AgentInactive uses this key for its message.
	 */
	public static final String AGENT_INACTIVE 		= "message.agentinactive";
	public static final String ENTITLEMENT_DOWNLOAD = "message.entitlementdownload";
	public static final String TOPOLOGY_DOWNLOAD 	= "message.topologydownload";
	public static final String CATALOG_DOWNLOAD 	= "message.catalogdownload";
	public static final String AGENT_UPLOAD 		= "message.agentupload";
	public static final String INVENTORY_UPLOAD 	= "message.inventoryupload";
	public static final String USAGE_UPLOAD 		= "message.usageupload";
	/**
	 * Keys are plain strings with no check at compile time, so a misspelling here only shows up as
	 * a null message at run time.
	 */
	public static final String WAKEUP_REQUEST 		= "message.wakeuprequest";
}
