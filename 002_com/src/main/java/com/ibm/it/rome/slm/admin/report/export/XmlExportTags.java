/*
 * Holds the element and attribute names used by the report XML streamers, including the root,
 * header, product and usage names they write. As interface fields these are implicitly public,
 * static and final, so any class reads them as plain constants. Several constants share one string
 * value; for example, REPORT_TYPE and REP_TYPE_TAG both produce the same element name. Attribute
 * names such as name and type recur because an attribute name needs to be unique only within its
 * own element.
 */
package com.ibm.it.rome.slm.admin.report.export;

public interface XmlExportTags
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	// root tag name:
	public final static String REPORT_ROOT_TAG 								= "itlm-report-data";
	// tag names
	public final static String HEADER_TAG									= "header";
	/**
	 * Both streamers write this element to state the report kind; unlike most names around it, the
	 * constant has no _TAG suffix.
	 */
	public final static String REPORT_TYPE 									= "tool-report-type";
	/**
	 * Groups the tool and catalog versions and the request and generation times inside the header
	 * element.
	 */
	public final static String AS_DATA_TAG 									= "itlm-as-data";
	public final static String TOOL_VERSION_TAG 							= "tool-version";
	public final static String CAT_VERSION_TAG 								= "catalog-version";
	/**
	 * Usage-level headers write the period start and end, while the unlicensed-sessions header
	 * writes a single REP_TIME_TAG instead.
	 */
	public final static String REP_PERIOD_START_TAG 						= "tool-report-period-start";
	public final static String REP_PERIOD_END_TAG							= "tool-report-period-end";
	public final static String REP_TIME_TAG									= "tool-report-time";
	public final static String REP_GENERATION_TIME_TAG						= "tool-report-generation-time";
	public final static String REP_REQUEST_TIME_TAG							= "tool-report-request-time";
	/**
	 * Holds the same string as REPORT_TYPE, so either constant yields the same element.
	 */
	public final static String REP_TYPE_TAG 								= "tool-report-type";    
	public final static String AS_ID_TAG 									= "itlm-as-id";
	public final static String USER_TAG 									= "itlm-user";
	public final static String CUSTOMER_NAME_TAG 							= "itlm-customer-name";
	public final static String PARTIAL_REPORT_TAG							= "test-report";
	public final static String CONFIDENCE_LEVEL_TAG							= "report-confidence-level";
	/**
	 * Its text is the component tree level, which the streamers take from the export map as an
	 * Integer and convert to a string.
	 */
	public final static String COMPONENT_TREE_LEVEL_TAG						= "tool-product-hierarchy-level";
	/**
	 * Shares its value with VALUE_ATTR_ID; both name an attribute called value.
	 */
	public final static String CONFIDENCE_LEVEL_ATTR_ID						= "value";
	/**
	 * Sits at index 0 of both streamers' depth-to-tag arrays, so it names the element for results
	 * at the top depth.
	 */
	public final static String PRODUCT_LIST_TAG								= "product-list";
	public final static String LICENSE_LIST_TAG								= "license-list";
	public final static String LICENSE_TAG 									= "license";
	/**
	 * Each visit opens one element with this name, writes its leaf children and then closes it.
	 */
	public final static String PRODUCT_TAG 									= "product";
	public final static String PRODUCT_ID_ATTR_ID							= "id";
	/**
	 * Together with PRODUCT_VENDOR_ATTR_ID and PRODUCT_TYPE_ATTR_ID, this forms the three keys the
	 * streamers put into their shared attributes map.
	 */
	public final static String PRODUCT_NAME_ATTR_ID 						= "name";
	public final static String PRODUCT_VENDOR_ATTR_ID 						= "vendor";
	public final static String PRODUCT_PLATFORM_ATTR_ID 					= "platform";
	public final static String PRODUCT_TYPE_ATTR_ID 						= "type";
	public final static String LICENSE_QUANTITY_ATTR_ID 					= "quantity";
	/**
	 * Same value as PRODUCT_TYPE_ATTR_ID; the two differ only in the element they are set on.
	 */
	public final static String LICENSE_TYPE_ATTR_ID 						= "type";
	public final static String LICENSE_NAME_ATTR_ID 						= "name";
    public final static String LICENSE_EE_ID_ATTR_ID                        = "EE_ID";
	public final static String UNLICENSED_HWM_TAG							= "unlicensed-hwm";
	public final static String UNLICENSED_INSTALLS_TAG						= "unlicensed-installs";
	public final static String UNLICENSED_RATIO_PERCENTAGE_TAG				= "unlicensed-ratio-percentage";
	/**
	 * Holds the severity display name that the enumeration derives from the numeric severity code.
	 */
	public final static String UNLICENSED_SEVERITY_TAG						= "unlicensed-severity";
	/**
	 * Holds the count of unlicensed agents, formatted as an integer.
	 */
	public final static String UNLICENSED_AGENTS_TAG						= "unlicensed-agents";
	public final static String INSTALL_DISCOVERY_DATE_TAG					= "install-discovery-date"; 
	public final static String LAST_SCAN_DATE_TAG							= "last-scan-date"; 
	public final static String AGENT_HOST_NAME_ATTR_ID						= "hostname"; 
	/**
	 * HWM_TAG and HWM_TIME_TAG are written together when the query threshold is HWM; otherwise
	 * AVERAGE_USAGE_TAG is written in their place.
	 */
	public final static String HWM_TAG										= "hwm";
	/**
	 * Formatted with the fraction formatter, unlike the integer high-water mark.
	 */
	public final static String AVERAGE_USAGE_TAG							= "average-usage";
	public final static String HWM_TIME_TAG									= "hwm-time";
	public final static String PLOT_TAG 									= "plot";
	public final static String PLOT_POINT_TAG 								= "plot-point";
	public final static String PLOT_X_AXIS_VALUE_ATTR_ID 					= "x-axis-value";
	public final static String PLOT_Y_AXIS_VALUE_ATTR_ID 					= "y-axis-value";
	public final static String LICENSE_DISTRIBUTION_TAG						= "license-distribution";
	public final static String LICENSED_PRODUCT_TAG 						= "licensed-product";
	public final static String LICENSE_DISTRIBUTION_REFERENCE_ATTR_ID 		= "license-reference";
	public final static String LICENSE_DISTRIBUTION_SERIAL_ATTR_ID 			= "distribution-serial";
	public final static String LICENSE_DISTRIBUTION_QUANTITY_ATTR_ID 		= "quantity";
	public final static String LICENSED_PRODUCT_NAME_ATTR_ID				= "name";
	public final static String LICENSED_PRODUCT_VENDOR_ATTR_ID 				= "vendor";
	public final static String LICENSED_PRODUCT_PLATFORM_ATTR_ID			= "platform";
	public final static String LICENSED_PRODUCT_TYPE_ATTR_ID				= "type";
	public final static String AGENT_LIST_TAG 								= "agent-list";
	public final static String AGENT_TAG 									= "agent";
	public final static String INSTALLS_ATTR_ID								= "installs";
	public final static String AGENT_NAME_ATTR_ID 							= "name";
	public final static String NODE_TAG_ATTR_ID								= "node-tag";
	public final static String DIVISION_ATTR_ID 							= "division";
	public final static String SCAN_TIME_ATTR_ID 							= "utc-scan-time";
	public final static String INSTALLED_COMPONENT_TAG						= "installed-component";
	public final static String INSTALLED_COMPONENT_LIST_TAG					= "installed-component-list";
	public final static String INSTALLED_COMPONENT_NAME_ATTR_ID 			= "name";
	public final static String INSTALLED_COMPONENT_OS_ATTR_ID				= "operating-system"; 
	public final static String INSTALLED_COMPONENT_INSTALL_PATH_ATTR_ID 	= "install-path"; 
	public final static String INSTALLED_COMPONENT_SCOPE_TAG				= "scope"; 
	public final static String LICENSE_DISTRIBUTION_LIST_TAG				= "license-distribution-list"; 
	public final static String LICENSE_REFERENCE_ATTR_ID					= "reference"; 
	public final static String USED_QUANTITY_ATTR_ID						= "used";
	public final static String AVAILABILITY_PERCENTAGE_ATTR_ID				= "availability"; 
	public final static String PRODUCT_USE_CONTRIBUTION_ATTR_ID				= "use-contribution"; 
	public final static String USE_DATA_TAG									= "use-data"; 
	public final static String PROCURED_LICENSE_TAG 						= "procured-license";
	public final static String LICENSE_CAPACITY_TYPE_ATTR_ID 				= "capacity-type";
	public final static String LICENSE_ID_ATTR_ID							= "license-id";
	public final static String PEAKS_TAG									= "peaks";
	public final static String PEAK_TAG										= "peak";
	public final static String PLATFORM_VU_LIST								= "platform-VU-list";
	public final static String PLATFORM_VU_ENTRY							= "platform-VU-entry";
	public final static String PLATFORM_DETECTED_VAL						= "detected-value";
	public final static String PROCESSOR_DESCRIPTION						= "Processor-description";
	public final static String VU											= "VU";
	public final static String VU_DATE										= "VU-table-date";
	public final static String PEAK_DATE_ATTR_ID	 						= "date";
	public final static String Z_FLAG_TAG 									= "z-flag";	
	public final static String D_FLAG_TAG 									= "d-flag";
	public final static String PRODUCTS_TAG 								= "products-in-file";
	public final static String PRODUCT_LICENSE_ID_ATTR_ID 					= "license-id";
	/**
	 * From here down to COMPONENT_ID_TAG the names use capitalised forms rather than lowercase
	 * hyphenated ones; XML names are case sensitive, so they must be matched with exactly this
	 * case.
	 */
	public final static String PRODUCT_IDENTIFICATION_TAG 					= "ProductIdentification";
	public final static String PRODUCT_NAME_TAG 							= "ProductName";
	public final static String VENDOR_PRODUCT_IDENTIFIER_TAG 				= "VendorProductIdentifier";
	public final static String COMPONENT_IDENTIFICATION_TAG 				= "ComponentIdentification";
	public final static String VERSION_TAG 									= "Version";
	public final static String VALUE_ATTR_ID 								= "value";
	public final static String RELEASE_TAG 									= "Release";
	public final static String COMPONENT_NAME_TAG 							= "ComponentName";
	public final static String VENDOR_COMPONENT_IDENTIFIER_TAG 				= "VendorComponentIdentifier";
	public final static String COMPONENT_ID_TAG 							= "ID";
	public final static String CUSTOMER_COMMENT_TAG 						= "customer-comment";
	/**
	 * Names a root element separate from REPORT_ROOT_TAG, with sample, time and value child names
	 * listed below it.
	 */
	public final static String GRAPH_EXPORT_ROOT_TAG 						= "xmlExportRoot";
	public final static String GRAPH_EXPORT_ENTRIES_ATTR_ID 				= "entries";
	public final static String GRAPH_EXPORT_ORGANIZATION_ATTR_ID			= "organization";
	public final static String GRAPH_EXPORT_PRODUCT_ATTR_ID 				= "product-name";
	public final static String GRAPH_EXPORT_EVENT_TAG 						= "xmlTagSample";
	public final static String GRAPH_EXPORT_TIME_TAG 						= "time";
	/**
	 * Holds the same string as VALUE_ATTR_ID.
	 */
	public final static String GRAPH_EXPORT_VALUE_TAG 						= "value";
}
