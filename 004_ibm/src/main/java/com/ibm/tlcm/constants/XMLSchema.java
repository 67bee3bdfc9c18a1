/*
 * Fixed XML names for an audit report document rooted at AuditReport. It has a Header of report
 * identity fields, SystemDiscovery counts, a PVU product list whose entries carry capacity values,
 * server lists and LPAR details, and part number and product identification lists. XML names are
 * case sensitive, so each string must be written exactly as it stands, including its mix of
 * capitals, hyphens and underscores.
 */
package com.ibm.tlcm.constants;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Fields of an interface are implicitly public, static and final, so any class that implements it
 * can use these names without qualifying them.
 */
public interface XMLSchema {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	public static final String ROOT = "AuditReport";

	public static final String SCHEMA_VERSION = "schemaversion";

	public static final String HEADER = "Header";

	public static final String LMT_ID = "lmt-id";

	public static final String REPORT_PERIOD_START = "report-period-start";

	public static final String REPORT_PERIOD_END = "report-period-end";

	public static final String LMT_VERSION = "lmt-version";

	public static final String REPORT_VERSION = "report-veriosn";

	public static final String CATALOG_VERSION = "catalog-version";

	public static final String REPORT_APPROVER = "report-approver";

	public static final String APPROVAL_DATE = "approval-date";

	public static final String PVU_TABLE_VERSION = "PVU-table-version";

	public static final String HW_SCAN_FREQUENCY = "HW-scan-frequency";

	public static final String SYSTEM_DISCOVERY = "SystemDiscovery";

	public static final String TOTAL_DISCOVERED_SYSTEMS = "total-discovered-systems";

	public static final String TOTAL_SYSTEMS_NOAGENT = "total-systems-noagent";

	/**
	 * Uses underscores where most neighbouring names use hyphens, so the value and not the pattern
	 * must be followed when matching it.
	 */
	public static final String TOTAL_CLASSIFIED_SYSTEMS = "total_classified_systems";

	public static final String PVU_PRODUCT_LIST = "PVU-Product-List";

	public static final String CUSTOMER_COMMENT = "customer-comment";

	/**
	 * Carries the ds prefix used for the XML Signature element, so a document containing it must
	 * bind ds to a namespace.
	 */
	public static final String SIGNATURE = "ds:Signature";

	public static final String PVU_PRODUCT_ENTRYTYPE = "PVU-Product-entryType";

	public static final String FULL_CAPACITY_VALUES = "full-capacity-values";

	public static final String VALUE_UNITS = "value-units";
	
	public static final String CORES = "cores";

	public static final String SUB_CAPACITY_VALUES = "sub-capacity-values";

	public static final String SERVER_LIST = "Server-List";

	public static final String SERVER_LISTTYPE = "Server-ListType";

	public static final String SERVER_ENTRY = "Server-entry";

	public static final String INCLUDED = "included";

	public static final String REASON = "reason";
	
	public static final String COMMENT = "comment";

	public static final String LPAR_LIST = "LPAR-list";

	public static final String LPAR_ELEMENT = "LPAR-element";

	public static final String LAST_SW_SCAN = "last_sw_scan";

	public static final String LAST_AGENT_ACTIVITY = "last_agent_activity";

	public static final String LPAR_ID = "LPAR-ID";

	public static final String SW_SCAN_FREQ = "SW-scan-freq";

	public static final String IP_ADDRESS = "IP-address";

	public static final String HOSTNAME = "hostname";

	public static final String PROCESSOR_BRAND = "processor-brand";
	
	public static final String PROCESSOR_MODEL = "processor-model";
	
	public static final String PROCESSOR_TYPE = "processor-type";
	
	public static final String PROCESSOR_VENDOR = "processor-vendor";
	
	public static final String PVU_PER_CORE = "pvu-per-core";
	
	public static final String SERVER_ID = "Server-ID";
	
	public static final String PART_NUMBER_LIST = "PartNumber-List";
	
	public static final String PART_NUMBER = "PartNumber";
	
	public static final String DESCRIPTION = "description";
	
	public static final String PRODUCT_IDENTIFICATION = "ProductIdentification";
	
	public static final String PID_LIST = "PID-List";
	
	public static final String PID = "PID";
	
	public static final String PRODUCT_NAME = "ProductName";
	
	/**
	 * A short, generic name, so its meaning depends on the element it appears in.
	 */
	public static final String PRODUCT_ID = "id";
	
	public static final String VERSION = "Version";
	
	public static final String VALUE = "value";
	
	public static final String RELEASE = "Release";
	
}
