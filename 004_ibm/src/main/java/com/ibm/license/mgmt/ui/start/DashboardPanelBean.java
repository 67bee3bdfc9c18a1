/*
 * Builds the data shown on the licence dashboard panel. load() first asks four services (software
 * scans, agent status, bundle management and infrastructure coverage) for summary beans for
 * customer 1. It turns their counts into locale-formatted strings, which the UI framework reads
 * through the getters, and it queues any ServiceException as a TaskInformation message. If a
 * UserTaskManager was set beforehand, load then shows or hides labels, feeds the counts into four
 * DashboardChart objects, refreshes them, and replaces the manager's messages with the queue. The
 * int and boolean getters read the summary beans directly and report -1 or false when a bean did
 * not load.
 */
package com.ibm.license.mgmt.ui.start;

import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IAgentService;
import com.ibm.license.mgmt.service.IDiscoveryService;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ISoftwareScanService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AgentsStatusSummaryBean;
import com.ibm.license.mgmt.service.beans.BundleManagementSummaryBean;
import com.ibm.license.mgmt.service.beans.InfrastructureCoverageSummaryBean;
import com.ibm.license.mgmt.service.beans.SoftwareScansSummaryBean;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.NumberFormatHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The framework uses the get/set pairs as the panel's String properties. getCapabilities returns
 * null, and verifyChanges and save do nothing, so no user input is checked or stored by this bean.
 */
public class DashboardPanelBean implements DataBean, DashboardElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    // tracer
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DashboardPanelBean.class);
    /**
     * Fixed at construction. It is used for every number format, every message format and every
     * message lookup this bean makes.
     */
    private Locale locale;
    // software scan
    private String m_sSwScanFailed;
    /**
     * Like the other m_s display fields, this is written by its area's load method. If that
     * service throws or returns null, the field keeps whatever an earlier load or setter left in
     * it.
     */
    private String m_sSwScanOK;
    // agent status
    private String m_sAgentOK;
    private String m_sAgentWithProblems;
    // bundle management
    private String m_sBundleConfirmed;
    private String m_sBundleUnconfirmed;
    // infrastructure
    private String m_sInfrastructureMonitoredSystems;
    private String m_sInfrastructureUnmonitoredSystems;
    private String m_sInfrastructureUnscannedFileSystems;
    // relatedTasks
    private String m_sRelatedTasks;
    // customer
    private long customerId;
    // beans
    SoftwareScansSummaryBean softwareScanSummaryBean;
    /**
     * Each summary bean is set to null at the start of its load method and stays null if the
     * service throws or returns null. The int getters check for that and return -1.
     */
    AgentsStatusSummaryBean agentsStatusSummaryBean;
    BundleManagementSummaryBean bundleManagementSummaryBean;
    InfrastructureCoverageSummaryBean infrastructureCoverageSummaryBean;
    /**
     * Null until setUserTaskManager is called. While it is null, load only fetches and formats
     * data, and skips labels, charts and messages.
     */
    private UserTaskManager utm;
    /**
     * messageQueue is a list of TaskInformation, that would be added to UserTaskManager,
     * if there are any 
     */
    private List<TaskInformation> messageQueue;
    /**
     * The Dashboard bundle for the same locale. loadInfrastructure reads the
     * LabelInfrastructureUnscanned.TEXT pattern from it.
     */
    private ResourceBundle bundle;
    // Summary panel
    // formatted total number of agents with problem
    private String m_sNumberOfAgentWithProblem;
    /**
     * Set to true when the agents-with-problems count is above 0 and to false when it is 0. A
     * negative count or a failed load leaves the previous value, which starts as false.
     * updateLabels uses it to show or hide LabelNumberOfAgentWithProblem.
     */
    private boolean isAnyAgentWithProblem;
    // formatted total number of unconfirmed instances
    private String m_sNumberOfUnconfirmedInstances;
    /**
     * Taken from the unconfirmed instances count, not from the unconfirmed bundles count that the
     * chart uses. It follows the same true, false and unchanged rules as isAnyAgentWithProblem.
     */
    private boolean isAnyUnconfirmedInstance;
    // charts
    private DashboardChart chartAgents;
    /**
     * The charts are supplied through the setters. reloadCharts calls all four whenever a manager
     * is set, so they need to be in place before such a load.
     */
    private DashboardChart chartOffering;
    private DashboardChart chartSoftwareScan;
    private DashboardChart chartInfrastructure;

    /**
     * ResourceBundle.getBundle throws MissingResourceException if no Dashboard bundle can be
     * found, so construction fails in that case.
     */
    public DashboardPanelBean(Locale locale) {
        this.locale = locale;
        this.bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.start.Dashboard", locale);
    }

    /**
     * We need UTM inside this bean to be able to refresh tasks (for example chart)
     * @param utm instance of User Task Manager
     */
    public void setUserTaskManager(UserTaskManager utm) {
        // This must be called before load for labels, charts and messages to reach the page.
        // Setting it after a load has no effect until load runs again.
        this.utm = utm;
    }

    /**
     * @param _sHintText the related tasks text to set
     * @exception IllegalUserDataException 
     */
    public void setRelatedTasks(String _sHintText) throws IllegalUserDataException {
        // load overwrites this with the bold RelatedTasks message, so a value set before load does
        // not survive it.
        m_sRelatedTasks = _sHintText;
    }

    /**
     * @return the related tasks text
     */
    public String getRelatedTasks() {
        return m_sRelatedTasks;
    }

    /**
     * @see com.ibm.ui.framework.DataBean#getCapabilities()
     */
    public Capabilities getCapabilities() {
        // If we do not implement Capabilities, we should return null.
        return null;
    }

    /* (non-Javadoc)
     * @see com.ibm.ui.framework.DataBean#verifyChanges()
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * @param _sSwScanFailed the sSwScanFailed to set
     * @exception IllegalUserDataException 
     */
    public void setSwScanFailed(String _sSwScanFailed) throws IllegalUserDataException {
        m_sSwScanFailed = _sSwScanFailed;
    }

    /**
     * @return the sSwScanFailed
     */
    public String getSwScanFailed() {
        return m_sSwScanFailed;
    }

    /**
     * @return the number of failed software scans, -1 if not loaded
     */
    public int getSwScanFailedValue() {
        // Returns the raw count from the service bean. For example, 3 failed scans returns 3. The
        // -1 result is passed on unchanged to the software scan chart when the scan service
        // failed.
        if (softwareScanSummaryBean != null) {
            return softwareScanSummaryBean.getFailedScansCount();
        } else {
            // The exception object is only logged at error level, for its stack trace, and is
            // never thrown.
            trace.jerror("getAgentOKValue", new NullPointerException("softwareScanSummaryBean is null"));
            return -1;
        }
    }

    /**
     * @param _sSwScanOK the sSwScanOK to set
     * @exception IllegalUserDataException 
     */
    public void setSwScanOK(String _sSwScanOK) throws IllegalUserDataException {
        m_sSwScanOK = _sSwScanOK;
    }

    /**
     * @return the sSwScanOK
     */
    public String getSwScanOK() {
        return m_sSwScanOK;
    }

    /**
     * @return the number of successful software scans, -1 if not loaded
     */
    public int getSwScanOKValue() {
        if (softwareScanSummaryBean != null) {
            return softwareScanSummaryBean.getSuccessfulScansCount();
        } else {
            trace.jerror("getAgentOKValue", new NullPointerException("softwareScanSummaryBean is null"));
            return -1;
        }
    }

    /**
     * @return if notifications are set or not
     */
    public boolean isNotificationsForSwScanSetUp() {
        // When no data is loaded the result is false. updateLabels then shows the "notifications
        // not set up" label.
        if (softwareScanSummaryBean != null) {
            return softwareScanSummaryBean.isNotificationSetUp();
        }
        trace.jerror("getAgentOKValue", new NullPointerException("softwareScanSummaryBean is null"));
        return false;

    }


    /**
     * @param _sAgentOK the sAgentOK to set
     * @exception IllegalUserDataException 
     */
    public void setAgentOK(String _sAgentOK) throws IllegalUserDataException {
        m_sAgentOK = _sAgentOK;
    }

    /**
     * @return the sAgentOK
     */
    public String getAgentOK() {
        return m_sAgentOK;
    }

    /**
     * @return the number of agents without problems, -1 if not loaded
     */
    public int getAgentOKValue() {
        // Same pattern as the scan getters: a live count from the bean, or -1 with an error trace
        // when the agent service failed.
        if (agentsStatusSummaryBean != null) {
            return agentsStatusSummaryBean.getAgentsWithoutProblemsCount();
        } else {
            trace.jerror("getAgentOKValue", new NullPointerException(
                    "agentsStatusSummaryBean is null, cannot get number of agents without problems"));
            return -1;
        }
    }

    /**
     * @param _sAgentWithProblems the sAgentWithProblems to set
     * @exception IllegalUserDataException 
     */
    public void setAgentWithProblems(String _sAgentWithProblems) throws IllegalUserDataException {
        m_sAgentWithProblems = _sAgentWithProblems;
    }

    /**
     * @return the sAgentWithProblems
     */
    public String getAgentWithProblems() {
        return m_sAgentWithProblems;
    }

    /**
     * @return the number of agents with problems, -1 if not loaded
     */
    public int getAgentWithProglemsValue() {
        // This is the second value of the agent chart pair. It returns -1 when the agent bean is
        // missing.
        if (agentsStatusSummaryBean != null) {
            return agentsStatusSummaryBean.getAgentsWithProblemsCount();
        } else {
            trace.jerror("getAgentWithProglemsValue", new NullPointerException(
                    "agentsStatusSummaryBean is null, cannot get number of agents with problems"));
            return -1;
        }
    }

    /**
     * @param _sBundleConfirmed the sBundleConfirmed to set
     * @exception IllegalUserDataException 
     */
    public void setBundleConfirmed(String _sBundleConfirmed) throws IllegalUserDataException {
        m_sBundleConfirmed = _sBundleConfirmed;
    }

    /**
     * @return the sBundleConfirmed
     */
    public String getBundleConfirmed() {
        return m_sBundleConfirmed;
    }

    /**
     * @return the number of confirmed bundles, -1 if not loaded
     */
    public int getBundleConfirmedValue() {
        // This getter and the next feed the offering chart. They count bundles, not the
        // unconfirmed instances behind isAnyUnconfirmedInstance.
        if (bundleManagementSummaryBean != null) {
            return bundleManagementSummaryBean.getConfirmedBundlesCount();
        } else {
            trace.jerror("getBundleConfirmedValue", new NullPointerException(
                    "bundleManagementSummaryBean is null, cannot get number of confirmed bundles"));
            return -1;
        }
    }

    /**
     * @return the number of unconfirmed bundles, -1 if not loaded
     */
    public int getBundleUnconfirmedValue() {
        if (bundleManagementSummaryBean != null) {
            return bundleManagementSummaryBean.getUnconfirmedBundlesCount();
        } else {
            trace.jerror("getBundleUnconfirmedValue", new NullPointerException(
                    "bundleManagementSummaryBean is null, cannot get number of unconfirmed bundles"));
            return -1;
        }
    }

    /**
     * @param _sInfrastructureMonitoredSystems the sInfrastructureMonitoredSystems to set
     * @exception IllegalUserDataException 
     */
    public void setInfrastructureMonitoredSystems(String _sInfrastructureMonitoredSystems) throws IllegalUserDataException {
        m_sInfrastructureMonitoredSystems = _sInfrastructureMonitoredSystems;
    }

    /**
     * @return the sInfrastructureMonitoredSystems
     */
    public String getInfrastructureMonitoredSystems() {
        return m_sInfrastructureMonitoredSystems;
    }

    /**
     * @return the number of monitored systems, -1 if not loaded
     */
    public int getInfrastructureMonitoredSystemsValue() {
        // This getter and the next feed the infrastructure chart. Unscanned shared file systems
        // are not part of either count.
        if (infrastructureCoverageSummaryBean != null) {
            return infrastructureCoverageSummaryBean.getMonitoredSystemsCount();
        } else {
            trace.jerror("getInfrastructureMonitoredSystemsValue", new NullPointerException(
                    "infrastructureCoverageSummaryBean is null, cannot get number of monitored systems"));
            return -1;
        }
    }

    /**
     * @return the number of unmonitored systems, -1 if not loaded
     */
    public int getInfrastructureUnmonitoredSystemsValue() {
        if (infrastructureCoverageSummaryBean != null) {
            return infrastructureCoverageSummaryBean.getUnmonitoredSystemsCount();
        } else {
            trace.jerror("getInfrastructureUnmonitoredSystemsValue", new NullPointerException(
                    "infrastructureCoverageSummaryBean is null, cannot get number of unmonitored systems"));
            return -1;
        }
    }

    /**
     * @param _sInfrastructureUnscannedFileSystems the sInfrastructureUnscannedFileSystems to set
     * @exception IllegalUserDataException 
     */
    public void setInfrastructureUnscannedFileSystems(String _sInfrastructureUnscannedFileSystems) throws IllegalUserDataException {
        m_sInfrastructureUnscannedFileSystems = _sInfrastructureUnscannedFileSystems;
    }

    /**
     * @return the sInfrastructureUnscannedFileSystems
     */
    public String getInfrastructureUnscannedFileSystems() {
        return m_sInfrastructureUnscannedFileSystems;
    }


    /**
     * @return true if there are no unscanned shared file systems, false otherwise or if not loaded
     */
    public boolean isNoInfrastructureUnscannedFileSystems() {
        // True only for a count of exactly 0. For example, 2 unscanned file systems gives false,
        // and updateLabels then shows LabelInfrastructureUnscanned. When the bean is missing the
        // result is also false, so the label is shown.
        if (infrastructureCoverageSummaryBean != null)
            return (infrastructureCoverageSummaryBean.getUnscannedSharedFileSystemsCount() == 0) ? true : false;
        else {
            trace.jerror("isInfrastructureUnscannedFileSystems", new NullPointerException(
                    "infrastructureCoverageSummaryBean is null, cannot get number of unscanned shared file systems"));
            return false;
        }

    }

    /**
     * @param _sNumberOfAgentWithProblem the NumberOfAgentWithProblem to set
     * @exception IllegalUserDataException 
     */
    public void setNumberOfAgentWithProblem(String _sNumberOfAgentWithProblem) throws IllegalUserDataException {
        m_sNumberOfAgentWithProblem = _sNumberOfAgentWithProblem;
    }

    /**
     * @return the m_sNumberOfAgentWithProblem
     */
    public String getNumberOfAgentWithProblem() {
        return m_sNumberOfAgentWithProblem;
    }

    /**
     * @return the isAnyAgentWithProblem
     */
    public boolean isAnyAgentWithProblem() {
        // Returns the flag stored by loadAgentStatus. It is not recomputed from the bean.
        return isAnyAgentWithProblem;
    }

    /**
     * @return the isAnyUnconfirmedInstance
     */
    public boolean isAnyUnconfirmedInstance() {
        return isAnyUnconfirmedInstance;
    }

    /**
     * @param _sBundleUnonfirmed the sBundleUnonfirmed to set
     * @exception IllegalUserDataException 
     */
    public void setBundleUnconfirmed(String _sBundleUnonfirmed) throws IllegalUserDataException {
        m_sBundleUnconfirmed = _sBundleUnonfirmed;
    }

    /**
     * @return the sBundleUnonfirmed
     */
    public String getBundleUnconfirmed() {
        return m_sBundleUnconfirmed;
    }
    
    /**
     * @param _sInfrastructureUnmonitoredSystems the sInfrastructureUnmonitoredSystems to set
     * @exception IllegalUserDataException 
     */
    public void setInfrastructureUnmonitoredSystems(String _sInfrastructureUnmonitoredSystems) throws IllegalUserDataException {
        m_sInfrastructureUnmonitoredSystems = _sInfrastructureUnmonitoredSystems;
    }

    /**
     * @return the sInfrastructureUnmonitoredSystems
     */
    public String getInfrastructureUnmonitoredSystems() {
        return m_sInfrastructureUnmonitoredSystems;
    }

    
    /**
     * @param _sNumberOfUnconfirmedInstances the NumberOfUnonfirmedInstances to set
     * @exception IllegalUserDataException 
     */
    public void setNumberOfUnconfirmedInstances(String _sNumberOfUnconfirmedInstances) throws IllegalUserDataException {
        m_sNumberOfUnconfirmedInstances = _sNumberOfUnconfirmedInstances;

    }

    /**
     * @return the NumberOfUnonfirmedInstances
     */
    public String getNumberOfUnconfirmedInstances() {
        return m_sNumberOfUnconfirmedInstances;
    }
    
    /**
     * step 1:
     * <ul>
     * <li>loads data using services</li>
     * <li>formats everything to presentable form (Strings)</li>
     * <li>loads messages to the queue</li>
     * <ul>
     * step 2:
     * <ul>
     * <li>updates labels and charts</li>
     * <li>puts textual messages to UserTaskManager</li>
     * <ul>
     */
    public void load() {

        trace.entry("load");
        // Set before the load methods run, because each one passes customerId to its service call.
        customerId = 1;
        // Reset on every load, so any value stored earlier through setRelatedTasks is replaced.
        m_sRelatedTasks = CommonMessages.getBoldMessage("RelatedTasks", locale);
        // A new list on every load drops messages from the previous load. It has to exist before
        // the load methods run, because their catch blocks add to it.
        messageQueue = new ArrayList<TaskInformation>();

        // step 1:
        
        trace.jlog("load", "loading beans...");
        // Each load method catches only ServiceException, so one failing area does not stop the
        // others. Any other exception from a service leaves load before step 2.
        loadSoftwareScan();
        loadAgentStatus();
        loadBundleManagement();
        loadInfrastructure();
        trace.jlog("load", "all beans are loaded");
     
        // step 2:
        //
        // the refresh methods below only take effect once the UTM is set
        
        updateLabels();
        reloadCharts();

        // Clears all existing task information first, so messages do not pile up across reloads.
        // Without a manager the messages stay in the queue, where getMessageQueue can reach them.
        if (utm != null) {
            utm.removeAllTaskInformation();
            trace.jlog("messageQueue", "adding messages to User Task Manager");
            InlineMessageHelper.addMessagesToUserTaskManager(utm, this.messageQueue);
        }
        
        trace.exit("load");
    }
    
    private void reloadCharts() {
        if (utm == null) { return; }
        
        trace.jlog("reloadCharts", "reloading dashboard charts");

        // Each chart gets a pair of values: good count first, problem count second. An area that
        // failed to load passes -1 for both.
        chartSoftwareScan.setChartData(this.getSwScanOKValue(), this.getSwScanFailedValue());
        chartAgents.setChartData(this.getAgentOKValue(), this.getAgentWithProglemsValue());
        chartOffering.setChartData(this.getBundleConfirmedValue(), this.getBundleUnconfirmedValue());
        chartInfrastructure.setChartData(this.getInfrastructureMonitoredSystemsValue(), this.getInfrastructureUnmonitoredSystemsValue());

        // The refresh comes after all four charts have new data. Each id names a page element that
        // the manager re-renders.
        utm.refreshElement("SWSCAN_CHART");
        utm.refreshElement("AGENT_CHART");
        utm.refreshElement("BUNDLE_CHART");
        utm.refreshElement("INFRASTRUCTURE_CHART");

    }
    
    private void updateLabels() {
        
        if (utm == null) { return; }
        
        trace.jlog("updateLabels", "updating labels");
        
        // The label is shown both when notifications are not set up and when the scan data failed
        // to load.
        if (isNotificationsForSwScanSetUp()) {
            trace.jlog("updateLabels", "hiding \"notification not set up\" label");
            utm.setShown("LabelNotificationsNotSetUp", false);
        } else {
            trace.jlog("updateLabels", "showing \"notification not set up\" label");
            utm.setShown("LabelNotificationsNotSetUp", true);
        }

        
        if (isNoInfrastructureUnscannedFileSystems()) {
            trace.jlog("updateLabels", "hiding \"shared file systems\" label");
            utm.setShown("LabelInfrastructureUnscanned", false);
        } else {
            trace.jlog("updateLabels", "showing \"shared file systems\" label");
            utm.setShown("LabelInfrastructureUnscanned", true);
        }

        // Uses the flag stored during loadAgentStatus, so a failed agent load keeps the visibility
        // from the previous load.
        if (!isAnyAgentWithProblem()) {
            trace.jlog("updateLabels", "hiding label \"number of agents with problem\" ");
            utm.setShown("LabelNumberOfAgentWithProblem", false);
        } else {
            trace.jlog("updateLabels", "showing label \"number of agents with problem\" ");
            utm.setShown("LabelNumberOfAgentWithProblem", true);
        }
        
        
        // This block and the next set the same label from the same flag. The label therefore ends
        // up shown exactly when there are unconfirmed instances.
        if (!isAnyUnconfirmedInstance()) {
            trace.jlog("updateLabels", "hiding label \"number of unconfirmed systems\" ");
            utm.setShown("LabelNumberOfUnconfirmedInstances", false);
        } else {
            trace.jlog("updateLabels", "showing label \"number of unconfirmed systems\" ");
            utm.setShown("LabelNumberOfUnconfirmedInstances", true);
        }

        
        if (isAnyUnconfirmedInstance()) {
            trace.jlog("updateLabels", "hiding label \"number of unconfirmed instances\" ");
            utm.setShown("LabelNumberOfUnconfirmedInstances", true);
        } else {
            trace.jlog("updateLabels", "hiding label \"number of unconfirmed instances\" ");
            utm.setShown("LabelNumberOfUnconfirmedInstances", false);
        }

    }

    private void loadSoftwareScan() {

        // The service is fetched from ServiceFactory on every load rather than kept in a field.
        ISoftwareScanService softwareScanService = ServiceFactory.getSoftwareScanService();
        // Cleared before the call, so a throw or null result leaves the bean null and the scan
        // getters return -1.
        softwareScanSummaryBean = null;
        try {

            softwareScanSummaryBean = softwareScanService.getSoftwareScansSummary(customerId);

            // sanitize result
            if (softwareScanSummaryBean == null) {
                // A null result is only traced. No user message is queued, and the display strings
                // keep their earlier values.
                trace.jerror("loadBundleManagement", new NullPointerException("service returned null "));
                return;
            }

            // The total of both counts is passed with each count to
            // NumberFormatHelper.formatAndTrunc. For example, 3 failed and 7 successful scans give
            // a sum of 10, then formatAndTrunc(3, 10, locale) and formatAndTrunc(7, 10, locale).
            int sum = softwareScanSummaryBean.getFailedScansCount() + softwareScanSummaryBean.getSuccessfulScansCount();

            trace.jtrace("loadSoftwareScan", "total number of software scans is: " + sum);
            m_sSwScanFailed = NumberFormatHelper.formatAndTrunc(softwareScanSummaryBean.getFailedScansCount(), sum, locale);
            m_sSwScanOK = NumberFormatHelper.formatAndTrunc(softwareScanSummaryBean.getSuccessfulScansCount(), sum, locale);

        } catch (ServiceException e) {
            trace.jerror("loadSoftwareScan", e);
            // The exception's message code and parameters become a TaskInformation in the panel's
            // locale. It reaches the page in step 2 only if a manager is set.
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
        }
    }

    private void loadAgentStatus() {
        IAgentService agentService = ServiceFactory.getAgentService();
        agentsStatusSummaryBean = null;
        try {

            agentsStatusSummaryBean = agentService.getAgentsStatusSummary(customerId);

            // sanitize result
            if (agentsStatusSummaryBean == null) {
                // As in the other load methods, a null bean is only traced. The agent flag and
                // strings keep their earlier values.
                trace.jerror("loadBundleManagement", new NullPointerException("service returned null "));
                return;
            }

            int sum = agentsStatusSummaryBean.getAgentsWithProblemsCount() + agentsStatusSummaryBean.getAgentsWithoutProblemsCount();

            trace.jtrace("loadAgentStatus", "total number of agents is: " + sum);

            // The flag is set only for a count of 0 or more. The negative branch only logs an
            // error.
            if (agentsStatusSummaryBean.getAgentsWithProblemsCount() > 0) {
                trace.jtrace("loadAgentStatus", "there is any agent with problem");
                isAnyAgentWithProblem = true;
            } else if (agentsStatusSummaryBean.getAgentsWithProblemsCount() == 0) {
                trace.jtrace("loadAgentStatus", "there is no agent with problem");
                isAnyAgentWithProblem = false;
            } else {
                trace.jerror("loadAgentStatus", new Throwable("unknown - less than 0, number of agents with problem "));
            }

            // A plain locale-grouped number, for example 1234 becomes "1,234" in US English.
            // Unlike the chart strings, it does not go through formatAndTrunc.
            m_sNumberOfAgentWithProblem = NumberFormat.getNumberInstance(locale).format(
                    agentsStatusSummaryBean.getAgentsWithProblemsCount());
            // Problems and non-problems are each formatted against the same total. For example, 2
            // problem agents and 8 healthy agents both use a sum of 10.
            m_sAgentWithProblems = NumberFormatHelper.formatAndTrunc(agentsStatusSummaryBean.getAgentsWithProblemsCount(), sum, locale);
            m_sAgentOK = NumberFormatHelper.formatAndTrunc(agentsStatusSummaryBean.getAgentsWithoutProblemsCount(), sum, locale);

        } catch (ServiceException e) {
            trace.jerror("loadSoftwareScan", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
        }

    }

    private void loadBundleManagement() {
        IProductService productService = ServiceFactory.getProductService();
        bundleManagementSummaryBean = null;
        try {

            bundleManagementSummaryBean = productService.getBundleManagementSummary(customerId);

            // sanitize result
            if (bundleManagementSummaryBean == null) {
                trace.jerror("loadBundleManagement", new NullPointerException("service returned null "));
                return;
            }

            // The total is held as a long here, while the other areas use int. Only confirmed and
            // unconfirmed bundles are summed; unconfirmed instances are not part of it.
            long sum = bundleManagementSummaryBean.getConfirmedBundlesCount() + bundleManagementSummaryBean.getUnconfirmedBundlesCount();

            trace.jtrace("loadAgentStatus", "total number of agents is: " + sum);

            // The flag comes from the unconfirmed instances count, not from the bundle counts the
            // chart shows.
            if (bundleManagementSummaryBean.getUnconfirmedInstancesCount() > 0) {
                trace.jtrace("loadBundleManagement", "there are more then 0 unconfirmed systems");
                isAnyUnconfirmedInstance = true;
            } else if (bundleManagementSummaryBean.getUnconfirmedInstancesCount() == 0) {
                trace.jtrace("loadBundleManagement", "there is 0 unconfirmed systems");
                isAnyUnconfirmedInstance = false;
            } else {
                trace.jerror("loadBundleManagement", new Throwable("unknown - less than 0, number of unconfirmed systems"));
            }

            // Formatted the same way as m_sNumberOfAgentWithProblem: the full locale number with
            // grouping separators.
            m_sNumberOfUnconfirmedInstances = NumberFormat.getNumberInstance(locale).format(
                    bundleManagementSummaryBean.getUnconfirmedInstancesCount());
            m_sBundleConfirmed = NumberFormatHelper.formatAndTrunc(bundleManagementSummaryBean.getConfirmedBundlesCount(), sum, locale);
            m_sBundleUnconfirmed = NumberFormatHelper.formatAndTrunc(bundleManagementSummaryBean.getUnconfirmedBundlesCount(), sum, locale);

        } catch (ServiceException e) {
            trace.jerror("loadBundleManagement", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
        }

    }

    private void loadInfrastructure() {
        IDiscoveryService discoveryService = ServiceFactory.getDiscoveryService();
        infrastructureCoverageSummaryBean = null;
        try {

            // get and format
            infrastructureCoverageSummaryBean = discoveryService.getInfrastructureCoverarageSummary(customerId);

            // sanitize result
            if (infrastructureCoverageSummaryBean == null) {
                trace.jerror("loadBundleManagement", new NullPointerException("service returned null "));
                return;
            }

            // The total covers monitored and unmonitored systems. Both chart strings are formatted
            // against it, for example 40 and 10 against 50.
            int sum = infrastructureCoverageSummaryBean.getMonitoredSystemsCount() + infrastructureCoverageSummaryBean.getUnmonitoredSystemsCount();

            trace.jtrace("loadAgentStatus", "total number of agents is: " + sum);

            m_sInfrastructureMonitoredSystems = NumberFormatHelper.formatAndTrunc(infrastructureCoverageSummaryBean.getMonitoredSystemsCount(),
                    sum, locale);
            m_sInfrastructureUnmonitoredSystems = NumberFormatHelper.formatAndTrunc(
                    infrastructureCoverageSummaryBean.getUnmonitoredSystemsCount(), sum, locale);
            
            // ICU autoQuoteApostrophe doubles lone apostrophes in the translated text. Without it,
            // MessageFormat would read them as the start of a quoted section and drop them or
            // leave placeholders unformatted.
            String s = MessageFormat.autoQuoteApostrophe(bundle.getString("LabelInfrastructureUnscanned.TEXT"));
            // The count is first turned into a locale string, for example 1500 becomes "1,500" in
            // English. That string is the single argument to the bundle pattern.
            m_sInfrastructureUnscannedFileSystems = new MessageFormat(s, locale).format(new Object[] { NumberFormat.getNumberInstance(
                    locale).format(infrastructureCoverageSummaryBean.getUnscannedSharedFileSystemsCount()) });

        } catch (ServiceException e) {
            trace.jerror("loadBundleManagement", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
        }

    }

    /**
     * @see com.ibm.ui.framework.DataBean#save()
     */
    public void save() {

    }

    /**
     * @return the messageQueue
     */
    protected List<TaskInformation> getMessageQueue() {
        // Returns the list created by the latest load itself, not a copy. It is null before the
        // first load.
        return messageQueue;
    }

    /**
     * @param chartAgents the chartAgents to set
     */
    public void setChartAgents(DashboardChart chartAgents) {
        // Each chart setter only stores its reference. The charts are used only when load runs
        // with a manager set.
        this.chartAgents = chartAgents;
    }

    /**
     * @param chartInfrastructure the chartInfrastructure to set
     */
    public void setChartInfrastructure(DashboardChart chartInfrastructure) {
        this.chartInfrastructure = chartInfrastructure;
    }

    /**
     * @param chartOffering the chartOffering to set
     */
    public void setChartOffering(DashboardChart chartOffering) {
        this.chartOffering = chartOffering;
    }

    /**
     * @param chartSoftwareScan the chartSoftwareScan to set
     */
    public void setChartSoftwareScan(DashboardChart chartSoftwareScan) {
        this.chartSoftwareScan = chartSoftwareScan;
    }

}
