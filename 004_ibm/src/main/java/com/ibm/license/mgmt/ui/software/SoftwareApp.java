/*
 * Builds the software inventory view: three panel beans (software, agent, product) are created for
 * the user's locale and loaded, then handed to one User Task Manager together with a shared
 * listener. Messages the beans queued are moved onto that manager, which is then passed to the
 * agent and product beans, registered as a task and invoked. Any failure along the way ends on the
 * error page instead of propagating.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

/**
 * This class is an adapter of MultiTaskWebApplication
 * for the purpose of the class for the view "software inventory".
 */
public class SoftwareApp extends MultiTaskWebApplicationAdapter  implements SoftwareElement {
    /** Trace Handler */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SoftwareApp.class);
    /** copyright **/
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Default Constructor
     */
    public SoftwareApp() {
        super();

    }

    /**
     * @see com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter#render
     */
    public void render(String view) {
        trace.entry("render");
        
        // Only the "view" view is handled; any other value just traces entry and exit and renders
        // nothing.
        if ("view".equals(view)) {
            try {
                trace.jtrace("render", "creating and loading "
                        + "software panel bean");
                final SoftwarePanelBean softwarePanelBean = new SoftwarePanelBean(
                        getUserContext().getLocale());
                softwarePanelBean.load();
                
                trace.jtrace("render", "creating and loading "
                        + "software on agent panel bean");
                final SoftwareAgentPanelBean softwareAgentPanelBean = new SoftwareAgentPanelBean(
                        getUserContext().getLocale());
                // The constructor leaves the agent row list null, and load() creates it and
                // empties the message queue, so this call has to come before any paging call that
                // clears or fills that list.
                softwareAgentPanelBean.load();

                trace.jtrace("render", "creating and loading "
                        + "software product panel bean");
                final SoftwareProductPanelBean softwareProductPanelBean = new SoftwareProductPanelBean(
                        getUserContext().getLocale());
                softwareProductPanelBean.load();

                trace.jtrace("render", "creating software listener");
                final SoftwareListener softwareListener = new SoftwareListener(
                        getUserContext().getLocale());

                final DataBean[] dataBeans = new DataBean[] {
                        softwarePanelBean, softwareAgentPanelBean, softwareProductPanelBean };

                trace.jlog("render",
                                  "creating User Task Manager");
                // initialize the UTM
                final UserTaskManager userTaskManager = new UserTaskManager(
                        "com.ibm.license.mgmt.ui.software.Software",
                        SOFTWARE_INVENTORY_PANEL_NAME, dataBeans,
                        getUserContext().getLocale(), getUserContext());

                // add listeners
                userTaskManager.addTaskActionListener(softwareListener);
                // One listener instance handles both task actions and selection changes on the
                // tabbed pane.
                userTaskManager.addTaskSelectionListener(softwareListener,
                        TABBED_PANE);

                // add the messages from message queue (if any) to UTM
                trace.jlog("render",
                        "adding (if exists), messages to UTM");

                // Each bean keeps its own queue, so all three must be drained here or their
                // load-time messages never reach the user.
                InlineMessageHelper.addMessagesToUserTaskManager(
                        userTaskManager, softwarePanelBean.getMessageQueue());

                InlineMessageHelper.addMessagesToUserTaskManager(
                        userTaskManager, softwareProductPanelBean
                                .getMessageQueue());

                InlineMessageHelper.addMessagesToUserTaskManager(
                        userTaskManager, softwareAgentPanelBean
                                .getMessageQueue());

                softwareProductPanelBean.setUserTaskManager(userTaskManager);
                // The agent bean's row-count method calls addTaskInformation on this manager when
                // there are no agents and no filters, and its paging method pushes its queue to
                // the manager only when one is set, so the manager must be assigned before those
                // methods run.
                softwareAgentPanelBean.setUserTaskManager(userTaskManager);

                addTask(userTaskManager);
                
                // invoke the UTM in order to display the user interface panel,
                // get also errors
                trace.jlog("render",
                        "invoking User Task Manager");

                userTaskManager.invoke();

            } catch (Throwable e) {

                // Throwable is caught so that errors from constructors or from invoke are traced
                // and replaced by the error page rather than rethrown.
                trace.jerror("render()", e);

                ErrorPanel.displayErrorPage(getUserContext());

            }
        }
        
        trace.exit("render");
    }
}
