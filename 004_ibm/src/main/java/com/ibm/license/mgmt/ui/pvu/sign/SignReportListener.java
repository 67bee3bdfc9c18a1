package com.ibm.license.mgmt.ui.pvu.sign;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.mdr.DrPortletUser;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;

/**
 * This is the listener for the SignReport panel.
 * 
 */
public class SignReportListener implements TaskActionListener, SignReportElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // Tracer instance
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SignReportListener.class);

    // the bean that handles the panel logic
    private SignReportPanelBean bean;

    // Bundle
    private ResourceBundle bundle;

    /**
     * The constructor for the SignReportListener class.
     * 
     * @param bean
     *            The panel's bean.
     * @param locale
     *            The locale.
     */
    public SignReportListener(SignReportPanelBean bean, Locale locale) {
        this.bean = bean;

        bundle = ResourceBundle.getBundle(SignReportElement.BUNDLE_NAME, locale);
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

        // The event source is expected to be the panel's UserTaskManager. The cast fails for any
        // other source.
        UserTaskManager utm = (UserTaskManager) e.getSource();

        tracer.jtrace("actionPerformed()", "action name: " + actionName);

        // Messages from an earlier action are cleared first, so each action shows only its own
        // messages.
        utm.removeAllTaskInformation();

        // We check if the user clicked on the AUDIT REPORT SUMMARY action
        if (ACTION_NAVIGATE_TO_PARENT_TASK.equals(actionName)) {
            tracer.jtrace("actionPerformed()", "User clicked: " + actionName + ". Navigating to PARENT panel.");

            MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
        }
        // We check if the user clicked on the MANAGE REPORTS action
        else if (ACTION_NAVIGATE_TO_GRANDPARENT_TASK.equals(actionName)) {            
            tracer.jtrace("actionPerformed()", "User clicked: " + actionName + ". Navigating to MANAGE REPORTS panel.");

            // Goes two levels up the task chain: summary, then list.
            MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(2);
        }
        // We check if the user clicked on the CANCEL action
        else if (ACTION_CANCEL.equals(actionName)) {
            tracer.jtrace("actionPerformed()", "User clicked: " + actionName + ". Navigating to PARENT panel.");

            MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
        }
        // We check if the user clicked on the SIGN action
        else if (ACTION_SIGN_REPORT.equals(actionName)) {
            // A null workId means signing failed and a message has already been added, so the
            // panel stays open and shows it.
            String workId = signReport(utm);

            if (workId != null) {
                openSignReportStatusPanel(utm, workId);
            }
        }
        // default case. Nothing has been found
        else {
            tracer.jlog("actionPerformed()", "Action performed has not been found: " + actionName);

            // An unknown command shows a generic error and keeps the user on this panel.
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E",
                                       null, utm.getLocale()));
        }

        tracer.exit("actionPerformed");
    }

    /**
     * This method gets the username of the currently logged in user.
     * 
     * @param utm
     *            The panel's task manager.
     */
    private String getUser(UserTaskManager utm) {
        String user = null;

        try {
            // Any failure, including a bad cast of the context or request, is traced and returns
            // null. The sign call then receives a null user.
            tracer.jlog("getUser()", "Getting the approver's username.");

            ActionRequest request = (ActionRequest) ((DrPortletUser) utm.getUserContext())
                                                                        .getWebApplicationAdapter().getRequest();

            user = request.getRemoteUser();

            // A request with no authenticated user is signed under the localized anonymous name.
            if (user == null) {
                // the user is anonymous
                user = bundle.getString(SignReportElement.ANONYMOUS_USER_NAME);
            }
        } catch (Throwable t) {
            tracer.jerror("getUser()", t);
        }

        return user;
    }

    /**
     * This method invokes the sign audit report method. This method will add task information if any problem
     * occurs.
     * 
     * @param utm
     *            The panel's task manager.
     */
    private String signReport(UserTaskManager utm) {
        tracer.entry("signReport");

        // store all the panel data
        utm.storeAllElements();

        tracer.jtrace("signReport()", "Invoking BL method to sign the report.");

        long reportId = bean.getReportId();

        String workId = "";

        try {
            // This only starts the signing and returns a work id. Progress is tracked on the
            // status panel.
            workId = ServiceFactory.getReportService().signAuditReport(
                                       reportId, 1L, this.getUser(utm),
                                       bean.getInputComments());
        } catch (ServiceException e) {
            tracer.jerror("signReport()", e);

            // The service error is turned into an inline message on this panel.
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
                                       e.getMessageParameters(), utm.getLocale()));

            return null;
        }

        tracer.exit("signReport");
        return workId;
    }

    /**
     * This method opens the SIGN REPORT STATUS panel.
     * 
     * @param utm
     *            The panel's task manager.
     * @param workId
     *            The ID of the work that signed the audit report.
     */
    private void openSignReportStatusPanel(UserTaskManager utm, String workId) {
        try {
            tracer.jtrace("openSignReportStatusPanel()", "Opening SIGN REPORT STATUS panel.");

            // store all panel data from this panel
            utm.storeAllElements();

            // create the data beans and the new task then invoke it
            SignReportStatusPanelBean statusBean = new SignReportStatusPanelBean(workId, utm.getLocale());

            // Loads the status before the task is built, so the first view already shows it. The
            // bean's utm is still null here, so load does not touch any task manager yet.
            statusBean.load();

            DataBean[] beans = { statusBean };

            UserTaskManager statusTask = new UserTaskManager(SignReportElement.BUNDLE_NAME, null,
                                                 PANEL_STATUS, beans, utm.getLocale(), utm);

            // Wired after construction because the task needs the bean first, and later loads need
            // the task.
            statusBean.setUtm(statusTask);

            tracer.jtrace("openSignReportStatusPanel()", "User Task manager successfully created.");

            // register the status listener
            statusTask.addTaskActionListener(new SignReportStatusListener(statusBean));

            // forward to rifferent task
            MultiTaskWebApplicationAdapter.getInstance(utm).addTask(statusTask);

            // add messages (if exist) to the new Task Information
            InlineMessageHelper.addMessagesToUserTaskManager(statusTask, statusBean.getMessageQueue());

            statusTask.invoke();

            MultiTaskWebApplicationAdapter.getInstance(utm).proccessFlow();
        } catch (Throwable t) {
            // Any failure while opening the status panel falls back to the generic error page.
            tracer.jerror("openSignReportStatusPanel()", t);

            ErrorPanel.displayErrorPage(utm);
        }
    }
}
