/*
 * Handles task actions raised by the product details panel. The "LinkParentPanel" command sends
 * the user back to the parent task. Any other command traces an error and shows the inline message
 * CODUI7003E. Existing task messages are cleared in both cases before the branch runs.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Handles button's click event and navigates to the parent panel.
 */
public class ProductDetailsListener implements TaskActionListener, ProductDetailsElement {

    static final String                             COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static TraceHandler.TraceFeeder         trace     = new TraceHandler.TraceFeeder(ProductDetailsListener.class);

    public void actionPerformed(TaskActionEvent actionEvent) {
        trace.entry("actionPerformed");

        String acName = actionEvent.getActionCommand();

        // The event source is expected to be the UserTaskManager. Any other source makes this cast
        // throw ClassCastException.
        UserTaskManager utm = (UserTaskManager) actionEvent.getSource();
        
        // Clearing happens before the branch, so older messages are dropped even when an error
        // message is added right after.
        utm.removeAllTaskInformation();

        trace.jlog("actionPerformed()", "action name: " + acName);

        // The constant is compared first, so a null action command falls into the error branch
        // instead of throwing.
        if (ACTION_NAVIGATE_TO_PARENT_TASK.equals(acName)) {
            trace.jlog("actionPerformed", "Navigating to parent task");

            MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();

        } else {
            trace.jerror("actionPerformed", new Throwable("Error occurred while parsing action command: " + acName));

            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                    "CODUI7003E", null, utm.getLocale()));
        }

        trace.exit("actionPerformed");
    }

}
