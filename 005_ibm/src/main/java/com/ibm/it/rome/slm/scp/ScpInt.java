/*
 * Declares a shared set of string constants that implementing classes inherit and other code reads
 * without an instance, since the interface has no methods.
 */
package com.ibm.it.rome.slm.scp;

/**
 * This interface holds scp table names
 * 
 */
public interface ScpInt {

	/**
	 * CommunicationSkeleton's isStartTable and isEndTable compare a parsed table name to a
	 * caller's name with equalsIgnoreCase, so these values must stay distinct when case is
	 * ignored.
	 */
	public static final String COMPONENTS = "components";
	public static final String DIVISION = "division";
	public static final String DELETED_DIVISIONS = "deletedDivisions";
	public static final String DIVISIONS = "divisions";
	public static final String ENTERPRISE = "enterprise";
	public static final String EVENTS = "events";
	public static final String ENTITLEMENTS = "entitlements";
	public static final String FILES = "files";
	/**
	 * The value puts its words in the reverse order of the constant's name, and any code that
	 * sends or compares this text uses the value, not the name.
	 */
	public static final String DELETED_FILES = "filesdeleted";
	public static final String LICENSES = "licenses";
	public static final String DELETED_LICENSES = "deletedLicenses";
	public static final String MODULES = "modules";
	public static final String INACTIVE_AGENTS = "inactiveAgents";
	public static final String AGENTS = "agents";
	public static final String NODES = "nodes";
	public static final String NODE_IDS = "nodeIds";
	public static final String DELETED_NODES = "deletedNodes";
	public static final String SERVERS = "servers";
	public static final String DELETED_SERVERS = "deletedServers";
	public static final String VENDORS = "vendors";
	public static final String UNKNOWNS = "unknowns";
	public static final String USERS = "users";
	public static final String CODES ="codes";
      
	/**
	 * The constant name is singular but its value is plural.
	 */
	public static final String INVENTORY = "inventories";
	public static final String TOCHECK = "tocheck";
	public static final String CHECKED = "checked";

	/**
	 * These eight values use lowercase words joined by underscores rather than camelCase.
	 */
	public static final String ONLINE_GRANT = "online_grant";
	public static final String ONLINE_RELEASE = "online_release";
	public static final String ONLINE_REGRANT = "online_regrant";
	public static final String OFFLINE_GRANT = "offline_grant"; 
	public static final String OFFLINE_REGRANT = "offline_regrant";
	public static final String OFFLINE_UPDATE = "offline_update";
	public static final String OFFLINE_REQUEST = "offline_request";
	public static final String OFFLINE_RESPONSE = "offline_response";	
	

}
