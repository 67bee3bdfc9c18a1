/*
 * Backs the audit report summary panel by turning one report's status and description, fetched
 * from the report service, into locale-formatted strings for the title, status line, table and
 * catalog versions and system counts. load() drives everything: it clears the manager's old
 * messages, runs loadInitialData, then sets link visibility through ReportHelper and pushes queued
 * messages to the UserTaskManager. Service failures become TaskInformation entries in messageQueue
 * instead of exceptions. setUserTaskManager is expected before load(); without a manager, load()
 * only queues messages and leaves link visibility untouched. Getters and setters expose both the
 * formatted strings and the raw long counts.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportDescriptionBean;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.ui.UIServiceCodes;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Data Bean for the Audit Report Summary panel
 */
public class AuditReportSummaryPanelBean implements DataBean, AuditReportSummaryElement, UIServiceCodes {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Label and status texts for the panel, loaded once in the constructor for the bean's locale
     * from the AuditReportSummary bundle.
     */
    private ResourceBundle bundle;

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AuditReportSummaryPanelBean.class);

    private Locale locale;

    private String m_sSoftwareCatalogVersion;

    /**
     * Messages gathered while loading; load() hands them to the UserTaskManager when one is set,
     * otherwise they stay here for getMessageQueue callers. Nothing in this class removes entries
     * from it.
     */
    private List<TaskInformation> messageQueue = new ArrayList<TaskInformation>();

    private String m_sPVUTableVersion;

    private String m_sReportDescription;

    /**
     * True only after a load that found a non-empty report comment; reset to false at the start of
     * each successful status fetch.
     */
    private boolean hasReportDescription;

    private String statusReport;

    /**
     * Id passed to getAuditReportById; fixed by the constructor and package-visible.
     */
    long reportId;

    /**
     * Reporting period text wrapped by TextUtilities.bold for display; m_sFlatTitle holds the same
     * text unwrapped.
     */
    private String m_sTitle;

    private String m_sFlatTitle;

    private String m_sTotalNumberOfSystems;

    /**
     * Raw count from the description bean, where -1 means no value; the matching string field is
     * then left empty.
     */
    private long m_iTotalNumberOfSystems;

    private String m_sNumberOfSystemsWithoutAgents;

    private long m_iNumberOfSystemsWithoutAgents;

    private String m_sNumberOfSystemsClassified;

    private String m_sNumberOfExcludedDiscoveredSystems;

    private long m_iNumOfExcludedDiscoveredSystems;

    /**
     * Null until setUserTaskManager is called; load() checks for null before most uses.
     */
    private UserTaskManager utm;

    /**
     * Kept after loadInitialData so load() can set link visibility from its status and comment;
     * stays null when the status fetch failed.
     */
    private AuditReportStatusBean reportStatusBean;

    private String m_sLabelReportTasks;

    /**
     * @param locale the locale
     * @param reportId the id of the report which will be displayed in the panel
     */
    public AuditReportSummaryPanelBean(Locale locale, long reportId) {
        this.locale = locale;
        this.reportId = reportId;
        // getBundle picks the closest localized variant of the AuditReportSummary bundle for this
        // locale and throws MissingResourceException if none exists.
        bundle = ResourceBundle.getBundle(
                "com.ibm.license.mgmt.ui.pvu.AuditReportSummary", locale);
    }

    public void setUserTaskManager(UserTaskManager utm) {
        this.utm = utm;
    }

    /**
     * Loads the values for:
     * <li>the report title</li>
     * <li>the report description</li>
     * <li>the table version</li>
     * <li>the catalog version</li>
     * <li>the number of systems</li>
     * <li>the number of systems with no agents</li>
     * <li>the number of excluded systems</li>
     * <li>the signing date and the approver(if signed)</li>
     * 
     */

    private void loadInitialData() {
        trace.entry("loadInitialData");

        IReportService reportService = ServiceFactory.getReportService();
        reportStatusBean = null;
        try {
            // A ServiceException queues its own message code and parameters, leaves the bean null,
            // and the null check below then adds CODUI7002E as well.
            reportStatusBean = reportService.getAuditReportById(reportId);
        } catch (ServiceException e) {
            messageQueue.add(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
            trace.jerror("loadInitialData", e);
        }

        if (reportStatusBean == null) {
            trace.jerror("loadInitialData", new NullPointerException(
                    "auditReportStatusBean is null"));
            messageQueue.add(InlineMessageHelper.createTaskInformation(
                    "CODUI7002E", null, locale));

            // Every display field is blanked so the panel shows empty values instead of those from
            // an earlier load. The utm calls below use the manager without a null check, so if it
            // is not yet set the exception reaches load() and is reported there as CODUI7003E.
            this.m_sTitle = "";
            this.m_sFlatTitle = "";
            this.statusReport = "";
            this.m_sSoftwareCatalogVersion = "";
            this.m_sPVUTableVersion = "";
            this.m_iNumberOfSystemsWithoutAgents = 0;
            this.m_iNumOfExcludedDiscoveredSystems = 0;
            this.m_iTotalNumberOfSystems = 0;
            this.m_sNumberOfExcludedDiscoveredSystems = "";
            this.m_sNumberOfSystemsClassified = "";
            this.m_sNumberOfSystemsWithoutAgents = "";
            this.m_sReportDescription = "";
            this.m_sTotalNumberOfSystems = "";

            // disable by default all buttons in case of exception
            utm.setEnabled("ButtonViewDeltaReport", false);
            utm.setEnabled("ButtonSignReport", false);
            utm.setShown("DOWNLOAD_AUDIT_REPORT_PDF_LINK", false);
            utm.setShown("DOWNLOAD_AUDIT_REPORT_XML_LINK", false);
            utm.setShown("DOWNLOAD_REPORT_LINK", false);

            return;
        }
        // initialize report comment
        hasReportDescription = false;
        // initialize the date formatter
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        // Dates are rendered in UTC, so a period boundary stored at UTC midnight shows the same
        // calendar day whatever the server's default zone is.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        // autoQuoteApostrophe doubles lone apostrophes in the bundle text so MessageFormat prints
        // them literally instead of treating them as the start of a quoted section.
        String period = MessageFormat.autoQuoteApostrophe(
                bundle.getString("Label.ReportingPeriodDates"));

        MessageFormat mf = new MessageFormat(period, locale);

        // The pattern's {0} and {1} receive the already formatted begin and end dates, so the
        // result is plain text such as the localized label with both medium-style dates filled in.
        Object[] periodParams = new Object[] {
                df.format(reportStatusBean.getPeriodBegin()),
                df.format(reportStatusBean.getPeriodEnd()) };

        period = mf.format(periodParams);

        // The bold form is for the panel heading; the flat form keeps the same text for places
        // that need it unmarked.
        m_sTitle = TextUtilities.bold(period);
        m_sFlatTitle = period;

        if (reportStatusBean.getComment() != null
                && reportStatusBean.getComment().length() > 0) {
            m_sReportDescription = reportStatusBean.getComment();
            hasReportDescription = true;
        }

        // Each known status code picks one bundle message; only status 1 is parameterized, taking
        // the signature date and the approver name.
        if (reportStatusBean.getStatus() == 1) {
            String reportSigned = MessageFormat.autoQuoteApostrophe(bundle
                    .getString("Report.Signed"));
            // The signature date is a millisecond value, wrapped in a UTC calendar so the message
            // shows it with the same UTC convention as the period dates.
            Calendar cal = Calendar.getInstance(TimeZone
                    .getTimeZone("UTC"), locale);
            cal.setTime(new Date(reportStatusBean.getSignatureDate()));
            statusReport = new MessageFormat(reportSigned, locale)
                    .format(new Object[] {
                    cal, reportStatusBean.getApprover() });

        } else if (reportStatusBean.getStatus() == 2) {
            statusReport = bundle.getString("Report.ReadyToSign");
        } else if (reportStatusBean.getStatus() == 4) {
            statusReport = bundle.getString("Report.UnavailableNonContinuous");
        } else if (reportStatusBean.getStatus() == 3) {
            statusReport = bundle.getString("Report.UnavailableOverlapping");
        } else if (reportStatusBean.getStatus() == 5) {
            statusReport = bundle
                    .getString("Report.UnavailablePreviousReportNotSigned");
        } else if (reportStatusBean.getStatus() == 6) {
            statusReport = bundle.getString("Report.Running");
        } else if (reportStatusBean.getStatus() == 7) {
            statusReport = bundle.getString("Report.Waiting");
        } else {
            // Any code outside 1 to 7 shows the generic unknown text and is logged with its value
            // for tracing.
            statusReport = bundle.getString("Report.Unknown");
            trace.jlog("loadInitialData",
                    "unknown report status - " + reportStatusBean.getStatus());
        }

        AuditReportDescriptionBean auditReportBean = null;
        try {
            // Second service call, using the id from the status bean; a null result here would
            // throw outside this try and be handled by load() as CODUI7003E.
            auditReportBean = reportService
                    .getAuditReportDescription(reportStatusBean.getReportId());

            Date pvuTableVersionDate = auditReportBean.getPvuTableVersion();
            // A missing version date shows a localized unknown label instead of failing the whole
            // panel.
            if (pvuTableVersionDate == null) {
                trace.jlog("loadInitialData",
                        " ERROR - PVU Table version is NULL ");
                m_sPVUTableVersion = bundle
                        .getString("Label.Unknown.PVUTableVersion");
            } else {
                m_sPVUTableVersion = df.format(pvuTableVersionDate);
            }

            Date softwareCatalogVersion = auditReportBean
                    .getSwCatalogVersion();
            if (softwareCatalogVersion == null) {
                trace.jlog("loadInitialData",
                        " ERROR - Software Catalog Version is NULL ");
                m_sSoftwareCatalogVersion = bundle
                        .getString("Label.Unknown.SoftwareCatalogVersion");
            } else {
                m_sSoftwareCatalogVersion = df.format(softwareCatalogVersion);
            }

            // Locale-aware grouping: in the US locale 1234 becomes "1,234", in the German locale
            // "1.234".
            NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);

            m_iTotalNumberOfSystems = auditReportBean
                    .getNumberOfDiscoveredSystems();
            // The service uses -1 for an unavailable count; for example -1 gives "" while 0 gives
            // "0", so zero systems still display.
            m_sTotalNumberOfSystems = (m_iTotalNumberOfSystems == -1) ? ""
                    : numberFormat.format(m_iTotalNumberOfSystems);

            m_iNumOfExcludedDiscoveredSystems = auditReportBean
                    .getNumberOfExcludedDiscoveredSystems();
            m_sNumberOfExcludedDiscoveredSystems = (m_iNumOfExcludedDiscoveredSystems == -1) ? ""
                    : numberFormat
                            .format(m_iNumOfExcludedDiscoveredSystems);

            m_iNumberOfSystemsWithoutAgents = auditReportBean
                    .getNumberOfSystemsWithoutAgents();
            m_sNumberOfSystemsWithoutAgents = (m_iNumberOfSystemsWithoutAgents == -1) ? ""
                    : numberFormat.format(m_iNumberOfSystemsWithoutAgents);

        } catch (ServiceException e) {
            // at this step, AuditReportStatusBean was successfully got
            // only problem will be with getting
            // the version of software catalog etc ..
            messageQueue.add(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
            trace.jerror("loadInitialData", e);
            // Both version strings are forced to the unknown labels, while the count fields keep
            // whatever values they held before this call.
            this.m_sSoftwareCatalogVersion = bundle
                    .getString("Label.Unknown.SoftwareCatalogVersion");
            this.m_sPVUTableVersion = bundle
                    .getString("Label.Unknown.PVUTableVersion");
        }
        trace.exit("loadInitialData");

    }

    /**
     * Meaningful only after load(); the panel can use it to decide whether to show the description
     * section.
     */
    public boolean hasReportDescription() {
        return hasReportDescription;
    }

    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

    /**
     * @return the data bean capabilities.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * To verify all the changes.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

    public void setSoftwareCatalogVersion(String softwareCatalogVersion)
            throws IllegalUserDataException {
        this.m_sSoftwareCatalogVersion = softwareCatalogVersion;
    }

    public String getSoftwareCatalogVersion() {
        return m_sSoftwareCatalogVersion;
    }

    public void setPVUTableVersion(String pvuTableVersion) throws IllegalUserDataException {
        this.m_sPVUTableVersion = pvuTableVersion;
    }

    public String getPVUTableVersion() {
        return this.m_sPVUTableVersion;
    }

    public void setReportDescription(String reportDescription)
            throws IllegalUserDataException {
        this.m_sReportDescription = reportDescription;
    }

    public String getReportDescription() {
        return m_sReportDescription;
    }

    public void setTitle(String title) throws IllegalUserDataException {
        this.m_sTitle = title;
    }

    public String getTitle() {
        return m_sTitle;
    }

    public void setTotalNumberOfSystems(String totalNumberOfSystems)
            throws IllegalUserDataException {
        this.m_sTotalNumberOfSystems = totalNumberOfSystems;
    }

    public String getTotalNumberOfSystems() {
        return m_sTotalNumberOfSystems;
    }

    public void setNumberOfSystemsWithoutAgents(
            String numberOfSystemsWithoutAgents)
            throws IllegalUserDataException {
        this.m_sNumberOfSystemsWithoutAgents = numberOfSystemsWithoutAgents;
    }

    public String getNumberOfSystemsWithoutAgents() {
        return m_sNumberOfSystemsWithoutAgents;
    }

    public void setNumberOfSystemsClassified(String numberOfSystemsClassified)
            throws IllegalUserDataException {
        this.m_sNumberOfSystemsClassified = numberOfSystemsClassified;
    }

    public String getNumberOfSystemsClassified() {
        return m_sNumberOfSystemsClassified;
    }

    public void setStatusReport(String statusReport)
            throws IllegalUserDataException {
        this.statusReport = statusReport;
    }

    public String getStatusReport() {
        return statusReport;
    }

    public void setLabelReportTasks(String labelReportTasks)
            throws IllegalUserDataException {
        this.m_sLabelReportTasks = labelReportTasks;
    }

    public String getLabelReportTasks() {
        return m_sLabelReportTasks;
    }

    /**
     * To load all the data for this data bean
     */
    public void load() {
        trace.entry("load");
        if (utm != null) {
            trace.jtrace("load", "removing old messages from UserTaskManager");
            // Old messages are removed first so errors from a previous load are not shown
            // alongside new ones.
            utm.removeAllTaskInformation();
        }
        try {
            // Catches any runtime failure in loading, such as the manager being null in the
            // failure branch or a null description bean, and turns it into the generic CODUI7003E
            // message.
            loadInitialData();
        } catch (Exception e) {
            trace.jerror("loadInitialData", e);
            TaskInformation errorMessage = InlineMessageHelper
                    .createTaskInformation("CODUI7003E", new Object[] {}, locale);
            // With a manager the message is shown at once; otherwise it waits in the queue like
            // the service messages.
            if (utm != null) {
                utm.addTaskInformation(errorMessage);
            } else {
                messageQueue.add(errorMessage);
            }
        }
        if (utm != null) {
            // set status of the discovery report links:
            if (reportStatusBean != null) {
                // Link and button visibility is decided by ReportHelper from the report status and
                // comment, after loadInitialData has set reportStatusBean.
                ReportHelper.setReportLinksAccess(utm, reportStatusBean
                        .getStatus(), reportStatusBean.getComment());
            } else {
                trace
                        .jerror("load", new NullPointerException(
                                "report status bean is null. Cannot manage links visibility"));
            }

            trace.jtrace("load", "adding messages to UTM");
            // Queued messages from loadInitialData are pushed only here, so they reach the panel
            // only when a manager is set.
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
        } else {
            trace
                    .jlog(
                            "load",
                            "User Task Manager is null. cannot refresh messages and links access. This situation is correct only during panel initialization");
        }
        trace.exit("load");
    }

    /**
     * To save all the data for this data bean.
     */
    public void save() {

    }

    public String getNumberOfExcludedDiscoveredSystems() {
        return m_sNumberOfExcludedDiscoveredSystems;
    }

    public void setNumberOfExcludedDiscoveredSystems(
            String numberOfExcludedDiscoveredSystems) {
        this.m_sNumberOfExcludedDiscoveredSystems = numberOfExcludedDiscoveredSystems;
    }

    public long getNumOfSystemsWithoutAgents() {
        return m_iNumberOfSystemsWithoutAgents;
    }

    /**
     * Updates only the numeric count; the formatted string returned by
     * getNumberOfSystemsWithoutAgents keeps its previous value.
     */
    public void setNumOfSystemsWithoutAgents(int numOfSystemsWithoutAgents) {
        this.m_iNumberOfSystemsWithoutAgents = numOfSystemsWithoutAgents;
    }

    public long getTotalNumOfSystems() {
        return m_iTotalNumberOfSystems;
    }

    /**
     * Like the other int setters, changes only the raw count, not m_sTotalNumberOfSystems.
     */
    public void setTotalNumOfSystems(int totalNumOfSystems) {
        this.m_iTotalNumberOfSystems = totalNumOfSystems;
    }

    public long getNumOfExcludedDiscoveredSystems() {
        return m_iNumOfExcludedDiscoveredSystems;
    }

    public void setNumOfExcludedDiscoveredSystems(
            int numOfExcludedDiscoveredSystems) {
        this.m_iNumOfExcludedDiscoveredSystems = numOfExcludedDiscoveredSystems;
    }

    public String getFlatTitle() {
        return m_sFlatTitle;
    }

    public void setFlatTitle(String flatTitle) {
        this.m_sFlatTitle = flatTitle;
    }
}
