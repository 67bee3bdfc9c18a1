package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * 
 * Names of report parameters and report tables.
 * 
 */
public interface ReportParameters {

	/**
	 * The copyright.
	 */
	static final String COPYRIGHT =
		Copyright.COPYRIGHT_2007;

    /**
     * Table name for agent summary
     */
    String AGENT_SUMMARY_TABLE = "agents"; //$NON-NLS-1$

    /**
     * Table name for software details
     */
    String PRODUCT_DETAILS_TABLE = "productDetails"; //$NON-NLS-1$

    /**
     * Table name for software scan details
     */
    String SWSCAN_DETAILS_TABLE = "softwareScanDetails"; //$NON-NLS-1$

    /**
     * Table name for missing agents
     */
    String MISSING_AGENTS_TABLE = "missingAgents"; //$NON-NLS-1$

    /**
     * Report id
     */
    String REPORT_ID = "rptid"; //$NON-NLS-1$

    /**
     * Product id
     */
    String PRODUCT_ID = "prodid"; //$NON-NLS-1$

    /**
     * Product name
     */
    String PRODUCT_NAME = "prdnam"; //$NON-NLS-1$

    /**
     * Agent id
     */
    String AGENT_ID = "agntid"; //$NON-NLS-1$

    /**
     * Server id
     */
    String SERVER_ID = "servid"; //$NON-NLS-1$

    /**
     * Network address
     */
    String NETWORK_ADDRES = "netwrk"; //$NON-NLS-1$

    /**
     * Catalog version
     */
    String CATALOG_VERSION = "catalogVersion";

    /**
     * Total agents
     */
    String TOTAL_AGENTS = "totalAgents"; //$NON-NLS-1$

    /**
     * Agents with old catalog
     */
    String AGENTS_WITH_OLD_CATALOG = "agentsWithOldCatalog"; //$NON-NLS-1$

    /**
     * Report time frame start date
     */
    String REPORT_START_DATE = "startDate"; //$NON-NLS-1$

    /**
     * Report time frame end date
     */
    String REPORT_END_DATE = "endDate"; //$NON-NLS-1$

    /**
     * Shared File System id
     */
    String SHARED_FILE_SYSTEM_ID = "shrdfsid";

    /**
     * Shared File Systems Table name
     */
    String SHARED_FILE_SYSTEM_TABLE = "sharedFileSystems"; //$NON-NLS-1$

    /**
     * Shared File System details table name
     */
    String SHARED_FS_DETAILS_TABLE = "fsDetails"; //$NON-NLS-1$

    /**
     * Failed Agents
     */
    String FAILED_AGENTS = "failagnt"; //$NON-NLS-1$

    /**
     * Division name
     */
    String DIVISION_NAME = "divname"; //$NON-NLS-1$

    /**
     * Division id
     */
    String DIVISION_ID = "divid"; //$NON-NLS-1$

    /**
     * Most recent scan
     */
    String RECENT_SCAN = "rcntscn";
    
    /**
     * The Discovery Scan ID
     */
    String DISCOVERTY_SCAN_ID = "dscanId";
    
    /**
     * A table of report parameters for products 
     */
    String OFFERINGS_TABLE = "offerings";

    /**
     * A table of report parameters for capacity report
     */
    String ANALYZE_PRODUCT_CAPACITY_TABLE = "capacityBeans";
    
    /**
     * A table of report parameters for capacity instances report
     */
    String ANALYZE_PRODUCT_CAPACITY_INSTANCES_TABLE = "capacityInstances";
    
    /**
     * A table of report parameters for network discovery scans
     */
    String NETWORK_DISCOVERY_SCANS_TABLE = "networkDiscoveryScans";
    
    /**
     * A table of report parameters for network discovery scan details
     */
    String NETWORK_DISCOVERY_SCAN_DETAILS_TABLE = "networkDiscoveryScanDetails";

    /**
     * A table of report parameters for servers with offering report
     */
    String SERVERS_WITH_OFFERING_TABLE = "srvofferingTable";

    /**
     * A table of report parameters for instances report
     */
    String INSTANCES_TABLE = "instancesTable";
    
    /**
     * Software Offering name
     */
    String OFFERING_NAME = "offname"; //$NON-NLS-1$
    
    /**
     * PVUCore
     */
    String PVU_CORE = "pvcr"; //$NON-NLS-1$

    /**
     * Processor type for a server
     */
    String PROCESSOR_TYPE = "proctp";

    /**
     * Server name
     */
    String SERVER_NAME = "svrnam";
    
    /**
     * A table of report parameters for filters
     */
    String FILTERS_TABLE = "filters";

    /**
     * A table of report parameters for delta report summary.
     */
    String DELTA_SUMMARY_TABLE = "deltaSummary";

    /**
     * A table of report parameters for processors report
     */
    String PROCESSORS = "processors";

    /**
     * A table of report parameters for Software Scan Report
	 */
	String SCAN_GROUPS_TABLE = "softwareScans";

}
