/*
 * String constants that identify the radio-button choices of the user interface. They come in
 * small sets of alternatives that belong to one choice, such as create versus search or enabled
 * versus disabled. The interface declares no methods, so any class can read these values directly
 * or by implementing it. Each field is a compile-time constant, so the literal is copied into each
 * class that reads it; changing a value means recompiling every class that uses it.
 */
package com.ibm.it.rome.common.model;

/**
 * This interface define all the standard IDs for the buttons in the System
 */

public interface RadioButtonIDs {
	/**
	 * The two alternatives of one choice: create a new contract or search for an existing one.
	 */
	public static final String CREATE_NEW_CONTRACT = "createNewContract";
	public static final String SEARCH_EXISTING_CONTRACT = "searchExistingContract";
	
	public static final String HARD_STOP_ENABLED = "hardStopEnabled";
	public static final String HARD_STOP_DISABLED = "hardStopDisabled";

    public static final String PRODUCT_COMPONENT_LEVEL = "productComponentLevel";
	public static final String VERSION_COMPONENT_LEVEL = "versionComponentLevel";
	public static final String RELEASE_COMPONENT_LEVEL = "releaseComponentLevel";
		
	public static final String EMAIL_NOTIFICATION_TYPE = "emailNotificationType";
	public static final String EMAIL_NOTIFICATION_SEND = "emailNotificationSend";
	public static final String EMAIL_NOTIFICATION_DO_NOT_SEND = "emailNotificationDoNotSend";
	
	public static final String ROLE_TYPE = "roleType";
	
	/**
	 * The role values carry no prefix: ROLE_ROOT is just "root", unlike the prefixed camel-case
	 * form that ROLE_TYPE and most other IDs here use.
	 */
	public static final String ROLE_ROOT = "root";
	public static final String ROLE_ADMINISTRATOR = "administrator";
	public static final String ROLE_PROCUREMENT_MANAGER = "procurementManager";
	public static final String ROLE_SOFTWARE_RESOURCES_MANAGER = "softwareResourcesManager";
	public static final String ROLE_LICENSE_ADMINISTRATOR = "licenseAdministrator";
	public static final String ROLE_SYSTEM_RESOURCES_MANAGER = "systemResourcesManager";
	public static final String ROLE_PROCUREMENT_LICENSING_MANAGER = "procurementLicensingManager";
		
	public static final String INVENTORY_GROUP_PRODUCT = "groupByProduct";
	/**
	 * The endpoint grouping choice has the value "groupByAgent", so the constant name and its
	 * value do not match word for word; code that compares submitted values sees "groupByAgent",
	 * not "groupByEndpoint".
	 */
	public static final String INVENTORY_GROUP_ENDPOINT = "groupByAgent";
	
	public static final String INVENTORY_SELECT_ALL_END_POINTS = "selectAllEndPoints";
	public static final String INVENTORY_SELECT_ONLY_AGENTS = "selectOnlyAgents";
	public static final String INVENTORY_SELECT_ONLY_END_POINTS = "selectOnlyEndPoints";
	
	public static final String ENFORCEMENT_LEVEL_HIGH = "enforcementLevelHigh";
	public static final String ENFORCEMENT_LEVEL_LOW = "enforcementLevelLow";
	public static final String ENFORCEMENT_LEVEL_NO = "enforcementLevelNo";

	
	public static final String PRODUCT_MONITORING_ENABLED = "productMonitoringEnabled";
	public static final String PRODUCT_MONITORING_DISABLED = "productMonitoringDisabled";
	
	public static final String RUN_OFFLINE_YES = "runOfflineYes";
	public static final String RUN_OFFLINE_NO = "runOfflineNo";
	
	public static final String SECURITY_LEVEL_INHERITED = "securityLevelInherited";
	public static final String SECURITY_ENABLED = "securityEnabled";
	public static final String SECURITY_DISABLED = "securityDisabled";
	
	public static final String PRODUCTS_ALL = "productsAll";
	public static final String PRODUCTS_WITH_USAGE_LICENSE = "productsWithUsageLicense";
	public static final String PRODUCTS_WITHOUT_LICENSE = "productsWithoutLicense";
	
	/**
	 * Disabled selection criteria use the value form "...DoNotSelect", for example
	 * "agentsDoNotSelect", not "...Disabled" as the constant name suggests.
	 */
	public static final String AGENTS_SELECTION_CRITERION_DISABLED = "agentsDoNotSelect";
	public static final String AGENTS_SELECTION_CRITERION_BY_HOSTNAME = "agentsByHostname";
	
	public static final String USERS_SELECTION_CRITERION_DISABLED = "usersDoNotSelect";
	public static final String USERS_SELECTION_CRITERION_BY_LASTNAME = "usersByLastName";
	public static final String USERS_SELECTION_CRITERION_BY_LOGON_NAME = "usersByLogonName";
	
	public static final String PRODUCTS_SORT_BY_NAME = "productsSortByName";
	public static final String PRODUCTS_SORT_BY_USAGE = "productsSortByUsage";
	
	/**
	 * The selection values for scan once choice.
	 */
	public static final String SCAN_ONCE = "scanOnce";
	public static final String SCAN_MULTIPLE = "scanMultiple";
	
	/**
	 * IDs for the chart type choices
	 */
	public static final String CHART_BY_SESSION = "chartBySession";
	public static final String CHART_BY_LICENSE = "chartByLicense";

	/**
	 * IDs for the license scope choices
	 */
	public static final String LICENSES_ALL = "licensesAll";
	public static final String LICENSES_TO_DIVISIONS = "licensesToDivisions";

	/**
	 * IDs for the procured licenses / license distribution choices
	 */
	public static final String PROCURED_LICENSES = "procuredLicenses";
	/**
	 * The value is the singular "licenseDistribution" although the constant name is plural.
	 */
	public static final String LICENSE_DISTRIBUTIONS = "licenseDistribution";


	/**
	 * IDs for the license ordering choices
	 */
	public static final String LICENSE_ORDER_ASCENDING = "licenseOrderAscending";
	public static final String LICENSE_ORDER_DESCENDING = "licenseOrderDescending";

	/**
	 * These two custom-field IDs are upper-case words, "PLICENSE" and "CONTRACT", unlike the
	 * camel-case values elsewhere in this interface; the delete and hide IDs that follow return to
	 * camel case.
	 */
	public static final String CUSTOM_FIELDS_PROCURED_LICENSES = "PLICENSE";
	public static final String CUSTOM_FIELDS_CONTRACTS = "CONTRACT";
	public static final String CUSTOM_FIELDS_DELETE = "customFieldsDelete";
	public static final String CUSTOM_FIELDS_HIDE = "customFieldsHide";

	public static final String USAGE_LICENSE_TYPE = "usageLicenseType";
	public static final String INSTALLATION_LICENSE_TYPE = "installationLicenseType";

	/* choice between create and search for a license */
	public static final String CREATE_LICENSE = "createLicense";
	public static final String SEARCH_LICENSE = "searchLicense";
	
	public static final String AUTOMATIC_COMPUTER_LABEL_ASSIGNMENT = "automaticLabelAssignment";
	
	/**
	 * YES and NO are generic values not tied to one named choice, so more than one group of radio
	 * buttons can share them.
	 */
	public static final String YES = "yes";
	public static final String NO = "no";

	/** IDs for the export report criterion choices */
	public static final String EXPORT_IBM_REPORT_CRITERION_GROUP_CHANGED_CAPACITY = "changedCapacity";
	public static final String EXPORT_IBM_REPORT_CRITERION_GROUP_CAPACITY_HIGHER_THAN_MIN = "capacityHigherThanMin";

	public final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
	/** Ordering choices for unlicensed usage */
	public static final String UNLICENSED_USAGE_ORDER_DESC = "unlicensedUsageOrderDesc";
	public static final String UNLICENSED_USAGE_ORDER_ASC = "unlicensedUsageOrderAsc";
	
	public static final String DO_NOT_SELECT_COUNTRY = "doNotSelectCountry";
	public static final String SELECT_COUNTRY = "selectCountry";
	
	/**
	 * The four target types form one set of alternatives: organization, division, node or agent.
	 */
	public static final String TARGET_TYPE_ORGANIZATION = "targetTypeOrganization";
	public static final String TARGET_TYPE_DIVISION = "targetTypeDivision";
	public static final String TARGET_TYPE_NODE = "targetTypeNode";
	public static final String TARGET_TYPE_AGENT = "targetTypeAgent";		
	
}
