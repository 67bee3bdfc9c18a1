/*
 * Handles the actions raised on the agents report panel. actionPerformed takes the action command
 * and the source task manager from each event, clears earlier messages, then dispatches to
 * unregistering, to opening the scan group selection panel, or to navigating to the software scans
 * page. The task manager is kept in a field that the private helpers use. The report bean must be
 * supplied through setAgentsReportBean before any event arrives, because both helpers read the
 * selection from it. Unregistering asks for confirmation with localized texts, deletes through the
 * agent service, then reloads the bean and refreshes the table.
 */
package com.ibm.license.mgmt.ui.agent;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IAgentService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.PageLauncher;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Listener performing the agents report panel functionality
 * 
 */
public class AgentsReportListener implements TaskActionListener,
        AgentsReportElement {

    /**
     * Replaced by the source of each incoming event; the helpers read it, so they only run after
     * actionPerformed has set it.
     */
    private UserTaskManager utm = null;
    
    /** 
     * localized labels
     */
    private ResourceBundle bundleLabels;

    
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            AgentsReportListener.class);

    private Locale locale;

    private AgentsReportBean agentsReportBean;

    /**
     * Obtained once when the listener is created and used for every unregister request.
     */
    IAgentService service = ServiceFactory.getAgentService();

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * Constructor
     * 
     * @param locale
     *            default locale.
     */
    public AgentsReportListener(Locale locale) {
        this.locale = locale;
        // Loaded once for the given locale; ResourceBundle.getBundle throws
        // MissingResourceException if no bundle matches, so construction fails in that case.
        this.bundleLabels = ResourceBundle.getBundle(BUNDLE_NAME, this.locale);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.TaskActionListener#actionPerformed(com.ibm.ui.framework.TaskActionEvent)
     */
    public void actionPerformed(TaskActionEvent tae) {
        trace.entry("actionPerformed");
        
        trace.jtrace("actionPerformed()", "Parsing incoming event.");
        
        final String actionName = tae.getActionCommand();
        // The source is cast to UserTaskManager, so an event from another source type throws
        // ClassCastException here.
        utm = (UserTaskManager) tae.getSource();
        
        trace.jtrace("actionPerformed()", "action name: " + actionName);

        // Clears messages from the previous action so only the outcome of this one is shown.
        utm.removeAllTaskInformation();

        if (ACTION_UNREGISTER.equals(actionName)) {
            unregisterAgentsAction();
        } else if (ACTION_CHANGE_SCAN_GROUP.equals(actionName)) {
            openChangeScanGroupPanel();
        } else if (BUTTON_SOFTWARE_SCANS.equals(actionName)) {
            trace.jtrace("actionPerformed", "Redirect to software scans page");
            
            new PageLauncher(utm).navigateTo("com.ibm.license.mgmt.ui.admin.manageSoftwareScans.node");
        } else {
            trace.jtrace("actionPerformed()", "Action not found: " + actionName);

            // Unknown commands get an error message instead of throwing.
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                    "CODUI7003E", new Object[] {}, locale));
        }

        trace.exit("actionPerformed");
    }

    /**
     * Opens the Change Scan Group Panel
     */
    private void openChangeScanGroupPanel() {
        trace.entry("openChangeScanGroupPanel");
        trace.jtrace("openChangeScanGroupPanel()", "Openning Change Scan Group panel");

        // Stores the panel's elements before the selection is read from the bean, so the selection
        // is read after this request's panel state has been saved.
        utm.storeAllElements();

        long[] selection = this.agentsReportBean.getSelectedAgentsIds();
        
        // With nothing selected, only a warning is added and no child panel opens.
        if (selection.length == 0) {
            utm.addTaskInformation(InlineMessageHelper
                    .createTaskInformation("CODUI4001W",
                            null, this.locale));
            return;
        }
        
        final SelectScanGroupPanelBean newBean;

        try {
            // initialize new panel bean
            trace.jtrace("openChangeScanGroupPanel()", "creating panel bean");
            newBean = new SelectScanGroupPanelBean(locale);
            trace.jtrace("openChangeScanGroupPanel()", "loading beans's data");
            newBean.load();

            final DataBean[] beans = new DataBean[] { newBean };

            // create new UTM
            trace.jtrace("openChangeScanGroupPanel()",
                    "creating new User Task Manager");
            // The child manager takes the current one as its parent. A single listener, given the
            // selected IDs and the parent manager, handles both the child's actions and its
            // cancel.
            final UserTaskManager newUtm = new UserTaskManager(
                    SelectScanGroupElement.APP_FULL_NAME,
                    SelectScanGroupElement.PANEL_NAME, beans, this.locale, utm);

            // add the task action listener to the newUtm
            final SelectScanGroupListener selectScanGroupListener = 
                new SelectScanGroupListener(selection, utm);
            
            newUtm.addTaskActionListener(selectScanGroupListener);
            newUtm.addCancelListener(selectScanGroupListener);

            // add new task to the framework
            MultiTaskWebApplicationAdapter.getInstance(utm).addTask(newUtm);

            // and finally invoke task manager
            trace.jtrace("openChangeScanGroupPanel()", "invoking new UTM");
            newUtm.invoke();
        } catch (Throwable e) {
            trace.jerror("openChangeScanGroupPanel()", e);

            ErrorPanel.displayErrorPage(utm);
        }

        trace.exit("openChangeScanGroupPanel");
    }

    /**
     * Returns AgentsBean reference.
     * 
     * @return AgentsBean reference.
     */
    public AgentsReportBean getAgentsReportBean() {
        return agentsReportBean;
    }

    /**
     * Sets the AgentBean reference.
     * 
     * @param agentsReportBean
     *            AgentsBean reference to set.
     */
    public void setAgentsReportBean(AgentsReportBean agentsReportBean) {
        this.agentsReportBean = agentsReportBean;
    }

   

    /**
     * Unregisters agents from LMT
     * 
     * @param IDs
     *            the collection of IDs of agents that are being unregistered
     * @throws ServiceException
     *             if any problem with the removal has occurred
     */
    private void unregisterAgents(long[] IDs) throws ServiceException {
        // A ServiceException from the service skips the success trace and reaches
        // unregisterAgentsAction, which shows it as a message.
        service.deleteAgents(IDs, 1L);
        trace.jlog("unregisterAgents", "agents have been successfully unregistered");
    }

    /**
     * Unregister Agent Action - unregister all the agents specified in input
     * list).
     */
    private void unregisterAgentsAction() {
        trace.entry("unregisterAgentsAction");
        trace.jtrace("unregisterAgentsAction()",
                "Unregistering agents from given list");

        utm.storeAllElements();

        long[] IDs = this.agentsReportBean.getSelectedAgentsIds();

        if (IDs.length == 0) {
            utm.addTaskInformation(InlineMessageHelper
                    .createTaskInformation("CODUI4001W",
                            null, this.locale));
            return;
        }

        // Option 0 is Yes and option 1 is No. The index the dialog returns is compared with these
        // positions, and Yes is the default choice.
        String[] options = new String[2];
        // autoQuoteApostrophe doubles lone apostrophes, so translated text keeps them as literal
        // characters instead of starting quoted sections.
        final MessageFormat yesFormat = new MessageFormat(MessageFormat
                .autoQuoteApostrophe(bundleLabels
                        .getString(MESSAGE_CONFIRMATION_UNREGISTER_YES)));
        options[0] = yesFormat.format(new Object[] {});

        final MessageFormat noFormat = new MessageFormat(MessageFormat
                .autoQuoteApostrophe(bundleLabels
                        .getString(MESSAGE_CONFIRMATION_UNREGISTER_NO)));
        options[1] = (noFormat.format(new Object[] {}));

        String message = "";

        // Two or more agents show the count formatted for the locale; for example, 3 selected
        // gives the argument 3. Exactly one agent shows that agent's hostname instead.
        if (IDs.length > 1) {
            final MessageFormat manyFormat = new MessageFormat(
                    MessageFormat.autoQuoteApostrophe(bundleLabels
                            .getString(MESSAGE_CONFIRMATION_UNREGISTER_MANY)),
                    locale);
            message = manyFormat.format(new Object[] { IDs.length });
        } else {
            final MessageFormat oneFormat = new MessageFormat(MessageFormat
                    .autoQuoteApostrophe(bundleLabels
                            .getString(MESSAGE_CONFIRMATION_UNREGISTER_ONE)),
                    locale);
            message = oneFormat.format(new Object[] { this.agentsReportBean
                    .getSelectedAgentHostname() });
        }
        final MessageFormat titleFormat = new MessageFormat(MessageFormat
                .autoQuoteApostrophe(bundleLabels
                        .getString(MESSAGE_CONFIRMATION_UNREGISTER_TITLE)));
        final String title = titleFormat.format(new Object[] {});

        // 4 is the warning message type
        final TaskMessage confirmationMessage = new TaskMessage(utm, message,
                title, 4, options, options[0]);
        // The code reads 0 as Yes, 1 as No and -1 as the dialog closed without a choice.
        final int selection = confirmationMessage.invoke();

        if (selection == 0) {
            trace.jtrace("unregisterAgentsAction()",
                    "The user selected Yes");
            
            try {
                unregisterAgents(IDs);
                
                // Reloads so deleted agents leave the table, and clears the selection because the
                // old row indices no longer match the reloaded rows.
                agentsReportBean.load();
                agentsReportBean.setAgentsListTableSelection(new int[0]);
                utm.refreshElement(TABLE_AGENTS_REPORT_NAME);
                utm.refreshAllElements();
                utm.addTaskInformation(InlineMessageHelper
                        .createTaskInformation("CODUI0040I",
                                null, this.locale));
            } catch (ServiceException e) {
                // On a service error the bean is not reloaded, and the service's message code and
                // parameters are shown.
                utm.addTaskInformation(InlineMessageHelper
                        .createTaskInformation(e.getMessageCode(), e
                                .getMessageParameters(), this.locale));
            }
        } else if (selection == 1) {
            trace.jtrace("actionPerformed()",
                    "The user selected No");
            return;
        } else if (selection == -1) {
            trace.jtrace("actionPerformed()",
                    "The user dismissed without selecting");
            return;
        }

        // Reached after the Yes branch, or for a return value other than 0, 1 or -1; the No and
        // dismiss branches return before this exit trace.
        trace.jtrace("actionPerformed", "Unregistering agents from given list");
        trace.exit("unregisterAgentsAction");
    }

}
