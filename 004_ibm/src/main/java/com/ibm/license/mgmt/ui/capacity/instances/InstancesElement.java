package com.ibm.license.mgmt.ui.capacity.instances;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Shared constants naming panel elements, actions and i18n keys. Values must match the panel
 * definition and the resource bundle named by BUNDLE_NAME.
 */
public interface InstancesElement {

	  /**
	   * The copyright for this class.
	   */
	  final static String COPYRIGHT = Copyright.COPYRIGHT_2007; 

	  /** The i18n bundle key */
	  public static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.capacity.instances.Instances";
	  public static final String APP_FULL_PATH = "com.ibm.license.mgmt.ui.capacity.instances.Instances";

	  /** The instances Panel PANEL */
	  public static final String PANEL_NAME = "PanelMain";
	  
	  /** The instances Panel action for opening the grand parent panel */
	  public static final String ACTION_OPEN_OFFERINGS_PANEL = "LinkGrandParentPanel";
	  
	  /** The instances Panel action for opening the parent panel */
	  public static final String ACTION_OPEN_SERVERS_PANEL = "LinkParentPanel";
	  
	  /** The instances Panel help text for unconfirmed instances message */
	  public static final String HELP_TEXT_UNCONFIRMED = "LabelHelpTextUnconfirmed";

	  /** The instances Panel hint text for unconfirmed instances message */
	  public static final String HINT_TEXT_UNCONFIRMED = "PanelMain.LabelHelpTextUnconfirmed.VALUE";
	  
	  /** The grouping info for all table */
	  public static final String GROUP_INFO = "GroupInformation";

	  /** The instances Panel TABLE for displaying instances */
	  public static final String TABLE_INSTANCES = "TableInstances";

	  /** The instances Panel TABLE columns number */
	  public static final int COLUMNS_NUMBER = 5;

	  /** The instances Panel TABLE column network address */
	  public static final String COLUMN_NETWORK_ADDRESS = "ColumnNetworkAddress";
	  public static final String COLUMN_NETWORK_ADDRESS_NAME = "PanelMain.ColumnNetworkAddress.TEXT";

	  /** The instances Panel TABLE column component */
	  public static final String COLUMN_COMPONENT = "ColumnComponent";
	  public static final String COLUMN_COMPONENT_NAME = "PanelMain.ColumnComponent.TEXT";

	  /** The instances Panel TABLE column operating system */
	  public static final String COLUMN_OPERATING_SYSTEM = "ColumnOperatingSystem";
	  public static final String COLUMN_OPERATING_SYSTEM_NAME = "PanelMain.ColumnOperatingSystem.TEXT";

	  /** The instances Panel TABLE column scan group */
	  public static final String COLUMN_SCAN_GROUP = "ColumnScanGroup";
	  public static final String COLUMN_SCAN_GROUP_NAME = "PanelMain.ColumnScanGroup.TEXT";

	  /** The instances Panel TABLE column comments */
	  public static final String COLUMN_COMMENTS = "ColumnComments";
	  public static final String COLUMN_COMMENTS_NAME = "PanelMain.ColumnComments.TEXT";
	  public static final String TEXT = ".TEXT";

	  /**
	   * Classification keys are assembled by concatenation. For example, CLASSIFICATION_INCLUDED
	   * is "Classification.Included.TEXT", and an exclusion reason key is
	   * "Classification.ExclusionReason." + reason + TEXT.
	   */
	  public static final String CLASSIFICATION = "Classification.";

	  public static final String CLASSIFICATION_EXCLUSION_REASON = "Classification.ExclusionReason.";
	  public static final String CLASSIFICATION_INCLUDED = CLASSIFICATION + "Included" + TEXT;
	  public static final String CLASSIFICATION_EXCLUDED = CLASSIFICATION + "Excluded" + TEXT;

	  public static final String CLASSIFICATION_EXCLUDED_OTHER = CLASSIFICATION_EXCLUSION_REASON + "other" + TEXT;
	  
	  /** The instances Panel Contextual menu */
	  public static final String CONTEX_MENU = "TableContextMenu"; 
	  
	  /** The predefined action Names */
	  public static final String ACTION_CONFIRM_OFFERING = CONTEX_MENU + ".ItemConfirmOffering";
	  public static final String ACTION_REASIGN_INSTANCES = CONTEX_MENU + ".ItemReasignInstances";
	  public static final String ACTION_CLASSIFY_INSTANCES = CONTEX_MENU + ".ItemClassifyInstances";
	  
}
