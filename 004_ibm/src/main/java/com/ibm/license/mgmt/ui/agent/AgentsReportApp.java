package com.ibm.license.mgmt.ui.agent;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.mdr.DrPortletUser;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import javax.portlet.RenderRequest;

/**
 * Agents report application is responsible for displaying the report about all
 * the agents available in the system.
 * 
 */
public class AgentsReportApp extends MultiTaskWebApplicationAdapter implements
        AgentsReportElement {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            AgentsReportApp.class);

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Only the "view" mode builds the panel; any other mode only writes the entry and exit traces.
     */
    public void render(final String renderMode) {
        trace.entry("render");

        if ("view".equals(renderMode)) {
            try {
                // create a listener for table events
                final AgentsReportListener listener = new AgentsReportListener(
                        getUserContext().getLocale());

                // create an agent report bean
                AgentsReportBean asb = new AgentsReportBean(getUserContext()
                        .getLocale());
                // The bean is loaded before it is handed to the listener and wrapped in the task
                // manager.
                asb.load();

                listener.setAgentsReportBean(asb);

                // create report link bar
                ReportLinkGroup reportLinkGroup = new ReportLinkGroup(
                        "AgentsReport", null, getUserContext().getLocale());

                asb.setReportLinkGroup(reportLinkGroup);

                // create a new UTM
                final DataBean[] beans = new DataBean[] { asb };

                // The link group supplies the task manager's properties, and the same group is
                // stored on the bean.
                final UserTaskManager utm = new UserTaskManager(
                        AgentsReportElement.APP_FULL_NAME, reportLinkGroup
                                .getUtmProperties(), AgentsReportElement.PANEL_NAME,
                        beans, null, getUserContext());

                utm.addTaskActionListener(listener);

                // add the bean's queued messages
                InlineMessageHelper.addMessagesToUserTaskManager(utm, asb
                        .getMessageQueue());

                // disable the actions for authenticated users without the
                // inventory administrator role
                RenderRequest request = (RenderRequest) ((DrPortletUser) utm
                        .getUserContext()).getWebApplicationAdapter().getRequest();

                // Actions stay enabled when the request has no authentication type or the user
                // holds the inventoryadministrator role; every other authenticated user gets the
                // read-only panel.
                if (request.getAuthType() == null || request.isUserInRole("inventoryadministrator")) {
                    // we do not disable any panel content

                    utm.setEnabled(AgentsReportElement.ACTION_UNREGISTER, true);
                    utm.setEnabled(AgentsReportElement.ACTION_CHANGE_SCAN_GROUP, true);
                    utm.setShown(AgentsReportElement.GROUP_RELATED_TASKS, true);
                    // 16 is the table selection mode attribute
                    utm.setAttribute(AgentsReportElement.TABLE_AGENTS_REPORT_NAME,
                            16,
                            "MULTIPLE");
                } else {
                    // disabling all the actions and related task in case of read
                    // only mode
                    
                    utm.setEnabled(AgentsReportElement.ACTION_UNREGISTER, false);
                    // Read-only mode disables both actions, hides the related tasks group and sets
                    // the table selection mode to NONE, so no rows can be selected.
                    utm.setEnabled(AgentsReportElement.ACTION_CHANGE_SCAN_GROUP, false);
                    utm.setShown(AgentsReportElement.GROUP_RELATED_TASKS, false);
                    utm.setAttribute(AgentsReportElement.TABLE_AGENTS_REPORT_NAME,
                            16, "NONE");
                }
                
                // set handled UTM in the Beans
                asb.setUtm(utm);

                // add a new task
                addTask(utm);

                // and finally invoke task manager
                utm.invoke();

            } catch (final Throwable e) {
                // Any Throwable, including errors, is traced and turned into the error page
                // instead of being propagated to the portal.
                trace.jerror("render()", e);

                // display an error page on exception
                ErrorPanel.displayErrorPage(getUserContext());
            }
        }
        trace.exit("render");
    }

}
