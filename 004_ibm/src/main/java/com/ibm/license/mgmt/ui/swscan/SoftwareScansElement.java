/*
 * Defines the string keys and table column positions shared by the SoftwareScans task: element
 * IDs, action commands, context-menu item IDs and resource-bundle keys. Many keys are built by
 * joining a prefix with a suffix, so changing a prefix such as TABLE_SOFTWARE_SCANS or
 * CONTEXT_MENU changes every key built from it. The listener implements this interface to use the
 * constants unqualified, loads BUNDLE_NAME as its resource bundle and matches incoming commands
 * against the ACTION_ and ITEM_ values.
 */
package com.ibm.license.mgmt.ui.swscan;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Element IDs which are valid in "SoftwareScans" task.
 */
public interface SoftwareScansElement {	
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	public static final String BUNDLE_NAME = 
			"com.ibm.license.mgmt.ui.swscan.SoftwareScans";
	/**
	 * Same value as BUNDLE_NAME, so the bundle base name and the application path stay identical.
	 */
	public static final String APP_FULL_PATH = 
			BUNDLE_NAME;
	
	
	public static final String PANEL_NAME = "PanelMain";
	public static final String ACTION_CHANGE_OPTIONS = "ActionChangeOptions";
	public static final String ACTION_SHOW_SCANS_DETAILS = "ActionShowScansDetails";
	public static final String ACTION_SET_AS_DEFAULT = "ActionSetAsDefault";
	public static final String ACTION_DELETE = "ActionDelete";
	
	/**
	 * Has the same value as the literal element name the listener gives a text formatter on the
	 * edit panel.
	 */
	public static final String SCAN_GROUP_NAME_EDIT_BOX = "Division";
	
	/**
	 * Suffixes appended to a base key to select either the label or the hint of one entry; for
	 * example SCAN_STATUS_PENDING resolves to status.pending.TEXT and STATUS_PENDING_HINTTEXT to
	 * status.pending.HINTTEXT.
	 */
	public final static String TEXT = ".TEXT";
	public final static String HINTTEXT = ".HINTTEXT";
	
	public final static String SCAN_STATUS_PREFIX = "status.";
	public final static String SCAN_STATUS_PENDING = 
		SCAN_STATUS_PREFIX + "pending" + TEXT;
	public final static String SCAN_STATUS_OK = SCAN_STATUS_PREFIX + "ok" + TEXT;
	public final static String SCAN_STATUS_FAILED = 
		SCAN_STATUS_PREFIX + "failed" + TEXT;
	public final static String STATUS_FAILED_HINTTEXT = 
		SCAN_STATUS_PREFIX + "failed" + HINTTEXT;
	public final static String STATUS_PENDING_HINTTEXT = 
		SCAN_STATUS_PREFIX + "pending" + HINTTEXT;
	public final static String STATUS_SUCCESS_HINTTEXT = 
		SCAN_STATUS_PREFIX + "ok" + HINTTEXT;
	
	/**
	 * Menu item IDs carry the menu name as a prefix, giving for example MenuMain.ItemDelete; the
	 * listener compares them with equals, so the full dotted value must match the command.
	 */
	public final static String CONTEXT_MENU = "MenuMain";
	public static final String ITEM_CHANGE_OPTIONS = CONTEXT_MENU + ".ItemChangeOptions";
	public static final String ITEM_DELETE = CONTEXT_MENU + 
			".ItemDelete";
	public static final String ITEM_SET_AS_DEFAULT = CONTEXT_MENU + 
			".ItemSetAsDefault";
	public static final String ITEM_SHOW_SCAN_DETAILS = CONTEXT_MENU + 
			".ItemSoftwareScanDetails";
	
	public static final String ACTION_ADD_SCAN_GROUP = "LinkAddScanGroup";
	/**
	 * Agrees with the five column index constants below, which run from 0 to 4.
	 */
	public static final int COLUMN_NUMBER = 5;	
	
	public static final String TABLE_SOFTWARE_SCANS = "TableSoftwareScans";
	public static final String DEFAULT_SCAN_GROUP_YES = 
			TABLE_SOFTWARE_SCANS + ".defaultDivision.yes";
	public static final String DEFAULT_SCAN_GROUP_NO = 
			TABLE_SOFTWARE_SCANS + ".defaultDivision.no";
	
	public static final String COLUMN_STATUS = "ColumnStatus";
	public static final String COLUMN_SCAN_GROUP = "ColumnScanGroup";
	public static final String COLUMN_DEFAULT_GROUP = "ColumnDefaultGroup";
	public static final String COLUMN_AGENTS_NUMBER = "ColumnAgentsNumber";
	public static final String COLUMN_RECENT_SCAN = "ColumnRecentScan";
	
	public static final String FREQUENCY_CORE_PATH = "scan.frequency.";
	public static final String SCAN_FREQUENCY_DAY_PATTERN = FREQUENCY_CORE_PATH +
			"day.pattern";
	public static final String SCAN_FREQUENCY_WEEK_PATTERN = FREQUENCY_CORE_PATH +
			"week.pattern";
	public static final String SCAN_FREQUENCY_MONTH_PATTERN = FREQUENCY_CORE_PATH +
			"month.pattern";
	public static final String SCAN_FREQUENCY_ONCE = 
		FREQUENCY_CORE_PATH + "once" + TEXT;
	
	public final static String GROUP_HELP_TEXT = "GroupHelpText";
	
	// Constants representing indexes used in table 
	public final static int COLUMN_SCAN_GROUP_INDEX = 0;
	public final static int COLUMN_DEFAULT_GROUP_INDEX = 1;
	public final static int COLUMN_AGENTS_NUMBER_INDEX = 2;
	public final static int COLUMN_STATUS_INDEX = 3;
	public final static int COLUMN_RECENT_SCAN_INDEX = 4;
	
	public static final String COLUMN_STATUS_TEXT = COLUMN_STATUS + TEXT;
	public static final String COLUMN_SCAN_GROUP_TEXT = COLUMN_SCAN_GROUP + TEXT;
	public static final String COLUMN_DEFAULT_GROUP_TEXT = COLUMN_DEFAULT_GROUP + TEXT;
	public static final String COLUMN_AGENTS_NUMER_TEXT = COLUMN_AGENTS_NUMBER + TEXT;
	public static final String COLUMN_RECENT_SCAN_TEXT = COLUMN_RECENT_SCAN + TEXT;
	
	/**
	 * The four confirmation keys share TABLE_SOFTWARE_SCANS.ConfirmationDeleteScanGroup and end in
	 * .Text, .Title, .Yes or .No; the listener reads all four before a delete and formats the
	 * .Text entry with the scan group name as argument {0}.
	 */
	public static final String MESSAGE_CONFIRMATION_DELETE_SCAN_GROUP = TABLE_SOFTWARE_SCANS + 
			".ConfirmationDeleteScanGroup" + ".Text";
	
	public static final String MESSAGE_CONFIRMATION_DELETE_TITLE = TABLE_SOFTWARE_SCANS + 
			".ConfirmationDeleteScanGroup" + ".Title";
	public static final String MESSAGE_CONFIRMATION_DELETE_YES = TABLE_SOFTWARE_SCANS + 
			".ConfirmationDeleteScanGroup" + ".Yes";
	public static final String MESSAGE_CONFIRMATION_DELETE_NO = TABLE_SOFTWARE_SCANS + 
			".ConfirmationDeleteScanGroup" + ".No";
}
