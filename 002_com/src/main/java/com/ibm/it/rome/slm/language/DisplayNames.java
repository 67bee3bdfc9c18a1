/*
 * Defines the keys under which display text is looked up: each constant's value is a resource key,
 * not the text users see. DisplayNamesBundle implements this interface so its contents table can
 * use the bare constant names, and it pairs keys with English text. Callers pass a constant to
 * getStringFromBundle or createPropertiesFromBundle, which resolve it through getInstance: first
 * from an external bundle named displayNamesBundle for the locale, else from the built-in table. A
 * key found in neither yields the caller's default, null, or the key itself, depending on the
 * method used.
 */
package com.ibm.it.rome.slm.language;

public interface DisplayNames {

  /**
   * Unlike the other constants this is not a lookup key, and its modifiers only restate what every
   * interface field already is. DisplayNamesBundle declares its own field of the same name, which
   * hides this one inside that class.
   */
  static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2005. All rights reserved.";

  /**
   * ResourceBundle.getString matches keys exactly and case-sensitively, so changing a value here
   * breaks its link to the built-in table and to any external bundle unless those change with it.
   */
  String ACTION = "action";
  String AGENT = "agent";
  String AGENT_STATUS_ACTIVE = "agentStatusActive";
  String AGENT_STATUS_INACTIVE = "agentStatusInactive";
  String AGENT_STATUS_UNKNOWN = "agentStatusUnknown";
  String AGENT_STATUS_OUTOFSYNCH = "agentStatusOutOfSynch";
  String ALL_ALLOWED_USERS = "allAllowedUsers";
  String ALL_AGENTS = "allAgents";
  String ALL_DIVISIONS = "allDivisions";
  String ALL_VENDORS = "allVendors";
  String ALL_CONTRACT_STATUS = "allContractStatus";
  String ALL_CONTRACT_TYPES = "allContractTypes";  
  String ALL_LICENSE_TYPES = "allLicenseTypes";
  String ALL_PURCHASE_TYPES = "allPurchaseTypes";
  String ALL_TARGET_TYPES = "allTargetTypes";
  String ALL_THRESHOLD_UNIT_TYPES = "allThresholdUnitTypes";
  String ALL_UNIT_TYPES = "allUnitTypes";  
  String ALL_PLATFORMS = "allPlatforms";
  String ALL_PRODUCTS = "allProducts";
  String ALL_SERVERS = "allServers";
  String ALL_USERS = "allUsers";
  String AM = "am";

  String A_STEP_CHART = "aStepChart";
  String BAR_CHART = "barChart";

  /**
   * This key and BATCH_REPORT_REQUEST_ALL_STATES are distinct keys that both resolve to "All" in
   * the built-in table.
   */
  String BATCH_REPORT_TYPE_ALL_TYPES = "allBatchReportTypes";
  String BATCH_REPORT_TYPE_INSTALLS_BY_AGENT = "installsByAgentSummary";
  String BATCH_REPORT_TYPE_INSTALLS_BY_AGENT_FULL = "installsByAgentDetailed";
  String BATCH_REPORT_TYPE_INSTALLS_BY_COMPONENT = "installsByComponentSummary";
  String BATCH_REPORT_TYPE_INSTALLS_BY_COMPONENT_FULL = "installsByComponentDetailed";
  String BATCH_REPORT_TYPE_LICENSE_COMPLIANCE = "licenseCompliance";
  String BATCH_REPORT_TYPE_LICENSE_USE_TREND = "licenseUseTrend";
  String BATCH_REPORT_TYPE_PRODUCT_USE_TREND = "productUseTrend";
  String BATCH_REPORT_TYPE_UNLICENSED_USE = "unlicensedUse";
  String BATCH_REPORT_TYPE_USE_LEVEL = "useLevel";
  String BATCH_REPORT_REQUEST_ALL_STATES = "allBatchReportRequestStates";
  String BATCH_REPORT_REQUEST_COMPLETED_STATUS = "batchReportRequestCompletedStatus";
  String BATCH_REPORT_REQUEST_FAILED_STATUS = "batchReportRequestFailedStatus";
  String BATCH_REPORT_REQUEST_QUEUED_STATUS = "batchReportRequestQueuedStatus";
  String BATCH_REPORT_REQUEST_RUNNING_STATUS = "batchReportRequestRunningStatus";
  String BATCH_REPORT_REQUEST_TOO_COMPLEX_STATUS = "batchReportRequestTooComplexStatus";

  /**
   * These unitType keys and the keys ending in CAPACITY_TYPE are separate entries: in the built-in
   * table CAPACITY_TYPE_PROCESSORS reads "Processors", while the two processor keys further down
   * read "Processors Configured" and "Processors Online".
   */
  String CAPACITY_TYPE_DISKS = "unitTypeDisks";
  String CAPACITY_TYPE_MEMORY = "unitTypeMemory";
  String CAPACITY_TYPE_PROCESSORS = "unitTypeProcessors";
  String CAPACITY_TYPE_USER = "unitTypeUser";

  /**
   * Starts with a capital letter, unlike most keys, and has no built-in entry, so when getInstance
   * falls back to the built-in table, getStringFromBundle returns the given default, or null in
   * its two-argument form.
   */
  String CONTEXT = "Context";

  /**
   * None of the contract status or contract type keys has built-in text, so without an external
   * bundle they resolve only to the caller's default.
   */
  String CONTRACT_STATUS_ACTIVE = "contractStatusActive";
  String CONTRACT_STATUS_CLOSED = "contractStatusClosed";
  String CONTRACT_STATUS_RENEWED = "contractStatusRenewed";
  String CONTRACT_STATUS_PAST_DUE = "contractStatusPastDue";
  String CONTRACT_STATUS_PENDING = "contractStatusPending";
  String CONTRACT_TYPE_WARRANTY = "contractTypeWarranty";
  String CONTRACT_TYPE_SERVICE = "contractTypeService";
  String CONTRACT_TYPE_LEASE = "contractTypeLease";
  String CONTRACT_TYPE_LOAN = "contractTypeLoan";
  String CONTRACT_TYPE_PURCHASE = "contractTypePurchase";
  String CONTRACT_TYPE_MAINTENANCE = "contractTypeMaintenance";

  String DELETED_LICENSE_DESCRIPTION = "deletedLicenseDescription";
  String DAYS = "days";
  String DISABLED = "disabled";
  String DISKS_CAPACITY_TYPE = "disksCapacityType";

  String ENABLED = "enabled";

  String ENFORCEMENT_LEVEL_HIGH = "enforcementLevelHigh";
  String ENFORCEMENT_LEVEL_LOW = "enforcementLevelLow";
  String ENFORCEMENT_LEVEL_NEVER = "enforcementLevelNever";
  String ERROR = "error";
  /**
   * These two keys use underscores rather than camelCase and, like ERROR above, have no built-in
   * entry.
   */
  String EVENT_INSTALL = "install_event";
  String EVENT_UNINSTALL = "uninstall_event";

  String EXPLANATION = "explanation";

  String GENERIC_LINK = "genericLink";

  String HARD_STOP = "hardStop";
  String HARD_STOP_ENABLED = "hardStopEnabled";
  String HARD_STOP_DISABLED = "hardStopDisabled";
  String HIGH_WATER_MARK = "highWaterMark";
  /**
   * Of the HWM keys, the built-in table holds text for HWM_AU and for the one-, three- and
   * six-hour and one-day periods; HWM_ONE_WEEK and HWM_30_DAYS have none there.
   */
  String HWM_AU = "hwm_au";
  String HWM_ONE_HOUR = "hwm_one_hour";
  String HWM_THREE_HOURS = "hwm_three_hour";
  String HWM_SIX_HOURS = "hwm_six_hour";
  String HWM_ONE_DAY = "hwm_one_day";
  String HWM_ONE_WEEK = "hwm_one_week";
  String HWM_30_DAYS = "hwm_30_days";

  String IN_USE = "inUse";

  String LPAR = "lpar";

  /**
   * LICENSE appears twice in the built-in table with the same text, so the repeat changes nothing.
   */
  String LICENSE = "license";
  String LICENSE_TYPE_USAGE_CONCURRENT_SESSION = "licenseTypeUsageConcurrentSession";
  String LICENSE_TYPE_USAGE_CONCURRENT_NODELOCK = "licenseTypeUsageConcurrentNodelock";
  String LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY = "licenseTypeIplaSubCapacity";
  String LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY = "licenseTypeUsageIplaFullCapacity";
  String LICENSE_TYPE_INSTALL_INSTANCE = "licenseTypeInstallInstance";
  String LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY = "licenseTypeInstallIplaSubCapacity";
  String LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY = "licenseTypeInstallIplaFullCapacity";

  String LINE_CHART = "lineChart";
  String LOWER = "lower";

  String MANAGED_COMPONENT = "managedComponent";
  String MEMORY_CAPACITY_TYPE = "memoryCapacityType";
  String MONTHS = "months";
  /**
   * The twelve month keys run in calendar order, and each maps to the English month name in the
   * built-in table.
   */
  String MONTHS_JANUARY = "monthsJanuary";
  String MONTHS_FEBRUARY = "monthsFebruary";
  String MONTHS_MARCH = "monthsMarch";
  String MONTHS_APRIL = "monthsApril";
  String MONTHS_MAY = "monthsMay";
  String MONTHS_JUNE = "monthsJune";
  String MONTHS_JULY = "monthsJuly";
  String MONTHS_AUGUST = "monthsAugust";
  String MONTHS_SEPTEMBER = "monthsSeptember";
  String MONTHS_OCTOBER = "monthsOctober";
  String MONTHS_NOVEMBER = "monthsNovember";
  String MONTHS_DECEMBER = "monthsDecember";
  String MULTIPLE_INSTANCES = "multipleInstances";

  String NO = "no";
  String NODE = "node";
  String NODES_ALL_SEARCH_CRITERION = "allNodes";
  String NODES_WITH_AGENTS_SEARCH_CRITERION = "nodesWithAgents";
  String NODES_WITHOUT_AGENTS_SEARCH_CRITERION = "nodesNoAgents";
  String NOT_APPLICABLE = "notApplicable";
  String NOT_AVAILABLE = "notAvailable";
  String NOT_INSTALLED = "notInstalled";

  /**
   * The built-in table lists this key twice, first as "30 days", then as "One month";
   * ListResourceBundle fills its map in array order, so the later "One month" is what lookups
   * return.
   */
  String ONE_MONTH = "oneMonth";

  String PM = "pm";
  String PROCESSORS_CONFIGURED_CAPACITY_TYPE = "processorsConfiguredCapacityType";
  String PROCESSORS_ONLINE_CAPACITY_TYPE = "processorsOnlineCapacityType";
  String PRODUCT_COMPONENT_LEVEL = "productComponentLevel";
  String PRODUCT_TYPE_COMPLEX = "productTypeComplex";
  String PRODUCT_TYPE_SIMPLE = "productTypeSimple";
  /**
   * These values are capitalised words, not camelCase, and have no built-in entry, so the
   * one-array createPropertiesFromBundle falls back to the key itself: "Volume" yields the text
   * "Volume".
   */
  String PURCHASE_TYPE_OEM = "Oem";
  String PURCHASE_TYPE_RETAIL = "Retail";
  String PURCHASE_TYPE_UNKNOWN = "Unknown";
  String PURCHASE_TYPE_UPGRADE = "Upgrade";
  String PURCHASE_TYPE_VOLUME = "Volume";

  String REGISTRATION_ID_CORRUPTED = "registrationIdCorrupted";
  String RELEASE_COMPONENT_LEVEL = "releaseComponentLevel";
  String RELATIONSHIP_TYPE_PARTOF = "relationshipTypePartof";
  String RELATIONSHIP_TYPE_MANAGED = "relationshipTypeManaged";
  /**
   * Each of the eight role keys has built-in text; ROLE_UNDEFINED reads "Undefined", the same text
   * as the separate UNDEFINED key.
   */
  String ROLE_SUPER_ADMINISTRATOR = "superAdministratorRole";
  String ROLE_ADMINISTRATOR = "administratorRole";
  String ROLE_PROCUREMENT_MANAGER = "procurementManagerRole";
  String ROLE_SOFTWARE_RESOURCES_MANAGER = "softwareResourceManagerRole";
  String ROLE_LICENSE_ADMINISTRATOR = "licenseAdministratorRole";
  String ROLE_SYSTEM_RESOURCES_MANAGER = "systemResourceManagerRole";
  String ROLE_PROCUREMENT_LICENSING_MANAGER = "procurementLicensingManagerRole";
  String ROLE_UNDEFINED = "undefinedRole";

  String SCAN_ONCE = "once";
  String SHARED_POOL = "sharedPool";
  String SERVER_ACTIVE_STATUS = "serverActiveStatus";
  String SERVER_INACTIVE_STATUS = "serverInactiveStatus";
  /**
   * The four outage status keys have no built-in entry, unlike the two server status keys above,
   * which read "Active" and "Not active".
   */
  String SERVER_OUTAGE_STATUS_NOT_PLANNED = "outageStatusNotPlanned";
  String SERVER_OUTAGE_STATUS_PLANNED = "outageStatusPlanned";
  String SERVER_OUTAGE_STATUS_READY = "outageStatusReady";
  String SERVER_OUTAGE_STATUS_RETURNING = "outageStatusReturning";
  String SESSION = "session";
  String SESSIONS = "sessions";
  String SESSIONS_UNLICENSED = "sessionsUnlicensed";
  String SESSIONS_LICENSED = "sessionsLicensed";
  String SPECIFIC_LINK = "specificLink";

  String TARGET_TYPE_ORGANIZATION = "targetTypeOrganization";
  String TARGET_TYPE_DIVISION = "targetTypeDivision";
  /**
   * TARGET_TYPE_NODE and NODE are distinct keys that both read "Node", as TARGET_TYPE_AGENT and
   * AGENT both read "Agent".
   */
  String TARGET_TYPE_NODE = "targetTypeNode";
  String TARGET_TYPE_AGENT = "targetTypeAgent";
  String THREE_MONTHS = "threeMonths";
  String TIME = "time";
  String TWO_MONTHS = "twoMonths";

  String UNASSIGNED = "unassigned";
  String UNDEFINED = "undefined";
  /**
   * The five UNKNOWN keys with built-in text all read "Unknown"; UNKNOWN_SECURITY_LEVEL has no
   * built-in entry.
   */
  String UNKNOWN_CUSTOMER = "unknownCustomer";
  String UNKNOWN_DIVISION = "unknownDivision";
  String UNKNOWN_SERVER = "unknownServer";
  String UNKNOWN_VENDOR = "unknownVendor";
  String UNKNOWN_VERSION = "unknownVersion";
  String UNKNOWN_SECURITY_LEVEL = "unknownSecurityLevel";
  String UPPER = "upper";
  /**
   * None of the three user search keys has built-in text, so createPropertiesFromBundle with key
   * names alone shows them as "userLastName" and so on.
   */
  String USER_LAST_NAME_SEARCH_CRITERIA = "userLastName";
  String USER_LOGON_NAME_SEARCH_CRITERIA = "userLogonName";
  String USER_EMPLOYEE_NUMBER_SEARCH_CRITERIA = "userEmployeeNumber";
  String USER_CAPACITY_TYPE = "userCapacityType";

  String VERSION_COMPONENT_LEVEL = "versionComponentLevel";
  String VM = "vm";

  String WEEKS = "weeks";

  /**
   * In the built-in table these read "FILE" and "FILE [zip]".
   */
  String XML_EXPORT_FILE = "xmlExportFile";
  String XML_EXPORT_ZIP_FILE = "xmlExportZipFile";

  String YES = "yes";

  /**
   * Has no built-in entry, so it resolves only through an external bundle or the caller's default.
   */
  String WARNING = "warning";
  String Z_EVENT_CHART = "zEventChart";

}
