/*
 * Constant names shared by the Audit Report Delta Summary panel code: the panel and bundle, the
 * delta summary table and its seven columns, action commands and navigation links. Each full name
 * is PANEL_MAIN, then ".", then the short name. For example, TABLE_COLUMN_FULL_NAME_PRODUCT is
 * "PanelAuditReportDeltaSummary.ColumnProduct". The panel listener implements this interface so
 * that it can use the action constants without qualification.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Defines the correct names of elements on Audit Report Delta Summary panel. 
 * 
 *
 */
public interface AuditReportDeltaSummaryElement {
	String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	// Top level elements
	String PANEL_MAIN = "PanelAuditReportDeltaSummary"; //$NON-NLS-1$ 
	String BUNDLE_NAME = 
		"com.ibm.license.mgmt.ui.pvu.AuditReportDeltaSummary"; //$NON-NLS-1$
	/**
	 * Holds exactly the same string as BUNDLE_NAME.
	 */
	String APP_FULL_PATH = BUNDLE_NAME;

	// Delta summary table
	String TABLE_AGENTS_REPORT_NAME = "TableDeltaSummary";
	/**
	 * Must stay equal to the number of column index constants below, 0 through 6; adding a column
	 * means updating both.
	 */
	int COLUMNS_NUMBER = 7;
	
	/**
	 * Resolves to "PanelAuditReportDeltaSummary.TableDeltaSummary".
	 */
	String TABLE_MISSING_AGENTS_FULL_NAME = 
		PANEL_MAIN + "." + TABLE_AGENTS_REPORT_NAME; //$NON-NLS-1$
	
	// Columns
	String TABLE_COLUMN_NAME_PRODUCT = "ColumnProduct"; //$NON-NLS-1$
	String TABLE_COLUMN_NAME_PVU_CHANGE_SUBCAP = "ColumnPvuChangeSubCap"; //$NON-NLS-1$
	String TABLE_COLUMN_NAME_PVU_NEW_SUBCAP = "ColumnPvuNewSubCap"; //$NON-NLS-1$
	String TABLE_COLUMN_NAME_PVU_OLD_SUBCAP = "ColumnPvuOldSubCap"; //$NON-NLS-1$
	String TABLE_COLUMN_NAME_PVU_CHANGE_FULLCAP = "ColumnPvuChangeFullCap"; //$NON-NLS-1$
	String TABLE_COLUMN_NAME_PVU_NEW_FULLCAP = "ColumnPvuNewFullCap"; //$NON-NLS-1$
	String TABLE_COLUMN_NAME_PVU_OLD_FULLCAP = "ColumnPvuOldFullCap"; //$NON-NLS-1$
	
	String TABLE_COLUMN_FULL_NAME_PRODUCT = 
		PANEL_MAIN + "." + TABLE_COLUMN_NAME_PRODUCT; //$NON-NLS-1$
	String TABLE_COLUMN_FULL_NAME_PVU_CHANGE_SUBCAP = 
		PANEL_MAIN + "." + TABLE_COLUMN_NAME_PVU_CHANGE_SUBCAP; //$NON-NLS-1$
	String TABLE_COLUMN_FULL_NAME_PVU_NEW_SUBCAP = 
		PANEL_MAIN + "." + TABLE_COLUMN_NAME_PVU_NEW_SUBCAP; //$NON-NLS-1$
	String TABLE_COLUMN_FULL_NAME_PVU_OLD_SUBCAP = 
		PANEL_MAIN + "." + TABLE_COLUMN_NAME_PVU_OLD_SUBCAP; //$NON-NLS-1$
	String TABLE_COLUMN_FULL_NAME_PVU_CHANGE_FULLCAP = 
		PANEL_MAIN + "." + TABLE_COLUMN_NAME_PVU_CHANGE_FULLCAP; //$NON-NLS-1$
	String TABLE_COLUMN_FULL_NAME_PVU_NEW_FULLCAP = 
		PANEL_MAIN + "." + TABLE_COLUMN_NAME_PVU_NEW_FULLCAP; //$NON-NLS-1$
	String TABLE_COLUMN_FULL_NAME_PVU_OLD_FULLCAP = 
		PANEL_MAIN + "." + TABLE_COLUMN_NAME_PVU_OLD_FULLCAP; //$NON-NLS-1$
	
    // Columns number
	int TABLE_COLUMN_INDEX_PRODUCT = 0;
	/**
	 * The index order differs from the order in which the names are declared: full-capacity
	 * columns take 1 to 3 and sub-capacity columns take 4 to 6.
	 */
	int TABLE_COLUMN_INDEX_PVU_CHANGE_FULLCAP = 1;
	int TABLE_COLUMN_INDEX_PVU_NEW_FULLCAP = 2;
	int TABLE_COLUMN_INDEX_PVU_OLD_FULLCAP = 3;
	int TABLE_COLUMN_INDEX_PVU_CHANGE_SUBCAP = 4;
	int TABLE_COLUMN_INDEX_PVU_NEW_SUBCAP = 5;
	int TABLE_COLUMN_INDEX_PVU_OLD_SUBCAP = 6;
	
	// Actions
    String ACTION_AUDIT_REPORT_DELTA_DETAILS = 
    	"ActionAuditReportDeltaDetails"; 
	
	// Navigation 
	String ACTION_NAVIGATE_TO_PARENT_TASK = "LinkParentPanel"; 
	/**
	 * The listener matches both navigation links with equals, whereas the delta details action is
	 * matched with contains because its command carries a product id suffix.
	 */
	String ACTION_NAVIGATE_TO_GRANDPARENT_TASK = "LinkGrandParentPanel"; 
	
	// Report support
	String DOWNLOAD_REPORT_LINK = "DOWNLOAD_REPORT_LINK";
}
