/*
 * Holds the string keys and column positions shared by the Catalog Versions page: the app passes
 * APP_FULL_PATH and PANEL_NAME to its UserTaskManager, and the listener matches incoming action
 * commands against LINK_IMPORT_CATALOG. Text keys are built by appending TEXT to a base key, so
 * renaming a base key also renames its text key.
 */
package com.ibm.license.mgmt.ui.swcatalog.version;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This interface lists the names alias to the namespace entries related to this task.
 */
public interface CatalogVersionElement
{
    /**
     * Copyright string.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.swcatalog.version.CatalogVersion";

    static final String RELATED_TASKS = "RelatedTasks";

    /**
     * The application path is the bundle name itself, so changing BUNDLE_NAME also changes the
     * path given to the UserTaskManager.
     */
    static final String APP_FULL_PATH = BUNDLE_NAME;

    static final String PANEL_NAME = "PanelMain";

    /*
     * Tasks/Links
     */
    static final String LINK_IMPORT_CATALOG = "LinkImportCatalog";

    /**
     * Suffix that turns a base key into its text key, for example COLUMN_SCAN_GROUP becomes
     * ColumnScanGroup.TEXT.
     */
    static final String TEXT = ".TEXT";
    
    /*
    * Table
    */
   static final String TABLE_NAME = "TableAgent";
   
   static final String COLUMN_CATALOG_STATUS    = "ColumnCatalogStatus";
   static final String COLUMN_CATALOG_VERSION   = "ColumnCatalogVersion";
   static final String COLUMN_AGENT_STATUS      = "ColumnAgentStatus";
   static final String COLUMN_AGENT_NETWORK_ADDRESS  = "ColumnNetworkAddress";
   static final String COLUMN_OPERATING_SYSTEM  = "ColumnOperatingSystem";
   static final String COLUMN_SCAN_GROUP        = "ColumnScanGroup";
   
   static final String COLUMN_CATALOG_STATUS_TEXT  = COLUMN_CATALOG_STATUS + TEXT;
   static final String COLUMN_CATALOG_VERSION_TEXT = COLUMN_CATALOG_VERSION + TEXT;
   static final String COLUMN_AGENT_STATUS_TEXT    = COLUMN_AGENT_STATUS + TEXT;
   static final String COLUMN_AGENT_NETWORK_ADDRESS_TEXT = COLUMN_AGENT_NETWORK_ADDRESS + TEXT;
   static final String COLUMN_OPERATING_SYSTEM_TEXT = COLUMN_OPERATING_SYSTEM + TEXT;
   static final String COLUMN_SCAN_GROUP_TEXT      = COLUMN_SCAN_GROUP + TEXT;
   
   /**
    * Zero-based column positions, in the same order as the column keys above, from 0 for catalog
    * status to 5 for scan group.
    */
   static final int COLUMN_CATALOG_STATUS_INDEX    = 0;
   static final int COLUMN_CATALOG_VERSION_INDEX   = 1;
   static final int COLUMN_AGENT_STATUS_INDEX      = 2;
   static final int COLUMN_AGENT_NETWORK_ADDRESS_INDEX  = 3;
   static final int COLUMN_OPERATING_SYSTEM_INDEX  = 4;
   static final int COLUMN_SCAN_GROUP_INDEX        = 5;
   
   /**
    * Agent status text keys are composed as prefix, state, then suffix, e.g. STATUS_PENDING_TEXT
    * is Agent.Status.Pending.TEXT.
    */
   static final String AGENT_STATUS                = "Agent.Status";
   static final String STATUS_ACTIVE_TEXT          = AGENT_STATUS + ".Active" + TEXT;
   static final String STATUS_INACTIVE_TEXT        = AGENT_STATUS + ".Inactive" + TEXT;
   static final String STATUS_OUT_OF_SYNCH_TEXT    = AGENT_STATUS + ".OutOfSynch" + TEXT;
   static final String STATUS_UNKNOWN_TEXT         = AGENT_STATUS + ".Unknown" + TEXT;
   static final String STATUS_INCOMPLETE_TEXT      = AGENT_STATUS + ".Incomplete" + TEXT;
   static final String STATUS_PENDING_TEXT         = AGENT_STATUS + ".Pending" + TEXT;
   
   /**
    * Catalog status keys use their own Catalog.Status prefix rather than AGENT_STATUS.
    */
   static final String CATALOG_STATUS_OK_TEXT      = "Catalog.Status.OK" + TEXT;
   static final String CATALOG_STATUS_OUTOFDATE_TEXT   = "Catalog.Status.OutOfDate" + TEXT;
}
