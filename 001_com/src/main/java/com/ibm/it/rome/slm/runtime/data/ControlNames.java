/*
 * String constants for control entry names, of the kind ControlManager looks up in the NAME column
 * of RTM.CONTROL. Each value is the exact key text, so renaming one makes rows stored under the
 * old text unreachable through it.
 */
package com.ibm.it.rome.slm.runtime.data;

public interface ControlNames {
    public final static String SERVER_ID                = "serverID";
    public final static String USAGE_TRANSACTION_ID     = "usageTransactionID";
    public final static String ENTITLEMENT_UPDATE_TIME  = "entitlementUpdateTime";
    public final static String CATALOG_UPDATE_TIME      = "catalogUpdateTime";
    public final static String TOPOLOGY_UPDATE_TIME     = "topologyUpdateTime";
    public final static String DATABASE_VERSION         = "databaseVersion";
    public final static String DATABASE_CREATION        = "databaseCreation";
    public final static String CATALOG_VERSION          = "catalogVersion";
}
