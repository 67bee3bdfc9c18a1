/*
 * Holds the shared resource-bundle names and the element and action IDs of the Audit Report
 * Summary panel, which its implementing classes use without qualification. The details data
 * provider loads its localized strings through APP_FULL_PATH. The summary listener compares
 * incoming action commands against these IDs to pick the panel or task to open.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.copyright.Copyright;

public interface AuditReportSummaryElement
{
    /* Java Doc Constant */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
	/** Name of the bundle that contains localized strings. */
	public String BUNDLE_NAME = "com.ibm.license.mgmt.ui.pvu.AuditReportSummary" ; //$NON-NLS-1$
	
    /** Fully qualified name of the AuditReportSummary resources, used to get localized strings. */
	public String APP_FULL_PATH = "com.ibm.license.mgmt.ui.pvu.AuditReportSummary" ; //$NON-NLS-1$
        
    /**
     * The listener matches this ID with contains rather than equals, so a command that carries
     * extra "::"-separated fields still opens the details panel; every other command must match
     * its ID exactly.
     */
    public String            ACTION_VIEW_AUDIT_REPORT_DETAILS  = "ActionViewAuditReportDetails";
    public String            ACTION_NAVIGATE_TO_PARENT_TASK    = "LinkParentPanel";
    
    /**
     * These are field positions in an action command split on "::". The listener parses the field
     * at the product index as a long and uses -1 when that field is not numeric.
     */
    public int        ACTION_VIEW_AUDIT_REPORT_DETAILS_PRODUCTID_INDEX     = 0; 
    public int        ACTION_VIEW_AUDIT_REPORT_DETAILS_REPORTID_INDEX     = 1;
    /**
     * Has the same value as BUTTON_SIGN_REPORT below; the listener checks this constant to open
     * the Sign Report panel.
     */
    public String		ACTION_SIGN_REPORT		= "ButtonSignReport"; //$NON-NLS-1$
    
    
    public String UNKNOWN_REPORT_STATUS =  "Report.Unknown";
    public String UNKNOWN_PVU_TABLE_VERSION = "Label.Unknown.PVUTableVersion";
    public String UNKNOWN_SOFTWARE_CATALOG_VERSION = "Label.Unknown.SoftwareCatalogVersion";
    
    // --------------------------------------------------------------------------------------
	// The string IDs of the Audit Report Summary panel elements
	// --------------------------------------------------------------------------------------
    
	public String				PANEL_AUDIT_REPORT_SUMMARY													= "PanelAuditReportSummary"; //$NON-NLS-1$
	public String				LABEL_REPORT_DESCRIPTION													= "LabelReportDescription"; //$NON-NLS-1$
	public  String 				LABEL_REPORTING_PERIOD_DATES 												= "Label.ReportingPeriodDates"; //$NON-NLS-1$
	public String				BUTTON_VIEW_DELTA_REPORT			    									= "ButtonViewDeltaReport"; //$NON-NLS-1$
	public String				BUTTON_SIGN_REPORT             												= "ButtonSignReport";//$NON-NLS-1$
	public String             	ACTION_OPEN_ANALYZE_CAPACITY    											= "ButtonAnalyzeCapacity"; //$NON-NLS-1$
	
	public String				GROUP_AUDIT_REPORT_TASKS													= "GroupAuditReportTasks"; //$NON-NLS-1$
	/**
	 * The listener shows or hides this group each time BUTTON_SUMMARY_DETAILS fires, and switches
	 * that button's arrow image and hint text to match.
	 */
	public String				GROUP_SUMMARY_DETAILS														= "GroupMainInformation"; //$NON-NLS-1$
	public String				GROUP_SIGN_REPORT															= "GroupSignReport"; //$NON-NLS-1$
    public String				GROUP_DELTA_REPORT             												= "GroupDeltaReport"; //$NON-NLS-1$    
	public String				GROUP_ANALYZE_CAPACITY          											= "GroupAnalyzeCapacity"; //$NON-NLS-1$
    public String				BUTTON_SUMMARY_DETAILS          											= "ButtonDetails"; //$NON-NLS-1$
    
    
   public String AUDIT_REPORT_SUMMARY_HELP_TOPIC_PATH = "com/ibm/license/mgmt/ui/pvu/AuditReportSummary.html"; //$NON-NLS-1$ 
    
	// Download Links definition:

	public String DOWNLOAD_AUDIT_REPORT_PDF_LINK_ELEMENT = "DOWNLOAD_AUDIT_REPORT_PDF_LINK"; //$NON-NLS-1$
	public String DOWNLOAD_AUDIT_REPORT_XML_LINK_ELEMENT = "DOWNLOAD_AUDIT_REPORT_XML_LINK"; //$NON-NLS-1$
	/**
	 * The delta summary panel hides this element when its panel bean reports that the download
	 * link must be hidden.
	 */
	public String DOWNLOAD_REPORT_LINK_ELEMENT = "DOWNLOAD_REPORT_LINK"; //$NON-NLS-1$

}
