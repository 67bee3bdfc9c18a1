package com.ibm.license.mgmt.ui.agent;

/**
 * Interface containing constants related to all the core elements of the agent
 * report panel
 * 
 */
public interface AgentsReportElement {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /**
     * Prefix of most keys built below; renaming it changes every derived key, and those keys must
     * still match the localized bundle entries.
     */
    static final String PANEL_NAME = "PanelAgentsReport";
    
    /**
     * Full name of the portlet application
     */
    static final String APP_FULL_NAME = "com.ibm.license.mgmt.ui.agent.AgentsReport";

    /**
     * Base name of the properties file containing localized strings for the
     * Agent Report Panel.
     */
    static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.agent.AgentsReport";

    /**
     * the name of the agents report table element
     */
    static final String TABLE_AGENTS_REPORT_NAME = "TableAgentsList";

    /**
     * Base name of the agent status columns.
     */
    static final String STATUS_PATH_CORE = PANEL_NAME
            + '.' + TABLE_AGENTS_REPORT_NAME + ".Status.";

    /**
     * Suffixes appended after a status name; each carries its own leading dot.
     */
    static final String TEXT = ".Text";

    static final String HINT_TEXT = ".HintText";
    
    /**
     * The number of columns for agents report table
     */
    static final int COLUMNS_NUMBER = 6;
    
    /**
     * Short column names; the column indices below give the order of these columns in the table.
     */
    static final String TABLE_COLUMN_STATUS = "status";
    
    static final String TABLE_COLUMN_AGENT_NETWORK_ADDRESS =
        "agentNetworkAddress";
    
    static final String TABLE_COLUMN_OS = "operatingSystem";
    
    static final String TABLE_COLUMN_DIVISION = "division";
    
    static final String TABLE_COLUMN_LAST_SOFTWARE_SCAN = 
        "lastSoftwareScan";
    
    static final String TABLE_COLUMN_LAST_ACTIVITY = "lastActivity";
    
    /**
     * Column keys leave out the table name and end in the uppercase ".TEXT", so they differ from
     * the status keys; for example "PanelAgentsReport.status.TEXT".
     */
    static final String TABLE_COLUMN_FULL_NAME_STATUS = 
         PANEL_NAME + "." + TABLE_COLUMN_STATUS + ".TEXT";
    
    static final String TABLE_COLUMN_FULL_NAME_AGENT_NETWORK_ADDRESS =
         PANEL_NAME + "." + TABLE_COLUMN_AGENT_NETWORK_ADDRESS
         + ".TEXT";
    
    static final String TABLE_COLUMN_FULL_NAME_OS =
         PANEL_NAME + "." + TABLE_COLUMN_OS + ".TEXT";
    
    static final String TABLE_COLUMN_FULL_NAME_DIVISION =
         PANEL_NAME + "." + TABLE_COLUMN_DIVISION + ".TEXT";
    
    static final String TABLE_COLUMN_FULL_NAME_LAST_SOFTWARE_SCAN = 
         PANEL_NAME + "." + TABLE_COLUMN_LAST_SOFTWARE_SCAN
         + ".TEXT";
    
    static final String TABLE_COLUMN_FULL_NAME_LAST_ACTIVITY =
        PANEL_NAME + "." + TABLE_COLUMN_LAST_ACTIVITY
         + ".TEXT";
    
    // columns numbers
    
    static final int TABLE_COLUMN_STATUS_INDEX = 0;
    
    static final int TABLE_COLUMN_AGENT_NETWORK_ADDRESS_INDEX = 1;
    
    static final int TABLE_COLUMN_OS_INDEX = 2;
    
    static final int TABLE_COLUMN_DIVISION_INDEX = 3;
    
    static final int TABLE_COLUMN_LAST_SOFTWARE_SCAN_INDEX = 4;
    
    /**
     * Indices run 0 to 5 without gaps, one less than COLUMNS_NUMBER (6); adding a column means
     * changing both.
     */
    static final int TABLE_COLUMN_LAST_ACTIVITY_INDEX = 5;
    
    /**
     * Full name of the tasks element that handles unregistering the selected
     * agents.
     */
    static final String ACTION_UNREGISTER = "ContextMenuAgentsReport.ItemUnregister";

    /**
     * These action names are compared with the action command in the listener and are enabled or
     * disabled in render, so both places depend on the exact text.
     */
    static final String ACTION_CHANGE_SCAN_GROUP = "ContextMenuAgentsReport.ItemChangeScanGroup";
   
    /**
     * Compared with the action command to redirect to the software scans page.
     */
    static final String BUTTON_SOFTWARE_SCANS = "ButtonSoftwareScans";
    
    /**
     * Full name of the group containing panel related tasks.
     */
    static final String GROUP_RELATED_TASKS = "GroupRelatedTasks";
    
    /**
     * Base name of the "Active" status element.
     */
    static final String STATUS_ACTIVE_NAME = "Active";

    /**
     * Resolves to "PanelAgentsReport.TableAgentsList.Status.Active.Text".
     */
    static final String STATUS_ACTIVE_TEXT = STATUS_PATH_CORE
            + STATUS_ACTIVE_NAME + TEXT;

    /**
     * Resolves to "PanelAgentsReport.TableAgentsList.Status.Active.HintText".
     */
    static final String STATUS_ACTIVE_HINTTEXT = STATUS_PATH_CORE
            + STATUS_ACTIVE_NAME + HINT_TEXT;

    /**
     * Base name of the "Inactive" status element.
     */
    static final String STATUS_INACTIVE_NAME = "Inactive";

    static final String STATUS_INACTIVE_TEXT = STATUS_PATH_CORE
            + STATUS_INACTIVE_NAME + TEXT;

    static final String STATUS_INACTIVE_HINTTEXT = STATUS_PATH_CORE
            + STATUS_INACTIVE_NAME + HINT_TEXT;

    /**
     * Base name of the "OutOfSync" status element.
     */
    static final String STATUS_OUT_OF_SYNCH_NAME = "OutOfSync";

    /**
     * The constant names say SYNCH, but the key segment is "OutOfSync", for example
     * "PanelAgentsReport.TableAgentsList.Status.OutOfSync.Text".
     */
    static final String STATUS_OUT_OF_SYNCH_TEXT = STATUS_PATH_CORE
            + STATUS_OUT_OF_SYNCH_NAME + TEXT;

    static final String STATUS_OUT_OF_SYNCH_HINTTEXT = STATUS_PATH_CORE
            + STATUS_OUT_OF_SYNCH_NAME + HINT_TEXT;

    /**
     * Base name of the "Unknown" status element.
     */
    static final String STATUS_UNKNOWN_NAME = "Unknown";

    static final String STATUS_UNKNOWN_TEXT = STATUS_PATH_CORE
            + STATUS_UNKNOWN_NAME + TEXT;

    static final String STATUS_UNKNOWN_HINTTEXT = STATUS_PATH_CORE
            + STATUS_UNKNOWN_NAME + HINT_TEXT;

    /**
     * Base name of the "Pending" status element.
     */
    static final String STATUS_PENDING_NAME = "Pending";

    static final String STATUS_PENDING_TEXT = STATUS_PATH_CORE
            + STATUS_PENDING_NAME + TEXT;

    static final String STATUS_PENDING_HINTTEXT = STATUS_PATH_CORE
            + STATUS_PENDING_NAME + HINT_TEXT;
    
    /**
     * Base name of the "Incomplete" status element.
     */
    static final String STATUS_INCOMPLETE_NAME = "Incomplete";

    static final String STATUS_INCOMPLETE_TEXT = STATUS_PATH_CORE
            + STATUS_INCOMPLETE_NAME + TEXT;

    static final String STATUS_INCOMPLETE_HINTTEXT = STATUS_PATH_CORE
            + STATUS_INCOMPLETE_NAME + HINT_TEXT;

    /**
     * Number of all the agents respond key
     */
    static final String LABEL_ALL_AGENTS_NUMBER = AgentsReportElement.PANEL_NAME
            + '.' + AgentsReportElement.TABLE_AGENTS_REPORT_NAME + ".NumberOfAllAgents";
    
    /**
     * Number of inactive agents respond key
     */
    static final String LABEL_INACTIVE_AGENTS_NUMBER = AgentsReportElement.PANEL_NAME
            + '.' + AgentsReportElement.TABLE_AGENTS_REPORT_NAME + ".NumberOfInactiveAgents";
    
    /**
     * Related tasks label key
     */
    static final String LABEL_RELATED_TASKS = AgentsReportElement.PANEL_NAME
            + ".StringRelatedTask";
    
    /**
     * Key for the "One Agent" confirmation message.
     */
    static final String MESSAGE_CONFIRMATION_UNREGISTER_ONE = PANEL_NAME
            + '.' + TABLE_AGENTS_REPORT_NAME + ".ConfirmationUnregister.OneAgent.Text";

    /**
     * Key for the "Many Agents" confirmation message.
     */
    static final String MESSAGE_CONFIRMATION_UNREGISTER_MANY = PANEL_NAME
            + '.' + TABLE_AGENTS_REPORT_NAME + ".ConfirmationUnregister.ManyAgents.Text";

    /**
     * Key for the confirmation title on unregistering.
     */
    static final String MESSAGE_CONFIRMATION_UNREGISTER_TITLE = PANEL_NAME
            + '.' + TABLE_AGENTS_REPORT_NAME + ".ConfirmationUnregister.Title";

    /**
     * Key for the "Yes" button on unregister confirmation.
     */
    static final String MESSAGE_CONFIRMATION_UNREGISTER_YES = PANEL_NAME
            + '.' + TABLE_AGENTS_REPORT_NAME + ".ConfirmationUnregister.Yes";

    /**
     * Key for the "No" button on unregister confirmation.
     */
    static final String MESSAGE_CONFIRMATION_UNREGISTER_NO = PANEL_NAME
            + '.' + TABLE_AGENTS_REPORT_NAME + ".ConfirmationUnregister.No";
    
    /**
     * Number of inactive agents label key
     */
    static final String LABEL_NUMBER_OF_INACTIVE_AGENTS = "LabelNumberOfInactiveAgents";
    
    /**
     * Number of all agents label key
     */
    static final String LABEL_NUMBER_OF_ALL_AGENTS = "LabelNumberOfAllAgents";
    
    /**
     *  Parametrized inactive agents number key
     */
    static final String LABEL_INACTIVE_AGENTS_NUMBER_PARAMS = AgentsReportElement.PANEL_NAME
            + '.' + AgentsReportElement.TABLE_AGENTS_REPORT_NAME + ".NumberOfInactiveAgentsParams";
    
    /**
     * Number of inactive agents text for the BIRT report
     */
    static final String LABEL_INACTIVE_AGENTS_TEXT = "BIRT." 
            + AgentsReportElement.TABLE_AGENTS_REPORT_NAME + ".NumberOfInactiveAgents";
}
