/*
 * Constants naming the rows of RTM.CONTROL, used as keys for ControlManager.getControl and
 * setControl, which read them from its cache and write them to the table.
 */
package com.ibm.it.rome.slm.runtime.data;

/**
 * Control entry names collector.
 */
public interface ControlNames {
	static final String COPYRIGHT = "(C) Copyright Example Corporation 2010. " +
			"All rights reserved.";
	
	/**
	 * updateRuntimeData parses this value as a long and refuses to change the customer name when
	 * it is nonzero.
	 */
	static final String SERVER_ID = "serverID";
	static final String SERVER_NAME = "serverName";
	static final String CUSTOMER_NAME = "organizationName";
	static final String USAGE_TRANSACTION_ID = "usageTransactionID";
	static final String CATALOG_FILE_READY = "catalogFileReady";
    static final String CATALOG_FILE_CONSISTENT = "catalogFileConsistent";
    static final String EMPTY_CATALOG = "emptyCatalog";
    static final String CATALOG_UPDATE_TIME = "catalogUpdateTime";
    static final String TOPOLOGY_UPDATE_TIME = "topologyUpdateTime";
	static final String DATABASE_VERSION = "databaseVersion";
	static final String DATABASE_CREATION = "databaseCreation";
	static final String CATALOG_VERSION = "catalogVersion";
	static final String ADMIN_RECOVERY = "adminRecovery";
}
