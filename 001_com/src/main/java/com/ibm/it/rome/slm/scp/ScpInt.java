/*
 * Collects string constants naming the kinds of entity the SCP layer deals with, from components
 * and divisions to vendors and users.
 */
package com.ibm.it.rome.slm.scp;

/**
 * This interface is used to define all the constants variables used by the
 * scp layer.
 *
 *
 */
public interface ScpInt {
	public final static String COMPONENTS   = "components";
	public final static String DIVISION = "division";
	/**
	 * Divisions, nodes and servers each also have a separate key for their deleted entries.
	 */
	public final static String DELETED_DIVISIONS = "deletedDivisions";
	public final static String DIVISIONS = "divisions";
	public final static String ENTERPRISE = "enterprise";
	public final static String EVENTS = "events";
	public final static String ENTITLEMENTS = "entitlements";
	public final static String FILES = "files";
	public final static String LICENSES = "licenses";
	public final static String MODULES = "modules";
	public final static String NODES = "nodes";
	public final static String DELETED_NODES = "deletedNodes";
	public final static String SERVERS = "servers";
	public final static String DELETED_SERVERS = "deletedServers";
	public final static String VENDORS = "vendors";
	public final static String UNKNOWNS = "unknowns";
	public final static String USERS = "users";

}
