/*
 * Collects the string keys that name report columns; a loader passes one of them with each cell
 * value to the data model, as ProductsUsageLoader does for product name, vendor, OS, high water
 * mark, average use and high water mark date. The interface holds only constants, so callers refer
 * to each key through the interface name or by implementing it. Each constant's value, not its
 * name, is what reaches the model, so two constants with equal values name the same key.
 */
package com.ibm.it.rome.slm.admin.model;

public interface ReportHeaderIds
{
    /**
     * Holds a notice string, not a column key, though it has the same form as the keys around it.
     */
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
    
  /**
   * Keys for the selection column and user identity columns. Logon name, user name and the three
   * name parts are separate keys, so a report can show each in its own column.
   */
  public static final String SELECT_ID = "select";
  public static final String LOGON_NAME_ID = "logonName";
  public static final String USER_NAME_ID = "userName";
  public static final String LAST_NAME_ID = "lastName";
  public static final String FIRST_NAME_ID = "firstName";
  public static final String MIDDLE_NAME_ID = "middleName";
  public static final String EMPLOYEE_NUMBER_ID = "employeeNumber";
  /**
   * Keys for license columns: reference, owner, quantities, unit and license type, hard stop and
   * distribution targets.
   */
  public static final String LICENSE_REF_ID = "licenseReference";
  public static final String PRODUCT_NAME_ID = "productName";
  public static final String LICENSE_OWNER_ID = "licenseOwner";
  public static final String TOTAL_QUANTITY_ID = "totalQuantity";
  public static final String UNIT_TYPE_ID = "unitType";
  public static final String LICENSE_TYPE_ID = "licenseType";
  public static final String HARD_STOP_ID = "hardStop";
  public static final String QUANTITY_ID = "quantity";
  public static final String TARGET_TYPE_ID = "targetType";
  public static final String TARGETS_ID = "targets";
  public static final String DISTR_LIC_REF_ID = "distributedLicenseReference";
  public static final String DISTRIBUTED_QUANTITY_ID = "distributedQuantity";
  public static final String LICENSE_NAME_ID = "licenseName";
  public static final String REQUESTED_QUANTITY_ID = "requestedQuantity";
  public static final String NUMBER_OF_TARGETS_ID = "numberOfTargets";
  public static final String NUMBER_OF_USERS_ID = "numberOfUsers";
  public static final String LICENSE_CONTRACT_NUMBER_ID = "licenseContractNumber";
  /**
   * Product descriptor keys. PRODUCT_OS_NAME_ID ("productOSName") differs from OS_NAME_ID
   * ("osName") below, so product rows and agent rows keep distinct keys for their OS column.
   */
  public static final String PRODUCT_VERSION_ID = "productVersion";
  public static final String PRODUCT_VENDOR_ID = "productVendor";
  public static final String PRODUCT_PLATFORM_ID = "productPlatform";
  public static final String PRODUCT_OS_NAME_ID = "productOSName";
  public static final String COMPONENT_NAME_ID = "componentName";
  public static final String ENFORCEMENT_LEVEL_ID = "enforcementLevel";
  /**
   * NAME_ID has the same value, "name", as CUSTOM_FIELD_NAME further down, so the two constants
   * are interchangeable wherever a key is matched by value.
   */
  public static final String NAME_ID = "name";
  /**
   * Keys for agent details: status, host, scan times, SSL type, version, OS, address and hardware
   * figures.
   */
  public static final String ASSIGNED_AGENTS_ID = "assignedAgents";
  public static final String AGENT_STATUS_ID = "agentStatus";
  public static final String HOST_NAME_ID = "hostname";
  public static final String NODE_TAG_ID = "nodeTag";
  public static final String SCAN_TIME_ID = "scanTime";
  public static final String SSL_TYPE_ID = "sslType";
  public static final String AGENT_VERSION_ID = "agentVersion";
  public static final String OS_NAME_ID = "osName";
  public static final String IP_ADDRESS_ID = "ipAddress";
  public static final String RAM_INSTALLED_ID = "ramInstalled";
  public static final String HARD_DISK_DRIVES_ID = "hardDiskDrives";
  public static final String AGENT_PROCESSORS_ID = "agentProcessors";
  public static final String AGENT_NODE_CAPACITY_ID = "agentNodeCapacity";
  public static final String LAST_SCAN_TIME_ID = "lastScanTime";
  public static final String VERSION = "version";
  public static final String AGENT_SERVER_NAME_ID = "agentServerName";
  public static final String AGENT_DIVISION_NAME_ID = "agentDivisionName";
  public static final String DIVISION_ID = "division";
  public static final String AGENT_NODE_NAME_ID = "agentNodeName";
  /**
   * Keys for LPAR and shared pool names and capacities.
   */
  public static final String LPAR_NAME_ID = "lparName";
  public static final String LPAR_CAPACITY_ID = "lparCapacity";
  public static final String SHARED_POOL_NAME_ID = "sharedPoolName";
  public static final String SHARED_POOL_CAPACITY_ID = "sharedPoolCapacity";
  public static final String SW_PLATFORM_ID = "swPlatform";
  public static final String TAG_ID = "tag";
  public static final String NODE_NAME_ID = "nodeName";
  public static final String HW_PLATFORM_ID = "hwPlatform";
  public static final String NODE_CAPACITY_ID = "nodeCapacity";
  public static final String NODE_AGENTS_ID = "nodeAgents";
  public static final String NODE_LOCATION_ID = "nodeLocation";
  /**
   * Keys for server columns: name, address, status, maintenance, last service time, agents,
   * location and version.
   */
  public static final String SERVER_NAME_ID = "serverName";
  public static final String SERVER_ADDRESS_ID = "serverAddress";
  public static final String SERVER_STATUS_ID = "serverStatus";
  public static final String SERVER_MAINTENANCE_ID = "serverMaintenance";
  public static final String SERVER_LAST_SERVICE_TIME_ID = "serverLastServiceTime";
  public static final String SERVER_AGENTS_ID = "serverAgents";
  public static final String SERVER_LOCATION_ID = "serverLocation";
  public static final String SERVER_VERSION_ID = "serverVersion";
  /**
   * Keys for install history columns.
   */
  public static final String INSTALLS_ID = "installs";
  public static final String COMPUTER_NAME = "computerName";
  public static final String INSTALLATIONS_ID = "installations";
  public static final String UNINSTALLATIONS_ID = "uninstallations";
  public static final String TOTAL_INSTALLS_ID = "totalInstalls";
  public static final String EVENT_ID = "event";
  public static final String AGENT_NAME_ID = "agentName";
  public static final String INSTALLS_LICENSES_ID = "installsLicenses";
  public static final String SESSIONS_ID = "sessions";
  public static final String UNLICENSED_SESSIONS_ID = "unlicensedSessions";
  /**
   * HWM_ID and AU_ID are the keys ProductsUsageLoader fills with the high water mark as a plain
   * integer and the average use as a locale number with at most two decimals, or "-" when no
   * statistics exist.
   */
  public static final String HWM_ID = "highWaterMark";
  public static final String AU_ID = "averageUse";
  public static final String EXPIRATION_DATE_ID = "expirationDate";
  public static final String IN_USE_ID = "inUse";
  public static final String GROUP_NAME_ID = "groupName";
  public static final String LAUNCH_DATE_ID = "launchDate";
  public static final String GRANT_DATE_ID = "grantDate";
  public static final String CLOSE_DATE_ID = "closeDate";
  public static final String RELEASE_DATE_ID = "releaseDate";
  /**
   * ProductsUsageLoader fills this key through getValue with the locale, or with "-" when
   * statistics are missing.
   */
  public static final String HWM_DATE_ID = "hwmDate";
  public static final String AVAILABILITY_ID = "availability";
  public static final String USED_ID = "used";
  public static final String HWM_RESET_DATE_ID = "hwmResetDate";
  /**
   * Keys for usage chart data: axis labels and ranges, and average, maximum and minimum peak
   * values with their times.
   */
  public static final String USAGE_VALUE_ID = "usageValue";
  public static final String TIME_ID = "time";
  public static final String VALUE_ID = "value";
  public static final String USAGE_CHART_ID = "usageChart";
  public static final String HORIZONTAL_AXIS_LABEL_ID = "horizontalAxisLabel";
  public static final String HORIZONTAL_AXIS_RANGE_ID = "horizontalAxisRange";
  public static final String VERTICAL_AXIS_LABEL_ID = "verticalAxisLabel";
  public static final String VERTICAL_AXIS_RANGE_ID = "verticalAxisRange";
  public static final String AVERAGE_VALUE_ID = "averageValue";
  public static final String MAXIMUM_PEAK_VALUE_ID = "maximumPeakValue";
  public static final String MAXIMUM_PEAK_TIME_ID = "maximumPeakTime";
  public static final String MINIMUM_PEAK_VALUE_ID = "minimumPeakValue";
  public static final String MINIMUM_PEAK_TIME_ID = "minimumPeakTime";
  /**
   * Keys for scheduled scan time, start and frequency fields.
   */
  public static final String LAST_SCHEDULED_SCAN_TIME_ID = "lastScheduledScanTime";
  public static final String START_SCHEDULED_SCAN_TIME_ID = "startScheduledScanTime";
  public static final String FRQUENCY_TYPE_SCHEDULED_SCAN_ID = "frequencyTypeScheduledScan";
  public static final String FRQUENCY_VALUE_SCHEDULED_SCAN_ID = "frequencyValueScheduledScan";
  
  /**
   * Contract keys. VALIDITY_START_DATE_ID, VALIDITY_END_DATE_ID, STATUS_ID and MODIFIED_BY_ID have
   * values starting with a capital letter, unlike the rest, and any lookup by value must match
   * that case exactly.
   */
  public static final String CONTRACT_NUMBER_ID = "contractNumber";
  /**
   * TYPE_ID has the same value, "type", as CUSTOM_FIELD_TYPE below.
   */
  public static final String TYPE_ID = "type";
  public static final String SUPPLY_VENDOR_ID = "supplyVendor";
  public static final String OWNER_ID = "owner";
  public static final String VALIDITY_START_DATE_ID = "ValidationStartDate";
  public static final String VALIDITY_END_DATE_ID = "ValidationEndDate";
  public static final String STATUS_ID = "Status";
  public static final String MODIFIED_BY_ID = "ModifiedBy";
  /**
   * Keys for customer, security level, role, locale and server host and registration fields.
   */
  public static final String CUSTOMER_NAME_ID = "customerName";
  public static final String CUSTOMER_COUNTRY_ID = "customerCountry";
  public static final String SECURITY_LEVEL = "securityLevel";
  public static final String ROLE_ID = "role";
  public static final String LOCALE_ID = "locale";
  public static final String CUSTOMER_ID = "customer";
  public static final String ADMINISTRATION_SERVER_HOST_NAME_ID = "administrationServerHostName";
  public static final String SERVER_REGISTRATION_ID = "serverRegistrationId";
  public static final String RUNTIME_SERVER_HOST_NAME_ID = "runtimeServerHostName";
  
  /**
   * CUSTOM_FIELD_NAME and CUSTOM_FIELD_TYPE reuse the values of NAME_ID and TYPE_ID, so either
   * constant of each pair yields the same key.
   */
  public static final String CUSTOM_FIELD_NAME     = "name" ;
  public static final String CUSTOM_FIELD_TYPE     = "type" ;
  public static final String CUSTOM_FIELD_CONTROL  = "customFieldControl" ;
  public static final String CUSTOM_FIELD_MAX_LENGTH = "customFieldMaxLength";
  
  /**
   * Keys for unlicensed high water mark, installs and usage quota columns.
   */
  public static final String UNLICENSED_HWM = "unlicensedHWM";
  public static final String UNLICENSED_INSTALLS = "unlicensedInstalls";
  public static final String UNLICENSED_USAGE_QUOTA = "unlicensedUsageQuota";
  
  /**
   * Keys for the fields of an error entry: message, reason, type and code.
   */
  public static final String ERROR_MESSAGE = "errorMessage" ;
  public static final String ERROR_REASON  = "errorReason" ;
  public static final String ERROR_TYPE    = "errorType" ;
  public static final String ERROR_CODE    = "errorCode" ;
}
