/*
 * Holds the string ids given to radio buttons on the forms. RadioGroup.select(String) finds a
 * button by comparing these ids with equals, so a value here must match the id the button was
 * added with. The same id is the key looked up in the controlValues resource bundle for the button
 * label, and it is shown as-is when the bundle or key is missing.
 */
package com.ibm.it.rome.common.model;

public interface RadioButtonIDs {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	// criterion of import group
	public static final String CREATE_NEW_CONTRACT = "createNewContract";
	/**
	 * The two import criteria are the alternatives of one group; changing a value changes both the
	 * submitted selection and the bundle key, so the label entry must change with it.
	 */
	public static final String SEARCH_EXISTING_CONTRACT = "searchExistingContract";

	//Status Code Criteria Type for DeploymentProfile
	public static final String HARD_STOP_ENABLED = "hardStopEnabled";
	/**
	 * The enabled and disabled ids form a two-button group, and the chosen one comes back through
	 * RadioGroup.getSelectedId.
	 */
	public static final String HARD_STOP_DISABLED = "hardStopDisabled";

	// criterion of getProductsAllSoftware
	public static final String PRODUCT_COMPONENT_LEVEL = "productComponentLevel";
	/**
	 * Three levels of one criterion; when added to a RadioGroup in this order they take positions
	 * 0, 1 and 2, and getSelectedPosition reports 0 until select is called.
	 */
	public static final String VERSION_COMPONENT_LEVEL = "versionComponentLevel";
	public static final String RELEASE_COMPONENT_LEVEL = "releaseComponentLevel";

	//criterion of email notification
	public static final String EMAIL_NOTIFICATION_TYPE = "emailNotificationType";
	/**
	 * The send and do-not-send ids are the two choices of the notification criterion.
	 */
	public static final String EMAIL_NOTIFICATION_SEND = "emailNotificationSend";
	public static final String EMAIL_NOTIFICATION_DO_NOT_SEND = "emailNotificationDoNotSend";

	// criterion of Export/Import group
	public static final String INVENTORY_GROUP_PRODUCT = "groupByProduct";
	/**
	 * The endpoint grouping option is stored as groupByAgent, so its constant name and its string
	 * differ; code that compares submitted values should use the constant, not a literal.
	 */
	public static final String INVENTORY_GROUP_ENDPOINT = "groupByAgent";
	public static final String INVENTORY_SELECT_ALL_END_POINTS = "selectAllEndPoints";
	public static final String INVENTORY_SELECT_ONLY_AGENTS = "selectOnlyAgents";
	public static final String INVENTORY_SELECT_ONLY_END_POINTS = "selectOnlyEndPoints";

	/**
	 * Detail level and product scope options for the same inventory form, as named by the
	 * constants.
	 */
	public static final String INVENTORY_FULL_DETAILS = "fullDetails";
	public static final String INVENTORY_LOW_DETAILS = "lowDetails";
	public static final String INVENTORY_COMPLEX_PRODUCTS = "complexProducts";
	public static final String INVENTORY_SIMPLE_PRODUCTS = "simpleProducts";
	public static final String INVENTORY_ALL_PRODUCTS = "allProducts";

	/**
	 * The string values, not the constant names, are what RadioGroup.select matches and what the
	 * bundle uses as keys.
	 */
	public static final String ENFORCEMENT_LEVEL_HIGH = "enforcementLevelHigh";
	public static final String ENFORCEMENT_LEVEL_LOW = "enforcementLevelLow";
	public static final String ENFORCEMENT_LEVEL_NO = "enforcementLevelNo";

	public static final String PRODUCT_MONITORING_ENABLED = "productMonitoringEnabled";
	public static final String PRODUCT_MONITORING_DISABLED = "productMonitoringDisabled";

	public static final String RUN_OFFLINE_YES = "runOfflineYes";
	public static final String RUN_OFFLINE_NO = "runOfflineNo";

	public static final String SECURITY_LEVEL_MIN = "securityLevelMin";
	public static final String SECURITY_LEVEL_MED = "securityLevelMed";
	public static final String SECURITY_LEVEL_MAX = "securityLevelMax";

	public static final String PRODUCTS_ALL = "productsAll";
	public static final String PRODUCTS_WITH_USAGE_LICENSE = "productsWithUsageLicense";
	public static final String PRODUCTS_WITHOUT_LICENSE = "productsWithoutLicense";

	//selection criteria of agents
	public static final String AGENTS_SELECTION_CRITERION_DISABLED = "agentsDoNotSelect";
	/**
	 * Each selection criterion pairs a do-not-select id with one or more ids naming the field to
	 * search by.
	 */
	public static final String AGENTS_SELECTION_CRITERION_BY_HOSTNAME = "agentsByHostname";

	//selection criteria of users
	public static final String USERS_SELECTION_CRITERION_DISABLED = "usersDoNotSelect";
	public static final String USERS_SELECTION_CRITERION_BY_LASTNAME = "usersByLastName";
	public static final String USERS_SELECTION_CRITERION_BY_LOGON_NAME = "usersByLogonName";

	public static final String PRODUCTS_SORT_BY_NAME = "productsSortByName";
	public static final String PRODUCTS_SORT_BY_USAGE = "productsSortByUsage";

	public static final String SCAN_ONCE = "scanOnce";
	public static final String SCAN_MULTIPLE = "scanMultiple";

	public static final String LICENSES_ALL = "licensesAll";
	public static final String LICENSES_TO_DIVISIONS = "licensesToDivisions";
	public static final String PROCURED_LICENSES = "procuredLicenses";
	public static final String LICENSE_DISTRIBUTIONS = "licenseDistribution";

	public static final String LICENSE_ORDER_ASCENDING = "licenseOrderAscending";
	public static final String LICENSE_ORDER_DESCENDING = "licenseOrderDescending";

	// criterion used as value for identify which custom fields group must be handled.
	// Allowed values are constants "PLICENSE" and "CONTRACT" corresponding to actual custom fields group IDs.
	public static final String CUSTOM_FIELDS_PROCURED_LICENSES = "PLICENSE";
	public static final String CUSTOM_FIELDS_CONTRACTS = "CONTRACT";

	//Hide custom fields
	public static final String CUSTOM_FIELDS_DELETE = "customFieldsDelete";
	public static final String CUSTOM_FIELDS_HIDE = "customFieldsHide";

	public static final String USAGE_LICENSE_TYPE = "usageLicenseType";
	public static final String INSTALLATION_LICENSE_TYPE = "installationLicenseType";

	public static final String CREATE_LICENSE = "createLicense";
	public static final String SEARCH_LICENSE = "searchLicense";

	public static final String IMPORT_EE = "importEE";

	public static final String AUTOMATIC_COMPUTER_LABEL_ASSIGNMENT = "automaticLabelAssignment";
	/**
	 * Generic yes and no ids that any group needing a plain two-way answer can share, such as the
	 * automatic label assignment option above.
	 */
	public static final String YES = "yes";
	public static final String NO = "no";

	public static final String EXPORT_IBM_REPORT_CRITERION_GROUP_CHANGED_CAPACITY = "changedCapacity";
	public static final String EXPORT_IBM_REPORT_CRITERION_GROUP_CAPACITY_HIGHER_THAN_MIN = "capacityHigherThanMin";

	public static final String UNLICENSED_USAGE_ORDER_DESC = "unlicensedUsageOrderDesc";
	public static final String UNLICENSED_USAGE_ORDER_ASC = "unlicensedUsageOrderAsc";

	//add import form criteria
	public static final String DO_NOT_SELECT_COUNTRY = "doNotSelectCountry";
	public static final String SELECT_COUNTRY = "selectCountry";

	// custom field target ids
	public static final String TARGET_TYPE_ORGANIZATION = "targetTypeOrganization";
	/**
	 * Organization, division, node and agent targets each get their own button id.
	 */
	public static final String TARGET_TYPE_DIVISION = "targetTypeDivision";
	public static final String TARGET_TYPE_NODE = "targetTypeNode";
	public static final String TARGET_TYPE_AGENT = "targetTypeAgent";

	public static final String PROPERTY_ENABLED = "propertyEnabled";
	public static final String PROPERTY_DISABLED = "propertyDisabled";
	/**
	 * BOTH_STATUS adds a third option next to the enabled and disabled property status ids.
	 */
	public static final String BOTH_STATUS = "bothStatus";

	/**
	 * A single id with no paired alternative in this interface.
	 */
	public static final String DISCOVERY = "discovery";
}
