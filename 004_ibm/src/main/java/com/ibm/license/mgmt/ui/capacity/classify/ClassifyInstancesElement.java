package com.ibm.license.mgmt.ui.capacity.classify;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Element names used by the Classify Instances panels
 *
 */
public interface ClassifyInstancesElement {

    public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Resource bundle base name, which is the same string as APP_FULL_PATH; the bundle and the
     * application are looked up under one name.
     */
    public static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.capacity.classify.ClassifyInstances";

    //FQN of the Application
    public static final String APP_FULL_PATH 						= "com.ibm.license.mgmt.ui.capacity.classify.ClassifyInstances";
    
    //Panels
    public static final String PANEL_INSTANCES 						= "PanelConfirmInstances";
    /**
     * Panel names are passed to UserTaskManager, so they must match the panel definitions exactly.
     */
    public static final String PANEL_CLASSIFICATION 				= "PanelSelectClassification";
    
    /** Element name suffix for translated constant string. */
    public static final String TEXT                                 = ".TEXT";
    
    
    /**
     * Enabling or disabling this group toggles the whole comment area, including
     * CLASSIFY_COMMENT_FIELD, as one unit.
     */
    public static final String GROUP_COMMENTS 						= "GroupComments";
    
    /**
     * The trailing dot is part of the prefix, so appending a link name gives a qualified element
     * name such as "GroupBreadcrumbInConfirmPanel.LinkOfferingsPanel".
     */
    public static final String BREADCRUMB_PANEL_CONFIRM 			= "GroupBreadcrumbInConfirmPanel."; 
    /**
     * The prefix differs from BREADCRUMB_PANEL_CONFIRM, so the same link name in the two panels
     * yields distinct action commands that the listener can tell apart.
     */
    public static final String BREADCRUMB_PANEL_CLASSIFY 			= "GroupBreadcrumbInSelectClassificationPanel."; 
    
    /** element, found in PanelConfirmInstances, that opens offerings panel. */
    public static final String PANEL_CONFIRM_ACTION_OPEN_OFFERINGS_PANEL	= BREADCRUMB_PANEL_CONFIRM + "LinkOfferingsPanel";
    /** element, found in PanelConfirmInstances, that opens servers panel. */
    public static final String PANEL_CONFIRM_ACTION_OPEN_SERVERS_PANEL      = BREADCRUMB_PANEL_CONFIRM + "LinkServersPanel";
    /** element, found in PanelConfirmInstances, that opens instances panel. */
    public static final String PANEL_CONFIRM_ACTION_OPEN_INSTANCES_PANEL    = BREADCRUMB_PANEL_CONFIRM + "LinkInstancesPanel";
    
    /** element, found in PanelSelectClassification, that opens offerings panel. */
    public static final String PANEL_SELECT_CLASSIFICATION_ACTION_OPEN_OFFERINGS_PANEL	= BREADCRUMB_PANEL_CLASSIFY + "LinkOfferingsPanel";
    /** element, found in PanelSelectClassification, that opens servers panel. */
    public static final String PANEL_SELECT_CLASSIFICATION_ACTION_OPEN_SERVERS_PANEL      = BREADCRUMB_PANEL_CLASSIFY + "LinkServersPanel";
    /** element, found in PanelSelectClassification, that opens instances panel. */
    public static final String PANEL_SELECT_CLASSIFICATION_ACTION_OPEN_INSTANCES_PANEL    = BREADCRUMB_PANEL_CLASSIFY + "LinkInstancesPanel";
    /** element, found in PanelSelectClassification, that opens confirm panel. */
    public static final String PANEL_SELECT_CLASSIFICATION_ACTION_OPEN_CONFIRM_PANEL    = BREADCRUMB_PANEL_CLASSIFY + "LinkConfirmInstancesPanel";
    
    /** element, found in PanelConfirmInstances, that cancels any changes and closes current task. */
    public static final String BUTTON_CANCEL                     	= "ButtonCancel";
    /** element, found in PanelSelectClassification, that cancels any changes and closes current task. */
    public static final String BUTTON_CANCEL_IN_SELECT_CLASSIFICATION_PANEL = "ButtonCancelSelectClassification";
    /** element, found in PanelConfirmInstances, that opens panels to exclude or include instances. */
    public static final String BUTTON_INSTANCES_NEXT                 = "ButtonInstancesNext";
    /** element, found in PanelSelectClassification, that confirms classification and closes current task. */
    public static final String BUTTON_CLASSIFICATION_OK                 = "ButtonSelectClassificationOK";
    
    /** element, found in PanelSelectClassification, that contains reason for classifying instances. */
    public static final String CLASSIFY_COMBO_BOX_REASON_SELECTION  = "ComboBoxReasonSelection";
    /** element, found in PanelSelectClassification, that includes instances. */
    public static final String CLASSIFY_INCLUDE_SELECTION  = "RadioButtonIncludeInPVUCalculation";
    /** element, found in PanelSelectClassification, to exclude instances. */
    public static final String CLASSIFY_EXCLUDE_SELECTION  = "RadioButtonExcludeFromPVUCalculation";
    /** element, found in PanelSelectClassification, to store comment. */
    public static final String CLASSIFY_COMMENT_FIELD  = "StringComments";
    /** element, found in PanelSelectClassification, to include/exclude selection. */
    public static final String CLASSIFY_BUTTON_GROUP_CLASSIFICATION  = "ButtonGroupSelectClassification";
    
    /** element, found in PanelConfirmInstances, that manages table selection. */
    public static final String TABLE_INSTANCES                   	= "TableInstances";
    /** element, found in PanelConfirmInstances, that manages instances network address column. */
    public static final String TABLE_INSTANCES_COLUMN_NETWORK_ADDRESS  = "ColumnNetworkAddress";
    /** Element name for the constant string of an instances table column */
    public static final String TABLE_INSTANCES_COLUMN_NETWORK_ADDRESS_NAME =  
                                                               PANEL_INSTANCES + '.' +
                                                               TABLE_INSTANCES_COLUMN_NETWORK_ADDRESS + 
                                                               TEXT;
    /** element, found in PanelConfirmInstances, that manages column containing instances type. */
    public static final String TABLE_INSTANCES_COLUMN_INSTANCES  = "ColumnInstances";
    /** Element name for the constant string of an instances column name */
    public static final String TABLE_INSTANCES_COLUMN_INSTANCES_NAME =  
                                                               PANEL_INSTANCES + '.' +
                                                               TABLE_INSTANCES_COLUMN_INSTANCES + 
                                                               TEXT;
    
    /** element, found in PanelConfirmInstances, that manages column containing information about scan group membership. */
    public static final String TABLE_INSTANCES_COLUMN_SCAN_GROUP  = "ColumnScanGroup";
    /** Element name for the constant string of an instances type name */
    public static final String TABLE_INSTANCES_COLUMN_SCAN_GROUP_NAME =  
                                                               PANEL_INSTANCES + '.' +
                                                               TABLE_INSTANCES_COLUMN_SCAN_GROUP + 
                                                               TEXT;
    
    /**
     * An HTML line break, so it only acts as a new line where the text is rendered as HTML.
     */
    public static final String NEW_LINE = "<br>";
    
    /**
     * Same string as TABLE_INSTANCES_COLUMN_NETWORK_ADDRESS, and the index is the column's
     * position; a rename or reorder must change both constants.
     */
    public static final String COLUMN_NETWORT_ADDRESS_NAME = "ColumnNetworkAddress";
    public static final int COLUMN_NETWORT_ADDRESS_INDEX = 0;
    public static final String COLUMN_INSTANCES_NAME = "ColumnInstances";
    /**
     * Column indices run 0, 1, 2 from left to right and must follow the table's column order.
     */
    public static final int COLUMN_INSTANCES_INDEX = 1;
    public static final String COLUMN_SCAN_GROUP_NAME = "ColumnScanGroup";
    public static final int COLUMN_SCAN_GROUP_INDEX = 2;
    
}
