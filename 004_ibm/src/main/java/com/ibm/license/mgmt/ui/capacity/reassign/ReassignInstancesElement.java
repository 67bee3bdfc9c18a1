package com.ibm.license.mgmt.ui.capacity.reassign;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Element names, action names and resource keys used by the Reassign Instances panel.
 */
public interface ReassignInstancesElement {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	
	/**
	 * Number of columns 
	 */
	static final int			COLUMN_COUNT		= 1;
	
	
	/**
	 * Name of this panel
	 */
	static final  String PANEL_NAME    = "PanelReassignInstances";

	/**
	 * Properties file that AUIML will use to retrieve labels and messages
	 */
	static final  String BUNDLE_NAME    = "com.ibm.license.mgmt.ui.capacity.reassign.ReassignInstances";

	/**
	 * Same fully qualified name as BUNDLE_NAME; the panel bean loads its ResourceBundle through
	 * this constant, so both must keep naming the same properties file.
	 */
	static final  String AUIML_FILE    = "com.ibm.license.mgmt.ui.capacity.reassign.ReassignInstances";
	
	static final String TABLE_NAME = "TableOfferings";
	
	/**
	 * Used both as the column descriptor name and, with the row index appended, as the id of each
	 * row's item descriptor.
	 */
	static final String COLUMN_OFFERING_NAME = "ColumnOfferingName";

	/**
	 * Key properties used by the AUIML to retrieve label and message from the
	 * properties file
	 */
	static final String KEY_COLUMN_OFFERING_NAME =
		PANEL_NAME + "." +
		TABLE_NAME + "." +
		COLUMN_OFFERING_NAME + "." +
		"TEXT";
	
	/**
	 * "Action Names" used by the AUIML or java as elements to refer to link events:
	 * General -
	 *      ACTION_NAVIGATE_TO_PARENT_TASK, ACTION_CANCEL_TASK: 
	 *                      clicking onto the links to navigate to parent page or to cancel the task 
	 *      ACTION_BUTTON_NEXT_TASK:  to navigate to next page
	 *      
	 * In Instances -
	 *      ACTION_BUTTON_OFFERINGS, ACTION_BUTTON_SERVERS, 
	 */
	static final String ACTION_NAVIGATE_TO_PARENT_TASK = "ButtonInstances";
	/**
	 * ACTION_CANCEL_TASK and ACTION_BUTTON_OFFERINGS have the same values in
	 * ReassignSummaryElement, so both listeners react to the same action names.
	 */
	static final String ACTION_CANCEL_TASK =   "ButtonCancel";
	static final String ACTION_BUTTON_NEXT_TASK = "ButtonNext";
	static final String ACTION_BUTTON_OFFERINGS = "ButtonOfferings";
	static final String ACTION_BUTTON_SERVERS = "ButtonServers";

	/**
	 * Keys to retrieve labels and messages from the properties file
	 */
	static final String LABEL_HELP_TEXT =  "LabelHelpText1";

}
