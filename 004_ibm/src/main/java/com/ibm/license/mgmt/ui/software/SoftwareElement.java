package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This interface contains all String constants/messages/texts used by all
 * classes related to products view.
 * 
 */
public interface SoftwareElement {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** Unknown version string. */
	String UNKNOWN_VERSION = "UnknownVersion";

	/**
	 * Resource bundle name.
	 */
	String BUNDLE_NAME = "com.ibm.license.mgmt.ui.software.Software";

	/**
	 * Subpanel name.
	 */
	String SOFTWARE_INVENTORY_PANEL_NAME = "PanelSoftwareInventory";

	/**
	 * Panel for Product Details.
	 */
	String PRODUCT_DETAILS_PANEL_NAME = "PanelProductDetails";
	
	/**
	 * Panel for Software on Agent.
	 */
	String SOFTWARE_ON_AGENT_PANEL_NAME = "PanelMain";

	/**
	 * Tabbed pane.
	 */
	String TABBED_PANE = "TabbedPane";

	/**
	 * Full name of Software application.
	 */
	String SOFTWARE_APP_FULL_NAME = "com.ibm.license.mgmt.ui.software.Software";

	/**
	 * Full name of Product Details application.
	 */
	String PRODUCT_DETAILS_APP_FULL_NAME = "com.ibm.license.mgmt.ui.software.ProductDetails";

	/**
	 * Full name of Software on Agent application.
	 */
	String SOFTWARE_ON_AGENT_APP_FULL_NAME = "com.ibm.license.mgmt.ui.software.SoftwareOnAgent";

	/**
	 * Products Table & table columns:
	 */
	String TABLE_COLUMN_PRODUCT_NAME = "PanelProductList.ColumnProduct";

	String TABLE_COLUMN_PRODUCT_COUNT = "PanelProductList.ColumnNumberOfInstances";

	/**
	 * Action.
	 */
	String ACTION_PRODUCT_DETAILS = "ActionProductDetails";

	/**
	 * Index of parameter where is saved product id.
	 */
	int TABLE_PRODUCTS_PARAMETER_PRODUCT_ID_INDEX = 0;
	
	/**
	 * Index of parameter where is saved product name.
	 */
	int TABLE_PRODUCTS_PARAMETER_PRODUCT_NAME_INDEX = 1;

	/**
	 *  Key suffix used to retrieve the text associated with a header column.
	 *  e.g. "PanelProductDetails.ColumnNetworkAddress.TEXT"
	 */	
	String TEXT = ".TEXT";
	
	/** 
	 * Product Details Table & columns.
	 */
	String TABLE_PRODUCT_DETAILS_COLUMN_NETWORK_ADDRESS = "ColumnNetworkAddress";
	/**
	 * Each header text key is the column name plus ".TEXT", for example
	 * "ColumnOperatingSystem.TEXT".
	 */
	String TABLE_PRODUCT_DETAILS_COLUMN_NETWORK_ADDRESS_TEXT = TABLE_PRODUCT_DETAILS_COLUMN_NETWORK_ADDRESS 
			+ TEXT;

	String TABLE_PRODUCT_DETAILS_COLUMN_COMPONENT = "ColumnComponent";
	String TABLE_PRODUCT_DETAILS_COLUMN_COMPONENT_TEXT = TABLE_PRODUCT_DETAILS_COLUMN_COMPONENT 
			+ TEXT;

	String TABLE_PRODUCT_DETAILS_COLUMN_OS = "ColumnOperatingSystem";
	String TABLE_PRODUCT_DETAILS_COLUMN_OS_TEXT = TABLE_PRODUCT_DETAILS_COLUMN_OS 
			+ TEXT;

	String TABLE_PRODUCT_DETAILS_COLUMN_SCAN_GROUP = "ColumnScanGroup";
	String TABLE_PRODUCT_DETAILS_COLUMN_SCAN_GROUP_TEXT = TABLE_PRODUCT_DETAILS_COLUMN_SCAN_GROUP 
			+ TEXT;

	String TABLE_PRODUCT_DETAILS_COLUMN_SERVER_ID = "ColumnServerID";
	String TABLE_PRODUCT_DETAILS_COLUMN_SERVER_ID_TEXT = TABLE_PRODUCT_DETAILS_COLUMN_SERVER_ID 
	+ TEXT;

	/**
	 * Index of parameter where is saved the name of the column, in ItemDescriptor for
	 * Product Details table.
	 */
	int TABLE_PRODUCT_DETAILS_COLUMN_NETWORK_ADDRESS_INDEX = 0;
	/**
	 * These indexes give the column order in the Product Details rows and must stay in step with
	 * how those rows are built.
	 */
	int TABLE_PRODUCT_DETAILS_COLUMN_COMPONENT_INDEX = 1;
	int TABLE_PRODUCT_DETAILS_COLUMN_OS_INDEX = 2;
	int TABLE_PRODUCT_DETAILS_COLUMN_SCAN_GROUP_INDEX = 3;
	int TABLE_PRODUCT_DETAILS_COLUMN_SERVER_ID_INDEX = 4;
	
	
	String TABLE_PRODUCT_DETAILS = "PanelProducts.TableProducts";

	String TABLE_PRODUCT_DETAILS_COLUMN_PRODUCT_NAME = "PanelProducts.ColumnProductName";
	
	/** 
	 * Agent list panel name.
	 */
	String PANEL_AGENT_LIST = "PanelAgentsList";
	
	/** 
	 * Table & columns for Agents list:
	 */
	String TABLE_AGENTS_LIST_COLUMN_NETWORK_ADDRESS = "PanelAgentsList.ColumnNetworkAddress";
	
	/**
	 * Agents-list column names are both resource keys and keys of the agent bean's db column
	 * mapping, so renaming one changes both.
	 */
	String TABLE_AGENTS_LIST_COLUMN_OS = "PanelAgentsList.ColumnOperatingSystem";
	
	String TABLE_AGENTS_LIST_COLUMN_DIVISION = "PanelAgentsList.ColumnDivision";
	
	String TABLE_AGENTS_LIST_COLUMN_SERVER_ID = "PanelAgentsList.ColumnServerID";
	
	/**
	 * Action.
	 */
	String ACTION_AGENT_DETAILS = "ActionAgentDetails";
	
	/**
	 * Index of parameter where is saved agent_id number.
	 */
	int TABLE_AGENT_LIST_PARAMETER_AGENT_ID_INDEX = 1;

	/**
	 * Index of parameter where is saved network address.
	 */
	int TABLE_AGENT_LIST_PARAMETER_NETWORK_ADDRESS_INDEX = 2;
	
	/**
	 * Index of parameter where is saved server id
	 */
	int TABLE_AGENT_LIST_PARAMETER_SERVER_ID_INDEX = 3;
}
