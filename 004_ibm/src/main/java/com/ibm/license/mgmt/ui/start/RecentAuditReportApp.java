/*
 * Renders the Recent Audit Report panel. It loads a RecentAuditReportPanelBean in the user's
 * locale and wraps it in a UserTaskManager with a task listener. It sets up the notification
 * warning label and the bean's queued messages, then registers the task and invokes it. Any
 * failure leads to the error page.
 */
package com.ibm.license.mgmt.ui.start;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

public class RecentAuditReportApp extends
        MultiTaskWebApplicationAdapter implements RecentAuditReportElement {

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
            RecentAuditReportApp.class);

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Renders a Recent Audit Report panel
     *
     * @param initialFocus the initial focus
     */
    public void render(String initialFocus) {
        tracer.entry("render");

        tracer.jlog("render", "creating and loading panel bean");
        RecentAuditReportPanelBean oPanelBean =
                new RecentAuditReportPanelBean(getUserContext().getLocale());
        // The bean is loaded before the manager exists, so its queued messages are copied into the
        // manager below.
        oPanelBean.load();
        DataBean[] aoPanelBean = new DataBean[] { oPanelBean };

        try {
            tracer.jlog("render", "creating UTM");
            UserTaskManager utm = new UserTaskManager(
                    "com.ibm.license.mgmt.ui.start.RecentAuditReport",
                    "PanelRecentAuditReport", aoPanelBean, getUserContext());
            utm.addTaskActionListener(new RecentAuditReportListener(getUserContext().getLocale()));
            // The warning label, with its icon and localized hint, is shown only when
            // notifications are not set up.
            utm.setShown("LabelNotification",
                    !oPanelBean.isNotificationSetUp());
            utm.setCaptionImageSrc("LabelNotification",
                    "images/stateWarning_obj.gif");
            utm.setHintText("LabelNotification", CommonMessages
                    .getMessage("WarningIcon", getUserContext().getLocale()));
            InlineMessageHelper.addMessagesToUserTaskManager(utm, oPanelBean
                    .getMessageQueue());
            // The bean receives the manager only after the manager is fully configured.
            oPanelBean.setUserTaskManager(utm);

            addTask(utm);
            tracer.jlog("render", "invoking UTM");
            utm.invoke();
        } catch (Throwable e) {
            tracer.jerror("render", e);
            ErrorPanel.displayErrorPage(getUserContext());
        }

        tracer.exit("render");

    }

}
