package com.ibm.license.mgmt.ui.start;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Constants shared by the recent audit report panel bean and its listener; keys here must match
 * the resource bundle and the panel definition.
 */
public interface RecentAuditReportElement {
	String                COPYRIGHT                       = Copyright.COPYRIGHT_2007;
	
	String                APP_FULL_PATH                   = 
  /* start of NLS area */
     /* not NLS - begin block */
             "com.ibm.license.mgmt.ui.start.RecentAuditReport";
             /* not NLS - end block */
             /* end of NLS area */
	
	String                BUNDLE_NAME                     =
    /* start of NLS area */
     /* not NLS - begin block */
             "com.ibm.license.mgmt.ui.start.RecentAuditReport";
             /* not NLS - end block */
             /* end of NLS area */
	
	String                TABLE_REPORTS                   = "TableReports";
	String                TEXT                            = ".TEXT";
	/**
	 * Column keys double as bundle keys, e.g. "TableReports.ColumnStatus.TEXT".
	 */
	String                COLUMN_STATUS                   = TABLE_REPORTS + ".ColumnStatus" + TEXT;
	String                COLUMN_REPORTING_PERIOD         = TABLE_REPORTS + ".ColumnReportingPeriod" + TEXT;

	String                PANEL_NAME                      = "PanelRecentAuditReport";

	String                LABEL_NOTIFICATION              =	"LabelNotification";
	
	// Linkable text
	
	String                LINK_MANAGE_REPORTS             = "LinkManageReport";
	/**
	 * Action command strings compared by the listener to choose the navigation target.
	 */
	String                LINK_MANAGE_NOTIFICATIONS       = "LinkManageNotification";

}
