/*
 * Names the UI elements of the Manage Notifications task: the resource bundle, panels, table
 * columns, context-menu items and the action commands built from them. The render code and the
 * listener compare event names and set element state using these strings, so they have to match
 * the element names the framework reports. Compound names are dot-joined paths, so changing one
 * part changes every name built from it.
 */
package com.ibm.license.mgmt.ui.notification;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This class contains constants used by Manage Notifications task.
 * 
 */

public interface ManageNotificationsElement {

    String COPYRIGHT = Copyright.COPYRIGHT_2007;

    int COLUMN_COUNT = 2;
    
    String BUNDLE_NAME = "com.ibm.license.mgmt.ui.notification.ManageNotifications";

    String AUIML_FILE = BUNDLE_NAME;
    
    String MAIN_PANEL = "PanelMain";
    
    String PANEL_AUDIT_REPORTS="PanelAuditReportNotifications";
    
    String PANEL_SOFTWARE_SCANS="PanelSoftwareScansNotifications";

    String SCANS_COLUMN_SUBSCRIBER_NAME = "ScansColumnSubscriberName";
    
    String REPORTS_COLUMN_SUBSCRIBER_NAME = "ReportsColumnSubscriberName";
    
    /**
     * The column index constants pick cells out of a table row's ItemDescriptor array: 0 is the
     * subscriber name cell and 1 the email cell.
     */
    int COLUMN_SUBSCRIBER_NAME_INDEX = 0;
    
    String SCANS_COLUMN_SUBSCRIBER_EMAIL = "ScansColumnSubscriberEmail";
    
    String REPORTS_COLUMN_SUBSCRIBER_EMAIL = "ReportsColumnSubscriberEmail";
    		
    int COLUMN_SUBSCRIBER_EMAIL_INDEX = 1;
    
    String KEY_COLUMN_SUBSCRIBER_NAME = MAIN_PANEL
                    + ".Table.ColumnSubscriberName.TEXT";

    String KEY_COLUMN_SUBSCRIBER_EMAIL = MAIN_PANEL
                    + ".Table.ColumnSubscriberEmail.TEXT";

    String CONTEXT_MENU = "MenuNotifications";
    
    String ITEM_ADD = "ItemAdd";
    
    String ITEM_DELETE = "ItemDelete";
    
    String ITEM_EDIT = "ItemEdit";
    
    String ITEM_DELETE_ALL = "ItemDeleteAll";

    /**
     * Action commands join panel, menu and item, e.g. ACTION_AR_DELETE is
     * "PanelAuditReportNotifications.MenuNotifications.ItemDelete".
     */
    String ACTION_AR_DELETE = PANEL_AUDIT_REPORTS + '.' + CONTEXT_MENU + '.'
                            + ITEM_DELETE;

    String ACTION_AR_EDIT = PANEL_AUDIT_REPORTS + '.' + CONTEXT_MENU + '.'
                            + ITEM_EDIT;

    String ACTION_AR_ADD = PANEL_AUDIT_REPORTS + '.' + CONTEXT_MENU + '.'
                            + ITEM_ADD;

    String ACTION_SS_DELETE = PANEL_SOFTWARE_SCANS + '.' + CONTEXT_MENU + '.'
                            + ITEM_DELETE;

    String ACTION_SS_EDIT = PANEL_SOFTWARE_SCANS + '.' + CONTEXT_MENU + '.'
                            + ITEM_EDIT;

    String ACTION_SS_ADD = PANEL_SOFTWARE_SCANS + '.' + CONTEXT_MENU + '.'
                            + ITEM_ADD;
    
    /**
     * This value has no panel prefix, so the listener matches it with contains, and the delete-all
     * item from either panel's menu reaches the same handler.
     */
    String ACTION_DELETE_FROM_ALL = CONTEXT_MENU + ".ItemDeleteAll";
    
    /**
     * Table names are qualified by their panel, e.g.
     * "PanelSoftwareScansNotifications.TableSoftwareScansSubscribers" for the scans table.
     */
    String TABLE_AUDIT_REPORT_SUBSCRIBERS = PANEL_AUDIT_REPORTS + '.' + "TableAuditReportSubscribers";

    String TABLE_SOFTWARE_SCANS_SUBSCRIBERS = PANEL_SOFTWARE_SCANS + '.' + "TableSoftwareScansSubscribers";
    
    String CONTEXT_MENU_DELETE = CONTEXT_MENU + '.' + ITEM_DELETE;
    
    String CONTEXT_MENU_EDIT = CONTEXT_MENU + '.' + ITEM_EDIT;
    
    String CONTEXT_MENU_DELETE_ALL = CONTEXT_MENU + '.' + ITEM_DELETE_ALL;
    
    String TABBED_PANE = "TabbedPane";
    
}
