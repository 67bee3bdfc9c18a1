package com.ibm.license.mgmt.ui.swscan;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * All constants needed by the <i>SoftwareScanDetails</i> application should be
 * stored here.
 */
public interface SoftwareScanDetailsElement {
	/* Copyright. */

	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/* Bundle name. */

	final static String BUNDLE_NAME = "com.ibm.license.mgmt.ui.swscan.SoftwareScanDetails";

	/* Application full path. */

	final static String APP_FULL_PATH = "com.ibm.license.mgmt.ui.swscan.SoftwareScanDetails";

	/* Panel name. */
	
	final static String PANEL_NAME = "PanelMain";

	/* Action name needed in UTM. */

	final static String ACTION_NAVIGATE_TO_PARENT_TASK = "LinkParentPanel";

	// Column elements

	/* Column status. */

	final static String COLUMN_STATUS = "ColumnStatus";

	/* Column status. */

	final static String COLUMN_STATUS_TEXT = "PanelMain.ColumnStatus.TEXT";

	/* Column host name. */

	final static String COLUMN_HOSTNAME = "ColumnHostName";

	/* Column host name. */

	final static String COLUMN_HOSTNAME_TEXT = "PanelMain.ColumnHostName.TEXT";

	/* Column Operating System. */

	final static String COLUMN_OS = "ColumnOS";

	/* Column Operating System. */

	final static String COLUMN_OS_TEXT = "PanelMain.ColumnOS.TEXT";

	/* Column Server Id. */

	final static String COLUMN_SERVER_ID = "ColumnServerID";

	/* Column Server Id. */

	final static String COLUMN_SERVER_ID_TEXT = "PanelMain.ColumnServerID.TEXT";

	// Agent status elements.

	/* Agent status successful string. */

	final static String AGENT_SCAN_SUCCESSFULL = "agent.scan.successfull.TEXT";

	/* Agent status Scan Successfull string. */

	final static String STATUS_SUCCESSFULL_HINTTEXT = "agent.scan.successfull.HINTTEXT";

	/* Agent status failed string. */

	final static String AGENT_SCAN_FAILED = "agent.scan.failed.TEXT";

	/* Agent status failed string. */

	final static String STATUS_FAILED_HINTTEXT = "agent.scan.failed.HINTTEXT";

	/* Agent status pending string. */

	final static String AGENT_SCAN_PENDING = "agent.scan.pending.TEXT";

	/* Agent status pending string. */

	final static String STATUS_PENDING_HINTTEXT = "agent.scan.pending.HINTTEXT";

	// Failed agents param.

	/* Failing agents params text. */

	final static String FAILED_AGENTS_PARAM = "PanelMain.LabelFailedAgentsParams.TEXT";

}
