/*
 * Runs the buttons and breadcrumb of the exclude subpanel. On OK it finds the exclude bean among
 * the subtask's data objects and passes its selected IP addresses and comment to the discovery
 * service. It then clears the selection in the shared parent panel bean and returns to the parent
 * task. Cancel and the breadcrumb only return to the parent. An unknown action adds an inline
 * error message and leaves the user on the panel. The utm field is assigned on each event before
 * excludeSelectedSystems runs, and that helper relies on this assignment.
 */
package com.ibm.license.mgmt.ui.agent.missing;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IDiscoveryService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * TaskActionListener for MissingAgents.PanelExclude subtask.
 * Handles the actions ButtonOk, ButtonCancel and LinkParentPanel.
 */
public class MissingAgentsExcludePanelListener implements TaskActionListener, MissingAgentsElement {

    /**
     * Copyright notice.
     */
    static final String COPYRIGHT =
            Copyright.COPYRIGHT_2007;

    /**
     * TraceFeeder - trace mechanism.
     */
    private static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(MissingAgentsExcludePanelListener.class);

    /**
     * MissingAgentsPanelBean - bean of the parent missing agents panel.
     */
    private MissingAgentsPanelBean missingAgentsPanelBean;
    
    /**
     * UserTaskManager.
     */
    private UserTaskManager utm;

    /**
     * Keeps the parent panel's bean so that a finished exclude can clear the selection made there.
     * MissingAgentsListener passes its own instance in here.
     */
    public MissingAgentsExcludePanelListener(final MissingAgentsPanelBean missingAgentsPanelBean) {
        this.missingAgentsPanelBean = missingAgentsPanelBean;
    }

    /**
     * @param event TaskActionEvent object to process,
     *              which leads to execution of appropriate task
     */
    public void actionPerformed(final TaskActionEvent event) {
        trace.entry("actionPerformed");

        //task name
        final String actionName = event.getActionCommand();

        // The event source is this subtask's manager. It is cached in a field so that
        // excludeSelectedSystems can use it without a parameter.
        utm = (UserTaskManager) event.getSource();
        trace.jtrace("actionPerformed()", "action name: " + actionName);

        // Drops messages left by an earlier action, so only messages from this action are shown.
        utm.removeAllTaskInformation();

        // Calling equals on the literal avoids a NullPointerException when the command is null. A
        // null command falls through to the unknown-action branch.
        if ("ButtonOk".equals(actionName)) {
            excludeSelectedSystems();
        } else if ("ButtonCancel".equals(actionName)) {
            trace.jlog("actionPerformed()",
                "Button Cancel. Navigating to parent task, missing agent panel");
            MultiTaskWebApplicationAdapter.
                getInstance(utm).displayParentTask();
        } else if ("LinkParentPanel"
                        .equals(actionName)) {
            trace.jlog("actionPerformed()",
                    "Pressed breadcrumb. Navigating to parent task, missing agent panel");
            MultiTaskWebApplicationAdapter.
                getInstance(utm).displayParentTask();
        } else {
            trace.jtrace("actionPerformed()", "Unknown action! Trying to run action: "
                + actionName + ", that is unknown.");

            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                "CODUI7003E", null, utm.getLocale()));
            // Returning here skips the exit trace and keeps the exclude panel displayed with the
            // error message.
            return;
        }
        trace.exit("actionPerformed");
    }

    /**
     * Does actual exclude.
     */
    private void excludeSelectedSystems() {
        trace.jlog("excludeSelectedSystems()", "Excluding selected discovered "
                       + "systems with given comment");
        // Copies the values the user entered into the bound beans, so the IP addresses and comment
        // read below are current.
        utm.storeAllElements();
        
        MissingAgentsExcludePanelBean bean = null;
        // Takes the first data object that is an exclude bean.
        // MissingAgentsListener.viewExcludePanel creates this subtask with just one data bean,
        // which is that bean.
        for (final Object o : utm.getDataObjects()) {
            if (o instanceof MissingAgentsExcludePanelBean) {
                bean = (MissingAgentsExcludePanelBean) o;
                break;
            }
        }
        
        // Without the bean there is nothing to exclude, so an error message is added and the panel
        // stays open.
        if (bean == null) {
            trace.jerror("excludeSelectedSystems()", new NullPointerException(
                        "ERROR - MissingAgentsExcludePanelBean has not been found in UTM "
                        + "and is null ! "));
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                                       "CODUI7003E",
                                       null,
                                       utm.getLocale()));
            return;
        }

        final IDiscoveryService discoveryService = ServiceFactory.getDiscoveryService();
        try {
            trace.jtrace("excludeSelectedSystems()", "Calling BL to exclude selected "
                    + "IP addresses");
            discoveryService.excludeSystems(bean.getSelectedDiscoveredSystemIPs(),
                                            bean.getStringComments(),
                                            1L);
        } catch (ServiceException e) {
            // A service failure only adds a message. The code after the catch still clears the
            // selection and displays the parent task.
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                    e.getMessageCode(), e.getMessageParameters(), utm.getLocale()));
        }
        // Clears the selection on the shared parent bean, so the excluded rows are not still
        // selected when the parent panel reappears.
        missingAgentsPanelBean.clearSelection();

        trace.jlog("excludeSelectedSystems()",
            "Navigating to parent task, missing agent panel");
        MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
    }
}
