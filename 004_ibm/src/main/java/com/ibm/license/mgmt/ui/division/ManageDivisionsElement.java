package com.ibm.license.mgmt.ui.division;

import com.ibm.license.mgmt.copyright.Copyright;

public interface ManageDivisionsElement {
    /**
     * Must equal the number of ColumnDescriptor and ItemDescriptor entries built per row in
     * ManageDivisionsPanelBean.
     */
    public static final int COLUMN_COUNT = 2;

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // USER INTERFACE
    public static final String AUIML_FILE = "com.ibm.license.mgmt.ui.division.ManageDivisions";

    public static final String MAIN_PANEL = "PanelMain";

    public static final String TABLE_NAME = "TableDivisions";

    public static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.division.ManageDivisions";

    public static final String COLUMN_DIVISION_NAME = "ColumnDivisionName";
    
    public static final String COLUMN_NUMBER_OF_AGENTS_ASSIGNED = "ColumnNumberOfAgentsAssigned";
    

    // Resource bundle keys for the column headers
    public static final String KEY_COLUMN_DIVISION_NAME = MAIN_PANEL + "." + TABLE_NAME + "."
    + COLUMN_DIVISION_NAME + ".TEXT";

    public static final String KEY_COLUMN_NUMBER_OF_AGENTS_ASSIGNED = MAIN_PANEL + "." + TABLE_NAME + "."
    																	+ COLUMN_NUMBER_OF_AGENTS_ASSIGNED + ".TEXT";
    
    // String referencing the manageDivisions UTM when we are in addDivision UTM
    public static final String KEY_UTM = "ManageDivisionsUTM";
    

    // action names used in auml. Those actions should match with the action as
    // specified in AUIML
    public final static String CONTEXT_MENU = "ContextMenuManageDivisions";

    /**
     * Example value: "ContextMenuManageDivisions.ItemDelete".
     */
    public final static String ACTION_DELETE = CONTEXT_MENU + ".ItemDelete";
    
	public final static String ACTION_ADD_DIVISION = "LinkAddDivision";
    
}
