/*
 * Declares the string keys the GUI uses to look up display text in a resource bundle, so callers
 * can write a constant name instead of a literal key. DisplayNamesBundle implements this interface
 * and pairs many of these keys with default English text. That built-in table is used only when
 * ResourceBundle.getBundle cannot find an external bundle. A key that the table lacks resolves to
 * the caller's default value, so lookups depend on the exact key strings declared here.
 */
package com.ibm.it.rome.slm.language;

/**
 * Container for DisplayName keywords.
 *
 * <p>Each constant is the key used to retrieve a localized token, to be displayed
 * on GUIs, from a Bundle.</p>
 * @see DisplayNamesBundle
 */
public interface DisplayNames {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * Interface fields are implicitly public, static and final. Because DisplayNamesBundle
	 * implements this interface, its contents table can name every key without qualification.
	 */
	static final String ACTION = "action";
	static final String AGENT = "agent";
	static final String AGENT_STATUS_ACTIVE = "agentStatusActive";
	static final String AGENT_STATUS_INACTIVE = "agentStatusInactive";
	static final String AGENT_STATUS_UNKNOWN = "agentStatusUnknown";
	static final String ALL_ALLOWED_USERS = "allAllowedUsers";
	static final String ALL_ALLOWED_TARGETS = "allAllowedTargets";
	static final String ALL_AGENTS = "allAgents";
	static final String ALL_DIVISIONS = "allDivisions";
	static final String ALL_VENDORS = "allVendors";
	static final String ALL_CONTRACT_STATUS = "allContractStatus";
	static final String ALL_CONTRACT_TYPES = "allContractTypes";
	static final String ALL_LICENSE_TYPES = "allLicenseTypes";
	static final String ALL_MULTI_INSTANCES = "allMultiInstances";
	static final String ALL_PURCHASE_TYPES = "allPurchaseTypes";
	static final String ALL_TARGET_TYPES = "allTargetTypes";
	static final String ALL_THRESHOLD_UNIT_TYPES = "allThresholdUnitTypes";
	static final String ALL_UNIT_TYPES = "allUnitTypes";
	static final String ALL_PLATFORMS = "allPlatforms";
	static final String ALL_PRODUCTS = "allProducts";
	static final String ALL_SERVERS = "allServers";
	static final String ALL_USERS = "allUsers";
	/**
	 * The default bundle has no entry for AM or PM. With only the fallback bundle,
	 * createPropertiesFromBundle(locale, {YES, PM}) yields yes=Yes and pm=pm, because the
	 * two-argument form uses each key as its own default.
	 */
	static final String AM = "am";
	static final String A_STEP_CHART = "aStepChart";
	static final String BAR_CHART = "barChart";
	/**
	 * Lookups use the string value, not the constant name, so external bundles must be keyed
	 * "unitTypeDisks" and so on. The default bundle also maps the separate
	 * DISKS_CAPACITY_TYPE-style keys, for example to "Disks".
	 */
	static final String CAPACITY_TYPE_DISKS = "unitTypeDisks";
	static final String CAPACITY_TYPE_MEMORY = "unitTypeMemory";
	static final String CAPACITY_TYPE_PROCESSORS = "unitTypeProcessors";
	static final String CAPACITY_TYPE_USER = "unitTypeUser";
	/**
	 * ResourceBundle keys are case-sensitive, so this capitalized "Context" will not match a
	 * lowercase "context" entry. The default bundle has no entry for it.
	 */
	static final String CONTEXT = "Context";
	/**
	 * The default bundle has no entry for any contract status or contract type key. With the
	 * fallback bundle, the two-argument getStringFromBundle returns null for them.
	 */
	static final String CONTRACT_STATUS_ACTIVE = "contractStatusActive";
	static final String CONTRACT_STATUS_CLOSED = "contractStatusClosed";
	static final String CONTRACT_STATUS_RENEWED = "contractStatusRenewed";
	static final String CONTRACT_STATUS_PAST_DUE = "contractStatusPastDue";
	static final String CONTRACT_STATUS_PENDING = "contractStatusPending";
	static final String CONTRACT_TYPE_WARRANTY = "contractTypeWarranty";
	static final String CONTRACT_TYPE_SERVICE = "contractTypeService";
	static final String CONTRACT_TYPE_LEASE = "contractTypeLease";
	static final String CONTRACT_TYPE_LOAN = "contractTypeLoan";
	static final String CONTRACT_TYPE_PURCHASE = "contractTypePurchase";
	static final String CONTRACT_TYPE_MAINTENANCE = "contractTypeMaintenance";
	static final String DELETED_LICENSE_DESCRIPTION = "deletedLicenseDescription";
	static final String DAYS = "days";
	static final String DISKS_CAPACITY_TYPE = "disksCapacityType";
	static final String DOCUMENT = "document";
	static final String ENFORCEMENT_LEVEL_HIGH = "enforcementLevelHigh";
	static final String ENFORCEMENT_LEVEL_LOW = "enforcementLevelLow";
	static final String ENFORCEMENT_LEVEL_NEVER = "enforcementLevelNever";
	static final String ERROR = "error";
	/**
	 * These keys use underscores rather than camel case, and the default bundle lacks both of
	 * them. External bundles must spell them exactly as shown.
	 */
	static final String EVENT_INSTALL = "install_event";
	static final String EVENT_UNINSTALL = "uninstall_event";
	static final String EXPLANATION = "explanation";
	static final String HARD_STOP = "hardStop";
	static final String HARD_STOP_ENABLED = "hardStopEnabled";
	static final String HARD_STOP_DISABLED = "hardStopDisabled";
	static final String HIGH_WATER_MARK = "highWaterMark";
	static final String HWM_AU = "hwm_au";
    /**
     * The values here differ from the constant names: HWM_THREE_HOURS is "hwm_three_hour" and
     * HWM_SIX_HOURS is "hwm_six_hour". Of this group, the default bundle lacks only HWM_ONE_WEEK.
     */
    static final String HWM_ONE_HOUR = "hwm_one_hour";
    static final String HWM_THREE_HOURS = "hwm_three_hour";
    static final String HWM_SIX_HOURS = "hwm_six_hour";
    static final String HWM_ONE_DAY = "hwm_one_day";
    static final String HWM_ONE_WEEK = "hwm_one_week";
	static final String HWM_30_DAYS = "hwm_30_days";
	static final String IN_USE = "inUse";
	/**
	 * The default contents list this key twice with the same text. ListResourceBundle keeps one
	 * value per key, the later entry, so both entries must change together.
	 */
	static final String LICENSE = "license";
	static final String LICENSE_TYPE_CONCURRENT_NETWORK = "licenseTypeConcurrentNetwork";
	static final String LICENSE_TYPE_CONCURRENT_NODELOCK_HW = "licenseTypeConcurrentNodelockHw";
	static final String LICENSE_TYPE_CONCURRENT_NODELOCK_OS = "licenseTypeConcurrentNodelockOs";
	static final String LICENSE_TYPE_CONCURRENT_USERS_NETWORK = "licenseTypeUsersNetwork";
	static final String LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_HW = "licenseTypeConcurrentUsersNodelockHw";
	static final String LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_OS = "licenseTypeConcurrentUsersNodelockOs";
	static final String LICENSE_TYPE_INSTALLS = "licenseTypeInstalls";
	static final String LICENSE_TYPE_IPLA_FULL_CAPACITY = "licenseTypeIPLAFullCapacity";
	static final String LICENSE_TYPE_IPLA_SUB_CAPACITY = "licenseTypeIPLASubCapacity";
	static final String LICENSE_TYPE_SIMPLE_NODELOCK_HW = "licenseTypeSimpleNodelockHw";
	static final String LICENSE_TYPE_SIMPLE_NODELOCK_OS = "licenseTypeSimpleNodelockOs";
	static final String LICENSE_TYPE_USER_RESERVED = "licenseTypeUserReserved";
	static final String LICENSE_TYPE_USAGE = "licenseTypeUsage";
	static final String LINE_CHART = "lineChart";
	static final String LOWER = "lower";
	static final String MEMORY_CAPACITY_TYPE = "memoryCapacityType";
	static final String MONTHS = "months";
	/**
	 * The default bundle maps all twelve month keys to English month names.
	 */
	static final String MONTHS_JANUARY = "monthsJanuary";
	static final String MONTHS_FEBRUARY = "monthsFebruary";
	static final String MONTHS_MARCH = "monthsMarch";
	static final String MONTHS_APRIL = "monthsApril";
	static final String MONTHS_MAY = "monthsMay";
	static final String MONTHS_JUNE = "monthsJune";
	static final String MONTHS_JULY = "monthsJuly";
	static final String MONTHS_AUGUST = "monthsAugust";
	static final String MONTHS_SEPTEMBER = "monthsSeptember";
	static final String MONTHS_OCTOBER = "monthsOctober";
	static final String MONTHS_NOVEMBER = "monthsNovember";
	static final String MONTHS_DECEMBER = "monthsDecember";
	static final String MULTI_INSTANCE = "multiInstance";
	static final String MULTI_INSTANCE_DISABLED = "multiInstanceDisabled";
	static final String MULTI_INSTANCE_SAME_GROUP = "multiInstanceSameGroup";
	static final String MULTI_INSTANCE_SAME_NODE = "multiInstanceSameNode";
	static final String MULTI_INSTANCE_SAME_USER = "multiInstanceSameUser";
	static final String NO = "no";
 	static final String NODES_ALL_SEARCH_CRITERION = "allNodes";
 	static final String NODES_WITH_AGENTS_SEARCH_CRITERION = "nodesWithAgents";
 	static final String NODES_WITHOUT_AGENTS_SEARCH_CRITERION = "nodesNoAgents";
	/**
	 * The default bundle has no entry for this key. The caller's default applies when only the
	 * fallback is available.
	 */
	static final String NOT_AVAILABLE = "notAvailable";
	static final String ONE_MONTH = "oneMonth";
	static final String PAGE = "page";
	static final String PM = "pm";
	static final String PROCESSORS_CONFIGURED_CAPACITY_TYPE = "processorsConfiguredCapacityType";
	static final String PROCESSORS_ONLINE_CAPACITY_TYPE = "processorsOnlineCapacityType";
	static final String PRODUCT_COMPONENT_LEVEL = "productComponentLevel";
	/**
	 * These keys start with a capital letter, and the default bundle has none of the five. A
	 * caller using getStringFromBundle(locale, PURCHASE_TYPE_OEM, "Oem") gets "Oem" from the
	 * fallback.
	 */
	static final String PURCHASE_TYPE_OEM = "Oem";
	static final String PURCHASE_TYPE_RETAIL = "Retail";
	static final String PURCHASE_TYPE_UNKNOWN = "Unknown";
	static final String PURCHASE_TYPE_UPGRADE = "Upgrade";
	static final String PURCHASE_TYPE_VOLUME = "Volume";
	static final String REGISTRATION_ID_CORRUPTED = "registrationIdCorrupted";
	static final String RELEASE_COMPONENT_LEVEL = "releaseComponentLevel";
	static final String ROLE_SUPER_ADMINISTRATOR = "superAdministratorRole";
	static final String ROLE_ADMINISTRATOR = "administratorRole";
	static final String ROLE_PROCUREMENT_MANAGER = "procurementManagerRole";
	static final String ROLE_SOFTWARE_RESOURCES_MANAGER = "softwareResourceManagerRole";
	static final String ROLE_LICENSE_ADMINISTRATOR = "licenseAdministratorRole";
	static final String ROLE_SYSTEM_RESOURCES_MANAGER = "systemResourceManagerRole";
	static final String ROLE_PROCUREMENT_LICENSING_MANAGER = "procurementLicensingManagerRole";
	static final String ROLE_UNDEFINED = "undefinedRole";
	static final String SCAN_ONCE = "once";
	static final String SERVER_ACTIVE_STATUS = "serverActiveStatus";
	static final String SERVER_INACTIVE_STATUS = "serverInactiveStatus";
    /**
     * The default bundle lacks all four outage status keys.
     */
    static final String SERVER_OUTAGE_STATUS_NOT_PLANNED = "outageStatusNotPlanned";
    static final String SERVER_OUTAGE_STATUS_PLANNED = "outageStatusPlanned";
    static final String SERVER_OUTAGE_STATUS_READY = "outageStatusReady";
    static final String SERVER_OUTAGE_STATUS_RETURNING = "outageStatusReturning";
	static final String SESSION = "session";
	static final String SESSIONS = "sessions";
	static final String SESSIONS_UNLICENSED = "sessionsUnlicensed";
	static final String SESSIONS_LICENSED = "sessionsLicensed";
	static final String TARGET_TYPE_ORGANIZATION = "targetTypeOrganization";
	static final String TARGET_TYPE_DIVISION = "targetTypeDivision";
	static final String TARGET_TYPE_NODE = "targetTypeNode";
	static final String TARGET_TYPE_AGENT = "targetTypeAgent";
	static final String THREE_MONTHS = "threeMonths";
	static final String TIME = "time";
	static final String TWO_MONTHS = "twoMonths";
	/**
	 * The default bundle has no entry for UNASSIGNED or UPPER, although it does map LOWER.
	 */
	static final String UNASSIGNED = "unassigned";
	static final String UNDEFINED = "undefined";
	static final String UNKNOWN_CUSTOMER = "unknownCustomer";
	static final String UNKNOWN_DIVISION = "unknownDivision";
	static final String UNKNOWN_SERVER = "unknownServer";
	static final String UNKNOWN_VENDOR = "unknownVendor";
	static final String UNKNOWN_VERSION = "unknownVersion";
	static final String UPPER = "upper";
	/**
	 * The default bundle lacks all three user search criteria keys, so the fallback resolves them
	 * to the caller's default.
	 */
	static final String USER_LAST_NAME_SEARCH_CRITERIA = "userLastName";
	static final String USER_LOGON_NAME_SEARCH_CRITERIA = "userLogonName";
	static final String USER_EMPLOYEE_NUMBER_SEARCH_CRITERIA = "userEmployeeNumber";
	static final String USER_CAPACITY_TYPE = "userCapacityType";
	static final String VERSION_COMPONENT_LEVEL = "versionComponentLevel";
    static final String WEEKS = "weeks";
	static final String XML_EXPORT_FILE = "xmlExportFile";
	static final String XML_EXPORT_ZIP_FILE = "xmlExportZipFile";
	static final String YES = "yes";
    /**
     * The default bundle has no entry for WARNING, nor for ERROR, so those lookups also depend on
     * an external bundle or the caller's default.
     */
    static final String WARNING = "warning";
	static final String Z_EVENT_CHART = "zEventChart";
}
