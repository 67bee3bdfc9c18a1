package com.ibm.it.rome.itam.utils.system;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * List of all the property names
 */
public interface SlmPropertyNames {

	/** Copyright notice */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	// DB properties default values
	public final static String DB_MAX_TIME_OFFSET = "dbMaxTimeOffset";

	// fips properties
	public final static String FIPS_ENABLED = "fipsEnabled";
	
	// integration CORE properties default values
	public final static String CORE_ENABLED = "coreEnabled";

	// Node TAG used in object naming
	public final static String NODE_TAG = "nodeTag";
	
	// Test property value used to check SV automatic configuration
	public final static String TEST_ENVIRONMENT_ENABLED = "testEnvironmentEnabled";

	// Allow/disallow privacy policy information
	public final static String PRIVACY_POLICY_INFO_ALLOWED = "privacyPolicyInfoAllowed";
	
	// Periodic Cleaning task default values
	public final static String CLEAN_USAGE_PERIOD = "cleanUsagePeriod";
	/**
	 * The constants in this interface are property keys, not values. Callers look settings up by
	 * the string on the right, so changing a string changes which stored setting is read. Renaming
	 * a constant alone does not.
	 */
	public final static String MAX_USAGE_AGE = "maxUsageAge";

	// product Inventory builder task default values
	public final static String PRODUCT_INV_BUILDER_PERIOD = "productInventoryBuilderPeriod";
	
    
	// Aggregation task default values
	public final static String AGGREGATE_USAGE_TIME = "aggregateUsageTime";
	/**
	 * This key is paired with AGGREGATE_USAGE_TIME above, in the same way that MAX_USAGE_AGE is
	 * paired with CLEAN_USAGE_PERIOD.
	 */
	public final static String MAX_AGGREGATE_USAGE_AGE = "maxAggregateUsageAge";

    /**
     * This key sits under the aggregation group but does not share its "aggregate" prefix. Search
     * for it by its own string.
     */
    public final static String RECALCULATION_PERIOD = "recalculationPeriod";
    
    // Clean Service task default values
	public final static String CLEAN_SERVICE_PERIOD = "cleanServicePeriod";
	/**
	 * This key is paired with CLEAN_SERVICE_PERIOD, following the same period plus maximum-age
	 * pattern as the usage cleaning keys.
	 */
	public final static String MAX_SERVICE_AGE = "maxServiceAge";

	// Server inactivity check task default values
	public final static String SERVER_INACTIVITY_CHECK_PERIOD = "serverInactivityCheckPeriod";

	//	Maximum lenght of reportId list into the SERVER_INACTIVITY message
	public final static String MAX_REPORT_ID_LIST_SIZE = "maxReportIdListSize";
	
	// Agent Properties Default Values
	public final static String AGENT_CHECK_PERIOD = "agentCheckPeriod";
	/**
	 * The key strings read "inactivateDuplicatedAgent...", which differ from the constant names.
	 * Code that reads or writes these settings by literal must use the string values.
	 */
	public final static String INACTIVATED_DUPLICATE_AGENTS_ENABLED = "inactivateDuplicatedAgentEnabled";
	public final static String INACTIVATED_DUPLICATE_AGENTS_PERIOD = "inactivateDuplicatedAgentPeriod";
	/**
	 * The agent check keys below are server-side camelCase names. They are kept apart from the
	 * snake_case agent configuration names further down.
	 */
	public final static String AGENT_CHECK_STATUS_PERIOD = "agentCheckStatusPeriod";
	public final static String MAX_AGENT_INACTIVITY = "maxAgentInactivity";
	public final static String MAX_AGENT_INACTIVITY_TO_DELETE = "maxAgentInactivityToDelete";
	public final static String INVENTORY_SCAN_GRACE_PERIOD = "inventoryScanGracePeriod";
	public final static String INVENTORY_SCAN_ALLOWED_CLOCK_SKEW = "inventoryScanAllowedClockSkew";
	
	// Clean Unmounted Drives task default values
	public final static String CLEAN_UNMOUNTED_DRIVES_TASK_PERIOD = "cleanUnmountedDrivesPeriod";
	
	// Filesystem Assignment invalidator task default values
	public final static String FS_ASSIGNMENT_INVALID_PERIOD = "fsAssignmentInvalidPeriod";
	
	//Delta Reports task default values
	public final static String DELTA_REPORT_GENERATION_TIME = "deltaReportGenerationTime";
	
	// PVU file download properties
	public final static String WEBSITE_WITH_PVUS = "websiteWithPVUs";
	/**
	 * The regex and date format keys name the PVU file to pick from the site and how to read its
	 * date. The matching catalog keys below follow the same layout.
	 */
	public final static String REGEX_OF_FILE_WITH_PVU = "regexOfFileWithPVU";
	public final static String DATE_FORMAT_IN_PVU_FILE = "dateFormatInPVUFile";

	// Catalog file download properties
	public final static String WEBSITE_WITH_CATALOGS = "websiteWithCatalogs";
	public final static String REGEX_OF_FILE_WITH_CATALOG = "regexOfFileWithCatalog";
	public final static String DATE_FORMAT_IN_CATALOG_FILE = "dateFormatInCatalogFile";
	
	//Minimum Confidence Level used in Discovery
	public final static String DISCOVERY_MIN_CONFINDENCE_LEVEL = "discoveryMinConfidenceLevel";
	// Additional architecture names handled as x86
	public final static String ADDITIONAL_X86_ARCH_NAMES = "additionalX86ArchNames";
	// Runtime Base client session time 
	public final static String RUNTIME_BASE_TIME = "runtimeBaseTime";
	// Runtime PlugIn time window in which runtimebase will instantiate the next plugin
	public final static String RUNTIME_PLUGIN_PERIOD = "runtimePluginPeriod";
	// Divison Admin download Agent Info period
	public final static String ADMIN_DOWNLOAD_PERIOD = "adminDownloadPeriod";
	// Divison Admin upload Agent information period
	public final static String ADMIN_UPLOAD_PERIOD = "adminUploadPeriod";
	// It identifies the user that populate the server results
	public final static String STORE_USER = "storeUser";
	/**
	 * From here to DIVISION_PLUGIN_LEVEL the constants have no group comment. Their values are all
	 * camelCase server-side keys.
	 */
	public final static String THRESHOLD_HTTP_CATALOG	= "thresholdHttpCatalog";
	public final static String CATALOG_IMAGE_URL		= "catalogImageURL";
	public final static String CATALOG_IMAGE_NAME		= "catalogImageName";
	public final static String CATALOG_IMAGE_EXTENTION	= "catalogImageExtention";
	public final static String CATALOG_AGENT_DIR		= "catalogAgentDir";
	/**
	 * This value keeps the constant's own wording. The runtime security key further down uses a
	 * constant name that does not match its string.
	 */
	public final static String TMR_TO_SERVER_SECURITY_LEVEL	= "tmrToServerSecurityLevel";
	public final static String AGENT_INFO_IMAGE_NAME		= "agentInfoImageName";
	public final static String DIVISION_INFO_IMAGE_NAME	= "divisionInfoImageName";
	public final static String XSL_BASE_PATH			= "xslBasePath";
	public final static String AGENT_SERVER_MAX_OFFSET	= "agentServerMaxOffset";
	public final static String MSG_HANDLER_SERVICES_ENABLED = "msghandlerServicesEnabled";
	/**
	 * INTEGRATION_MODE and MSG_HANDLER_SERVICES_ENABLED are plain keys. Their accepted values are
	 * not defined in this interface.
	 */
	public final static String INTEGRATION_MODE		= "integrationMode";
	
	public final static String CATALOG_BUILDER_PERIOD	= "catalogBuilderPeriod";
	public final static String DIVISION_PLUGIN_LEVEL   = "divisionPluginLevel";

	// Agent configuration property names
	public final static String INV_START_DATE			= "inv_start_date";
	/**
	 * The agent configuration names use snake_case. Nine of them are also listed in
	 * AGT_DEFAULT_PARAMETERS_ON_DB, so renaming a string here changes that list too.
	 */
	public final static String INV_RATE_TYPE			= "inv_rate_type";
	public final static String INV_RATE_VALUE			= "inv_rate_value";
	public final static String UPDATE_ENABLED			= "update_enabled";
	/**
	 * The constant is PINGPERIOD with no underscore, but the key string is "ping_period".
	 */
	public final static String PINGPERIOD				= "ping_period";
	public final static String DOWN_PARMS_PERIOD		= "down_parms_period";
	public final static String UPLOAD_USAGE_PERIOD		= "upload_usage_period";
	public final static String UPLOAD_UNK_PERIOD		= "upload_unk_period";
	public final static String UPDATE_PERIOD			= "update_period";
	public final static String RESEND_TIMES				= "resend_times";
	public final static String PROC_LIST_PERIOD			= "proc_list_period";
	public final static String SYS_UPDATE_PERIOD		= "sys_update_period";
	public final static String WAS_CHECK_PERIOD			= "was_check_period";
	
	// Hardware Scan default values
	public final static String HW_SCAN_ENABLED = "hw_scan_enabled";
    /**
     * This key is a "disabled" flag, so its sense is the opposite of HW_SCAN_ENABLED on the line
     * above.
     */
    public final static String VIRTUAL_HW_SCAN_DISABLED = "virtual_hw_scan_disabled";
	public final static String HW_INV_START_DATE		= "hw_inv_start_date";
	public final static String HW_INV_RATE_TYPE			= "hw_inv_rate_type";
	public final static String HW_INV_RATE_VALUE		= "hw_inv_rate_value";

	/**
	 * UPDATE_START and UPDATE_INTERVAL are not part of AGT_DEFAULT_PARAMETERS_ON_DB, although
	 * UPDATE_PERIOD is.
	 */
	public final static String UPDATE_START				= "update_start";
	public final static String UPDATE_INTERVAL			= "update_interval";
	// Discovery Default values
	public final static String REMOTE_SCAN_ENABLED		= "remote_scan_enabled";
	// Runtime security 
	public final static String AGENT_TO_RUNTIME_SECURITY_LEVEL = "agentToServerSecurityLevel";
	//	Identifies the smtp server 
	public final static String SMTP_SERVER				= "smtpServer";
	//	Sender of the sent mails 
	public final static String MAIL_SENDER				= "mailSender";
	//	Recipient of the sent mails 
	public final static String MAIL_RECIPIENT			= "mailRecipient";
	//	Mail Reload period
	public final static String MAIL_RELOAD_PERIOD		= "mailReloadPeriod";
	//	Minimum time between two mail sending
	public final static String MAIL_MIN_NOTIFICATION_PERIOD		= "mailMinNotificationPeriod";
    
	//	Identifies the cli installed on the client side
    public final static String CLI_WEB_SERVICE_URL = "lmt.webservice.url";
    
	
	// Self update types
	public final static String NO_SELF_UPDATE			= "NO";
	/**
	 * These are values, not keys. The strings are the accepted self-update types, and
	 * NO_SELF_UPDATE uses uppercase "NO".
	 */
	public final static String POLL_UPDATE_TYPE			= "poll";
	public final static String SCHEDULED_UPDATE_TYPE	= "scheduled";

	/**
	 * List of the agent default parameters stored on the DB.
	 */
	public final static String[] AGT_DEFAULT_PARAMETERS_ON_DB = {
		PINGPERIOD,
		DOWN_PARMS_PERIOD,
		UPLOAD_USAGE_PERIOD,
		PROC_LIST_PERIOD,
		SYS_UPDATE_PERIOD,
		WAS_CHECK_PERIOD,
		UPLOAD_UNK_PERIOD,
		UPDATE_ENABLED,
		UPDATE_PERIOD
	};
	
	/**
	 * This constant is declared after the default parameter array, so it is not one of the agent
	 * defaults stored on the DB.
	 */
	public final static String NMAP_LOCATION = "nmapLocation";
} // end of SlmPropertyNames
