/*
 * Defines the string keys under which display names are looked up in resource bundles, as
 * constants that implementing classes such as DisplayNamesBundle can use without qualification.
 * DisplayNamesBundle pairs many of these keys with English text in its built-in table and falls
 * back to that table when no bundle with its base name can be loaded, so a key and its text must
 * both be present for a lookup to succeed. Only the string value is used in lookups, never the
 * Java name, and several differ: CAPACITY_TYPE_DISKS looks up "unitTypeDisks" and
 * ROLE_ADMINISTRATOR looks up "administratorRole". Because each key is a String literal constant,
 * the compiler inlines it into callers, so changing a value needs those callers recompiled too.
 */
package com.ibm.license.mgmt.language;

import com.ibm.license.mgmt.copyright.Copyright;

/** Keys of the display names held in the resource bundles.
  */
public interface DisplayNames
{
	final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	/** action */
	public static final String ACTION = "action";
	/** agent */
	public static final String AGENT = "agent";
	/** agentStatusActive */
	public static final String AGENT_STATUS_ACTIVE = "agentStatusActive";
	/** agentStatusInactive */
	public static final String AGENT_STATUS_INACTIVE = "agentStatusInactive";
	/** agentStatusUnknown */
	public static final String AGENT_STATUS_UNKNOWN = "agentStatusUnknown";
	/** agentStatusOutOfSynch */
	public static final String AGENT_STATUS_OUTOFSYNCH = "agentStatusOutOfSynch";
	/** agentStatusTopologyPending */
	public static final String AGENT_STATUS_TOPOLOGY_PENDING = "agentStatusTopologyPending";
	/** agentStatusIncomplete */
	public static final String AGENT_STATUS_INCOMPLETE = "agentStatusIncomplete";	
	/**
     * allAllowedUsers
     */
	public static final String ALL_ALLOWED_USERS = "allAllowedUsers";
	/** allAgents */
	public static final String ALL_AGENTS = "allAgents";	
	/** allDivisions */
	public static final String ALL_DIVISIONS = "allDivisions";
	/** allVendors */
	public static final String ALL_VENDORS = "allVendors";		
	/** allContractStatus */
	public static final String ALL_CONTRACT_STATUS = "allContractStatus";
	/** allContractTypes */
	public static final String ALL_CONTRACT_TYPES = "allContractTypes";
	/** allLicenseTypes */
	public static final String ALL_LICENSE_TYPES = "allLicenseTypes";
	/** allPurchaseTypes */
	public static final String ALL_PURCHASE_TYPES = "allPurchaseTypes";
	/** allTargetTypes */
	public static final String ALL_TARGET_TYPES = "allTargetTypes";
	/** allThresholdUnitTypes */
	public static final String ALL_THRESHOLD_UNIT_TYPES = "allThresholdUnitTypes";
	/** allUnitTypes */
	public static final String ALL_UNIT_TYPES = "allUnitTypes";
	/** allPlatforms */
	public static final String ALL_PLATFORMS = "allPlatforms";
	/** allProcFamily */
	public static final String ALL_PROC_FAMILY = "allProcFamily";	
	/** allManufacturer */
	public static final String ALL_MANUFACTURER = "allManufacturer";		
	/** allProducts */
	public static final String ALL_PRODUCTS = "allProducts";
	/** allServers */
	public static final String ALL_SERVERS = "allServers";
	/** allUsers */
	public static final String ALL_USERS = "allUsers";
	/** am */
	public static final String AM = "am";
	/** aStepChart */
	public static final String A_STEP_CHART = "aStepChart";	
	/** barChart */
	public static final String BAR_CHART = "barChart";
	/** unitTypeDisks */
	public static final String CAPACITY_TYPE_DISKS = "unitTypeDisks";
	/** unitTypeMemory */
	public static final String CAPACITY_TYPE_MEMORY = "unitTypeMemory";	
	/** unitTypeProcessors */
	public static final String CAPACITY_TYPE_PROCESSORS = "unitTypeProcessors";
	/** unitTypeUser */
	public static final String CAPACITY_TYPE_USER = "unitTypeUser";	
	/** unitTypeValueUnits */
	public static final String CAPACITY_TYPE_VALUE_UNITS = "unitTypeValueUnits";	
	/** Context */	
	public static final String CONTEXT = "Context";	
	/** contractStatusActive */
	public static final String CONTRACT_STATUS_ACTIVE = "contractStatusActive";
	/** contractStatusClosed */
	public static final String CONTRACT_STATUS_CLOSED = "contractStatusClosed";	
	/** contractStatusRenewed */
	public static final String CONTRACT_STATUS_RENEWED = "contractStatusRenewed";
	/** contractStatusPastDue */
	public static final String CONTRACT_STATUS_PAST_DUE = "contractStatusPastDue";
	/** contractStatusPending */
	public static final String CONTRACT_STATUS_PENDING = "contractStatusPending";
	/** contractTypeWarranty */
	public static final String CONTRACT_TYPE_WARRANTY = "contractTypeWarranty";
	/** contractTypeService */
	public static final String CONTRACT_TYPE_SERVICE = "contractTypeService";
	/** contractTypeLease */
	public static final String CONTRACT_TYPE_LEASE = "contractTypeLease";
	/** contractTypeLoan */
	public static final String CONTRACT_TYPE_LOAN = "contractTypeLoan";
	/** contractTypePurchase */
	public static final String CONTRACT_TYPE_PURCHASE = "contractTypePurchase";
	/** contractTypeMaintenance */
	public static final String CONTRACT_TYPE_MAINTENANCE = "contractTypeMaintenance";	
	/** deletedLicenseDescription */
	public static final String DELETED_LICENSE_DESCRIPTION = "deletedLicenseDescription";
	/** days */
	public static final String DAYS = "days";	
	/** disabled */
	public static final String DISABLED = "disabled";		
	/** disksCapacityType */
	public static final String DISKS_CAPACITY_TYPE = "disksCapacityType";
	/** enabled */
	public static final String ENABLED = "enabled";
	/** enforcementLevelHigh */
	public static final String ENFORCEMENT_LEVEL_HIGH = "enforcementLevelHigh";
	/** enforcementLevelLow */
	public static final String ENFORCEMENT_LEVEL_LOW = "enforcementLevelLow";
	/** enforcementLevelNever */
	public static final String ENFORCEMENT_LEVEL_NEVER = "enforcementLevelNever";
	/** error */
	public static final String ERROR = "error";
	/** install_event */
	public static final String EVENT_INSTALL = "install_event";
	/** uninstall_event */
	public static final String EVENT_UNINSTALL = "uninstall_event";
	/** explanation */
	public static final String EXPLANATION = "explanation";
	/** genericLink */
	public static final String GENERIC_LINK = "genericLink";
	/** hardStop */
	public static final String HARD_STOP = "hardStop";
	/** hardStopEnabled */
	public static final String HARD_STOP_ENABLED = "hardStopEnabled";
	/** hardStopDisabled */
	public static final String HARD_STOP_DISABLED = "hardStopDisabled";
	/** highWaterMark */
	public static final String HIGH_WATER_MARK = "highWaterMark";
	/** hwm_au */	
	public static final String HWM_AU = "hwm_au";
	/** hwm_one_hour */
	public static final String HWM_ONE_HOUR = "hwm_one_hour";
	/** hwm_three_hour */
	public static final String HWM_THREE_HOURS = "hwm_three_hour";
	/** hwm_six_hour */
	public static final String HWM_SIX_HOURS = "hwm_six_hour";
	/** hwm_one_day */
	public static final String HWM_ONE_DAY = "hwm_one_day";
	/** hwm_one_week */
	public static final String HWM_ONE_WEEK = "hwm_one_week";
	/** hwm_30_days */
	public static final String HWM_30_DAYS = "hwm_30_days";
	/** inUse */
	public static final String IN_USE = "inUse";	
	/** lpar */	
	public static final String LPAR = "lpar";
	/** license */
	public static final String LICENSE = "license";
	/** licenseTypeUsageConcurrentSession */
	public static final String LICENSE_TYPE_USAGE_CONCURRENT_SESSION = "licenseTypeUsageConcurrentSession";
	/** licenseTypeUsageConcurrentNodelock */
	public static final String LICENSE_TYPE_USAGE_CONCURRENT_NODELOCK = "licenseTypeUsageConcurrentNodelock";
	/** licenseTypeIplaSubCapacity */
	public static final String LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY = "licenseTypeIplaSubCapacity";		
	/** licenseTypeUsageIplaFullCapacity */
	public static final String LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY = "licenseTypeUsageIplaFullCapacity";
	/** licenseTypeInstallInstance */
	public static final String LICENSE_TYPE_INSTALL_INSTANCE = "licenseTypeInstallInstance";
	/** licenseTypeInstallIplaSubCapacity */
	public static final String LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY = "licenseTypeInstallIplaSubCapacity";		
	/** licenseTypeInstallIplaFullCapacity */
	public static final String LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY = "licenseTypeInstallIplaFullCapacity";		
	/** licenseTypeIplaSubCapacityProc */
	public static final String LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY_PROC = "licenseTypeIplaSubCapacityProc";		
	/** licenseTypeUsageIplaFullCapacityProc */
	public static final String LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY_PROC = "licenseTypeUsageIplaFullCapacityProc";
	/** licenseTypeInstallIplaSubCapacityProc */
	public static final String LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY_PROC = "licenseTypeInstallIplaSubCapacityProc";		
	/** licenseTypeInstallIplaFullCapacityProc */
	public static final String LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY_PROC = "licenseTypeInstallIplaFullCapacityProc";		
	/** mappingStatusMapped */
	public static final String MAPPING_STATUS_MAPPED= "mappingStatusMapped";
	/** mappingStatusUnmapped */
	public static final String MAPPING_STATUS_UNMAPPED = "mappingStatusUnmapped";
	/** mappingStatusAutomaticMapping */
	public static final String MAPPING_STATUS_AUTOMATIC_MAPPING = "mappingStatusAutomaticMapping";
	/** serverDefinedMapping */
	public static final String SERVER_DEFINED_MAPPING = "serverDefinedMapping";
	/** lineChart */
	public static final String LINE_CHART = "lineChart";
	/** lower */
	public static final String LOWER = "lower";	
	/** managedComponent */
	public static final String MANAGED_COMPONENT = "managedComponent";
	/** memoryCapacityType */
	public static final String MEMORY_CAPACITY_TYPE = "memoryCapacityType";
	/** months */
	public static final String MONTHS = "months";												
	/** monthsJanuary */
	public static final String MONTHS_JANUARY ="monthsJanuary";
	/** monthsFebruary */
	public static final String MONTHS_FEBRUARY ="monthsFebruary";
	/** monthsMarch */
	public static final String MONTHS_MARCH ="monthsMarch";
	/** monthsApril */
	public static final String MONTHS_APRIL ="monthsApril";
	/** monthsMay */
	public static final String MONTHS_MAY ="monthsMay";
	/** monthsJune */
	public static final String MONTHS_JUNE ="monthsJune";	
	/** monthsJuly */
	public static final String MONTHS_JULY ="monthsJuly";
	/** monthsAugust */
	public static final String MONTHS_AUGUST ="monthsAugust";
	/** monthsSeptember */
	public static final String MONTHS_SEPTEMBER ="monthsSeptember";
	/** monthsOctober */
	public static final String MONTHS_OCTOBER ="monthsOctober";
	/** monthsNovember */
	public static final String MONTHS_NOVEMBER ="monthsNovember";
	/** monthsDecember */	
	public static final String MONTHS_DECEMBER ="monthsDecember";
	/** multipleInstances */
	public static final String MULTIPLE_INSTANCES = "multipleInstances";
	/** no */
	public static final String NO = "no";	
	/** node */	
	public static final String NODE = "node";
	/** allNodes */
	public static final String NODES_ALL_SEARCH_CRITERION = "allNodes";
	/** nodesWithAgents */
	public static final String NODES_WITH_AGENTS_SEARCH_CRITERION = "nodesWithAgents";
	/** nodesNoAgents */
	public static final String NODES_WITHOUT_AGENTS_SEARCH_CRITERION = "nodesNoAgents";
	/** notApplicable */
	public static final String NOT_APPLICABLE = "notApplicable";
	/** notAvailable */
	public static final String NOT_AVAILABLE = "notAvailable";
	/** notCalculated */
	public static final String NOT_CALCULATED = "notCalculated";
	
	/** notInstalled  */
	public static final String NOT_INSTALLED = "notInstalled";
	/** oneMonth */
	public static final String ONE_MONTH = "oneMonth";
	/** pm */	
	public static final String PM = "pm";
	/** processorsConfiguredCapacityType */
	public static final String PROCESSORS_CONFIGURED_CAPACITY_TYPE = "processorsConfiguredCapacityType";
	/** processorsOnlineCapacityType */
	public static final String PROCESSORS_ONLINE_CAPACITY_TYPE = "processorsOnlineCapacityType";
	/** productComponentLevel */
	public static final String PRODUCT_COMPONENT_LEVEL ="productComponentLevel";
	/** productTypeComplex */
	public static final String PRODUCT_TYPE_COMPLEX ="productTypeComplex";
	/** productTypeSimple */
	public static final String PRODUCT_TYPE_SIMPLE ="productTypeSimple";
	/** purchaseTypeOem */
	public static final String PURCHASE_TYPE_OEM = "Oem";
	/** purchaseTypeRetail */	
	public static final String PURCHASE_TYPE_RETAIL  = "Retail";    
	/** purchaseTypeUnknown */	
	public static final String PURCHASE_TYPE_UNKNOWN = "Unknown";    
	/** purchaseTypeUpgrade */	
	public static final String PURCHASE_TYPE_UPGRADE = "Upgrade";
	/** purchaseTypeVolume */	
	public static final String PURCHASE_TYPE_VOLUME  = "Volume";
    /** registrationIdCorrupted */    
	public static final String REGISTRATION_ID_CORRUPTED = "registrationIdCorrupted";    
	/** releaseComponentLevel */
	public static final String RELEASE_COMPONENT_LEVEL = "releaseComponentLevel";
	/** relationshipTypePartof */
	public static final String RELATIONSHIP_TYPE_PARTOF = "relationshipTypePartof";
	/** relationshipTypeManaged */
	public static final String RELATIONSHIP_TYPE_MANAGED = "relationshipTypeManaged";
	/** roleSuperAdministrator */
	public static final String ROLE_SUPER_ADMINISTRATOR = "superAdministratorRole";
	/** roleAdministrator */
	public static final String ROLE_ADMINISTRATOR = "administratorRole";
	/** roleProcurementManager */
	public static final String ROLE_PROCUREMENT_MANAGER = "procurementManagerRole";
	/** roleSoftwareResourcesManager */
	public static final String ROLE_SOFTWARE_RESOURCES_MANAGER = "softwareResourceManagerRole";
	/** roleLicenseAdministrator */
	public static final String ROLE_LICENSE_ADMINISTRATOR = "licenseAdministratorRole";
	/** roleSystemResourcesManager */
	public static final String ROLE_SYSTEM_RESOURCES_MANAGER = "systemResourceManagerRole";
	/** roleProcurementLicensingManager */
	public static final String ROLE_PROCUREMENT_LICENSING_MANAGER = "procurementLicensingManagerRole";
	/** roleUndefined */
	public static final String ROLE_UNDEFINED = "undefinedRole";
	/** scanOnce */
	public static final String SCAN_ONCE = "once";	
	/** session */	
	public static final String SESSION = "session";
	/** serverActiveStatus */
	public static final String SERVER_ACTIVE_STATUS = "serverActiveStatus";
	/** serverInactiveStatus */
	public static final String SERVER_INACTIVE_STATUS = "serverInactiveStatus";
	/** shared pool */
	public static final String SHARED_POOL = "sharedPool";
	/** outageStatusNotPlanned */	
	public static final String SERVER_OUTAGE_STATUS_NOT_PLANNED="outageStatusNotPlanned";
	/** outageStatusPlanned */	
	public static final String SERVER_OUTAGE_STATUS_PLANNED="outageStatusPlanned";
	/** outageStatusReady */	
	public static final String SERVER_OUTAGE_STATUS_READY="outageStatusReady";
	/** outageStatusReturning */	
	public static final String SERVER_OUTAGE_STATUS_RETURNING="outageStatusReturning";
	/** sessions */
	public static final String SESSIONS = "sessions";
	/** sessionsLicensed */
	public static final String SESSIONS_LICENSED = "sessionsLicensed";
	/** sessionsUnlicensed */
	public static final String SESSIONS_UNLICENSED = "sessionsUnlicensed";
	/** specificLink */
	public static final String SPECIFIC_LINK = "specificLink";
	/** targetTypeOrganization */
	public static final String TARGET_TYPE_ORGANIZATION = "targetTypeOrganization";
	/** targetTypeDivision */
	public static final String TARGET_TYPE_DIVISION = "targetTypeDivision";
	/** targetTypeNode */
	public static final String TARGET_TYPE_NODE = "targetTypeNode";
	/** targetTypeAgent */
	public static final String TARGET_TYPE_AGENT = "targetTypeAgent";
	/** threeMonths */
	public static final String THREE_MONTHS = "threeMonths";
	/** time */	
	public static final String TIME = "time";
	/** twoMonths */
	public static final String TWO_MONTHS = "twoMonths";
	/** unassigned */
	public static final String UNASSIGNED = "unassigned";
	/** undefined */
	public static final String UNDEFINED = "undefined";
	/** unknownAgent */
	public static final String UNKNOWN_AGENT = "unknownAgent";
	/** unknownCustomer */
	public static final String UNKNOWN_CUSTOMER = "unknownCustomer";
	/** unknownDivision */
	public static final String UNKNOWN_DIVISION = "unknownDivision";
	/** unknownServer */
	public static final String UNKNOWN_SERVER = "unknownServer";
	/** unknownVendor */
	public static final String UNKNOWN_VENDOR = "unknownVendor";	
	/** unknownVersion */
	public static final String UNKNOWN_VERSION = "unknownVersion";
	/** unknownSecurityLevel */
	public static final String UNKNOWN_SECURITY_LEVEL = "unknownSecurityLevel";
	/** unmappedComponent */
	public static final String UNMAPPED_COMPONENT = "unmappedComponent";
	/** upper */
	public static final String UPPER = "upper";
    /** userLastName */
    public static final String USER_LAST_NAME_SEARCH_CRITERIA = "userLastName";
    /** userLogonName */
    public static final String USER_LOGON_NAME_SEARCH_CRITERIA = "userLogonName";
    /** userEmployeeNumber */
    public static final String USER_EMPLOYEE_NUMBER_SEARCH_CRITERIA = "userEmployeeNumber";
	/** userCapacityType */
	public static final String USER_CAPACITY_TYPE = "userCapacityType";
	/** versionComponentLevel */
	public static final String VERSION_COMPONENT_LEVEL = "versionComponentLevel";	
	/** vm */	
	public static final String VM = "vm";	
	/** weeks */
	public static final String WEEKS = "weeks";
	/** xmlExportFile */
	public static final String XML_EXPORT_FILE = "xmlExportFile";
	/** xmlExportZipFile */
	public static final String XML_EXPORT_ZIP_FILE = "xmlExportZipFile";	
	/** yes */
	public static final String YES = "yes";
	
	/**
	 * DisplayNamesBundle's built-in table has no entry for "warning". When that fallback bundle is
	 * in use, the two-argument getStringFromBundle returns null for this key, and
	 * createPropertiesFromBundle stores the supplied default value.
	 */
	public static final String WARNING= "warning";
	
	/** zEventChart */
	public static final  String Z_EVENT_CHART = "zEventChart";
	/** ibmReportTest */
	public static final String IBM_REPORT_TEST = "ibmReportTest";
	/** ibmReportProduction */
	public static final String IBM_REPORT_PRODUCTION = "ibmReportProduction";
	
	/**
	 * In the built-in table this key maps to "Advanced" and BASE_GUI_VISUALIZATION maps to "Base".
	 * A loaded bundle for another locale needs the literal keys "advancedGuiVisualization" and
	 * "baseGuiVisualization" for them to resolve.
	 */
	public static final String ADVANCED_GUI_VISUALIZATION = "advancedGuiVisualization";
	public static final String BASE_GUI_VISUALIZATION = "baseGuiVisualization";
	/**
	 * In the built-in table the three severity keys map to "Low", "Medium" and "Critical". Any
	 * other severity text has no key here, so a lookup for it falls through to the caller's
	 * default.
	 */
	public static final String SEVERITY_LOW = "severityLow";
	public static final String SEVERITY_MEDIUM = "severityMedium";
	public static final String SEVERITY_CRITICAL = "severityCritical";
	/**
	 * In the built-in table "aligned" maps to "Aligned" and "notAligned" maps to "Not Aligned". A
	 * translated bundle must use these exact key strings, not the constant names.
	 */
	public static final String ALIGNED = "aligned"; 
	public static final String NOT_ALIGNED = "notAligned";

}
