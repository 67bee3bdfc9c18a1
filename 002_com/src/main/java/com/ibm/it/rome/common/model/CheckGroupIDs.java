/*
 * String identifiers for the check groups of the UI model. As interface fields, each one is
 * implicitly public, static and final, so any implementer or caller reads the same constants.
 */
package com.ibm.it.rome.common.model;

/**
 * This interface defines constants that identify <code>CheckGroup</code> objects of the UI model.<br>.
 */
public interface CheckGroupIDs {
	final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	final String SSL_COMMUNICATION = "sslCommunication";
	final String REPORT_ALL_DIVISIONS = "reportAllDivisions";
	final String INCLUDE_NEVER_USED_PRODUCTS = "includeNeverUsedProducts";
	final String COMPLEX_PRODUCTS_FILTERS = "complexProductsFilters";
	final String INSTALLED_COMPONENTS_FILTER = "installedComponentsFilter";
	/**
	 * The value drops the suffix in the constant's name, so the group is identified by exactly
	 * "useBasedCharge".
	 */
	final String USE_BASED_CHARGE_COMPS = "useBasedCharge";
	final String REPLACED_PRODUCTS_FILTER = "replacedProductsFilter";
	final String AGENT_MAPPING_STATUS_FILTER = "AgentMappingStatusFilter";
	final String USER_ROLES = "userRoles";
	final String INCOMPLETE_IBM_REPORT = "incompleteIBMreport";
}
