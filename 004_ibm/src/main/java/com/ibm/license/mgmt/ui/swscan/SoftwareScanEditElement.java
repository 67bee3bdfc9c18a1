package com.ibm.license.mgmt.ui.swscan;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * An interface of icode-dependent properties for the Software Scan Edit Task.
 */
public interface SoftwareScanEditElement {
	/**
	 * Stores the copyright notice for the source file.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Identifies the name of the properties file.
	 */
	static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.swscan.SoftwareScanEdit";
	/**
	 * This has the same value as BUNDLE_NAME.
	 */
	static final String APP_FULL_PATH = "com.ibm.license.mgmt.ui.swscan.SoftwareScanEdit";

	/**
	 * Identifies the name of the panel.
	 */
	static final String PANEL_NAME = "PanelMain";

	/**
	 * Identifies the name of the navigation link to the panel invoker.
	 */
	static final String ACTION_NAVIGATE_TO_PARENT_TASK = "LinkParentPanel";

	static final String LABEL_NEXT_SCAN = "Label.NextScan.TEXT";

	static final String LABEL_REPEAT = "Label.Repeat.TEXT";

	static final String CALENDAR_UNIT_DAYS = "Calendar.Unit.Days.TEXT";

	static final String CALENDAR_UNIT_WEEKS = "Calendar.Unit.Weeks.TEXT";

	static final String CALENDAR_UNIT_MONTHS = "Calendar.Unit.Months.TEXT";

	static final String EDIT_SCAN_GROUP_HELP_TEXT = "PanelMain.ScanGroupHelpText.EditScanGroup";

	static final String ADD_SCAN_GROUP_HELP_TEXT = "PanelMain.ScanGroupHelpText.AddScanGroup";

	/**
	 * The group title constants below choose between add and edit wording; the bare constant is
	 * the group name.
	 */
	static final String SOFTWARE_SCAN_GROUP_TITLE = "GroupSoftwareScan";
	/** Software Scan Group title when the page is used for creating a scan group. */ 
	static final String SOFTWARE_SCAN_GROUP_TITLE_ADD_SCAN_GROUP = "PanelMain.SoftwareScanGroupTitle.AddScanGroup";
	/** Software Scan Group title when the page is used for editing a scan group. */
	static final String SOFTWARE_SCAN_GROUP_TITLE_EDIT_SCAN_GROUP = "PanelMain.SoftwareScanGroupTitle.EditScanGroup";

	static final String LABEL_UPLOAD_INFORMATION = "UploadInformation.TEXT";

	/**
	 * Identifies the name of the OK action.
	 */
	static final String ACTION_OK = "ButtonOK";

	/**
	 * Identifies the name of the Cancel action.
	 */
	static final String ACTION_CANCEL = "CANCEL";

	static final String ADD_SCAN_GROUP_BREADCRUMB = "PanelMain.BreadCrumb.AddScanGroup";

	static final String EDIT_SCAN_GROUP_BREADCRUMB = "PanelMain.BreadCrumb.EditScanGroup";

}
