package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * 
 * Group of names for various reports
 *
 */
public interface ReportNames {

	/**
	 * The copyright.
	 */
	static final String COPYRIGHT =
		Copyright.COPYRIGHT_2007;

    /**
     * Name of agent summary report
     */
    String AGENT_SUMMARY = "AgentsReport"; //$NON-NLS-1$

    /**
     * Name of missing agents report
     */
    String MISSING_AGENTS = "SystemsWithoutAgentsReport"; //$NON-NLS-1$

    /**
     * These values are report identifiers and must stay unique within this interface, because a
     * ReportLinkGroup is keyed by one of them.
     */
    String AUDIT_REPORT_SUMMARY = "AuditReportSummary"; //$NON-NLS-1$

    /**
     * The constant name and its value differ ("Software" against "Offering"); callers compare the
     * string value, so renaming either side alone changes what matches.
     */
    String SOFTWARE_DETAILS = "OfferingDetailsReport"; //$NON-NLS-1$
    
    String AUDIT_REPORT_DETAILS = "AuditReportDetails"; //$NON-NLS-1$

    String SOFTWARE_ON_AGENT = "SoftwareOnAgentReport"; //$NON-NLS-1$

    String CATALOG_VERSION = "SoftwareCatalogVersionsReport"; //$NON-NLS-1$

    String SHARED_FILE_SYSTEMS = "SharedFileSystemsReport"; //$NON-NLS-1$
    
    /**
     * This constant and the ones below carry no NON-NLS marker; they are still identifiers and are
     * not meant to be translated.
     */
    String SOFTWARE_SCANS = "ScanGroupsReport";

    String SOFTWARE_SCAN_DETAILS = "SoftwareScansDetailsReport";
    
    String PROCESSORS = "ProcessorsReport";
    

    /**
     * Report Name for Shared File System Details
     */
    String SHARED_FILE_SYSTEM_DETAILS = "SharedFileSystemDetailsReport";
    
    /**
     * Analyze Product Capacity report name.
     */
    String ANALYZE_PRODUCT_CAPACITY = "OfferingCapacityReport";

    /**
     * Analyze Product Capacity servers report name.
     */
    String ANALYZE_PRODUCT_CAPACITY_SERVERS = "OfferingCapacityServersReport";
 
    /**
     * Analyze Product Capacity instances report name.
     */
    String ANALYZE_PRODUCT_CAPACITY_INSTANCES = "OfferingCapacityInstancesReport";
    
    /**
     * Network discovery scan details are paired with NETWORK_DISCOVERY_SCAN_DETAILS_TABLE in
     * ReportParameters.
     */
    String NETWORK_DISCOVERY_SCAN_DETAILS = "NetworkScanDetailsReport";

    /**
     * Name of the delta report summary
     */
    String DELTA_REPORT_SUMMARY = "AuditReportDeltaSummary";

    /**
     * Name of the delta report details
     */
    String DELTA_REPORT_DETAILS = "AuditReportDeltaDetails";

}
