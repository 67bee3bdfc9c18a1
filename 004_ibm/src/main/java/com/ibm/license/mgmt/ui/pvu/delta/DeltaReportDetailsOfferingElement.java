/*
 * Defines the string names that the delta report offering details panel and its listener share:
 * the resource bundle, the panel, element and action names, and the bundle keys. Keys are built by
 * appending TEXT to an element name, so KEY_COLUMN_SERVER_ID is "ColumnServerID.TEXT".
 */
package com.ibm.license.mgmt.ui.pvu.delta;

import com.ibm.license.mgmt.copyright.Copyright;

public interface DeltaReportDetailsOfferingElement {
   public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;	
	
   public static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.pvu.delta.DeltaReportDetailsOffering";
   /**
    * The layout file and the resource bundle use the same base name.
    */
   public static final String AUIML_FILE = BUNDLE_NAME;
   
   public static final String PANEL_NAME = "PanelMain";

   /* buttons */
   public static final String ACTION_MANAGE_REPORTS = "ButtonManageReports";
   /**
    * This is the group that the toggle action shows or hides, not a button.
    */
   public static final String GROUP_OFFERING_INFO = "GroupOfferingInformation";
   public static final String ACTION_AUDIT_REPORT_SUMMARY = "ButtonAuditReportSummary";
   public static final String ACTION_DELTA_REPORT_SUMMARY = "ButtonDeltaReportSummary";
   /**
    * The listener matches this by substring and takes the server id from after the colon, so
    * "OpenServerDetailsPanel:42" opens server 42.
    */
   public static final String ACTION_OPEN_SERVER_DETAILS = "OpenServerDetailsPanel";
   public static final String ACTION_TOGGLE_OFFERING_INFO = "ButtonOfferingInformation";
   
   /*Table Servers*/ 
   public static final String TABLE_SERVERS = "TableServers";
   public static final String TEXT = ".TEXT";
   public static final String COLUMN_SERVER_ID = "ColumnServerID";
   public static final String KEY_COLUMN_SERVER_ID = COLUMN_SERVER_ID + TEXT;
   public static final String COLUMN_PVU_SUB_CHANGE = "ColumnPVUSubChange";
   public static final String KEY_COLUMN_PVU_SUB_CHANGE = COLUMN_PVU_SUB_CHANGE + TEXT;
   public static final String COLUMN_PVU_FULL_CHANGE = "ColumnPVUFullChange";
   public static final String KEY_COLUMN_PVU_FULL_CHANGE = COLUMN_PVU_FULL_CHANGE + TEXT;
   
   /* captions */
   public static final String OFFERING_INFO_SHOW = PANEL_NAME + ".ButtonOfferingInformation" + TEXT;
   public static final String OFFERING_INFO_HIDE = PANEL_NAME + ".ButtonHideOfferingInformation" + TEXT;
   
   /* fields */
   public static final String OFFERING_INFORMATION_PID_TEXT = "OfferingInformation.pid" + TEXT;
   public static final String OFFERING_INFORMATION_PART_NUMBER_TEXT = "OfferingInformation.partnumber" + TEXT;
   public static final String OFFERING_INFORMATION_COMMENT_TEXT = "OfferingInformation.comment" + TEXT;
   
   /* control */
   public static final String OFFERING_INFORMATION_CONTROL = "OFFERING_INFORMATION";   
   
   /* form */
   public static final String DOWNLOAD_REPORT_LINK = "DOWNLOAD_REPORT_LINK";
}
