package com.ibm.it.rome.slm.runtime.data;

/**
 * Constants that represent the names of the controls in the database.
 * 
 */

public interface ControlNames
{

    /**
     * Each constant is the NAME key of a row in RTM.CONTROL. Changing a string orphans any value
     * already stored under the old key.
     */
    String SERVER_ID = "serverID";

    String SERVER_NAME = "serverName";

    String CUSTOMER_NAME = "organizationName";

    String USAGE_TRANSACTION_ID = "usageTransactionID";

    String ENTITLEMENT_UPDATE_TIME = "entitlementUpdateTime";

    String CATALOG_FILE_READY = "catalogFileReady";

    String EMPTY_CATALOG = "emptyCatalog";

    String CATALOG_UPDATE_TIME = "catalogUpdateTime";

    String TOPOLOGY_UPDATE_TIME = "topologyUpdateTime";

    String DATABASE_VERSION = "databaseVersion";

    String DATABASE_CREATION = "databaseCreation";

    String CATALOG_VERSION = "catalogVersion";

} // end of interface ControlNames
