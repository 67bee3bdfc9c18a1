/*
 * Builds and shows the two-panel notification task in view mode: it loads the audit report and
 * software scan subscriber beans for the user's locale and wraps them in one UserTaskManager. It
 * then moves their queued messages into the task and adds an empty-data notice. It registers a
 * single ManageNotificationsListener for menu actions and tab switches, and sets menu items and
 * table selection by administrator role. The bean order here (audit report first, software scans
 * second) is the order the listener relies on when it reads them back by index. Any failure during
 * the build shows the shared error page instead of the task.
 */
package com.ibm.license.mgmt.ui.notification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

import javax.portlet.PortletRequest;

/**
 * "Manage Notifications" task class.
 * 
 */
public class ManageNotificationsApp extends MultiTaskWebApplicationAdapter
                implements ManageNotificationsElement {

    // trace handler
    private static TraceHandler.TraceFeeder trace = 
                    new TraceHandler.TraceFeeder(ManageNotificationsApp.class);

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Renders the task when requested in VIEW mode.
     */
    public void render(String mode) {

        if ("view".equals(mode)) {

            // request to render task in VIEW mode

            trace.entry("render");

            try {

            	// The user's locale drives bean loading, the empty-data notice and the task's
            	// messages, so it is read once and reused.
            	Locale locale = this.getUserContext().getLocale();
            	
                // create the bean for the "AUDIT Report notifications" panel
                trace.log("Loading data for AuditReportNotifications bean.");
                // Each bean is loaded before the UserTaskManager exists, because the manager's
                // constructor takes the already-populated beans.
                AuditReportNotificationsBean arnBean = 
                                new AuditReportNotificationsBean(locale);
                arnBean.load();
                
                // create the bean for the "Software Scans notifications" panel
                trace.log("Loading data for SoftwareScansNotifications bean.");
                SoftwareScansNotificationsBean ssnBean = 
                    new SoftwareScansNotificationsBean(locale);
                ssnBean.load();
                
                // The position of each bean matters: ManageNotificationsListener reads index 0 as
                // the audit report bean and index 1 as the software scans bean.
                DataBean[] beans = {arnBean,ssnBean};
                
                trace.log("Creating panel " + BUNDLE_NAME + "."+MAIN_PANEL);

                // The beans only receive the manager after it is built, so load() above cannot
                // reach it.
                UserTaskManager utm = new UserTaskManager(BUNDLE_NAME, 
                                MAIN_PANEL, beans, getUserContext());

                // pass UserTaskManager instance to the beans
                arnBean.setUtm(utm);
                ssnBean.setUtm(utm);
                
                // Messages the beans queued while loading become inline task messages here, so
                // load errors show on the panel instead of being thrown.
                InlineMessageHelper.addMessagesToUserTaskManager(utm, arnBean.getMessageQueue());
                InlineMessageHelper.addMessagesToUserTaskManager(utm, ssnBean.getMessageQueue());
                 
                // if there is no data to display
                if ((arnBean.getTableAuditReportSubscribersRowCount() +
                    ssnBean.getTableSoftwareScansSubscribersRowCount() == 0) &&
                    !hasErrors(utm)) { 
                	// The notice is shown only when both tables are empty and no error is shown,
                	// e.g. 0 + 0 rows with no errors adds CODUI0030I, while 0 + 3 rows adds
                	// nothing.
                	utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                            "CODUI0030I", null, locale));
                }

                // Remove duplicate error messages from the message queue
                InlineMessageHelper.removeDuplicateMessages(utm);

                // One listener instance handles both the menu actions and the tab switches for
                // this task.
                ManageNotificationsListener manageNotificationsListener = new ManageNotificationsListener();
                utm.addTaskActionListener(manageNotificationsListener);
                utm.addTaskSelectionListener(manageNotificationsListener, TABBED_PANE);
                
                // Check if User is Administrator
                boolean isAdmin = ((PortletRequest)getRequest()).getAuthType() == null ||
                                     ((PortletRequest)getRequest()).isUserInRole("administrator");
                trace.jlog("render", "is user in Administrator role: " + isAdmin);
                
                // The same eight context-menu items (add, delete, edit and delete-all on each
                // panel) are turned on for administrators and off for everyone else.
                utm.setEnabled(PANEL_SOFTWARE_SCANS + '.' + CONTEXT_MENU + "." + ITEM_ADD, isAdmin);
                utm.setEnabled(PANEL_SOFTWARE_SCANS + '.' + CONTEXT_MENU + "." + ITEM_DELETE, isAdmin);
                utm.setEnabled(PANEL_SOFTWARE_SCANS + '.' + CONTEXT_MENU + "." + ITEM_EDIT, isAdmin);
                utm.setEnabled(PANEL_AUDIT_REPORTS + '.' + CONTEXT_MENU + "." + ITEM_ADD, isAdmin);
                utm.setEnabled(PANEL_AUDIT_REPORTS + '.' + CONTEXT_MENU + "." + ITEM_DELETE, isAdmin);
                utm.setEnabled(PANEL_AUDIT_REPORTS + '.' + CONTEXT_MENU + "." + ITEM_EDIT, isAdmin);
                utm.setEnabled(PANEL_AUDIT_REPORTS + '.' + CONTEXT_MENU + "." + ITEM_DELETE_ALL, isAdmin);
                utm.setEnabled(PANEL_SOFTWARE_SCANS + '.' + CONTEXT_MENU + "." + ITEM_DELETE_ALL, isAdmin);
                
                trace.jtrace("render", "setting selection policy");

                //Disallow selection for non-Administrators
                String policy = (isAdmin ? "SINGLE" : "NONE");
                // 16 is the selection policy attribute
                utm.setAttribute(TABLE_AUDIT_REPORT_SUBSCRIBERS,
                                 16,
                                 policy);
                // With policy NONE no row can be selected, so the listener's delete and edit
                // actions report that no row was chosen.
                utm.setAttribute(TABLE_SOFTWARE_SCANS_SUBSCRIBERS,
                                 16,
                                 policy);
                
                // The task is registered with the application before invoke() so that later events
                // can find it through MultiTaskWebApplicationAdapter.getInstance.
                this.addTask(utm);
                
                utm.invoke();

            } catch (Throwable t) {
                trace.jerror("render()", t);
                // Any throwable, including a failed bean load, ends in the generic error page
                // rather than a partly built task.
                ErrorPanel.displayErrorPage(this.getUserContext());
            }

        }

        trace.exit("render");

    }

    /**
     * Check if TaskInformation object contains ERROR messages
     * 
     * @param utm
     *                UserTaskManager object
     * @return true if ERROR message found, false otherwise
     */
    private boolean hasErrors(UserTaskManager utm) {
        // Every task message is checked, and the loop stops at the first error-type entry.
        TaskInformation[] ti = utm.getTaskInformation();
        for (int i = 0; i < ti.length; i++)
            // type 1 is an error message
            if (ti[i].getType() == 1)
                return true;
        return false;
    }

}
