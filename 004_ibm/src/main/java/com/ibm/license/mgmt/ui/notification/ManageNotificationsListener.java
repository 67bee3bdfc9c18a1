/*
 * Handles menu actions and tab switches for the notification task. Each action first clears the
 * old task messages and reads the two panel beans from the task by index. It then maps the action
 * command to add, edit or delete, with a mode that names the audit report list, the software scans
 * list or all lists. Delete calls the notification service and refreshes both tables. Add and edit
 * open a child AddNotification task tied to the parent task. Service errors from a delete become
 * inline messages, and any other throwable shows the error page.
 */
package com.ibm.license.mgmt.ui.notification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.INotificationService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextDataFormatter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ResourceBundle;

/**
 * This class implements listener for Manage Notifications UI.
 * 
 */

public class ManageNotificationsListener implements
    TaskActionListener, 
    TaskSelectionListener,
    ManageNotificationsElement,
    AddNotificationElement {
	
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // Trace feeder
    private static TraceHandler.TraceFeeder tracer = 
        new TraceHandler.TraceFeeder(ManageNotificationsListener.class);
    
    /**
     * Both bean fields are set again at the start of every action and read by
     * getSelectedRowFromTable, so that method must run only after actionPerformed has set them.
     */
    private SoftwareScansNotificationsBean ssnBean;
    
    private AuditReportNotificationsBean arnBean;
    
    /*
     * (non-javadoc)
     * 
     * @see com.ibm.ui.framework.TaskActionListener#actionPerformed(
     *                  com.ibm.ui.framework.TaskActionEvent)
     */
    public void actionPerformed(TaskActionEvent tae) {

        tracer.entry("actionPerformed");
                
        UserTaskManager utm = ((UserTaskManager) tae.getSource());
        
        String actionCommand = tae.getActionCommand();

        tracer.jtrace("actionPerformed()", "action name: " + actionCommand);

        // Clearing first keeps messages from the previous action from showing beside this action's
        // result.
        utm.removeAllTaskInformation();
        
        // The casts depend on the order in which ManageNotificationsApp.render built the bean
        // array: audit reports at index 0, software scans at index 1.
        arnBean = (AuditReportNotificationsBean)utm.getDataObjects()[0];
        
        ssnBean = (SoftwareScansNotificationsBean)utm.getDataObjects()[1];
        
        try {

            //   Check which operation should be performed
            // (mode 4 = audit reports, 2 = software scans, 0 = all lists)
            if (ACTION_AR_DELETE.equals(actionCommand)) {

                deleteNotification(utm,4,false);

            } else if (ACTION_AR_EDIT.equals(actionCommand)) {

                editNotification(utm,4);

            } else if (ACTION_SS_DELETE.equals(actionCommand)) {

                deleteNotification(utm,2,false);

            } else if (ACTION_SS_EDIT.contains(actionCommand)) {

                editNotification(utm,2);

            } else if (actionCommand.contains(ACTION_DELETE_FROM_ALL)) {

            	// This action should be allowed from the context menu of tables
            	// of both of the panes.
            	deleteNotification(utm,0,true);
                
            } else if (actionCommand.contains(ITEM_ADD)) {

                // Add items from both panels match "ItemAdd"; addNotification then decides which
                // list to use from the selected pane.
                addNotification(utm);
                
            } else {
                
                // Unmatched commands get an inline error message rather than an exception.
                tracer.jlog("actionPerformed()", "action [" + actionCommand + "] not found");
                utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale()));

            }

        } catch (Throwable t) {
            tracer.jerror("render()", t);
            // TaskManagerException from add/edit, or a failed id parse, ends up here and replaces
            // the task with the error page.
            ErrorPanel.displayErrorPage(utm);
        }

        tracer.exit("actionPerformed");

    }

    /**
     * Opens the AddNotification panel as a child task with this task as parent, presetting its
     * subscriptions from whichever pane is currently selected (mode 4 if the audit report pane,
     * else 2).
     */
    private void addNotification(UserTaskManager utm) throws TaskManagerException {
        
        tracer.entry("addNotification");
        
        //whether executed this operation from the Audit Report or Software Scans pane
        int mode = utm.isSelected(PANEL_AUDIT_REPORTS) ? 4 : 2;
        // create the bean for the "Add Notifications" panel
        AddNotificationBean anBean = new AddNotificationBean(false, utm.getLocale());
        // The child's bean is created in add mode (false); edit uses true.
        DataBean[] beans = { anBean };

        tracer.log("Creating panel " + 
            "com.ibm.license.mgmt.ui.notification.AddNotification" + "."
                        + "PanelMain");

        // Passing utm as the last argument links the child task to this task.
        UserTaskManager utmChild = new UserTaskManager("com.ibm.license.mgmt.ui.notification.AddNotification", 
            null, "PanelMain", beans, utm.getLocale(), utm);

        // pass UserTaskManager instance to the bean
        anBean.setUtm(utmChild);
        
        // load() must come before decodeSubscriptions so the mode is applied to the loaded bean
        // state.
        anBean.load();
        
       anBean.decodeSubscriptions(mode);
                    
        // The listener gets the parent manager as well as the bean, so the child's actions can
        // work with the originating task.
        utmChild.addTaskActionListener(new AddNotificationListener(anBean,utm));
        
        // Both input fields get formatters; the email formatter reads its texts from the
        // AddNotification bundle in the parent's locale.
        utmChild.setFormatter("InputName", 
            new TextDataFormatter(utmChild.getLocale()),true);
        utmChild.setFormatter("InputEmail", 
            new EmailFormatter(
            ResourceBundle.getBundle("com.ibm.license.mgmt.ui.notification.AddNotification", utm.getLocale())),true);

        // Messages queued by the child bean during load or decode are shown inline on the child
        // panel.
        InlineMessageHelper.addMessagesToUserTaskManager(utmChild, anBean.getMessageQueue());
        
        // The child is registered with the same application instance that owns the parent before
        // it is invoked.
        MultiTaskWebApplicationAdapter.getInstance(utm).addTask(utmChild);
        
        utmChild.refreshElement("GroupNotifications");
        
        utmChild.invoke();

        tracer.exit("addNotification");
        
    }
    
    /**
     * Deletes the notification behind the single selected row: with fromAll it deletes it from
     * every list, otherwise it removes only the subscription of the given mode and reports whether
     * the record remains.
     */
    private void deleteNotification(UserTaskManager utm,int mode, boolean fromAll) {
        
        tracer.entry("deleteNotification");

        
        // Both tables are stored before the selection is read, because mode 0 may take the row
        // from either table.
        utm.storeElement(TABLE_AUDIT_REPORT_SUBSCRIBERS);
        utm.storeElement(TABLE_SOFTWARE_SCANS_SUBSCRIBERS);
        
        ItemDescriptor[] selectedRow = null;
        
        // Get the selected row from the table.
        selectedRow = getSelectedRowFromTable(mode);
        
        // A null row means zero or several rows were selected in the tables this mode checks,
        // which yields warning CODUI4001W.
        if (selectedRow != null) {
            //get the notification id and details from the selected row
            String[] userObject = ((String)selectedRow[COLUMN_SUBSCRIBER_NAME_INDEX].getUserObject()).split(":", 2);
            
            INotificationService ns = ServiceFactory.getNotificationService();
            
            // Stays false in the fromAll branch, so only the fromAll flag picks the message there.
            boolean stillExists = false;
            try {
                // The user object is split at the first colon only, e.g. "12:Smith:x" gives id 12
                // and contact "Smith:x"; the id part must parse as a long or the action falls to
                // the error page.
                if ( fromAll ){
                	tracer.jtrace("deleteNotification()", "Invoking BL to delete the selected notification from ALL notification lists.");
                    ns.deleteNotification(Long.parseLong(userObject[0]));
                }
                else {
                	tracer.jtrace("deleteNotification()", "Invoking BL to delete the selected notification from current notification list.");
                    stillExists = ns.removeSubscriptions(Long.parseLong(userObject[0]), mode);
                }
                
                tracer.jtrace("deleteNotification", "refreshing tables");
                // Tables are refreshed before the result message is added, and only after the
                // service call succeeded.
                refreshTables(utm);
                
                // The message reports the contact and the email shown in the row's email cell;
                // otherwise CODUI0040I is used without parameters.
                if (stillExists || fromAll) {
                    tracer.jtrace("deleteNotification", "Email " + userObject[0] +
                                    " associated with contact " + userObject[1] +
                                    " was the last one, removing record from DB.");
                    utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0039I",
                                            new Object[] { userObject[1], selectedRow[COLUMN_SUBSCRIBER_EMAIL_INDEX].getTitle() }, 
                                            utm.getLocale()));
                }else{
                    utm.addTaskInformation(InlineMessageHelper.
                    		createTaskInformation("CODUI0040I", new Object[0], utm.getLocale()));
                }
                
                
            } catch (ServiceException e) {
                tracer.jerror("deleteNotification()", e);
                // A ServiceException carries its own message code and parameters, which become an
                // inline message on the same task.
                utm.addTaskInformation(InlineMessageHelper.
                    createTaskInformation(e.getMessageCode(), e.getMessageParameters(), utm.getLocale()));
            }
            
        }else{
            utm.addTaskInformation(InlineMessageHelper.
            		createTaskInformation("CODUI4001W", null, utm.getLocale()));
        } 
        tracer.exit("deleteNotification");

    }

    /**
     * Clears the selection in both tables, then reloads all beans and redraws both tables, since
     * one delete can change either list.
     */
    private void refreshTables(UserTaskManager utm) {
        utm.setSelectedRows(TABLE_AUDIT_REPORT_SUBSCRIBERS, new int[]{});
        utm.setSelectedRows(TABLE_SOFTWARE_SCANS_SUBSCRIBERS, new int[]{});
        utm.initializeDataBeans();
        utm.refreshElement(TABLE_AUDIT_REPORT_SUBSCRIBERS);
        utm.refreshElement(TABLE_SOFTWARE_SCANS_SUBSCRIBERS);
    }

    /**
     * Opens the AddNotification panel in edit mode for the single selected row's notification, or
     * warns when exactly one row is not selected.
     */
    private void editNotification(UserTaskManager utm,int mode) throws TaskManagerException {
        
        tracer.entry("editNotification");
        
        // As in delete, both tables are stored so that the bean selection read next is current.
        utm.storeElement(TABLE_AUDIT_REPORT_SUBSCRIBERS);
        utm.storeElement(TABLE_SOFTWARE_SCANS_SUBSCRIBERS);

        ItemDescriptor[] selectedRow = null;
        
        // Get the selected row (single selection only)
        selectedRow = getSelectedRowFromTable(mode);
        
        if (selectedRow != null) {
            //get the notification id from the selected row
            String[] userObject = ((String)selectedRow[COLUMN_SUBSCRIBER_NAME_INDEX].getUserObject()).split(":");
            
            // create the bean for the "Add Notifications" panel
            AddNotificationBean anBean = new AddNotificationBean(true, utm.getLocale());
            DataBean[] beans = { anBean };

            tracer.log("Creating panel " + 
                "com.ibm.license.mgmt.ui.notification.AddNotification" + "."
                            + "PanelMain" + " in EDIT mode.");

            // The child task is built exactly as in addNotification, but its bean is in edit mode
            // (true).
            UserTaskManager utmChild = new UserTaskManager("com.ibm.license.mgmt.ui.notification.AddNotification", 
                null, "PanelMain", beans, utm.getLocale(), utm);

            // pass UserTaskManager instance to the bean
            anBean.setUtm(utmChild);
            
            // The id from the row is set before load() is called; a non-numeric id throws and goes
            // to the error page.
            anBean.setNotificationId(Long.parseLong(userObject[0]));
            anBean.load();
            
                        
            utmChild.addTaskActionListener(new AddNotificationListener(anBean,utm));
            
            // Only the email field gets a formatter here; the add panel also formats the name
            // field.
            utmChild.setFormatter("InputEmail", 
                new EmailFormatter(
                ResourceBundle.getBundle("com.ibm.license.mgmt.ui.notification.AddNotification", utm.getLocale())),true);

            InlineMessageHelper.addMessagesToUserTaskManager(utmChild, anBean.getMessageQueue());
            
            MultiTaskWebApplicationAdapter.getInstance(utm).addTask(utmChild);
            
            utmChild.invoke();

        }else{
            utm.addTaskInformation(InlineMessageHelper.
            		createTaskInformation("CODUI4001W", null, utm.getLocale()));
        }
        tracer.exit("editNotification");
    }

    /**
     * Returns the row only when exactly one row is selected, else null: mode 0 tries the audit
     * report table first and falls back to the scans table, 2 reads only the scans table, 4 only
     * the audit report table, and any other mode returns null.
     */
    private ItemDescriptor[] getSelectedRowFromTable(int mode) {
        ItemDescriptor[] selectedRow=null;
        switch (mode) {
            case 0:
                //get selected row index from the Audit Report pane's table
                int [] selection2 = arnBean.getTableAuditReportSubscribersSelection();
                if ( selection2 != null && selection2.length == 1){
                    //get selected row
                    return arnBean.getTableAuditReportSubscribersRowAt(selection2[0]);
                }               
                
                //if row was not selected from AUDIT report notification panel, 
                //check now from SCANs pane              
                selection2 = ssnBean.getTableSoftwareScansSubscribersSelection();
                if ( selection2 != null && selection2.length == 1){
                    //get selected row
                    return ssnBean.getTableSoftwareScansSubscribersRowAt(selection2[0]);
                }
                
                // Reached when neither table has exactly one selected row, so mode 0 returns null.
                break;
            case 2:
                //get selected row index from the Scans pane's table
                selection2 = ssnBean.getTableSoftwareScansSubscribersSelection();
                if ( selection2 != null && selection2.length == 1){
                    //get selected row
                    selectedRow = ssnBean.getTableSoftwareScansSubscribersRowAt(selection2[0]);
                }           
                break;
            case 4:
                //get selected row index from the AUDIT report pane's table
                selection2 = arnBean.getTableAuditReportSubscribersSelection();
                if ( selection2 != null && selection2.length == 1){
                    //get selected row
                    selectedRow = arnBean.getTableAuditReportSubscribersRowAt(selection2[0]);
                }           
                break;
                
        }
        return selectedRow;
    }

    /**
     * Only a switch of the tabbed pane reloads the current task; selections on any other element,
     * or a null name, are ignored.
     */
    public void selectionChanged(TaskSelectionEvent event) {
        tracer.entry("selectionChanged");
        String selectedElementName = event.getElementName();
        tracer.jtrace("selectionChanged", "Element name: " + selectedElementName);
        
        if ((selectedElementName!=null) && (selectedElementName.equals(TABBED_PANE))) {
            /*
             * TabbedPane element is switched
             */
            MultiTaskWebApplicationAdapter.getInstance((UserTaskManager) event.getSource()).reloadCurrentTask(false);
        }

        
        tracer.exit("selectionChanged");        
    }

}
