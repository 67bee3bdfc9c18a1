package com.ibm.license.mgmt.ui.agent.missing;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Interface containing IDs of all elements in the panels.
 */
public interface MissingAgentsElement {
	

	/**
	 * Resource with IBM copyright on it.
	 */
	String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/*
	 * Constants
	 */

	/**
	 * Name of the main panel.
	 */
	String PANEL_MAIN = "PanelMain"; //$NON-NLS-1$
	
	/**
	 * Name of the popup panel.
	 */
	String PANEL_EXCLUDE = "PanelExclude"; //$NON-NLS-1$

	/**
	 * Fully qualified name of the application.
	 */
	String APP_FULL_NAME = "com.ibm.license.mgmt.ui.agent.missing.MissingAgents";
	
	/**
	 * Name of the resource bundle.
	 */
	String BUNDLE_NAME = "com.ibm.license.mgmt.ui.agent.missing.MissingAgents";
	
	/** Separator for exclude systems list. */
	String NEW_LINE = "\n\r";
	
	/*
	 * The name identifiers of the UI components in the UTM.
	 */
	/**
	 * Table name.
	 */
	String TABLE_MISSING_AGENTS_NAME = "TableMissingAgents"; //$NON-NLS-1$
	
	/**
	 * Number of columns in the tables.
	 */
	int COLUMNS_NUMBER = 5;
	
	/**
	 * Ful path to the tables name.
	 */
	String TABLE_MISSING_AGENTS_FULL_NAME = PANEL_MAIN + "." + TABLE_MISSING_AGENTS_NAME;
	
	/*
	 * Table columns names.
	 */
	/** Column identifier. */
	String TABLE_COLUMN_NAME_HOST_NAME = "ColumnHostName";
	/** Column identifier. */
	String TABLE_COLUMN_NAME_IP_ADDRESS = "ColumnIPAddress";
	/** Column identifier. */
	String TABLE_COLUMN_NAME_OS = "ColumnOperatingSystem";
	/** Column identifier. */
	String TABLE_COLUMN_NAME_EXCLUDE = "ColumnExclude";
	/** Column identifier. */
	String TABLE_COLUMN_NAME_COMMENTS = "ColumnComments";
	
	/*
	 * Table columns full names.
	 */
			
	/** Column identifier. */
	String TABLE_COLUMN_FULL_NAME_HOST_NAME = PANEL_MAIN + "." + TABLE_COLUMN_NAME_HOST_NAME + "." + "TEXT"; 
	/** Column identifier. */
	String TABLE_COLUMN_FULL_NAME_IP_ADDRESS = PANEL_MAIN + "." + TABLE_COLUMN_NAME_IP_ADDRESS + "." + "TEXT"; 
	/** Column identifier. */
	String TABLE_COLUMN_FULL_NAME_OS = PANEL_MAIN + "." + TABLE_COLUMN_NAME_OS + "." + "TEXT"; 
	/** Column identifier. */
	String TABLE_COLUMN_FULL_NAME_EXCLUDE = PANEL_MAIN + "." + TABLE_COLUMN_NAME_EXCLUDE + "." + "TEXT"; 
	/** Column identifier. */
	String TABLE_COLUMN_FULL_NAME_COMMENTS = PANEL_MAIN + "." + TABLE_COLUMN_NAME_COMMENTS + "." + "TEXT"; 
	
		
	/** Column text value. */
	String TABLE_COLUMN_EXCLUDED_YES_TEXT = "Excluded." + "Yes" + "." + "TEXT"; 
	/** Column text value. */
	String TABLE_COLUMN_EXCLUDED_NO_TEXT = "Excluded." + "No" + "." + "TEXT"; 
	

	
	/*
	 * Other element names
	 */

	
	/** Context menu. */
	String CONTEXT_MENU = "ContextMenuMissingAgents";
	/** Action exclude. */
	String ACTION_EXCLUDE = CONTEXT_MENU + "." + "ItemExclude";
	/** Action include (cancel exclutions for all checked agents). */
	String ACTION_INCLUDE = CONTEXT_MENU + "." + "ItemInclude";
	/** Help links group. */
	String GROUP_HELP = "GroupHelp";
		
	/*
	 * Popup window elements
	 */
	
	/**
	 * Popup dialog button identifier.
	 */
	String BUTTON_OK = "ButtonOk";

	/**
	 * Popup dialog button identifier.
	 */
	String BUTTON_CANCEL = "ButtonCancel";

	/** Navigate to parent panel. */
	String ACTION_NAVIGATE_TO_PARENT_TASK = "LinkParentPanel";
	
	/**
	 * StringSystemToExcludeLabel.
	 */
	String SYSTEM_TO_EXCLUDE_LABEL = "PanelExclude.StringSystemToExcludeLabel";
	
	/**
	 * StringComments.
	 */
	String COMMENTS_FIELD = "StringComments";
}
