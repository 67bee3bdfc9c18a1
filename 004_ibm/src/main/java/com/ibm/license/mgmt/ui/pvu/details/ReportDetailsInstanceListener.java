/*
 * Handles the navigation links of the report details task by mapping each command name to a move
 * in the multi-task navigation adapter. Each event first clears the task's messages, and then the
 * command selects the root task, the parent task or the ancestor passed as 2, with any other name
 * adding an error message.
 */
package com.ibm.license.mgmt.ui.pvu.details;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

public class ReportDetailsInstanceListener
    implements TaskActionListener, ReportDetailsInstanceElement {

    /**
     * Handles the navigation links of the report details instance task.
     * Unknown commands add an error message to the task.
     */

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static TraceHandler.TraceFeeder tracer =
        new TraceHandler.TraceFeeder(ReportDetailsInstanceListener.class);

    public void actionPerformed(TaskActionEvent event) {
        tracer.entry("actionPerformed");
        String commandName = event.getActionCommand();
       
        // The source is cast to UserTaskManager, which both the message calls and the navigation
        // adapter need.
        UserTaskManager uManager = (UserTaskManager) event.getSource();
        tracer.jtrace("actionPerformed",
        "Command " + commandName + " was performed");
        
        // Clearing happens before the branch, so messages from an earlier action never remain
        // beside the newly shown task or the new error.
        uManager.removeAllTaskInformation();

        if (LINK_AUDIT_REPORT_SUMMARY_PANEL.equals(commandName))
        {
            MultiTaskWebApplicationAdapter.getInstance(uManager).displayAncestorTask(2);
        } else if (LINK_MANAGE_REPORTS_PANEL.equals(commandName)) {
            MultiTaskWebApplicationAdapter.getInstance(uManager).displayRootTask();
        } else if (LINK_AUDIT_REPORT_DETAILS_SERVER_PANEL.equals(commandName)) {
            MultiTaskWebApplicationAdapter.getInstance(uManager).displayParentTask();
        } else {
            // The message is built from its identifier with an empty argument array and the
            // manager's locale.
            uManager.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", new Object[] {}, uManager.getLocale()));
        }
        tracer.exit("actionPerformed");
    }
}
