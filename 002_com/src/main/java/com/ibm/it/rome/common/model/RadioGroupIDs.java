/*
 * Gathers the string identifiers that name radio groups as constants of one interface. Every field
 * is implicitly public, static and final, so code can refer to them by name or by implementing the
 * interface. All thirty ID values are distinct, and a new one must differ from them so it names
 * its own group.
 */
package com.ibm.it.rome.common.model;

/**
 * unambiguous IDs for radio group. Easy to manage them in one place !
 * 
 */
public interface RadioGroupIDs {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	String HARD_STOP = "hardStop";
	String COMPONENT_TREE_LEVEL = "componentTreeLevel";
	/**
	 * The value "forwardRadioGroup" differs from the constant name, so string searches for uses
	 * must look for the value.
	 */
	String FORWARD_GROUP = "forwardRadioGroup";
	String PRODUCT_TYPE = "productType";
	String DISTRIBUTION_TYPE = "distributionType";
	String COMPONENT_LEVEL = "componentLevel";
	String ENFORCEMENT_LEVEL = "enforcementLevel";
	String RUN_OFFLINE = "runOffline";
	String PRODUCT_MONITORING = "productMonitoring";
	String PRODUCTS_SELECTION_GROUP = "productsSelection";
	String AGENTS_SELECTION_GROUP = "agentsSelection";
	String USERS_SELECTION_GROUP = "usersSelection";
	String PRODUCTS_SORT_BY_GROUP = "productsSortBy";
	String SCAN_PERIODICITY = "scanPeriodicity";
	String CHART_TYPE_GROUP = "chartType";
	String INVENTORY_ORDER_BY_GROUP = "inventoryOrderCriterion";
	String INVENTORY_SELECT_AGENT_GROUP = "inventorySelectAgentsCriterion";
	String INVENTORY_DETAIL_LEVEL_GROUP = "inventoryDetailLevel";
	String GROUP_BY = "groupBy";
	String LICENSE_SELECTION_GROUP = "licenseSelection";
	String LICENSE_ORDER_BY_GROUP = "licenseOrderBy";
	String CUSTOM_FIELDS_CONTEXTS = "customFieldsContexts";
	/**
	 * The name spells "OLDS" but the value is "customFieldsOldHandle"; string comparisons see only
	 * the value.
	 */
	String CUSTOM_FIELDS_OLDS_HANDLE = "customFieldsOldHandle";
	String LICENSE_TYPE = "licenseType";
	String EXPORT_IBM_REPORT_CRITERION_GROUP = "exportIbmReportCriterion";
	String UNLICENSED_USAGE_ORDER_TYPE = "unlicensedUsageOrderType";
	String CUSTOMER_COUNTRY_OPTION = "customerCountryOption";
	String TARGET_TYPE = "targetType";
	String PRODUCT_PROPERTY = "productProperty";
	String PROPERTY_STATUS = "propertyStatus";
}
