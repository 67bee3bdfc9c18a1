package com.ibm.license.mgmt.ui.pvu.sign;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * This is the listener of the SignReportStatus panel.
 * 
 */
public class SignReportStatusListener implements TaskActionListener, SignReportElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // Tracer instance
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SignReportStatusListener.class);

    // the bean for the panel
    private SignReportStatusPanelBean bean;

    // whether the report signing has finished or not
    private boolean close;

    /**
     * Constructor for the SignReportStatusListener class.
     * 
     * @param bean
     *            The panel's bean.
     */
    public SignReportStatusListener(SignReportStatusPanelBean bean) {
        this.bean = bean;

        close = false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.TaskActionListener#actionPerformed(com.ibm.ui.framework.TaskActionEvent)
     */
    public void actionPerformed(TaskActionEvent e) {
        tracer.entry("actionPerformed");

        // determine the event issued
        String actionName = e.getActionCommand();

        UserTaskManager utm = (UserTaskManager) e.getSource();

        tracer.jtrace("actionPerformed()", "action name: " + actionName);

        utm.removeAllTaskInformation();

        // We check if the user clicked on the REFRESH action
        if (actionName.contains(ACTION_REFRESH)) {
            tracer.jtrace("actionPerformed()", "User clicked: " + actionName + ". Reloading current panel.");

            actionRefresh(utm);
        }
        // default case. Nothing has been found
        else {
            tracer.jlog("actionPerformed()", "Action performed has not been found: " + actionName);

            utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E",
                                       null, utm.getLocale()));
        }

        tracer.exit("actionPerformed");
    }

    /**
     * This method invokes the refresh action.
     * 
     * @param utm
     *            The panel's task manager.
     */
    private void actionRefresh(UserTaskManager utm) {
        // After a final status, the same button, now labelled Close, leaves to the report's summary
        // two levels up (above the sign panel).
        if (close) {
            tracer.jtrace("actionRefresh()", "Operation has ended. Displaying Audit Report Summary task.");

            // return to the AUDIT REPORT SUMMARY task
            MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(2);
        } else {
            bean.load();

            // add messages (if exist) to the new Task Information
            InlineMessageHelper.addMessagesToUserTaskManager(utm, bean.getMessageQueue());

            // 1 and 2 are the final states, success and failure, set by
            // SignReportStatusPanelBean.load. 0 and unknown codes keep the button as Refresh.
            if ((bean.getWorkStatus() == 1) || (bean.getWorkStatus() == 2)) {
                close = true;

                // Relabels the refresh button without changing its command, so the next click
                // still routes here with close set.
                utm.setCaptionText(ACTION_REFRESH, bean.getBundle().getString(LABEL_CLOSE));

                utm.refreshElement(LABEL_STATUS);
            }
        }
    }

}
