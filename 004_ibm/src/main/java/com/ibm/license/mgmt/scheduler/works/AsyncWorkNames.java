/*
 * Holds the names that the work subclasses pass to the AbstractWork constructor, which getName()
 * then returns; each value is the fully qualified name of the work class that uses it.
 */
package com.ibm.license.mgmt.scheduler.works;

import com.ibm.license.mgmt.copyright.Copyright;

public class AsyncWorkNames {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    
    
    public static final String IMPORT_PVU_TABLE_WORK =
        "com.ibm.license.mgmt.scheduler.works.ImportPVUTableWork";
    public static final String IMPORT_SOFTWARE_CATALOG_WORK =
        "com.ibm.license.mgmt.scheduler.works.ImportSoftwareCatalogWork";
    public static final String IMPORT_DISCOVERY_SCAN_WORK =
        "com.ibm.license.mgmt.scheduler.works.ImportDiscoveryScanWork";
    public static final String SIGN_AUDIT_REPORT_WORK =
        "com.ibm.license.mgmt.scheduler.works.SignAuditReportWork";
}
