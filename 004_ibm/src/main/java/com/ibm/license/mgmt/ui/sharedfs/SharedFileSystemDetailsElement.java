package com.ibm.license.mgmt.ui.sharedfs;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * 
 * Contains the identifiers of the shared file system details UI elements. <br/>
 * {@link SharedFileSystemDetailsListener} implements this interface.  
 *
 */
public interface SharedFileSystemDetailsElement {

	/**
	 * The copyright attribute.
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * The name of the XML defining the UI. 
	 */
	public static final String AUIML_FILE = "com.ibm.license.mgmt.ui.sharedfs.SharedFileSystemDetails";

	/**
	 * The identifier of the main panel in the view.
	 */
	public static final String MAIN_PANEL = "PanelMain"; 

	/*
	============================================================================
	Strings
	*/	

	/**
	 * The resource bundle for this task.
	 */
	public static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.sharedfs.SharedFileSystemDetails";


	/**
	 * The column with image status.
	 */
	public static final String IMAGE_STATUS = "ImageStatus";

	/**
	 * The column with scanning agents designations
	 */
	public static final String COLUMN_DESIGNATION = "ColumnDesignation";

	/**
	 * The column with Agent Network Address column identifier.
	 */
	public static final String COLUMN_AGENT_NETWORK_ADDRESS = "ColumnAgentNetworkAddress";

	/**
	 * The column with Exported Directory identifier.
	 */
	public static final String COLUMN_EXPORTED_DIRECTORY = "ColumnExportedDirectory";

	/**
	 * The column with Mount point identifier.
	 */
	public static final String COLUMN_MOUNT_POINT = "ColumnMountPoint";

	/**
	 * The key for the Designation column title.
	 */
	public static final String KEY_COLUMN_DESIGNATION = "PanelMain.TableScanningAgents.ColumnDesignation.TEXT";

	/**
	 * The key for the Network Address column title.
	 */
	public static final String KEY_COLUMN_AGENT_NETWORK_ADDRESS = "PanelMain.TableScanningAgents.ColumnAgentNetworkAddress.TEXT";

	/**
	 * The key for the Exported Directory column title.
	 */
	public static final String KEY_COLUMN_EXPORTED_DIRECTORY = "PanelMain.TableScanningAgents.ColumnExportedDirectory.TEXT";

	/**
	 * The key for the Mount point column title.
	 */
	public static final String KEY_COLUMN_MOUNT_POINT = "PanelMain.TableScanningAgents.ColumnMountPoint.TEXT";

	/**
	 * The key for the 'Scan' designation value.
	 */
	public static final String KEY_DESIGNATION_SCAN = "PanelMain.TableScanningAgents.ColumnDesignation.Scan.VALUE";

	/**
	 * The key for the 'Ineligible' designation value.
	 */
	public static final String KEY_DESIGNATION_INELIGIBLE = "PanelMain.TableScanningAgents.ColumnDesignation.Ineligible.VALUE";

	/**
	 * The the Menu Item to undesignate agents in the task menu.
	 */
	public static final String ACTION_UNDESIGNATE = "MenuScanningAgents.ItemUndesignate";

	/**
	 * The Menu Item to designate agents in the task menu.
	 */
	public static final String ACTION_DESIGNATE = "MenuScanningAgents.ItemDesignate";

	/**
	 * The scanning agents table identifier.
	 */
	public static final String TABLE_SCANNING_AGENTS = "TableScanningAgents";	

	/**
	 * The group with information about shared file system.
	 */
	public static final String GROUP_SHARED_FS_INFO = "GroupSharedFileSystemInfo";


	/**
	 * The Action to navigate to parent task 
	 */
	public static final String ACTION_NAVIGATE_TO_PARENT_TASK = "ButtonParentPanelLink";

}
