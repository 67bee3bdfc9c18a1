/*
 * Row names of the CONTROL table, used as keys for its entries. Most values match their constant
 * names, but some do not, so code must use the constant and not the name to build a key.
 */
package com.ibm.it.rome.itam.utils.constants;

/**
 * This interface holds the more commonly used constants of the CONTROL table.
 */
public interface ControlConstants {
	
    public static final String FIRST_TO_AGGREGATE_DAY = "FIRST_TO_AGGREGATE_DAY";
    public static final String LAST_AGGREGATE_STEP = "LAST_AGGREGATE_STEP";
    public static final String LAST_USAGE_HISTORICAL_DAY = "LAST_USAGE_HISTORICAL_DAY";
    public static final String DATABASE_VERSION = "DATABASE_VERSION";
    public static final String DB_CREATION = "DB_CREATION";
    public static final String ADMIN_ID = "ADMIN_ID";
    /**
     * The stored keys are "ID1" and "ID2", not the constant names.
     */
    public static final String ADMIN_UUID_CRYPTED = "ID1";
    public static final String ADMIN_UUID_CLEAR = "ID2";
    public static final String MIGRATION_TIME = "MIGRATION_TIME";
    public static final String FIRST_AGENT_ID_NOT_ASSIGNED = "FIRST_AGENT_ID_NOT_ASSIGNED";
	
    public static final String LAST_INVENTORY_EXEC_TIME = "LAST_INVENTORY_EXEC_TIME";
    
    public static final String DEFAULT_DIVISION_ID = "DEFAULT_DIVISION_ID";
    public static final String DEFAULT_CUSTOMER_NAME = "DEFAULT_CUSTOMER_NAME";
    
    public static final String CATALOG_FILE_READY = "CATALOG_FILE_READY";
    public static final String LIC_USAGE_RETENTION_TIME = "LIC_USAGE_RETENTION_TIME";
    public static final String VUT_VERSION = "VUT_VERSION";
    
    public static final String HARDWARE_SCAN_ENABLED = "HARDWARE_SCAN_ENABLED";
    /**
     * The stored key is "COMPUTER_GUID_RULE", which differs from the constant name.
     */
    public static final String HARDWARE_SCAN_GUID_RULE = "COMPUTER_GUID_RULE";
    
    public static final String MAX_WAITING_TIME_FOR_LATE_DATA = "MAX_WAITING_TIME_FOR_LATE_DATA";

	// latest logically purged date
    public static final String LATEST_PURGED_DATE = "LATEST_PURGED_DATE";
	
	// Server & Customer related constants

    public static final String SERVER_ID = "SERVER_ID";
    public static final String SERVER_NAME = "SERVER_NAME";
    /**
     * The customer name is stored under "ORGANIZATION_NAME".
     */
    public static final String CUSTOMER_NAME = "ORGANIZATION_NAME";
    public static final String USAGE_TRANSACTION_ID = "USAGE_TRANSACTION_ID";

    public static final String CATALOG_FILE_CONSISTENT = "CATALOG_FILE_CONSISTENT";
    public static final String EMPTY_CATALOG = "EMPTY_CATALOG";

    public static final String CATALOG_UPDATE_TIME = "CATALOG_UPDATE_TIME";
    public static final String CATALOG_UPDATE_SEQ_NUMBER = "CATALOG_UPDATE_SEQ_NUMBER";

    public static final String TOPOLOGY_UPDATE_TIME = "TOPOLOGY_UPDATE_TIME";

    public static final String ADMIN_RECOVERY = "ADMIN_RECOVERY";

    /**
     * Unlike the other keys, this value is wrapped in dollar signs.
     */
    public static final String SEQUENCE_TIMER = "$sequenceTimer$";
    
    public static final String INSTALLATION_TYPE = "INSTALLATION_TYPE";
        
    /**
     * The maximum selected rows allowed in any table.  This constant is the row name in the DB.
     */
    public final static String MAX_SELECTED_ROWS_COUNT = "MAX_SELECTED_ROWS_COUNT";
    
    
    /**
     * Keys for report scheduling. The REPORT_PERIOD_DAY, WEEK and MONTH constants below are values
     * for the period, not keys.
     */
    public final static String REPORT_PERIOD = "REPORT_PERIOD";
    public final static String REPORT_START_DATE = "REPORT_START_DATE";
    public final static String LATEST_REPORT_GENERATION_DATE = "LATEST_REPORT_GENERATION_DATE";
    public final static String REPORT_FINALIZATION_DELAY = "REPORT_FINALIZATION_DELAY";
    public final static String REPORT_FINALIZATION_GRACE_PERIOD = "REPORT_FINALIZATION_GRACE_PERIOD";
    public final static String REPORT_PERIOD_DAY = "DAYS";
    public final static String REPORT_PERIOD_WEEK = "WEEKS";
    public final static String REPORT_PERIOD_MONTH = "MONTHS";
    /**
     * Same value as REPORT_PERIOD_MONTH, so the default period is monthly.
     */
    public final static String REPORT_PERIOD_IBM_DEFAULT = "MONTHS";
    
    
    public static final String CATALOG_INSTALL = "CATALOG_INSTALL";
    public static final String CATALOG_LAST_MODIFIED = "CATALOG_LAST_MODIFIED";
    public static final String CATALOG_UPDATE = "CATALOG_UPDATE";
    public static final String IBM_USE_ONLY = "IBM_USE_ONLY";
    public static final String ITCM_INSTALLED = "ITCM_INSTALLED"; 
    
    //consistency control
    public static final String ADM_CAT_SEQUENCE_TIME = "ADM_CAT_SEQUENCE_TIME"; 
    /**
     * Paired with ADM_CAT_SEQUENCE_TIME under a separate key with the "_STR" suffix.
     */
    public static final String ADM_CAT_SEQUENCE_TIME_STR = "ADM_CAT_SEQUENCE_TIME_STR"; 
    
    public static final String LAST_NOTIFICATION_TIME = "LAST_NOTIFICATION_TIME";
    
}
