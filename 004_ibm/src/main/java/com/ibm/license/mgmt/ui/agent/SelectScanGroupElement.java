package com.ibm.license.mgmt.ui.agent;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Interface collecting constants for Select Scan Group panel
 */
public interface SelectScanGroupElement {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * Full name of the panel.
     */
    static final String PANEL_NAME = "PanelSelectScanGroup";

    /**
     * Full name of the portlet application.
     */
    static final String APP_FULL_NAME = "com.ibm.license.mgmt.ui.agent.SelectScanGroup";

    /**
     * Base name of the localization file.
     */
    static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.agent.SelectScanGroup";

    /**
     * Full name of the scan group table.
     */
    static final String TABLE_NAME = "TableScanGroups";
    
    /**
     * Full name of the OK action.
     */
    public static final String ACTION_OK = "ButtonOK";
    
    /**
     * Full name of the Cancel action.
     */
    public static final String ACTION_CANCEL = "CANCEL";
    
    /**
     * Name of the "Navigate to the parent task" action.
     */
    public static final String ACTION_NAVIGATE_TO_PARENT_TASK = "ButtonParentPanelLink";

    /** 
     * Number of the select scan group table columns.
     */
    static final int COLUMN_NUMBER = 2;
    
    static final String COLUMN_SCAN_GROUP_NAME = "ColumnScanGroupName";
    
    /**
     * Index of the scan group name column, one of COLUMN_NUMBER (2) columns.
     */
    static final int COLUMN_SCAN_GROUP_INDEX = 0;
       
    static final String COLUMN_NUMBER_OF_AGENTS_ASSIGNED_NAME = "ColumnNumberOfAgentsAssigned";
    
    
    /**
     * Resolves to "PanelSelectScanGroup.TableScanGroups.ColumnScanGroupName", although the
     * constant name says division.
     */
    static final String COLUMN_DIVISION_FULL_NAME = PANEL_NAME + "." +
                    TABLE_NAME + "." +
                    COLUMN_SCAN_GROUP_NAME;
    
    /**
     * Resolves to "PanelSelectScanGroup.TableScanGroups.ColumnNumberOfAgentsAssigned".
     */
    static final String COLUMN_NUMBER_OF_AGENTS_ASSIGNED_FULL_NAME = PANEL_NAME + "." +
                    TABLE_NAME + "." +
                    COLUMN_NUMBER_OF_AGENTS_ASSIGNED_NAME;
}
