package com.ibm.license.mgmt.ui.capacity.reassign;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Element names, action names and resource keys used by the Reassign Summary panel.
 */
public interface ReassignSummaryElement {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Number of Columns 
	 */	
	static final int COLUMN_COUNT  = 3;
	
	static final String BUNDLE_NAME =  "com.ibm.license.mgmt.ui.capacity.reassign.ReassignSummary";
	/**
	 * Alias of BUNDLE_NAME; the summary panel's AUIML file and properties file share one name.
	 */
	static final String AUIML_FILE = BUNDLE_NAME;
	
	
	/**
	 * Name of Panel
	 */
	static final String PANEL_NAME = "PanelSummary";
	
	/**
	 * Table ID
	 */
	static final String TABLE_NAME =  "TableSummary";
	
	/**
	 * Column names of the table 
	 */
	static final String COLUMN_INSTANCE =  "ColumnInstance";
	/**
	 * Item descriptor and label-key names must match the AUIML and properties definitions for the
	 * summary table.
	 */
	static final String COLUMN_PRODUCT_NAME = "ColumnProductName";
	static final String COLUMN_TARGET_OFFERING = "ColumnOffering";
	
	
	/**
	 * Each key joins panel, table and column with a TEXT suffix, e.g.
	 * "PanelSummary.TableSummary.ColumnInstance.TEXT".
	 */
	static final String KEY_COLUMN_INSTANCE =  PANEL_NAME+"."+TABLE_NAME+"."+COLUMN_INSTANCE+"."+"TEXT";
	static final String KEY_COLUMN_PRODUCT_NAME = PANEL_NAME+"."+TABLE_NAME+"."+COLUMN_PRODUCT_NAME+"."+"TEXT";
	static final String KEY_COLUMN_TARGET_OFFERING = PANEL_NAME+"."+TABLE_NAME+"."+COLUMN_TARGET_OFFERING+"."+"TEXT";
	
	
	/**
	 * "Action Names" used by the AUIML or java as elements to refer to link events:
	 * General -
	 *      ACTION_NAVIGATE_TO_PARENT_TASK: 
	 *                      clicking onto the link to navigate to parent page 
	 *      
	 * In Reassign Instances Panel / In Reassign Instances Confirmation Panel-
	 *      ACTION_BUTTON_OFFERINGS, ACTION_BUTTON_SERVERS, 
	 */
	static final String ACTION_NAVIGATE_TO_PARENT_TASK = "ButtonReassignInstances";
	
	/**
	 * Navigation Buttons
	 */
	static final String ACTION_BUTTON_SERVERS = "ButtonServers";
	static final String ACTION_BUTTON_OFFERINGS = "ButtonOfferings";
	/**
	 * Has the same value as ReassignInstancesElement.ACTION_NAVIGATE_TO_PARENT_TASK; from the
	 * summary page, "ButtonInstances" names a link to the instances page.
	 */
	static final String ACTION_BUTTON_INSTANCES = "ButtonInstances";
	
	/**
	 * back navigation button
	 */
	static final String ACTION_CANCEL_TASK = "ButtonCancel";
	
	/**
	 * Only this file defines the OK action; the reassign instances panel uses Next instead.
	 */
	static final String ACTION_BUTTON_OK = "ButtonOK";
}
