package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Various names, labels and IDs used in manage reports application.
 */
public interface ManageReportsElement{
	
    /**
     * copyright statement
     */
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     *  full, unique app ID
     */
    final static String APP_FULL_PATH = "com.ibm.license.mgmt.ui.pvu.ManageReports";
    
    /**
     * used to gain localized statuses
     */
    final static String STATUS_PATH_CORE = "PanelManageReports.TableReportList.Status.";

    /**
     * Suffixes appended to STATUS_PATH_CORE plus a status name to build resource keys.
     */
    final static String TEXT = ".Text";
    final static String HINT_TEXT   = ".HintText";
    final static String NOTES   = ".Notes";
    
    /**
     * bundle name for this application
     */
    final static String BUNDLE_NAME = "com.ibm.license.mgmt.ui.pvu.ManageReports";

    /**
     * hyperlink label for downloading the report summary as PDF
     */
    final static String DOWNLOAD_AUDIT_REPORT_SUMMARY_PDF_LINK =
        "LINK.DownloadReportSummaryAsPDF.TEXT";    

    /**
     * hyperlink label for downloading the report as PDF
     */
    final static String DOWNLOAD_AUDIT_REPORT_PDF_LINK = "LINK.DownloadReportAsPDF.TEXT";

    /**
     * hyperlink label for downloading the report as XML
     */
    final static String DOWNLOAD_AUDIT_REPORT_XML_LINK = "LINK.DownloadReportAsXML.TEXT";

    /**
     * path to include panel (create new report)
     */
    final static String INCLUDE_PANEL_NEW_REPORT =
            "IncludePanelCreateNewReport";

    /**
     * path to include panel (status report)
     */
    final static String INCLUDE_PANEL_STATUS_REPORT =
            "IncludePanelManageReports";

    /**
     * context menu
     */
    final static String CONTEXT_MENU = "ContextMenuManageReports";

    /**
     *  table containing reports
     */
    final static String TABLE_REPORT_LIST = INCLUDE_PANEL_STATUS_REPORT
            + '.' + "TableReportList";   

    /*
     * action IDs
     */
     
    final static String ACTION_DELETE = INCLUDE_PANEL_STATUS_REPORT
            + '.' + CONTEXT_MENU + ".ItemDelete";

    /**
     * Action IDs are dotted paths from the include panel, through the context menu, down to the
     * item; every segment must match the panel definition.
     */
    final static String ACTION_OPEN = INCLUDE_PANEL_STATUS_REPORT
            + '.' + CONTEXT_MENU + ".ItemOpen";

    /**
     * Controls inside the create-report include panel carry its name as a prefix.
     */
    final static String BUTTON_CREATE_NEW_REPORT = INCLUDE_PANEL_NEW_REPORT
            + '.' + "ButtonCreateNewReport";

	/**
	 * button that shows/hides the create new report panel
	 */
	final static String BUTTON_SHOW_CREATE_PANEL = "ButtonNewReportShow";

    /**
     * Unlike the show button, which sits on the main panel, the cancel button belongs to the
     * include panel and so is prefixed.
     */
    final static String BUTTON_CANCEL_CREATE_PANEL = INCLUDE_PANEL_NEW_REPORT
            + '.' + "ButtonCancelNewReport";

    /**
     * Paths to the start and end date fields bound to the dates in CreateNewReportBean.
     */
    final static String FIELD_START_DATE = INCLUDE_PANEL_NEW_REPORT + '.'
            + "DateStart";

    final static String FIELD_END_DATE = INCLUDE_PANEL_NEW_REPORT + '.'
            + "DateEnd";

    /**
     * panel containing two include panels (create new report and status report)
     */
    final static String PANEL_MAIN_REPORT = "PanelMainReport";
    
    /*
     * locationPaths to locale specific information (e.g. name etc) about report
     * status
     */
    final static String STATUS_SIGNED_TEXT = 
        STATUS_PATH_CORE + "Signed" + TEXT;
    
    /**
     * Every status has Text, HintText and Notes keys; adding a status needs all three entries in
     * the bundle.
     */
    final static String STATUS_SIGNED_HINTTEXT = 
        STATUS_PATH_CORE + "Signed" + HINT_TEXT;
    
    final static String STATUS_SIGNED_NOTES =
        STATUS_PATH_CORE + "Signed" + NOTES;

    final static String STATUS_SIGNING_AVAILABLE_TEXT = 
        STATUS_PATH_CORE + "SigningAvailable" + TEXT;

    final static String STATUS_SIGNING_AVAILABLE_HINTTEXT = 
        STATUS_PATH_CORE + "SigningAvailable" + HINT_TEXT;

    final static String STATUS_SIGNING_AVAILABLE_NOTES =
        STATUS_PATH_CORE + "SigningAvailable" + NOTES;

    final static String STATUS_RUNNING_TEXT = 
        STATUS_PATH_CORE + "Running" + TEXT;

    final static String STATUS_RUNNING_HINTTEXT = 
    	STATUS_PATH_CORE + "Running" + HINT_TEXT;
    
    final static String STATUS_RUNNING_NOTES = 
        STATUS_PATH_CORE + "Running" + NOTES;

    /**
     * For example, this resolves to
     * "PanelManageReports.TableReportList.Status.UnavailableOverlapping.Text".
     */
    final static String STATUS_UNAVAILABLE_OVERLAPPING_TEXT = 
        STATUS_PATH_CORE + "UnavailableOverlapping" + TEXT;

    final static String STATUS_UNAVAILABLE_OVERLAPPING_HINTTEXT = 
        STATUS_PATH_CORE + "UnavailableOverlapping" + HINT_TEXT;

    final static String STATUS_UNAVAILABLE_OVERLAPPING_NOTES = 
        STATUS_PATH_CORE + "UnavailableOverlapping" + NOTES; 

    
    final static String STATUS_UNAVAILABLE_PREVIOUS_REPORT_NOT_SIGNED_TEXT = 
        STATUS_PATH_CORE + "UnavailablePreviousReportNotSigned" + TEXT;

    final static String STATUS_UNAVAILABLE_PREVIOUS_REPORT_NOT_SIGNED_HINTTEXT = 
    	STATUS_PATH_CORE + "UnavailablePreviousReportNotSigned" + HINT_TEXT;

    final static String STATUS_UNAVAILABLE_PREVIOUS_REPORT_NOT_SIGNED_NOTES =
        STATUS_PATH_CORE + "UnavailablePreviousReportNotSigned" + NOTES;
    
    final static String STATUS_UNAVAILABLE_NON_CONTINUOUS_TEXT = 
        STATUS_PATH_CORE + "UnavailableNonContinuous" + TEXT;

    final static String STATUS_UNAVAILABLE_NON_CONTINUOUS_HINTTEXT = 
    	STATUS_PATH_CORE + "UnavailableNonContinuous" + HINT_TEXT;

    final static String STATUS_UNAVAILABLE_NON_CONTINUOUS_NOTES =
        STATUS_PATH_CORE + "UnavailableNonContinuous" + NOTES;

    final static String STATUS_WAITING_TEXT = 
        STATUS_PATH_CORE + "Waiting" + TEXT;
    
    final static String STATUS_WAITING_HINTTEXT = 
    	STATUS_PATH_CORE + "Waiting" + HINT_TEXT;
    
    final static String STATUS_WAITING_NOTES =
        STATUS_PATH_CORE + "Waiting" + NOTES;

    /* 
     * table column IDs 
     */

    final static String COLUMN_STATUS = "ColumnStatus";

    /**
     * Column IDs are relative to the report list table, not full paths.
     */
    final static String COLUMN_START_DATE = "ColumnStartDate";

    final static String COLUMN_END_DATE = "ColumnEndDate";

    final static String COLUMN_NOTES = "ColumnNotes";
    
    /**
     * actionID of the View Summary Report link
     */
    final static String ACTION_VIEW_SUMMARY_REPORT = "Action_View_Summary_Report";
    
}
