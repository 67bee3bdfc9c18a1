package com.ibm.it.rome.common.model;

/**
 * This interface contains the unique identifiers of selection lists.
 * <br/>These values are used to reference a selection list. 
 *
 */
public interface SelectionListIDs {

    /** Copyright years */
    static final String COPYRIGHT
            = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
    
    /** "<code>agents</code>" */
    public static final String AGENTS = "agents";
    /** "<code>agentPlatform</code>" */
    public static final String AGENT_PLATFORM = "agentPlatform";
    /** "<code>allowedUsers</code>" */
    public static final String ALLOWED_USERS = "allowedUsers";
    /** "<code>allowedUsersSearchCriteria</code>" */
    public static final String ALLOWED_USERS_SEARCH_CRITERIA = "allowedUsersSearchCriteria";
    /** "<code>catalogProducts</code>" */
    public static final String CATALOG_PRODUCTS = "catalogProducts";
    /** "<code>chartStyle</code>" */
    public static final String CHART_STYLE = "chartStyle";
    /** "<code>contractCurrencyList</code>" */
    public static final String CONTRACT_CURRENCY_LIST = "contractCurrencyList";
    /** "<code>contractType</code>" */
    public static final String CONTRACT_TYPE = "contractType";
    /** "<code>contractStatus</code>" */
    public static final String CONTRACT_STATUS = "contractStatus";
    /** "<code>Country</code>" */
    public static final String COUNTRY = "Country";
    /** "<code>currencyList</code>" */
    public static final String CURRENCY_LIST = "currencyList";
    /** "<code>division</code>" */
    public static final String DIVISION = "division";
    /** "<code>server</code>" */
    public static final String SERVER = "server";
    /** "<code>exportType</code>" */
    public static final String EXPORT_TYPE = "exportType";
    /** "<code>licenseType</code>" */
    public static final String LICENSE_TYPE = "licenseType";
     /** "<code>linkedTargets</code>" */
    public static final String LINKED_TARGETS = "linkedTargets";
    /** "<code>multiInstance</code>" */
    public static final String MULTI_INSTANCE = "multiInstance";
    /** "<code>scanPeriodicityType</code>" */
    public static final String SCAN_PERIODICITY_TYPE = "scanPeriodicityType";
    /** "<code>purchaseType</code>" */
    public static final String PURCHASE_TYPE = "purchaseType";
    /** "<code>products</code>" */
    public static final String PRODUCTS = "products";
    /** "<code>amPmStart</code>" */
    public static final String AM_PM_START = "amPmStart";
    /** "<code>amPmStop</code>" */
    public static final String AM_PM_STOP = "amPmStop";
    /** "<code>targets</code>" */
    public static final String TARGETS = "targets";
    /** "<code>targetType</code>" */
    public static final String TARGET_TYPE = "targetType";
    /** "<code>timeZones</code>" */
    public static final String TIME_ZONES = "timeZones";
    /** "<code>timeRange</code>" */
    public static final String TIME_RANGE = "timeRange";
    /** "<code>unitType</code>" */
    public static final String UNIT_TYPE = "unitType";
    /** "<code>users</code>" */
    public static final String USERS = "users";
    /** "<code>vendors</code>" */
    public static final String VENDORS = "vendors";
    /** "<code>licenseVerification</code>" */
    public static final String LICENSE_VERIFICATION = "licenseVerification";
    /** "<code>productAssignment</code>" */
    public static final String PRODUCT_ASSIGNMENT = "productAssignment";
    /** "<code>productPlatform</code>" */
    public static final String PRODUCT_PLATFORM = "productPlatform";
    /** "<code>amPm</code>" */
    public static final String AM_PM="amPm";
    /** "<code>hWM</code>" */
    public static final String HWM="hWM";
    /** "<code>timeZone</code>" */
    public static final String TIMEZONE="timeZone";
    /** "<code>Computers</code>" */
    public static final String COMPUTER_INVENTORY = "Computers";
    /** "<code>thresholdType</code>" */
    public static final String THRESHOLD_TYPE = "thresholdType";
    /** "<code>thresholdCriterion</code>" */
    public static final String THRESHOLD_CRITERION = "thresholdCriterion";
    /** "<code>thresholdUnit</code>" */
    public static final String THRESHOLD_UNIT = "thresholdUnit";
    /** "<code>usageType</code>" */
    public static final String USAGE_TYPE = "usageType";
    /** "<code>nodeStatus</code>" */
    public static final String NODE_STATUS = "nodeStatus";
    /** "<code>months</code>" */
    public static final String MONTHS = "months";
    /** "<code>monthsTimeRange</code>" */
    public static final String MONTHS_TIME_RANGE = "monthsTimeRange";

}
