package com.ibm.it.rome.common.model;

/**
 * This interface contains the identifiers of the SelectionList models.
 */
public interface SelectionListIDs {

    /**
     * The copyright
     */
    String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * The agents name list
     */
    public static final String AGENTS = "agents";
    /**
     * The products platform (agent) search criterion list.
     */
    public static final String AGENT_PLATFORM = "agentPlatform";
    /**
     * The allowed ids list
     */
    public static final String ALLOWED_USERS = "allowedUsers";
    /**
     * The allowed ids search criteria list
     */
    public static final String ALLOWED_USERS_SEARCH_CRITERIA = "allowedUsersSearchCriteria";

    /**
     * The catalog products name list
     */
    public static final String CATALOG_PRODUCTS = "catalogProducts";

    /**
     * The chart style (bar or line)
     */
    public static final String CHART_STYLE = "chartStyle";

    /**
     * The contract currency list
     */
    public static final String CONTRACT_CURRENCY_LIST = "contractCurrencyList";

    /**
     * The contract type list
     */
    public static final String CONTRACT_TYPE = "contractType";

    /**
     * The contract status list
     */
    public static final String CONTRACT_STATUS = "contractStatus";

    /**
     * The country name list
     */
    public static final String COUNTRY = "Country";

    /**
     * The currency list
     */
    public static final String CURRENCY_LIST = "currencyList";
    /**
     * The division name list
     */
    public static final String DIVISION = "division";

    /**
     * The server name list
     */
    public static final String SERVER = "server";

    /**
     * The reports export type list
     */
    public static final String EXPORT_TYPE = "exportType";

    /**
     * The license type list
     */
    public static final String LICENSE_TYPE = "licenseType";

    /**
     * The license month ID
     */
    public static final String LICENSE_DELIVERY_MONTH = "licenseDeliveryMonth";

    /**
     * The linked targets name list
     */
    public static final String LINKED_TARGETS = "linkedTargets";

    /**
     * The scan periodicity type list
     */
    public static final String SCAN_PERIODICITY_TYPE = "scanPeriodicityType";

    /**
     * The purchase type list
     */
    public static final String PURCHASE_TYPE = "purchaseType";

    /**
     * The product ids list
     */
    public static final String PRODUCTS = "products";

    /**
     * The am pm list for STARTtime selection
     */
    public static final String AM_PM_START = "amPmStart";

    /**
     * The am pm list  for STOPtime selection
     */
    public static final String AM_PM_STOP = "amPmStop";

    /**
     * The targets name list
     */
    public static final String TARGETS = "targets";

    /**
     * The target type list
     */
    public static final String TARGET_TYPE = "targetType";

    /**
     * The time zones list
     */
    public static final String TIME_ZONES = "timeZones";

    /**
     * The time range list (last day, last 3 days, lst month, ...)
     */
    public static final String TIME_RANGE = "timeRange";

    /**
     * The unit type list
     */
    public static final String UNIT_TYPE = "unitType";

    /**
     * The users name list
     */
    public static final String USERS = "users";

    /**
     * The vendors name list
     */
    public static final String VENDORS = "vendors";

    /**
     * The userRole type list
     */
    public static final String USER_ROLES = "userRoles";

    /**
     * The license verification list
     */
    public static final String LICENSE_VERIFICATION = "licenseVerification";


    /**
     * The product assignment list
     */
    public static final String PRODUCT_ASSIGNMENT = "productAssignment";

    /**
     * The product platform list
     */
    public static final String PRODUCT_PLATFORM = "productPlatform";

    /**
     * The am pm list
     */
    public static final String AM_PM = "amPm";

    /**
     * The HwM
     */
    public static final String HWM = "hWM";

    /**
     * The timeZone
     */
    public static final String TIMEZONE = "timeZone";

    /**
     * Computers Inventory
     */
    public static final String COMPUTER_INVENTORY = "Computers";

    /**
     * The threshold type list
     */
    public static final String THRESHOLD_TYPE = "thresholdType";

    /**
     * The threshold criterion list
     */
    public static final String THRESHOLD_CRITERION = "thresholdCriterion";

    /**
     * The threshold unit list
     */
    public static final String THRESHOLD_UNIT = "thresholdUnit";

    /**
     * The usage type list
     */
    public static final String USAGE_TYPE = "usageType";

    /**
     * The processor manufacturer list
     */
    public static final String MANUFACTURER = "manufacturer";

    /**
     * The processor family list
     */
    public static final String PROC_FAMILY = "procFamily";

    /**
     * The processor model list
     */
    public static final String PROC_TYPE = "procType";

    /**
     * The node status list
     */
    public static final String NODE_STATUS = "nodeStatus";

    /**
     * Months list
     */
    public static final String MONTHS = "months";

    /**
     * Time range for months
     */
    public static final String MONTHS_TIME_RANGE = "monthsTimeRange";


    /**
     * The batch report type list
     */
    public static final String BATCH_REPORT_TYPE = "batchReportType";

    /**
     * The Batch Report Schedule Status list
     */
    public static final String BATCH_REPORT_STATUS = "batchReportStatus";
}
