/*
 * Names the rows of the RTM.CONTROL table that ControlManager caches; each value is the NAME
 * column string used as the cache key. updateRuntimeData reads SERVER_ID, SERVER_NAME and
 * CUSTOMER_NAME.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * <B>Interface:</B> ControlNames: the names of all significant runtime data<BR>

 */
public interface ControlNames {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
		
	/**
	 * Parsed as a long by updateRuntimeData; while it is zero, the customer name may still change.
	 */
	public final static String SERVER_ID                = "serverID";
	public final static String SERVER_NAME              = "serverName";
	/**
	 * Stored under the key "organizationName".
	 */
	public final static String CUSTOMER_NAME            = "organizationName";
	public final static String USAGE_TRANSACTION_ID		= "usageTransactionID";
    public final static String CATALOG_FILE_READY       = "catalogFileReady";
    public final static String CATALOG_FILE_CONSISTENT    = "catalogFileConsistent";
	public final static String EMPTY_CATALOG 			= "emptyCatalog";
	public final static String CATALOG_UPDATE_TIME		= "catalogUpdateTime";
	public final static String TOPOLOGY_UPDATE_TIME		= "topologyUpdateTime";
	public final static String DATABASE_VERSION			= "databaseVersion";
    public final static String DATABASE_CREATION        = "databaseCreation";
	public final static String CATALOG_VERSION			= "catalogVersion";
	public final static String ADMIN_RECOVERY			= "adminRecovery";
}
