/*
 * Constants shared by the bundle management wizard: the application and wizard names, panel and
 * group names, numeric panel and path ids, and resource keys for radio buttons, table columns,
 * help texts, summary labels and cancel confirmation. Most keys are built as panel name plus "."
 * plus element, or panel name plus "." plus table plus "." plus column, so the panel-name
 * constants are the prefix of many others. Path ids and path names come in parallel sets of five,
 * and the path names reappear as the last segment of the action-value and per-path help-text keys.
 */
package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import com.ibm.license.mgmt.copyright.Copyright;

public interface BundleManagementElements {
    /**
     * Interface fields are implicitly public, static and final, so implementing classes such as
     * BundleManagementApp and BundleManagementCommonBean use all of these names unqualified.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/* custom component */
	public final static String CUSTOM_COMPONENT_SUMMARY	= "BundleManagementSummaryComponent";
	
	/* main elements */
	public final static String APP_FULL_NAME				= "com.ibm.license.mgmt.ui.admin.bundlemgmt.BundleManagement";
	/**
	 * BundleManagementApp passes this as the second UserTaskManager argument; the
	 * cancel-confirmation keys at the end repeat this value as a literal prefix.
	 */
	public final static String WIZARD_NAME					= "WizardBundleManagement";
	/**
	 * The same string as APP_FULL_NAME.
	 */
	public final static String BUNDLE_LABELS_NAME			= "com.ibm.license.mgmt.ui.admin.bundlemgmt.BundleManagement";
	
	/* panels names */
	public final static String PANEL_NAME_SELECT_ACTION 		= "PanelBundleManagementSelectAction";
	/**
	 * Each panel name is also the prefix of that panel's element and column keys below, so
	 * renaming one changes those keys as well, except the per-path help-text keys, which are
	 * written as literals.
	 */
	public final static String PANEL_NAME_SELECT_PRODUCT		= "PanelBundleManagementSelectProduct";
	public final static String PANEL_NAME_SELECT_INSTANCE		= "PanelBundleManagementSelectInstance";
	public final static String PANEL_NAME_SELECT_TARGET_BUNDLE 	= "PanelBundleManagementSelectTargetBundle";
	public final static String PANEL_NAME_SUMMARY 				= "PanelBundleManagementSummary";
	
	/* panels group names */
	public final static String GROUP_NAME_SUMMARY 		= "GroupSummary";
	/**
	 * Group names are plain strings and are not derived from the panel names.
	 */
	public final static String GROUP_NAME_PRODUCT 		= "GroupSelectProduct";
	public final static String GROUP_NAME_INSTANCE 		= "GroupSelectInstance";
	public final static String GROUP_NAME_BUNDLE 		= "GroupSelectTargetBundle";
	
	/* navigation buttons names */
	public static final String ACTION_NAME_ACTIVATED		= "ACTIVATED";
	public static final String ACTION_NAME_CANCEL 			= "CANCEL";	
	public static final String ACTION_NAME_COMPLETE 		= "COMPLETE";
	
	/* utilities */
	public final static String COLON_AND_SPACE = ": ";
	
	/* panels IDs */
	public static final int PANELS_NUMBER 							= 6;
	/**
	 * Panel ids 0 to 5 give six values, matching PANELS_NUMBER. The intro panel at 0 has no
	 * panel-name constant here, while ids 1 to 5 follow the order of the five panel names above.
	 */
	public static final int PANEL_INTRO_ID 							= 0;
	public static final int PANEL_SELECT_ACTION_ID 					= 1;
	public static final int PANEL_SELECT_PRODUCT_ID 				= 2;
	public static final int PANEL_SELECT_INSTANCE_ID 				= 3;
	public static final int PANEL_SELECT_TARGET_BUNDLE_ID 			= 4;
	public static final int PANEL_SUMMARY_ID 						= 5;
	
	/* paths IDs */
	public static final int PATH_ASSIGN_UNCONFIRMED_INSTANCES_ID 		= 1;
	public static final int PATH_CONFIRM_DEFAULT_INSTANCES_ID 			= 2;
	public static final int PATH_ADD_INSTANCES_TO_BUNDLE_ID 			= 3;
	public static final int PATH_REASSIGN_INSTANCES_ID 					= 4;
	public static final int PATH_REMOVE_INSTANCES_ID 					= 5;
	
	/* paths names */
	public static final String PATH_ASSIGN_UNCONFIRMED_INSTANCES_NAME 		= "PathAssignUnconfirmedInstances";
	/**
	 * Each path name is also the last segment of that path's action-value and help-text keys
	 * below; for example, PATH_REASSIGN_INSTANCES_NAME ends
	 * LABEL_ACTION_VALUE_PATH_REASSIGN_INSTANCES.
	 */
	public static final String PATH_CONFIRM_DEFAULT_INSTANCES_NAME 			= "PathConfirmDefaultInstances";
	public static final String PATH_ADD_INSTANCES_TO_BUNDLE_NAME 			= "PathAddInstancesToBundle";
	public static final String PATH_REASSIGN_INSTANCES_NAME 				= "PathReassignInstances";
	public static final String PATH_REMOVE_INSTANCES_NAME 					= "PathRemoveInstances";
	
	/* elements of panels names, elements of panel properties file: getString(panelNameSelectAction + "." + ElementName) */
	public static final String RADIO_BUTTON_GROUP_SELECT_ACTION 			= PANEL_NAME_SELECT_ACTION + ".ButtonGroupActions";
	/**
	 * One radio button key per path, each prefixed with the select-action panel name, like the
	 * group key.
	 */
	public static final String RADIO_BUTTON_NAME_CONFIRM_DEFAULT_INSTANCES 	= PANEL_NAME_SELECT_ACTION + ".RadioButtonConfirmDefaultInstances";
	public static final String RADIO_BUTTON_NAME_ASSIGN_UNCONFIRMED_INSTANCES 	= PANEL_NAME_SELECT_ACTION + ".RadioButtonAssignUnconfirmedInstances";
	public static final String RADIO_BUTTON_NAME_ADD_INSTANCES_TO_BUNDLE 		= PANEL_NAME_SELECT_ACTION + ".RadioButtonAddInstancesToBundle";
	public static final String RADIO_BUTTON_NAME_REASSIGN_INSTANCES 			= PANEL_NAME_SELECT_ACTION + ".RadioButtonReassignInstances";
	public static final String RADIO_BUTTON_NAME_REMOVE_INSTANCES 				= PANEL_NAME_SELECT_ACTION + ".RadioButtonRemoveInstances";
	
	/**
	 * Table names form the middle segment of the column keys, as in
	 * PanelBundleManagementSelectProduct.TableProducts.Product.
	 */
	public static final String TABLE_SELECT_PRODUCT 	= "TableProducts";
	public static final String TABLE_SELECT_INSTANCE 	= "TableInstances";
	public static final String TABLE_SELECT_TARGET_BUNDLE = "TableTargetBundles";
	public static final String TABLE_SUMMARY 			= "TableSummary";
	
	/* table columns full names (panelName.tableName.columnName) - select product table,
	 * used to fetch localized strings from properties files : getString(tableColumnFullName) */
	public static final int PANEL_SELECT_PRODUCT_COLUMN_NUMBER 							= 1;
	public static final String PANEL_SELECT_PRODUCT_COLUMN_NAME_PRODUCT 				= "productName";
	public static final int PANEL_SELECT_PRODUCT_COLUMN_INDEX_PRODUCT 					= 0;
	public static final String PANEL_SELECT_PRODUCT_COLUMN_FULL_NAME_PRODUCT 			= PANEL_NAME_SELECT_PRODUCT + "." + TABLE_SELECT_PRODUCT + ".Product";
	public static final String PANEL_SELECT_PRODUCT_COLUMN_FULL_NAME_BUNDLE 			= PANEL_NAME_SELECT_PRODUCT + "." + TABLE_SELECT_PRODUCT + ".Bundle";
	
	/* table columns full names (panelName.tableName.columnName) - select instance table,
	 * used to fetch localized strings from properties files: getString(tableColumnFullName) */
	public static final int PANEL_SELECT_INSTANCE_COLUMN_NUMBER 							= 5;
	public static final String PANEL_SELECT_INSTANCE_COLUMN_NAME_NETWORK_ADDRESS 			= "networkAddress";
	public static final int PANEL_SELECT_INSTANCE_COLUMN_INDEX_NETWORK_ADDRESS 				= 0;
	/**
	 * Resolves to PanelBundleManagementSelectInstance.TableInstances.NetworkAddress.
	 */
	public static final String PANEL_SELECT_INSTANCE_COLUMN_FULL_NAME_NETWORK_ADDRESS 		= PANEL_NAME_SELECT_INSTANCE + "." + TABLE_SELECT_INSTANCE + ".NetworkAddress";
	
	public static final String PANEL_SELECT_INSTANCE_COLUMN_NAME_PRODUCT 					= "instanceProductName";
	public static final int PANEL_SELECT_INSTANCE_COLUMN_INDEX_PRODUCT 						= 1;
	public static final String PANEL_SELECT_INSTANCE_COLUMN_FULL_NAME_PRODUCT 				= PANEL_NAME_SELECT_INSTANCE + "." + TABLE_SELECT_INSTANCE + ".Product";
	
	public static final String PANEL_SELECT_INSTANCE_COLUMN_NAME_BUNDLE 					= "instanceBundleName";
	public static final int PANEL_SELECT_INSTANCE_COLUMN_INDEX_BUNDLE 						= 2;
	public static final String PANEL_SELECT_INSTANCE_COLUMN_FULL_NAME_BUNDLE 				= PANEL_NAME_SELECT_INSTANCE + "." + TABLE_SELECT_INSTANCE + ".Bundle";
	
	/**
	 * The operating-system and division entries use TABLE_NAME and TABLE_FULL_NAME in their
	 * identifiers, but they follow the same column pattern as the entries above.
	 */
	public static final String PANEL_SELECT_INSTANCE_TABLE_NAME_OS 							= "operatingSystem";
	public static final int PANEL_SELECT_INSTANCE_COLUMN_INDEX_OS 							= 3;
	/**
	 * The key segment is OperationSystem, which differs from the column name operatingSystem.
	 */
	public static final String PANEL_SELECT_INSTANCE_TABLE_FULL_NAME_OS 					= PANEL_NAME_SELECT_INSTANCE + "." + TABLE_SELECT_INSTANCE + ".OperationSystem";
	
	public static final String PANEL_SELECT_INSTANCE_TABLE_NAME_DIVISION 					= "division";
	public static final int PANEL_SELECT_INSTANCE_COLUMN_INDEX_DIVISION 					= 4;
	public static final String PANEL_SELECT_INSTANCE_TABLE_FULL_NAME_DIVISION 				= PANEL_NAME_SELECT_INSTANCE + "." + TABLE_SELECT_INSTANCE + ".Division";
	
	/* table columns full names (panelName.tableName.columnName) - select target bundle table,
	 * used to fetch localized strings from properties files: getString(tableColumnFullName) */
	public static final int PANEL_SELECT_TARGET_BUNDLE_COLUMN_NUMBER 							= 1;
	public static final String PANEL_SELECT_TARGET_BUNDLE_TABLE_NAME_PRODUCT 					= "bundleName";
	public static final int PANEL_SELECT_TARGET_BUNDLE_TABLE_INDEX_PRODUCT 						= 0;
	/**
	 * Resolves to PanelBundleManagementSelectTargetBundle.TableTargetBundles.Bundle.
	 */
	public static final String PANEL_SELECT_TARGET_BUNDLE_TABLE_FULL_NAME_BUNDLE 				= PANEL_NAME_SELECT_TARGET_BUNDLE + "." + TABLE_SELECT_TARGET_BUNDLE + ".Bundle";
	
	/* table columns full names (panelName.tableName.columnName) - summary table,
	 * used to fetch localized strings from properties files: getString(tableColumnFullName) */
	public static final int PANEL_SUMMARY_COLUMN_NUMBER 		= 3;
	public static final String PANEL_SUMMARY_COLUMN_NAME_INSTANCE 					= "instance";
	public static final int PANEL_SUMMARY_COLUMN_INDEX_INSTANCE 					= 0;
	/**
	 * The key segment InstanceNetworkAddress differs from the column name instance.
	 */
	public static final String PANEL_SUMMARY_COLUMN_FULL_NAME_INSTANCE 				= PANEL_NAME_SUMMARY + "." + TABLE_SUMMARY + ".InstanceNetworkAddress";
	
	public static final String PANEL_SUMMARY_COLUMN_NAME_PRODUCT 					= "summaryProductName";
	public static final int PANEL_SUMMARY_COLUMN_INDEX_PRODUCT 						= 1;
	public static final String PANEL_SUMMARY_COLUMN_FULL_NAME_PRODUCT 				= PANEL_NAME_SUMMARY + "." + TABLE_SUMMARY + ".Product";
	
	public static final String PANEL_SUMMARY_COLUMN_NAME_TARGET_BUNDLE 				= "targetBundle";
	public static final int PANEL_SUMMARY_COLUMN_INDEX_TARGET_BUNDLE 				= 2;
	public static final String PANEL_SUMMARY_COLUMN_FULL_NAME_TARGET_BUNDLE 		= PANEL_NAME_SUMMARY + "." + TABLE_SUMMARY + ".Bundle";
	
	/* help text fields of the panels */		
	public static final String PANEL_SELECT_INSTANCE_HELP_TEXT 			= PANEL_NAME_SELECT_INSTANCE + ".StringSelectInstanceHelpText";
	public static final String PANEL_SELECT_PRODUCT_HELP_TEXT 			= PANEL_NAME_SELECT_PRODUCT + ".StringSelectProductHelpText";
	public static final String PANEL_SELECT_TARGET_BUNDLE_HELP_TEXT 	= PANEL_NAME_SELECT_TARGET_BUNDLE + ".StringSelectTargetBundleHelpText";
	
	/* field name for panel summary custom component, used to retrieve content of static label field from panel properties file */
	public static final String LABEL_ACTION_NAME =  "StringActionName";
	
	/**
	 * Summary action labels are "StringActionValue." plus a path name; for example,
	 * "StringActionValue." plus PATH_ADD_INSTANCES_TO_BUNDLE_NAME equals
	 * LABEL_ACTION_VALUE_PATH_ADD_INSTANCES_TO_BUNDLE.
	 */
	public static final String LABEL_ACTION_VALUE_PATH_ASSIGN_UNCONFIRMED_INSTANCES = "StringActionValue.PathAssignUnconfirmedInstances";
	public static final String LABEL_ACTION_VALUE_PATH_CONFIRM_DEFAULT_INSTANCES = "StringActionValue.PathConfirmDefaultInstances";
	public static final String LABEL_ACTION_VALUE_PATH_ADD_INSTANCES_TO_BUNDLE = "StringActionValue.PathAddInstancesToBundle";
	public static final String LABEL_ACTION_VALUE_PATH_REASSIGN_INSTANCES = "StringActionValue.PathReassignInstances";
	public static final String LABEL_ACTION_VALUE_PATH_REMOVE_INSTANCES = "StringActionValue.PathRemoveInstances";
	
	/**
	 * Per-path help texts for the product panel follow the form panel name plus
	 * ".SelectProductHelpText." plus path name. They are written as literals, so renaming a panel
	 * or path constant does not update them.
	 */
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_PRODUCT_PATH_ASSIGN_UNCONFIRMED_INSTANCES 	= "PanelBundleManagementSelectProduct.SelectProductHelpText.PathAssignUnconfirmedInstances";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_PRODUCT_PATH_CONFIRM_DEFAULT_INSTANCES 		= "PanelBundleManagementSelectProduct.SelectProductHelpText.PathConfirmDefaultInstances";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_PRODUCT_PATH_ADD_INSTANCES_TO_BUNDLE 		= "PanelBundleManagementSelectProduct.SelectProductHelpText.PathAddInstancesToBundle";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_PRODUCT_PATH_REASSIGN_INSTANCES 			= "PanelBundleManagementSelectProduct.SelectProductHelpText.PathReassignInstances";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_PRODUCT_PATH_REMOVE_INSTANCES 				= "PanelBundleManagementSelectProduct.SelectProductHelpText.PathRemoveInstances";
	
	/**
	 * The same pattern for the instance panel, with SelectInstanceHelpText as the middle segment.
	 */
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_INSTANCE_PATH_ASSIGN_UNCONFIRMED_INSTANCES 	= "PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathAssignUnconfirmedInstances";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_INSTANCE_PATH_CONFIRM_DEFAULT_INSTANCES 		= "PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathConfirmDefaultInstances";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_INSTANCE_PATH_ADD_INSTANCES_TO_BUNDLE 		= "PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathAddInstancesToBundle";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_INSTANCE_PATH_REASSIGN_INSTANCES 			= "PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathReassignInstances";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_INSTANCE_PATH_REMOVE_INSTANCES 				= "PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathRemoveInstances";
	
	/**
	 * The same pattern for the target bundle panel, with SelectTargetBundleHelpText as the middle
	 * segment.
	 */
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_TARGET_BUNDLE_PATH_ASSIGN_UNCONFIRMED_INSTANCES 	= "PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathAssignUnconfirmedInstances";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_TARGET_BUNDLE_PATH_CONFIRM_DEFAULT_INSTANCES 	= "PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathConfirmDefaultInstances";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_TARGET_BUNDLE_PATH_ADD_INSTANCES_TO_BUNDLE 	= "PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathAddInstancesToBundle";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_TARGET_BUNDLE_PATH_REASSIGN_INSTANCES 			= "PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathReassignInstances";
	public static final String LABEL_HELP_TEXT_PANEL_SELECT_TARGET_BUNDLE_PATH_REMOVE_INSTANCES 			= "PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathRemoveInstances";
	
	
	/* fields used to retrieve content of static fields from wizard properties file,
	 * field full name for messages related to cancel wizard action */	
	public static final String MESSAGE_CONFIRMATION_CANEL_WIZARD_YES 	= "WizardBundleManagement.CancelConfirmation.Yes";
	public static final String MESSAGE_CONFIRMATION_CANEL_WIZARD_NO 	= "WizardBundleManagement.CancelConfirmation.No";
}
