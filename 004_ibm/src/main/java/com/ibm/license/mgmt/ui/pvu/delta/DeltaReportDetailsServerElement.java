package com.ibm.license.mgmt.ui.pvu.delta;

/**
 * Names shared by the server-level delta details panel: its resource bundle, AUIML definition,
 * main panel and navigation action ids.
 */
public interface DeltaReportDetailsServerElement {

    /**
     * BUNDLE_NAME: the name of the resource bundle
     */
    String BUNDLE_NAME = 
    	"com.ibm.license.mgmt.ui.pvu.delta.DeltaReportDetailsServer";

    /**
     * AUIML_FILE: the name of the auiml file
     */
    String AUIML_FILE = 
    	"com.ibm.license.mgmt.ui.pvu.delta.DeltaReportDetailsServer";

    /**
     * PANEL_NAME: the name of the delta report details panel
     */
    String PANEL_NAME =
        "PanelMain";
    
    /**
     * ACTION_MANAGE_REPORTS: when "Manage reports" tab is selected
     */
    String ACTION_MANAGE_REPORTS = 
        "ButtonManageReports";
     
    /**
     * ACTION_AUDIT_REPORT_SUMMARY: when "Audit Reports" link is selected
     */
    String ACTION_AUDIT_REPORT_SUMMARY =
    	"ButtonAuditReportSummary";
    
    /**
     * ACTION_DELTA_REPORT_SUMMARY: when "Summary" link is selected
     */
    String ACTION_DELTA_REPORT_SUMMARY =
    	"ButtonDeltaReportSummary";
    
    /**
     * ACTION_DELTA_REPORT_DETAILS: when "Details" link is selected
     */
    String ACTION_DELTA_REPORT_DETAILS =
    	"ButtonDeltaReportDetails";
}
