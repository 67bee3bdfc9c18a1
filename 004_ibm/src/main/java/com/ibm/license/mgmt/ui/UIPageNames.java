package com.ibm.license.mgmt.ui;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 *  Constant values for page names and ID used in the UI module.
 */

public interface UIPageNames {

/* default */  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;    
    
    /**
     * Values are navigation node ids; MANAGE_OFFERINGS shares this same value, so both constants
     * point to one page.
     */
    public static final String MANAGE_BUNDLES = "com.ibm.license.mgmt.ui.admin.bundleManagement.node";

    public static final String CLASSIFY_BUNDLES = "com.ibm.license.mgmt.ui.admin.classification.node";

    public static final String MANAGE_REPORTS = "com.ibm.license.mgmt.ui.reports.ManageReports.node";
    
    public static final String MANAGE_SOFTWARE_SCANS = "com.ibm.license.mgmt.ui.admin.manageSoftwareScans.node";

    public static final String MANAGE_NOTIFICATIONS = "com.ibm.license.mgmt.ui.admin.manageNotifications.node";
    
    public static final String AGENTS = "com.ibm.license.mgmt.ui.inventory.agentsReport.node";
    
    /*
     * TODO - the constant below must be removed and have only one definition for manage ips.
     * Tthere are two of them defined today.
     */
    public static final String MANAGE_OFFERINGS = "com.ibm.license.mgmt.ui.admin.bundleManagement.node";
    
    /**
     * Each constant is a fully qualified node id ending in ".node"; a change here must match the
     * id the portal registers for the page.
     */
    public static final String MISSING_AGENTS = "com.ibm.license.mgmt.ui.agent.missing.node";
    
    public static final String MANAGE_SHARED_FILESYSTEMS = "com.ibm.license.mgmt.ui.admin.manageSharedFileSystems.node";

    public static final String NETWORK_SCAN_DETAILS = "com.ibm.license.mgmt.ui.admin.networkScanDetails.node";

    /** ID of the import software catalog page from the main navigation. */
    public static final String IMPORT_SOFTWARE_CATALOG = "com.ibm.license.mgmt.ui.admin.importSoftwareCatalog.node";
    
    /**
     * Node id of the start page shown as the dashboard.
     */
    public static final String DASHBOARD = "com.ibm.license.mgmt.ui.start.node";
    
    public static final String ANALYZE_CAPACITY = "com.ibm.license.mgmt.ui.reports.capacity.node";
 
}
