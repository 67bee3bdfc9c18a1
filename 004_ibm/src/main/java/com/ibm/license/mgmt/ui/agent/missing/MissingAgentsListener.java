/*
 * Handles the Include and Exclude context-menu actions on the missing agents table. Both actions
 * first store the table element and read the selected IP addresses. An empty selection adds a
 * warning and calls no service. Include calls the discovery service directly, then reloads the
 * bean from the database and refreshes the table. Exclude opens a child PanelExclude subtask that
 * holds a new exclude bean and a MissingAgentsExcludePanelListener. That listener shares this
 * panel's bean and completes the exclusion. setMissingAgentsPanelBean must be called before any
 * action. The utm and service fields are reassigned on every event.
 */
package com.ibm.license.mgmt.ui.agent.missing;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IDiscoveryService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextDataFormatter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

/**
 * TaskActionListener for MissingAgents panel.
 * Handles the context menu actions ContextMenuMissingAgents.ItemInclude
 * and ContextMenuMissingAgents.ItemExclude.
 */
public class MissingAgentsListener implements TaskActionListener, MissingAgentsElement {
    /**
     * User task manager.
     */
    private UserTaskManager utm;

    /**
     * TraceFeeder - trace mechanism.
     */
    private static TraceHandler.TraceFeeder trace = 
        new TraceHandler.TraceFeeder(MissingAgentsListener.class);

    /**
     * MissingAgentsPanelBean - bean of the missing agents panel.
     */
    private MissingAgentsPanelBean missingAgentsPanelBean;

    /**
     * discovery service.
     */
    private IDiscoveryService service;
    /**
     * Copyright notice.
     */
    static final String COPYRIGHT =
            Copyright.COPYRIGHT_2007;
    /**
     *  Performs action processing.
     *
     * @param event TaskActionEvent object to process,
     *              which leads to execution of appropriate task
     */
    public void actionPerformed(final TaskActionEvent event) {
        trace.entry("actionPerformed");
        //task name
        final String actionName = event.getActionCommand();
        // The source is this panel's task manager. The helpers use it, and viewExcludePanel passes
        // it as the parent of the child subtask.
        utm = (UserTaskManager) event.getSource();
        trace.jtrace("actionPerformed()", "action name: " + actionName);
        // The service is fetched again on each event. Only the include path uses it directly.
        service = ServiceFactory.getDiscoveryService();

        utm.removeAllTaskInformation();
        // Calling equals on the literal keeps a null command out of a NullPointerException; a null
        // command lands in the unknown-action branch.
        if ("ContextMenuMissingAgents.ItemExclude"
              .equals(actionName)) {
            excludeIPAddressAction();
        } else  if ("ContextMenuMissingAgents.ItemInclude"
                        .equals(actionName)) {
            includeIPAddressAction();
        } else {
            trace.jtrace("actionPerformed()", "Unknown action! Trying to run action: "
                + actionName + ", that is unknown.");
            utm.addTaskInformation(
                InlineMessageHelper.createTaskInformation(
                    "CODUI7003E", 
                    new Object[0], 
                    utm.getLocale()));
        }
        trace.exit("actionPerformed");
    }

    /**
     * Context menu 'Include' action.
     */
    private void includeIPAddressAction() {
        trace.entry("includeIPAddressAction");
        trace.jtrace("includeIPAddressAction()", "Include IP addresses");

        // Pushes the table's current row selection into the bean before it is read. Without this
        // step the bean would return the selection from an earlier request.
        utm.storeElement("TableMissingAgents");

        final String[] selectedIPAddresses = missingAgentsPanelBean.getSelectedIPAddresses();

        // The length check assumes the bean returns a non-null array. An empty selection only adds
        // a warning.
        if (selectedIPAddresses.length == 0) {
            trace.jtrace("includeIPAddressAction()", "No selection found ");
            utm.addTaskInformation(
                InlineMessageHelper.createTaskInformation(
                    "CODUI4001W", 
                    new Object[0], 
                    utm.getLocale()));
        } else {
            try {
                trace.jtrace("includeIPAddressAction()", 
                              "Calling BL to include selected IP addresses");
                service.includeSystems(selectedIPAddresses, 1L);
            } catch (ServiceException e) {
                // On failure a message is added, but the refresh below still runs. The table then
                // shows whatever the database now holds.
                utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                        e.getMessageCode(), e.getMessageParameters(), utm.getLocale()));
            }
            // The order matters: clear the selection, reload from the database, rebuild the table
            // data, then refresh the element so the page shows the new rows.
            missingAgentsPanelBean.clearSelection();
            missingAgentsPanelBean.loadDataFromDb();
            missingAgentsPanelBean.populateDataTable();
            utm.refreshElement("TableMissingAgents");
        }
        trace.exit("includeIPAddressAction");
    }

    /**
     * Context menu 'Exclude' action.
     */
    private void excludeIPAddressAction() {
        trace.entry("excludeIPAddressAction");
        trace.jtrace("excludeIPAddressAction()", "Exclude IP addresses");

        utm.storeElement("TableMissingAgents");

        final String[] selectedIPAddresses =
            missingAgentsPanelBean.getSelectedIPAddresses();

        if (selectedIPAddresses.length == 0) {
            trace.jtrace("excludeIPAddressAction()",
                            "No selection found ");
            utm.addTaskInformation(
                InlineMessageHelper.createTaskInformation(
                    "CODUI4001W",
                    new Object[0],
                    utm.getLocale()));
        } else {
            // The exclusion itself happens later, when OK is pressed on the child panel. That
            // panel also collects the comment passed to excludeSystems.
            viewExcludePanel(utm, selectedIPAddresses);
        }
        trace.exit("excludeIPAddressAction");
    }

    /**
     * View exclude discovered systems panel.
     * @param manager parent user task manager
     * @param ipAddresses IP addresses of the systems to exclude
     */
    private void viewExcludePanel(final UserTaskManager manager,
            final String[] ipAddresses) {
        trace.entry("viewExcludePanel");
        trace.jtrace("viewExcludePanel()",
                        "opening exclude discovered systems panel");
        final Locale locale = manager.getLocale();
        try {
            final MissingAgentsExcludePanelBean exludeBean;
            // The bean is built from the selected addresses and the parent's locale, then loaded
            // before the subtask is created.
            exludeBean = new MissingAgentsExcludePanelBean(ipAddresses, locale);
            exludeBean.load();

            // Creates the child subtask for PanelExclude with the exclude bean as its only data
            // bean. This panel's manager is passed as its parent.
            final UserTaskManager excludeManager = new UserTaskManager(
                "com.ibm.license.mgmt.ui.agent.missing.MissingAgents",
                "PanelExclude", new DataBean[] { exludeBean },
                null, manager);

            // Attaches a TextDataFormatter for the parent's locale to the StringComments element
            // of the child panel.
            excludeManager.setFormatter("StringComments",
                    new TextDataFormatter(locale), true);
            // The child listener receives this panel's bean, so pressing OK there can clear the
            // selection here.
            excludeManager
                    .addTaskActionListener(
                        new MissingAgentsExcludePanelListener(missingAgentsPanelBean));

            // The child is registered with the multi-task adapter before it is invoked. The child
            // listener later uses the same adapter to return with displayParentTask.
            MultiTaskWebApplicationAdapter.getInstance(manager).addTask(
                    excludeManager);
            excludeManager.invoke();
        } catch (Throwable e) {
            trace.jerror("viewExcludePanel()", e);
            ErrorPanel.displayErrorPage(manager);
        }
        trace.exit("viewExcludePanel");
    }

    /**
     * @param missingAgentsPanelBean 
     *        the missingAgentsPanelBean to set
     */
    public void setMissingAgentsPanelBean(final MissingAgentsPanelBean missingAgentsPanelBean) {
        // This must be set before any action. Both helpers call methods on the bean without a null
        // check.
        this.missingAgentsPanelBean = missingAgentsPanelBean;
    }
}
