package com.ibm.license.mgmt.ui.pvu.details;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Interface to handle the elements in the Task.
 *
 * It is a good programming practice to create this interface for the listener
 * or new web element as jsp, validator ,. those elements need to know the
 * name of other elements declared in a task design to execute their work.
 */
public interface ReportDetailsInstanceElement {

    /**
     * Constant names shared by the task design, its listener and the other elements, so that all
     * of them refer to components by the same string.
     */
    String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Bundle name for resources.
     *
     */
    String BUNDLE_NAME =
        "com.ibm.license.mgmt.ui.pvu.details.ReportDetailsInstance";

    /**
     * Starting point
     */
    String APP_FULL_PATH =
        "com.ibm.license.mgmt.ui.pvu.details.ReportDetailsInstance";

    ///////////////////////////////////////////////////////////////////////////
    // Panels or Group of elements.
    ///////////////////////////////////////////////////////////////////////////
    /**
     * MAIN_PANEL
     */
    String MAIN_PANEL = "PanelMain";

    ///////////////////////////////////////////////////////////////////////////
    // Components
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Bundle key for text and link value.
     */
    String TEXT = ".TEXT";
        
    /**
     * Each column name, with ".TEXT" added, is its bundle key. For example, "ColumnNetworkAddress"
     * becomes "ColumnNetworkAddress.TEXT". A rename must keep the bundle in step.
     */
    String COLUMN_NETWORK_ADDRESS = "ColumnNetworkAddress";
    String COLUMN_NETWORK_ADDRESS_TEXT =
                            COLUMN_NETWORK_ADDRESS + TEXT;
    String COLUMN_PARTITION_ID = "ColumnPartitionID";
    String COLUMN_PARTITION_ID_TEXT =
                            COLUMN_PARTITION_ID + TEXT;
    String COLUMN_LAST_SOFTWARE_SCAN = "ColumnLastSoftwareScan";
    String COLUMN_LAST_SOFTWARE_SCAN_TEXT =
                            COLUMN_LAST_SOFTWARE_SCAN + TEXT;
    String COLUMN_AGENT_ACTIVITY = "ColumnLastAgentActivity";
    String COLUMN_AGENT_ACTIVITY_TEXT =
                            COLUMN_AGENT_ACTIVITY + TEXT;
    String COLUMN_COMMENTS = "ColumnComments";
    String COLUMN_COMMENTS_TEXT =
                            COLUMN_COMMENTS + TEXT;
   
    
    /**
     * Link name to navigate to the LinkManageReportsPanel.
     *
     */
    String LINK_MANAGE_REPORTS_PANEL = "LinkManageReportsPanel";
    
    /**
     * Link name to navigate to the LinkAuditReportSummaryPanel.
     *
     */
    String LINK_AUDIT_REPORT_SUMMARY_PANEL = "LinkAuditReportSummaryPanel";
    
    /**
     * Link name to navigate to the LinkAuditReportDetailsServerPanel.
     *
     */
    String LINK_AUDIT_REPORT_DETAILS_SERVER_PANEL = "LinkAuditReportDetailsServerPanel";
 
    
}
